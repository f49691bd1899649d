/*
 * Builds a Report from the audit's stored results, defects, style codes and factory images, plus
 * the schedule's size. It then submits the report through RestApi with the user's credentials. The
 * returned status code is logged at SEVERE level. On success the job moves to FINISHED. Any
 * exception thrown inside the submit block is wrapped in UploadStateException for UploadJob to
 * record.
 */
package com.valbelix.mqa.network.states;

import com.google.gson.Gson;
import com.valbelix.mqa.exceptions.UploadStateException;
import com.valbelix.mqa.log.LogUtil;
import com.valbelix.mqa.models.Defect;
import com.valbelix.mqa.models.FactoryImage;
import com.valbelix.mqa.models.Report;
import com.valbelix.mqa.models.Result;
import com.valbelix.mqa.models.Schedule;
import com.valbelix.mqa.models.Status;
import com.valbelix.mqa.models.Stylecode;
import com.valbelix.mqa.models.User;
import com.valbelix.mqa.network.RestApi;
import com.valbelix.mqa.providers.DefectContentProvider;
import com.valbelix.mqa.providers.FactoryImagesContentProvider;
import com.valbelix.mqa.providers.ResultContentProvider;
import com.valbelix.mqa.providers.SchedulesContentProvider;
import com.valbelix.mqa.providers.StylecodeContentProvider;

import java.util.List;
import java.util.logging.Level;

import retrofit.RetrofitError;

public class UploadReportState extends AbstractUploadState {
    private UploadJob job;

    public UploadReportState(UploadJob job) {
        this.job = job;
    }

    @Override
    public void uploadReport() throws UploadStateException {
        User user = job.getUser();
        Report report = new Report();
        // All four lists and the schedule are looked up by the same audit id taken from the job's
        // Upload.
        List<Result> results = ResultContentProvider.get(job.getContext(), job.getUpload().getAuditId());
        report.setResults(results);
        List<Defect> defects = DefectContentProvider.get(job.getContext(), job.getUpload().getAuditId());
        report.setDefects(defects);
        List<Stylecode> stylecodes = StylecodeContentProvider.get(job.getContext(), job.getUpload().getAuditId());
        report.setStylecodes(stylecodes);
        List<FactoryImage> factoryImages = FactoryImagesContentProvider.get(job.getContext(), job.getUpload().getAuditId());
        report.setFactoryImages(factoryImages);

        Schedule schedule = SchedulesContentProvider.getSchedule(job.getContext(), job.getUpload().getAuditId());

        new Gson().toJson(report);

        // The size is sent as a string; concatenating with an empty literal turns a size of 40
        // into "40".
        report.setSize(schedule.getSize()+"");

        try {
            Status status = RestApi.service(user.getUserName(), user.getPassword()).submitReport(report);
            LogUtil.log(job.getContext(), Level.SEVERE, status.getCode());
        } catch (RetrofitError e) {
            throw new UploadStateException(e);
        } catch (Exception e) {
            LogUtil.log(job.getContext(), Level.SEVERE, e);
            throw new UploadStateException(e);
        }

        // Persisting FINISHED makes the following finish() call in UploadJob.run reach
        // FinishState.
        job.setState(State.FINISHED);
    }

    @Override
    public State getState() {
        return State.REPORT_UPLOAD;
    }
}
