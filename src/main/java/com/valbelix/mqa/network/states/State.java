/*
 * Upload pipeline stages in the order run walks them. Each carries a string resource id, and
 * UploadJob maps each one to its handler.
 */
package com.valbelix.mqa.network.states;

import com.valbelix.mqa.R;

public enum State {
    STARTED(R.string.state_started),
    IMAGE_UPLOAD(R.string.state_imagesupload),
    REPORT_UPLOAD(R.string.state_reportupload),
    FINISHED(R.string.state_finished);

    private int res;

    State(int res) {
        this.res = res;
    }

    public int getRes() {
        return res;
    }


}
