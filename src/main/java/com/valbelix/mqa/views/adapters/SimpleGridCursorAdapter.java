/*
 * Fills one grid cell per defect row straight from the cursor's columns. The photo comes from the
 * audit's media storage, or a placeholder when the row has none. The defect code is shown as its
 * type's name from the shared DataHolder, or as the bare code. The severity's string resource goes
 * into text2.
 */
package com.valbelix.mqa.views.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valbelix.mqa.R;
import com.valbelix.mqa.common.DataHolder;
import com.valbelix.mqa.models.DefectSeverity;
import com.valbelix.mqa.models.DefectType;
import com.valbelix.mqa.providers.DefectContentProvider;
import com.valbelix.mqa.utils.AppUtils;

/**
 * A grid cell per defect row: its photo, its defect type's name and its severity, as the defect
 * dialogs show them.
 */
public class SimpleGridCursorAdapter extends SimpleCursorAdapter {

    public SimpleGridCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Columns are looked up by name on every bind, so the cursor's projection must include the
        // image URL, audit id, defect code and severity columns.
        String imageUrl = cursor.getString(cursor.getColumnIndex(DefectContentProvider.KEY_IMAGE_URL));
        String auditId = cursor.getString(cursor.getColumnIndex(DefectContentProvider.KEY_AUDIT_ID));
        ImageView icon = (ImageView) view.findViewById(android.R.id.icon);
        // A null or empty image URL means the defect has no photo, so the placeholder drawable is
        // shown instead of loading a file.
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.with(context).load(AppUtils.getMediaStorageFile(context, auditId, imageUrl))
                    .resizeDimen(R.dimen.image_size, R.dimen.image_size).into(icon);
        } else {
            icon.setImageResource(R.drawable.placeholder_image);
        }
        String code = cursor.getString(cursor.getColumnIndex(DefectContentProvider.KEY_DEFECT_CODE));
        // When DataHolder knows no defect type for this code, text1 falls back to the raw code
        // instead of a name.
        DefectType defectType = DataHolder.sInstance.getDefectType(code);
        ((TextView) view.findViewById(android.R.id.text1)).setText(defectType != null ? defectType.getName() : code);
        // The stored severity is the name of a DefectSeverity constant, whose string resource is
        // what the cell shows.
        String severity = cursor.getString(cursor.getColumnIndex(DefectContentProvider.KEY_DEFECT_SEVERITY));
        ((TextView) view.findViewById(android.R.id.text2)).setText(DefectSeverity.valueOf(severity).getRes());
    }
}
