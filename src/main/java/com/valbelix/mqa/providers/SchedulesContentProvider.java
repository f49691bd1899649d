/*
 * Keeps audit schedules in a SQLite table named "schedule" and serves it through a content
 * provider. Static helpers let callers read and write Schedule objects without building resolver
 * calls themselves. The base provider class receives the table name, identifier, authority, column
 * types and SQL helper from the overrides here. Writes copy a Schedule's getters into
 * ContentValues and send them through the ContentResolver to TABLE_URI. Reads query with the
 * shared projection and copy the row back into a new Schedule. In this class, TABLE_URI is
 * assigned only in initialize, so every helper except deleteAll(Context) depends on that having
 * run first.
 */
package com.valbelix.mqa.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.support.v4.content.CursorLoader;
import android.util.Log;

import com.valbelix.mqa.R;
import com.valbelix.mqa.models.Schedule;
import com.valbelix.mqa.models.Status;
import com.valbelix.mqa.utils.PrefUtils;

import java.util.HashMap;

/**
 * Rows are found by audit_id, not by _id, for every lookup, update and delete. The _id row id
 * appears only as the value returned after an insert.
 */
public class SchedulesContentProvider extends GenericDatabaseContentProvider {

    //Schedules Table

    public static final String CREATE_AUDITID_FORMID_INDEX = "CREATE INDEX IF NOT EXISTS idx_result_auditid_formid"
            + " ON schedule(audit_id,form_id)";


    /**
     * The provider uses this table name, and deleteAll(Context) uses it to delete straight from
     * the database.
     */
    public static final String TABLE_NAME = "schedule";
    //Table URI
    public static Uri TABLE_URI;
    //Table Creation statement
    public static String TABLE_CREATION_STRING;
    //Table Identifier
    private final int TABLE_IDENTIFIER = 100;


    /**
     * Every single-schedule query, update and delete filters on this column. It is declared TEXT
     * not null, and save writes it only when the row is first created.
     */
    public static final String KEY_AUDIT_ID = "audit_id";
    public static final String KEY_REPORT_ID = "report_id";
    public static final String KEY_AUDIT_TYPE = "audit_type";
    public static final String KEY_AUDIT_DATE = "audit_date";


    public static final String KEY_VENDOR_CODE = "vendor_code";
    public static final String KEY_VENDOR_FULLNAME = "vendor_fullname";
    public static final String KEY_VENDOR_CONTACT_NO = "vendor_contact_no";
    public static final String KEY_VENDOR_EMAIL = "vendor_email";


    public static final String KEY_FACTORY_CODE = "factory_code";
    public static final String KEY_FACTORY_NAME = "factory_name";
    public static final String KEY_FACTORY_ADDRESS_LINE1 = "factory_address_line1";
    public static final String KEY_FACTORY_ADDRESS_LINE2 = "factory_address_line2";
    public static final String KEY_FACTORY_CITY = "factory_city";
    public static final String KEY_FACTORY_PINCODE = "factory_pincode";
    public static final String KEY_FACTORY_LATITUDE = "factory_latitude";
    public static final String KEY_FACTORY_LONGITUDE = "factory_longitude";
    public static final String KEY_FACTORY_RISK_LEVEL = "factory_risk_level";
    public static final String KEY_FACTORY_VALID_UPTO = "factory_valid_upto";

    public static final String KEY_BRAND_NAME = "brand_name";
    public static final String KEY_SUB_BRAND_NAME = "sub_brand_name";
    public static final String KEY_GOLD_SEAL_NO = "gold_seal_no";
    public static final String KEY_PRODUCT_TYPE = "product_type";
    public static final String KEY_SEASON_AND_YEAR = "season_and_year";
    public static final String KEY_PRODUCT_COMPLEXITY_LEVEL = "product_complexity_level";


    public static final String KEY_CATEGORY = "category";
    public static final String KEY_STYLECODES = "stylecodes";
    public static final String KEY_LAST_MODIFIED = "last_modified";
    public static final String KEY_STATUS = "status";
    public static final String KEY_SIZE = "size";


    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_AUDITOR_NAME = "auditor_name";

    public static final String KEY_DATA2 = "data2";
    public static final String KEY_DATA3 = "data3";

    public static final String KEY_DATA4 = "data4";
    public static final String KEY_DATA5 = "data5";
    public static final String KEY_DATA6 = "data6";

