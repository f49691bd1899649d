/*
 * Three defect categories, each tied to the string resource id of its display label, read through
 * getRes().
 */
package com.valbelix.mqa.models;

import com.valbelix.mqa.R;

public enum DefectCategory {
    VISUALQUALITY(R.string.defect_category_visual), PACAUDIT(R.string.defect_category_pacaudit), MEASUREMENT(R.string.defect_category_measurement);

    int res;

    DefectCategory(int res) {
        this.res = res;
    }

    public int getRes() {
        return res;
    }
}
