/*
 * Stores inspection defects in the "defect" SQLite table and offers static helpers that turn
 * Defect objects into ContentValues and turn cursor rows back into Defect objects, always through
 * the ContentResolver at TABLE_URI. The subclass gives GenericDatabaseContentProvider the table
 * name, column types, authority and SQL helper, and initialize() fills the static TABLE_URI and
 * TABLE_CREATION_STRING from the base class. Every static helper reads TABLE_URI, which stays null
 * until initialize() has run, so the provider must be set up before any helper is called. Reads
 * map the columns in projection one by one, and writes put the nine non-data columns.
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
import com.valbelix.mqa.models.Defect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class DefectContentProvider extends GenericDatabaseContentProvider {

    public static final String TABLE_NAME = "defect";

    /**
     * Declared "TEXT not null" in fillTableParamMap and the only non-null column here, so every
     * insert or save must carry an audit id; it is also a filter in most of the queries below.
     */
    public static final String KEY_AUDIT_ID = "audit_id";

    /**
     * Stored as INTEGER and read with getLong; it is the sort column through DEFAULT_SORT_ORDER
     * and the value that getCount counts distinctly.
     */
    public static final String KEY_SAMPLE_ID = "sample_id";

    public static final String KEY_STYLE_CODE = "style_code";

    /**
     * "LONG" is not an SQLite type keyword, so by SQLite's affinity rules the column gets NUMERIC
     * affinity, which still stores whole numbers such as 42 as integers, and getLong reads them
     * back unchanged.
     */
    public static final String KEY_STYLE_CODE_ID = "style_code_id";

    public static final String KEY_DEFECT_SEVERITY = "severity";

    public static final String KEY_DEFECT_CATEGORY = "category";

    public static final String KEY_DEFECT_CODE = "defect_code";

    public static final String KEY_IMAGE_URL = "image_url";

    public static final String KEY_COMMENTS = "comments";

    /**
     * Extra columns created by fillTableParamMap, with data1 to data3 as TEXT and data4 to data6
     * as INTEGER; they are not in projection, so the queries here never return them.
     */
    public static final String KEY_DATA1 = "data1";
    public static final String KEY_DATA2 = "data2";
    public static final String KEY_DATA3 = "data3";
    public static final String KEY_DATA4 = "data4";
    public static final String KEY_DATA5 = "data5";
    public static final String KEY_DATA6 = "data6";

    /**
     * Assigned in initialize() and null before that; every static helper passes it straight to the
     * ContentResolver or to a CursorLoader.
     */
    public static Uri TABLE_URI = null;

    /**
     * Only this provider's own UriMatcher reads it, so providers need not differ here (Brand and
     * Category both use 121).
     */
    private final int TABLE_IDENTIFIER = 103;

    /**
     * Sorts by sample id ascending because no direction is given; the three cursor loaders and
     * list() use it, while the two get() methods pass no sort order.
     */
    public static final String DEFAULT_SORT_ORDER = KEY_SAMPLE_ID;

    public static String TABLE_CREATION_STRING;

    /**
     * Columns requested by get(), list() and the loaders; getDefect() looks up each of them by
     * name, so on a cursor that lacks one, getColumnIndex returns -1 and the read fails.
     */
    static String[] projection = new String[] { BaseColumns._ID, KEY_AUDIT_ID, KEY_SAMPLE_ID, KEY_STYLE_CODE,
        KEY_STYLE_CODE_ID, KEY_DEFECT_SEVERITY, KEY_DEFECT_CATEGORY, KEY_DEFECT_CODE, KEY_IMAGE_URL, KEY_COMMENTS };

    /**
     * Writes static fields, so the provider instance that initializes last sets them for every
     * static helper in the process.
     */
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
     * No table-level constraint, so the same defect values may be stored in several rows; save()
     * tells an insert from an update only by the Defect's id.
     */
    @Override
    protected String getConstraint() {
        return "";

    }

    /**
     * Reads the authority from a string resource through getContext(), so the provider's context
     * must be available.
     */
    protected String getAuthority() {
        return getContext().getString(R.string.defect_authority_name);
    }

    @Override
    public SQLiteOpenHelper getSqlHelper() {

        return QASqlHelper.getSQLHelperInstance(getContext());
    }

    /**
     * Maps each column name to the SQL type and constraint text used to build the table.
     */
    @Override
    protected void fillTableParamMap(HashMap<String, String> tableParamMap) {
        tableParamMap.put(KEY_AUDIT_ID, "TEXT not null");
        tableParamMap.put(KEY_SAMPLE_ID, "INTEGER");
        tableParamMap.put(KEY_STYLE_CODE, "TEXT");
        tableParamMap.put(KEY_STYLE_CODE_ID, "LONG");
        tableParamMap.put(KEY_DEFECT_CODE, "TEXT");
        tableParamMap.put(KEY_DEFECT_SEVERITY, "TEXT");
        tableParamMap.put(KEY_DEFECT_CATEGORY, "TEXT");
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
     * Always inserts a new row, whatever id the Defect holds, and returns the id parsed from the
     * last segment of the returned Uri; a null Uri makes parseId throw.
     */
    public static long insert(Context context, Defect defect) {
        ContentValues values = new ContentValues();
        values.put(KEY_AUDIT_ID, defect.getAuditId());
        values.put(KEY_SAMPLE_ID, defect.getSampleId());
        values.put(KEY_STYLE_CODE, defect.getStylecode());
        values.put(KEY_DEFECT_CODE, defect.getDefectCode());
        values.put(KEY_DEFECT_SEVERITY, defect.getSeverity());
        values.put(KEY_DEFECT_CATEGORY, defect.getCategory());
        values.put(KEY_IMAGE_URL, defect.getImageUrl());
        values.put(KEY_COMMENTS, defect.getComments());
        values.put(KEY_STYLE_CODE_ID, defect.getStylecodeId());
        Uri resultUri = context.getContentResolver().insert(TABLE_URI, values);
        return ContentUris.parseId(resultUri);

    }

    /**
     * Chooses between insert and update by row id: an id of 0 or below inserts and returns the new
     * row id, for example 7, while a Defect with id 7 updates the row where _id=7 and returns 7.
     */
    public static long save(Context context, Defect defect) {
        ContentValues values = new ContentValues();
        values.put(KEY_AUDIT_ID, defect.getAuditId());
        values.put(KEY_SAMPLE_ID, defect.getSampleId());
        values.put(KEY_STYLE_CODE, defect.getStylecode());
        values.put(KEY_DEFECT_CODE, defect.getDefectCode());
        values.put(KEY_DEFECT_SEVERITY, defect.getSeverity());
        values.put(KEY_DEFECT_CATEGORY, defect.getCategory());
        values.put(KEY_IMAGE_URL, defect.getImageUrl());
        values.put(KEY_COMMENTS, defect.getComments());
        values.put(KEY_STYLE_CODE_ID, defect.getStylecodeId());
        long id = 0;
        if (defect.getId() <= 0) {
            Uri resultUri = context.getContentResolver().insert(TABLE_URI, values);
            id = ContentUris.parseId(resultUri);
        } else {
            // The number of updated rows is not checked, so the Defect's own id is returned even
            // when no row has that id.
            context.getContentResolver().update(TABLE_URI, values, BaseColumns._ID + "=" + defect.getId(), null);
            id = defect.getId();
        }
        return id;

    }

    /**
     * Returns every defect of one audit in the order the provider gives, since no sort order is
     * passed; the list is empty when nothing matches, and the finally block closes the cursor even
     * if the mapping throws.
     */
    public static List<Defect> get(Context context, String auditId) {
        Cursor cursor = null;
        List<Defect> list = new LinkedList<Defect>();
        try {
            cursor = context.getContentResolver().query(TABLE_URI, projection, KEY_AUDIT_ID + "=?",
                new String[] {
                    auditId
                }, null);

            // Each column is looked up by name, as in getDefect(), so the column order in
            // projection does not matter.
            while (cursor.moveToNext()) {
                Defect defect = new Defect();
                defect.setId(cursor.getLong(cursor.getColumnIndex(BaseColumns._ID)));
                defect.setAuditId(cursor.getString(cursor.getColumnIndex(KEY_AUDIT_ID)));
                defect.setSampleId(cursor.getLong(cursor.getColumnIndex(KEY_SAMPLE_ID)));
                defect.setStylecode(cursor.getString(cursor.getColumnIndex(KEY_STYLE_CODE)));
                defect.setDefectCode(cursor.getString(cursor.getColumnIndex(KEY_DEFECT_CODE)));
                defect.setSeverity(cursor.getString(cursor.getColumnIndex(KEY_DEFECT_SEVERITY)));
                defect.setCategory(cursor.getString(cursor.getColumnIndex(KEY_DEFECT_CATEGORY)));
                defect.setImageUrl(cursor.getString(cursor.getColumnIndex(KEY_IMAGE_URL)));
                defect.setComments(cursor.getString(cursor.getColumnIndex(KEY_COMMENTS)));
                defect.setStylecodeId(cursor.getLong(cursor.getColumnIndex(KEY_STYLE_CODE_ID)));
                list.add(defect);

            }
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return list;

    }

    /**
     * The sample id is bound as text, so 42 becomes "42"; SQLite converts it back to an integer
     * when it compares it with the INTEGER sample_id column, so the match still works.
     */
    public static List<Defect> get(Context context, long sampleId) {
        Cursor cursor = null;
        List<Defect> list = new LinkedList<Defect>();
        try {
            cursor = context.getContentResolver().query(TABLE_URI, projection, KEY_SAMPLE_ID + "=?", new String[]{sampleId+""}, null);

            while (cursor.moveToNext()) {
                Defect defect = new Defect();
                defect.setId(cursor.getLong(cursor.getColumnIndex(BaseColumns._ID)));
                defect.setAuditId(cursor.getString(cursor.getColumnIndex(KEY_AUDIT_ID)));
                defect.setSampleId(cursor.getLong(cursor.getColumnIndex(KEY_SAMPLE_ID)));
                defect.setStylecode(cursor.getString(cursor.getColumnIndex(KEY_STYLE_CODE)));
                defect.setDefectCode(cursor.getString(cursor.getColumnIndex(KEY_DEFECT_CODE)));
                defect.setSeverity(cursor.getString(cursor.getColumnIndex(KEY_DEFECT_SEVERITY)));
                defect.setCategory(cursor.getString(cursor.getColumnIndex(KEY_DEFECT_CATEGORY)));
                defect.setImageUrl(cursor.getString(cursor.getColumnIndex(KEY_IMAGE_URL)));
                defect.setComments(cursor.getString(cursor.getColumnIndex(KEY_COMMENTS)));
                defect.setStylecodeId(cursor.getLong(cursor.getColumnIndex(KEY_STYLE_CODE_ID)));
                list.add(defect);

            }
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return list;

    }

    /**
     * Reads only the current row and does not move the cursor, so the caller must position it
     * first, as list() does with moveToNext().
     */
    public static Defect getDefect(Cursor cursor) {
        Defect defect = new Defect();
        defect.setId(cursor.getLong(cursor.getColumnIndex(BaseColumns._ID)));
        defect.setAuditId(cursor.getString(cursor.getColumnIndex(KEY_AUDIT_ID)));
        defect.setSampleId(cursor.getLong(cursor.getColumnIndex(KEY_SAMPLE_ID)));
        defect.setStylecode(cursor.getString(cursor.getColumnIndex(KEY_STYLE_CODE)));
        defect.setDefectCode(cursor.getString(cursor.getColumnIndex(KEY_DEFECT_CODE)));
        defect.setSeverity(cursor.getString(cursor.getColumnIndex(KEY_DEFECT_SEVERITY)));
        defect.setCategory(cursor.getString(cursor.getColumnIndex(KEY_DEFECT_CATEGORY)));
        defect.setImageUrl(cursor.getString(cursor.getColumnIndex(KEY_IMAGE_URL)));
        defect.setComments(cursor.getString(cursor.getColumnIndex(KEY_COMMENTS)));
        defect.setStylecodeId(cursor.getLong(cursor.getColumnIndex(KEY_STYLE_CODE_ID)));
        return defect;
    }

    /**
     * Matches one style code across all audits and sorts the rows by sample id.
     */
    public static CursorLoader getCursorLoader(Context context, String stylecode) {
        return new CursorLoader(context, TABLE_URI, projection, KEY_STYLE_CODE + "=?", new String[] {
            stylecode
        }, DEFAULT_SORT_ORDER);
    }

    /**
     * The arguments are bound in selection order, style code first and audit id second, which is
     * the reverse of the parameter order.
     */
    public static CursorLoader getCursorLoader(Context context, String auditId, String stylecode) {
        return new CursorLoader(context, TABLE_URI, projection, KEY_STYLE_CODE + "=? and "+KEY_AUDIT_ID+"=?",
            new String[] {
                stylecode, auditId
            }, DEFAULT_SORT_ORDER);
    }

    /**
     * Filters on audit, style code id and category together; the style code id is bound as text,
     * so 15 becomes "15".
     */
    public static CursorLoader getCursorLoader(Context context, String auditId, long stylecodeId, String category) {
        return new CursorLoader(context, TABLE_URI, projection, KEY_AUDIT_ID + "=? and " + KEY_STYLE_CODE_ID +
            "=? and " + KEY_DEFECT_CATEGORY + "=?",
            new String[] {
                auditId, stylecodeId + "", category
            }, DEFAULT_SORT_ORDER);
    }
    
    /**
     * Deletes by _ID only, with the id concatenated into the filter; the count of deleted rows is
     * discarded.
     */
    public static void delete(Context context, Defect defect) {
        context.getContentResolver().delete(TABLE_URI, BaseColumns._ID+"="+defect.getId(), null);
    }
    
    /**
     * Counts distinct sample ids, not defect rows: defects in samples 1, 1 and 2 with this audit,
     * category and severity give 2. Returns 0 when the query yields no cursor or no row.
     */
    public static int getCount(Context context, String auditId,String category,
            String severity) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(TABLE_URI, new String[] {
                "count(distinct "+KEY_SAMPLE_ID+") as count"
            }, KEY_AUDIT_ID + "=? and "  + KEY_DEFECT_CATEGORY + "=? and "+KEY_DEFECT_SEVERITY+"=?",
                new String[] {
                    auditId,category,severity
                }, null);
            
            if(cursor != null && cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                // Closed and nulled here so that the finally block does not close the cursor a
                // second time.
                cursor.close();
                cursor = null;
                return count;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        
        return 0;
    }
    /**
     * Gives the same distinct-sample count as the method above, but without the severity filter.
     */
    public static int getCount(Context context, String auditId,String category) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(TABLE_URI, new String[] {
                "count(distinct "+KEY_SAMPLE_ID+") as count"
            }, KEY_AUDIT_ID + "=? and "  + KEY_DEFECT_CATEGORY + "=?", 
                new String[] {
                    auditId,category
                }, null);
            
            if(cursor != null && cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                cursor.close();
                cursor = null;
                return count;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        
        return 0;
    }
    
    /**
     * All five fields must match. The selection arguments follow the column order of the selection
     * (audit, category, severity, defect code, sample id), not the parameter order, and the rows
     * come back sorted by sample id.
     */
    public static List<Defect> list(Context context, String auditId, String defectCode, String category, long sampleId,
            String severity){
        Cursor cursor = context.getContentResolver().query(TABLE_URI, projection, KEY_AUDIT_ID + "=? and " + KEY_DEFECT_CATEGORY + "=? and "+KEY_DEFECT_SEVERITY + "=? and "+KEY_DEFECT_CODE+"=? and "+KEY_SAMPLE_ID+"=?",
          new String[] {
            auditId, category, severity,defectCode,sampleId+""
          }, DEFAULT_SORT_ORDER);
        ArrayList<Defect> list = new ArrayList<Defect>();
        while(cursor != null && cursor.moveToNext()) {
            list.add(getDefect(cursor));
        }
        if(cursor != null) {
            cursor.close();
            cursor = null;
        }
        return list;
    }

}
