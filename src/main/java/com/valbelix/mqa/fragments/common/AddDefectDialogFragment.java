/*
 * Shows a modal dialog that edits a Defect: a defect type chosen in a spinner filled from the
 * shared DataHolder list, a severity from three radio buttons, and an optional photo taken in a
 * camera activity. show passes the Defect both directly and through the arguments. onCreateDialog
 * restores it, binds the views, then fills the spinner and the controls from the defect. Listeners
 * keep defectSelection, defectSeverity, photoUri and comments current. The OK button copies them
 * into the defect, saves it through DefectContentProvider and closes the dialog, but only when a
 * real type is chosen.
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
import com.valbelix.mqa.common.DataHolder;
import com.valbelix.mqa.models.Defect;
import com.valbelix.mqa.models.DefectSeverity;
import com.valbelix.mqa.models.DefectType;
import com.valbelix.mqa.providers.DefectContentProvider;
import com.valbelix.mqa.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddDefectDialogFragment extends DialogFragment implements AdapterView.OnItemSelectedListener {
    public static final String TAG = "AddDefectDialogFragment";

    /**
     * onActivityResult matches this code to recognise the result from the camera screen.
     */
    public static final int IMAGE_REQUEST_CODE = 1;
    @Bind(android.R.id.icon)
    ImageView mIcon;
    @Bind(R.id.spinner)
    Spinner mSpinnerDefectType;
    /**
     * Filled by initSpinner; spinner position p maps to defectTypes.get(p - 1), because position 0
     * is the placeholder.
     */
    List<DefectType> defectTypes;
    @Bind(R.id.rb_defect_critical)
    RadioButton rbDefectCritical;
    @Bind(R.id.rb_defect_major)
    RadioButton rbDefectMajor;
    @Bind(R.id.rb_defect_minor)
    RadioButton rbDefectMinor;
    /**
     * Kept when the defect has no stored severity and no radio button is clicked.
     */
    DefectSeverity defectSeverity = DefectSeverity.CRITICAL;
    String comments;
    /**
     * Set from the existing image in setUI or from the camera result; only its last path segment
     * is stored on the defect.
     */
    Uri photoUri;
    /**
     * Spinner position, placeholder included; 0 means no type is chosen, and OK then does nothing.
     */
    int defectSelection = 0;

    /**
     * Edited in place by onPositiveButtonClicked and then saved.
     */
    private Defect defect;

    public AddDefectDialogFragment() {
        // Required empty public constructor
    }

    public static AddDefectDialogFragment newInstance() {
        return new AddDefectDialogFragment();
    }


    /**
     * The defect must be set before showing, because setUI and onPositiveButtonClicked read it. It
     * is kept in the arguments too, for a dialog the system recreates.
     */
    public static void show(FragmentManager fragmentManager, Defect defect) {
        AddDefectDialogFragment addDefectDialogFragment = AddDefectDialogFragment.newInstance();
        addDefectDialogFragment.setDefect(defect);
        Bundle args = new Bundle();
        args.putParcelable("defect", defect);
        addDefectDialogFragment.setArguments(args);
        addDefectDialogFragment.show(fragmentManager, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fragment the system recreates is built with the empty constructor, so the field is
        // null; the arguments survive, so the defect is read back from them.
        if (defect == null) {
            defect = getArguments().getParcelable("defect");
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.add_defect_dialog_layout, null);

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_title, null);
        TextView tvTitle = (TextView) headerView.findViewById(android.R.id.text1);
        tvTitle.setText(R.string.add_defect);

        // Must run before the spinner listener is set, since the view fields are null until bound.
        ButterKnife.bind(this, view);

        mSpinnerDefectType.setOnItemSelectedListener(this);

        // onCreateDialog runs on the UI thread, so this runs at once. initSpinner must come first
        // because setUI walks defectTypes and selects positions in the adapter that initSpinner
        // installs.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initSpinner();
                setUI();
            }
        });

        // The positive button gets a null listener here and is rewired in onShow. That bypasses
        // the default click handling, which would close the dialog even when nothing is saved.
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
                // getButton only returns the button once the dialog is shown, hence the lookup
                // inside onShow.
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

        // A stored image name is resolved against the audit's media folder. Setting photoUri keeps
        // that name on OK when no new photo is taken.
        if (!TextUtils.isEmpty(defect.getImageUrl())) {
            File mediaStorageFile = AppUtils.getMediaStorageFile(getActivity(), defect.getAuditId(), defect.getImageUrl());
            photoUri = Uri.fromFile(mediaStorageFile);
            setImage(mediaStorageFile);
        }

        if (!TextUtils.isEmpty(defect.getSeverity())) {
            // The stored string must equal an enum constant name exactly; valueOf throws for
            // anything else.
            defectSeverity = DefectSeverity.valueOf(defect.getSeverity());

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

        if (!TextUtils.isEmpty(defect.getDefectCode())) {
            // Codes match case-insensitively. Example: with codes D1, D2 and D3, a stored code of
            // d2 stops at pos 1, so spinner position 2 is selected; a stored code of X leaves pos
            // at 3, the list size.
            int pos = 0;
            for (DefectType defectType : defectTypes) {
                if (defectType.getCode().equalsIgnoreCase(defect.getDefectCode())) {
                    break;
                }
                pos++;
            }
            // Offset by one for the "Select defect" placeholder entry; a code that matches no
            // loaded type leaves the placeholder selected.
            defectSelection = pos < defectTypes.size() ? pos + 1 : 0;
            mSpinnerDefectType.setSelection(defectSelection);
        }
    }

    void initSpinner() {
        List<String> defectTypeNames = new ArrayList<>();
        // The list is kept so that spinner positions can be mapped back to types on OK.
        defectTypes = DataHolder.sInstance.getDefectTypes();

        // This entry sits at position 0 and shifts every real type down by one.
        defectTypeNames.add("Select defect");

        for (DefectType defectType : defectTypes) {
            defectTypeNames.add(defectType.getName());
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, defectTypeNames);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerDefectType.setAdapter(dataAdapter);
    }

    private void onPositiveButtonClicked() {

        // With the placeholder selected the click is ignored and the dialog stays open.
        if (defectSelection != 0) {
            defect.setSeverity(defectSeverity.toString());


            // A defect with sample id 0 gets the current time in milliseconds as its id; a nonzero
            // id is kept.
            if(defect.getSampleId()==0) {
                defect.setSampleId(System.currentTimeMillis());
            }

            // Removes the placeholder offset, for example spinner position 3 gives list index 2.
            DefectType defectType = defectTypes.get(defectSelection-1);

            defect.setDefectCode(defectType.getCode());

            if (photoUri != null) {
                // Only the file name is stored; setUI rebuilds the full path from the audit id and
                // this name.
                defect.setImageUrl(photoUri.getLastPathSegment());
            }
            // The caption typed in the camera screen, when a photo came with one.
            if (comments != null) {
                defect.setComments(comments);
            }

            // The dialog closes only after the save call returns.
            DefectContentProvider.save(getActivity(), defect);

            dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed camera result is ignored completely, including the super call.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == IMAGE_REQUEST_CODE) {
                photoUri = data.getData();
                comments = data.getStringExtra("caption");
                // The photo file the camera returns is moved into the audit's media folder under
                // the same name, and the preview loads from there.
                File mediaStorageFile = AppUtils.getMediaStorageFile(getActivity(), defect.getAuditId(), photoUri.getLastPathSegment());
                File file = new File(photoUri.getPath());
                file.renameTo(mediaStorageFile);
                setImage(mediaStorageFile);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void setImage(File file) {
        // Picasso loads the file off the main thread and scales it to the image_size dimension on
        // both sides before placing it in the icon.
        Picasso.with(getActivity()).load(file).resizeDimen(R.dimen.image_size, R.dimen.image_size).into(mIcon);
    }

    @OnClick(android.R.id.icon)
    void onIconClicked() {
        Intent startCustomCameraIntent = new Intent(getActivity(), CameraActivity.class);
        // Started from the fragment, so the result comes back to this fragment's onActivityResult
        // with this request code.
        startActivityForResult(startCustomCameraIntent, IMAGE_REQUEST_CODE);
    }

    @OnClick({R.id.rb_defect_critical, R.id.rb_defect_major, R.id.rb_defect_minor})
    void onRadioBtnClicked() {
        // The handler reads the checked state after the click, so it serves all three buttons; if
        // none is checked it falls back to CRITICAL.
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
        // The raw position is stored, placeholder included, so 0 means no type.
        defectSelection = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Must be called before the dialog is created; show does this.
     */
    public void setDefect(Defect defect) {
        this.defect = defect;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; any later call to setUI or onRadioBtnClicked would meet
        // null views.
        ButterKnife.unbind(this);
    }
}
