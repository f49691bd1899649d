/*
 * Holds summary figures for one audit in three parallel groups, pac, mes and vis. Each group has
 * allowed major and minor counts, a result, a sample size, and updated versions of the result and
 * sample size. It is a plain mutable bean with no logic: every field is private and is reached
 * through a getter and setter pair. Nothing checks ranges or keeps the groups consistent with each
 * other.
 */
package com.valbelix.mqa.models;

public class SummaryData {
    /**
     * Numeric id of this record, separate from the text audit_id.
     */
    private long id;
    private String audit_id;
    /**
     * Start of the pac group; the mes and vis groups below repeat the same six fields, so a field
     * added to one group has no counterpart in the others unless it is added there too.
     */
    private int pacAllowedMajor;
    private int pacAllowedMinor;
    /**
     * No constructor assigns it, so it stays null until setPacResult is called, while the int
     * fields start at 0.
     */
    private String pacResult;
    private int pacSampleSize;
    /**
     * The updated result is an int, while the base result is a String, so the two result fields
     * are not interchangeable.
     */
    private int pacResultUpdated;
    private int pacSampleSizeUpdated;

    private int mesAllowedMajor;
    private int mesAllowedMinor;
    /**
     * A String like pacResult, null until set.
     */
    private String mesResult;
    private int mesSampleSize;
    /**
     * An int, unlike mesResult.
     */
    private int mesResultUpdated;
    private int mesSampleSizeUpdated;

    private int visAllowedMajor;
    private int visAllowedMinor;
    /**
     * A String like the other two base results.
     */
    private String visResult;
    private int visSampleSize;
    /**
     * An int, unlike visResult.
     */
    private int visResultUpdated;
    private int visSampleSizeUpdated;



    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAudit_id() {
        return audit_id;
    }

    public void setAudit_id(String audit_id) {
        this.audit_id = audit_id;
    }

    public int getPacAllowedMajor() {
        return pacAllowedMajor;
    }

    public void setPacAllowedMajor(int pacAllowedMajor) {
        this.pacAllowedMajor = pacAllowedMajor;
    }

    public int getPacAllowedMinor() {
        return pacAllowedMinor;
    }

    public void setPacAllowedMinor(int pacAllowedMinor) {
        this.pacAllowedMinor = pacAllowedMinor;
    }

    public String getPacResult() {
        return pacResult;
    }

    public void setPacResult(String pacResult) {
        this.pacResult = pacResult;
    }

    /**
     * Returns the int updated value, not the String from getPacResult.
     */
    public int getPacResultUpdated() {
        return pacResultUpdated;
    }

    public void setPacResultUpdated(int pacResultUpdated) {
        this.pacResultUpdated = pacResultUpdated;
    }

    public int getPacSampleSize() {
        return pacSampleSize;
    }

    public void setPacSampleSize(int pacSampleSize) {
        this.pacSampleSize = pacSampleSize;
    }
    public int getPacSampleSizeUpdated() {
        return pacSampleSizeUpdated;
    }

    public void setPacSampleSizeUpdated(int pacSampleSizeUpdated) {
        this.pacSampleSizeUpdated = pacSampleSizeUpdated;
    }

    public int getMesAllowedMajor() {
        return mesAllowedMajor;
    }

    public void setMesAllowedMajor(int mesAllowedMajor) {
        this.mesAllowedMajor = mesAllowedMajor;
    }

    public int getMesAllowedMinor() {
        return mesAllowedMinor;
    }

    public void setMesAllowedMinor(int mesAllowedMinor) {
        this.mesAllowedMinor = mesAllowedMinor;
    }

    public String getMesResult() {
        return mesResult;
    }

    public void setMesResult(String mesResult) {
        this.mesResult = mesResult;
    }

    /**
     * Returns the int updated value, not the String from getMesResult.
     */
    public int getMesResultUpdated() {
        return mesResultUpdated;
    }

    public void setMesResultUpdated(int mesResultUpdated) {
        this.mesResultUpdated = mesResultUpdated;
    }

    public int getMesSampleSize() {
        return mesSampleSize;
    }

    public void setMesSampleSize(int mesSampleSize) {
        this.mesSampleSize = mesSampleSize;
    }
    public int getMesSampleSizeUpdated() {
        return mesSampleSizeUpdated;
    }

    public void setMesSampleSizeUpdated(int mesSampleSizeUpdated) {
        this.mesSampleSizeUpdated = mesSampleSizeUpdated;
    }

    public int getVisAllowedMajor() {
        return visAllowedMajor;
    }

    public void setVisAllowedMajor(int visAllowedMajor) {
        this.visAllowedMajor = visAllowedMajor;
    }

    public int getVisAllowedMinor() {
        return visAllowedMinor;
    }

    public void setVisAllowedMinor(int visAllowedMinor) {
        this.visAllowedMinor = visAllowedMinor;
    }

    public String getVisResult() {
        return visResult;
    }

    public void setVisResult(String visResult) {
        this.visResult = visResult;
    }

    /**
     * Returns the int updated value, not the String from getVisResult.
     */
    public int getVisResultUpdated() {
        return visResultUpdated;
    }

    public void setVisResultUpdated(int visResultUpdated) {
        this.visResultUpdated = visResultUpdated;
    }

    public int getVisSampleSize() {
        return visSampleSize;
    }

    public void setVisSampleSize(int visSampleSize) {
        this.visSampleSize = visSampleSize;
    }

    public int getVisSampleSizeUpdated() {
        return visSampleSizeUpdated;
    }

    public void setVisSampleSizeUpdated(int visSampleSizeUpdated) {
        this.visSampleSizeUpdated = visSampleSizeUpdated;
    }

}
