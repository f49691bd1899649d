/*
 * Shows a modal dialog that edits a FactoryImage: a photo from the camera activity, an image type
 * from a spinner listing FactoryImageType names, and a severity from three radio buttons. It
 * reuses the defect dialog's layout. show passes the FactoryImage directly and as a Serializable
 * argument. onCreateDialog restores it, binds the views, fills the spinner and then sets the
 * controls from the image. Listeners keep imageType, defectSeverity, photoUri and comments
 * current. The OK button refuses to proceed without a photo; otherwise it writes these values into
 * the FactoryImage, saves it through FactoryImagesContentProvider and closes.
 */
package com.valbelix.mqa.fragments.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.desmond.squarecamera.CameraActivity;
import com.squareup.picasso.Picasso;
import com.valbelix.mqa.R;
import com.valbelix.mqa.models.DefectSeverity;
import com.valbelix.mqa.models.FactoryImage;
import com.valbelix.mqa.models.FactoryImageType;
import com.valbelix.mqa.providers.FactoryImagesContentProvider;
import com.valbelix.mqa.utils.AppUtils;
import com.valbelix.mqa.views.widgets.CustomSnackBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddFactoryImageDialogFragment extends DialogFragment implements AdapterView.OnItemSelectedListener {

    public static final String TAG = "AddFactoryImageDialogFragment";
    /**
     * onActivityResult uses this code to pick out the camera result.
     */
    public static final int IMAGE_REQUEST_CODE = 10011;

    private FactoryImage factoryImage;

    @Bind(android.R.id.icon)
    ImageView mIcon;
    @Bind(R.id.spinner)
    Spinner mSpinnerImageType;

    @Bind(R.id.rb_defect_critical)
    RadioButton rbDefectCritical;
    @Bind(R.id.rb_defect_major)
    RadioButton rbDefectMajor;
    @Bind(R.id.rb_defect_minor)
    RadioButton rbDefectMinor;
    /**
     * Stays CRITICAL when the image has no stored severity and no button is clicked.
     */
    DefectSeverity defectSeverity = DefectSeverity.CRITICAL;
    String comments;
    /**
     * Set from an existing image in setUI or from the camera result; OK is refused while it is
     * null.
     */
    Uri photoUri;
    /**
     * Equals the spinner position directly, since this spinner has no placeholder; for example
     * type 2 is the third name.
     */
    int imageType = 0;
    /**
     * Replaced by the list from FactoryImageType.getNames in initSpinner.
     */
    List<String> factoryImageCategoryList = new ArrayList<>();

    public AddFactoryImageDialogFragment() {

    }

    public static AddFactoryImageDialogFragment newInstance() {
        return new AddFactoryImageDialogFragment();
    }


    /**
     * The image must be set before showing, because setUI and onPositiveButtonClicked read it. It
     * is kept in the arguments too, for a dialog the system recreates.
     */
    public static void show(FragmentManager fragmentManager, FactoryImage factoryImage) {
        AddFactoryImageDialogFragment addFactoryImageDialogFragment = AddFactoryImageDialogFragment.newInstance();
        addFactoryImageDialogFragment.setFactoryImage(factoryImage);
        Bundle args = new Bundle();
        args.putSerializable("factory_image", factoryImage);
        addFactoryImageDialogFragment.setArguments(args);
        addFactoryImageDialogFragment.show(fragmentManager, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After the system recreates the fragment the field is null, and the image is read back
        // from the surviving arguments.
        if (factoryImage == null) {
            factoryImage = (FactoryImage) getArguments().getSerializable("factory_image");
        }

        // This is the defect dialog's layout, so the severity controls keep their defect ids.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.add_defect_dialog_layout, null);

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_title, null);
        TextView tvTitle = (TextView) headerView.findViewById(android.R.id.text1);
        tvTitle.setText(R.string.fe_add_factory_image);

        ButterKnife.bind(this, view);

        // Runs after bind, because the spinner field is null until then.
        mSpinnerImageType.setOnItemSelectedListener(this);

        // This already runs on the UI thread, so both calls happen at once. The adapter from
        // initSpinner must exist before setUI selects a position in it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initSpinner();
                setUI();
            }
        });

        // The null positive listener is replaced in onShow, so a click without a photo leaves the
        // dialog open instead of closing it.
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setCustomTitle(headerView)
                .setView(view)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        alertDialog.setCanceledOnTouchOutside(false);

        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onPositiveButtonClicked();
                    }
                });
            }
        });

        return alertDialog;
    }

    void setUI() {
        // A stored file name is resolved in the audit's media folder. photoUri is set so that OK
        // works without a new photo.
        if (!TextUtils.isEmpty(factoryImage.getImageUrl())) {
            File mediaStorageFile = AppUtils.getMediaStorageFile(getActivity(), factoryImage.getAuditId(), factoryImage.getImageUrl());
            photoUri = Uri.fromFile(mediaStorageFile);
            setImage(mediaStorageFile);
        }

        if (!TextUtils.isEmpty(factoryImage.getSeverity())) {
            // valueOf throws unless the stored string is exactly an enum constant name.
            defectSeverity = DefectSeverity.valueOf(factoryImage.getSeverity());

            switch (defectSeverity) {
                case CRITICAL:
                    rbDefectCritical.setChecked(true);
                    break;
                case MAJOR:
                    rbDefectMajor.setChecked(true);
                    break;
                case MINOR:
                    rbDefectMinor.setChecked(true);
                    break;
                default:
                    rbDefectCritical.setChecked(true);
            }
        }

        // The stored type is used as the spinner position as-is, so it must lie within the
        // getNames list.
        imageType = factoryImage.getType();
        mSpinnerImageType.setSelection(imageType);
    }

    void initSpinner() {
        factoryImageCategoryList = FactoryImageType.getNames(getActivity());

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, factoryImageCategoryList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerImageType.setAdapter(dataAdapter);
    }

    private void onPositiveButtonClicked() {
        // A photo is mandatory: without one a message is shown and the dialog stays open.
        if (photoUri == null) {
            CustomSnackBar.showToast(getActivity(), getString(R.string.image_madatory));
            return;
        }
        factoryImage.setSeverity(defectSeverity.toString());
        factoryImage.setType(imageType);
        // Only the file name is kept; setUI rebuilds the path from the audit id.
        factoryImage.setImageUrl(photoUri.getLastPathSegment());
        // The caption typed in the camera screen, when the photo came with one.
        if (comments != null) {
            factoryImage.setComments(comments);
        }
        FactoryImagesContentProvider.save(getActivity(), factoryImage);

        // Closing happens only after the save call returns.
        dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results other than RESULT_OK are dropped, super included.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == IMAGE_REQUEST_CODE) {
                photoUri = data.getData();
                comments = data.getStringExtra("caption");
                // The returned photo is moved into the audit's media folder under its own name,
                // and the preview loads from the new location.
                File mediaStorageFile = AppUtils.getMediaStorageFile(getActivity(), factoryImage.getAuditId(), photoUri.getLastPathSegment());
                File file = new File(photoUri.getPath());
                file.renameTo(mediaStorageFile);
                setImage(mediaStorageFile);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void setImage(File file) {
        // The image loads off the main thread and is scaled to the image_size dimension on both
        // sides.
        Picasso.with(getActivity()).load(file).resizeDimen(R.dimen.image_size, R.dimen.image_size).into(mIcon);
    }

    @OnClick(android.R.id.icon)
    void onIconClicked() {
        Intent startCustomCameraIntent = new Intent(getActivity(), CameraActivity.class);
        // The result returns to this fragment's onActivityResult, matched by IMAGE_REQUEST_CODE.
        startActivityForResult(startCustomCameraIntent, IMAGE_REQUEST_CODE);
    }

    @OnClick({R.id.rb_defect_critical, R.id.rb_defect_major, R.id.rb_defect_minor})
    void onRadioBtnClicked() {
        // Checked state is read after the click, so one handler serves all three buttons; with
        // none checked the severity falls back to CRITICAL.
        if (rbDefectCritical.isChecked())
            defectSeverity = DefectSeverity.CRITICAL;
        else if (rbDefectMajor.isChecked())
            defectSeverity = DefectSeverity.MAJOR;
        else if (rbDefectMinor.isChecked())
            defectSeverity = DefectSeverity.MINOR;
        else
            defectSeverity = DefectSeverity.CRITICAL;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Stored without offset, because position and image type share the same numbering.
        imageType = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Must be called before the dialog is created; show does this.
     */
    public void setFactoryImage(FactoryImage factoryImage) {
        this.factoryImage = factoryImage;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so later calls touching those views would meet null.
        ButterKnife.unbind(this);
    }
}
