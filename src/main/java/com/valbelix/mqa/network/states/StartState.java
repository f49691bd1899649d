/*
 * First upload step. It sets the audit's schedule status to waiting, then hands the job to the
 * image upload stage.
 */
package com.valbelix.mqa.network.states;

import com.valbelix.mqa.exceptions.UploadStateException;
import com.valbelix.mqa.models.Status;
import com.valbelix.mqa.providers.SchedulesContentProvider;

public class StartState extends AbstractUploadState {

    private UploadJob job;

    public StartState(UploadJob job) {
        this.job = job;
    }

    @Override
    public void start() throws UploadStateException {
        SchedulesContentProvider.setStatus(job.getContext(), job.getUpload().getAuditId(), Status.Value.WAITING.getValue());
        // Advancing here makes the next call in UploadJob.run, uploadImages, reach
        // UploadImagesState instead of a no-op default.
        job.setState(State.IMAGE_UPLOAD);
    }

    @Override
    public State getState() {
        return State.STARTED;
    }
}
