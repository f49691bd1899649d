// Stand-in for the StickyGridHeaders library, which is not served here: a GridView that shows each
// group of a StickyGridHeadersSimpleAdapter under its header (headers scroll with the grid; they do
// not stick). Given such an adapter it shows a wrapping one whose cells are, per group: the header
// (drawn across the whole row) and invisible fillers to the row's end, then the group's items and
// fillers to the row's end. Item clicks, long clicks, getItemAtPosition and getItemIdAtPosition
// speak the app adapter's positions and ids; a header click calls the OnHeaderClickListener with
// the app's header view and the header id; fillers do nothing. getAdapter() returns the wrapper.
package com.tonicartos.widget.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

public class StickyGridHeadersGridView extends GridView {

    public interface OnHeaderClickListener {
        void onHeaderClick(AdapterView<?> parent, View view, long id);
    }

    private Cells mCells;
    private OnHeaderClickListener mOnHeaderClickListener;

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mCells != null) mCells.adapter.unregisterDataSetObserver(mCells.observer);
        mCells = adapter instanceof StickyGridHeadersSimpleAdapter
                ? new Cells((StickyGridHeadersSimpleAdapter) adapter) : null;
        super.setAdapter(mCells != null ? mCells : adapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The column count is known only once measured (AUTO_FIT, or numColumns before the first
        // measure): lay the cells out again when it differs from the one used.
        if (mCells != null && mCells.columns != columns()) {
            mCells.update();
            mCells.notifyDataSetChanged();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        if (mCells == null) return super.performItemClick(view, position, id);
        int cell = cellAt(position);
        if (cell >= 0) return super.performItemClick(view, cell, mCells.adapter.getItemId(cell));
        if (cell == -1 || mOnHeaderClickListener == null) return false;
        if (!(view instanceof HeaderCell)) view = getChildAt(position - getFirstVisiblePosition());
        if (!(view instanceof HeaderCell)) return false;
        playSoundEffect(SoundEffectConstants.CLICK);
        mOnHeaderClickListener.onHeaderClick(this, ((HeaderCell) view).getChildAt(0),
                mCells.adapter.getHeaderId(-cell - 2));
        return true;
    }

    @Override
    public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
        super.setOnItemLongClickListener(listener == null ? null : new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                           long id) {
                if (mCells == null) return listener.onItemLongClick(parent, view, position, id);
                int cell = cellAt(position);
                if (cell < 0) return false;
                return listener.onItemLongClick(parent, view, cell, mCells.adapter.getItemId(cell));
            }
        });
    }

    @Override
    public Object getItemAtPosition(int position) {
        if (mCells == null) return super.getItemAtPosition(position);
        return position >= 0 && position < mCells.adapter.getCount()
                ? mCells.adapter.getItem(position) : null;
    }

    @Override
    public long getItemIdAtPosition(int position) {
        if (mCells == null) return super.getItemIdAtPosition(position);
        return position >= 0 && position < mCells.adapter.getCount()
                ? mCells.adapter.getItemId(position) : INVALID_ROW_ID;
    }

    /** What grid position holds, or -1 (a filler) if out of range: see Cells. */
    private int cellAt(int position) {
        return position >= 0 && position < mCells.count ? mCells.cells[position] : -1;
    }

    private int columns() {
        return Math.max(1, getNumColumns());
    }

    /**
     * The wrapping adapter. cells[i] is, for grid position i: the app position of an item (>= 0),
     * -1 for a filler, or -(p + 2) for the header of the group starting at app position p.
     */
    private class Cells extends BaseAdapter {
        final StickyGridHeadersSimpleAdapter adapter;
        final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                update();
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                update();
                notifyDataSetInvalidated();
            }
        };
        int[] cells = new int[0];
        int count;
        int columns;

        Cells(StickyGridHeadersSimpleAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(observer);
            update();
        }

        void update() {
            columns = columns();
            int n = adapter.getCount();
            cells = new int[n * 2 * columns];
            count = 0;
            long headerId = 0;
            for (int i = 0; i < n; i++) {
                long id = adapter.getHeaderId(i);
                if (i == 0 || id != headerId) {
                    fillRow();
                    cells[count++] = -i - 2;
                    fillRow();
                    headerId = id;
                }
                cells[count++] = i;
            }
            fillRow();
        }

        private void fillRow() {
            while (count % columns != 0) cells[count++] = -1;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            int cell = cells[position];
            return cell >= 0 ? adapter.getItem(cell) : null;
        }

        @Override
        public long getItemId(int position) {
            int cell = cells[position];
            if (cell >= 0) return adapter.getItemId(cell);
            return cell == -1 ? INVALID_ROW_ID : adapter.getHeaderId(-cell - 2);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int cell = cells[position];
            return cell >= 0 ? adapter.isEnabled(cell) : cell != -1;
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int cell = cells[position];
            if (cell >= 0) return adapter.getItemViewType(cell);
            return adapter.getViewTypeCount() + (cell == -1 ? 1 : 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int cell = cells[position];
            if (cell >= 0) return adapter.getView(cell, convertView, parent);
            if (cell == -1) {
                Filler filler = convertView != null ? (Filler) convertView
                        : new Filler(getContext());
                filler.column = position % columns;
                filler.forceLayout(); // a reused filler is measured again, for its new row
                return filler;
            }
            HeaderCell header = convertView != null ? (HeaderCell) convertView
                    : new HeaderCell(getContext());
            View old = header.getChildAt(0);
            View view = adapter.getHeaderView(-cell - 2, old, header);
            if (view != old) {
                header.removeAllViews();
                header.addView(view);
            }
            return header;
        }
    }

    /** Holds the app's header view and measures as wide as the whole row of columns. */
    private class HeaderCell extends FrameLayout {
        HeaderCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int n = columns();
            int width = MeasureSpec.getSize(widthMeasureSpec) * n
                    + getHorizontalSpacing() * (n - 1);
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    heightMeasureSpec);
        }
    }

    /**
     * An empty, invisible, disabled cell as tall as the first cell of its row (GridView starts
     * the next row below the row's last cell; invisible cells are also passed over by touches).
     */
    private static class Filler extends View {
        int column;

        Filler(Context context) {
            super(context);
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            ViewGroup parent = (ViewGroup) getParent();
            int first = parent == null ? -1 : parent.indexOfChild(this) - column;
            int height = first >= 0 ? parent.getChildAt(first).getMeasuredHeight() : 0;
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), height);
        }
    }
}
