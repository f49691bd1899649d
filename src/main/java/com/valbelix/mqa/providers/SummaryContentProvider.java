/*
 * Stores one audit summary row per audit id in the qa_summary table and converts between those
 * rows and SummaryData objects. The provider methods hand GenericDatabaseContentProvider the SQL
 * helper, table name, identifier, authority and column types, and initialize copies the resulting
 * creation string and content URI into static fields. The static helpers save, exists and get
 * reach the table through the ContentResolver at TABLE_URI, so they rely on initialize having
 * assigned it. save calls exists first to choose between insert and update keyed on audit_id. get
 * reads the columns back through the same constants that save writes with.
 */
package com.valbelix.mqa.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.valbelix.mqa.R;
import com.valbelix.mqa.models.SummaryData;

import java.util.HashMap;

public class SummaryContentProvider extends GenericDatabaseContentProvider {





    @Override
    public SQLiteOpenHelper getSqlHelper() {
        // Obtained through the same QASqlHelper call that UploadContentProvider uses, so both
        // tables are served by whatever helper that call returns for this Context.
        return QASqlHelper.getSQLHelperInstance(getContext());
    }

    @Override
    protected void initialize() {
        // Copies values built by the base class into static fields so the static helpers and other
        // classes can reach them without holding a provider instance.
        TABLE_CREATION_STRING = this.getQueryTableString();
        TABLE_URI = this.getContentURI();
    }

    public SummaryContentProvider() {
        // The final field is assigned here rather than where it is declared. 110 keeps this
        // provider's identifier apart from UploadContentProvider, which uses 107.
        TABLE_IDENTIFIER = 110;
    }
    private final int TABLE_IDENTIFIER ;

    @Override
    protected String getConstraint() {
        return "";
    }
    @Override
    protected String getTableName() {return TABLE_NAME;}
    @Override
    protected int getTableIdentifier() {
        return TABLE_IDENTIFIER;
    }
    @Override
    protected String getAuthority() {
        // Reads the authority from a string resource, so it needs the provider's Context to be
        // available when called.
        return getContext().getString(R.string.summary_authority_name);
    }

    /**
     * Null until initialize runs; every static helper below passes it to the ContentResolver.
     */
    public static Uri TABLE_URI;

    @Override
    protected void fillTableParamMap(HashMap<String, String> tableParamMap) {
        tableParamMap.put("audit_id","TEXT");
        tableParamMap.put("pac_allowed_minor","INTEGER");
        tableParamMap.put("pac_allowed_major","INTEGER");
        tableParamMap.put("pac_result","TEXT");
        tableParamMap.put("pac_result_updated","INTEGER");
        tableParamMap.put(PAC_SAMPLE_SIZE,"INTEGER");
        tableParamMap.put("pac_sample_size_updated","INTEGER");
        tableParamMap.put("mes_allowed_minor","INTEGER");
        tableParamMap.put("mes_allowed_major","INTEGER");
        tableParamMap.put("mes_result","TEXT");
        tableParamMap.put("mes_result_updated","INTEGER");
        tableParamMap.put(MES_SAMPLE_SIZE,"INTEGER");
        tableParamMap.put("mes_sample_size_updated","INTEGER");
        tableParamMap.put("vis_allowed_minor","INTEGER");
        tableParamMap.put("vis_allowed_major","INTEGER");
        tableParamMap.put("vis_result","TEXT");
        tableParamMap.put("vis_result_updated","INTEGER");
        tableParamMap.put(VIS_SAMPLE_SIZE,"INTEGER");
        tableParamMap.put("vis_sample_size_updated","INTEGER");
    }

    public static final String TABLE_NAME = "qa_summary";
    public static String TABLE_CREATION_STRING;

    public static final String AUDIT_ID = "audit_id";

    // The *_ALLOWED_MINOR / *_ALLOWED_MAJOR constants hold the opposite column names.
    public static final String PAC_ALLOWED_MINOR = "pac_allowed_major";
    public static final String PAC_ALLOWED_MAJOR = "pac_allowed_minor";
    public static final String PAC_RESULT = "pac_result";
    public static final String PAC_RESULT_UPDATED = "pac_result_updated";
    public static String PAC_SAMPLE_SIZE = "pac_sample_size";
    public static final String PAC_SAMPLE_SIZE_UPDATED = "pac_sample_size_updated";


    public static final String MES_ALLOWED_MINOR = "mes_allowed_major";
    public static final String MES_ALLOWED_MAJOR = "mes_allowed_minor";
    public static final String MES_RESULT = "mes_result";
    public static final String MES_RESULT_UPDATED = "mes_result_updated";
    public static String MES_SAMPLE_SIZE = "mes_sample_size";
    public static final String MES_SAMPLE_SIZE_UPDATED = "mes_sample_size_updated";


