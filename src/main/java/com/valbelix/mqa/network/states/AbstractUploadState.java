/*
 * Base type for the upload pipeline's states. Each step method does nothing by default, so a state
 * overrides only the step it handles and reports its State.
 */
package com.valbelix.mqa.network.states;

import com.valbelix.mqa.exceptions.UploadStateException;

public abstract class AbstractUploadState {
    public void start() throws UploadStateException {
    }

    public void uploadImages() throws UploadStateException {
    }

    public void uploadReport() throws UploadStateException {
    }

    public void finish() throws UploadStateException {
    }

    public abstract State getState();
}
