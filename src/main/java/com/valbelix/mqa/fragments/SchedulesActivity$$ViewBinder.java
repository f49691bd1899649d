/*
 * Binds the SchedulesActivity toolbar and welcome text view from the source view hierarchy by id,
 * and nulls both fields again in unbind.
 */
package com.valbelix.mqa.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbelix.mqa.R;

public class SchedulesActivity$$ViewBinder<T extends SchedulesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If a view with this id is missing, ButterKnife reports the failure using the quoted field
    // description.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.err_text_message, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.err_text_message, "field 'tvUserName'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.tvUserName = null;
  }
}