    public static final String VIS_ALLOWED_MINOR = "vis_allowed_major";
    public static final String VIS_ALLOWED_MAJOR = "vis_allowed_minor";
    public static final String VIS_RESULT = "vis_result";
    public static final String VIS_RESULT_UPDATED = "vis_result_updated";
    public static String VIS_SAMPLE_SIZE = "vis_sample_size";
    public static final String VIS_SAMPLE_SIZE_UPDATED = "vis_sample_size_updated";

    /**
     * Twenty entries: _id, audit_id and six per group. exists and get both query with it, and get
     * looks each column up by name, so the order of entries here does not affect the values read.
     */
    static String[] projection = {
            "_id",
            AUDIT_ID,
            PAC_ALLOWED_MAJOR,
            PAC_ALLOWED_MINOR,
            PAC_RESULT,
            PAC_RESULT_UPDATED,
            PAC_SAMPLE_SIZE,
            PAC_SAMPLE_SIZE_UPDATED,
            MES_ALLOWED_MAJOR,
            MES_ALLOWED_MINOR,
            MES_RESULT,
            MES_RESULT_UPDATED,
            MES_SAMPLE_SIZE,
            MES_SAMPLE_SIZE_UPDATED,
            VIS_ALLOWED_MAJOR,
            VIS_ALLOWED_MINOR,
            VIS_RESULT,
            VIS_RESULT_UPDATED,
            VIS_SAMPLE_SIZE,
            VIS_SAMPLE_SIZE_UPDATED
    };


