/*
 * Three defect severity levels, each paired with the string resource id of its label;
 * DefectDetails uses MAJOR as its default.
 */
package com.valbelix.mqa.models;

import com.valbelix.mqa.R;

public enum DefectSeverity {
    CRITICAL(R.string.defect_critical),
    MAJOR(R.string.defect_major),
    MINOR(R.string.defect_minor);

    int res;

    DefectSeverity(int res) {
        this.res = res;
    }

    public int getRes() {
        return res;
    }
}
