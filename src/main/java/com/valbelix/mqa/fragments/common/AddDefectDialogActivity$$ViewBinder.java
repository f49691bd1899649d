/*
 * Fills the toolbar and error-text fields of AddDefectDialogActivity from the source view
 * hierarchy, and clears them again on unbind. Both lookups are required, so a layout without
 * either id makes bind fail, and the failure message names the missing field. The activity calls
 * bind before it touches mToolbar or tvErrorMsg.
 */
package com.valbelix.mqa.fragments.common;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbelix.mqa.R;

public class AddDefectDialogActivity$$ViewBinder<T extends AddDefectDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.err_text_message, "field 'tvErrorMsg'");
    target.tvErrorMsg = finder.castView(view, R.id.err_text_message, "field 'tvErrorMsg'");
  }

  /**
   * Clearing both fields drops the activity's references to its views, so neither may be used
   * again until the next bind.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.tvErrorMsg = null;
  }
}
