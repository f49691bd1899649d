/*
 * Edits three checkpoint results of a quality audit: the month and year of manufacture, picked in
 * two spinners, and the retail price and fiber content, typed into text fields. Each value is a
 * Result row from ResultContentProvider, keyed by audit id and a checkpoint id string resource.
 * The Schedule comes from newInstance or, for a recreated fragment, is looked up by the audit id
 * in the arguments during onCreateView. onActivityCreated then builds a CheckPoints helper that
 * loads the rows and fills the views. Saving runs from the menu item, which also shows a
 * confirmation, or from the FragmentDataHandler save method, which does not.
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

import com.valbelix.mqa.R;
import com.valbelix.mqa.fragments.common.FragmentDataHandler;
import com.valbelix.mqa.models.Result;
import com.valbelix.mqa.models.Schedule;
import com.valbelix.mqa.providers.ResultContentProvider;
import com.valbelix.mqa.providers.SchedulesContentProvider;
import com.valbelix.mqa.utils.AppUtils;
import com.valbelix.mqa.views.widgets.CustomSnackBar;

public class CheckpointsFragment extends Fragment implements FragmentDataHandler {

    // Bindings
    @Bind(R.id.spinner_checkpoints_months)
    Spinner mSpinnerCheckpointsMonths;

    @Bind(R.id.spinner_checkpoints_years)
    Spinner mSpinnerCheckpointsYears;

    @Bind(R.id.et_retail_price)
    EditText mEditTextRetailPrice;

    @Bind(R.id.et_fiber_content)
    EditText mEditTextFiberContent;

    // Variables
    private Schedule mSchedule;
    /**
     * Created in onActivityCreated. Both save paths call it, so neither may run before that.
     */
    private CheckPoints mCheckPoints;

    public static CheckpointsFragment newInstance(Schedule schedule) {
        CheckpointsFragment checkpointsFragment = new CheckpointsFragment();
        checkpointsFragment.setSchedule(schedule);
        // For a fragment the system recreates without the schedule.
        Bundle args = new Bundle();
        args.putString("audit_id", schedule.getAuditId());
        checkpointsFragment.setArguments(args);
        return checkpointsFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This must happen here because onActivityCreated runs later and reads
        // mSchedule.getAuditId() without a null check.
        if (mSchedule == null) {
            mSchedule = SchedulesContentProvider.getSchedule(getActivity(), getArguments().getString("audit_id"));
        }
        View rootView = inflater.inflate(R.layout.fragment_checkpoints, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_save, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_save) {
            mCheckPoints.saveAll();
            CustomSnackBar.showToast(getActivity(), getString(R.string.detais_saved));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, which adds the save item.
        setHasOptionsMenu(true);
        mCheckPoints = new CheckPoints(getActivity(), mSchedule.getAuditId());
        // On the main thread this runs at once. loadFromDb comes first because initUI reads the
        // three Results it sets.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCheckPoints.loadFromDb();
                mCheckPoints.initUI();
            }
        });
    }

    public Schedule getSchedule() {
        return mSchedule;
    }

    public void setSchedule(Schedule schedule) {
        this.mSchedule = schedule;
    }

    /**
     * Holds the three checkpoint Results for one audit id and moves values between them and the
     * enclosing fragment's views.
     */
    public class CheckPoints {

        public Result monthOfManufacturing, retailPrice, fiberContent;
        public Context context;
        public String auditId;

        public CheckPoints(Context context, String auditId) {
            this.context = context;
            this.auditId = auditId;
        }

        public void loadFromDb() {
            // Each get call takes the audit id plus a checkpoint id from string resources. saveAll
            // writes back to the same three Result objects.
            monthOfManufacturing = ResultContentProvider.get(context, auditId, getString(R.string.checkpoints_month_of_manufacturing_id));
            retailPrice = ResultContentProvider.get(context, auditId, getString(R.string.checkpoints_retail_price_id));
            fiberContent = ResultContentProvider.get(context, auditId, getString(R.string.checkpoints_fiber_content_id));
        }

        public void initUI() {
            String monthStr = monthOfManufacturing.getValue();
            if(!TextUtils.isEmpty(monthStr)) {
                // The stored value is expected as a month name, whitespace, then a year, matching
                // the format saveAll writes. The first part selects the months spinner position
                // and the second the years one, so the value needs at least two parts.
                final String[] parts = monthStr.split("\\s+");
                mSpinnerCheckpointsMonths.setSelection(AppUtils.getPosition(context, R.array.months, parts[0]));
                mSpinnerCheckpointsYears.setSelection(AppUtils.getPosition(context, R.array.years, parts[1]));
            }
            mEditTextRetailPrice.setText(retailPrice.getValue());
            mEditTextFiberContent.setText(fiberContent.getValue());
        }

        public void save(Result result) {
            ResultContentProvider.save(context, result);
        }

        public void saveAll() {
            // Joins the two spinner selections with a single space, the form initUI splits again
            // on whitespace.
            String month = String.format("%s %s", mSpinnerCheckpointsMonths.getSelectedItem().toString(),
                    mSpinnerCheckpointsYears.getSelectedItem().toString());
            monthOfManufacturing.setValue(month);
            retailPrice.setValue(mEditTextRetailPrice.getText().toString());
            fiberContent.setValue(mEditTextFiberContent.getText().toString());
            // Writes all three rows in one save call, even when only one field changed.
            ResultContentProvider.save(context, monthOfManufacturing, retailPrice, fiberContent);
        }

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

    /**
     * Performs the same save as the menu item but shows no confirmation, and needs
     * onActivityCreated to have run first.
     */
    @Override
    public void save() {
        mCheckPoints.saveAll();
    }
}
