package com.valbelix.mqa.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.valbelix.mqa.models.User;

import java.io.File;

import io.paperdb.Paper;

public class AppUtils {

    /**
     * The HTTP Basic credentials of the signed-in user, as the server expects them.
     */
    public static String getAuthorizationString(Context context) {
        User user = Paper.get("user", new User());
        return getAuthorizationString(user.getUserName(), user.getPassword());
    }

    public static String getAuthorizationString(String userName, String password) {
        String credentials = userName + ":" + password;
        return "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
    }

    /**
     * The folder that holds an audit's photos and signatures; the whole folder is uploaded.
     */
    public static File getMediaStorageDir(Context context, String auditId) {
        File root = context.getExternalFilesDir(null);
        File dir = new File(root != null ? root : context.getFilesDir(), "audits" + File.separator + auditId);
        dir.mkdirs();
        return dir;
    }

    public static File getMediaStorageFile(Context context, String auditId, String fileName) {
        return new File(getMediaStorageDir(context, auditId), fileName);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
