/*
 * Joins strings with ", ", skipping null and empty parts.
 */
package com.valbelix.mqa.utils;

import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

public class StringUtils {
    public static final String join(String... parts) {
        List<String> list = new LinkedList<>();
        for (String part: parts) {
            if (!TextUtils.isEmpty(part)) {
                list.add(part);
            }
        }
        // For join("a", null, "b") the list text "[a, b]" loses its outer brackets, giving "a, b".
        return list.toString().replaceAll("(^\\[|\\]$)", "");
    }
}
