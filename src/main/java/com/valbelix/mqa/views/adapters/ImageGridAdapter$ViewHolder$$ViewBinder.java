/*
 * Wires an ImageGridAdapter.ViewHolder: bind finds android.R.id.icon and R.id.icon_delete in the
 * source view, fails when either is missing, and stores them in mIcon and mIconDelete; unbind
 * clears both references.
 */
package com.valbelix.mqa.views.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.valbelix.mqa.R;

public class ImageGridAdapter$ViewHolder$$ViewBinder<T extends ImageGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, android.R.id.icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.icon_delete, "field 'mIconDelete'");
    target.mIconDelete = finder.castView(view, R.id.icon_delete, "field 'mIconDelete'");
  }

  @Override public void unbind(T target) {
    target.mIcon = null;
    target.mIconDelete = null;
  }
}
