/*
 * Adds sticky section headers to a SimpleGridCursorAdapter grid, one header per sample. Header ids
 * come from a CRC32 of each row's sample_id text. Each header view reads that same column as a
 * long and shows it formatted as a day, month and time.
 */
package com.valbelix.mqa.views.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbelix.mqa.R;
import com.valbelix.mqa.utils.DateTimeUtils;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.zip.CRC32;

public class DefectsHeadersGridCursorAdapter extends SimpleGridCursorAdapter  implements StickyGridHeadersSimpleAdapter {

    /**
     * Fixed at construction and read only by getHeaderView.
     */
    private int opMode;
    public DefectsHeadersGridCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags,int opMode) {
        super(context, layout, c, from, to, flags);
        this.opMode=opMode;
    }

    @Override
    public long getHeaderId(int position) {
        // Equal sample_id values give equal ids, so rows of one sample share a header and must sit
        // next to each other in the cursor; sample_id must not be null.
        Cursor cursor = (Cursor) getItem(position);
        String sampleId = cursor.getString(cursor.getColumnIndex("sample_id"));
        CRC32 crc = new CRC32();
        crc.update(sampleId.getBytes());
        // CRC32 values lie in 0 to 2^32-1, so the id is never negative.
        return crc.getValue();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled header views reuse the holder stored in their tag, which avoids a second bind.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item_header,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Cursor cursor = (Cursor) getItem(position);
        holder.sampleId = cursor.getLong(cursor.getColumnIndex("sample_id"));

        holder.mTextView.setText("Sample (" + DateTimeUtils.dayMonthTimeFormat(holder.sampleId)+")");
        // the second header text is only shown in operation mode 1
        if(opMode != 1) holder.mTextView2.setVisibility(View.GONE);

        return convertView;
    }

    public static class ViewHolder {
        @Bind(android.R.id.text1)
        TextView mTextView;

        @Bind(android.R.id.text2)
        TextView mTextView2;

        public long sampleId;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