    /**
     * Sorts by the INTEGER audit_date column in descending order, so the largest stored value
     * comes first. Callers can pass this to getCursorLoader as its sortOrder.
     */
    public static final String DEFAULT_SORT_ORDER = KEY_AUDIT_DATE + " " + "desc";


    //Projection onto this table
    static String[] projection = new String[]{
            "_id",
            KEY_AUDIT_ID,
            KEY_REPORT_ID,
            KEY_AUDIT_DATE,
            KEY_AUDIT_TYPE,


            KEY_VENDOR_CODE,
            KEY_VENDOR_FULLNAME,
            KEY_VENDOR_CONTACT_NO,
            KEY_VENDOR_EMAIL,

            KEY_FACTORY_CODE,
            KEY_FACTORY_NAME,
            KEY_FACTORY_ADDRESS_LINE1,
            KEY_FACTORY_ADDRESS_LINE2,
            KEY_FACTORY_CITY,
            KEY_FACTORY_PINCODE,
            KEY_FACTORY_LATITUDE,
            KEY_FACTORY_LONGITUDE,
            KEY_FACTORY_RISK_LEVEL,
            KEY_FACTORY_VALID_UPTO,

            KEY_BRAND_NAME,
            KEY_SUB_BRAND_NAME,
            KEY_GOLD_SEAL_NO,
            KEY_PRODUCT_TYPE,
            KEY_SEASON_AND_YEAR,
            KEY_PRODUCT_COMPLEXITY_LEVEL,


            KEY_CATEGORY,
            KEY_STYLECODES,
            KEY_LAST_MODIFIED,
            KEY_STATUS,
            KEY_SIZE,

            KEY_USER_ID,
            KEY_AUDITOR_NAME

    };


    /**
     * Gets the helper from QASqlHelper for this provider's context. deleteAll(Context) gets its
     * helper the same way when it works on the database without going through the provider.
     */
    @Override
    public SQLiteOpenHelper getSqlHelper() {
        return QASqlHelper.getSQLHelperInstance(getContext());
    }

    /**
     * Fills the two public statics that the static helpers read. Until this runs, TABLE_URI stays
     * null.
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
     * No extra constraint is added here, so nothing below depends on audit_id being unique at the
     * table level. Only save keeps it unique, by calling exists before it inserts.
     */
    @Override
    protected String getConstraint() {
        return "";
    }

    /**
     * The authority comes from a string resource, so this needs a live provider context.
     */
    @Override
    protected String getAuthority() {
        return getContext().getString(R.string.schedules_authority_name);
    }

