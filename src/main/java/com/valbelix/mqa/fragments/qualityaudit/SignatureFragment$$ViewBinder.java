/*
 * Binds the signature screen's two signature pads to their fields and makes the two clear texts
 * call the fragment's clear handlers. Clicks go through DebouncingOnClickListener, which drops a
 * click that arrives right after another. unbind nulls only the two pad fields; the click
 * listeners stay on their views and still reference the target.
 */
package com.valbelix.mqa.fragments.qualityaudit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbelix.mqa.R;

public class SignatureFragment$$ViewBinder<T extends SignatureFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.signature_pad_vendor, "field 'mSignaturePadVendor'");
        target.mSignaturePadVendor = finder.castView(view, R.id.signature_pad_vendor, "field 'mSignaturePadVendor'");
        view = finder.findRequiredView(source, R.id.signature_pad_auditor, "field 'mSignaturePadAuditor'");
        target.mSignaturePadAuditor = finder.castView(view, R.id.signature_pad_auditor, "field 'mSignaturePadAuditor'");
        // The clear views are looked up only to attach listeners, so no field is set for them.
        view = finder.findRequiredView(source, R.id.txt_sign_vendor_clear, "method 'onSignturePadVendorClearClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignturePadVendorClearClick();
            }
        });
        view = finder.findRequiredView(source, R.id.txt_sign_auditor_clear, "method 'onSignturePadAuditorClearClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignturePadAuditorClearClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mSignaturePadVendor = null;
        target.mSignaturePadAuditor = null;
    }
}
