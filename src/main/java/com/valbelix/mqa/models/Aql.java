/*
 * Plain data holder with a category, minimum and maximum lot size, an aqlType value, sample size,
 * allowed minor and major defect counts and created/modified times, each exposed through a getter
 * and setter. Equality and hashing depend on only three of these fields.
 */
package com.valbelix.mqa.models;

public class Aql {
    private long id;

    private String category;

    /**
     * Lot size bounds are set independently; nothing here checks that minLotSize does not exceed
     * maxLotSize.
     */
    private int minLotSize;

    private int maxLotSize;

    private double aqlType;

    private int sampleSize;

    private int allowedMinorDefects;

    private int allowedMajorDefects;

    private long createdOn;

    private long modifiedOn;

    public int getMinLotSize() {
        return minLotSize;
    }

    public void setMinLotSize(int minLotSize) {
        this.minLotSize = minLotSize;
    }

    public int getMaxLotSize() {
        return maxLotSize;
    }

    public void setMaxLotSize(int maxLotSize) {
        this.maxLotSize = maxLotSize;
    }

    public double getAqlType() {
        return aqlType;
    }

    public void setAqlType(double aqlType) {
        this.aqlType = aqlType;
    }

    public void setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
    }

    public int getSampleSize() {
        return sampleSize;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getAllowedMinorDefects() {
        return allowedMinorDefects;
    }

    public void setAllowedMinorDefects(int allowedMinorDefects) {
        this.allowedMinorDefects = allowedMinorDefects;
    }

    public int getAllowedMajorDefects() {
        return allowedMajorDefects;
    }

    public void setAllowedMajorDefects(int allowedMajorDefects) {
        this.allowedMajorDefects = allowedMajorDefects;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public long getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(long createdOn) {
        this.createdOn = createdOn;
    }

    public long getModifiedOn() {
        return modifiedOn;
    }

    public void setModifiedOn(long modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    /**
     * Compares only id, createdOn and modifiedOn; category, lot sizes, aqlType, sample size and
     * defect limits are ignored, so objects differing only there are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Aql aql = (Aql) o;

        return id == aql.id
                && createdOn == aql.createdOn
                && modifiedOn == aql.modifiedOn;

    }

    @Override
    public int hashCode() {
        // Folds each 64-bit field into 32 bits by XORing its high half onto its low half, as
        // Long.hashCode does; e.g. id 0x100000001 gives 0x100000000, which casts to 0. Fields
        // combine with the usual multiplier 31 and match those equals compares, so equal objects
        // hash equally.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (int) (createdOn ^ (createdOn >>> 32));
        result = 31 * result + (int) (modifiedOn ^ (modifiedOn >>> 32));
        return result;
    }
}
