/*
 * Adds sticky headers to the factory image grid, grouping rows by their type column. Each header
 * names its type through FactoryImageType and carries the add_image text in its second view.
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
import com.valbelix.mqa.models.FactoryImageType;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.zip.CRC32;

public class FactoryImagesHeadersGridCursorAdapter extends FactoryImageGridCursorAdapter implements StickyGridHeadersSimpleAdapter {

    public FactoryImagesHeadersGridCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
    }

    @Override
    public long getHeaderId(int position) {
        // The type is hashed from its text form: an integer type 3 reads as "3", and the CRC32 of
        // those bytes is the id. Rows of equal type therefore share a header and must be adjacent
        // in the cursor.
        Cursor cursor = (Cursor) getItem(position);
        String type = cursor.getString(cursor.getColumnIndex("type"));
        CRC32 crc = new CRC32();
        crc.update(type.getBytes());
        // Never negative, as a CRC32 fits in 32 unsigned bits.
        return crc.getValue();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new header view gets its holder once; recycled ones reuse the tagged holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item_header, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind, so recycled headers always show it.
        holder.mTextView2.setText(R.string.add_image);

        Cursor cursor = (Cursor) getItem(position);
        // type is read as an int here and stored in imageType, which names the header through
        // FactoryImageType.
        holder.imageType = cursor.getInt(cursor.getColumnIndex("type"));
        holder.mTextView.setText(FactoryImageType.getName(mContext, holder.imageType));

        return convertView;
    }

    public static class ViewHolder {
        @Bind(android.R.id.text1)
        TextView mTextView;

        @Bind(android.R.id.text2)
        TextView mTextView2;

        public int imageType;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
