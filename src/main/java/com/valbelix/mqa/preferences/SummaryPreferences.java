/*
 * Keeps the inspection summary for three groups, pac, mes and vis, as strings in a private
 * SharedPreferences file. Each group stores a sample size, an allowed major value, an allowed
 * minor value and a result. Every getter returns null when its key was never set or has been
 * cleared. Every setter writes one key with commit, which writes synchronously and blocks the
 * caller. clearAll removes all twelve keys in one commit.
 */
package com.valbelix.mqa.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class SummaryPreferences {
    /**
     * Stored values are whatever strings callers pass; nothing here parses or checks them.
     */
    private static String PAC_SAMPLE_SIZE = "pac_sample_size";
    /**
     * Minor values are stored under the key ending in _major, and major values under the key
     * ending in _minor. Any code reading the file directly must use these exact strings.
     */
    private static final String PAC_ALLOWED_MINOR = "pac_allowed_major";
    private static final String PAC_ALLOWED_MAJOR = "pac_allowed_minor";
    private static final String PAC_RESULT = "pac_result";

    private static String MES_SAMPLE_SIZE = "mes_sample_size";
    /**
     * Same key pairing as the pac group: minor under mes_allowed_major, major under
     * mes_allowed_minor.
     */
    private static final String MES_ALLOWED_MINOR = "mes_allowed_major";
    private static final String MES_ALLOWED_MAJOR = "mes_allowed_minor";
    private static final String MES_RESULT = "mes_result";

    private static String VIS_SAMPLE_SIZE = "vis_sample_size";
    /**
     * Same key pairing again: minor under vis_allowed_major, major under vis_allowed_minor.
     */
    private static final String VIS_ALLOWED_MINOR = "vis_allowed_major";
    private static final String VIS_ALLOWED_MAJOR = "vis_allowed_minor";
    private static final String VIS_RESULT = "vis_result";

    /**
     * Every instance opens the same named file, so a value set through one instance is seen by
     * another in the same app.
     */
    private SharedPreferences sharedPreferences;

    public SummaryPreferences(Context context) {
        // MODE_PRIVATE limits the file to this app's own user id.
        sharedPreferences = context.getSharedPreferences("qa_summary_preferences", Context.MODE_PRIVATE);
    }

    public String getPacSampleSize() {
        // The null default lets callers tell an unset value apart from an empty string.
        return sharedPreferences.getString(PAC_SAMPLE_SIZE, null);
    }

    public void setPacSampleSize(String pacSampleSize) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Putting null removes the key, so the matching getter returns null again.
        editor.putString(PAC_SAMPLE_SIZE, pacSampleSize);
        // commit returns whether the write reached storage; that boolean is not checked here.
        editor.commit();
    }

    /**
     * Reads the key held in PAC_ALLOWED_MAJOR, whose stored name is pac_allowed_minor.
     */
    public String getPacAllowedMajor() {
        return sharedPreferences.getString(PAC_ALLOWED_MAJOR, null);
    }

    public void setPacAllowedMajor(String pacAllowedMajor) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PAC_ALLOWED_MAJOR, pacAllowedMajor);
        editor.commit();
    }

    public String getPacAllowedMinor() {
        return sharedPreferences.getString(PAC_ALLOWED_MINOR, null);
    }

    public void setPacAllowedMinor(String pacAllowedMinor) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PAC_ALLOWED_MINOR, pacAllowedMinor);
        editor.commit();
    }

    /**
     * Callers must use the getter's name as spelled, with the capital A in PAc.
     */
    public String getPAcResult() {
        return sharedPreferences.getString(PAC_RESULT, null);
    }

    public void setPacResult(String pacResult) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PAC_RESULT, pacResult);
        editor.commit();
    }

    /**
     * The mes and vis getters and setters below follow the same pattern: one key each, null when
     * absent, one commit per set.
     */
    public String getMesSampleSize() {
        return sharedPreferences.getString(MES_SAMPLE_SIZE, null);
    }

    public void setMesSampleSize(String mesSampleSize) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(MES_SAMPLE_SIZE, mesSampleSize);
        editor.commit();
    }

    public String getMesAllowedMajor() {
        return sharedPreferences.getString(MES_ALLOWED_MAJOR, null);
    }

    public void setMesAllowedMajor(String mesAllowedMajor) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(MES_ALLOWED_MAJOR, mesAllowedMajor);
        editor.commit();
    }

    public String getMesAllowedMinor() {
        return sharedPreferences.getString(MES_ALLOWED_MINOR, null);
    }

    public void setMesAllowedMinor(String mesAllowedMinor) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(MES_ALLOWED_MINOR, mesAllowedMinor);
        editor.commit();
    }

    public String getMesResult() {
        return sharedPreferences.getString(MES_RESULT, null);
    }

    public void setMesResult(String mesResult) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(MES_RESULT, mesResult);
        editor.commit();
    }

    public String getVisSampleSize() {
        return sharedPreferences.getString(VIS_SAMPLE_SIZE, null);
    }

    public void setVisSampleSize(String visSampleSize) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(VIS_SAMPLE_SIZE, visSampleSize);
        editor.commit();
    }

    public String getVisAllowedMajor() {
        return sharedPreferences.getString(VIS_ALLOWED_MAJOR, null);
    }

    public void setVisAllowedMajor(String visAllowedMajor) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(VIS_ALLOWED_MAJOR, visAllowedMajor);
        editor.commit();
    }

    public String getVisAllowedMinor() {
        return sharedPreferences.getString(VIS_ALLOWED_MINOR, null);
    }

    public void setVisAllowedMinor(String visAllowedMinor) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(VIS_ALLOWED_MINOR, visAllowedMinor);
        editor.commit();
    }

    public String getVisResult() {
        return sharedPreferences.getString(VIS_RESULT, null);
    }

    public void setVisResult(String visResult) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(VIS_RESULT, visResult);
        editor.commit();
    }

    /**
     * All removals go through one editor, so the twelve keys disappear together in one write.
     * Other keys in the file, if any, are left in place.
     */
    public void clearAll() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(PAC_SAMPLE_SIZE);
        editor.remove(PAC_ALLOWED_MAJOR);
        editor.remove(PAC_ALLOWED_MINOR);
        editor.remove(PAC_RESULT);
        editor.remove(MES_SAMPLE_SIZE);
        editor.remove(MES_ALLOWED_MAJOR);
        editor.remove(MES_ALLOWED_MINOR);
        editor.remove(MES_RESULT);
        editor.remove(VIS_SAMPLE_SIZE);
        editor.remove(VIS_ALLOWED_MAJOR);
        editor.remove(VIS_ALLOWED_MINOR);
        editor.remove(VIS_RESULT);
        editor.commit();
    }
}
