/*
 * Connects the style code details fragment to its inflated layout through ButterKnife. The bind
 * method finds each required view in the source by id, casts it to the type of the matching
 * fragment field and stores it there. Five of those views also get a TextWatcher whose
 * afterTextChanged calls the fragment's handler for that field, so every edit to those fields
 * reaches the fragment. The unbind method sets the same ten fields back to null.
 */
package com.valbelix.mqa.fragments.qualityaudit.qualityanddefects;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbelix.mqa.R;

/**
 * Typed to the fragment so that each assignment writes the fragment's package-visible fields
 * directly; ButterKnife.bind(this, view) in the fragment finds this binder by its $$ViewBinder
 * class name.
 */
public class StylecodeDetailsFragment$$ViewBinder<T extends StylecodeDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is stored in its field before the
    // next lookup.
    View view;
    // findRequiredView throws if the id is missing from the source, and the text passed here names
    // the field in that error message.
    view = finder.findRequiredView(source, R.id.et_po_number, "field 'mEditTextPoNumber'");
    target.mEditTextPoNumber = finder.castView(view, R.id.et_po_number, "field 'mEditTextPoNumber'");
    view = finder.findRequiredView(source, R.id.et_order_qty, "field 'mEditTextOrderQty'");
    target.mEditTextOrderQty = finder.castView(view, R.id.et_order_qty, "field 'mEditTextOrderQty'");
    // The description names both the field and its handler, because a missing view breaks both.
    view = finder.findRequiredView(source, R.id.et_offer_qty, "field 'mEditTextOfferQty' and method 'offerQtyChange'");
    target.mEditTextOfferQty = finder.castView(view, R.id.et_offer_qty, "field 'mEditTextOfferQty'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Only afterTextChanged forwards to the fragment, so the handler sees the finished text
        // once per change; castParam turns the Editable into the CharSequence parameter, and its
        // strings name both methods for any error message.
        target.offerQtyChange(finder.<CharSequence>castParam(s, "afterTextChanged", 0, "offerQtyChange", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.et_carton, "field 'mEditTextCarton' and method 'cartonChange'");
    target.mEditTextCarton = finder.castView(view, R.id.et_carton, "field 'mEditTextCarton'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.cartonChange(finder.<CharSequence>castParam(s, "afterTextChanged", 0, "cartonChange", 0));
      }
    });
    // Location and comments get no watcher, so the handlers can call setText on them without
    // calling themselves again.
    view = finder.findRequiredView(source, R.id.et_location, "field 'mEditTextLocation'");
    target.mEditTextLocation = finder.castView(view, R.id.et_location, "field 'mEditTextLocation'");
    view = finder.findRequiredView(source, R.id.et_comments, "field 'mEditTextComments'");
    target.mEditTextComments = finder.castView(view, R.id.et_comments, "field 'mEditTextComments'");
    view = finder.findRequiredView(source, R.id.tv_stylecode, "field 'mTvStyleCode'");
    target.mTvStyleCode = finder.castView(view, R.id.tv_stylecode, "field 'mTvStyleCode'");
    view = finder.findRequiredView(source, R.id.offerQty2, "field 'mofferQty2' and method 'offerQty2Change'");
    target.mofferQty2 = finder.castView(view, R.id.offerQty2, "field 'mofferQty2'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.offerQty2Change(finder.<CharSequence>castParam(s, "afterTextChanged", 0, "offerQty2Change", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.offerQty3, "field 'mofferQty3' and method 'offerQty3Change'");
    target.mofferQty3 = finder.castView(view, R.id.offerQty3, "field 'mofferQty3'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.offerQty3Change(finder.<CharSequence>castParam(s, "afterTextChanged", 0, "offerQty3Change", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fabric_code, "field 'tv_fabric_code' and method 'fabricCodeChange'");
    target.tv_fabric_code = finder.castView(view, R.id.tv_fabric_code, "field 'tv_fabric_code'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.fabricCodeChange(finder.<CharSequence>castParam(s, "afterTextChanged", 0, "fabricCodeChange", 0));
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mEditTextPoNumber = null;
    target.mEditTextOrderQty = null;
    target.mEditTextOfferQty = null;
    target.mEditTextCarton = null;
    target.mEditTextLocation = null;
    target.mEditTextComments = null;
    target.mTvStyleCode = null;
    target.mofferQty2 = null;
    target.mofferQty3 = null;
    target.tv_fabric_code = null;
  }
}
