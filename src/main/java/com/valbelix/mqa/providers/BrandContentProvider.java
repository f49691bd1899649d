/*
 * Keeps brand rows (code, name, sub-brand name, modified_on) in the brand table through a
 * GenericDatabaseContentProvider subclass backed by the shared QASqlHelper. initialize stores the
 * table SQL and content URI in static fields, and every static helper reaches the table through
 * the ContentResolver on TABLE_URI. save writes a brand by its server id, getLastModified gives
 * the newest stamp, and getCursorLoader, list and getBrandCodes read the rows back for display.
 */
package com.valbelix.mqa.providers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.valbelix.mqa.R;
import com.valbelix.mqa.models.Brand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BrandContentProvider extends GenericDatabaseContentProvider {
    private static final String TABLE_NAME = "brand";
    public static final String KEY_CODE = "code";
    public static final String KEY_NAME = "name";
    public static final String KEY_SUB_BRAND_NAME = "sub_brand_name";
    public static final String KEY_MODIFIED_ON = "modified_on";
    public static final String DEFAULT_SORT_ORDER = "name";
    public static String TABLE_CREATION_STRING;
    public static Uri TABLE_URI;
    /**
     * Package-visible column list shared by the existence check, the loader and both list readers.
     */
    static String[] projection = {"_id", KEY_CODE, KEY_NAME, KEY_SUB_BRAND_NAME, KEY_MODIFIED_ON};
    private final int TABLE_IDENTIFIER = 121;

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
        return getContext().getString(R.string.brand_authority_name);
    }

    @Override
    protected void fillTableParamMap(HashMap<String, String> tableParamMap) {
        // modified_on is declared LONG, which SQLite treats as NUMERIC affinity.
        tableParamMap.put(KEY_CODE, "TEXT");
        tableParamMap.put(KEY_NAME, "TEXT");
        tableParamMap.put(KEY_SUB_BRAND_NAME, "TEXT");
        tableParamMap.put(KEY_MODIFIED_ON, "LONG");
    }

    /**
     * Writes only brands whose id is set and positive; any other brand is skipped without error.
     * The brand is inserted when no row has its id, or updated when one does.
     */
    public static void save(Context context, Brand brand) {
        if (brand.getId() != null && brand.getId() > 0) {
            ContentValues cv = new ContentValues();
            cv.put(KEY_CODE, brand.getCode());
            cv.put(KEY_NAME, brand.getName());
            cv.put(KEY_SUB_BRAND_NAME, brand.getSubBrand());
            cv.put(KEY_MODIFIED_ON, brand.getModifiedOn());

            if (!exist(context, brand.getId())) {
                cv.put("_id", brand.getId());
                context.getContentResolver().insert(TABLE_URI, cv);
            } else {
                // Unlike the category save, _id is also put on update; it holds the same value the
                // where clause matches on.
                cv.put("_id", brand.getId());
                context.getContentResolver().update(TABLE_URI, cv, "_id" + "=?", new String[]{"" + brand.getId()});
            }
        }
    }

    /**
     * A failing query is treated as "not found", so save then tries an insert.
     */
    private static boolean exist(Context context, Long id) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(TABLE_URI, projection, "_id" + "=?", new String[]{"" + id}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
    }

    /**
     * Returns the largest modified_on in the table. A null cursor or any error goes to the catch,
     * and 0 is returned.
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
     * The caller picks the sort order. DEFAULT_SORT_ORDER ("name") is the column used by the list
     * readers.
     */
    public static CursorLoader getCursorLoader(Context context, String sortOrder) {
        return new CursorLoader(context, TABLE_URI, projection, null, null, sortOrder);
    }

    /**
     * Reads all brands sorted by name. modified_on is in the projection but is not copied into the
     * model. If an exception is thrown mid-read, the brands built so far are returned.
     */
    public static List<Brand> list(Context context) {
        List<Brand> brands = new ArrayList<Brand>();
        Cursor cursor = context.getContentResolver().query(TABLE_URI, projection, null, null, KEY_NAME);
        try  {
            while (cursor != null && cursor.moveToNext()) {
                Brand brand = new Brand();
                brand.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                brand.setCode(cursor.getString(cursor.getColumnIndex(KEY_CODE)));
                brand.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                brand.setSubBrand(cursor.getString(cursor.getColumnIndex(KEY_SUB_BRAND_NAME)));
                brands.add(brand);
            }
        } catch (Exception e) {
            // return what was read so far
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return brands;
    }

    /**
     * Returns only the code column, in name order rather than code order. Duplicate codes are
     * kept, and an error returns the codes read so far.
     */
    public static List<String> getBrandCodes(Context context) {
        List<String> brandCodes = new ArrayList<String>();
        Cursor cursor = context.getContentResolver().query(TABLE_URI, projection, null, null, KEY_NAME);
        try  {
            while (cursor != null && cursor.moveToNext()) {
                String brandCode = cursor.getString(cursor.getColumnIndex(KEY_CODE));
                brandCodes.add(brandCode);
            }
        } catch (Exception e) {
            // return what was read so far
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return brandCodes;
    }

}
