/*
 * Fills one grid cell per cursor row of factory images. The row is read into a FactoryImage by the
 * images provider, and Picasso loads the photo file from the audit's media storage into the icon
 * view at a fixed square size. The type's display name and the severity's string resource then go
 * into the two text views. The cell layout must contain views with the platform ids icon, text1
 * and text2.
 */
package com.valbelix.mqa.views.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valbelix.mqa.R;
import com.valbelix.mqa.models.DefectSeverity;
import com.valbelix.mqa.models.FactoryImage;
import com.valbelix.mqa.models.FactoryImageType;
import com.valbelix.mqa.providers.FactoryImagesContentProvider;
import com.valbelix.mqa.utils.AppUtils;

/**
 * A grid cell per factory image row: the photo, its type and its severity.
 */
public class FactoryImageGridCursorAdapter extends SimpleCursorAdapter {

    public FactoryImageGridCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The cursor arrives already moved to the row being bound, so the provider reads that
        // row's columns into the model.
        FactoryImage factoryImage = FactoryImagesContentProvider.getFactoryImage(cursor);
        Picasso.with(context).load(AppUtils.getMediaStorageFile(context, factoryImage.getAuditId(), factoryImage.getImageUrl()))
                .resizeDimen(R.dimen.image_size, R.dimen.image_size).into((ImageView) view.findViewById(android.R.id.icon));
        ((TextView) view.findViewById(android.R.id.text1)).setText(FactoryImageType.getName(context, factoryImage.getType()));
        ((TextView) view.findViewById(android.R.id.text2)).setText(DefectSeverity.valueOf(factoryImage.getSeverity()).getRes());
    }
}
