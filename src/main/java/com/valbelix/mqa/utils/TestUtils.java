/*
 * Copies the app database named qa to temp/qa.db on external storage, printing and otherwise
 * ignoring any IOException from FileUtils.copy.
 */
package com.valbelix.mqa.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class TestUtils {
    public static void copyDb(Context context){
        File dbSrc = context.getDatabasePath("qa");
        File root = new File(Environment.getExternalStorageDirectory() + File.separator + "temp" + File.separator);
        File dbdest = new File(root, "qa.db");
        try {
            FileUtils.copy(dbSrc, dbdest);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
