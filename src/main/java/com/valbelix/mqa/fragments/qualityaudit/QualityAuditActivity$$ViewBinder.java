/*
 * Connects the quality audit activity's toolbar, view pager and tab strip to its fields, in the
 * form ButterKnife's ViewBinder interface takes. bind finds each view by id in the source as a
 * required view and casts it to the field's type, naming the field in its message if that step
 * fails. unbind sets the same three fields back to null.
 */
package com.valbelix.mqa.fragments.qualityaudit;

import android.view.View;

import butterknife.ButterKnife;

import com.valbelix.mqa.R;

public class QualityAuditActivity$$ViewBinder<T extends QualityAuditActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.tabs, "field 'mTabLayout'");
        target.mTabLayout = finder.castView(view, R.id.tabs, "field 'mTabLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mViewPager = null;
        target.mTabLayout = null;
    }
}
