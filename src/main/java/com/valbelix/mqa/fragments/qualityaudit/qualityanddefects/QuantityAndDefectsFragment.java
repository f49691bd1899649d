/*
 * Lists the style codes of one audit schedule in a list fed by a cursor loader, and lets the user
 * pick some of them to open the defective samples screen. The schedule comes from newInstance or,
 * when the system recreates the fragment, is read again by audit id in onCreateView.
 * onActivityCreated builds the adapter and starts loader 0, and onLoadFinished swaps its cursor
 * into the adapter. The select label's text is the shared mode that selectChecckBox, onItemClick
 * and onResume check before filling the stylecodes list. openDefectiveScreen sends a copy of that
 * list onward and then empties it.
 */
package com.valbelix.mqa.fragments.qualityaudit.qualityanddefects;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.valbelix.mqa.R;
import com.valbelix.mqa.models.DefectDetails;
import com.valbelix.mqa.models.Schedule;
import com.valbelix.mqa.models.Stylecode;
import com.valbelix.mqa.providers.StylecodeContentProvider;
import com.valbelix.mqa.providers.SchedulesContentProvider;
import com.valbelix.mqa.views.widgets.CustomSnackBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link #newInstance} factory method to create
 * an instance of this fragment.
 */

public class QuantityAndDefectsFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Created in onActivityCreated and still null before that, which is why onLoaderReset checks
     * it.
     */
    private StylecodeCursorAdapter mAdapter;
    private Schedule schedule;
    /**
     * Style codes picked through select all or a row tap. contains relies on Stylecode's equals to
     * skip duplicates.
     */
    private List<Stylecode> stylecodes = new ArrayList<>();
    @Bind(android.R.id.list)
    ListView mListView;
    @Bind(R.id.tv_select)
    TextView mTvSelect;

    public QuantityAndDefectsFragment() {
    }

    /**
     * The schedule is set with a setter and its audit id put in the arguments, from which
     * onCreateView reads the schedule again when the field is empty.
     */
    public static QuantityAndDefectsFragment newInstance(Schedule schedule) {
        QuantityAndDefectsFragment fragment = new QuantityAndDefectsFragment();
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
        // The field is null when the fragment came from the empty constructor, so this depends on
        // the arguments that newInstance set.
        if (schedule == null) {
            schedule = SchedulesContentProvider.getSchedule(getActivity(), getArguments().getString("audit_id"));
        }
        View view = inflater.inflate(R.layout.fragment_qa_defects, container, false);
        // After binding, mListView and mTvSelect are usable until onDestroyView unbinds them.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.ll_select)
    void selectChecckBox() {
        // When the label reads "select all", this branch marks rows. getChildCount counts only the
        // attached row views, so only visible rows are checked and added. With 8 rows shown from
        // position 5, children 0 to 7 map to adapter positions 5 to 12.
        if (mTvSelect.getText().toString().equalsIgnoreCase(getString(R.string.select_all))) {
            int count = mListView.getChildCount();
            for (int childindex = 0; count > childindex; childindex++) {
                // The cast requires list_item_quality_defects to have a RelativeLayout root.
                RelativeLayout listRow = (RelativeLayout) mListView.getChildAt(childindex);
                CheckBox checkBox = (CheckBox) listRow.findViewById(R.id.cb_style_code_item);
                checkBox.setChecked(true);
                // Child 0 is the first visible row, not the first cursor row.
                Cursor c = (Cursor) mListView.getAdapter().getItem(mListView.getFirstVisiblePosition() + childindex);
                Stylecode stylecode = StylecodeContentProvider.get(c);
                if (!stylecodes.contains(stylecode))
                    stylecodes.add(stylecode);
            }
            mTvSelect.setText(R.string.de_select_all);
        } else {
            // Unchecks the visible rows, empties the selection and puts the label back to "select
            // all".
            for (int i = 0; i < mListView.getChildCount(); i++) {
                RelativeLayout listRow = (RelativeLayout) mListView.getChildAt(i);
                CheckBox checkBox = (CheckBox) listRow.findViewById(R.id.cb_style_code_item);
                checkBox.setChecked(false);
                stylecodes.clear();
            }
            mTvSelect.setText(R.string.select_all);
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        String[] columnsToDisplay = {
                "style_code",
                "po_number"
        };

        int[] columnsResIDs = {
                android.R.id.text1,
                android.R.id.text2
        };
        // The adapter starts with no cursor until the loader delivers one. getView below fills
        // text1 and text2 itself from more columns than the two listed here.
        mAdapter = new StylecodeCursorAdapter(getActivity(), R.layout.list_item_quality_defects, null, columnsToDisplay, columnsResIDs, 0);
        mListView.setAdapter(mAdapter);
        // onCreateLoader reads the schedule field, not the arguments passed here. forceLoad starts
        // the query at once.
        getLoaderManager().initLoader(0, getArguments(), this).forceLoad();

    }

    @OnItemClick(android.R.id.list)
    public void onItemClick(int position) {
        //Empty all the selected style codes and store the clicked one.
        Cursor c = (Cursor) mAdapter.getItem(position);
        // A tap replaces any earlier selection with just the tapped row, unless select all is on.
        if (mTvSelect.getText().toString().equalsIgnoreCase(getString(R.string.select_all))) {
            stylecodes.clear();
            stylecodes.add(StylecodeContentProvider.get(c));
        }
        openDefectiveScreen(1);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Needs schedule to be set, which onCreateView ensures before the loader starts.
        return StylecodeContentProvider.getCursorLoader(getActivity(), schedule.getAuditId());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // swapCursor leaves the old cursor open, because the loader owns and closes it.
        mAdapter.swapCursor(data);

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (mAdapter != null) {
            // Drops the adapter's reference before the loader closes the cursor.
            mAdapter.swapCursor(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, so code that touches mListView or mTvSelect must not run after
        // this.
        ButterKnife.unbind(this);
    }


    public Schedule getSchedule() {
        return schedule;
    }

    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }


    @Override
    public void onResume() {
        // The list is queried again on every resume. If the label still reads "de-select all",
        // calling selectChecckBox takes its else branch, which unchecks the rows, empties the list
        // and resets the label.
        getLoaderManager().restartLoader(0, getArguments(), this).forceLoad();
        if (mTvSelect.getText().toString().equalsIgnoreCase(getString(R.string.de_select_all))) {
            selectChecckBox();
        }
        super.onResume();
    }

    private void openDefectiveScreen(int opMode) {

        // With nothing selected, a toast is shown and no screen opens.
        if (stylecodes == null || stylecodes.isEmpty()) {
            CustomSnackBar.showToast(getActivity(), getString(R.string.please_select_stylecodes_through_select_all_button));
        } else {
            Intent defectScreenIntent = new Intent(getActivity(), DefectiveSamplesActivity.class);
            // A copy, as the list is cleared below: a host that hands the extra on without
            // parcelling it (Robolectric) would otherwise pass the emptied list.
            DefectDetails defectDetails = new DefectDetails("", "", new ArrayList<>(stylecodes), opMode);
            defectScreenIntent.putExtra("defect_details", defectDetails);
            // The audit id goes in its own extra, separate from the defect details.
            defectScreenIntent.putExtra("audit_id", schedule.getAuditId());
            startActivity(defectScreenIntent);
            stylecodes.clear();
        }
    }


    /**
     * An inner class, so each adapter is tied to one fragment instance. Row text is built here
     * from several columns instead of by the from/to mapping.
     */
    public class StylecodeCursorAdapter extends SimpleCursorAdapter {

        /**
         * Kept because getView inflates rows itself.
         */
        private int layout;

        public StylecodeCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
            super(context, layout, c, from, to, flags);
            this.layout = layout;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            String line1 = "", line2 = "";
            // A new row gets a holder stored in its tag, and a recycled row reuses the holder from
            // that tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(layout, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // getItem moves the cursor to this position, and each column is then looked up by
            // name.
            Cursor cur = (Cursor) getItem(position);
            String styleCode = cur.getString(cur.getColumnIndex("style_code"));
            String poNumber = cur.getString(cur.getColumnIndex("po_number"));
            int orderQuantity = cur.getInt(cur.getColumnIndex("order_qty"));
            int offerQuantity = cur.getInt(cur.getColumnIndex("offer_qty"));
            String CartonSize = cur.getString(cur.getColumnIndex("carton"));
            String location = cur.getString(cur.getColumnIndex("channel"));
            String comments = cur.getString(cur.getColumnIndex("comments"));

            // Style "ST12" with PO "PO9" gives "ST12 / PO9". With an empty style it gives " /
            // PO9".
            if (!TextUtils.isEmpty(styleCode))
                line1 = styleCode;
            if (!TextUtils.isEmpty(poNumber))
                line1 = line1 + " / " + poNumber;
            // Order 100, offer 0, carton "L" and an empty channel give "100 / L". Order 0 with
            // offer 50 gives " / 50".
            if (orderQuantity > 0)
                line2 = line2 + orderQuantity;
            if (offerQuantity > 0)
                line2 = line2 + " / " + offerQuantity;
            if (!TextUtils.isEmpty(CartonSize))
                line2 = line2 + " / " + CartonSize;
            if (!TextUtils.isEmpty(location))
                line2 = line2 + " / " + location;


            viewHolder.tvLine1.setText(line1);
            viewHolder.tvLine2.setText(line2);
            viewHolder.tvLine3.setText(comments);

            // Visibility is set in both cases because a recycled row may still carry the state of
            // an earlier row.
            if (TextUtils.isEmpty(line2))
                viewHolder.tvLine2.setVisibility(View.GONE);
            else viewHolder.tvLine2.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(comments))
                viewHolder.tvLine3.setVisibility(View.GONE);
            else viewHolder.tvLine3.setVisibility(View.VISIBLE);


            return convertView;
        }

        /**
         * Fields are filled by the generated ViewHolder binder when the holder is constructed.
         */
        protected class ViewHolder {
            @Bind(android.R.id.text1)
            TextView tvLine1;
            @Bind(android.R.id.text2)
            TextView tvLine2;
            @Bind(R.id.text3)
            TextView tvLine3;
            @Bind(R.id.cb_style_code_item)
            CheckBox cbItem;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
