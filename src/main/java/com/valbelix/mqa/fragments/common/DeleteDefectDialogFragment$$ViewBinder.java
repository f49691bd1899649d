/*
 * Attaches the icon, text1 and text2 views found in a source to the mIcon, mTvTitle and
 * mTvCategory fields of a DeleteDefectDialogFragment, and clears them again on unbind.
 */
package com.valbelix.mqa.fragments.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class DeleteDefectDialogFragment$$ViewBinder<T extends DeleteDefectDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the view is missing; the string names the field in that error.
    view = finder.findRequiredView(source, android.R.id.icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, android.R.id.icon, "field 'mIcon'");
    view = finder.findRequiredView(source, android.R.id.text1, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, android.R.id.text1, "field 'mTvTitle'");
    view = finder.findRequiredView(source, android.R.id.text2, "field 'mTvCategory'");
    target.mTvCategory = finder.castView(view, android.R.id.text2, "field 'mTvCategory'");
  }

  @Override public void unbind(T target) {
    // Nulls the fields so the fragment holds no views once its view is destroyed.
    target.mIcon = null;
    target.mTvTitle = null;
    target.mTvCategory = null;
  }
}
