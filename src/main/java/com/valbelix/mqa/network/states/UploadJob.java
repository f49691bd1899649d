/*
 * Singleton that drives one upload through its stages. run resolves the Upload's saved stage to a
 * state object and calls start, uploadImages, uploadReport and finish in that order. Each state
 * acts only in its own method and then calls setState to advance, so the later calls land on the
 * next state. A run resumed at IMAGE_UPLOAD therefore skips start. The first UploadStateException
 * stops the chain and saves the upload with a network error.
 */
package com.valbelix.mqa.network.states;

import android.content.Context;

import com.valbelix.mqa.exceptions.UploadStateException;
import com.valbelix.mqa.models.Upload;
import com.valbelix.mqa.models.User;
import com.valbelix.mqa.network.NetworkError;
import com.valbelix.mqa.providers.UploadContentProvider;

import io.paperdb.Paper;

public class UploadJob {
    private static final UploadJob _instance = new UploadJob();
    private Context context;
    private AbstractUploadState state;
    private Upload upload;
    private User user;
    /**
     * One handler per stage, each bound to this job. They hold no per-run data themselves and read
     * context, upload and user through the job's fields.
     */
    private AbstractUploadState startState = new StartState(UploadJob.this);
    private AbstractUploadState uploadImagesState = new UploadImagesState(UploadJob.this);
    private AbstractUploadState uploadReportState = new UploadReportState(UploadJob.this);
    private AbstractUploadState finishState = new FinishState(UploadJob.this);

    public static UploadJob getInstance() {
        return _instance;
    }

    public void run(Context context, Upload upload) {
        this.context = context;
        this.upload = upload;
        // The user is read from Paper storage on every run. If none is saved, an empty User is
        // used.
        user = Paper.get("user", new User());
        state = getState(upload.getState());
        try {
            state.start();
            state.uploadImages();
            state.uploadReport();
            state.finish();
        } catch (UploadStateException e) {
            // The stage saved by the last successful setState is kept, so the next run retries
            // from the failing step.
            upload.setError(NetworkError.NETWORK);
            UploadContentProvider.save(context, upload);
        }

    }

    public AbstractUploadState getState() {
        return state;
    }

    public void setState(AbstractUploadState state) {
        this.state = state;
    }

    /**
     * Saves the new stage on the Upload before switching handlers, so a crash or failure later
     * leaves the record at the last stage reached.
     */
    public void setState(State state) {
        upload.setState(state);
        UploadContentProvider.save(context, upload);
        setState(getState(state));
    }

    public Upload getUpload() {
        return upload;
    }

    public User getUser() {
        return user;
    }

    public AbstractUploadState getState(State state) {
        switch (state) {
            case STARTED:
                return startState;
            case IMAGE_UPLOAD:
                return uploadImagesState;
            case REPORT_UPLOAD:
                return uploadReportState;
            case FINISHED:
                return finishState;
            default:
                // Reached only if State gains a value that this switch does not list.
                throw new IllegalStateException();
        }
    }

    public Context getContext() {
        return context;
    }
}
