/*
 * Puts the penalty screen's views into a PenaltyFragment once its layout exists. It finds the
 * amount field and the reason spinner by id, stores them in the fragment's fields, and sends each
 * spinner selection to onReasonSelected. unbind clears both fields.
 */
package com.valbelix.mqa.fragments.qualityaudit;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.valbelix.mqa.R;

public class PenaltyFragment$$ViewBinder<T extends PenaltyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_penalty_amount, "field 'mEditTextPenaltyAmount'");
    target.mEditTextPenaltyAmount = finder.castView(view, R.id.et_penalty_amount, "field 'mEditTextPenaltyAmount'");
    // Both the spinner field and the selection listener come from this one view, so the lookup
    // message names the field and the method.
    view = finder.findRequiredView(source, R.id.spinner_penalty_reason, "field 'mSpinnerPenaltyReason' and method 'onReasonSelected'");
    target.mSpinnerPenaltyReason = finder.castView(view, R.id.spinner_penalty_reason, "field 'mSpinnerPenaltyReason'");
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        // Only the item position is passed on. The handler reads the reason text and the amount
        // from that position.
        target.onReasonSelected(p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEditTextPenaltyAmount = null;
    target.mSpinnerPenaltyReason = null;
  }
}
