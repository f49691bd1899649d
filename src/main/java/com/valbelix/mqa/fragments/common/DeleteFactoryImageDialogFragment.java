/*
 * Shows a FactoryImage with its picture, type name and severity, and deletes it when the user
 * confirms. show sets the FactoryImage into a field, not the arguments, so it must be present
 * before onCreateDialog runs. The picture file is located from the audit id and image URL; without
 * a URL a placeholder drawable is shown. On Delete, deleteFactoryImage removes that file when
 * there is one and then the entry through FactoryImagesContentProvider.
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
import com.valbelix.mqa.models.DefectSeverity;
import com.valbelix.mqa.models.FactoryImage;
import com.valbelix.mqa.models.FactoryImageType;
import com.valbelix.mqa.providers.FactoryImagesContentProvider;
import com.valbelix.mqa.utils.AppUtils;

import java.io.File;

/**
 * The dialog fragment for deleting a {@link FactoryImage}
 */
public class DeleteFactoryImageDialogFragment extends DialogFragment {

    public static final String TAG = "DeleteFactoryImageDialogFragment";
    @Bind(android.R.id.icon)
    ImageView mIcon;
    @Bind(android.R.id.text1)
    TextView mTvTitle;
    @Bind(android.R.id.text2)
    TextView mTvCategory;
    private FactoryImage factoryImage;

    public static DeleteFactoryImageDialogFragment newInstance() {
        return new DeleteFactoryImageDialogFragment();
    }

    public static void show(FragmentManager fragmentManager, FactoryImage factoryImage) {
        DeleteFactoryImageDialogFragment fragmentDialog = newInstance();
        fragmentDialog.setFactoryImage(factoryImage);
        fragmentDialog.show(fragmentManager, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.grid_item, null);
        // Padding in pixels around the reused grid item layout.
        view.setPadding(25, 25, 25, 25);
        View dialogTitleView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_title, null);
        TextView tvTitle = (TextView) dialogTitleView.findViewById(android.R.id.text1);
        tvTitle.setText(R.string.fe_delete_factory_image);
        ButterKnife.bind(this, view);


        // An empty or null URL means there is no stored picture, so the placeholder is used
        // instead.
        if (!TextUtils.isEmpty(factoryImage.getImageUrl())) {
            File file = AppUtils.getMediaStorageFile(getActivity(), factoryImage.getAuditId(), factoryImage.getImageUrl());

            // Picasso loads the file asynchronously and scales it to the image_size dimension on
            // both sides.
            Picasso.with(getActivity())
                    .load(file)
                    .resizeDimen(R.dimen.image_size, R.dimen.image_size)
                    .into(mIcon);
        } else {
            mIcon.setImageResource(R.drawable.placeholder_image);
        }

        // FactoryImageType turns the type value into a display name, using the activity as
        // context.
        mTvTitle.setText(FactoryImageType.getName(getActivity(), factoryImage.getType()));

        // The stored severity is mapped to its DefectSeverity constant, whose resource gives the
        // category label.
        DefectSeverity defectSeverity = DefectSeverity.valueOf(factoryImage.getSeverity());
        mTvCategory.setText(defectSeverity.getRes());

        return new AlertDialog.Builder(getActivity())
                .setCustomTitle(dialogTitleView)
                .setView(view)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteFactoryImage();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }


    /**
     * Deletes the {@link FactoryImage} image file and factory images entry from database
     */
    private void deleteFactoryImage() {
        // The file path is rebuilt the same way as in onCreateDialog.
        if (!TextUtils.isEmpty(factoryImage.getImageUrl())) {
            File file = AppUtils.getMediaStorageFile(getActivity(), factoryImage.getAuditId(), factoryImage.getImageUrl());
            file.delete();
        }
        // The database entry is deleted whether or not an image file existed.
        FactoryImagesContentProvider.delete(getActivity(), factoryImage);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views set up in onCreateDialog.
        ButterKnife.unbind(this);
    }

    public void setFactoryImage(FactoryImage factoryImage) {
        this.factoryImage = factoryImage;
    }
}
