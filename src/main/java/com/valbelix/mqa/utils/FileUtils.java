/*
 * Copies one file byte for byte through an 8 KB buffer, closing both streams even when reading or
 * writing fails.
 */
package com.valbelix.mqa.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Copies src to dst, creating dst's folder when missing.
     */
    public static void copy(File src, File dst) throws IOException {
        // getParentFile returns null when dst has no parent path, so dst must include a folder or
        // this line throws.
        dst.getParentFile().mkdirs();
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                byte[] buffer = new byte[8192];
                int read;
                // read returns -1 at the end of the file, which ends the loop.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
