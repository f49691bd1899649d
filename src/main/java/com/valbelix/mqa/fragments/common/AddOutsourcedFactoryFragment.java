/*
 * Shows a dialog where the user picks a defect type for a Defect from a spinner and saves it. The
 * defect arrives through setDefect or, for a recreated dialog, the "defect" argument. initSpinner
 * fills the spinner from DataHolder after a "Select defect" placeholder, and onItemSelected
 * records the chosen position. The OK button's handler is replaced once the dialog is shown, so
 * onPositiveButtonClicked decides when to close: it does nothing until a real type is chosen, then
 * writes the sample id, defect code and any photo path into the defect, saves it through
 * DefectContentProvider and dismisses.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbelix.mqa.R;
import com.valbelix.mqa.common.DataHolder;
import com.valbelix.mqa.models.Defect;
import com.valbelix.mqa.models.DefectSeverity;
import com.valbelix.mqa.models.DefectType;
import com.valbelix.mqa.providers.DefectContentProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The dialog fragment for adding image to a {@link Defect}
 */

public class AddOutsourcedFactoryFragment extends DialogFragment implements AdapterView.OnItemSelectedListener {

    public static final String TAG = "AddDefectDialogFragment";
    /**
     * Request code that onActivityResult matches before it accepts a returned image.
     */
    public static final int IMAGE_REQUEST_CODE = 1;
    /**
     * Set only by a successful image result; while it is null the saved defect keeps its existing
     * image URL.
     */
    Uri photoUri;

    private Defect defect;

    String comments;

    DefectSeverity defectSeverity = DefectSeverity.CRITICAL;

    /**
     * Spinner position of the current choice; 0 is the placeholder and means no type has been
     * picked yet.
     */
    int defectSelection = 0;

    /**
     * Filled by initSpinner in the same order as the spinner entries that follow the placeholder.
     */
    List<DefectType> defectTypes;

    Spinner mSpinnerDefectType;

    public static AddOutsourcedFactoryFragment newInstance() {
        return new AddOutsourcedFactoryFragment();
    }

    /**
     * Call with a non-null defect; onPositiveButtonClicked reads it without a null check. It is
     * kept in the arguments too, for a dialog the system recreates.
     */
    public static void show(FragmentManager fragmentManager, Defect defect) {
        AddOutsourcedFactoryFragment fragmentDialog = newInstance();
        fragmentDialog.setDefect(defect);
        Bundle args = new Bundle();
        args.putParcelable("defect", defect);
        fragmentDialog.setArguments(args);
        fragmentDialog.show(fragmentManager, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A recreated fragment loses the field set by show, so the defect is read back from the
        // arguments bundle.
        if (defect == null) {
            defect = getArguments().getParcelable("defect");
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.add_outsourced_factory_dialog_layout, null);
        View dialogTitleView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_title, null);

        TextView tvTitle = (TextView) dialogTitleView.findViewById(android.R.id.text1);
        tvTitle.setText(R.string.supplier_info_production_outsourced_add_new);
        ButterKnife.bind(this, view);
        mSpinnerDefectType = (Spinner) view.findViewById(R.id.spinner);
        mSpinnerDefectType.setOnItemSelectedListener(this);


        // onCreateDialog runs on the main thread, where runOnUiThread runs the task at once, so
        // the spinner has its adapter before the dialog is built.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initSpinner();
            }
        });

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setCustomTitle(dialogTitleView)
                .setView(view)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();

        // The OK button gets its listener only after the dialog is shown, replacing the builder's
        // default handler that would dismiss on any click; this keeps the dialog open while the
        // placeholder is still selected.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onPositiveButtonClicked();
                    }
                });
            }
        });
        return dialog;
    }

    void setUI() {


    }

    void initSpinner() {
        List<String> names = new ArrayList<>();
        defectTypes = DataHolder.sInstance.getDefectTypes();
        // The placeholder at position 0 shifts every type by one, so spinner position n holds
        // defectTypes.get(n - 1).
        names.add("Select defect");
        for (DefectType defectType : defectTypes) {
            names.add(defectType.getName());
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(
                getActivity(), android.R.layout.simple_spinner_item,
                names);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerDefectType.setAdapter(dataAdapter);
    }



    private void onPositiveButtonClicked() {
        if (defectSelection != 0) {
            // A sample id of 0 is taken as unset and replaced with the current time in
            // milliseconds; an existing id is kept.
            if (defect.getSampleId()==0) {
                defect.setSampleId(System.currentTimeMillis());
            }
            // Example: with types [A, B, C], choosing C gives position 3, so index 2 is read and
            // C's code is stored.
            DefectType defectType = defectTypes.get(defectSelection - 1);
            defect.setDefectCode(defectType.getCode());
            if (photoUri != null) {
                defect.setImageUrl(photoUri.getPath());
            }
            DefectContentProvider.save(getActivity(), defect);
            dismiss();
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other result codes, such as a cancelled pick, are ignored, and the super call is reached
        // only on success.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == IMAGE_REQUEST_CODE) {
                // Expects data and its URI to be present; the caption extra is kept in comments.
                photoUri = data.getData();
                comments = data.getStringExtra("caption");
                setImage(photoUri.getPath());
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void setImage(String path) {
        new File(path);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The raw spinner position, so it includes the placeholder at 0.
        defectSelection = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Called by show before the dialog exists; onCreateDialog reads the arguments only when this
     * was not called.
     */
    public void setDefect(Defect defect) {
        this.defect = defect;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
