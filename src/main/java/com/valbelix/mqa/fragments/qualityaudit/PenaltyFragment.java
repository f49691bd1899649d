/*
 * Shows and saves the penalty part of a quality audit: a reason spinner and an amount field,
 * stored as two Result records under the schedule's audit id. onActivityCreated runs after
 * onCreateView has bound the views. It builds the inner Penalty holder, loads the stored reason
 * and amount, and fills the views. Picking a reason overwrites the amount with the matching entry
 * of the amount array. Saving from the menu or through save() writes both view values back to the
 * records.
 */
package com.valbelix.mqa.fragments.qualityaudit;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemSelected;

import com.valbelix.mqa.R;
import com.valbelix.mqa.fragments.common.FragmentDataHandler;
import com.valbelix.mqa.models.Result;
import com.valbelix.mqa.models.Schedule;
import com.valbelix.mqa.providers.ResultContentProvider;
import com.valbelix.mqa.providers.SchedulesContentProvider;
import com.valbelix.mqa.utils.AppUtils;
import com.valbelix.mqa.views.widgets.CustomSnackBar;

public class PenaltyFragment extends Fragment implements FragmentDataHandler {

    @Bind(R.id.spinner_penalty_reason)
    Spinner mSpinnerPenaltyReason;

    @Bind(R.id.et_penalty_amount)
    EditText mEditTextPenaltyAmount;

    /**
     * Set by newInstance, or reloaded in onCreateView. onActivityCreated reads its audit id, so it
     * must be non-null by then.
     */
    private Schedule schedule;

    /**
     * Created in onActivityCreated. Both save paths use it, so neither may run before that
     * callback.
     */
    Penalty penalty;

    /**
     * The schedule is held in a field and its audit id in the arguments, from which onCreateView
     * reads the schedule again when the field is empty.
     */
    public static PenaltyFragment newInstance(Schedule schedule) {
        PenaltyFragment fragment = new PenaltyFragment();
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
        if (schedule == null) {
            schedule = SchedulesContentProvider.getSchedule(getActivity(), getArguments().getString("audit_id"));
        }
        View view = inflater.inflate(R.layout.fragment_penalty, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu shows only because onActivityCreated calls setHasOptionsMenu(true). Its
        // action_save item is handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_save, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @OnItemSelected(value = R.id.spinner_penalty_reason)
    void onReasonSelected(int position) {
        String reason = (String) mSpinnerPenaltyReason.getItemAtPosition(position);

        // An empty reason, or the prompt text in any letter case, clears the amount instead of
        // looking one up.
        if (!TextUtils.isEmpty(reason) && !reason.equalsIgnoreCase("Select penalty reason")) {
            String amount = getAmount(position);
            mEditTextPenaltyAmount.setText(amount);
        } else {
            mEditTextPenaltyAmount.setText("");
        }
    }

    /**
     * The caller must pass a position of at least 1. The lookup is position - 1 into
     * penalty_amount.
     */
    private String getAmount(int position) {
        String[] amountArray = getResources().getStringArray(R.array.penalty_amount);
        return amountArray[position - 1];
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            // Saves and shows a confirmation. The super call still runs, so the base class returns
            // its usual result for every item.
            penalty.saveAll();
            CustomSnackBar.showToast(getActivity(), getString(R.string.detais_saved));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //for options menu save
        setHasOptionsMenu(true);

        // Needs the schedule's audit id, which newInstance or onCreateView has set by this point.
        penalty = new Penalty(getActivity(), schedule.getAuditId());
        // This lifecycle callback already runs on the UI thread, so runOnUiThread runs the block
        // at once. Records are loaded before initUI reads them.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                penalty.loadFromDb();
                penalty.initUI();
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
        ButterKnife.unbind(this);
    }

    @Override
    public boolean isHadSaveButton() {
        return true;
    }

    @Override
    public void save() {
        // Same write as the menu save, but without the confirmation message.
        penalty.saveAll();
    }

    /**
     * A non-static inner class, so it can reach the fragment's views, getString and getResources.
     * It holds the loaded records for one audit id.
     */
    public class Penalty {

        public String auditId;
        public Result penaltyAmount;
        public Result penaltyReason;
        public Result penaltyCode;

        public Context context;

        public Penalty(Context context, String auditId) {
            this.context = context;
            this.auditId = auditId;
        }

        /**
         * Looks each record up by audit id and an id kept in string resources. initUI and saveAll
         * use these records, so this must run first.
         */
        public void loadFromDb() {
            penaltyAmount = ResultContentProvider.get(context, auditId,
                    getString(R.string.penalty_amount_id));
            penaltyReason = ResultContentProvider.get(context, auditId,
                    getString(R.string.penalty_reason_id));

        }

        public void initUI() {
            mEditTextPenaltyAmount.setText(penaltyAmount.getValue());

            // An empty stored reason selects the prompt at position 0. Otherwise
            // AppUtils.getPosition maps the stored text to its index in penalty_reason.
            if (TextUtils.isEmpty(penaltyReason.getValue())) {
                mSpinnerPenaltyReason.setSelection(0);
            } else {
                int index = AppUtils.getPosition(context, R.array.penalty_reason,
                        penaltyReason.getValue());
                mSpinnerPenaltyReason.setSelection(index);
            }

        }

        public void save(Result result) {
            ResultContentProvider.save(context, result);
        }

        public void saveAll() {
            penaltyAmount.setValue(mEditTextPenaltyAmount.getText().toString());

            String selectedReason = mSpinnerPenaltyReason.getSelectedItem().toString();
            String[] penaltyReasonArray = getResources().getStringArray(R.array.penalty_reason);
            // The first reason entry means no reason and is stored as an empty string. initUI
            // turns that empty string back into position 0, so the round trip holds.
            if (selectedReason.equalsIgnoreCase(penaltyReasonArray[0])) {
                penaltyReason.setValue("");
            } else {
                penaltyReason.setValue(selectedReason);
            }

            // Both updated records are written in a single provider call.
            ResultContentProvider.save(context, penaltyAmount, penaltyReason);
        }
    }
}
