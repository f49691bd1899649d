/*
 * Binds the three EditText fields of a StylecodeDetailsFragment to views found in a source by id,
 * and clears them again. bind looks up each view and casts it to its field's type; unbind nulls
 * the same fields so the fragment holds no views after its own are destroyed.
 */
package com.valbelix.mqa.fragments.factoryevaluation.finishedproductaudit;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.valbelix.mqa.R;

public class StylecodeDetailsFragment$$ViewBinder<T extends StylecodeDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup: an id missing from the source is an error naming the quoted field, rather
    // than a null field.
    view = finder.findRequiredView(source, R.id.et_style_code, "field 'mEditTextStyleCode'");
    target.mEditTextStyleCode = finder.castView(view, R.id.et_style_code, "field 'mEditTextStyleCode'");
    view = finder.findRequiredView(source, R.id.et_quantity, "field 'mEditTextQuantity'");
    target.mEditTextQuantity = finder.castView(view, R.id.et_quantity, "field 'mEditTextQuantity'");
    view = finder.findRequiredView(source, R.id.et_comments, "field 'mEditTextComments'");
    target.mEditTextComments = finder.castView(view, R.id.et_comments, "field 'mEditTextComments'");
  }

  @Override public void unbind(T target) {
    target.mEditTextStyleCode = null;
    target.mEditTextQuantity = null;
    target.mEditTextComments = null;
  }
}
