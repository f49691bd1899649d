package com.valbelix.mqa.utils;

import android.content.Context;
import android.util.Base64;

import com.valbelix.mqa.models.User;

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
}
