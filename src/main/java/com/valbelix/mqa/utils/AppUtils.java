package com.valbelix.mqa.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.FileProvider;
import android.util.Base64;

import com.valbelix.mqa.R;
import com.valbelix.mqa.log.LogReport;
import com.valbelix.mqa.models.User;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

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

    /**
     * A new, uniquely named JPEG file in the audit's folder.
     */
    public static File getRandomMediaStorageFile(Context context, String auditId) {
        return getMediaStorageFile(context, auditId, UUID.randomUUID() + ".jpg");
    }

    public static void saveBitmapToJPG(Bitmap bitmap, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            out.close();
        }
    }

    /**
     * Decodes the image at path, scaled down by a power of two to about width x height.
     */
    public static Bitmap ShrinkBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The position of value in the string array, ignoring case, or 0 when it is not there.
     */
    public static int getPosition(Context context, int arrayRes, String value) {
        String[] items = context.getResources().getStringArray(arrayRes);
        for (int i = 0; i < items.length; i++) {
            if (items[i].equalsIgnoreCase(value)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Opens an e-mail to support holding the device details, with the app's logs attached when
     * there are any.
     */
    public static void emailSupport(Activity activity) {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " - " + LogReport.getDeviceDetails(activity));
        email.putExtra(Intent.EXTRA_TEXT, LogReport.getDeviceInfo(activity));
        try {
            File logs = new File(LogReport.zipLogs(activity).getPath());
            email.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.valbelix.mqa", logs));
            email.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (IOException e) {
            // No logs written yet: the mail goes without them.
        }
        activity.startActivity(Intent.createChooser(email, activity.getString(R.string.action_email_support)));
    }
}
