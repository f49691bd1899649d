/*
 * Connects an AddFactoryImageDialogFragment to the views of its inflated layout. bind finds each
 * required view by id in the source and stores it, cast, in the target's field. The icon and the
 * three severity radio buttons also get a click listener that forwards to the target's handlers,
 * while the image-type spinner only gets its field. unbind nulls the same five fields when the
 * fragment's view goes away.
 */
package com.valbelix.mqa.fragments.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbelix.mqa.R;

public class AddFactoryImageDialogFragment$$ViewBinder<T extends AddFactoryImageDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting this description when the id is missing from
    // the source, so every one of these ids must exist in the layout.
    view = finder.findRequiredView(source, android.R.id.icon, "field 'mIcon' and method 'onIconClicked'");
    target.mIcon = finder.castView(view, android.R.id.icon, "field 'mIcon'");
    // Rapid repeat clicks are filtered out before the handler runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onIconClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.spinner, "field 'mSpinnerImageType'");
    target.mSpinnerImageType = finder.castView(view, R.id.spinner, "field 'mSpinnerImageType'");
    // The radio ids carry defect names because this fragment inflates the same layout as the
    // defect dialog.
    view = finder.findRequiredView(source, R.id.rb_defect_critical, "field 'rbDefectCritical' and method 'onRadioBtnClicked'");
    target.rbDefectCritical = finder.castView(view, R.id.rb_defect_critical, "field 'rbDefectCritical'");
    // The three buttons share one handler, which decides the severity from the checked state
    // rather than from the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRadioBtnClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rb_defect_major, "field 'rbDefectMajor' and method 'onRadioBtnClicked'");
    target.rbDefectMajor = finder.castView(view, R.id.rb_defect_major, "field 'rbDefectMajor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRadioBtnClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rb_defect_minor, "field 'rbDefectMinor' and method 'onRadioBtnClicked'");
    target.rbDefectMinor = finder.castView(view, R.id.rb_defect_minor, "field 'rbDefectMinor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRadioBtnClicked();
      }
    });
  }

  /**
   * Listeners added in bind are left on the views; only the fields are reset.
   */
  @Override public void unbind(T target) {
    target.mIcon = null;
    target.mSpinnerImageType = null;
    target.rbDefectCritical = null;
    target.rbDefectMajor = null;
    target.rbDefectMinor = null;
  }
}
