/*
 * Final upload step. It marks the audit's schedule as submitted and deletes the pending upload
 * record from its content provider.
 */
package com.valbelix.mqa.network.states;

import com.valbelix.mqa.exceptions.UploadStateException;
import com.valbelix.mqa.models.Status;
import com.valbelix.mqa.providers.SchedulesContentProvider;
import com.valbelix.mqa.providers.UploadContentProvider;

public class FinishState extends AbstractUploadState {
    private UploadJob job;

    public FinishState(UploadJob job) {
        this.job = job;
    }

    @Override
    public void finish() throws UploadStateException {
        SchedulesContentProvider.setStatus(job.getContext(), job.getUpload().getAuditId(), Status.Value.SUBMITTED.getValue());
        UploadContentProvider.delete(job.getContext(), job.getUpload());
    }

    @Override
    public State getState() {
        return State.FINISHED;
    }
}
