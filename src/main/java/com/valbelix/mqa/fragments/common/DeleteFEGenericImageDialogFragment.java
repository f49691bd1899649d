/*
 * Asks for confirmation before removing the image answer attached to an FEQuestion. onCreateDialog
 * shows a thumbnail of the image file, found from the image result's audit id and value, and hides
 * both text lines of the grid item. On Delete, removeImage deletes that file, deletes the image
 * result row through ResultContentProvider and, when an AdapterNotifier was supplied, tells it to
 * refresh. The question and the notifier live only in fields set by show.
 */
package com.valbelix.mqa.fragments.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.valbelix.mqa.models.FEQuestion;
import com.valbelix.mqa.providers.ResultContentProvider;
import com.valbelix.mqa.utils.AppUtils;

import java.io.File;

/**
 * Fragment to confirm image deletion.
 *
 */
public class DeleteFEGenericImageDialogFragment extends DialogFragment {

    @Bind(android.R.id.icon)
    ImageView mIcon;
    @Bind(android.R.id.text1)
    TextView mTvTitle;
    @Bind(android.R.id.text2)
    TextView mTvCategory;

    public static final String TAG = "DeleteFEGenericImageDialogFragment";
    private FEQuestion feQuestion;
    /**
     * Set in onCreateDialog only when the image result has a value; removeImage acts only when it
     * is set.
     */
    private File file;
    /**
     * Optional; the two-argument show leaves it null, and then no refresh is requested.
     */
    private AdapterNotifier adapterNotifier;

    public DeleteFEGenericImageDialogFragment() {
        // Required empty public constructor
    }

    public void setFeQuestion(FEQuestion feQuestion) {
        this.feQuestion = feQuestion;
    }

    public static DeleteFEGenericImageDialogFragment newInstance() {
        // The bundle stays empty: the question and notifier are passed through setters, not
        // arguments.
        Bundle args = new Bundle();

        DeleteFEGenericImageDialogFragment fragment = new DeleteFEGenericImageDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static void show(FragmentManager fragmentManager, FEQuestion feQuestion) {
        DeleteFEGenericImageDialogFragment fragmentDialog = newInstance();
        fragmentDialog.setFeQuestion(feQuestion);
        fragmentDialog.show(fragmentManager, "DeleteDefectDialogFragment");
    }

    /**
     * Variant that also registers a notifier to refresh an adapter after deletion.
     */
    public static void show(FragmentManager fragmentManager, FEQuestion feQuestion, AdapterNotifier adapterNotifier) {
        DeleteFEGenericImageDialogFragment fragmentDialog = newInstance();
        fragmentDialog.setFeQuestion(feQuestion);
        fragmentDialog.setAdapterNotifier(adapterNotifier);
        fragmentDialog.show(fragmentManager, "DeleteDefectDialogFragment");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.grid_item, null);
        view.setPadding(25, 25, 25, 25);
        View dialogTitleView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_title, null);
        TextView tvTitle = (TextView) dialogTitleView.findViewById(android.R.id.text1);
        tvTitle.setText(R.string.delete_image);
        ButterKnife.bind(this, view);

        // Only the image is shown, so the title and category lines are hidden.
        mTvTitle.setVisibility(View.GONE);
        mTvCategory.setVisibility(View.GONE);

        // feQuestion and its imageResult must be non-null here; an empty value leaves the icon as
        // laid out and file null.
        if (!TextUtils.isEmpty(feQuestion.imageResult.getValue())) {
            file = AppUtils.getMediaStorageFile(getActivity(), feQuestion.imageResult.getAuditId(), feQuestion.imageResult.getValue());

            Picasso.with(getActivity())
                    .load(file)
                    .resizeDimen(R.dimen.image_size, R.dimen.image_size)
                    .into(mIcon);
        }

        return new AlertDialog.Builder(getActivity())
                .setCustomTitle(dialogTitleView)
                .setView(view)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        removeImage();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private void removeImage() {
        // With no file, nothing is deleted: neither the image file nor the result row.
        if (file != null) {
            file.delete();
            // The result row is removed after the file, and the adapter is notified last so it
            // redraws without the image.
            ResultContentProvider.delete(getActivity(), feQuestion.imageResult);
            if (adapterNotifier != null) {
                adapterNotifier.notifyAdapter();
            }
        }
    }

    /**
     * Sets an Adapter Notifier
     *
     * @param adapterNotifier an instance of {@link AdapterNotifier}
     */
    public void setAdapterNotifier(AdapterNotifier adapterNotifier) {
        this.adapterNotifier = adapterNotifier;
    }
}
