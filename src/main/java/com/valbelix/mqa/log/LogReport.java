/*
 * Builds text describing the device and app for support reports, and packs the log directory into
 * a zip archive in the external cache directory. zipLogs takes the directory and archive name from
 * LogUtil and returns a file Uri to the archive.
 */
package com.valbelix.mqa.log;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.valbelix.mqa.utils.AppUtils;
import com.valbelix.mqa.utils.ZipUtils;

import java.io.File;
import java.io.IOException;

public class LogReport {

    /**
     * Returns five newline-terminated lines: model, OS release, brand, build user and the app
     * version from AppUtils.
     */
    public static String getDeviceInfo(Context context) {
        StringBuilder deviceDetails = new StringBuilder();
        deviceDetails.append("Model - " + Build.MODEL).append("\n")
                .append("Android - v" + Build.VERSION.RELEASE).append("\n")
                .append("Brand - " + Build.BRAND).append("\n")
                .append("User - " + Build.USER).append("\n")
                .append("App - v" + AppUtils.getVersion(context)).append("\n");
        return deviceDetails.toString();
    }

    public static String getDeviceDetails(Context context) {
        return Build.MODEL + ", v" + Build.VERSION.RELEASE;
    }

    /**
     * Each call targets the same archive name, LogUtil.Log.COMPRESSED_LOGS_FILE, and any
     * IOException from zipping reaches the caller.
     */
    public static Uri zipLogs(Context context) throws IOException {
        File zipFilePath = new File(context.getExternalCacheDir(), LogUtil.Log.COMPRESSED_LOGS_FILE);
        ZipUtils.zipDir(LogUtil.getLogDir(context).getAbsolutePath(),
                zipFilePath.getAbsolutePath());
        return Uri.fromFile(zipFilePath);
    }
}
