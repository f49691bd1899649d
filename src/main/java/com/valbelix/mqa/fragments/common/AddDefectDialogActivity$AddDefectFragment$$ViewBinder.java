/*
 * Wires the AddDefectFragment's list, photo icon and three severity radio buttons from its
 * inflated view, and routes their events to the fragment's handlers. A list item click passes only
 * the row position to onItemClick(int). The icon and every radio button use debouncing listeners,
 * so rapid repeat taps collapse into one call. All three radio buttons share onRadioBtnClicked,
 * which works out the severity itself by reading which button is checked. Each view is required,
 * so a missing id fails the bind and names the field and method involved.
 */
package com.valbelix.mqa.fragments.common;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbelix.mqa.R;

public class AddDefectDialogActivity$AddDefectFragment$$ViewBinder<T extends AddDefectDialogActivity.AddDefectFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view is both stored in the field and given the item-click listener, so the cast to
    // AdapterView must hold for the list id.
    view = finder.findRequiredView(source, android.R.id.list, "field 'mListView' and method 'onItemClick'");
    target.mListView = finder.castView(view, android.R.id.list, "field 'mListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, android.R.id.icon, "field 'mIcon' and method 'onIconClicked'");
    target.mIcon = finder.castView(view, android.R.id.icon, "field 'mIcon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onIconClicked();
        }
      });
    // All three severity buttons call the same no-argument handler, so the clicked button's
    // identity is not passed on; the fragment reads the checked states instead.
    view = finder.findRequiredView(source, R.id.rb_defect_critical, "field 'rbDefectCritical' and method 'onRadioBtnClicked'");
    target.rbDefectCritical = finder.castView(view, R.id.rb_defect_critical, "field 'rbDefectCritical'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onRadioBtnClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.rb_defect_major, "field 'rbDefectMajor' and method 'onRadioBtnClicked'");
    target.rbDefectMajor = finder.castView(view, R.id.rb_defect_major, "field 'rbDefectMajor'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onRadioBtnClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.rb_defect_minor, "field 'rbDefectMinor' and method 'onRadioBtnClicked'");
    target.rbDefectMinor = finder.castView(view, R.id.rb_defect_minor, "field 'rbDefectMinor'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onRadioBtnClicked();
        }
      });
  }

  /**
   * Only the field references are cleared; the listeners stay set on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mIcon = null;
    target.rbDefectCritical = null;
    target.rbDefectMajor = null;
    target.rbDefectMinor = null;
  }
}
