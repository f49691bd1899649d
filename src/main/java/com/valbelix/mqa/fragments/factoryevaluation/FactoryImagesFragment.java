package com.valbelix.mqa.fragments.factoryevaluation;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;
import com.valbelix.mqa.R;
import com.valbelix.mqa.fragments.common.AddFactoryImageDialogFragment;
import com.valbelix.mqa.fragments.common.DeleteFactoryImageDialogFragment;
import com.valbelix.mqa.models.FactoryImage;
import com.valbelix.mqa.models.Schedule;
import com.valbelix.mqa.providers.FactoryImagesContentProvider;
import com.valbelix.mqa.providers.SchedulesContentProvider;
import com.valbelix.mqa.views.adapters.FactoryImagesHeadersGridCursorAdapter;

/**
 * Photos of the factory grouped under their type. The FAB adds an image, a header adds one of
 * that type, and a long press on an image deletes it.
 */
public class FactoryImagesFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>,
        AdapterView.OnItemLongClickListener, StickyGridHeadersGridView.OnHeaderClickListener {
    GridView mGridView;
    FloatingActionButton mAddImage;
    TextView mTvEmptyText;

    private FactoryImagesHeadersGridCursorAdapter mAdapter;
    private Schedule schedule;

    public static FactoryImagesFragment newInstance(Schedule schedule) {
        FactoryImagesFragment fragment = new FactoryImagesFragment();
        fragment.schedule = schedule;
        // For a fragment the system recreates without the schedule.
        Bundle args = new Bundle();
        args.putString("audit_id", schedule.getAuditId());
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_defect, container, false);
        mGridView = (GridView) view.findViewById(R.id.sticky_grid);
        mAddImage = (FloatingActionButton) view.findViewById(R.id.fab);
        mTvEmptyText = (TextView) view.findViewById(android.R.id.empty);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (schedule == null) {
            schedule = SchedulesContentProvider.getSchedule(getActivity(), getArguments().getString("audit_id"));
        }
        mAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addImage(0);
            }
        });
        mAdapter = new FactoryImagesHeadersGridCursorAdapter(getActivity(), R.layout.grid_item, null,
                new String[]{"type", "image_url"}, new int[]{0, 0}, 0);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemLongClickListener(this);
        ((StickyGridHeadersGridView) mGridView).setOnHeaderClickListener(this);
        mTvEmptyText.setText(getString(R.string.fe_factory_images) + "\n\n" + getString(R.string.fe_add_factory_image));
        mGridView.setEmptyView(mTvEmptyText);
        getLoaderManager().initLoader(0, null, this);
    }

    private void addImage(int type) {
        FactoryImage factoryImage = new FactoryImage();
        factoryImage.setAuditId(schedule.getAuditId());
        factoryImage.setType(type);
        AddFactoryImageDialogFragment.show(getFragmentManager(), factoryImage);
    }

    @Override
    public void onHeaderClick(AdapterView<?> parent, View view, long id) {
        addImage(((FactoryImagesHeadersGridCursorAdapter.ViewHolder) view.getTag()).imageType);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor cursor = (Cursor) mAdapter.getItem(position);
        DeleteFactoryImageDialogFragment.show(getFragmentManager(), FactoryImagesContentProvider.getFactoryImage(cursor));
        return true;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return FactoryImagesContentProvider.getCursorLoader(getActivity(), schedule.getAuditId());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        mAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (mAdapter != null) {
            mAdapter.swapCursor(null);
        }
    }
}
