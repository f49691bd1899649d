/*
 * Fills SignInFragment's annotated members from its inflated view. Each required view is looked up
 * by id and cast into its field. The forgot-password button gets a debouncing click listener that
 * calls forgotPassword on the target. Two strings are read from the context's resources. unbind
 * nulls the four view fields but leaves the two strings, which hold no view references.
 */
package com.valbelix.mqa.fragments;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbelix.mqa.R;

public class SignInActivity$SignInFragment$$ViewBinder<T extends SignInActivity.SignInFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.err_text_message, "field 'mTvErrorMessage'");
    target.mTvErrorMessage = finder.castView(view, R.id.err_text_message, "field 'mTvErrorMessage'");
    view = finder.findRequiredView(source, R.id.et_username, "field 'mEditUsername'");
    target.mEditUsername = finder.castView(view, R.id.et_username, "field 'mEditUsername'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEditPassword'");
    target.mEditPassword = finder.castView(view, R.id.et_password, "field 'mEditPassword'");
    view = finder.findRequiredView(source, R.id.btn_signup, "field 'btnVersion'");
    target.btnVersion = finder.castView(view, R.id.btn_signup, "field 'btnVersion'");
    // The quoted text names the member in the error raised when the id is absent from the layout.
    // This button is not kept in a field; it is only given the click listener.
    view = finder.findRequiredView(source, R.id.btn_forgot_password, "method 'forgotPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.forgotPassword();
      }
    });
    // The strings are read once, at bind time, so later use of the fields needs no Context.
    Resources res = finder.getContext(source).getResources();
    target.signInProgressText = res.getString(R.string.signing);
    target.pleaseWaitProgressText = res.getString(R.string.please_wait_loading);
  }

  @Override public void unbind(T target) {
    target.mTvErrorMessage = null;
    target.mEditUsername = null;
    target.mEditPassword = null;
    target.btnVersion = null;
  }
}
