/*
 * Holds one photo record as plain fields with getters and setters, and is serializable so the
 * whole record can be passed or stored as one object. Nothing is checked or derived here, so each
 * getter returns exactly what was last set.
 */
package com.valbelix.mqa.models;

import java.io.Serializable;

/**
 * A factory photo of a Factory Evaluation, with its FactoryImageType index and severity.
 */
public class FactoryImage implements Serializable {
    /**
     * id is a primitive long, so it reads 0 until set; auditId is the only link from the photo to
     * its audit.
     */
    private long id;
    private String auditId;
    /**
     * type is a bare int and severity free text, and neither is validated here, so callers must
     * keep both within the values they expect.
     */
    private int type;
    private String severity;
    private String imageUrl;
    private String comments;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAuditId() {
        return auditId;
    }

    public void setAuditId(String auditId) {
        this.auditId = auditId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSeverity() {
        return severity;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
