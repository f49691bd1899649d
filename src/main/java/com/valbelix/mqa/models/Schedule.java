/*
 * Keeps one audit row as a flat, mutable set of fields, with the factory, vendor and brand details
 * copied in beside the audit's own. Every field is set and read on its own, and none is derived
 * from another, so nothing keeps related fields in step. Unset strings read as null and unset
 * numbers as 0. Unlike the serializable models, it does not implement Serializable, so it cannot
 * travel in a Bundle or Intent as a Serializable.
 */
package com.valbelix.mqa.models;

/**
 * An audit as the schedules list keeps it: the audit with its factory, vendor and brand details
 * flattened into one row.
 */
public class Schedule {
    /**
     * auditId and reportId are separate strings, and nothing here links or checks them, so either
     * may be null while the other is set.
     */
    private String auditId;
    private String reportId;
    /**
     * auditDate is a bare long, stored and returned unchanged; no unit or time zone conversion
     * happens here, so readers must use the same unit as the writer.
     */
    private long auditDate;
    /**
     * auditType is free text rather than an enum, so any value is accepted, including null.
     */
    private String auditType;
    /**
     * The vendor fields are copies held on the row; changing them here changes only this object.
     */
    private String vendorCode;
    private String vendorFullName;
    private String vendorContactNo;
    private String vendorEmail;
    /**
     * The factory address is split into separate strings; factoryPincode is a string, so leading
     * zeros are kept.
     */
    private String factoryCode;
    private String factoryName;
    private String factoryAddressLine1;
    private String factoryAddressLine2;
    private String factoryCity;
    private String factoryPincode;
    /**
     * Latitude and longitude are primitives that start at 0.0, so a row whose location was never
     * set reads as the point 0.0, 0.0 rather than as missing.
     */
    private double factoryLatitude;
    private double factoryLongitude;
    /**
     * factoryRiskLevel is free text, and no fixed set of levels is enforced here.
     */
    private String factoryRiskLevel;
    /**
     * factoryValidUpto, like auditDate, is a bare long with no unit applied; if it was never set,
     * it reads as 0.
     */
    private long factoryValidUpto;
    private String brandName;
    private String subBrandName;
    private String goldSealNo;
    /**
     * productType is a plain string here, not the ProductType model.
     */
    private String productType;
    private String seasonAndYear;
    private String productComplexityLevel;
    private String category;
    /**
     * stylecodes holds all the style codes in one string, and nothing in this class splits or
     * joins it.
     */
    private String stylecodes;
    /**
     * lastModified changes only through its own setter; the other setters do not touch it.
     */
    private long lastModified;
    /**
     * status and size are unchecked ints that default to 0, so 0 cannot be told apart from never
     * set.
     */
    private int status;
    private int size;
    /**
     * userId and auditorName are stored separately, and setting one does not update the other.
     */
    private String userId;
    private String auditorName;

    public String getAuditId() {
        return auditId;
    }

    public void setAuditId(String auditId) {
        this.auditId = auditId;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public long getAuditDate() {
        return auditDate;
    }

    public void setAuditDate(long auditDate) {
        this.auditDate = auditDate;
    }

    public String getAuditType() {
        return auditType;
    }

    public void setAuditType(String auditType) {
        this.auditType = auditType;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public void setVendorCode(String vendorCode) {
        this.vendorCode = vendorCode;
    }

    public String getVendorFullName() {
        return vendorFullName;
    }

    public void setVendorFullName(String vendorFullName) {
        this.vendorFullName = vendorFullName;
    }

    public String getVendorContactNo() {
        return vendorContactNo;
    }

    public void setVendorContactNo(String vendorContactNo) {
        this.vendorContactNo = vendorContactNo;
    }

    public String getVendorEmail() {
        return vendorEmail;
    }

    public void setVendorEmail(String vendorEmail) {
        this.vendorEmail = vendorEmail;
    }

    public String getFactoryCode() {
        return factoryCode;
    }

    public void setFactoryCode(String factoryCode) {
        this.factoryCode = factoryCode;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getFactoryAddressLine1() {
        return factoryAddressLine1;
    }

    public void setFactoryAddressLine1(String factoryAddressLine1) {
        this.factoryAddressLine1 = factoryAddressLine1;
    }

    public String getFactoryAddressLine2() {
        return factoryAddressLine2;
    }

    public void setFactoryAddressLine2(String factoryAddressLine2) {
        this.factoryAddressLine2 = factoryAddressLine2;
    }

    public String getFactoryCity() {
        return factoryCity;
    }

    public void setFactoryCity(String factoryCity) {
        this.factoryCity = factoryCity;
    }

    public String getFactoryPincode() {
        return factoryPincode;
    }

    public void setFactoryPincode(String factoryPincode) {
        this.factoryPincode = factoryPincode;
    }

    public double getFactoryLatitude() {
        return factoryLatitude;
    }

    public void setFactoryLatitude(double factoryLatitude) {
        this.factoryLatitude = factoryLatitude;
    }

    public double getFactoryLongitude() {
        return factoryLongitude;
    }

    public void setFactoryLongitude(double factoryLongitude) {
        this.factoryLongitude = factoryLongitude;
    }

    public String getFactoryRiskLevel() {
        return factoryRiskLevel;
    }

    public void setFactoryRiskLevel(String factoryRiskLevel) {
        this.factoryRiskLevel = factoryRiskLevel;
    }

    public long getFactoryValidUpto() {
        return factoryValidUpto;
    }

    public void setFactoryValidUpto(long factoryValidUpto) {
        this.factoryValidUpto = factoryValidUpto;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSubBrandName() {
        return subBrandName;
    }

    public void setSubBrandName(String subBrandName) {
        this.subBrandName = subBrandName;
    }

    public String getGoldSealNo() {
        return goldSealNo;
    }

    public void setGoldSealNo(String goldSealNo) {
        this.goldSealNo = goldSealNo;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getSeasonAndYear() {
        return seasonAndYear;
    }

    public void setSeasonAndYear(String seasonAndYear) {
        this.seasonAndYear = seasonAndYear;
    }

    public String getProductComplexityLevel() {
        return productComplexityLevel;
    }

    public void setProductComplexityLevel(String productComplexityLevel) {
        this.productComplexityLevel = productComplexityLevel;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getStylecodes() {
        return stylecodes;
    }

    public void setStylecodes(String stylecodes) {
        this.stylecodes = stylecodes;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAuditorName() {
        return auditorName;
    }

    public void setAuditorName(String auditorName) {
        this.auditorName = auditorName;
    }
}
