/*
 * Shows the defects recorded for one of two finished product audits in a grid with sticky headers,
 * filled by a cursor loader built from the audit id and the audit title. The title, AUDIT1 or
 * AUDIT2, chooses the mode number put into every DefectDetails this fragment creates. The floating
 * button, the menu item and a header tap open AddDefectDialogActivity for a new defect. A cell tap
 * opens it for the defects behind that cell, and a long press opens the delete dialog. The
 * schedule and title arrive through newInstance and are restored from the arguments when the
 * fragment is recreated.
 */
package com.valbelix.mqa.fragments.factoryevaluation;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbelix.mqa.R;
import com.valbelix.mqa.fragments.common.AddDefectDialogActivity;
import com.valbelix.mqa.fragments.common.DeleteDefectDialogFragment;
import com.valbelix.mqa.models.Defect;
import com.valbelix.mqa.models.DefectCategory;
import com.valbelix.mqa.models.DefectDetails;
import com.valbelix.mqa.models.Schedule;
import com.valbelix.mqa.providers.DefectContentProvider;
import com.valbelix.mqa.providers.SchedulesContentProvider;
import com.valbelix.mqa.views.adapters.DefectsHeadersGridCursorAdapter;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.List;

public class FinishedProductAuditDefectsFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>,AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,StickyGridHeadersGridView.OnHeaderClickListener {

    @Bind(R.id.sticky_grid)
    GridView mGridView;

    @Bind(R.id.fab)
    FloatingActionButton mAddSample;


    @Bind(android.R.id.empty)
    TextView mTvEmptyText;

    private DefectsHeadersGridCursorAdapter mAdapter;

    /**
     * Mode numbers put into DefectDetails: 1 for the AUDIT1 page, 2 for the other.
     */
    public static final int FINISHED_PRODUCT_AUDITMODE_ONE =1;
    public static final int FINISHED_PRODUCT_AUDITMODE_TWO =2;

    /**
     * Titles are compared ignoring case, so audit1 also selects mode one; any title other than
     * AUDIT_ONE falls to mode two.
     */
    public static final String AUDIT_ONE = "AUDIT1";
    public static final String AUDIT_TWO = "AUDIT2";

    private Schedule schedule;
    private String auditTitle;


