/*
 * Takes, shows and removes two audit photos: an approved sample and an actual production shot.
 * Each is stored as a Result whose value is the photo's file name in the audit's media storage.
 * onActivityCreated loads both records and draws any stored photo with Picasso. Tapping a slot
 * checks camera permission on Android M and later, then starts the square camera activity with a
 * request code naming the slot. onActivityResult moves the returned photo into media storage,
 * shows it and saves its name. The delete buttons remove the file and the record and restore the
 * placeholder.
 */
package com.valbelix.mqa.fragments.qualityaudit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.desmond.squarecamera.CameraActivity;
import com.squareup.picasso.Picasso;
import com.valbelix.mqa.R;
import com.valbelix.mqa.models.Result;
import com.valbelix.mqa.models.Schedule;
import com.valbelix.mqa.providers.ResultContentProvider;
import com.valbelix.mqa.providers.SchedulesContentProvider;
import com.valbelix.mqa.utils.AppUtils;
import com.valbelix.mqa.utils.PermissionUtils;

import java.io.File;

public class ProductPictureFragment2 extends Fragment {

    /**
     * Request codes tell onActivityResult which slot a camera result belongs to. Code 1 is also
     * passed as the permission request code.
     */
    public static final int APPROVED_SAMPLE_IMAGE_REQUEST_CODE = 1;
    public static final int ACTUAL_SAMPLE_IMAGE_REQUEST_CODE = 2;

    @Bind(R.id.iv_approved_sample)
    ImageView mIvApprovedSample;
    @Bind(R.id.iv_actual_production)
    ImageView mIvActualProduction;

    @Bind(R.id.iv_approved_sample_delete)
    ImageButton mIvApprovedSampleDelete;
    @Bind(R.id.iv_actual_production_delete)
    ImageButton mIvActualProductionDelete;

    private Schedule schedule;

    /**
     * Loaded in onActivityCreated. All click and result handlers read them, so they must be set
     * before any of those run.
     */
    private Result resultApprovedSample;
    private Result resultActualProduction;

