/*
 * Records audit images in the "factoryimages" table, each with an audit id, an integer type, a
 * severity, an image URL and comments. Static helpers turn FactoryImage objects into ContentValues
 * for insert() and save(), and map rows back for get() and getFactoryImage(), all through
 * TABLE_URI, which initialize() assigns from the base class. getCursorLoader() lists one audit's
 * images sorted by type, and delete() removes a single row by id.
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

import com.valbelix.mqa.R;
import com.valbelix.mqa.models.FactoryImage;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class FactoryImagesContentProvider extends GenericDatabaseContentProvider {

	public static final String TABLE_NAME = "factoryimages";

	/**
	 * Declared "TEXT not null", so every insert or save must carry an audit id.
	 */
	public static final String KEY_AUDIT_ID = "audit_id";

	/**
	 * The column is named "type", stored as INTEGER and read with getInt; it is also the default
	 * sort column.
	 */
	public static final String KEY_TYPE_ID = "type";

	public static final String KEY_SEVERITY = "severity";

	public static final String KEY_IMAGE_URL = "image_url";

	public static final String KEY_COMMENTS = "comments";

	public static final String KEY_DATA1 = "data1";
	public static final String KEY_DATA2 = "data2";
	public static final String KEY_DATA3 = "data3";
	public static final String KEY_DATA4 = "data4";
	public static final String KEY_DATA5 = "data5";
	public static final String KEY_DATA6 = "data6";

	/**
	 * Null until initialize() assigns it; every static helper uses it.
	 */
	public static Uri TABLE_URI = null;

	private final int TABLE_IDENTIFIER = 115;

	public static final String DEFAULT_SORT_ORDER = KEY_TYPE_ID;

	public static String TABLE_CREATION_STRING;

	static String[] projection = new String[] { BaseColumns._ID, KEY_AUDIT_ID,
			KEY_TYPE_ID, KEY_SEVERITY, KEY_IMAGE_URL, KEY_COMMENTS };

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
	 * No table-level constraint, so several rows may hold the same audit, type and image.
	 */
	@Override
	protected String getConstraint() {
		return "";

	}

	protected String getAuthority() {
		return getContext()
				.getString(R.string.factoryimages_authority_name);
	}

	@Override
	public SQLiteOpenHelper getSqlHelper() {

		return QASqlHelper.getSQLHelperInstance(getContext());
	}

	@Override
	protected void fillTableParamMap(HashMap<String, String> tableParamMap) {
		tableParamMap.put(KEY_AUDIT_ID, "TEXT not null");
		tableParamMap.put(KEY_TYPE_ID, "INTEGER");
		tableParamMap.put(KEY_SEVERITY, "TEXT");
		tableParamMap.put(KEY_IMAGE_URL, "TEXT");
		tableParamMap.put(KEY_COMMENTS, "TEXT");
		tableParamMap.put(KEY_DATA1, "TEXT");
		tableParamMap.put(KEY_DATA2, "TEXT");
		tableParamMap.put(KEY_DATA3, "TEXT");
		tableParamMap.put(KEY_DATA4, "INTEGER");
		tableParamMap.put(KEY_DATA5, "INTEGER");
		tableParamMap.put(KEY_DATA6, "INTEGER");
	}

	/**
	 * Always inserts, ignoring any id on the object, and returns the id parsed from the returned
	 * Uri; a null Uri makes parseId throw.
	 */
	public static long insert(Context context, FactoryImage factoryImage) {
		ContentValues values = new ContentValues();
		values.put(KEY_AUDIT_ID, factoryImage.getAuditId());
		values.put(KEY_TYPE_ID, factoryImage.getType());
		values.put(KEY_SEVERITY, factoryImage.getSeverity());
		values.put(KEY_IMAGE_URL, factoryImage.getImageUrl());
		values.put(KEY_COMMENTS, factoryImage.getComments());
		Uri resultUri = context.getContentResolver().insert(TABLE_URI, values);
		return ContentUris.parseId(resultUri);

	}

	/**
	 * An id of 0 or below inserts and returns the new row id. A positive id such as 12 updates the
	 * row where _id=12 and returns 12 without checking that any row changed.
	 */
	public static long save(Context context, FactoryImage factoryImage) {
		ContentValues values = new ContentValues();
		values.put(KEY_AUDIT_ID, factoryImage.getAuditId());
		values.put(KEY_TYPE_ID, factoryImage.getType());
		values.put(KEY_SEVERITY, factoryImage.getSeverity());
		values.put(KEY_IMAGE_URL, factoryImage.getImageUrl());
		values.put(KEY_COMMENTS, factoryImage.getComments());
		long id = 0;
		if (factoryImage.getId() <= 0) {
			Uri resultUri = context.getContentResolver().insert(TABLE_URI,
					values);
			id = ContentUris.parseId(resultUri);
		} else {
			context.getContentResolver().update(TABLE_URI,
					values, BaseColumns._ID + "=" + factoryImage.getId(), null);
			id = factoryImage.getId();
		}
		return id;

	}
	
	
	
	/**
	 * Returns one audit's images unsorted, or an empty list when none match; the finally block
	 * closes the cursor even if the mapping throws.
	 */
	public static List<FactoryImage> get(Context context, String auditId) {
		Cursor c = null;
		List<FactoryImage> list = new LinkedList<FactoryImage>();
		try {
			c = context.getContentResolver().query(TABLE_URI, projection,
					KEY_AUDIT_ID + "=?", new String[] { auditId }, null);
			while (c.moveToNext()) {
				FactoryImage factoryImage = new FactoryImage();
				factoryImage.setId(c
						.getLong(c.getColumnIndex(BaseColumns._ID)));
				factoryImage.setAuditId(c.getString(c.getColumnIndex(KEY_AUDIT_ID)));
				// The type column is read with getInt, so a stored value must fit in an int.
				factoryImage.setType(c.getInt(c.getColumnIndex(KEY_TYPE_ID)));
				factoryImage.setSeverity(c.getString(c.getColumnIndex(KEY_SEVERITY)));
				factoryImage.setImageUrl(c.getString(c.getColumnIndex(KEY_IMAGE_URL)));
				factoryImage.setComments(c.getString(c.getColumnIndex(KEY_COMMENTS)));
				
				list.add(factoryImage);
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
	 * Maps the cursor's current row without moving it, so the cursor must already sit on a row and
	 * include the projection columns.
	 */
	public static FactoryImage getFactoryImage(Cursor c) {
		FactoryImage factoryImage = new FactoryImage();
		factoryImage.setId(c
				.getLong(c.getColumnIndex(BaseColumns._ID)));
		factoryImage.setAuditId(c.getString(c.getColumnIndex(KEY_AUDIT_ID)));
		factoryImage.setType(c.getInt(c.getColumnIndex(KEY_TYPE_ID)));
		factoryImage.setSeverity(c.getString(c.getColumnIndex(KEY_SEVERITY)));
		factoryImage.setImageUrl(c.getString(c.getColumnIndex(KEY_IMAGE_URL)));
		factoryImage.setComments(c.getString(c.getColumnIndex(KEY_COMMENTS)));
		
		return factoryImage;
	}
	
	
	/**
	 * Backs a loader over one audit's images, ordered by type ascending.
	 */
	public static CursorLoader getCursorLoader(Context context, String auditId) {
		return new CursorLoader(context, TABLE_URI,
				projection, KEY_AUDIT_ID + "=?", new String[] { auditId },
				DEFAULT_SORT_ORDER);
	}
	
	
	
	/**
	 * Deletes the row whose _id equals the image's id; the count of deleted rows is discarded.
	 */
	public static void delete(Context context, FactoryImage factoryImage) {
		context.getContentResolver().delete(TABLE_URI,
				BaseColumns._ID + "=" + factoryImage.getId(), null);
	}


}
