/*
 * Receives the bytes sent so far and the total byte count.
 */
package com.valbelix.mqa.common;

public interface ProgressListener {
        void progress(long distance, long totalBytes);
}
