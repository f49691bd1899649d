/*
 * Shows the standards section of a quality audit: eight items, each with a status spinner, a
 * comments box and a photo thumbnail, backed by Result records stored per audit id. The inner
 * Standards object loads these records in onActivityCreated and fills the views from them. On save
 * it copies spinner and text values back and writes them in one batch. Tapping a thumbnail opens
 * the square camera with a per-item request code. onActivityResult stores the photo's file name in
 * that item's image Result, saves it at once, moves the file into the audit's media folder and
 * shows it. Delete buttons remove the file and its record.
 */
package com.valbelix.mqa.fragments.qualityaudit;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.desmond.squarecamera.CameraActivity;
import com.squareup.picasso.Picasso;
import com.valbelix.mqa.R;
import com.valbelix.mqa.fragments.common.FragmentDataHandler;
import com.valbelix.mqa.models.Result;
import com.valbelix.mqa.models.Schedule;
import com.valbelix.mqa.providers.ResultContentProvider;
import com.valbelix.mqa.providers.SchedulesContentProvider;
import com.valbelix.mqa.utils.AppUtils;
import com.valbelix.mqa.utils.PermissionUtils;
import com.valbelix.mqa.views.widgets.CustomSnackBar;

import java.io.File;

/**
 * Implements FragmentDataHandler so a host can ask whether to show a save button and can trigger a
 * save without touching views. Both that path and the menu path end in Standards.saveAll.
 */
public class StandardsFragment extends Fragment implements FragmentDataHandler {
    /**
     * Fields are package-private so the generated ViewBinder can assign them. They are null before
     * onCreateView binds them and again after onDestroyView unbinds them.
     */
    @Bind(R.id.spinner_standards_labels_trim_status)
    Spinner mSpinnerLabelsTrimStatus;
    @Bind(R.id.et_standards_labels_trim_comments)
    EditText mEditTextLabelsTrimComments;
    @Bind(R.id.spinner_standards_fabric_test_report_status)
    Spinner mSpinnerFabricTestReportStatus;
    @Bind(R.id.et_standards_fabric_test_report_comments)
    EditText mEditTextFabricTestReportComments;
    @Bind(R.id.spinner_standards_garment_test_report_status)
    Spinner mSpinnerGarmentTestReportStatus;
    @Bind(R.id.et_standards_garment_test_report_comments)
    EditText mEditTextGarmentTestReportComments;
    @Bind(R.id.spinner_standards_teck_pack_status)
    Spinner mSpinnerTeckPackStatus;
    @Bind(R.id.et_standards_teck_pack_comments)
    EditText mEditTextTeckPackComments;
    @Bind(R.id.spinner_standards_gold_seal_sample_status)
    Spinner mSpinnerGoldSealSampleStatus;
    @Bind(R.id.et_standards_gold_seal_sample_comments)
    EditText mEditTextGoldSealSampleComments;
    @Bind(R.id.spinner_standards_color_or_wash_status)
    Spinner mSpinnerColorOrWashStatus;
    @Bind(R.id.et_standards_color_or_wash_comments)
    EditText mEditTextColorOrWashComments;
    @Bind(R.id.spinner_standards_po_or_wo_copy_status)
    Spinner mSpinnerPoOrWoCopyStatus;
    @Bind(R.id.et_standards_po_or_wo_comments)
    EditText mEditTextPoOrWoComments;
    @Bind(R.id.spinner_standards_bom_status)
    Spinner mSpinnerStandardsBomStatus;
    @Bind(R.id.et_standards_bom_comments)
    EditText mEditTextBomComments;
    /**
     * Thumbnails double as camera buttons. Their click handlers are the open* methods below, and
     * each shows either the stored photo or a newly taken one.
     */
    @Bind(R.id.iv_standards_labels_trim)
    ImageView iv_standards_labels_trim;
    @Bind(R.id.iv_standards_fabric_test_report)
    ImageView iv_standards_fabric_test_report;
    @Bind(R.id.iv_standards_garment_test_report)
    ImageView iv_standards_garment_test_report;
    @Bind(R.id.iv_standards_teck_pack)
    ImageView iv_standards_teck_pack;
    @Bind(R.id.iv_standards_gold_seal_sample)
    ImageView iv_standards_gold_seal_sample;
    @Bind(R.id.iv_standards_color_or_wash)
    ImageView iv_standards_color_or_wash;
    @Bind(R.id.iv_standards_po_or_wo)
    ImageView iv_standards_po_or_wo;
    @Bind(R.id.iv_standards_bom)
    ImageView iv_standards_bom;