    /**
     * Both values are stored in plain fields, which onActivityCreated and every click handler use,
     * and in the arguments, from which onActivityCreated restores them for a recreated fragment.
     */
    public static FinishedProductAuditDefectsFragment newInstance(Schedule schedule,  String auditTitle) {
        FinishedProductAuditDefectsFragment fragment = new FinishedProductAuditDefectsFragment();
        fragment.setSchedule(schedule);
        fragment.setAuditTitle(auditTitle);
        Bundle args = new Bundle();
        args.putString("audit_id", schedule.getAuditId());
        args.putString("audit_title", auditTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_defect, container, false);
        // Binds the grid, button and empty text, which onActivityCreated uses once this view
        // exists.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_add_sample, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Does the same thing as the floating button; the item is still passed to the superclass,
        // whose result is returned.
        if(item.getItemId()==R.id.action_add_sample){
            if(auditTitle.equalsIgnoreCase(AUDIT_ONE)){
                AddDefectDialogActivity.start(getActivity(),new
                        DefectDetails(schedule.getAuditId(),DefectCategory.VISUALQUALITY.toString(),FINISHED_PRODUCT_AUDITMODE_ONE,1));
            }else{
                AddDefectDialogActivity.start(getActivity(),new
                        DefectDetails(schedule.getAuditId(),DefectCategory.VISUALQUALITY.toString(),FINISHED_PRODUCT_AUDITMODE_TWO,1));

            }
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null schedule means the fragment was rebuilt without newInstance, so both fields come
        // back from the arguments. newInstance sets both together, so testing one is enough.
        if (schedule == null) {
            schedule = SchedulesContentProvider.getSchedule(getActivity(), getArguments().getString("audit_id"));
            auditTitle = getArguments().getString("audit_title");
        }
        mAddSample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(auditTitle.equalsIgnoreCase(AUDIT_ONE)){
                    AddDefectDialogActivity.start(getActivity(),new
                            DefectDetails(schedule.getAuditId(),DefectCategory.VISUALQUALITY.toString(),FINISHED_PRODUCT_AUDITMODE_ONE,1));
                }else{
                    AddDefectDialogActivity.start(getActivity(),new
                            DefectDetails(schedule.getAuditId(),DefectCategory.VISUALQUALITY.toString(),FINISHED_PRODUCT_AUDITMODE_TWO,1));

                }
            }
        });
        // Without this, onCreateOptionsMenu is never called and the add sample item does not
        // appear.
        setHasOptionsMenu(true);
        String[] uiBindFrom = {"style_code", "defect_code"};
        // The adapter starts with no cursor; onLoadFinished supplies rows once the query
        // completes.
        mAdapter = new DefectsHeadersGridCursorAdapter(getActivity(), R.layout.grid_item, null,
                uiBindFrom, new int[]{0, 0}, 0, 1);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);
        mGridView.setOnItemLongClickListener(this);
        // Until the cursor has rows, the grid shows the text view instead.
        setEmptyView();
        ((StickyGridHeadersGridView) mGridView).setOnHeaderClickListener(this);
        // initLoader reuses loader 0 if it already exists, and forceLoad makes it query again
        // instead of keeping old results.
        getLoaderManager().initLoader(0, new Bundle(), this).forceLoad();
    }

    void setEmptyView() {
        // With title AUDIT1 the text reads AUDIT1, a blank line, then the no defective samples
        // string.
        String emptyScreenText = getAuditTitle() + "\n\n" + getString(R.string.no_defective_samples);
        mTvEmptyText.setText(emptyScreenText);
        mGridView.setEmptyView(mTvEmptyText);
    }
    @Override
    public void onHeaderClick(AdapterView<?> parent, View view, long id) {
        // The header view's tag holds its holder, whose sampleId goes into the new DefectDetails,
        // unlike the button and menu paths.
        DefectsHeadersGridCursorAdapter.ViewHolder holder = (DefectsHeadersGridCursorAdapter.ViewHolder) view.getTag();
        if(auditTitle.equalsIgnoreCase(AUDIT_ONE)){
            AddDefectDialogActivity.start(getActivity(),new
                    DefectDetails(schedule.getAuditId(),DefectCategory.VISUALQUALITY.toString(),holder.sampleId,FINISHED_PRODUCT_AUDITMODE_ONE,1));
        }else{
            AddDefectDialogActivity.start(getActivity(),new
                    DefectDetails(schedule.getAuditId(),DefectCategory.VISUALQUALITY.toString(),holder.sampleId,FINISHED_PRODUCT_AUDITMODE_TWO,1));

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's item for a position is the cursor at that row, which createDefectDetails
        // reads.
        Cursor c = (Cursor) this.mAdapter.getItem(position);
        AddDefectDialogActivity.start(getActivity(), createDefectDetails(c));
    }

    /**
     * Reads audit, sample, defect code, category and severity from the cursor row and queries all
     * stored defects with those values. It then builds a DefectDetails of this page's mode whose
     * key fields, image and op mode come from the first match. The list must hold at least one
     * defect, or get(0) throws. For example, three matching defects all go into setDefects, while
     * the ids and the image come from the first.
     */
    private DefectDetails createDefectDetails(Cursor c) {
        long sampleId = c.getLong(c.getColumnIndex("sample_id"));
        String defectCode = c.getString(c.getColumnIndex("defect_code"));
        String category = c.getString(c.getColumnIndex("category"));
        String auditId = c.getString(c.getColumnIndex("audit_id"));
        String severity = c.getString(c.getColumnIndex("severity"));
        
        List<Defect> defects = DefectContentProvider.list(getActivity(), auditId, defectCode, category, sampleId, severity);

        DefectDetails defectDeatails;
        if(auditTitle.equalsIgnoreCase(AUDIT_ONE)){
            defectDeatails = new
                    DefectDetails(schedule.getAuditId(),DefectCategory.VISUALQUALITY.toString(),FINISHED_PRODUCT_AUDITMODE_ONE,1);
        }else{
            defectDeatails = new
                    DefectDetails(schedule.getAuditId(),DefectCategory.VISUALQUALITY.toString(),FINISHED_PRODUCT_AUDITMODE_TWO,1);
        }

        Defect defect = defects.get(0);
        defectDeatails.setSampleId(defect.getSampleId());
        defectDeatails.setDefectCode(defect.getDefectCode());
        defectDeatails.setCategory(defect.getCategory());
        defectDeatails.setAuditId(defect.getAuditId());
        defectDeatails.setSeverity(defect.getSeverity());
        defectDeatails.setOpMode(1);
        defectDeatails.setDefects(defects);
        defectDeatails.setImageUri(defect.getImageUrl());
        return defectDeatails;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor c = (Cursor) this.mAdapter.getItem(position);
        DeleteDefectDialogFragment.show(getFragmentManager(), createDefectDetails(c));
        // Returning true consumes the long press, so onItemClick does not also run for it.
        return true;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The query depends on both the audit id and the title, so each of the two pages builds
        // its own loader query.
        return DefectContentProvider.getCursorLoader(getActivity(),schedule.getAuditId(),auditTitle);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // swapCursor leaves the previous cursor open for the loader to close.
        mAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Guards a reset that arrives before onActivityCreated has created the adapter.
        if (mAdapter != null) {
            mAdapter.swapCursor(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views when the view hierarchy goes away; a later onCreateView binds new
        // ones.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Raises the floating button above the grid each time the page resumes, so cells do not
        // cover it.
        mAddSample.bringToFront();
    }

    public Schedule getSchedule() {
        return schedule;
    }

    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }

    public String getAuditTitle() {
        return auditTitle;
    }

    /**
     * The activity passes AUDIT_ONE or AUDIT_TWO here; the value selects the mode and heads the
     * empty-screen text.
     */
    public void setAuditTitle(String auditTitle) {
        this.auditTitle = auditTitle;
    }
}