    public static ProductPictureFragment2 newInstance(Schedule schedule) {
        ProductPictureFragment2 fragment = new ProductPictureFragment2();
        fragment.setSchedule(schedule);
        // For a fragment the system recreates without the schedule.
        Bundle args = new Bundle();
        args.putString("audit_id", schedule.getAuditId());
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the system recreates the fragment this field is empty, and the schedule is read
        // back using the audit id saved in the arguments.
        if (schedule == null) {
            schedule = SchedulesContentProvider.getSchedule(getActivity(), getArguments().getString("audit_id"));
        }
        View view = inflater.inflate(R.layout.fragment_productpicture, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Each record is found by the audit id plus a per-slot id from string resources. The audit
        // id also names the folder that getMediaStorageFile resolves.
        resultApprovedSample = ResultContentProvider.get(getActivity(), schedule.getAuditId(),
                getString(R.string.product_picture_approved_sample_id));
        resultActualProduction = ResultContentProvider.get(getActivity(), schedule.getAuditId(),
                getString(R.string.product_picture_actual_production_id));

        //If sampled stored show sample
        if (!TextUtils.isEmpty(resultApprovedSample.getValue())) {
            File file = AppUtils.getMediaStorageFile(getActivity(), schedule.getAuditId(),
                    resultApprovedSample.getValue());
            // Scaled to image_size on both sides, so large camera files are not drawn at full
            // size.
            Picasso.with(getActivity())
                    .load(file)
                    .resizeDimen(R.dimen.image_size, R.dimen.image_size)
                    .into(mIvApprovedSample);
        }
        //If actual production stored show sample
        if (!TextUtils.isEmpty(resultActualProduction.getValue())) {
            File file = AppUtils.getMediaStorageFile(getActivity(), schedule.getAuditId(),
                    resultActualProduction.getValue());
            Picasso.with(getActivity())
                    .load(file)
                    .resizeDimen(R.dimen.image_size, R.dimen.image_size)
                    .into(mIvActualProduction);
        }
    }

    @OnClick(R.id.iv_approved_sample_delete)
    public void onClickApprovedSampleDelete() {
        // Does nothing when the slot has no stored file name. Otherwise it deletes the file first,
        // then the record, then shows the placeholder.
        if (!TextUtils.isEmpty(resultApprovedSample.getValue())) {
            File file = AppUtils.getMediaStorageFile(getActivity(), schedule.getAuditId(),
                    resultApprovedSample.getValue());
            file.delete();
            ResultContentProvider.delete(getActivity(), resultApprovedSample);
            mIvApprovedSample.setImageResource(R.drawable.add_image_placeholder);
        }
    }

    @OnClick(R.id.iv_actual_production_delete)
    public void onClickActualProdSampleDelete() {
        if (!TextUtils.isEmpty(resultActualProduction.getValue())) {
            File file = AppUtils.getMediaStorageFile(getActivity(), schedule.getAuditId(),
                    resultActualProduction.getValue());
            file.delete();
            ResultContentProvider.delete(getActivity(), resultActualProduction);
            mIvActualProduction.setImageResource(R.drawable.add_image_placeholder);
        }
    }

    @OnClick(R.id.iv_approved_sample)
    public void onClickApprovedSample() {
        int sdkVersion = Build.VERSION.SDK_INT;

        boolean isCameraGranted;
        // From Android M on, camera access needs a runtime grant. Without it this tap only asks
        // for permission, and the answer goes to the activity's onRequestPermissionsResult, not to
        // this fragment.
        if (sdkVersion >= Build.VERSION_CODES.M) {
            isCameraGranted = PermissionUtils.isPermissionGranted(getActivity(), Manifest.permission.CAMERA);
            if (isCameraGranted) {
                openApprovedSample();
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA}, APPROVED_SAMPLE_IMAGE_REQUEST_CODE);
            }
        } else {
            openApprovedSample();
        }
    }

    private void openApprovedSample() {
        // The camera starts only while this slot has no stored file name. A filled slot ignores
        // the tap.
        if (TextUtils.isEmpty(resultApprovedSample.getValue())) {
            Intent startCustomCameraIntent = new Intent(getActivity(), CameraActivity.class);
            startActivityForResult(startCustomCameraIntent, APPROVED_SAMPLE_IMAGE_REQUEST_CODE);
        }
    }

    @OnClick(R.id.iv_actual_production)
    public void onClickActualProdSample() {
        int sdkVersion = Build.VERSION.SDK_INT;

        boolean isCameraGranted;
        if (sdkVersion >= Build.VERSION_CODES.M) {
            isCameraGranted = PermissionUtils.isPermissionGranted(getActivity(), Manifest.permission.CAMERA);
            if (isCameraGranted) {
                openActualProduction();
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA}, APPROVED_SAMPLE_IMAGE_REQUEST_CODE);
            }
        } else {
            openActualProduction();
        }
    }

    private void openActualProduction() {
        if (TextUtils.isEmpty(resultActualProduction.getValue())) {
            Intent startCustomCameraIntent = new Intent(getActivity(), CameraActivity.class);
            startActivityForResult(startCustomCameraIntent, ACTUAL_SAMPLE_IMAGE_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed capture is ignored, and super is called only on RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == APPROVED_SAMPLE_IMAGE_REQUEST_CODE) {
                // The returned URI's path is used as a file path. Its last segment, such as
                // IMG_1.jpg from /cache/IMG_1.jpg, becomes the stored name.
                Uri photoUri = data.getData();
                data.getStringExtra("caption");
                File file = new File(photoUri.getPath());
                File newFile = AppUtils.getMediaStorageFile(getActivity(),
                        schedule.getAuditId(), photoUri.getLastPathSegment());
                // Moves the photo into the audit's media folder under the same name.
                // getMediaStorageFile can later rebuild its location from the audit id and the
                // stored name alone.
                file.renameTo(newFile);

                Picasso.with(getActivity())
                        .load(newFile)
                        .resizeDimen(R.dimen.image_size, R.dimen.image_size)
                        .into(mIvApprovedSample);

                // Only the file name is saved, not the full path. Loading and deleting rebuild the
                // path through getMediaStorageFile.
                resultApprovedSample.setValue(photoUri.getLastPathSegment());
                ResultContentProvider.save(getActivity(), resultApprovedSample);
            } else if (requestCode == ACTUAL_SAMPLE_IMAGE_REQUEST_CODE) {
                // The same steps as the approved slot, but for the actual-production view and
                // record.
                Uri photoUri = data.getData();
                File file = new File(photoUri.getPath());
                File newFile = AppUtils.getMediaStorageFile(getActivity(),
                        schedule.getAuditId(), photoUri.getLastPathSegment());
                file.renameTo(newFile);

                Picasso.with(getActivity())
                        .load(newFile)
                        .resizeDimen(R.dimen.image_size, R.dimen.image_size)
                        .into(mIvActualProduction);

                resultActualProduction.setValue(photoUri.getLastPathSegment());
                ResultContentProvider.save(getActivity(), resultActualProduction);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the view is destroyed, so the fragment drops its
        // references to the old view.
        ButterKnife.unbind(this);
    }

    public Schedule getSchedule() {
        return schedule;
    }

    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }

}
