// Stand-in for SquareCamera's ImageUtility, which is not served here: the folder the camera
// writes its photos to, and a new unique photo file in it.
package com.desmond.squarecamera;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageUtility {

    /** <external files dir, or files dir if there is none>/SquareCamera, created if missing. */
    public static File getMediaStorageDir(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) base = context.getFilesDir();
        File dir = new File(base, "SquareCamera");
        dir.mkdirs();
        return dir;
    }

    private static long lastSecond;

    /**
     * IMG_<yyyyMMdd_HHmmss>.jpg in that folder. Photos are moved away once taken, so a later one
     * in the same second takes the next second's name rather than the same one.
     */
    public static synchronized File getMediaStorageFile(Context context) {
        lastSecond = Math.max(System.currentTimeMillis() / 1000, lastSecond + 1);
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(lastSecond * 1000));
        return new File(getMediaStorageDir(context), "IMG_" + stamp + ".jpg");
    }
}
