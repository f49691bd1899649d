/*
 * Collects vendor and auditor signatures for a schedule's audit and queues the audit for upload.
 * show() passes the Schedule and its audit id, and onCreateDialog reloads the schedule by that id
 * if the field is null. The positive button's handler is replaced once the dialog is shown, so
 * onPositiveButtonClicked alone decides whether the dialog closes. When both pads are signed, it
 * writes each signature to a JPEG file and stores the file names in the audit's results. It then
 * resets four preference flags and calls upload, which inserts a STARTED Upload row, starts
 * UploadService and finishes the host activity.
 */
package com.valbelix.mqa.fragments.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.valbelix.mqa.R;
import com.valbelix.mqa.Tasks.UploadService;
import com.valbelix.mqa.models.Result;
import com.valbelix.mqa.models.Schedule;
import com.valbelix.mqa.models.Upload;
import com.valbelix.mqa.network.NetworkError;
import com.valbelix.mqa.network.states.State;
import com.valbelix.mqa.providers.ResultContentProvider;
import com.valbelix.mqa.providers.SchedulesContentProvider;
import com.valbelix.mqa.providers.UploadContentProvider;
import com.valbelix.mqa.utils.AppUtils;
import com.valbelix.mqa.utils.PrefUtils;
import com.valbelix.mqa.views.widgets.CustomSnackBar;

import java.io.File;
import java.io.IOException;

public class SignatureDialogFragment extends DialogFragment {

    public static final String TAG = SignatureDialogFragment.class.getSimpleName();

    /**
     * Bound in onCreateDialog and nulled in onDestroyView; onPositiveButtonClicked reads both to
     * check for and extract the signatures.
     */
    @Bind(R.id.signature_pad_vendor) SignaturePad mSignaturePadVendor;
    @Bind(R.id.signature_pad_auditor) SignaturePad mSignaturePadAuditor;
    /**
     * Read without a null check in onPositiveButtonClicked and upload, so it must be set or
     * reloaded before the dialog is used.
     */
    private Schedule schedule;

    public static SignatureDialogFragment newInstance() {
        return new SignatureDialogFragment();
    }

    public static void show(FragmentManager fragmentManager, Schedule schedule) {
        SignatureDialogFragment dialogFragment = newInstance();
        dialogFragment.setSchedule(schedule);
        // A dialog the system recreates reads the schedule again by this id.
        Bundle args = new Bundle();
        args.putString("audit_id", schedule.getAuditId());
        dialogFragment.setArguments(args);
        dialogFragment.show(fragmentManager, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (schedule == null) {
            // Needed after recreation, since only the arguments survive.
            schedule = SchedulesContentProvider.getSchedule(getActivity(), getArguments().getString("audit_id"));
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_signature, null, false);
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_title, null);
        TextView tvTitle = (TextView) headerView.findViewById(android.R.id.text1);
        tvTitle.setText(R.string.sign_and_submit);
        ButterKnife.bind(this, view);
        // Both buttons start with null listeners. Cancel keeps AlertDialog's default dismiss, and
        // Submit gets its own handler in onShow.
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setCustomTitle(headerView)
                .setView(view)
                .setPositiveButton(R.string.submit, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // Replaces the default positive button handling so the dialog stays open until both pads are signed.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // AlertDialog creates its buttons only when the dialog is shown, so getButton
                // would return null before onShow.
                Button btn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                // Setting the button's own listener bypasses AlertDialog's automatic dismiss, so
                // only this.dismiss() in onPositiveButtonClicked closes the dialog.
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onPositiveButtonClicked();
                    }
                });
            }
        });
        return alertDialog;
    }

    /**
     * After clear() the pad reports isEmpty, so Submit stays blocked until the pad is signed
     * again.
     */
    @OnClick(R.id.txt_sign_vendor_clear)
    public void onSignturePadVendorClearClick() {
        mSignaturePadVendor.clear();
    }

    @OnClick(R.id.txt_sign_auditor_clear)
    public void onSignturePadAuditorClearClick() {
        mSignaturePadAuditor.clear();
    }

    /**
     * Does nothing while either pad is empty. After a save that fails with an IOException, it
     * shows a toast and leaves the dialog open. After a successful save, it resets the flags,
     * queues the upload and closes the dialog.
     */
    private void onPositiveButtonClicked() {
        try {
            // Returning here leaves the dialog open and shows no message.
            if (mSignaturePadVendor.isEmpty() || mSignaturePadAuditor.isEmpty()) {
                return;
            }

            // Each signature's result row is looked up by the audit id and a signature question id
            // taken from string resources.
            Result signatureVendor = ResultContentProvider.get(getActivity(), schedule.getAuditId(), getString(R.string.signature_vendor_id));
            Result signatureAuditor = ResultContentProvider.get(getActivity(), schedule.getAuditId(), getString(R.string.signature_auditor_id));
            // Each signature gets its own file for this audit. Only the file's name, not its path,
            // is stored in the result.
            File vendorSignFile = AppUtils.getRandomMediaStorageFile(getActivity(), schedule.getAuditId());
            Bitmap vendorSignBitmap = mSignaturePadVendor.getSignatureBitmap();
            AppUtils.saveBitmapToJPG(vendorSignBitmap, vendorSignFile);
            File auditorSignFile = AppUtils.getRandomMediaStorageFile(getActivity(), schedule.getAuditId());
            Bitmap auditorSignBitmap = mSignaturePadAuditor.getSignatureBitmap();
            AppUtils.saveBitmapToJPG(auditorSignBitmap, auditorSignFile);
            // The values are set only after both writes succeed. An IOException in either write
            // skips the save, so the stored results stay unchanged.
            signatureVendor.setValue(vendorSignFile.getName());
            signatureAuditor.setValue(auditorSignFile.getName());
            ResultContentProvider.save(getActivity(), signatureVendor, signatureAuditor);
        } catch (IOException ex) {
            // Nothing is queued: the dialog stays open to try again.
            CustomSnackBar.showToast(getActivity(), getString(R.string.problem_occured));
            return;
        }
        // Reached only after the results are saved. The four flags are set to false before the
        // upload is queued.
        PrefUtils.saveToPrefs(getActivity(), "mes_updated", false);
        PrefUtils.saveToPrefs(getActivity(), "vis_updated", false);
        PrefUtils.saveToPrefs(getActivity(), "size_updated", false);
        PrefUtils.saveToPrefs(getActivity(), "summary_verified", false);
        upload();
        // upload() has already called finish on the host activity, and the dialog is dismissed as
        // well.
        this.dismiss();
    }

    /**
     * Builds a fresh Upload for the audit with progress and total at 0, state STARTED and no
     * error. The row is inserted into UploadContentProvider before UploadService is started.
     */
    void upload() {
        Upload upload = new Upload();
        upload.setAuditId(schedule.getAuditId());
        upload.setFactoryName(schedule.getFactoryName());
        upload.setAuditDate(schedule.getAuditDate());
        upload.setProgress(0L);
        upload.setTotal(0L);
        upload.setState(State.STARTED);
        upload.setError(NetworkError.NO_ERROR);
        UploadContentProvider.insert(getActivity(), upload);
        getActivity().startService(new Intent(getActivity(), UploadService.class));
        getActivity().finish();
    }

    public Schedule getSchedule() {
        return schedule;
    }

    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears both pad fields through the generated ViewBinder.
        ButterKnife.unbind(this);
    }
}
