/*
 * Wires a FactoryImagesHeadersGridCursorAdapter.ViewHolder: bind finds android.R.id.text1 and
 * text2 in the source view, fails when either is absent, and stores them in mTextView and
 * mTextView2; unbind sets both to null.
 */
package com.valbelix.mqa.views.adapters;

import android.view.View;

import butterknife.ButterKnife;

public class FactoryImagesHeadersGridCursorAdapter$ViewHolder$$ViewBinder<T extends FactoryImagesHeadersGridCursorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.text1, "field 'mTextView'");
    target.mTextView = finder.castView(view, android.R.id.text1, "field 'mTextView'");
    view = finder.findRequiredView(source, android.R.id.text2, "field 'mTextView2'");
    target.mTextView2 = finder.castView(view, android.R.id.text2, "field 'mTextView2'");
  }

  @Override public void unbind(T target) {
    target.mTextView = null;
    target.mTextView2 = null;
  }
}
