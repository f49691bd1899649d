/*
 * Declares a single callback, delete, taking no arguments and returning nothing.
 */
package com.valbelix.mqa.fragments.qualityaudit.qualityanddefects;

public interface Delete {
    void delete();
}
