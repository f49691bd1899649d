/*
 * Keeps category rows (code, name, modified_on) in the category table through a
 * GenericDatabaseContentProvider subclass that uses the shared QASqlHelper. initialize stores the
 * table SQL and content URI in static fields, which all the static helpers below use through the
 * ContentResolver. save inserts or updates a category by its id, getLastModified returns the
 * newest modified_on, and getCursorLoader, list and getCategoryCodes read the rows back sorted by
 * name.
 */
package com.valbelix.mqa.providers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.valbelix.mqa.R;
import com.valbelix.mqa.models.Category;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryContentProvider extends GenericDatabaseContentProvider {
    private static final String TABLE_NAME = "category";
    public static final String KEY_CODE = "code";
    public static final String KEY_NAME = "name";
    public static final String KEY_MODIFIED_ON = "modified_on";
    public static final String DEFAULT_SORT_ORDER = "name";
    public static String TABLE_CREATION_STRING;
    public static Uri TABLE_URI;
    /**
     * Package-visible column list used by every query in this class except the max(modified_on)
     * lookup.
     */
    static String[] projection = {"_id", KEY_CODE, KEY_NAME, KEY_MODIFIED_ON};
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
        return getContext().getString(R.string.category_authority_name);
    }

    @Override
    protected void fillTableParamMap(HashMap<String, String> tableParamMap) {
        tableParamMap.put(KEY_CODE, "TEXT");
        tableParamMap.put(KEY_NAME, "TEXT");
        tableParamMap.put(KEY_MODIFIED_ON, "LONG");
    }

    /**
     * Only categories with a positive id are written. The model's category text is stored in the
     * name column. On update, the row is matched by _id and _id itself is left out of the values.
     */
    public static void save(Context context, Category category) {
        if (category.getId() > 0) {
            ContentValues cv = new ContentValues();
            cv.put(KEY_CODE, category.getCode());
            cv.put(KEY_NAME, category.getCategory());
            cv.put(KEY_MODIFIED_ON, category.getModifiedOn());

            if (!exist(context, category.getId())) {
                cv.put("_id", category.getId());
                context.getContentResolver().insert(TABLE_URI, cv);
            } else {
                context.getContentResolver().update(TABLE_URI, cv, "_id" + "=?", new String[]{"" + category.getId()});
            }
        }
    }

    /**
     * Any query error counts as "no row", which sends save down the insert path.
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
     * Returns the largest modified_on value. A null cursor or any error thrown is caught, and the
     * method then returns 0.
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
     * Unlike the brand loader, the sort order here is fixed to the name column.
     */
    public static CursorLoader getCursorLoader(Context context) {
        return new CursorLoader(context, TABLE_URI, projection, null, null, KEY_NAME);
    }

    /**
     * Builds Category models in name order from _id, code and name; modified_on is not copied. If
     * reading fails partway through, the categories read so far are returned.
     */
    public static List<Category> list(Context context) {
        List<Category> categories = new ArrayList<Category>();
        Cursor cursor = context.getContentResolver().query(TABLE_URI, projection, null, null, KEY_NAME);
        try  {
            while (cursor != null && cursor.moveToNext()) {
                Category category = new Category();
                category.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                category.setCode(cursor.getString(cursor.getColumnIndex(KEY_CODE)));
                category.setCategory(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                categories.add(category);
            }
        } catch (Exception e) {
            // return what was read so far
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return categories;
    }

    /**
     * Collects only the code column, in name order, keeping duplicates. If reading fails partway,
     * the codes gathered so far are returned.
     */
    public static List<String> getCategoryCodes(Context context) {
        List<String> categoryCodes = new ArrayList<String>();
        Cursor cursor = context.getContentResolver().query(TABLE_URI, projection, null, null, KEY_NAME);
        try  {
            while (cursor != null && cursor.moveToNext()) {
                String categoryCode = cursor.getString(cursor.getColumnIndex(KEY_CODE));
                categoryCodes.add(categoryCode);
            }
        } catch (Exception e) {
            // return what was read so far
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return categoryCodes;
    }

}
