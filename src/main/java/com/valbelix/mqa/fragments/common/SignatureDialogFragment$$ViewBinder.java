/*
 * Binds a SignatureDialogFragment to its layout. It stores the vendor and auditor signature pads
 * in the target's fields. Each clear label gets a debouncing click listener that calls the
 * target's clear method for the matching pad. unbind nulls only the two pad fields.
 */
package com.valbelix.mqa.fragments.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.valbelix.mqa.R;

public class SignatureDialogFragment$$ViewBinder<T extends SignatureDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A layout without this id makes the lookup fail, with the quoted field name in the message.
    view = finder.findRequiredView(source, R.id.signature_pad_vendor, "field 'mSignaturePadVendor'");
    target.mSignaturePadVendor = finder.castView(view, R.id.signature_pad_vendor, "field 'mSignaturePadVendor'");
    view = finder.findRequiredView(source, R.id.signature_pad_auditor, "field 'mSignaturePadAuditor'");
    target.mSignaturePadAuditor = finder.castView(view, R.id.signature_pad_auditor, "field 'mSignaturePadAuditor'");
    // The method names in these calls must match the target's methods exactly as they are spelled
    // there.
    view = finder.findRequiredView(source, R.id.txt_sign_vendor_clear, "method 'onSignturePadVendorClearClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onSignturePadVendorClearClick();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_sign_auditor_clear, "method 'onSignturePadAuditorClearClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onSignturePadAuditorClearClick();
      }
    });
  }

  /**
   * The clear labels are not stored in the target, so only the two pad fields are cleared here.
   */
  @Override public void unbind(T target) {
    target.mSignaturePadVendor = null;
    target.mSignaturePadAuditor = null;
  }
}
