/*
 * Shows twelve in-house process check boxes for one audit, loads their state from stored results
 * and writes it back on save. The fragment binds the check boxes in onCreateView. In
 * onActivityCreated it builds an InhouseProcesses helper for the schedule's audit id, which
 * fetches one Result per process and copies each value into its check box. Saving, from the menu's
 * save item or from save(), reverses that path: each box's state becomes the string true or false
 * in its Result, and all twelve are stored together. The helper and the bound views are shared
 * state, so saving works only between onActivityCreated and onDestroyView.
 */
package com.valbelix.mqa.fragments.factoryevaluation;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbelix.mqa.R;
import com.valbelix.mqa.fragments.common.FragmentDataHandler;
import com.valbelix.mqa.models.Result;
import com.valbelix.mqa.models.Schedule;
import com.valbelix.mqa.providers.ResultContentProvider;
import com.valbelix.mqa.providers.SchedulesContentProvider;
import com.valbelix.mqa.views.widgets.CustomSnackBar;

public class InhouseProcessesFragment extends Fragment implements FragmentDataHandler {

    /**
     * Bound by ButterKnife in onCreateView and set to null in onDestroyView. Each box pairs with
     * the Result field of the same process in InhouseProcesses.
     */
    @Bind(R.id.cb_cutting)
    CheckBox mCbCutting;
    @Bind(R.id.cb_sewing)
    CheckBox mCbSewing;
    @Bind(R.id.cb_finishing)
    CheckBox mCbFinishing;
    @Bind(R.id.cb_embroidery)
    CheckBox mCbEmbroidery;
    @Bind(R.id.cb_printing)
    CheckBox mCbPrinting;
    @Bind(R.id.cb_washing)
    CheckBox mCbWashing;
    @Bind(R.id.cb_dyeing)
    CheckBox mCbDyeing;
    @Bind(R.id.cb_knitting)
    CheckBox mCbKnitting;
    @Bind(R.id.cb_linking)
    CheckBox mCbLinking;
    @Bind(R.id.cb_sampling)
    CheckBox mCbSampling;
    @Bind(R.id.cb_inspection)
    CheckBox mCbInspection;
    @Bind(R.id.cb_testing)
    CheckBox mCbTesting;
    /**
     * Set by newInstance, or looked up from the audit id argument in onActivityCreated when the
     * field is still null.
     */
    private Schedule schedule;
    /**
     * Holds the loaded Results; it is null until onActivityCreated runs.
     */
    private InhouseProcesses inhouseProcesses;

    /**
     * The system recreates fragments through this no-argument constructor, which is why the audit
     * id also travels in the arguments.
     */
    public InhouseProcessesFragment() {

    }

