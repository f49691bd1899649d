/*
 * Finds the toolbar, pager and tab strip by id in the given source and assigns them to the
 * activity's fields; unbind sets all three back to null.
 */
package com.valbelix.mqa.fragments.factoryevaluation;

import android.view.View;

import butterknife.ButterKnife;

import com.valbelix.mqa.R;

public class FactoryEvaluationActivity$$ViewBinder<T extends FactoryEvaluationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when an id is absent, so a
    // layout lacking any of these three views stops binding.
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
