/*
 * Shows the defective samples for one audit, first stylecode and defect category in a
 * sticky-header grid fed by a cursor loader, and opens screens to add, edit or delete defects.
 * Everything depends on the details object supplied through newInstance or the arguments.
 * onActivityCreated restores it if needed, sets up the add button and menu by opMode, builds the
 * adapter and starts loader 0, whose query uses that object's audit id, first stylecode id and
 * category. Item and header taps build a new details object from the cursor or the database and
 * pass it to AddDefectDialogActivity or DeleteDefectDialogFragment.
 */
package com.valbelix.mqa.fragments.qualityaudit.qualityanddefects;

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
import com.valbelix.mqa.models.DefectDetails;
import com.valbelix.mqa.models.Stylecode;
import com.valbelix.mqa.providers.DefectContentProvider;
import com.valbelix.mqa.views.adapters.DefectsHeadersGridCursorAdapter;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.List;
import java.util.UUID;

public class DefectiveSampleFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, StickyGridHeadersGridView.OnHeaderClickListener {
    @Bind(R.id.fab)
    FloatingActionButton mAddSample;
    @Bind(R.id.sticky_grid)
    GridView mGridView;
    /**
     * Created in onActivityCreated, which is why onLoaderReset checks it for null.
     */
    private DefectsHeadersGridCursorAdapter mAdapter;
    /**
     * Set through newInstance, or read from the arguments by a fragment the system recreates, and
     * needed from onActivityCreated on. setEmptyView, the click handlers and onCreateLoader all
     * dereference it. Item and header clicks replace it.
     */
    private DefectDetails defectDeatails;
    /**
     * Copied from the details in newInstance or onActivityCreated. createDefectDetails passes this
     * list, not the current details' list, into each new object.
     */
    private List<Stylecode> stylecodes;
    /**
     * Item taps open the add/edit activity when this is 1 and the delete dialog otherwise.
     */
    private int opMode;