    /**
     * The schedule is stored in a field, and its audit id in the arguments, from which
     * onActivityCreated reads the schedule again for a fragment the system recreates.
     */
    public static InhouseProcessesFragment newInstance(Schedule schedule) {
        InhouseProcessesFragment fragment = new InhouseProcessesFragment();
        fragment.setSchedule(schedule);
        Bundle args = new Bundle();
        args.putString("audit_id", schedule.getAuditId());
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_fe_inhouse_processes, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the save item handled in onOptionsItemSelected. The menu shows only because
        // onActivityCreated calls setHasOptionsMenu(true).
        inflater.inflate(R.menu.menu_save, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_save) {
            inhouseProcesses.saveAll();
            CustomSnackBar.showToast(getActivity(), getString(R.string.detais_saved));
        }
        // The super call runs for every item, including save, and its result is returned, so this
        // method does not itself report the save item as consumed.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        if (schedule == null) {
            schedule = SchedulesContentProvider.getSchedule(getActivity(), getArguments().getString("audit_id"));
        }
        // inhouseProcesses is created here, after the view is bound. save() and the menu handler
        // dereference it, so they rely on this having run.
        inhouseProcesses = new InhouseProcesses(getActivity(), schedule.getAuditId());
        // onActivityCreated already runs on the UI thread, where runOnUiThread runs the block at
        // once, so loading and filling the boxes finish before this method returns. The order
        // inside matters: initUI reads the Results that loadFromDb sets.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                inhouseProcesses.loadFromDb();
                inhouseProcesses.initUI();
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
        // Clears the check box fields, since the view is gone and the fragment must not keep
        // references to it.
        ButterKnife.unbind(this);
    }

    @Override
    public boolean isHadSaveButton() {
        return true;
    }

    @Override
    public void save() {
        inhouseProcesses.saveAll();
    }

    /**
     * A non-static inner class, so it reads the outer fragment's check boxes and uses its
     * getString to resolve result ids. Each Result field pairs with the check box of the same
     * process.
     */
    public class InhouseProcesses {

        public Result cutting;
        public Result sewing;
        public Result finishing;
        public Result embroidery;
        public Result printing;
        public Result washing;
        public Result dyeing;
        public Result knitting;
        public Result linking;
        public Result sampling;
        public Result inspection;
        public Result testing;
        public Context context;
        public String auditId;

        public InhouseProcesses(Context context, String auditId) {
            this.context = context;
            this.auditId = auditId;
        }

        /**
         * Fetches one Result per process from ResultContentProvider, keyed by the audit id and a
         * per-process id read from string resources. Every Result field is replaced here, and a
         * later saveAll writes these same objects.
         */
        public void loadFromDb() {
            cutting = ResultContentProvider.get(context, auditId, getString(R.string.fe_inhouse_processes_cutting_id));
            sewing = ResultContentProvider.get(context, auditId, getString(R.string.fe_inhouse_processes_sewing_id));
            finishing = ResultContentProvider.get(context, auditId, getString(R.string.fe_inhouse_processes_finishing_id));
            embroidery = ResultContentProvider.get(context, auditId, getString(R.string.fe_inhouse_processes_embroidery_id));
            printing = ResultContentProvider.get(context, auditId, getString(R.string.fe_inhouse_processes_printing_id));
            washing = ResultContentProvider.get(context, auditId, getString(R.string.fe_inhouse_processes_washing_id));
            dyeing = ResultContentProvider.get(context, auditId, getString(R.string.fe_inhouse_processes_dyeing_id));
            knitting = ResultContentProvider.get(context, auditId, getString(R.string.fe_inhouse_processes_knitting_id));
            linking = ResultContentProvider.get(context, auditId, getString(R.string.fe_inhouse_processes_linking_id));
            sampling = ResultContentProvider.get(context, auditId, getString(R.string.fe_inhouse_processes_sampling_id));
            inspection = ResultContentProvider.get(context, auditId, getString(R.string.fe_inhouse_processes_inspection_id));
            testing = ResultContentProvider.get(context, auditId, getString(R.string.fe_inhouse_processes_testing_id));
        }

        /**
         * A box is checked only when the stored value equals the exact string true. A null value,
         * false, an empty string or TRUE in capitals all leave it unchecked. This calls getValue
         * on every field, so loadFromDb must have set them first.
         */
        public void initUI() {
            mCbCutting.setChecked(cutting.getValue() != null ? cutting.getValue().equals("true") : false);
            mCbSewing.setChecked(sewing.getValue() != null ? sewing.getValue().equals("true") : false);
            mCbFinishing.setChecked(finishing.getValue() != null ? finishing.getValue().equals("true") : false);
            mCbEmbroidery.setChecked(embroidery.getValue() != null ? embroidery.getValue().equals("true") : false);
            mCbPrinting.setChecked(printing.getValue() != null ? printing.getValue().equals("true") : false);
            mCbWashing.setChecked(washing.getValue() != null ? washing.getValue().equals("true") : false);
            mCbDyeing.setChecked(dyeing.getValue() != null ? dyeing.getValue().equals("true") : false);
            mCbKnitting.setChecked(knitting.getValue() != null ? knitting.getValue().equals("true") : false);
            mCbLinking.setChecked(linking.getValue() != null ? linking.getValue().equals("true") : false);
            mCbSampling.setChecked(sampling.getValue() != null ? sampling.getValue().equals("true") : false);
            mCbInspection.setChecked(inspection.getValue() != null ? inspection.getValue().equals("true") : false);
            mCbTesting.setChecked(testing.getValue() != null ? testing.getValue().equals("true") : false);
        }

        /**
         * Stores a single Result without reading any check box; saveAll does not use it.
         */
        public void save(Result result) {
            ResultContentProvider.save(context, result);
        }

        public void saveAll() {
            // Writes the lowercase strings true and false, the same form initUI tests for, so a
            // save followed by a load restores each box.
            cutting.setValue(mCbCutting.isChecked() ? "true" : "false");
            sewing.setValue(mCbSewing.isChecked() ? "true" : "false");
            finishing.setValue(mCbFinishing.isChecked() ? "true" : "false");
            embroidery.setValue(mCbEmbroidery.isChecked() ? "true" : "false");
            printing.setValue(mCbPrinting.isChecked() ? "true" : "false");
            washing.setValue(mCbWashing.isChecked() ? "true" : "false");
            dyeing.setValue(mCbDyeing.isChecked() ? "true" : "false");
            knitting.setValue(mCbKnitting.isChecked() ? "true" : "false");
            linking.setValue(mCbLinking.isChecked() ? "true" : "false");
            sampling.setValue(mCbSampling.isChecked() ? "true" : "false");
            inspection.setValue(mCbInspection.isChecked() ? "true" : "false");
            testing.setValue(mCbTesting.isChecked() ? "true" : "false");

            // The provider receives all twelve Results in one call, made only after every value
            // above has been set.
            ResultContentProvider.save(context, cutting,
                    sewing,
                    finishing,
                    embroidery,
                    printing,
                    washing,
                    dyeing,
                    knitting,
                    linking,
                    sampling,
                    inspection,
                    testing);
        }
    }
}
