/*
 * Converts day, month and year counts to milliseconds, and formats epoch milliseconds as text
 * through four shared SimpleDateFormat instances that use the default locale and time zone.
 */
package com.valbelix.mqa.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtils {

    /**
     * hh is the 12-hour clock, so it is paired with the AM/PM marker a.
     */
    static SimpleDateFormat timeFormat=new SimpleDateFormat("hh:mm a");
    static SimpleDateFormat monthFormat=new SimpleDateFormat("MMM yyyy");
    static SimpleDateFormat dayMonthFormat=new SimpleDateFormat("dd MMM yyyy");
    static SimpleDateFormat dayMonthTimeFormat=new SimpleDateFormat("dd MMM hh:mm:ss a");

    public static long getDaysInMillis(long days) {
        return days*24*60*60*1000;
    }

    /**
     * A month is fixed at 30 days, so getMonthsInMillis(1) is 2,592,000,000.
     */
    public static long getMonthsInMillis(long months) {
        return getDaysInMillis(30)*months;
    }

    /**
     * A year is twelve 30-day months, or 360 days: getYearsInMillis(1) is 31,104,000,000.
     */
    public static long getYearsInMillis(long years) {
        return getMonthsInMillis(12)*years;
    }

    public static String monthFormat(long timeInMillis){
        return monthFormat.format(new Date(timeInMillis));
    }

    public static String timeFormat(long timeInMillis){
        return timeFormat.format(new Date(timeInMillis));
    }

    public static String dayMonthFormat(long timeInMillis){
        return dayMonthFormat.format(new Date(timeInMillis));
    }
    public static String dayMonthTimeFormat(long timeInMillis){
        return dayMonthTimeFormat.format(new Date(timeInMillis));
    }


}
