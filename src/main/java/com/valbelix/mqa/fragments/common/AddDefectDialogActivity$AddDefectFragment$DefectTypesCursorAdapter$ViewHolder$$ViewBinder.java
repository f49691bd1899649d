/*
 * Binds a defect-type row's CheckableLinearLayout and its first text view into the adapter's
 * ViewHolder when the holder is built. Both ids are required in the row layout, so a row layout
 * missing either id fails the bind. The adapter's getView also assigns the title view itself after
 * binding, and unbind clears both references.
 */
package com.valbelix.mqa.fragments.common;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbelix.mqa.R;
import com.valbelix.mqa.views.widgets.CheckableLinearLayout;

public class AddDefectDialogActivity$AddDefectFragment$DefectTypesCursorAdapter$ViewHolder$$ViewBinder<T extends AddDefectDialogActivity.AddDefectFragment.DefectTypesCursorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.clLayout, "field 'clLayout'");
    target.clLayout = finder.castView(view, R.id.clLayout, "field 'clLayout'");
    view = finder.findRequiredView(source, android.R.id.text1, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, android.R.id.text1, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.clLayout = null;
    target.tvTitle = null;
  }
}
