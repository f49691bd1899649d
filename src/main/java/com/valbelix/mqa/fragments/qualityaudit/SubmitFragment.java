/*
 * Shows the audit's overall result and opens the signature dialog when the auditor signs and
 * submits. When the activity is created, it reads the visual quality, pacaudit and measurement
 * summary results for the audit and sets the result text from them. The submit button follows the
 * checkbox. A click opens the dialog only for a Factory Evaluation or once the "summary_verified"
 * preference is true; otherwise a toast points back to the summary page.
 */
package com.valbelix.mqa.fragments.qualityaudit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.valbelix.mqa.R;
import com.valbelix.mqa.fragments.common.SignatureDialogFragment;
import com.valbelix.mqa.models.Result;
import com.valbelix.mqa.models.Schedule;
import com.valbelix.mqa.providers.ResultContentProvider;
import com.valbelix.mqa.providers.SchedulesContentProvider;
import com.valbelix.mqa.utils.PrefUtils;
import com.valbelix.mqa.views.widgets.CustomSnackBar;

public class SubmitFragment extends Fragment {

    /**
     * Bound to the platform's button1 id, which acts as the sign-and-submit button in this layout.
     */
    @Bind({android.R.id.button1})
    Button mButtonSignAndSubmit;


    private Schedule schedule;


    public static SubmitFragment newInstance(Schedule schedule) {
        SubmitFragment fragment = new SubmitFragment();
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
        View view = inflater.inflate(R.layout.fragment_submit, container, false);
        ButterKnife.bind(this, view);
        return view;

    }

    public Result pacAuditNoOfPackages;
    public Result measurementNoOfSKU;
    public Result visualQualityQuantity;
    private Result visualQualityResult;
    private Result pacAuditResult;
    private Result measurementsResult;

    /**
     * Set once in onActivityCreated; no shown code updates it later when the summary results
     * change.
     */
    @Bind(R.id.tv_result)
    TextView tv_result;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the schedule after system recreation, using the audit id that newInstance
        // stored; it must be set before the lookups below.
        if (schedule == null) {
            schedule = SchedulesContentProvider.getSchedule(getActivity(), getArguments().getString("audit_id"));
        }

        setHasOptionsMenu(true);

        // Each lookup uses the audit id and a string resource naming the summary field; the checks
        // below call getValue on all three results, so each one must be non-null.
        visualQualityResult = ResultContentProvider.get(getContext(), schedule.getAuditId(), getString(R.string.summary_visual_quality_result_id));
        pacAuditResult = ResultContentProvider.get(getContext(), schedule.getAuditId(), getString(R.string.summary_pacaudit_result_id));
        measurementsResult = ResultContentProvider.get(getContext(), schedule.getAuditId(), getString(R.string.summary_measurement_result_id));

        // Any Fail wins, then any HOLD, and Pass is shown only when all three are Pass. Any other
        // mix leaves the layout's text. For example, Pass, HOLD, Fail gives Fail. Comparison
        // ignores case; a result never written (null, as in a Factory Evaluation) matches none.
        if ("Fail".equalsIgnoreCase(visualQualityResult.getValue()) || "Fail".equalsIgnoreCase(pacAuditResult.getValue()) || "Fail".equalsIgnoreCase(measurementsResult.getValue())) {
            tv_result.setText("Result: Fail");
        } else if ("HOLD".equalsIgnoreCase(visualQualityResult.getValue()) || "HOLD".equalsIgnoreCase(pacAuditResult.getValue()) || "HOLD".equalsIgnoreCase(measurementsResult.getValue())) {
            tv_result.setText("Result: Hold");
        } else if ("Pass".equalsIgnoreCase(visualQualityResult.getValue()) && "Pass".equalsIgnoreCase(pacAuditResult.getValue()) && "Pass".equalsIgnoreCase(measurementsResult.getValue())) {
            tv_result.setText("Result: Pass");
        }


    }

    private void loadFromDb() {

        pacAuditNoOfPackages = ResultContentProvider.get(getActivity(), schedule.getAuditId(), getString(R.string.summary_pacaudit_no_of_packages_id));
        measurementNoOfSKU = ResultContentProvider.get(getActivity(), schedule.getAuditId(), getString(R.string.summary_measurement_no_of_sku_id));
        visualQualityQuantity = ResultContentProvider.get(getActivity(), schedule.getAuditId(), getString(R.string.summary_visual_quality_quantity_id));

    }


    @OnClick(android.R.id.button1)
    void onSignAndSubmitBtnClicked() {

        // A Factory Evaluation skips the summary check; the audit type comparison ignores case,
        // and getAuditType must return a non-null value.
        if (schedule.getAuditType().equalsIgnoreCase("Factory Evaluation") || PrefUtils.getFromPrefs(getActivity(), "summary_verified", false)) {
            SignatureDialogFragment.show(getFragmentManager(), schedule);
        } else {
            CustomSnackBar.showToast(getActivity(), getString(R.string.check_summary_page));
        }
    }


    @OnCheckedChanged(android.R.id.checkbox)
    void onChecked(boolean checked) {
        // The button is enabled only while the box is checked; unchecking disables it again.
        mButtonSignAndSubmit.setEnabled(checked);
    }

    public Schedule getSchedule() {
        return schedule;
    }

    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }

}
