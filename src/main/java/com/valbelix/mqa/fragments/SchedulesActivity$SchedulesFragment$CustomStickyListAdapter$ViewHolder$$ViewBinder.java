/*
 * Finds the five views of one schedule row by id in the source view: time, factory name, gold seal
 * line, audit type and status icon. Each is cast to its field's type and stored on the holder, and
 * unbind sets all five back to null.
 */
package com.valbelix.mqa.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbelix.mqa.R;

public class SchedulesActivity$SchedulesFragment$CustomStickyListAdapter$ViewHolder$$ViewBinder<T extends SchedulesActivity.SchedulesFragment.CustomStickyListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.text_time, "field 'tvTime'");
    // Framework ids such as text1, text2 and icon are mixed here with app ids, so the row layout
    // must declare both kinds, and each view must match the class of the field it is cast to.
    view = finder.findRequiredView(source, android.R.id.text1, "field 'tvFactoryName'");
    target.tvFactoryName = finder.castView(view, android.R.id.text1, "field 'tvFactoryName'");
    view = finder.findRequiredView(source, android.R.id.text2, "field 'tvGoldSealAndStylecodes'");
    target.tvGoldSealAndStylecodes = finder.castView(view, android.R.id.text2, "field 'tvGoldSealAndStylecodes'");
    view = finder.findRequiredView(source, R.id.text3, "field 'tvAuditType'");
    target.tvAuditType = finder.castView(view, R.id.text3, "field 'tvAuditType'");
    view = finder.findRequiredView(source, android.R.id.icon, "field 'ivStatusIcon'");
    target.ivStatusIcon = finder.castView(view, android.R.id.icon, "field 'ivStatusIcon'");
  }

  @Override public void unbind(T target) {
    target.tvTime = null;
    target.tvFactoryName = null;
    target.tvGoldSealAndStylecodes = null;
    target.tvAuditType = null;
    target.ivStatusIcon = null;
  }
}
