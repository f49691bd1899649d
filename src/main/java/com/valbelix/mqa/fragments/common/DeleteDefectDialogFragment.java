/*
 * Shows one DefectDetails entry in a dialog, with its image, defect type name and severity, and
 * removes it in delete mode. show passes the details through a field only, so they must be set
 * before onCreateDialog runs. An opMode of 1 gives a delete title with Delete and Cancel; any
 * other value gives a view-only dialog with just OK. Choosing Delete calls deleteDefect, which
 * removes the image file from media storage and then every Defect in the details through
 * DefectContentProvider.
 */
package com.valbelix.mqa.fragments.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.valbelix.mqa.R;
import com.valbelix.mqa.common.DataHolder;
import com.valbelix.mqa.models.Defect;
import com.valbelix.mqa.models.DefectDetails;
import com.valbelix.mqa.models.DefectSeverity;
import com.valbelix.mqa.providers.DefectContentProvider;
import com.valbelix.mqa.utils.AppUtils;

import java.io.File;
import java.util.List;

/**
 * The dialog fragment for showing or deleting a {@link Defect}
 */
public class DeleteDefectDialogFragment extends DialogFragment {

    public static final String TAG = "DeleteDefectDialogFragment";
    @Bind(android.R.id.icon)
    ImageView mIcon;
    @Bind(android.R.id.text1)
    TextView mTvTitle;
    @Bind(android.R.id.text2)
    TextView mTvCategory;
    private Defect defect;
    private DefectDetails defectDetails;

    public static DeleteDefectDialogFragment newInstance() {
        return new DeleteDefectDialogFragment();
    }

    public static void show(FragmentManager fragmentManager, DefectDetails defectDetails) {
        DeleteDefectDialogFragment fragmentDialog = newInstance();
        fragmentDialog.setDefectDetails(defectDetails);
        fragmentDialog.show(fragmentManager, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.grid_item, null);
        // Padding values are in pixels, not density-independent units.
        view.setPadding(25, 25, 25, 25);
        View dialogTitleView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_title, null);
        String positiveButtonText = getString(R.string.delete);
        String negativeButtonText = getString(android.R.string.cancel) ;
        TextView tvTitle = (TextView) dialogTitleView.findViewById(android.R.id.text1);
        if (defectDetails.getOpMode() == 1) {
            tvTitle.setText(R.string.delete_defect);
        }else{
            // An empty label makes AlertDialog hide the positive button, so view mode offers no
            // delete.
            positiveButtonText = "" ;
            negativeButtonText = getString(android.R.string.ok);
            tvTitle.setText(R.string.defect);
        }
        // Binds mIcon, mTvTitle and mTvCategory from the inflated grid item; they are used right
        // after.
        ButterKnife.bind(this, view);

        if (!TextUtils.isEmpty(defectDetails.getImageUri())) {
            // The image path is resolved against the audit's media storage folder, the same lookup
            // deleteDefect uses to remove the file.
            File file = AppUtils.getMediaStorageFile(getActivity(), defectDetails.getAuditId(), defectDetails.getImageUri());

            Picasso.with(getActivity())
                    .load(file)
                    .resizeDimen(R.dimen.image_size, R.dimen.image_size)
                    .into(mIcon);
        } else {
            mIcon.setImageResource(R.drawable.placeholder_image);
        }

        // An unknown defect code leaves the title text from the layout.
        if(DataHolder.sInstance.getDefectType(defectDetails.getDefectCode()) != null)
            mTvTitle.setText(DataHolder.sInstance.getDefectType(defectDetails.getDefectCode()).getName());

        // Converts the stored severity into its enum constant to get the label resource.
        DefectSeverity defectSeverity = DefectSeverity.valueOf(defectDetails.getSeverity());
        mTvCategory.setText(defectSeverity.getRes());

        return new AlertDialog.Builder(getActivity())
                .setCustomTitle(dialogTitleView)
                .setView(view)
                .setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteDefect();
                    }
                })
                .setNegativeButton(negativeButtonText, null)
                .create();
    }


    /**
     * Deletes the defect image file and defect details
     */
    private void deleteDefect() {
        // With no image URI there is no file to remove, and only the rows are deleted.
        if (!TextUtils.isEmpty(defectDetails.getImageUri())) {
            File file = AppUtils.getMediaStorageFile(getActivity(), defectDetails.getAuditId(), defectDetails.getImageUri());
            file.delete();
        }

        // Each listed Defect is deleted on its own; an empty list deletes no rows.
        List<Defect> defects = defectDetails.getDefects();
        for (Defect defect : defects) {
            DefectContentProvider.delete(getActivity(), defect);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateDialog and clears the view fields.
        ButterKnife.unbind(this);
    }

    public void setDefect(Defect defect) {
        this.defect = defect;
    }

    public void setDefectDetails(DefectDetails defectDetails) {
        this.defectDetails = defectDetails;
    }
}
