/*
 * Content provider for the form table in the shared qa database opened through QASqlHelper. The
 * base-class hooks supply the table name, authority, column definitions and identifier.
 * initialize() publishes the generated CREATE statement and content URI in static fields, which
 * the static insert helper uses to write a Form through the ContentResolver.
 */
package com.valbelix.mqa.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.valbelix.mqa.R;
import com.valbelix.mqa.models.Form;

import java.util.HashMap;

public class FormContentProvider extends GenericDatabaseContentProvider  {

	@Override
	public SQLiteOpenHelper getSqlHelper() {
		return QASqlHelper.getSQLHelperInstance(getContext());
	}

	@Override
	protected void initialize() {
		// QASqlHelper.onCreate executes TABLE_CREATION_STRING, so this must run before the
		// database is first created; TABLE_URI also stays null until here, and insert depends on
		// it.
		TABLE_CREATION_STRING = getQueryTableString();
		TABLE_URI = getContentURI();
	}

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected int getTableIdentifier() {
		return TABLE_IDENTIFIER;
	}

	@Override
	protected String getConstraint() {
		return "";
	}

	@Override
	protected String getAuthority() {
		return getContext().getString(R.string.form_authority_name);
	}

	private final int TABLE_IDENTIFIER = 104;
	public static final String TABLE_NAME = "form";

	@Override
	protected void fillTableParamMap(HashMap<String, String> tableParamMap) {
		// Maps each column to its SQL type; only form_id and parent_form_id are NOT NULL, and
		// data4 to data6 are the only INTEGER columns.
		tableParamMap.put(KEY_FORM_ID, "TEXT not null");
		tableParamMap.put(KEY_PARENT_FORM_ID, "TEXT not null");
		tableParamMap.put(KEY_NAME, "TEXT");
		tableParamMap.put(KEY_OPTIONS, "TEXT");
		tableParamMap.put(KEY_INPUT_TYPE, "TEXT");
		tableParamMap.put(KEY_DATA1, "TEXT");
		tableParamMap.put(KEY_DATA2, "TEXT");
		tableParamMap.put(KEY_DATA3, "TEXT");
		tableParamMap.put(KEY_DATA4, "INTEGER");
		tableParamMap.put(KEY_DATA5, "INTEGER");
		tableParamMap.put(KEY_DATA6, "INTEGER");
	}


	public static final String DEFAULT_SORT_ORDER = "_id";

	public static final String KEY_FORM_ID = "form_id";
	public static final String KEY_PARENT_FORM_ID = "parent_form_id";
	public static final String KEY_NAME = "name";
	public static final String KEY_OPTIONS = "options";
	public static final String KEY_INPUT_TYPE = "input_type";
	public static final String KEY_DATA1 = "data1";
	public static final String KEY_DATA2 = "data2";
	public static final String KEY_DATA3 = "data3";
	public static final String KEY_DATA4 = "data4";
	public static final String KEY_DATA5 = "data5";
	public static final String KEY_DATA6 = "data6";

	public static String TABLE_CREATION_STRING = null;
	public static Uri TABLE_URI = null;

	public static long insert(final Context context, final Form form) {
		final ContentValues cv = new ContentValues();
		cv.put(KEY_FORM_ID, form.getFormId());
		cv.put(KEY_PARENT_FORM_ID, form.getParentFormId());
		cv.put(KEY_NAME, form.getName());
		cv.put(KEY_OPTIONS, form.getOptions());
		cv.put(KEY_INPUT_TYPE, form.getInputType());
		// Only five columns are filled, so data1 to data6 are stored as NULL. The returned id is
		// parsed from the last path segment of the new row's URI, so a URI ending in /12 gives 12.
		final Uri uri = context.getContentResolver().insert(TABLE_URI, cv);
		return ContentUris.parseId(uri);

	}

}
