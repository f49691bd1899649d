/*
 * Puts the two photo views and the two delete buttons of a ProductPictureFragment2 into its fields
 * by id. It wires each view's click to the fragment's matching handler. Clicks go through
 * ButterKnife's DebouncingOnClickListener, which ignores a rapid repeat click, so a quick double
 * tap does not start two camera or delete actions. unbind clears all four view fields.
 */
package com.valbelix.mqa.fragments.qualityaudit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbelix.mqa.R;

public class ProductPictureFragment2$$ViewBinder<T extends ProductPictureFragment2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The approved-sample image is both a display field and the tap target that starts the camera
    // path for that slot.
    view = finder.findRequiredView(source, R.id.iv_approved_sample, "field 'mIvApprovedSample' and method 'onClickApprovedSample'");
    target.mIvApprovedSample = finder.castView(view, R.id.iv_approved_sample, "field 'mIvApprovedSample'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickApprovedSample();
        }
      });
    // Same pairing for the actual-production slot, which calls its own handler.
    view = finder.findRequiredView(source, R.id.iv_actual_production, "field 'mIvActualProduction' and method 'onClickActualProdSample'");
    target.mIvActualProduction = finder.castView(view, R.id.iv_actual_production, "field 'mIvActualProduction'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickActualProdSample();
        }
      });
    // The delete buttons are separate views. Each clears only the slot named in its handler.
    view = finder.findRequiredView(source, R.id.iv_approved_sample_delete, "field 'mIvApprovedSampleDelete' and method 'onClickApprovedSampleDelete'");
    target.mIvApprovedSampleDelete = finder.castView(view, R.id.iv_approved_sample_delete, "field 'mIvApprovedSampleDelete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickApprovedSampleDelete();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_actual_production_delete, "field 'mIvActualProductionDelete' and method 'onClickActualProdSampleDelete'");
    target.mIvActualProductionDelete = finder.castView(view, R.id.iv_actual_production_delete, "field 'mIvActualProductionDelete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickActualProdSampleDelete();
        }
      });
  }

  /**
   * Clears only the field references. The click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mIvApprovedSample = null;
    target.mIvActualProduction = null;
    target.mIvApprovedSampleDelete = null;
    target.mIvActualProductionDelete = null;
  }
}
