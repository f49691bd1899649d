/*
 * Keeps rows that pair a lot-size range with a sample size and allowed minor and major defect
 * counts, keyed by aql_type and category. The instance overrides give
 * GenericDatabaseContentProvider the table name, authority, column types and the shared
 * QASqlHelper, and initialize stores the creation SQL and content URI in static fields. The static
 * helpers then work through the ContentResolver on TABLE_URI: save inserts or updates a row by its
 * id, getLastModified reads the newest modified_on, and get and getBySampleSize return the first
 * row matching a lot quantity or a sample size.
 */
package com.valbelix.mqa.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import com.valbelix.mqa.R;
import com.valbelix.mqa.models.Aql;

import java.util.HashMap;

public class AqlContentProvider extends GenericDatabaseContentProvider {
    private String TABLE_NAME = "aql";
    public static final String KEY_MIN_LOT_SIZE = "min_lot_size";
    public static final String KEY_MAX_LOT_SIZE = "max_lot_size";
    public static final String KEY_SAMPLE_SIZE = "sample_size";
    public static final String KEY_ALLOWED_MINOR_DEFECTS = "allowed_minor_defects";
    public static final String KEY_ALLOWED_MAJOR_DEFECTS = "allowed_major_defects";
    public static final String KEY_AQL_TYPE = "aql_type";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_CREATED_ON = "created_on";
    public static final String KEY_MODIFIED_ON = "modified_on";
    /**
     * Both are static and stay null until initialize runs, so every static helper below relies on
     * that call having happened first.
     */
    public static String TABLE_CREATION_STRING;
    public static Uri TABLE_URI;
    private final int TABLE_IDENTIFIER = 130;
    /**
     * Lists every column, including _id, so the getColumnIndex calls in get and getBySampleSize
     * find each key they read.
     */
    private static String[] projection = {"_id", KEY_MIN_LOT_SIZE, KEY_MAX_LOT_SIZE, KEY_SAMPLE_SIZE, KEY_ALLOWED_MINOR_DEFECTS, KEY_ALLOWED_MAJOR_DEFECTS, KEY_AQL_TYPE, KEY_CATEGORY, KEY_CREATED_ON, KEY_MODIFIED_ON};

    @Override
    public SQLiteOpenHelper getSqlHelper() {
        return QASqlHelper.getSQLHelperInstance(getContext());
    }

    @Override
    protected void initialize() {
        // Publishes this instance's table SQL and URI to the static fields that the static helpers
        // use without an instance.
        TABLE_CREATION_STRING = getQueryTableString();
        TABLE_URI = getContentURI();
    }

    @Override
    protected String getConstraint() {
        return "";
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
    protected String getAuthority() {
        return getContext().getString(R.string.aql_authority_name);
    }

    @Override
    protected void fillTableParamMap(HashMap<String, String> tableParamMap) {
        // Maps each column name to the SQL type text used when building the table; _id is not
        // listed here.
        tableParamMap.put(KEY_MIN_LOT_SIZE, "INTEGER");
        tableParamMap.put(KEY_MAX_LOT_SIZE, "INTEGER");
        tableParamMap.put(KEY_SAMPLE_SIZE, "INTEGER");
        tableParamMap.put(KEY_ALLOWED_MINOR_DEFECTS, "INTEGER");
        tableParamMap.put(KEY_ALLOWED_MAJOR_DEFECTS, "INTEGER");
        tableParamMap.put(KEY_AQL_TYPE, "TEXT");
        tableParamMap.put(KEY_CATEGORY, "TEXT");
        // SQLite has no LONG type, so under its type-name rules these columns get NUMERIC
        // affinity.
        tableParamMap.put(KEY_CREATED_ON, "LONG");
        tableParamMap.put(KEY_MODIFIED_ON, "LONG");
    }

    /**
     * Writes every field of the model and uses the model's own id to decide between updating an
     * existing row and inserting a new one.
     */
    public static void save(Context context, Aql aql) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_CREATED_ON, aql.getCreatedOn());
        cv.put(KEY_SAMPLE_SIZE, aql.getSampleSize());
        cv.put(KEY_CATEGORY, aql.getCategory());
        cv.put(KEY_ALLOWED_MAJOR_DEFECTS, aql.getAllowedMajorDefects());
        cv.put(KEY_ALLOWED_MINOR_DEFECTS, aql.getAllowedMinorDefects());
        cv.put(KEY_AQL_TYPE, aql.getAqlType());
        cv.put(KEY_MIN_LOT_SIZE, aql.getMinLotSize());
        cv.put(KEY_MAX_LOT_SIZE, aql.getMaxLotSize());
        cv.put(KEY_MODIFIED_ON, aql.getModifiedOn());

