/*
 * Packs a folder tree into one zip file. zipDir opens the output and hands the root folder to add,
 * which walks the tree depth first. Each file becomes one entry, named by its path relative to the
 * root with "/" separators.
 */
package com.valbelix.mqa.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * Writes every file under sourceDir into a new zip at zipFile, named by its path inside
     * sourceDir.
     */
    public static void zipDir(String sourceDir, String zipFile) throws IOException {
        File source = new File(sourceDir);
        new File(zipFile).getParentFile().mkdirs();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile));
        try {
            add(zip, source, "");
        } finally {
            zip.close();
        }
    }

    private static void add(ZipOutputStream zip, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        // listFiles gives null when dir is not a readable folder; then nothing is added, so a
        // missing source yields an empty zip.
        if (files == null) {
            return;
        }
        byte[] buffer = new byte[8192];
        for (File file : files) {
            if (file.isDirectory()) {
                // Folders get no entries of their own, only their files do, for example "a/b.jpg",
                // so empty folders are left out.
                add(zip, file, prefix + file.getName() + "/");
                continue;
            }
            zip.putNextEntry(new ZipEntry(prefix + file.getName()));
            InputStream in = new FileInputStream(file);
            try {
                for (int read; (read = in.read(buffer)) > 0; ) {
                    zip.write(buffer, 0, read);
                }
            } finally {
                in.close();
            }
            zip.closeEntry();
        }
    }
}
