/*
 * Binds a sticky header holder's title to the android.R.id.text1 view inside the given source and
 * clears it on unbind, so tvTitle is only set between those two calls.
 */
package com.valbelix.mqa.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SchedulesActivity$SchedulesFragment$CustomStickyListAdapter$HeaderViewHolder$$ViewBinder<T extends SchedulesActivity.SchedulesFragment.CustomStickyListAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.text1, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, android.R.id.text1, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
  }
}
