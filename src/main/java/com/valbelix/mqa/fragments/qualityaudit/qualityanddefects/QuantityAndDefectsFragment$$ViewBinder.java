/*
 * Binds the fragment's list view and select label from the inflated layout and wires two click
 * paths: a row click calls onItemClick with only the row position, and a click on the select area
 * calls selectChecckBox through a debouncing listener. unbind clears the two view fields.
 */
package com.valbelix.mqa.fragments.qualityaudit.qualityanddefects;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbelix.mqa.R;

public class QuantityAndDefectsFragment$$ViewBinder<T extends QuantityAndDefectsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the description text in its error if the layout has no such
    // view, so a missing id shows up at bind time rather than as a later null.
    view = finder.findRequiredView(source, android.R.id.list, "field 'mListView' and method 'onItemClick'");
    target.mListView = finder.castView(view, android.R.id.list, "field 'mListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        // Of the four callback values only the position is passed on; the adapter view, row view
        // and row id are dropped.
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_select, "field 'mTvSelect'");
    target.mTvSelect = finder.castView(view, R.id.tv_select, "field 'mTvSelect'");
    view = finder.findRequiredView(source, R.id.ll_select, "method 'selectChecckBox'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.selectChecckBox();
        }
      });
  }

  /**
   * Only the view fields are cleared here; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mTvSelect = null;
  }
}
