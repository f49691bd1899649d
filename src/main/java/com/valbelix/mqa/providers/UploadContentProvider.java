/*
 * Keeps a table of upload records and maps its rows to and from Upload objects through the
 * ContentResolver. The provider methods give GenericDatabaseContentProvider the SQL helper, table
 * name, identifier, authority and column types, and initialize stores the resulting creation
 * string and URI in static fields that every static helper uses. insert always asks for a new row,
 * while save inserts or updates depending on the upload's id. list reads all rows with the newest
 * audit date first, getCursorLoader offers a loader over a reduced set of columns, and delete
 * removes one row by _id. State and error are stored as text and parsed back with valueOf in list.
 */
package com.valbelix.mqa.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.valbelix.mqa.R;
import com.valbelix.mqa.models.Upload;
import com.valbelix.mqa.network.NetworkError;
import com.valbelix.mqa.network.states.State;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class UploadContentProvider extends GenericDatabaseContentProvider {



    @Override
    public SQLiteOpenHelper getSqlHelper() {
        return QASqlHelper.getSQLHelperInstance(getContext());
    }

    @Override
    protected void initialize() {
        TABLE_CREATION_STRING = this.getQueryTableString();
        TABLE_URI = this.getContentURI();
    }

    public UploadContentProvider() {
        // 107 keeps this identifier apart from the 110 used by SummaryContentProvider.
        TABLE_IDENTIFIER = 107;
    }
    private final int TABLE_IDENTIFIER ;
    @Override
    protected String getTableName() {return TABLE_NAME;}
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
        return getContext().getString(R.string.upload_authority_name);
    }

    public static Uri TABLE_URI;

    @Override
    protected void fillTableParamMap(HashMap<String, String> tableParamMap) {
        // audit_id may not be null, and progress and total default to 0 when a row is written
        // without them. The data1 to data6 columns are created, but none of the helpers here write
        // or read them.
        tableParamMap.put(KEY_AUDIT_ID,"TEXT not null");
        tableParamMap.put(KEY_FACTORY_NAME,"TEXT");
        tableParamMap.put(KEY_AUDIT_DATE,"INTEGER");
        tableParamMap.put(KEY_PROGRESS,"INTEGER default 0");
        tableParamMap.put(KEY_TOTAL,"INTEGER default 0");
        tableParamMap.put(KEY_STATE,"TEXT");
        tableParamMap.put(KEY_ERROR,"TEXT");
        tableParamMap.put(KEY_DATA1,"TEXT");
        tableParamMap.put(KEY_DATA2,"TEXT");
        tableParamMap.put(KEY_DATA3,"TEXT");
        tableParamMap.put(KEY_DATA4,"INTEGER");
        tableParamMap.put(KEY_DATA5,"INTEGER");
        tableParamMap.put(KEY_DATA6,"INTEGER");
    }

    public static final String TABLE_NAME = "upload";

    public static final String KEY_AUDIT_ID = "audit_id";
    public static final String KEY_FACTORY_NAME = "factory_name";
    public static final String KEY_AUDIT_DATE = "audit_date";
    public static final String KEY_PROGRESS = "progress";
    public static final String KEY_TOTAL = "total";
    public static final String KEY_STATE = "state";
    public static final String KEY_ERROR = "error";
    public static final String KEY_DATA1 = "data1";
    public static final String KEY_DATA2 = "data2";
    public static final String KEY_DATA3 = "data3";
    public static final String KEY_DATA4 = "data4";
    public static final String KEY_DATA5 = "data5";
    public static final String KEY_DATA6 = "data6";

    public static String TABLE_CREATION_STRING;

    /**
     * Leaves out progress, total and the data columns. Only getCursorLoader uses this array; list
     * asks for every column instead.
     */
    static String[] projection = {
            "_id",
            KEY_AUDIT_ID,
            KEY_FACTORY_NAME,
            KEY_AUDIT_DATE,
            KEY_STATE,
            KEY_ERROR
    };

    /**
     * Sorts by audit date descending, so a row dated 200 comes before one dated 100.
     */
    public static final String DEFAULT_SORT_ORDER = KEY_AUDIT_DATE + " DESC";

    /// insert upload record
    public static long insert(Context oContext, Upload oUpload) {
        // Writes the same seven columns as save but ignores the upload's id, always requesting a
        // new row. It returns the new row id parsed from the URI the resolver returns.
        ContentValues oContentValues  = new ContentValues();
        oContentValues.put(KEY_AUDIT_ID, oUpload.getAuditId());
        oContentValues.put(KEY_FACTORY_NAME, oUpload.getFactoryName());
        oContentValues.put(KEY_AUDIT_DATE, oUpload.getAuditDate());
        oContentValues.put(KEY_PROGRESS, oUpload.getProgress());
        oContentValues.put(KEY_TOTAL, oUpload.getTotal());
        // State and error are stored as their toString text. list turns them back with
        // State.valueOf and NetworkError.valueOf, so the text written here must be something those
        // methods accept.
        oContentValues.put(KEY_STATE, oUpload.getState().toString());
        oContentValues.put(KEY_ERROR, oUpload.getError().toString());

        Uri uri = oContext.getContentResolver().insert(TABLE_URI, oContentValues);
        return ContentUris.parseId(uri);
    }


    /**
     * When the id is not positive, inserts and returns the new row id. Otherwise, updates the row
     * with that _id and returns the count of rows changed, so the meaning of the return value
     * depends on the branch.
     */
    public static long save(Context oContext, Upload oUpload) {
        ContentValues oContentValues  = new ContentValues();

        oContentValues.put(KEY_AUDIT_ID, oUpload.getAuditId());
        oContentValues.put(KEY_FACTORY_NAME, oUpload.getFactoryName());
        oContentValues.put(KEY_AUDIT_DATE, oUpload.getAuditDate());
        oContentValues.put(KEY_PROGRESS, oUpload.getProgress());
        oContentValues.put(KEY_TOTAL, oUpload.getTotal());
        oContentValues.put(KEY_STATE, oUpload.getState().toString());
        oContentValues.put(KEY_ERROR, oUpload.getError().toString());

        long iReturnValue;

        // Example: a fresh Upload with id 0 is inserted, and the result is its new _id. One with
        // id 5 updates the rows whose _id is 5, and the result is how many rows changed.
        if (oUpload.getId() <= 0) {
            Uri uri = oContext.getContentResolver().insert(TABLE_URI, oContentValues);
            iReturnValue = ContentUris.parseId(uri);
        } else {
           // The id is a long, so concatenating it yields a plain numeric clause such as _id=5
           // that needs no selection arguments.
           iReturnValue =  oContext.getContentResolver().update(TABLE_URI, oContentValues, "_id=" + oUpload.getId(), null);
        }

        return iReturnValue;
    }

    public static List<Upload> list(Context oContext) {
        List<Upload> list =  new LinkedList<Upload>();
        Cursor oCursor = null;

        try {
             // A null projection returns every column, which list needs because progress and total
             // are missing from projection. Rows arrive newest audit date first.
             oCursor = oContext.getContentResolver().query(TABLE_URI, null, null, null, UploadContentProvider.DEFAULT_SORT_ORDER);
            // When the table has no rows, the loop never runs and the caller gets an empty list
            // rather than null.
            while (oCursor.moveToNext()) {
                Upload oUpload = new Upload();
                oUpload.setId(oCursor.getLong(oCursor.getColumnIndex("_id")));
                oUpload.setAuditId(oCursor.getString(oCursor.getColumnIndex(KEY_AUDIT_ID)));
                oUpload.setFactoryName(oCursor.getString(oCursor.getColumnIndex(KEY_FACTORY_NAME)));
                oUpload.setAuditDate(oCursor.getLong(oCursor.getColumnIndex(KEY_AUDIT_DATE)));
                oUpload.setProgress(oCursor.getLong(oCursor.getColumnIndex(KEY_PROGRESS)));
                oUpload.setTotal(oCursor.getLong(oCursor.getColumnIndex(KEY_TOTAL)));
                // Parses back the text that insert and save wrote with toString.
                oUpload.setState(State.valueOf(oCursor.getString(oCursor.getColumnIndex(KEY_STATE))));
                oUpload.setError(NetworkError.valueOf(oCursor.getString(oCursor.getColumnIndex(KEY_ERROR))));
                list.add(oUpload);
            }
        } finally {
            if (oCursor != null) {
                oCursor.close();
            }
        }
        return list;
    }

    public static CursorLoader getCursorLoader(Context oContext) {
        // The loader uses the reduced projection and the same sort order, so its cursors carry no
        // progress, total or data columns.
        return new CursorLoader(oContext, TABLE_URI, projection, null, null, DEFAULT_SORT_ORDER);
    }

    public static void delete(Context oContext, Upload oUpload) {
        // Removes only by _id; the upload's audit id and other fields play no part in the match.
        oContext.getContentResolver().delete(TABLE_URI, "_id=" + oUpload.getId(), null);
    }

}
