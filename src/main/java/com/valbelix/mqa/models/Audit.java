/*
 * Mutable record of one audit: identifiers, three people as User (auditor, auditor in charge,
 * vendor), the factory, audit type, brand, category and style code list, plus free-text fields, a
 * numeric status, audit date, result, revoked result, last-modified time and size. Each field is
 * private with a plain getter and setter that do no validation or defaulting. Reference fields
 * start as null and numeric ones as 0 until set.
 */
package com.valbelix.mqa.models;

import java.util.List;

public class Audit {
    private String auditId;
    private String reportId;
    /**
     * auditor and auditorIncharge are separate User references; setting one never changes the
     * other.
     */
    private User auditor;
    private User auditorIncharge;
    private User vendor;
    private Factory factory;
    private AuditType auditType;
    private Brand brand;
    private String goldSealNo;
    private String productType;
    private String seasonAndYear;
    private Category category;
    /**
     * Stored as the exact list passed in, so later changes to that list show through
     * getStylecodes.
     */
    private List<Stylecode> stylecodes;
    /**
     * status is a raw int with no named values or range check here.
     */
    private int status;
    /**
     * auditDate and lastModified are plain longs; the class applies no conversion to them.
     */
    private long auditDate;
    /**
     * result and revokedResult are independent strings; setting one leaves the other as it was.
     */
    private String result;
    private String revokedResult;
    private long lastModified;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getRevokedResult() {
        return revokedResult;
    }

    public void setRevokedResult(String revokedResult) {
        this.revokedResult = revokedResult;
    }

    /**
     * size is declared after the result accessors but is an ordinary private field with its own
     * getter and setter below.
     */
    private String size;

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

    public User getAuditor() {
        return auditor;
    }

    public void setAuditor(User auditor) {
        this.auditor = auditor;
    }

    public User getVendor() {
        return vendor;
    }

    public void setVendor(User vendor) {
        this.vendor = vendor;
    }

    public Factory getFactory() {
        return factory;
    }

    public void setFactory(Factory factory) {
        this.factory = factory;
    }

    public AuditType getAuditType() {
        return auditType;
    }

    public void setAuditType(AuditType auditType) {
        this.auditType = auditType;
    }

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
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

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this audit's list.
     */
    public List<Stylecode> getStylecodes() {
        return stylecodes;
    }

    public void setStylecodes(List<Stylecode> stylecodes) {
        this.stylecodes = stylecodes;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getAuditDate() {
        return auditDate;
    }

    public void setAuditDate(long auditDate) {
        this.auditDate = auditDate;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public User getAuditorIncharge() {
        return auditorIncharge;
    }

    /**
     * Stores the reference as given; null is accepted.
     */
    public void setAuditorIncharge(User auditorIncharge) {
        this.auditorIncharge = auditorIncharge;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
