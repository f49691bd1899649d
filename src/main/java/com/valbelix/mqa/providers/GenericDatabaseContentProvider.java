package com.valbelix.mqa.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the providers: each serves one table of the shared database. A subclass names the
 * table, its columns, its authority and its helper; this class builds the CREATE statement and
 * the content URI from them, and answers query, insert, update and delete on that table,
 * notifying observers of the URI after every change.
 */
public abstract class GenericDatabaseContentProvider extends ContentProvider {

    private UriMatcher uriMatcher;

    public abstract SQLiteOpenHelper getSqlHelper();

    /**
     * Runs once the provider is created, so the subclass can publish its CREATE statement and
     * URI before the database is first opened.
     */
    protected abstract void initialize();

    /**
     * A table constraint appended after the columns, or "" for none.
     */
    protected abstract String getConstraint();

    protected abstract String getTableName();

    protected abstract int getTableIdentifier();

    protected abstract String getAuthority();

    /**
     * Puts each column name with its SQL type into the map.
     */
    protected abstract void fillTableParamMap(HashMap<String, String> tableParamMap);

    @Override
    public boolean onCreate() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(getAuthority(), getTableName(), getTableIdentifier());
        initialize();
        return true;
    }

    protected String getQueryTableString() {
        HashMap<String, String> tableParamMap = new HashMap<String, String>();
        fillTableParamMap(tableParamMap);
        StringBuilder query = new StringBuilder("CREATE TABLE IF NOT EXISTS " + getTableName()
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, String> column : tableParamMap.entrySet()) {
            query.append(", ").append(column.getKey()).append(" ").append(column.getValue());
        }
        String constraint = getConstraint();
        if (constraint != null && constraint.length() > 0) {
            query.append(", ").append(constraint);
        }
        return query.append(")").toString();
    }

    protected Uri getContentURI() {
        return Uri.parse("content://" + getAuthority() + "/" + getTableName());
    }

    private SQLiteDatabase getDatabase(Uri uri) {
        if (uriMatcher.match(uri) != getTableIdentifier()) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return getSqlHelper().getWritableDatabase();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = getDatabase(uri).query(getTableName(), projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + getAuthority() + "." + getTableName();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = getDatabase(uri).insert(getTableName(), null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = getDatabase(uri).delete(getTableName(), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = getDatabase(uri).update(getTableName(), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
