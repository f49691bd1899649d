/*
 * Connects a GeneralQAFragment's view fields and handlers to its inflated layout. bind looks up
 * each view by id in the source, casts it into the matching target field, and attaches click or
 * text listeners that call back into the fragment. unbind sets the same fields to null. The
 * fragment calls bind from onCreateView after inflating, and calls unbind from onDestroyView. The
 * gold-seal text and the scan icon both lead to scan, the tech-pack button leads to
 * ViewPdfTechPack, and each edit of the sizes field leads to sizeUpdate.
 */
package com.valbelix.mqa.fragments.qualityaudit;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbelix.mqa.R;

public class GeneralQAFragment$$ViewBinder<T extends GeneralQAFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what findRequiredView reports when the id is absent from the
    // layout, so it names every field and method that depends on the view.
    view = finder.findRequiredView(source, R.id.txt_gold_seal_value, "field 'mTxtGoldSealNo' and method 'scan'");
    target.mTxtGoldSealNo = finder.castView(view, R.id.txt_gold_seal_value, "field 'mTxtGoldSealNo'");
    // DebouncingOnClickListener ignores a click that arrives before an earlier one has been
    // handled, so a quick double tap calls scan once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.scan();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_brand_and_sub, "field 'mTxtBrandAndSub'");
    target.mTxtBrandAndSub = finder.castView(view, R.id.txt_brand_and_sub, "field 'mTxtBrandAndSub'");
    view = finder.findRequiredView(source, R.id.txt_product_type, "field 'mTxtProductType'");
    target.mTxtProductType = finder.castView(view, R.id.txt_product_type, "field 'mTxtProductType'");
    view = finder.findRequiredView(source, R.id.txt_season_and_year, "field 'mTxtSeasonAndYear'");
    target.mTxtSeasonAndYear = finder.castView(view, R.id.txt_season_and_year, "field 'mTxtSeasonAndYear'");
    view = finder.findRequiredView(source, R.id.txt_category, "field 'mTxtCategory'");
    target.mTxtCategory = finder.castView(view, R.id.txt_category, "field 'mTxtCategory'");
    view = finder.findRequiredView(source, R.id.txt_valid_upto, "field 'mValidUpto'");
    target.mValidUpto = finder.castView(view, R.id.txt_valid_upto, "field 'mValidUpto'");
    view = finder.findRequiredView(source, R.id.txt_risk_level, "field 'mRiskLevel'");
    target.mRiskLevel = finder.castView(view, R.id.txt_risk_level, "field 'mRiskLevel'");
    view = finder.findRequiredView(source, R.id.txt_valid, "field 'mValid'");
    target.mValid = finder.castView(view, R.id.txt_valid, "field 'mValid'");
    view = finder.findRequiredView(source, R.id.txt_risk, "field 'mRisk'");
    target.mRisk = finder.castView(view, R.id.txt_risk, "field 'mRisk'");
    view = finder.findRequiredView(source, R.id.et_no_sizes, "field 'etNoOfSizes' and method 'sizeUpdate'");
    target.etNoOfSizes = finder.castView(view, R.id.et_no_sizes, "field 'etNoOfSizes'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(
        CharSequence p0, 
        int p1, 
        int p2, 
        int p3
      ) {
      }

      @Override
      public void beforeTextChanged(
        CharSequence p0, 
        int p1, 
        int p2, 
        int p3
      ) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.sizeUpdate(finder.<CharSequence>castParam(p0, "afterTextChanged", 0, "sizeUpdate", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.txt_stylecodes, "field 'mStylecodes'");
    target.mStylecodes = finder.castView(view, R.id.txt_stylecodes, "field 'mStylecodes'");
    // The scan icon has no field of its own and only gets the same scan handler as the gold-seal
    // text.
    view = finder.findRequiredView(source, R.id.ivScan, "method 'scan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.scan();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_TechPAck, "method 'ViewPdfTechPack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.ViewPdfTechPack();
      }
    });
  }

  /**
   * The listeners stay on the views. Only the field references are cleared, so the fragment keeps
   * no views once its view is destroyed.
   */
  @Override public void unbind(T target) {
    target.mTxtGoldSealNo = null;
    target.mTxtBrandAndSub = null;
    target.mTxtProductType = null;
    target.mTxtSeasonAndYear = null;
    target.mTxtCategory = null;
    target.mValidUpto = null;
    target.mRiskLevel = null;
    target.mValid = null;
    target.mRisk = null;
    target.etNoOfSizes = null;
    target.mStylecodes = null;
  }
}
