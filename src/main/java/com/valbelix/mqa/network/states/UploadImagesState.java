/*
 * Zips the audit's media folder and posts the archive through RestApi with the user's credentials,
 * saving progress on the Upload while bytes go out. On success the job moves to REPORT_UPLOAD. On
 * a network or I/O failure the error is wrapped in UploadStateException, so UploadJob records it
 * and skips the remaining steps.
 */
package com.valbelix.mqa.network.states;

import com.desmond.squarecamera.ImageUtility;
import com.valbelix.mqa.common.CountingTypedFile;
import com.valbelix.mqa.common.ProgressListener;
import com.valbelix.mqa.exceptions.UploadStateException;
import com.valbelix.mqa.log.LogUtil;
import com.valbelix.mqa.models.Upload;
import com.valbelix.mqa.models.User;
import com.valbelix.mqa.network.RestApi;
import com.valbelix.mqa.providers.UploadContentProvider;
import com.valbelix.mqa.utils.AppUtils;
import com.valbelix.mqa.utils.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import retrofit.RetrofitError;

public class UploadImagesState extends AbstractUploadState implements ProgressListener {
    private UploadJob job;

    public UploadImagesState(UploadJob job) {
        this.job = job;
    }

    @Override
    public void uploadImages() throws UploadStateException {
        User user = job.getUser();
        File dir = AppUtils.getMediaStorageDir(job.getContext(), job.getUpload().getAuditId());
        // The archive is named after the audit id, for example 17.zip for audit 17, and placed in
        // the directory ImageUtility returns rather than in the folder being zipped.
        File zipedFile = new File(ImageUtility.getMediaStorageDir(job.getContext()), job.getUpload().getAuditId() + ".zip");
        try {
            ZipUtils.zipDir(dir.getAbsolutePath(), zipedFile.getAbsolutePath());
            // Passing this as the listener routes the upload's progress callbacks to progress()
            // below.
            CountingTypedFile file = new CountingTypedFile("multipart/form-data", zipedFile, this);
            RestApi.service(user.getUserName(), user.getPassword()).upload(file);
        } catch (RetrofitError e) {
            throw new UploadStateException(e);
        } catch (IOException e) {
            LogUtil.log(job.getContext(), Level.SEVERE, e);
            throw new UploadStateException(e);
        }

        // Reached only when upload returns without throwing. setState persists REPORT_UPLOAD, so a
        // later run resumes at the report step without re-sending images.
        job.setState(State.REPORT_UPLOAD);
    }

    @Override
    public void progress(long progress, long total) {
        Upload upload = job.getUpload();
        upload.setProgress(progress);
        upload.setTotal(total);
        UploadContentProvider.save(job.getContext(), upload);
    }

    @Override
    public State getState() {
        return State.IMAGE_UPLOAD;
    }
}
