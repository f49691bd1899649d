/*
 * Bundles an audit id, a sample id, a defect category, a severity, a list of defects and a list of
 * stylecodes into one Android Parcelable so the set can travel in an Intent or a Bundle.
 * writeToParcel flattens the fields in a fixed order, the Parcel constructor reads them back in
 * that same order, and CREATOR lets the platform rebuild instances through that constructor.
 */
package com.valbelix.mqa.fragments.qualityaudit.qualityanddefects;

import android.os.Parcel;
import android.os.Parcelable;

import com.valbelix.mqa.models.Defect;
import com.valbelix.mqa.models.Stylecode;

import java.util.List;

public class DefectDetails implements Parcelable {
    private String auditId;
    /**
     * Zero when the object is built through the three-argument constructor.
     */
    private long sampleId;
    private String defectCategory;
    /**
     * Neither public constructor sets this, so it stays null until setDefects. writeTypedList
     * writes a null list as a marker, and createTypedArrayList reads that marker back as null.
     */
    private List<Defect> defects;
    /**
     * Only setSeverity or the Parcel constructor fills this, so it is null after either public
     * constructor.
     */
    private String severity;
    private List<Stylecode> stylecodes;

    public List<Stylecode> getStylecodes() {
        return stylecodes;
    }

    public void setStylecodes(List<Stylecode> stylecodes) {
        this.stylecodes = stylecodes;
    }

    public String getSeverity() {
        return severity;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }

    public String getDefectCategory() {
        return defectCategory;
    }

    public void setDefectCategory(String defectCategory) {
        this.defectCategory = defectCategory;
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

    public List<Defect> getDefects() {
        return defects;
    }

    public void setDefects(List<Defect> defects) {
        this.defects = defects;
    }


    /**
     * Delegates with a sampleId of 0.
     */
    public DefectDetails(String auditId, String defectCategory, List<Stylecode> stylecodes) {
        this(auditId, 0, defectCategory, stylecodes);
    }

    public DefectDetails(String auditId, long sampleId, String defectCategory, List<Stylecode> stylecodes) {
        this.auditId = auditId;
        this.sampleId = sampleId;
        this.defectCategory = defectCategory;
        this.stylecodes = stylecodes;
    }


    /**
     * Must read in exactly the order writeToParcel writes: severity, category, audit id, sample
     * id, defects, stylecodes. Swapping two of the string reads would silently exchange their
     * values, and misplacing the long would shift every later read.
     */
    protected DefectDetails(Parcel in) {
        severity = in.readString();
        defectCategory = in.readString();
        auditId = in.readString();
        sampleId = in.readLong();
        defects = in.createTypedArrayList(Defect.CREATOR);
        stylecodes = in.createTypedArrayList(Stylecode.CREATOR);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(severity);
        dest.writeString(defectCategory);
        dest.writeString(auditId);
        dest.writeLong(sampleId);
        dest.writeTypedList(defects);
        dest.writeTypedList(stylecodes);
    }

    /**
     * Required by Parcelable; getParcelable and getParcelableExtra use it to rebuild instances
     * through the protected constructor.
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
}
