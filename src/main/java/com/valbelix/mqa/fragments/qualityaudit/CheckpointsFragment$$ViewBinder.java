/*
 * Binds two Spinners and two EditTexts of a CheckpointsFragment to views found in a source by id,
 * and clears them again. Each bind step finds a required view, then casts it to the field's type,
 * so a missing id or wrong view type is an error naming the quoted field.
 */
package com.valbelix.mqa.fragments.qualityaudit;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.valbelix.mqa.R;

public class CheckpointsFragment$$ViewBinder<T extends CheckpointsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.spinner_checkpoints_months, "field 'mSpinnerCheckpointsMonths'");
    target.mSpinnerCheckpointsMonths = finder.castView(view, R.id.spinner_checkpoints_months, "field 'mSpinnerCheckpointsMonths'");
    view = finder.findRequiredView(source, R.id.spinner_checkpoints_years, "field 'mSpinnerCheckpointsYears'");
    target.mSpinnerCheckpointsYears = finder.castView(view, R.id.spinner_checkpoints_years, "field 'mSpinnerCheckpointsYears'");
    view = finder.findRequiredView(source, R.id.et_retail_price, "field 'mEditTextRetailPrice'");
    target.mEditTextRetailPrice = finder.castView(view, R.id.et_retail_price, "field 'mEditTextRetailPrice'");
    view = finder.findRequiredView(source, R.id.et_fiber_content, "field 'mEditTextFiberContent'");
    target.mEditTextFiberContent = finder.castView(view, R.id.et_fiber_content, "field 'mEditTextFiberContent'");
  }

  /**
   * Nulls every field that bind set, so the fragment keeps no view references after its view is
   * destroyed.
   */
  @Override public void unbind(T target) {
    target.mSpinnerCheckpointsMonths = null;
    target.mSpinnerCheckpointsYears = null;
    target.mEditTextRetailPrice = null;
    target.mEditTextFiberContent = null;
  }
}
