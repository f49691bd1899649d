/*
 * Sorts Retrofit failures into four categories, each carrying a string resource id for a
 * user-facing message.
 */
package com.valbelix.mqa.network;

import com.valbelix.mqa.R;

import java.net.HttpURLConnection;

import retrofit.RetrofitError;

public enum NetworkError {
    NO_ERROR(R.string.error_message_no_error),
    NETWORK(R.string.error_message_network),
    AUTHENTICATION(R.string.error_message_login),
    UNEXPECTED(R.string.error_message_unexpected);

    int res;

    NetworkError(int res) {
        this.res = res;
    }

    /**
     * Network failures become NETWORK. HTTP and conversion failures become AUTHENTICATION on
     * status 401 and UNEXPECTED on any other status. Every other kind falls to UNEXPECTED, so
     * NO_ERROR is never returned here.
     */
    public static NetworkError getError(RetrofitError error) {
        NetworkError networkError;
        switch (error.getKind()) {
            case NETWORK:
                networkError = NETWORK;
                break;
            case HTTP:
            case CONVERSION:
                networkError = error.getResponse().getStatus() == HttpURLConnection.HTTP_UNAUTHORIZED ? AUTHENTICATION : UNEXPECTED;
                break;
            default:
                networkError = UNEXPECTED;
        }
        return networkError;
    }

    public int getRes() {
        return res;
    }
}