    /**
     * Maps each column name to the SQL type text the base class uses for the table. The data2 to
     * data6 columns are declared here, but they are not in projection and insert and save never
     * write them.
     */
    @Override
    protected void fillTableParamMap(HashMap<String, String> tableParamMap) {
        tableParamMap.put(KEY_AUDIT_ID, "TEXT not null");
        tableParamMap.put(KEY_AUDIT_DATE, "INTEGER");
        tableParamMap.put(KEY_AUDIT_TYPE, "TEXT");
        tableParamMap.put(KEY_REPORT_ID, "TEXT");

        tableParamMap.put(KEY_VENDOR_CODE, "TEXT");
        tableParamMap.put(KEY_VENDOR_FULLNAME, "TEXT");
        tableParamMap.put(KEY_VENDOR_CONTACT_NO, "TEXT");
        tableParamMap.put(KEY_VENDOR_EMAIL, "TEXT");

        tableParamMap.put(KEY_FACTORY_NAME, "TEXT");

        tableParamMap.put(KEY_FACTORY_CODE, "TEXT");
        tableParamMap.put(KEY_FACTORY_ADDRESS_LINE1, "TEXT");
        tableParamMap.put(KEY_FACTORY_ADDRESS_LINE2, "TEXT");
        tableParamMap.put(KEY_FACTORY_CITY, "TEXT");
        tableParamMap.put(KEY_FACTORY_PINCODE, "TEXT");
        // Latitude and longitude are stored as TEXT, but getSchedule reads them back with
        // getDouble, which converts the stored text to a number.
        tableParamMap.put(KEY_FACTORY_LATITUDE, "TEXT");
        tableParamMap.put(KEY_FACTORY_LONGITUDE, "TEXT");
        // "LONG" contains none of the words SQLite matches for INTEGER, TEXT, BLOB or REAL
        // affinity, so under SQLite's affinity rules the column gets NUMERIC affinity. Whole
        // numbers written through getFactoryValidUpto are therefore still stored as integers.
        tableParamMap.put(KEY_FACTORY_VALID_UPTO, "LONG");
        tableParamMap.put(KEY_FACTORY_RISK_LEVEL, "TEXT");


        tableParamMap.put(KEY_BRAND_NAME, "TEXT");
        tableParamMap.put(KEY_SUB_BRAND_NAME, "TEXT");
        tableParamMap.put(KEY_GOLD_SEAL_NO, "TEXT");
        tableParamMap.put(KEY_PRODUCT_TYPE, "TEXT");
        tableParamMap.put(KEY_SEASON_AND_YEAR, "TEXT");
        tableParamMap.put(KEY_PRODUCT_COMPLEXITY_LEVEL, "TEXT");

        tableParamMap.put(KEY_CATEGORY, "TEXT");
        tableParamMap.put(KEY_STYLECODES, "TEXT");
        tableParamMap.put(KEY_LAST_MODIFIED, "INTEGER");
        tableParamMap.put(KEY_STATUS, "INTEGER");
        tableParamMap.put(KEY_SIZE, "INTEGER");

        tableParamMap.put(KEY_USER_ID, "TEXT");
        tableParamMap.put(KEY_AUDITOR_NAME, "TEXT");

        tableParamMap.put(KEY_DATA2, "TEXT");
        tableParamMap.put(KEY_DATA3, "TEXT");
        tableParamMap.put(KEY_DATA4, "INTEGER");
        tableParamMap.put(KEY_DATA5, "INTEGER");
        tableParamMap.put(KEY_DATA6, "INTEGER");


    }


    /**
     * Always adds a new row, including audit_id, without checking whether that audit already
     * exists. Use save when the schedule may already be stored.
     */
    public static long insert(Context context, Schedule schedule) {

        ContentValues cv = new ContentValues();

        cv.put(KEY_AUDIT_ID, schedule.getAuditId());
        cv.put(KEY_AUDIT_DATE, schedule.getAuditDate());
        cv.put(KEY_AUDIT_TYPE, schedule.getAuditType());
        cv.put(KEY_REPORT_ID, schedule.getReportId());

        cv.put(KEY_VENDOR_CODE, schedule.getVendorCode());
        cv.put(KEY_VENDOR_FULLNAME, schedule.getVendorFullName());
        cv.put(KEY_VENDOR_CONTACT_NO, schedule.getVendorContactNo());
        cv.put(KEY_VENDOR_EMAIL, schedule.getVendorEmail());

        cv.put(KEY_FACTORY_NAME, schedule.getFactoryName());

        cv.put(KEY_FACTORY_CODE, schedule.getFactoryCode());
        cv.put(KEY_FACTORY_ADDRESS_LINE1, schedule.getFactoryAddressLine1());
        cv.put(KEY_FACTORY_ADDRESS_LINE2, schedule.getFactoryAddressLine2());
        cv.put(KEY_FACTORY_CITY, schedule.getFactoryCity());
        cv.put(KEY_FACTORY_PINCODE, schedule.getFactoryPincode());
        cv.put(KEY_FACTORY_LATITUDE, schedule.getFactoryLatitude());
        cv.put(KEY_FACTORY_LONGITUDE, schedule.getFactoryLongitude());
        cv.put(KEY_FACTORY_RISK_LEVEL, schedule.getFactoryRiskLevel());
        cv.put(KEY_FACTORY_VALID_UPTO, schedule.getFactoryValidUpto());

        cv.put(KEY_BRAND_NAME, schedule.getBrandName());
        cv.put(KEY_SUB_BRAND_NAME, schedule.getSubBrandName());
        cv.put(KEY_GOLD_SEAL_NO, schedule.getGoldSealNo());
        cv.put(KEY_PRODUCT_TYPE, schedule.getProductType());
        cv.put(KEY_SEASON_AND_YEAR, schedule.getSeasonAndYear());
        cv.put(KEY_PRODUCT_COMPLEXITY_LEVEL, schedule.getProductComplexityLevel());

        cv.put(KEY_CATEGORY, schedule.getCategory());
        cv.put(KEY_STYLECODES, schedule.getStylecodes());
        cv.put(KEY_LAST_MODIFIED, schedule.getLastModified());
        cv.put(KEY_STATUS, schedule.getStatus());
        cv.put(KEY_SIZE, schedule.getSize());

        cv.put(KEY_USER_ID, schedule.getUserId());
        cv.put(KEY_AUDITOR_NAME, schedule.getAuditorName());

        // The resolver returns the URI of the new row, and parseId turns its last path segment
        // into the row id returned to the caller.
        Uri uri = context.getContentResolver().insert(TABLE_URI, cv);

        return ContentUris.parseId(uri);
    }


