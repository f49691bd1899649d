/*
 * Shows a read-only dialog with a schedule's vendor and factory details and a button that opens
 * the QA assignment screen. show() hands the Schedule to a new fragment and also stores its audit
 * id in the arguments. onCreateDialog inflates the layout, binds the views, fills them through
 * setUI and wraps them in an AlertDialog with a custom title. If the schedule field is still null,
 * onCreateDialog first reloads it from SchedulesContentProvider by that audit id. assignQA leaves
 * for AssignQAActivity only when a network is available, and onDestroyView unbinds the views.
 */
package com.valbelix.mqa.fragments.common;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbelix.mqa.R;
import com.valbelix.mqa.fragments.AssignQAActivity;
import com.valbelix.mqa.models.Schedule;
import com.valbelix.mqa.providers.SchedulesContentProvider;
import com.valbelix.mqa.utils.AppUtils;
import com.valbelix.mqa.views.widgets.CustomSnackBar;

public class SchedulesDetailsDialogFragment extends DialogFragment {

    /**
     * Used as the fragment tag when show() adds the dialog to the fragment manager.
     */
    public static final String TAG = SchedulesDetailsDialogFragment.class.getSimpleName();

    /**
     * Filled by the generated ViewBinder when ButterKnife.bind runs in onCreateDialog, and set
     * back to null by ButterKnife.unbind in onDestroyView.
     */
    @Bind(R.id.tv_vendor_name) TextView tvVendorName;
    @Bind(R.id.tv_vendor_code) TextView tvVendorCode;
    @Bind(R.id.tv_vendor_contact_no) TextView tvVendorContactNo;
    @Bind(R.id.tv_vendor_email) TextView tvVendorEmail;
    @Bind(R.id.tv_factory_name) TextView tvFactoryName;
    @Bind(R.id.tv_factory_code) TextView tvFactoryCode;
    @Bind(R.id.tv_factory_address_line1) TextView tvFactoryAddressLine1;
    @Bind(R.id.tv_factory_address_line2) TextView tvFactoryAddressLine2;
    @Bind(R.id.tv_factory_city) TextView tvFactoryCity;
    @Bind(R.id.tv_factory_location) TextView tvFactoryLocation;

    /**
     * Must be set before the dialog is created. setUI() and assignQA() read it without a null
     * check; a dialog the system recreates reads it again by the audit id in its arguments.
     */
    private Schedule schedule;

    /**
     * Sets neither the schedule nor the arguments; show() supplies both, and onCreateDialog needs
     * one of them.
     */
    public static SchedulesDetailsDialogFragment newInstance() {
        return new SchedulesDetailsDialogFragment();
    }

    /**
     * The schedule must be non-null, because its audit id is read here to build the arguments.
     */
    public static void show(FragmentManager fragmentManager, Schedule schedule) {
        SchedulesDetailsDialogFragment dialogFragment = newInstance();
        dialogFragment.setSchedule(schedule);
        Bundle args = new Bundle();
        // The key must match the one read back in onCreateDialog.
        args.putString("audit_id", schedule.getAuditId());
        dialogFragment.setArguments(args);
        dialogFragment.show(fragmentManager, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The field is not saved with the fragment, so it is null after the system recreates the
        // dialog, while the arguments survive the recreation and still hold the audit id.
        if (schedule == null) {
            schedule = SchedulesContentProvider.getSchedule(getActivity(), getArguments().getString("audit_id"));
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_schedule_details, null, false);
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_title, null);
        TextView tvTitle = (TextView) headerView.findViewById(android.R.id.text1);
        tvTitle.setText(R.string.schedule_details);
        // Binding has to happen before setUI runs below, since setUI writes to every bound field.
        ButterKnife.bind(this, view);
        // onCreateDialog runs on the main thread, and runOnUiThread runs the action at once when
        // called there, so setUI completes before the dialog is built.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setUI();
            }
        });
        // The OK button has no listener; AlertDialog's default handling simply dismisses the
        // dialog.
        return new AlertDialog.Builder(getActivity())
                .setCustomTitle(headerView)
                .setView(view)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    /**
     * Without a network the dialog stays open and only shows an error toast. With a network it
     * opens AssignQAActivity for this schedule's audit id and then dismisses itself.
     */
    @OnClick(R.id.btn_qa) void assignQA() {
        if (AppUtils.isNetworkAvailable(getActivity())) {
            Intent intent = new Intent(getActivity(), AssignQAActivity.class);
            intent.putExtra("audit_id", schedule.getAuditId());
            startActivity(intent);
            this.dismiss();
        } else {
            CustomSnackBar.showToast(getActivity(), getString(R.string.error_message_network));
        }
    }

    /**
     * For each detail, a non-empty value is written into its text view; a null or empty value
     * hides the view instead. For example, an empty vendor code sets tvVendorCode to GONE. No view
     * is made visible again here, which holds because setUI runs once for each freshly inflated
     * layout.
     */
    void setUI() {
        if (!TextUtils.isEmpty(schedule.getVendorFullName()))
            tvVendorName.setText(schedule.getVendorFullName());
        else
            tvVendorName.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(schedule.getVendorCode()))
            tvVendorCode.setText(schedule.getVendorCode());
        else
            tvVendorCode.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(schedule.getVendorContactNo()))
            tvVendorContactNo.setText(schedule.getVendorContactNo());
        else
            tvVendorContactNo.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(schedule.getVendorEmail()))
            tvVendorEmail.setText(schedule.getVendorEmail());
        else
            tvVendorEmail.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(schedule.getFactoryName()))
            tvFactoryName.setText(schedule.getFactoryName());
        else
            tvFactoryName.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(schedule.getFactoryCode()))
            tvFactoryCode.setText(schedule.getFactoryCode());
        else
            tvFactoryCode.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(schedule.getFactoryAddressLine1()))
            tvFactoryAddressLine1.setText(schedule.getFactoryAddressLine1());
        else
            tvFactoryAddressLine1.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(schedule.getFactoryAddressLine2()))
            tvFactoryAddressLine2.setText(schedule.getFactoryAddressLine2());
        else
            tvFactoryAddressLine2.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(schedule.getFactoryCity()))
            tvFactoryCity.setText(schedule.getFactoryCity());
        else
            tvFactoryCity.setVisibility(View.GONE);

        // The location is filled in but kept hidden.
        tvFactoryLocation.setText(schedule.getFactoryLatitude() + ", " + schedule.getFactoryLongitude());
        tvFactoryLocation.setVisibility(View.GONE);
    }

    /**
     * show() calls this before the dialog is created, so onCreateDialog skips the provider lookup.
     */
    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView and clears the bound fields through the generated
        // ViewBinder's unbind.
        ButterKnife.unbind(this);
    }
}
