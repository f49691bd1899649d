/*
 * Saves and reads single settings by key. Each save goes through apply, so it is written to disk
 * in the background while a read right after it already sees the new value.
 */
package com.valbelix.mqa.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * App-wide settings in the default shared preferences. A value is stored under the type it is
 * given, and read back under the type of the default passed in.
 */
public class PrefUtils {

    public static void saveToPrefs(Context context, String key, Object value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other value, including null, is stored as its String.valueOf text, so a Float
            // 1.5 is stored as "1.5" and null as "null".
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static <T> T getFromPrefs(Context context, String key, T defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(prefs.getBoolean(key, (Boolean) defaultValue));
        } else if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(prefs.getInt(key, (Integer) defaultValue));
        } else if (defaultValue instanceof Long) {
            return (T) Long.valueOf(prefs.getLong(key, (Long) defaultValue));
        }
        // A String or null default ends up here, and a default of any other type, such as a Float,
        // makes this cast throw. Reading a key under another type than it was saved with, such as
        // an Integer 5 read with a String default, makes SharedPreferences throw
        // ClassCastException.
        return (T) prefs.getString(key, (String) defaultValue);
    }
}
