/*
 * Finds AssignQAFragment's list and its two text views in a source by Android id and stores them
 * in the fragment's fields. It also routes list item clicks to onItemClick with the clicked
 * position. unbind clears all three fields.
 */
package com.valbelix.mqa.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class AssignQAFragment$$ViewBinder<T extends AssignQAFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description strings name the field and method, for use in lookup error messages.
    view = finder.findRequiredView(source, android.R.id.list, "field 'mListView' and method 'onItemClick'");
    target.mListView = finder.castView(view, android.R.id.list, "field 'mListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Passes on only the position and drops the view, row and id arguments.
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, android.R.id.text1, "field 'mTvSchedule'");
    target.mTvSchedule = finder.castView(view, android.R.id.text1, "field 'mTvSchedule'");
    view = finder.findRequiredView(source, android.R.id.text2, "field 'mTvNoAuditors'");
    target.mTvNoAuditors = finder.castView(view, android.R.id.text2, "field 'mTvNoAuditors'");
  }

  /**
   * Clears the references, so the fragment no longer holds views from the layout it was bound to.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mTvSchedule = null;
    target.mTvNoAuditors = null;
  }
}
