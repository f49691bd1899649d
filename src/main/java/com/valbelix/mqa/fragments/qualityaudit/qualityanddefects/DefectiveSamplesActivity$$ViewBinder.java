/*
 * Looks up the activity's toolbar, view pager and tab layout by resource id and stores them in its
 * fields; unbind nulls them. Each lookup is required, so the content view must already hold all
 * three ids when ButterKnife.bind runs, which onCreate ensures by calling setContentView first.
 */
package com.valbelix.mqa.fragments.qualityaudit.qualityanddefects;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.valbelix.mqa.R;

public class DefectiveSamplesActivity$$ViewBinder<T extends DefectiveSamplesActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabs, "field 'mTabLayout'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
