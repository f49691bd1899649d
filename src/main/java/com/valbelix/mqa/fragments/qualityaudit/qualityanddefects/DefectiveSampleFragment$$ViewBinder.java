/*
 * Looks up the fragment's grid, add button and empty-text view by resource id and stores them in
 * its fields; unbind nulls those fields again. Each lookup is required, so the inflated layout
 * must hold all three ids or binding fails with the quoted field name.
 */
package com.valbelix.mqa.fragments.qualityaudit.qualityanddefects;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbelix.mqa.R;

public class DefectiveSampleFragment$$ViewBinder<T extends DefectiveSampleFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sticky_grid, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.sticky_grid, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.fab, "field 'mAddSample'");
    target.mAddSample = finder.castView(view, R.id.fab, "field 'mAddSample'");
    // The empty view is found by the platform id android.R.id.empty, not an app id.
    view = finder.findRequiredView(source, android.R.id.empty, "field 'mTvEmptyText'");
    target.mTvEmptyText = finder.castView(view, android.R.id.empty, "field 'mTvEmptyText'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView.
   */
  @Override public void unbind(T target) {
    target.mGridView = null;
    target.mAddSample = null;
    target.mTvEmptyText = null;
  }
}
