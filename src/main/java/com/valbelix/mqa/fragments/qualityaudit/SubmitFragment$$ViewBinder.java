/*
 * Binds the submit screen. The sign-and-submit button and the result text go into their fields,
 * clicks on the button call onSignAndSubmitBtnClicked, and each change of the checkbox passes the
 * new checked state to onChecked. unbind nulls only the two fields and leaves both listeners
 * attached.
 */
package com.valbelix.mqa.fragments.qualityaudit;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbelix.mqa.R;

public class SubmitFragment$$ViewBinder<T extends SubmitFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One lookup serves both the field and its click handler, so the message names both.
        view = finder.findRequiredView(source, android.R.id.button1, "field 'mButtonSignAndSubmit' and method 'onSignAndSubmitBtnClicked'");
        target.mButtonSignAndSubmit = finder.castView(view, android.R.id.button1, "field 'mButtonSignAndSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignAndSubmitBtnClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_result, "field 'tv_result'");
        target.tv_result = finder.castView(view, R.id.tv_result, "field 'tv_result'");
        // p1 is the new checked state; the checkbox has no field, so it is found only to attach
        // the listener.
        view = finder.findRequiredView(source, android.R.id.checkbox, "method 'onChecked'");
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(
                            CompoundButton p0,
                            boolean p1
                    ) {
                        target.onChecked(p1);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.mButtonSignAndSubmit = null;
        target.tv_result = null;
    }
}
