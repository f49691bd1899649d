/*
 * Looks up the defect grid, the floating add button and the empty-state text by id in the given
 * source and stores them in the fragment's fields, then sets those fields back to null on unbind.
 */
package com.valbelix.mqa.fragments.factoryevaluation;

import android.view.View;

import butterknife.ButterKnife;

import com.valbelix.mqa.R;

public class FinishedProductAuditDefectsFragment$$ViewBinder<T extends FinishedProductAuditDefectsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sticky_grid, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.sticky_grid, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.fab, "field 'mAddSample'");
    target.mAddSample = finder.castView(view, R.id.fab, "field 'mAddSample'");
    // The empty text uses the platform id android.R.id.empty, so the layout must give it that id
    // or binding fails.
    view = finder.findRequiredView(source, android.R.id.empty, "field 'mTvEmptyText'");
    target.mTvEmptyText = finder.castView(view, android.R.id.empty, "field 'mTvEmptyText'");
  }

  @Override public void unbind(T target) {
    target.mGridView = null;
    target.mAddSample = null;
    target.mTvEmptyText = null;
  }
}
