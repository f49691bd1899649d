/*
 * Keeps the catalogue of defect types in the "defect_type" table, where the code column is unique.
 * save() calls exists() first and then either inserts a new row with the code or updates the row
 * that has that code. list() loads every row, getCursorLoader() filters by category and an
 * optional search term, and getLastModified() returns the highest modified date. All static
 * helpers use TABLE_URI, which initialize() assigns.
 */
package com.valbelix.mqa.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;

import com.valbelix.mqa.R;
import com.valbelix.mqa.models.DefectType;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class DefectTypeContentProvider extends GenericDatabaseContentProvider {

	private final int TABLE_IDENTIFIER = 106;

	public static final String TABLE_NAME = "defect_type";

	public static final String KEY_CODE = "code";

	public static final String KEY_CATEGORY = "category";

	public static final String KEY_NAME = "name";

	public static final String KEY_DESCRIPTION = "description";

	public static final String KEY_CREATED_DATE = "created_date";

	public static final String KEY_MODIFIED_DATE = "modified_date";

	public static final String KEY_STATUS = "status";

	public static final String KEY_DATA1 = "data1";
	public static final String KEY_DATA2 = "data2";
	public static final String KEY_DATA3 = "data3";
	public static final String KEY_DATA4 = "data4";
	public static final String KEY_DATA5 = "data5";
	public static final String KEY_DATA6 = "data6";

	public static final String DEFAULT_SORT_ORDER = KEY_NAME;

	public static Uri TABLE_URI = null;

	public static String TABLE_CREATION_STRING;

	/**
	 * Columns returned by list(), exists() and the loader; the data1 to data6 columns are not
	 * among them.
	 */
	static String[] projection = new String[] { BaseColumns._ID, KEY_CODE,
			KEY_CATEGORY, KEY_NAME, KEY_DESCRIPTION, KEY_CREATED_DATE,
			KEY_MODIFIED_DATE, KEY_STATUS };

	@Override
	public SQLiteOpenHelper getSqlHelper() {

		return QASqlHelper.getSQLHelperInstance(getContext());
	}

	@Override
	protected void initialize() {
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

	/**
	 * UNIQUE(code) stops two rows from sharing a code, so save() must update a stored code instead
	 * of inserting it again.
	 */
	@Override
	protected String getConstraint() {
		return "UNIQUE(" + KEY_CODE + ")";
	}

	protected String getAuthority() {
		return getContext().getString(R.string.defecttype_authority_name);
	}

	@Override
	protected void fillTableParamMap(HashMap<String, String> tableParamMap) {
		tableParamMap.put(KEY_CODE, "TEXT");
		tableParamMap.put(KEY_CATEGORY, "TEXT");
		tableParamMap.put(KEY_NAME, "TEXT");
		tableParamMap.put(KEY_DESCRIPTION, "TEXT");
		tableParamMap.put(KEY_CREATED_DATE, "INTEGER");
		tableParamMap.put(KEY_MODIFIED_DATE, "INTEGER");
		tableParamMap.put(KEY_STATUS, "INTEGER");
		tableParamMap.put(KEY_DATA1, "TEXT");
		tableParamMap.put(KEY_DATA2, "TEXT");
		tableParamMap.put(KEY_DATA3, "TEXT");
		tableParamMap.put(KEY_DATA4, "INTEGER");
		tableParamMap.put(KEY_DATA5, "INTEGER");
		tableParamMap.put(KEY_DATA6, "INTEGER");
	}

	/**
	 * The code goes into the values only for an insert. An update finds the row by code and
	 * rewrites the other six columns, so a stored code is never changed. Saving a code that is not
	 * yet stored inserts a row, and saving the same code again updates that row.
	 */
	public static void save(Context context, DefectType defectType) {
		ContentValues values = new ContentValues();
		values.put(KEY_CATEGORY, defectType.getCategory());
		values.put(KEY_NAME, defectType.getName());
		values.put(KEY_DESCRIPTION, defectType.getDescription());
		values.put(KEY_CREATED_DATE, defectType.getCreatedDate());
		values.put(KEY_MODIFIED_DATE, defectType.getModifiedDate());
		values.put(KEY_STATUS, defectType.getStatus());
		if(!exists(context, defectType.getCode())) {
			values.put(KEY_CODE, defectType.getCode());
			Uri resultUri = context.getContentResolver().insert(TABLE_URI,
					values);
			ContentUris.parseId(resultUri);
		} else {
			context.getContentResolver().update(TABLE_URI, values, KEY_CODE+"=?", new String[] {defectType.getCode()});
			
		}

	}

	/**
	 * Returns every row, unfiltered and unsorted, mapped field by field; an empty table gives an
	 * empty list.
	 */
	public static List<DefectType> list(Context context) {
		List<DefectType> list = new LinkedList<DefectType>();
		Cursor c = null;
		try {
			c = context.getContentResolver().query(TABLE_URI, projection, null,
					null, null);
			while (c.moveToNext()) {
				DefectType defectType = new DefectType();
				defectType.setId(c.getLong(c.getColumnIndex(BaseColumns._ID)));
				defectType.setCode(c.getString(c.getColumnIndex(KEY_CODE)));
				defectType.setCategory(c.getString(c.getColumnIndex(KEY_CATEGORY)));
				defectType.setName(c.getString(c.getColumnIndex(KEY_NAME)));
				defectType.setDescription(c.getString(c.getColumnIndex(KEY_DESCRIPTION)));
				defectType.setCreatedDate(c.getLong(c.getColumnIndex(KEY_CREATED_DATE)));
				defectType.setModifiedDate(c.getLong(c
						.getColumnIndex(KEY_MODIFIED_DATE)));
				defectType.setStatus(c.getInt(c
						.getColumnIndex(KEY_STATUS)));
				list.add(defectType);
			}
		} finally {
			if (c != null) {
				c.close();
				c = null;
			}
		}
		return list;
	}
	
	/**
	 * With an empty or null search term, only the category filter applies. Otherwise the term is
	 * wrapped in % on both sides, so "stitch" matches any name or code that contains it. No sort
	 * order is passed.
	 */
	public static CursorLoader getCursorLoader(Context context, String category, String searchQuery){
		CursorLoader cursorloader = null;
		if(!TextUtils.isEmpty(searchQuery)) {
			// the name/code match is grouped so the category filter applies to both
			cursorloader = new CursorLoader(context, TABLE_URI, projection, KEY_CATEGORY+"=? AND ("+KEY_NAME+" like ? OR "+KEY_CODE+" like ?) ", new String[] {category, "%"+searchQuery+"%", "%"+searchQuery+"%"}, null);
		} else {
			cursorloader = new CursorLoader(context, TABLE_URI, projection, KEY_CATEGORY+"=?", new String[] {category}, null);
		}
		return cursorloader;
	}
	
	/**
	 * Selects max(modified_date) over all rows. Any exception, including one from a null cursor,
	 * returns 0, and so does a result with no first row.
	 */
	public static long getLastModified(Context context) {
		Cursor c = null;
		try {
			c = context.getContentResolver().query(TABLE_URI, new String[] {"max("+KEY_MODIFIED_DATE+") AS max"}, null, null, null);
			if(c.moveToFirst()) {
				return c.getLong(0);
			} else {
				return 0;
			}
		} catch (Exception e) {
			return 0;
		} finally {
			if(c != null) c.close();
		}		
	}
	
	/**
	 * Returns true when at least one row has this code; the full projection is fetched, though
	 * only the presence of a row is checked.
	 */
	public static boolean exists(Context context, String code) {
		Cursor c = null;
		boolean found = false;
		try {
			c = context.getContentResolver().query(TABLE_URI, projection, KEY_CODE+"=?", new String[]{code}, null);
			if(c.moveToFirst()) {
				found = true;
			}
		} finally {
			if(c != null) {
				c.close();
				c = null;
			}
		}
		return found;
	}
}