    /**
     * Copies the summary into ContentValues, then inserts a new row when no row carries this
     * audit_id and otherwise updates the matching rows. Because exists returns false for a null
     * audit_id without querying, a summary without an audit id always takes the insert branch.
     */
    public static void save(Context oContext,SummaryData oAuditSummaryData) {

        ContentValues oContentValues = new ContentValues();

        // All eighteen group values plus audit_id go into the same ContentValues for both
        // branches, so an update rewrites every stored field of the row, not only the changed
        // ones.
        oContentValues.put(AUDIT_ID, oAuditSummaryData.getAudit_id());

        oContentValues.put(PAC_SAMPLE_SIZE_UPDATED, oAuditSummaryData.getPacSampleSizeUpdated());

        oContentValues.put(PAC_SAMPLE_SIZE, oAuditSummaryData.getPacSampleSize());

        oContentValues.put(PAC_RESULT_UPDATED, oAuditSummaryData.getPacResultUpdated());

        oContentValues.put(PAC_RESULT, oAuditSummaryData.getPacResult());

        // get reads this value back through the same PAC_ALLOWED_MINOR constant, so it returns to
        // setPacAllowedMinor under the name it was saved from. The MES and VIS pairs below
        // round-trip the same way.
        oContentValues.put(PAC_ALLOWED_MINOR, oAuditSummaryData.getPacAllowedMinor());

        oContentValues.put(PAC_ALLOWED_MAJOR, oAuditSummaryData.getPacAllowedMajor());


        oContentValues.put(MES_SAMPLE_SIZE_UPDATED, oAuditSummaryData.getMesSampleSizeUpdated());

        oContentValues.put(MES_SAMPLE_SIZE, oAuditSummaryData.getMesSampleSize());

        oContentValues.put(MES_RESULT_UPDATED, oAuditSummaryData.getMesResultUpdated());

        oContentValues.put(MES_RESULT, oAuditSummaryData.getMesResult());

        oContentValues.put(MES_ALLOWED_MINOR, oAuditSummaryData.getMesAllowedMinor());

        oContentValues.put(MES_ALLOWED_MAJOR, oAuditSummaryData.getMesAllowedMajor());



        oContentValues.put(VIS_SAMPLE_SIZE_UPDATED, oAuditSummaryData.getVisSampleSizeUpdated());

        oContentValues.put(VIS_SAMPLE_SIZE, oAuditSummaryData.getVisSampleSize());

        oContentValues.put(VIS_RESULT_UPDATED, oAuditSummaryData.getVisResultUpdated());

        oContentValues.put(VIS_RESULT, oAuditSummaryData.getVisResult());

        oContentValues.put(VIS_ALLOWED_MINOR, oAuditSummaryData.getVisAllowedMinor());

        oContentValues.put(VIS_ALLOWED_MAJOR, oAuditSummaryData.getVisAllowedMajor());


         // Example: the first save for audit "A1" finds no row and inserts one; a later save for
         // "A1" finds it and updates that row in place.
         if (!exists(oContext, oAuditSummaryData.getAudit_id()))
         {
             oContentValues.put(AUDIT_ID, oAuditSummaryData.getAudit_id());

             Uri uri = oContext.getContentResolver().insert(TABLE_URI,oContentValues);
             ContentUris.parseId(uri);
         } else {

             if (oAuditSummaryData.getAudit_id() != null) {

                 // Matches on audit_id with a bound argument rather than on _id, so every row
                 // carrying this audit id receives the new values.
                 oContext.getContentResolver().update(TABLE_URI, oContentValues, AUDIT_ID + "=?", new String[]{oAuditSummaryData.getAudit_id()});
             }
        }

    }
    /**
     * Returns true when at least one row has this audit_id, and false for a null id without
     * querying. The finally block closes the cursor even if the query or moveToFirst throws.
     */
    public static boolean exists(Context oContext, String auditId) {
        Cursor oCursor = null;
        boolean bExists = false;
        if (auditId != null) {
            try {
                // Only the presence of a first row is checked; the returned column values are not
                // read.
                oCursor = oContext.getContentResolver().query(TABLE_URI, projection, AUDIT_ID + "=?", new String[]{auditId}, null);
                if (oCursor != null && oCursor.moveToFirst()) {
                    bExists = true;
                }
            } finally {
                if (oCursor != null) {
                    oCursor.close();
                }
            }
        }
        return bExists;
    }
    /**
     * Returns a new empty SummaryData for a null id, null when a non-null id matches no row, and
     * otherwise the values of the first matching row. Callers therefore see two distinct outcomes
     * for a missing summary.
     */
    public static SummaryData get(Context oContext, String auditId){

        SummaryData auditSummaryData = null;
        Cursor oCursor = null;

        if (auditId == null){
            auditSummaryData =  new SummaryData();
        } else {

            try {
                oCursor = oContext.getContentResolver().query(TABLE_URI, projection, AUDIT_ID + "=?", new String[]{auditId}, null);

                if (oCursor != null && oCursor.moveToFirst()) {
                    auditSummaryData =  new SummaryData();

                    // Each column is located by name via getColumnIndex. This works because every
                    // constant read here also appears in projection, and it means the order of the
                    // setter calls is free.
                    auditSummaryData.setId(oCursor.getLong(oCursor.getColumnIndex("_id")));
                    auditSummaryData.setAudit_id(oCursor.getString(oCursor.getColumnIndex(AUDIT_ID)));

                    auditSummaryData.setVisResult(oCursor.getString(oCursor.getColumnIndex(VIS_RESULT)));
                    auditSummaryData.setVisAllowedMajor(oCursor.getInt(oCursor.getColumnIndex(VIS_ALLOWED_MAJOR)));
                    auditSummaryData.setVisAllowedMinor(oCursor.getInt(oCursor.getColumnIndex(VIS_ALLOWED_MINOR)));

                    // The *_updated and sample-size columns are read as ints, matching their
                    // INTEGER type in the column map.
                    auditSummaryData.setVisResultUpdated(oCursor.getInt(oCursor.getColumnIndex(VIS_RESULT_UPDATED)));

                    auditSummaryData.setVisSampleSize(oCursor.getInt(oCursor.getColumnIndex(VIS_SAMPLE_SIZE)));

                    auditSummaryData.setVisSampleSizeUpdated(oCursor.getInt(oCursor.getColumnIndex(VIS_SAMPLE_SIZE_UPDATED)));


                    // The PAC and MES blocks repeat the VIS pattern: the result is read as text
                    // and the remaining five fields as ints.
                    auditSummaryData.setPacResult(oCursor.getString(oCursor.getColumnIndex(PAC_RESULT)));
                    auditSummaryData.setPacAllowedMajor(oCursor.getInt(oCursor.getColumnIndex(PAC_ALLOWED_MAJOR)));
                    auditSummaryData.setPacAllowedMinor(oCursor.getInt(oCursor.getColumnIndex(PAC_ALLOWED_MINOR)));

                    auditSummaryData.setPacResultUpdated(oCursor.getInt(oCursor.getColumnIndex(PAC_RESULT_UPDATED)));

                    auditSummaryData.setPacSampleSize(oCursor.getInt(oCursor.getColumnIndex(PAC_SAMPLE_SIZE)));

                    auditSummaryData.setPacSampleSizeUpdated(oCursor.getInt(oCursor.getColumnIndex(PAC_SAMPLE_SIZE_UPDATED)));

                    auditSummaryData.setMesResult(oCursor.getString(oCursor.getColumnIndex(MES_RESULT)));
                    auditSummaryData.setMesAllowedMajor(oCursor.getInt(oCursor.getColumnIndex(MES_ALLOWED_MAJOR)));
                    auditSummaryData.setMesAllowedMinor(oCursor.getInt(oCursor.getColumnIndex(MES_ALLOWED_MINOR)));

                    auditSummaryData.setMesResultUpdated(oCursor.getInt(oCursor.getColumnIndex(MES_RESULT_UPDATED)));

                    auditSummaryData.setMesSampleSize(oCursor.getInt(oCursor.getColumnIndex(MES_SAMPLE_SIZE)));

                    auditSummaryData.setMesSampleSizeUpdated(oCursor.getInt(oCursor.getColumnIndex(MES_SAMPLE_SIZE_UPDATED)));

                }
            } finally {
                if (oCursor != null) {
                    // Closed in finally so the cursor is released whether a row was found, none
                    // was found or a getter threw.
                    oCursor.close();
                }
            }
        }
        return  auditSummaryData;
    }
}
