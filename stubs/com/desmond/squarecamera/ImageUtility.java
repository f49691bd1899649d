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

    /** IMG_<yyyyMMdd_HHmmss_SSS>.jpg in that folder, with _1, _2... added if the name is taken. */
    public static File getMediaStorageFile(Context context) {
        File dir = getMediaStorageDir(context);
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        File file = new File(dir, "IMG_" + stamp + ".jpg");
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, "IMG_" + stamp + "_" + i + ".jpg");
        }
        return file;
    }
}
