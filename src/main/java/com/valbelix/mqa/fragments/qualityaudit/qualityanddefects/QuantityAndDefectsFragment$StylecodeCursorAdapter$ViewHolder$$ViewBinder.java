/*
 * Binds the four views of one style code row, which are three text lines and the row check box,
 * onto a ViewHolder. unbind nulls each of them.
 */
package com.valbelix.mqa.fragments.qualityaudit.qualityanddefects;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbelix.mqa.R;

public class QuantityAndDefectsFragment$StylecodeCursorAdapter$ViewHolder$$ViewBinder<T extends QuantityAndDefectsFragment.StylecodeCursorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.text1, "field 'tvLine1'");
    target.tvLine1 = finder.castView(view, android.R.id.text1, "field 'tvLine1'");
    view = finder.findRequiredView(source, android.R.id.text2, "field 'tvLine2'");
    target.tvLine2 = finder.castView(view, android.R.id.text2, "field 'tvLine2'");
    // The first two lines use platform ids, but the third line and the check box use this app's
    // own ids, so the row layout must declare all four.
    view = finder.findRequiredView(source, R.id.text3, "field 'tvLine3'");
    target.tvLine3 = finder.castView(view, R.id.text3, "field 'tvLine3'");
    view = finder.findRequiredView(source, R.id.cb_style_code_item, "field 'cbItem'");
    target.cbItem = finder.castView(view, R.id.cb_style_code_item, "field 'cbItem'");
  }

  @Override public void unbind(T target) {
    target.tvLine1 = null;
    target.tvLine2 = null;
    target.tvLine3 = null;
    target.cbItem = null;
  }
}
