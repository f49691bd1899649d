/*
 * Parcelable bundle for a defect entry, carrying an audit id, category, severity, style codes,
 * defects, sample id, defect code, image uri, uuid, an opMode and an isFinshedProductAudit value,
 * so it can travel between Android components inside a Parcel. Each public constructor sets
 * severity to "MAJOR", the name of DefectSeverity.MAJOR, so a new object starts as major until
 * setSeverity changes it. The Parcel constructor and writeToParcel read and write the eleven
 * fields in the same order and types; adding a field means changing both in step.
 */
package com.valbelix.mqa.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DefectDetails implements Parcelable {

    private String severity;
    private String category;
    private String auditId;
    private List<Stylecode> stylecodes;
    private List<Defect> defects;
    private long sampleId;
    private String defectCode;
    private String imageUri;
    private String uuid;
    private int opMode;
    private int isFinshedProductAudit;

    /**
     * Forwards with sampleId 0; isFinshedProductAudit stays 0.
     */
    public DefectDetails(String auditId, String category, List<Stylecode> stylecodes, List<Defect> defects, int opMode) {
        this(auditId, category, 0, stylecodes, defects, opMode);
    }

    /**
     * Same as above but with defects null.
     */
    public DefectDetails(String auditId, String category, List<Stylecode> stylecodes, int opMode) {
        this(auditId, category, 0, stylecodes, null, opMode);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; any mismatch would misalign
     * every later read.
     */
    protected DefectDetails(Parcel in) {
        severity = in.readString();
        category = in.readString();
        auditId = in.readString();
        // Each list is rebuilt as a new ArrayList using the element type's CREATOR; a list written
        // as null reads back as null.
        stylecodes = in.createTypedArrayList(Stylecode.CREATOR);
        defects = in.createTypedArrayList(Defect.CREATOR);
        sampleId = in.readLong();
        defectCode = in.readString();
        imageUri = in.readString();
        uuid = in.readString();
        opMode = in.readInt();
        isFinshedProductAudit = in.readInt();
    }

    /**
     * Parcelable requires this static field; Android uses it to rebuild single instances and
     * arrays from a Parcel.
     */
    public static final Creator<DefectDetails> CREATOR = new Creator<DefectDetails>() {
        @Override
        public DefectDetails createFromParcel(Parcel in) {
            return new DefectDetails(in);
        }

        @Override
        public DefectDetails[] newArray(int size) {
            return new DefectDetails[size];
        }
    };

    /**
     * Main constructor the two shorter ones forward to; severity comes from the enum's default
     * toString, which is its name.
     */
    public DefectDetails(String auditId, String category, long sampleId, List<Stylecode> stylecodes, List<Defect> defects, int opMode) {
        this.auditId = auditId;
        this.category = category;
        this.sampleId = sampleId;
        this.stylecodes = stylecodes;
        this.defects = defects;
        this.severity = DefectSeverity.MAJOR.toString();
        this.opMode = opMode;
    }

    /**
     * Leaves category, style codes, sampleId, opMode and isFinshedProductAudit at null or 0.
     */
    public DefectDetails(String auditId, List<Defect> defects) {
        this.auditId = auditId;
        this.defects = defects;
        this.severity = DefectSeverity.MAJOR.toString();
    }

    /**
     * Sets no style codes or defects, so both lists stay null.
     */
    public DefectDetails(String auditId, String category, int isFinishedProductAudit, int opMode) {
        this.auditId = auditId;
        this.category = category;
        this.severity = DefectSeverity.MAJOR.toString();
        this.opMode = opMode;
        this.isFinshedProductAudit = isFinishedProductAudit;
    }

    /**
     * Like the constructor above, with an explicit sampleId.
     */
    public DefectDetails(String auditId, String category, long sampleId, int isFinishedProductAudit, int opMode) {
        this.auditId = auditId;
        this.category = category;
        this.sampleId = sampleId;
        this.severity = DefectSeverity.MAJOR.toString();
        this.opMode = opMode;
        this.isFinshedProductAudit = isFinishedProductAudit;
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

    public String getAuditId() {
        return auditId;
    }

    public void setAuditId(String auditId) {
        this.auditId = auditId;
    }

    public List<Stylecode> getStylecodes() {
        return stylecodes;
    }

    public void setStylecodes(List<Stylecode> stylecodes) {
        this.stylecodes = stylecodes;
    }

    public List<Defect> getDefects() {
        return defects;
    }

    public void setDefects(List<Defect> defects) {
        this.defects = defects;
    }

    public long getSampleId() {
        return sampleId;
    }

    public void setSampleId(long sampleId) {
        this.sampleId = sampleId;
    }

    public String getDefectCode() {
        return defectCode;
    }

    public void setDefectCode(String defectCode) {
        this.defectCode = defectCode;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getOpMode() {
        return opMode;
    }

    public void setOpMode(int opMode) {
        this.opMode = opMode;
    }

    public int getIsFinshedProductAudit() {
        return isFinshedProductAudit;
    }

    public void setIsFinshedProductAudit(int isFinshedProductAudit) {
        this.isFinshedProductAudit = isFinshedProductAudit;
    }

    /**
     * 0 means the contents hold no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the format the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(severity);
        dest.writeString(category);
        dest.writeString(auditId);
        // writeTypedList accepts null lists, which read back as null.
        dest.writeTypedList(stylecodes);
        dest.writeTypedList(defects);
        dest.writeLong(sampleId);
        dest.writeString(defectCode);
        dest.writeString(imageUri);
        dest.writeString(uuid);
        dest.writeInt(opMode);
        dest.writeInt(isFinshedProductAudit);
    }
}