    @Bind(android.R.id.empty)
    TextView mTvEmptyText;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding here fills the three @Bind fields before onActivityCreated uses them.
        View view = inflater.inflate(R.layout.fragment_defect, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is only requested when setHasOptionsMenu(true) runs, which onActivityCreated
        // does just for opMode 1.
        inflater.inflate(R.menu.menu_add_sample, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts the add screen with a fresh details object built only from the audit id,
        // category, stylecodes and opMode of the current details.
        if (item.getItemId() == R.id.action_add_sample)
            AddDefectDialogActivity.start(getActivity(),
                    new DefectDetails(defectDeatails.getAuditId(), defectDeatails.getCategory(), defectDeatails.getStylecodes(), defectDeatails.getOpMode()));

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This also fills stylecodes and opMode, which newInstance's setters supply on the other
        // path.
        if (defectDeatails == null) {
            DefectDetails details = getArguments().getParcelable("defect_details");
            setDefectDeatails(details);
            setStylecodes(details.getStylecodes());
            setOpMode(details.getOpMode());
        }
        mAddSample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddDefectDialogActivity.start(getActivity(),
                        new DefectDetails(defectDeatails.getAuditId(), defectDeatails.getCategory(), defectDeatails.getStylecodes(), defectDeatails.getOpMode()));
            }
        });
        // op mode 1 allows adding samples
        if (opMode == 1)
            setHasOptionsMenu(true);
        else
            mAddSample.setVisibility(View.GONE);
        String[] uiBindFrom = {"style_code", "defect_code"};
        int[] uiBindTo = {0, 0};
        mAdapter = new DefectsHeadersGridCursorAdapter(getActivity(), R.layout.grid_item, null, uiBindFrom, uiBindTo, 0, opMode);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);
        mGridView.setOnItemLongClickListener(this);
        setEmptyView();
        ((StickyGridHeadersGridView) mGridView).setOnHeaderClickListener(this);
        // onCreateLoader ignores both the id and the Bundle and queries by the current details;
        // forceLoad then requests a fresh load on the returned loader.
        getLoaderManager().initLoader(0, new Bundle(), this).forceLoad();

    }

    void setEmptyView() {
        // The grid shows this text whenever the adapter has no rows, including before the first
        // cursor arrives, since the adapter starts with a null cursor.
        String emptyScreenText = defectDeatails.getCategory() + "\n\n" + getString(R.string.no_defective_samples);
        mTvEmptyText.setText(emptyScreenText);
        mGridView.setEmptyView(mTvEmptyText);
    }


    @Override
    public void onHeaderClick(AdapterView<?> parent, View view, long id) {
        // The header view's tag must be the adapter's ViewHolder, whose sampleId identifies the
        // sample under that header.
        DefectsHeadersGridCursorAdapter.ViewHolder holder = (DefectsHeadersGridCursorAdapter.ViewHolder) view.getTag();
        List<Defect> defects = DefectContentProvider.get(getActivity(), holder.sampleId);
        String uuid = UUID.randomUUID().toString();
        // When the sample has stored defects, the details are rebuilt for that sample with no
        // defect list, the first defect is saved back through the provider, and the new random
        // UUID is set. Otherwise the previous details are reused with only the sample id changed.
        if (defects != null && !defects.isEmpty()) {
            Defect defect = defects.get(0);
            defectDeatails = new DefectDetails(defectDeatails.getAuditId(), defectDeatails.getCategory(), holder.sampleId, defectDeatails.getStylecodes(), null, defectDeatails.getOpMode());
            DefectContentProvider.save(getActivity(), defect);
            defectDeatails.setUuid(uuid);

        }
        defectDeatails.setSampleId(holder.sampleId);
        AddDefectDialogActivity.start(getActivity(), defectDeatails);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor cursor = (Cursor) mAdapter.getItem(position);
        // Replacing the field also changes what the add button, the menu action and any later
        // onCreateLoader call use.
        defectDeatails = createDefectDetails(cursor);

        if (opMode == 1)
            AddDefectDialogActivity.start(getActivity(), defectDeatails);
        else
            DeleteDefectDialogFragment.show(getFragmentManager(), defectDeatails);
    }

    /**
     * Reads the row's sample id, defect code, category, audit id and severity, lists the matching
     * defects, and copies fields of the first defect onto a new details object. At least one
     * defect must match, because get(0) is read. The category kept is the previous details'
     * category; the row's category only filters the query. The result is also stored in the field,
     * so a long click changes the current details too.
     */
    private DefectDetails createDefectDetails(Cursor cursor) {
        long sampleId = cursor.getLong(cursor.getColumnIndex("sample_id"));
        String defectCode = cursor.getString(cursor.getColumnIndex("defect_code"));
        String category = cursor.getString(cursor.getColumnIndex("category"));
        String auditId = cursor.getString(cursor.getColumnIndex("audit_id"));
        String severity = cursor.getString(cursor.getColumnIndex("severity"));
        List<Defect> defects = DefectContentProvider.list(getActivity(), auditId, defectCode, category, sampleId, severity);
        defectDeatails = new DefectDetails(defectDeatails.getAuditId(), defectDeatails.getCategory(), stylecodes, defects, defectDeatails.getOpMode());
        Defect defect = defects.get(0);
        defectDeatails.setSampleId(defect.getSampleId());
        defectDeatails.setDefectCode(defect.getDefectCode());
        defectDeatails.setCategory(defectDeatails.getCategory());
        defectDeatails.setAuditId(defect.getAuditId());
        defectDeatails.setSeverity(defect.getSeverity());
        defectDeatails.setOpMode(opMode);
        defectDeatails.setImageUri(defect.getImageUrl());
        return defectDeatails;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor cursor = (Cursor) mAdapter.getItem(position);
        DeleteDefectDialogFragment.show(getFragmentManager(), createDefectDetails(cursor));
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Filters by audit id, the id of the first stylecode and category, so the stylecode list
        // must be non-empty.
        return DefectContentProvider.getCursorLoader(getActivity(), defectDeatails.getAuditId(), defectDeatails.getStylecodes().get(0).getId(), defectDeatails.getCategory());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // swapCursor hands the old cursor back without closing it, leaving that to the loader.
        mAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (mAdapter != null)
            mAdapter.swapCursor(null);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the next onCreateView binds them again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the floating button drawn above the grid after each resume.
        mAddSample.bringToFront();
    }

    /**
     * The passed object is stored as is, and kept in the arguments for a fragment the system
     * recreates; its stylecodes and opMode are copied out here.
     */
    public static DefectiveSampleFragment newInstance(DefectDetails defectDetails) {
        DefectiveSampleFragment fragment = new DefectiveSampleFragment();
        Bundle args = new Bundle();
        // The key must match the one onActivityCreated reads back.
        args.putParcelable("defect_details", defectDetails);
        fragment.setArguments(args);
        fragment.setDefectDeatails(defectDetails);
        fragment.setStylecodes(defectDetails.getStylecodes());
        fragment.setOpMode(defectDetails.getOpMode());
        return fragment;
    }

    public void setDefectDeatails(DefectDetails defectDeatails) {
        this.defectDeatails = defectDeatails;
    }


    public void setStylecodes(List<Stylecode> stylecodes) {
        this.stylecodes = stylecodes;
    }

    public void setOpMode(int opMode) {
        this.opMode = opMode;
    }
}
