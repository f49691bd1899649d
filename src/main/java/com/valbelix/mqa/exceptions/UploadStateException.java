/*
 * Checked exception that can carry a NetworkError. The two NetworkError constructors set it, and
 * the Throwable constructors leave it null.
 */
package com.valbelix.mqa.exceptions;

import com.valbelix.mqa.network.NetworkError;

public class UploadStateException extends Exception {
        NetworkError networkError;

        public UploadStateException(NetworkError networkError) {
                this.networkError = networkError;
        }

        public UploadStateException(NetworkError networkError, String detailMessage) {
                super(detailMessage);
                this.networkError = networkError;
        }

        public UploadStateException(String detailMessage, Throwable throwable) {
                super(detailMessage, throwable);
        }

        public UploadStateException(Throwable throwable) {
                super(throwable);
        }
}