    /**
     * Inserts the schedule or updates it, matching on audit_id. The return value means different
     * things in the two cases. On insert it is the new row's _id. On update it is the count of
     * rows changed, so updating one existing audit returns 1 whatever its _id is.
     */
    public static long save(Context context, Schedule schedule) {

        ContentValues cv = new ContentValues();
        cv.put(KEY_AUDIT_DATE, schedule.getAuditDate());
        cv.put(KEY_AUDIT_TYPE, schedule.getAuditType());
        cv.put(KEY_REPORT_ID, schedule.getReportId());

        cv.put(KEY_VENDOR_CODE, schedule.getVendorCode());
        cv.put(KEY_VENDOR_FULLNAME, schedule.getVendorFullName());
        cv.put(KEY_VENDOR_CONTACT_NO, schedule.getVendorContactNo());
        cv.put(KEY_VENDOR_EMAIL, schedule.getVendorEmail());

        cv.put(KEY_FACTORY_NAME, schedule.getFactoryName());
        cv.put(KEY_FACTORY_CODE, schedule.getFactoryCode());
        cv.put(KEY_FACTORY_ADDRESS_LINE1, schedule.getFactoryAddressLine1());
        cv.put(KEY_FACTORY_ADDRESS_LINE2, schedule.getFactoryAddressLine2());
        cv.put(KEY_FACTORY_CITY, schedule.getFactoryCity());
        cv.put(KEY_FACTORY_PINCODE, schedule.getFactoryPincode());
        cv.put(KEY_FACTORY_LATITUDE, schedule.getFactoryLatitude());
        cv.put(KEY_FACTORY_LONGITUDE, schedule.getFactoryLongitude());
        cv.put(KEY_FACTORY_RISK_LEVEL, schedule.getFactoryRiskLevel());
        cv.put(KEY_FACTORY_VALID_UPTO, schedule.getFactoryValidUpto());

        cv.put(KEY_BRAND_NAME, schedule.getBrandName());
        cv.put(KEY_SUB_BRAND_NAME, schedule.getSubBrandName());
        cv.put(KEY_GOLD_SEAL_NO, schedule.getGoldSealNo());
        cv.put(KEY_PRODUCT_TYPE, schedule.getProductType());
        cv.put(KEY_SEASON_AND_YEAR, schedule.getSeasonAndYear());
        cv.put(KEY_PRODUCT_COMPLEXITY_LEVEL, schedule.getProductComplexityLevel());

        cv.put(KEY_CATEGORY, schedule.getCategory());
        cv.put(KEY_STYLECODES, schedule.getStylecodes());
        cv.put(KEY_LAST_MODIFIED, schedule.getLastModified());
        cv.put(KEY_STATUS, schedule.getStatus());
        cv.put(KEY_SIZE, schedule.getSize());

        cv.put(KEY_USER_ID, schedule.getUserId());
        cv.put(KEY_AUDITOR_NAME, schedule.getAuditorName());

        // Starts at 0 and is replaced by whichever branch runs.
        long id = 0;
        if (!exists(context, schedule.getAuditId())) {
            // audit_id is added only on the insert path, so an update never rewrites the key it
            // matched on.
            cv.put(KEY_AUDIT_ID, schedule.getAuditId());
            Uri uri = context.getContentResolver().insert(TABLE_URI, cv);
            id = ContentUris.parseId(uri);
        } else {
            // The update matches on audit_id and returns the number of rows it changed.
            id = context.getContentResolver().update(TABLE_URI, cv, KEY_AUDIT_ID + "=?", new String[]{schedule.getAuditId()});
        }

        return id;
    }


