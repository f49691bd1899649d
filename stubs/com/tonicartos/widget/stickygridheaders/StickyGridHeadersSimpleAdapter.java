// Stand-in for the StickyGridHeaders library, which is not served here: the adapter a grouped grid
// takes. Consecutive positions with the same header id form one group under one header view.
package com.tonicartos.widget.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersSimpleAdapter extends ListAdapter {
    long getHeaderId(int position);

    View getHeaderView(int position, View convertView, ViewGroup parent);
}