    /**
     * Request codes tie each camera launch to the item whose Result and thumbnail receive the
     * photo. onActivityResult matches on them, so they must stay distinct. openCamera also uses
     * the value 1 as its permission request code.
     */
    public static final int LABELS_AND_TRIM_COMMENTS_REQUEST_CODE = 1;
    public static final int FABRIC_TEST_REPORT_REQUEST_CODE = 2;
    public static final int GARMENT_TEST_REPORT_REQUEST_CODE = 3;
    public static final int TECK_PACK_REQUEST_CODE = 4;
    public static final int GOLD_SEAL_SAMPLE_REQUEST_CODE = 5;
    public static final int COLOUR_OR_WASH_REQUEST_CODE = 6;
    public static final int PO_OR_WO_REQUEST_CODE = 7;
    public static final int BOM_REQUEST_CODE = 8;

    /**
     * Created in onActivityCreated and null before then. Every save, delete and camera result goes
     * through it.
     */
    private Standards standards;

    /**
     * Root of the inflated layout, replaced on each onCreateView.
     */
    private View view;
    /**
     * Its audit id keys both the Result records and the media file paths used for photos.
     */
    private Schedule schedule;

    /**
     * The schedule is kept in a field and its audit id in the arguments bundle; onCreateView reads
     * the schedule again from that id when the field is empty.
     */
    public static StandardsFragment newInstance(Schedule schedule) {
        StandardsFragment standardsFragment = new StandardsFragment();
        standardsFragment.setSchedule(schedule);
        // For a fragment the system recreates without the schedule.
        Bundle args = new Bundle();
        // getAuditId is called here, so the schedule passed in must be non-null.
        args.putString("audit_id", schedule.getAuditId());
        standardsFragment.setArguments(args);
        return standardsFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (schedule == null) {
            schedule = SchedulesContentProvider.getSchedule(getActivity(), getArguments().getString("audit_id"));
        }
        view = inflater.inflate(R.layout.fragment_qa_standards, container, false);
        // Binding must follow inflation. It fills the annotated fields from this view and attaches
        // the click handlers that Standards and the handlers below depend on.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the save action that onOptionsItemSelected handles. The menu appears only because
        // onActivityCreated calls setHasOptionsMenu(true).
        inflater.inflate(R.menu.menu_save, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_save:
                // Writes every status and comment value from the views. Images are not part of
                // this batch, because each one is saved as soon as it is taken.
                standards.saveAll();
                CustomSnackBar.showToast(getActivity(), getString(R.string.detais_saved));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed for onCreateOptionsMenu to run at all, so the save action appears.
        setHasOptionsMenu(true);
        // Built here, not in onCreateView, so the schedule is already resolved and the views are
        // already bound when initUI reads them.
        standards = new Standards(getActivity(), schedule.getAuditId());
        // Lifecycle callbacks run on the main thread, and runOnUiThread runs the block immediately
        // there, so loading and filling happen before this method returns. loadFromDb must come
        // first, because initUI reads every Result it loads.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                standards.loadFromDb();
                standards.initUI();
            }
        });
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
        // Runs the generated unbind, which nulls the bound view fields. Standards reads those
        // fields directly, so initUI and saveAll need the view to exist.
        ButterKnife.unbind(this);
    }

    @Override
    public boolean isHadSaveButton() {
        // Always true, so the host shows a save button for this page.
        return true;
    }

    @Override
    public void save() {
        // Same write as the menu save, but without the confirmation toast.
        standards.saveAll();
    }

    @OnClick(R.id.iv_standards_labels_trim)
    public void openStanderdsLabels() {
        // Each thumbnail handler only picks its request code. openCamera and onActivityResult do
        // the rest.
        openCamera(LABELS_AND_TRIM_COMMENTS_REQUEST_CODE);
    }

    @OnClick(R.id.iv_standards_fabric_test_report)
    public void openFabricImage() {
        openCamera(FABRIC_TEST_REPORT_REQUEST_CODE);
    }

    @OnClick(R.id.iv_standards_garment_test_report)
    public void OpenGarmentTestImage() {
        openCamera(GARMENT_TEST_REPORT_REQUEST_CODE);
    }

    @OnClick(R.id.iv_standards_teck_pack)
    public void openTeckPackImage() {
        openCamera(TECK_PACK_REQUEST_CODE);
    }

    @OnClick(R.id.iv_standards_gold_seal_sample)
    public void openGoldsealImage() {
        openCamera(GOLD_SEAL_SAMPLE_REQUEST_CODE);
    }

    @OnClick(R.id.iv_standards_color_or_wash)
    public void openColourOrWashImage() {
        openCamera(COLOUR_OR_WASH_REQUEST_CODE);
    }

    @OnClick(R.id.iv_standards_po_or_wo)
    public void openPoORWoImage() {
        openCamera(PO_OR_WO_REQUEST_CODE);
    }

    @OnClick(R.id.iv_standards_bom)
    public void openBomImage() {
        openCamera(BOM_REQUEST_CODE);
    }

    /**
     * From Android M on, CAMERA is a runtime permission, so the camera opens only if it is already
     * granted. Otherwise the permission is requested and this tap opens nothing; the user has to
     * tap again after granting. Below M the install-time grant is enough, and the camera opens
     * directly.
     */
    private void openCamera(int requestCode) {
        Intent startCustomCameraIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isPermissionGranted = PermissionUtils.isPermissionGranted(getActivity(), Manifest.permission.CAMERA);
            if (isPermissionGranted) {
                startCustomCameraIntent = new Intent(getActivity(), CameraActivity.class);
                // Calling startActivityForResult on the fragment sends the result back to this
                // fragment's onActivityResult with the same request code.
                startActivityForResult(startCustomCameraIntent, requestCode);
            } else {
                // The permission prompt is tied to the activity, so the grant result goes to the
                // activity's onRequestPermissionsResult, not to this fragment.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
            }
        } else {
            startCustomCameraIntent = new Intent(getActivity(), CameraActivity.class);
            startActivityForResult(startCustomCameraIntent, requestCode);
        }
    }

    @OnClick(R.id.iv_standards_labels_trim_delete)
    public void deleteLabelsImage() {
        // Delete handlers pass the item's image Result, as filled by loadFromDb, together with its
        // thumbnail.
        deleteImage(standards.imageResultlabelsTrim, iv_standards_labels_trim);
    }

    @OnClick(R.id.iv_standards_fabric_test_report_delete)
    public void deleteFabricTestImage() {
        deleteImage(standards.imageResultfabricTestReport, iv_standards_fabric_test_report);
    }

    @OnClick(R.id.iv_standards_garment_test_report_delete)
    public void deleteGarmentTestImage() {
        deleteImage(standards.imageResultgarmentTestReport, iv_standards_garment_test_report);
    }

    @OnClick(R.id.iv_standards_teck_pack_delete)
    public void deleteTeckPackImage() {
        deleteImage(standards.imageResultteckPack, iv_standards_teck_pack);
    }

    @OnClick(R.id.iv_standards_gold_seal_sample_delete)
    public void deleteGoldSealImage() {
        deleteImage(standards.imageResultgoldSealSample, iv_standards_gold_seal_sample);
    }

    @OnClick(R.id.iv_standards_color_or_wash_delete)
    public void deleteColourWashImage() {
        deleteImage(standards.imageResultcolorOrWash, iv_standards_color_or_wash);
    }

    @OnClick(R.id.iv_standards_po_or_wo_delete)
    public void deletePoOrWoImage() {
        deleteImage(standards.imageResultpoOrWoCopy, iv_standards_po_or_wo);
    }

    @OnClick(R.id.iv_standards_bom_delete)
    public void deleteBomImage() {
        deleteImage(standards.imageResultbom, iv_standards_bom);
    }

    /**
     * Acts only when the Result names a file. It removes that file from the audit's media folder,
     * deletes the record through the provider and resets the thumbnail. With an empty value
     * nothing happens, so tapping delete under a placeholder does nothing.
     */
    private void deleteImage(Result result, ImageView imageView) {
        if (!TextUtils.isEmpty(result.getValue())) {
            File file = AppUtils.getMediaStorageFile(getActivity(), schedule.getAuditId(), result.getValue());
            file.delete();
            // The record is removed whatever file.delete returned.
            ResultContentProvider.delete(getActivity(), result);
            imageView.setImageResource(R.drawable.add_image_placeholder);

        }
    }

    /**
     * A non-static inner class, so it can read the fragment's bound views and call getString
     * directly. It holds one Result per status, comment and image entry, 24 in all, each looked up
     * by audit id and a question id from string resources.
     */
    public class Standards {
        /**
         * Passed to the provider on every read and write.
         */
        public Context context;
        public String auditId;

        public Result labelsTrimStatus;
        public Result labelsTrimComments;
        public Result fabricTestReportStatus;
        public Result fabricTestReportComments;
        public Result garmentTestReportStatus;
        public Result garmentTestReportComments;
        public Result teckPackStatus;
        public Result teckPackComments;
        public Result goldSealSampleStatus;
        public Result goldSealSampleComments;
        public Result colorOrWashStatus;
        public Result colorOrWashComments;
        public Result poOrWoCopyStatus;
        public Result poOrWoComments;
        public Result standardsBomStatus;
        public Result bomComments;
        /**
         * Image Results hold only a file name. The full path is rebuilt from the audit id by
         * AppUtils.getMediaStorageFile.
         */
        public Result imageResultlabelsTrim;
        public Result imageResultfabricTestReport;
        public Result imageResultgarmentTestReport;
        public Result imageResultteckPack;
        public Result imageResultgoldSealSample;
        public Result imageResultcolorOrWash;
        public Result imageResultpoOrWoCopy;
        public Result imageResultbom;

        public Standards(Context context, String auditId) {
            this.context = context;
            this.auditId = auditId;
        }

        /**
         * Replaces every Result with the provider's record for this audit and question id. It must
         * run before initUI, saveAll or any image handler reads these fields.
         */
        public void loadFromDb() {
            this.labelsTrimStatus = ResultContentProvider.get(context, auditId, getString(R.string.standards_labels_and_trims_status_id));
            this.labelsTrimComments = ResultContentProvider.get(context, auditId, getString(R.string.standards_labels_and_trims_comments_id));
            this.fabricTestReportStatus = ResultContentProvider.get(context, auditId, getString(R.string.standards_fabric_test_report_status_id));
            this.fabricTestReportComments = ResultContentProvider.get(context, auditId, getString(R.string.standards_fabric_test_report_comments_id));
            this.garmentTestReportStatus = ResultContentProvider.get(context, auditId, getString(R.string.standards_garment_test_report_status_id));
            this.garmentTestReportComments = ResultContentProvider.get(context, auditId, getString(R.string.standards_garment_test_report_comments_id));
            this.teckPackStatus = ResultContentProvider.get(context, auditId, getString(R.string.standards_teck_pack_status_id));
            this.teckPackComments = ResultContentProvider.get(context, auditId, getString(R.string.standards_teck_pack_comments_id));
            this.goldSealSampleStatus = ResultContentProvider.get(context, auditId, getString(R.string.standards_gold_seal_sample_status_id));
            this.goldSealSampleComments = ResultContentProvider.get(context, auditId, getString(R.string.standards_gold_seal_sample_comments_id));
            this.colorOrWashStatus = ResultContentProvider.get(context, auditId, getString(R.string.standards_color_or_wash_status_id));
            this.colorOrWashComments = ResultContentProvider.get(context, auditId, getString(R.string.standards_color_or_wash_comments_id));
            this.poOrWoCopyStatus = ResultContentProvider.get(context, auditId, getString(R.string.standards_po_or_wo_copy_status_id));
            this.poOrWoComments = ResultContentProvider.get(context, auditId, getString(R.string.standards_po_or_wo_copy_comments_id));
            this.standardsBomStatus = ResultContentProvider.get(context, auditId, getString(R.string.standards_bom_status_id));
            this.bomComments = ResultContentProvider.get(context, auditId, getString(R.string.standards_bom_comments_id));
            this.imageResultlabelsTrim = ResultContentProvider.get(context, auditId, getString(R.string.standards_labels_and_trims_image_id));
            this.imageResultfabricTestReport = ResultContentProvider.get(context, auditId, getString(R.string.standards_fabric_test_report_image_id));
            this.imageResultgarmentTestReport = ResultContentProvider.get(context, auditId, getString(R.string.standards_garment_test_report_image_id));
            this.imageResultteckPack = ResultContentProvider.get(context, auditId, getString(R.string.standards_teck_pack_image_id));
            this.imageResultgoldSealSample = ResultContentProvider.get(context, auditId, getString(R.string.standards_gold_seal_sample_image_id));
            this.imageResultcolorOrWash = ResultContentProvider.get(context, auditId, getString(R.string.standards_color_or_wash_image_id));
            this.imageResultpoOrWoCopy = ResultContentProvider.get(context, auditId, getString(R.string.standards_po_or_wo_copy_image_id));
            this.imageResultbom = ResultContentProvider.get(context, auditId, getString(R.string.standards_bom_image_id));
        }

        public void initUI() {
            // AppUtils.getPosition maps the stored status text to its index in the
            // standards_status array, so the spinner shows the saved choice.
            mSpinnerLabelsTrimStatus.setSelection(AppUtils.getPosition(context, R.array.standards_status, labelsTrimStatus.getValue()));
            mEditTextLabelsTrimComments.setText(labelsTrimComments.getValue());

            mSpinnerFabricTestReportStatus.setSelection(AppUtils.getPosition(context, R.array.standards_status, fabricTestReportStatus.getValue()));
            mEditTextFabricTestReportComments.setText(fabricTestReportComments.getValue());

            mSpinnerGarmentTestReportStatus.setSelection(AppUtils.getPosition(context, R.array.standards_status, garmentTestReportStatus.getValue()));
            mEditTextGarmentTestReportComments.setText(garmentTestReportComments.getValue());

            mSpinnerTeckPackStatus.setSelection(AppUtils.getPosition(context, R.array.standards_status, teckPackStatus.getValue()));
            mEditTextTeckPackComments.setText(teckPackComments.getValue());

            mSpinnerGoldSealSampleStatus.setSelection(AppUtils.getPosition(context, R.array.standards_status, goldSealSampleStatus.getValue()));
            mEditTextGoldSealSampleComments.setText(goldSealSampleComments.getValue());

            mSpinnerColorOrWashStatus.setSelection(AppUtils.getPosition(context, R.array.standards_status, colorOrWashStatus.getValue()));
            mEditTextColorOrWashComments.setText(colorOrWashComments.getValue());

            mSpinnerPoOrWoCopyStatus.setSelection(AppUtils.getPosition(context, R.array.standards_status, poOrWoCopyStatus.getValue()));
            mEditTextPoOrWoComments.setText(poOrWoComments.getValue());

            mSpinnerStandardsBomStatus.setSelection(AppUtils.getPosition(context, R.array.standards_status, standardsBomStatus.getValue()));
            mEditTextBomComments.setText(bomComments.getValue());
            // Image Results are checked for null and for an empty value. Only a stored file name
            // loads a thumbnail; otherwise the layout's own image stays. false marks the value as
            // a bare file name, not a camera path.
            if (imageResultlabelsTrim != null && !TextUtils.isEmpty(imageResultlabelsTrim.getValue())) {
                setImageToImageView(imageResultlabelsTrim.getValue(), iv_standards_labels_trim, false);
            }
            if (imageResultfabricTestReport != null && !TextUtils.isEmpty(imageResultfabricTestReport.getValue())) {
                setImageToImageView(imageResultfabricTestReport.getValue(), iv_standards_fabric_test_report, false);
            }
            if (imageResultgarmentTestReport != null && !TextUtils.isEmpty(imageResultgarmentTestReport.getValue())) {
                setImageToImageView(imageResultgarmentTestReport.getValue(), iv_standards_garment_test_report, false);
            }
            if (imageResultteckPack != null && !TextUtils.isEmpty(imageResultteckPack.getValue())) {
                setImageToImageView(imageResultteckPack.getValue(), iv_standards_teck_pack, false);
            }
            if (imageResultgoldSealSample != null && !TextUtils.isEmpty(imageResultgoldSealSample.getValue())) {
                setImageToImageView(imageResultgoldSealSample.getValue(), iv_standards_gold_seal_sample, false);
            }
            if (imageResultcolorOrWash != null && !TextUtils.isEmpty(imageResultcolorOrWash.getValue())) {
                setImageToImageView(imageResultcolorOrWash.getValue(), iv_standards_color_or_wash, false);
            }
            if (imageResultpoOrWoCopy != null && !TextUtils.isEmpty(imageResultpoOrWoCopy.getValue())) {
                setImageToImageView(imageResultpoOrWoCopy.getValue(), iv_standards_po_or_wo, false);
            }
            if (imageResultbom != null && !TextUtils.isEmpty(imageResultbom.getValue())) {
                setImageToImageView(imageResultbom.getValue(), iv_standards_bom, false);
            }
        }

        /**
         * Saves a single Result. It is used right after a photo is taken, so the image record is
         * written even if the user never presses save.
         */
        public void save(Result result) {
            ResultContentProvider.save(context, result);
        }

        /**
         * Copies each spinner selection and comment into its Result, then writes the 16 status and
         * comment Results in one provider call. The eight image Results are left out, because each
         * is saved when its photo arrives. This needs bound views.
         */
        public void saveAll() {
            // Stores the item's text, not its position. initUI turns the text back into a position
            // when the page is reopened.
            labelsTrimStatus.setValue(mSpinnerLabelsTrimStatus.getSelectedItem().toString());
            labelsTrimComments.setValue(mEditTextLabelsTrimComments.getText().toString());

            fabricTestReportStatus.setValue(mSpinnerFabricTestReportStatus.getSelectedItem().toString());
            fabricTestReportComments.setValue(mEditTextFabricTestReportComments.getText().toString());

            garmentTestReportStatus.setValue(mSpinnerGarmentTestReportStatus.getSelectedItem().toString());
            garmentTestReportComments.setValue(mEditTextGarmentTestReportComments.getText().toString());

            teckPackStatus.setValue(mSpinnerTeckPackStatus.getSelectedItem().toString());
            teckPackComments.setValue(mEditTextTeckPackComments.getText().toString());

            goldSealSampleStatus.setValue(mSpinnerGoldSealSampleStatus.getSelectedItem().toString());
            goldSealSampleComments.setValue(mEditTextGoldSealSampleComments.getText().toString());

            colorOrWashStatus.setValue(mSpinnerColorOrWashStatus.getSelectedItem().toString());
            colorOrWashComments.setValue(mEditTextColorOrWashComments.getText().toString());

            poOrWoCopyStatus.setValue(mSpinnerPoOrWoCopyStatus.getSelectedItem().toString());
            poOrWoComments.setValue(mEditTextPoOrWoComments.getText().toString());

            standardsBomStatus.setValue(mSpinnerStandardsBomStatus.getSelectedItem().toString());
            bomComments.setValue(mEditTextBomComments.getText().toString());

            ResultContentProvider.save(context, labelsTrimStatus, labelsTrimComments, fabricTestReportStatus, fabricTestReportComments,
                    garmentTestReportStatus, garmentTestReportComments, teckPackStatus, teckPackComments, goldSealSampleStatus, goldSealSampleComments,
                    colorOrWashStatus, colorOrWashComments, poOrWoCopyStatus, poOrWoComments, standardsBomStatus, bomComments);
        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled camera leaves the item unchanged. For the matching
     * item, the returned Uri's last path segment becomes the image Result's value and is saved.
     * The full path then goes to setImageToImageView, which moves the file into the audit's media
     * folder under that same name.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == LABELS_AND_TRIM_COMMENTS_REQUEST_CODE) {
                // The Uri is used as a file Uri: its path is treated as a filesystem path further
                // down.
                Uri resultUri = data.getData();
                // For a Uri whose path ends in /pics/a1.jpg, the stored value is a1.jpg, and that
                // same name is used for the moved file.
                standards.imageResultlabelsTrim.setValue(resultUri.getLastPathSegment());
                standards.save(standards.imageResultlabelsTrim);
                setImageToImageView(resultUri.getPath(), iv_standards_labels_trim, true);
            } else if (requestCode == FABRIC_TEST_REPORT_REQUEST_CODE) {
                Uri resultUri = data.getData();
                standards.imageResultfabricTestReport.setValue(resultUri.getLastPathSegment());
                standards.save(standards.imageResultfabricTestReport);
                setImageToImageView(resultUri.getPath(), iv_standards_fabric_test_report, true);
            } else if (requestCode == GARMENT_TEST_REPORT_REQUEST_CODE) {
                Uri resultUri = data.getData();
                standards.imageResultgarmentTestReport.setValue(resultUri.getLastPathSegment());
                standards.save(standards.imageResultgarmentTestReport);
                setImageToImageView(resultUri.getPath(), iv_standards_garment_test_report, true);
            } else if (requestCode == TECK_PACK_REQUEST_CODE) {
                Uri resultUri = data.getData();
                standards.imageResultteckPack.setValue(resultUri.getLastPathSegment());
                standards.save(standards.imageResultteckPack);
                setImageToImageView(resultUri.getPath(), iv_standards_teck_pack, true);
            } else if (requestCode == GOLD_SEAL_SAMPLE_REQUEST_CODE) {
                Uri resultUri = data.getData();
                standards.imageResultgoldSealSample.setValue(resultUri.getLastPathSegment());
                standards.save(standards.imageResultgoldSealSample);
                setImageToImageView(resultUri.getPath(), iv_standards_gold_seal_sample, true);
            } else if (requestCode == COLOUR_OR_WASH_REQUEST_CODE) {
                Uri resultUri = data.getData();
                standards.imageResultcolorOrWash.setValue(resultUri.getLastPathSegment());
                standards.save(standards.imageResultcolorOrWash);
                setImageToImageView(resultUri.getPath(), iv_standards_color_or_wash, true);
            } else if (requestCode == PO_OR_WO_REQUEST_CODE) {
                Uri resultUri = data.getData();
                standards.imageResultpoOrWoCopy.setValue(resultUri.getLastPathSegment());
                standards.save(standards.imageResultpoOrWoCopy);
                setImageToImageView(resultUri.getPath(), iv_standards_po_or_wo, true);
            } else if (requestCode == BOM_REQUEST_CODE) {
                Uri resultUri = data.getData();
                standards.imageResultbom.setValue(resultUri.getLastPathSegment());
                standards.save(standards.imageResultbom);
                setImageToImageView(resultUri.getPath(), iv_standards_bom, true);
            }
            // super is reached only for RESULT_OK results.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * With isPhotoUri true, value is the camera file's full path; the file is renamed into the
     * audit's media folder, keeping its name, and the new file is loaded. With false, value is
     * already a stored file name and is resolved in that same folder. Picasso scales the image to
     * image_size on both sides before showing it.
     */
    private void setImageToImageView(String value, ImageView imageView, boolean isPhotoUri) {
        if (isPhotoUri) {
            File file = new File(value);
            File newFile = AppUtils.getMediaStorageFile(getActivity(), schedule.getAuditId(), file.getName());
            // Keeping the name means the value stored in onActivityResult later finds this file
            // for display and deletion.
            file.renameTo(newFile);
            Picasso.with(getActivity())
                    .load(newFile)
                    .resizeDimen(R.dimen.image_size, R.dimen.image_size)
                    .into(imageView);
        } else {
            // Stored names are resolved against this audit's folder, so the same name under
            // another audit points to a different file.
            File file = AppUtils.getMediaStorageFile(getActivity(), schedule.getAuditId(), value);
            Picasso.with(getActivity())
                    .load(file)
                    .resizeDimen(R.dimen.image_size, R.dimen.image_size)
                    .into(imageView);

        }
    }
}