    /**
     * Builds a support CursorLoader over projection. The query runs when the loader is started,
     * and it reads the current user id from preferences each time this method is called.
     */
    public static CursorLoader getCursorLoader(Context context, String sortOrder) {
        //user id
        String userid = PrefUtils.getFromPrefs(context, "user_id", "");
        // Logs the user id read from preferences under the "UserId" tag, including when it is the
        // empty default.
        Log.d("UserId", userid);
        // Shows only the current user's schedules that are not yet submitted, in the caller's
        // sortOrder. The status number is passed as text, and the column's INTEGER affinity makes
        // SQLite compare it as a number. With no saved user id the filter is the empty string,
        // which matches only rows stored with an empty user id.
        return new CursorLoader(context, TABLE_URI, projection, KEY_STATUS + "!=?" + " AND " + KEY_USER_ID + "=?", new String[]{Status.Value.SUBMITTED.getValue() + "", userid}, sortOrder);
    }


    /**
     * Sets the status on every row with this audit_id. If no row matches, the update changes
     * nothing and the method still returns normally.
     */
    public static void setStatus(Context context, String audit_id, int status) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_STATUS, status);
        context.getContentResolver().update(TABLE_URI, cv, KEY_AUDIT_ID + "=?", new String[]{audit_id});
    }


    /**
     * Returns null when no row has this audit_id. Otherwise it builds a Schedule from the first
     * matching row only. The finally block closes the cursor on both paths.
     */
    public static Schedule getSchedule(Context context, String audit_id) {
        Schedule schedule = null;
        Cursor c = null;
        try {

            c = context.getContentResolver().query(TABLE_URI, projection, KEY_AUDIT_ID + "=?", new String[]{audit_id}, null);
            // With no matching row, this returns the still-null schedule, and the finally block
            // still runs to close the cursor.
            if (c.moveToFirst() == false) {
                return schedule;
            }

            schedule = new Schedule();
            schedule.setAuditId(c.getString(c.getColumnIndex(KEY_AUDIT_ID)));
            schedule.setReportId(c.getString(c.getColumnIndex(KEY_REPORT_ID)));
            schedule.setAuditType(c.getString(c.getColumnIndex(KEY_AUDIT_TYPE)));
            schedule.setVendorCode(c.getString(c.getColumnIndex(KEY_VENDOR_CODE)));

            schedule.setVendorFullName(c.getString(c.getColumnIndex(KEY_VENDOR_FULLNAME)));
            schedule.setVendorCode(c.getString(c.getColumnIndex(KEY_VENDOR_CODE)));
            schedule.setVendorFullName(c.getString(c.getColumnIndex(KEY_VENDOR_FULLNAME)));
            schedule.setVendorContactNo(c.getString(c.getColumnIndex(KEY_VENDOR_CONTACT_NO)));
            schedule.setVendorEmail(c.getString(c.getColumnIndex(KEY_VENDOR_EMAIL)));

            schedule.setBrandName(c.getString(c.getColumnIndex(KEY_BRAND_NAME)));
            schedule.setSubBrandName(c.getString(c.getColumnIndex(KEY_SUB_BRAND_NAME)));

            schedule.setFactoryCode(c.getString(c.getColumnIndex(KEY_FACTORY_CODE)));
            schedule.setFactoryAddressLine1(c.getString(c.getColumnIndex(KEY_FACTORY_ADDRESS_LINE1)));
            schedule.setFactoryAddressLine2(c.getString(c.getColumnIndex(KEY_FACTORY_ADDRESS_LINE2)));
            schedule.setFactoryCity(c.getString(c.getColumnIndex(KEY_FACTORY_CITY)));
            schedule.setFactoryName(c.getString(c.getColumnIndex(KEY_FACTORY_NAME)));
            schedule.setFactoryPincode(c.getString(c.getColumnIndex(KEY_FACTORY_PINCODE)));
            // These two TEXT columns are read as doubles. For example, a stored "12.5" comes back
            // as 12.5.
            schedule.setFactoryLatitude(c.getDouble(c.getColumnIndex(KEY_FACTORY_LATITUDE)));
            schedule.setFactoryLongitude(c.getDouble(c.getColumnIndex(KEY_FACTORY_LONGITUDE)));
            schedule.setFactoryRiskLevel(c.getString(c.getColumnIndex(KEY_FACTORY_RISK_LEVEL)));
            // The NUMERIC factory_valid_upto column is read back as a long.
            schedule.setFactoryValidUpto(c.getLong(c.getColumnIndex(KEY_FACTORY_VALID_UPTO)));

            schedule.setGoldSealNo(c.getString(c.getColumnIndex(KEY_GOLD_SEAL_NO)));
            schedule.setProductType(c.getString(c.getColumnIndex(KEY_PRODUCT_TYPE)));
            schedule.setSeasonAndYear(c.getString(c.getColumnIndex(KEY_SEASON_AND_YEAR)));
            schedule.setProductComplexityLevel(c.getString(c.getColumnIndex(KEY_PRODUCT_COMPLEXITY_LEVEL)));


            schedule.setCategory(c.getString(c.getColumnIndex(KEY_CATEGORY)));
            schedule.setStylecodes(c.getString(c.getColumnIndex(KEY_STYLECODES)));
            schedule.setLastModified(c.getLong(c.getColumnIndex(KEY_LAST_MODIFIED)));
            // Status is read as an int, the same number that getCursorLoader compares against the
            // submitted value.
            schedule.setStatus(c.getInt(c.getColumnIndex(KEY_STATUS)));
            schedule.setSize(c.getInt(c.getColumnIndex(KEY_SIZE)));

            schedule.setUserId(c.getString(c.getColumnIndex(KEY_USER_ID)));
            schedule.setAuditDate(c.getLong(c.getColumnIndex(KEY_AUDIT_DATE)));
            schedule.setAuditorName(c.getString(c.getColumnIndex(KEY_AUDITOR_NAME)));
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return schedule;
    }

    /**
     * Returns the largest last_modified value in the whole table, across all users. For example,
     * rows holding 100 and 250 give 250. If the query fails, or no first row can be read, the
     * result stays 0.
     */
    public static long getLastModified(Context context) {
        Cursor c = null;
        long last_modified = 0;

        try {
            // Asks the database for one aggregate column instead of fetching rows. On an empty
            // table, max returns a single row holding NULL. The column is read by position 0, so
            // its alias is never used.
            c = context.getContentResolver().query(TABLE_URI, new String[]{"max(" + KEY_LAST_MODIFIED + ") AS max"}, null, null, null);
            if (c.moveToFirst()) {
                // Reads the aggregate from the only column the query returns.
                last_modified = c.getLong(0);
            }
        } catch (Exception e) {
        } finally {
            if (c != null) c.close();
        }

        return last_modified;

    }


    /**
     * Reports whether at least one row has this audit_id. It fetches the full projection but only
     * checks whether a first row exists. The finally block closes the cursor after the return
     * value has been computed.
     */
    public static boolean exists(Context context, String audit_id) {

        Cursor c = null;
        try {
            c = context.getContentResolver().query(TABLE_URI, projection, KEY_AUDIT_ID + "=?", new String[]{audit_id}, null);
            return c.moveToFirst();

        } finally {
            if (c != null) {
                c.close();
            }

        }

    }


    /**
     * Removes every row with this audit_id through the provider. The trailing space in the
     * selection text does not change the match.
     */
    public static void delete(Context context, String audit_id) {
        context.getContentResolver().delete(TABLE_URI, KEY_AUDIT_ID + "=? ", new String[]{audit_id});
    }


    /**
     * Removes, through the provider, only the rows stored under the given user id. Other users'
     * schedules are kept.
     */
    public static void deleteAll(Context context, String userId) {
        context.getContentResolver().delete(TABLE_URI, KEY_USER_ID + "=?", new String[]{userId});
    }


    /**
     * Deletes every row for all users, working straight on the database without going through the
     * ContentResolver. Because it does not use TABLE_URI, it also works before initialize has run.
     * Any change notification the provider sends for its own deletes is not sent here. Errors are
     * printed and swallowed, so the caller gets no signal when the delete fails.
     */
    public static void deleteAll(Context context) {
        try {
            SQLiteOpenHelper sqLiteOpenHelper = QASqlHelper.getSQLHelperInstance(context);
            SQLiteDatabase sqLiteDatabase = sqLiteOpenHelper.getWritableDatabase();
            // A null where clause means no filter, so every row in the table is deleted.
            sqLiteDatabase.delete(TABLE_NAME, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
