/*
 * Content provider for the result table, which stores values keyed by audit id and form id, plus
 * static helpers that read and write Result models through the ContentResolver. initialize() fills
 * TABLE_CREATION_STRING and TABLE_URI, which QASqlHelper.onCreate and each helper use. A Result
 * with a negative id counts as unsaved. save inserts such a Result and stores the new id, delete
 * resets the id to -1, and the two-argument get returns such a blank Result when no row matches.
 */
package com.valbelix.mqa.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.valbelix.mqa.R;
import com.valbelix.mqa.models.Result;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ResultContentProvider extends GenericDatabaseContentProvider  {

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

	@Override
	protected String getConstraint() {
		return "";
	}

	@Override
	protected String getAuthority() {
		return getContext().getString(R.string.result_authority_name);
	}

	private final int TABLE_IDENTIFIER = 102;
	public static final String TABLE_NAME = "result";

	@Override
	protected void fillTableParamMap(HashMap<String, String> tableParamMap) {
		tableParamMap.put(KEY_AUDIT_ID, "TEXT not null");
		tableParamMap.put(KEY_FORM_ID, "TEXT not null");
		tableParamMap.put(KEY_VALUE, "TEXT");
		tableParamMap.put(KEY_DATA1, "TEXT");
		tableParamMap.put(KEY_DATA2, "TEXT");
		tableParamMap.put(KEY_DATA3, "TEXT");
		tableParamMap.put(KEY_DATA4, "INTEGER");
		tableParamMap.put(KEY_DATA5, "INTEGER");
		tableParamMap.put(KEY_DATA6, "INTEGER");
	}


	public static final String DEFAULT_SORT_ORDER = "_id";

	public static final String KEY_AUDIT_ID = "audit_id";
	public static final String KEY_FORM_ID = "form_id";
	public static final String KEY_VALUE = "value";
	public static final String KEY_DATA1 = "data1";
	public static final String KEY_DATA2 = "data2";
	public static final String KEY_DATA3 = "data3";
	public static final String KEY_DATA4 = "data4";
	public static final String KEY_DATA5 = "data5";
	public static final String KEY_DATA6 = "data6";

	/**
	 * Both get queries filter on audit_id, and the second also filters on form_id, which matches
	 * the leading columns of this composite index. QASqlHelper.onCreate runs it right after the
	 * result table is created.
	 */
	public static final String CREATE_AUDITID_FORMID_INDEX = "CREATE INDEX IF NOT EXISTS idx_result_auditid_formid ON result(audit_id,form_id)";

	public static String TABLE_CREATION_STRING = null;
	public static Uri TABLE_URI = null;

	/**
	 * For each result, inserts when the id is negative and writes the new row id back. Otherwise
	 * it updates the row whose _id equals the id. Nothing is returned, so callers read new ids
	 * from the objects.
	 */
	public static void save(final Context context, final Result... results) {
		for (Result result : results) {
			ContentValues cv = new ContentValues();
			cv.put(KEY_AUDIT_ID, result.getAuditId());
			cv.put(KEY_FORM_ID, result.getFormId());
			cv.put(KEY_VALUE, result.getValue());
			if (result.getId() < 0) {
				Uri uri = context.getContentResolver().insert(TABLE_URI, cv);
				long id = ContentUris.parseId(uri);
				result.setId(id);
			} else {
				context.getContentResolver().update(TABLE_URI, cv, "_id=" + result.getId(), null);
			}
		}
	}

	/**
	 * Java picks this overload over the varargs one when exactly one Result is passed. The return
	 * value differs by branch: the new row id after an insert, but the number of updated rows
	 * after an update.
	 */
	public static long save(final Context context, final Result result) {
		long returnValue;
		ContentValues cv = new ContentValues();
		cv.put(KEY_AUDIT_ID, result.getAuditId());
		cv.put(KEY_FORM_ID, result.getFormId());
		cv.put(KEY_VALUE, result.getValue());
		if (result.getId() < 0) {
			Uri uri = context.getContentResolver().insert(TABLE_URI, cv);
			returnValue = ContentUris.parseId(uri);
			result.setId(returnValue);
		} else {
			returnValue = context.getContentResolver().update(TABLE_URI, cv, "_id=" + result.getId(), null);
		}
		return returnValue;
	}

	/**
	 * Clearing id and value afterwards makes a later save of the same object insert a fresh row
	 * rather than update the deleted one.
	 */
	public static int delete(final Context context, final Result result) {
		int deletedRows = context.getContentResolver().delete(TABLE_URI, "_id=" + result.getId(), null);
		result.setId(-1);
		result.setValue(null);
		return deletedRows;
	}

	public static List<Result> get(final Context context, String auditId) {
		String[] projection = new String[] { "_id", KEY_AUDIT_ID, KEY_FORM_ID, KEY_VALUE };
		Cursor c = null;
		// A new Result is built for every row of the audit, so an audit with no rows gives an
		// empty list, not null. The cursor is closed in finally even if reading a column throws.
		List<Result> resultList = new LinkedList<Result>();
		try {
			c = context.getContentResolver().query(TABLE_URI, projection, KEY_AUDIT_ID + "=?", new String[] { auditId }, null);
			while (c.moveToNext()) {
				Result result = new Result();
				result.setId(c.getInt(c.getColumnIndex("_id")));
				result.setAuditId(c.getString(c.getColumnIndex(KEY_AUDIT_ID)));
				result.setFormId(c.getString(c.getColumnIndex(KEY_FORM_ID)));
				result.setValue(c.getString(c.getColumnIndex(KEY_VALUE)));
				resultList.add(result);
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return resultList;
	}

	public static Result get(final Context context, String auditId, String formId) {
		String[] projection = new String[] { "_id", KEY_AUDIT_ID, KEY_FORM_ID, KEY_VALUE };
		Cursor c = null;
		Result result = null;
		try {
			c = context.getContentResolver().query(TABLE_URI, projection, KEY_AUDIT_ID + "=? and " + KEY_FORM_ID + "=?", new String[] { auditId, formId }, null);
			// Created before the cursor is read, so a missing row still yields a non-null Result
			// with id -1, the given ids and a null value, which save would then insert. When
			// several rows match, only the first is used.
			result = new Result(-1, auditId, formId, null);
			if (c.moveToFirst()) {
				result.setId(c.getInt(c.getColumnIndex("_id")));
				result.setAuditId(c.getString(c.getColumnIndex(KEY_AUDIT_ID)));
				result.setFormId(c.getString(c.getColumnIndex(KEY_FORM_ID)));
				result.setValue(c.getString(c.getColumnIndex(KEY_VALUE)));
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return result;
	}
}