        // The existence check is a separate query, so it and the write that follows are not one
        // atomic step.
        if (exist(context, aql.getId())) {
            context.getContentResolver().update(TABLE_URI, cv, "_id" + "=?", new String[]{"" + aql.getId()});
        } else {
            // _id is added only on insert, so the new row carries the model's id; an update
            // matches on _id in the where clause instead.
            cv.put("_id", aql.getId());
            Uri uri = context.getContentResolver().insert(TABLE_URI, cv);
            // parseId reads the trailing numeric segment of the URI returned by insert, and the
            // value is only logged.
            long aqlId = ContentUris.parseId(uri);
            Log.i("aql id", aqlId+"");
        }
    }

    /**
     * Returns true when at least one row has the given _id. The finally block closes the cursor
     * even though the try returns early.
     */
    private static boolean exist(Context context, long id) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(TABLE_URI, projection, "_id" + "=?", new String[]{"" + id}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return true;
            }
            return false;
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
    }

    /**
     * The aggregate query returns a single column aliased max, read by index 0. A null cursor or
     * any query error is swallowed by the catch, and 0 is returned.
     */
    public static long getLastModified(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(TABLE_URI, new String[]{"max(modified_on) AS max"}, null, null, null);
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            // fall back to 0
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Returns the first row whose inclusive range holds qty for the given type and category, or
     * null if none matches or the query fails. For qty 500, a row with min_lot_size 281 and
     * max_lot_size 500 matches because 281 <= 500 and 500 >= 500. The bound values are strings,
     * but SQLite applies the INTEGER columns' numeric affinity when comparing them.
     */
    public static Aql get(Context context, String aqlType, String category, int qty) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(TABLE_URI, projection, "aql_type=? and category=? and min_lot_size<=? and max_lot_size>=?", new String[]{aqlType, category, ""+qty, ""+qty}, null);
            if (cursor != null && cursor.moveToFirst()) {
                Aql aql = new Aql();
                // Category is copied from the argument rather than read from the cursor, since the
                // where clause already required them to be equal.
                aql.setCategory(category);
                aql.setCreatedOn(cursor.getLong(cursor.getColumnIndex(AqlContentProvider.KEY_CREATED_ON)));
                aql.setModifiedOn(cursor.getLong(cursor.getColumnIndex(AqlContentProvider.KEY_MODIFIED_ON)));
                aql.setAllowedMajorDefects(cursor.getInt(cursor.getColumnIndex(AqlContentProvider.KEY_ALLOWED_MAJOR_DEFECTS)));
                aql.setAllowedMinorDefects(cursor.getInt(cursor.getColumnIndex(AqlContentProvider.KEY_ALLOWED_MINOR_DEFECTS)));
                aql.setAqlType(cursor.getDouble(cursor.getColumnIndex(AqlContentProvider.KEY_AQL_TYPE)));
                aql.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                aql.setMaxLotSize(cursor.getInt(cursor.getColumnIndex(AqlContentProvider.KEY_MAX_LOT_SIZE)));
                aql.setMinLotSize(cursor.getInt(cursor.getColumnIndex(AqlContentProvider.KEY_MIN_LOT_SIZE)));
                aql.setSampleSize(cursor.getInt(cursor.getColumnIndex(AqlContentProvider.KEY_SAMPLE_SIZE)));
                return aql;
            }
        } catch (Exception e) {
            // fall back to null
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Same as get, but matches sample_size exactly against the given string instead of testing a
     * lot-size range. If several rows match, the first one the cursor returns is used, since no
     * sort order is given.
     */
    public static Aql getBySampleSize(Context context, String aqlType, String category, String sampleSize) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(TABLE_URI, projection, "aql_type=? and category=? and sample_size=?", new String[]{aqlType, category, sampleSize}, null);
            if (cursor != null && cursor.moveToFirst()) {
                Aql aql = new Aql();
                aql.setCategory(category);
                aql.setCreatedOn(cursor.getLong(cursor.getColumnIndex(AqlContentProvider.KEY_CREATED_ON)));
                aql.setModifiedOn(cursor.getLong(cursor.getColumnIndex(AqlContentProvider.KEY_MODIFIED_ON)));
                aql.setAllowedMajorDefects(cursor.getInt(cursor.getColumnIndex(AqlContentProvider.KEY_ALLOWED_MAJOR_DEFECTS)));
                aql.setAllowedMinorDefects(cursor.getInt(cursor.getColumnIndex(AqlContentProvider.KEY_ALLOWED_MINOR_DEFECTS)));
                aql.setAqlType(cursor.getDouble(cursor.getColumnIndex(AqlContentProvider.KEY_AQL_TYPE)));
                aql.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                aql.setMaxLotSize(cursor.getInt(cursor.getColumnIndex(AqlContentProvider.KEY_MAX_LOT_SIZE)));
                aql.setMinLotSize(cursor.getInt(cursor.getColumnIndex(AqlContentProvider.KEY_MIN_LOT_SIZE)));
                aql.setSampleSize(cursor.getInt(cursor.getColumnIndex(AqlContentProvider.KEY_SAMPLE_SIZE)));
                return aql;
            }
        } catch (Exception e) {
            // fall back to null
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return null;
    }

}
