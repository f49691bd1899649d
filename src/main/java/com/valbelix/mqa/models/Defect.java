package com.valbelix.mqa.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One defect found in a sample. The defects of a sample share its sample id.
 */
public class Defect implements Parcelable, Serializable {
    private long id;
    private String auditId;
    private long sampleId;
    private String stylecode;
    private long stylecodeId;
    private String severity;
    private String category;
    private String defectCode;
    private String imageUrl;
    private String comments;

    public Defect() {
    }

    protected Defect(Parcel in) {
        id = in.readLong();
        auditId = in.readString();
        sampleId = in.readLong();
        stylecode = in.readString();
        stylecodeId = in.readLong();
        severity = in.readString();
        category = in.readString();
        defectCode = in.readString();
        imageUrl = in.readString();
        comments = in.readString();
    }

    public static final Creator<Defect> CREATOR = new Creator<Defect>() {
        @Override
        public Defect createFromParcel(Parcel in) {
            return new Defect(in);
        }

        @Override
        public Defect[] newArray(int size) {
            return new Defect[size];
        }
    };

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

    public long getSampleId() {
        return sampleId;
    }

    public void setSampleId(long sampleId) {
        this.sampleId = sampleId;
    }

    public String getStylecode() {
        return stylecode;
    }

    public void setStylecode(String stylecode) {
        this.stylecode = stylecode;
    }

    public long getStylecodeId() {
        return stylecodeId;
    }

    public void setStylecodeId(long stylecodeId) {
        this.stylecodeId = stylecodeId;
    }

    public String getSeverity() {
        return severity;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDefectCode() {
        return defectCode;
    }

    public void setDefectCode(String defectCode) {
        this.defectCode = defectCode;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(auditId);
        dest.writeLong(sampleId);
        dest.writeString(stylecode);
        dest.writeLong(stylecodeId);
        dest.writeString(severity);
        dest.writeString(category);
        dest.writeString(defectCode);
        dest.writeString(imageUrl);
        dest.writeString(comments);
    }
}
