/*
 * Two shared string constants; one value is lowercase, the other uppercase.
 */
package com.valbelix.mqa.utils;

public interface Constants {
    String ADMIN = "admin";
    String AUDITOR_IN_CHARGE = "AUDITORINCHARGE";
}
