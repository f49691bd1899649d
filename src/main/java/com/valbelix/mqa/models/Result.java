package com.valbelix.mqa.models;

import java.io.Serializable;

/**
 * One answer of an audit: the value stored under a form id. A negative id marks an answer not
 * yet stored.
 */
public class Result implements Serializable {
    private long id;
    private String auditId;
    private String formId;
    private String value;

    public Result() {
    }

    public Result(long id, String auditId, String formId, String value) {
        this.id = id;
        this.auditId = auditId;
        this.formId = formId;
        this.value = value;
    }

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

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
