/*
 * Wraps a file as a Retrofit TypedFile upload body that reports its progress. writeTo copies the
 * file to the output stream in chunks of up to 4096 bytes. For each chunk it gives the listener
 * the running byte count and the file length taken when the object was built.
 */
package com.valbelix.mqa.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import retrofit.mime.TypedFile;

public class CountingTypedFile extends TypedFile {
        private static final int    BUFFER_SIZE = 4096;
        private final        ProgressListener listener;
        private              long   total       = 0;

        public CountingTypedFile(String mimeType, File file, ProgressListener listener) {
                super(mimeType, file);
                // The length is read once, so a file that changes size later will not match the
                // count.
                total = file.length();
                this.listener = listener;
        }

        @Override
        public void writeTo(OutputStream out) throws IOException {
                byte[] buffer = new byte[BUFFER_SIZE];
                FileInputStream in = new FileInputStream(super.file());
                long distance = 0;
                try {
                        while (true) {
                                int read = in.read(buffer);
                                if (read == -1) {
                                        break;
                                }

                                distance += read;
                                // Called before each chunk is written, with the running total. For
                                // a 10000-byte file with full reads, the calls are 4096, 8192 and
                                // 10000. An empty file makes no calls.
                                this.listener.progress(distance, total);
                                out.write(buffer, 0, read);
                        }
                } finally {
                        // The input is closed even when a write or the listener throws.
                        in.close();
                }
        }
}
