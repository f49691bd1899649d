/*
 * Connects each view field of SupplierInfoFragment to its widget in the inflated layout, and later
 * clears those fields. bind looks up eleven ids in source through the Finder, casts each view to
 * the field's declared type and assigns it to the target. unbind sets the same eleven fields to
 * null. bind must run before the fragment touches any of these fields.
 */
package com.valbelix.mqa.fragments.factoryevaluation;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.valbelix.mqa.R;
import com.valbelix.mqa.views.MultiSelectionSpinner;

/**
 * The type parameter lets this binder serve SupplierInfoFragment or any subclass, since it writes
 * only fields declared in that class.
 */
public class SupplierInfoFragment$$ViewBinder<T extends SupplierInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView does not hand back null: when the id is absent from source, ButterKnife
    // throws an exception whose message includes the quoted field description.
    view = finder.findRequiredView(source, R.id.spnr_supplier_info_brand, "field 'mSpinnerBrand'");
    // castView returns the view as the field's type, so a widget of the wrong class in the layout
    // fails here, naming the field, rather than at first use.
    target.mSpinnerBrand = finder.castView(view, R.id.spnr_supplier_info_brand, "field 'mSpinnerBrand'");
    view = finder.findRequiredView(source, R.id.spnr_supplier_info_product_categories, "field 'mSpinnerProductCategories'");
    target.mSpinnerProductCategories = finder.castView(view, R.id.spnr_supplier_info_product_categories, "field 'mSpinnerProductCategories'");
    view = finder.findRequiredView(source, R.id.et_production_capacity, "field 'mEditTextProductionCapacity'");
    target.mEditTextProductionCapacity = finder.castView(view, R.id.et_production_capacity, "field 'mEditTextProductionCapacity'");
    view = finder.findRequiredView(source, R.id.et_area_in_sq_feet, "field 'mEditTextAreaInSqFeet'");
    target.mEditTextAreaInSqFeet = finder.castView(view, R.id.et_area_in_sq_feet, "field 'mEditTextAreaInSqFeet'");
    view = finder.findRequiredView(source, R.id.et_no_of_employees, "field 'mEditTextNoOfEmployees'");
    target.mEditTextNoOfEmployees = finder.castView(view, R.id.et_no_of_employees, "field 'mEditTextNoOfEmployees'");
    view = finder.findRequiredView(source, R.id.et_number_of_qa, "field 'mEditTextNoOfQA'");
    target.mEditTextNoOfQA = finder.castView(view, R.id.et_number_of_qa, "field 'mEditTextNoOfQA'");
    view = finder.findRequiredView(source, R.id.et_total_male_employees, "field 'mEditTextTotalMale'");
    target.mEditTextTotalMale = finder.castView(view, R.id.et_total_male_employees, "field 'mEditTextTotalMale'");
    view = finder.findRequiredView(source, R.id.et_total_female_employees, "field 'mEditTextTotalFemale'");
    target.mEditTextTotalFemale = finder.castView(view, R.id.et_total_female_employees, "field 'mEditTextTotalFemale'");
    // The first two fields are MultiSelectionSpinners and these last three are plain Spinners; the
    // cast type comes from the target field, not from the id.
    view = finder.findRequiredView(source, R.id.spnr_supplier_info_factory_type, "field 'mSpinnerFactoryType'");
    target.mSpinnerFactoryType = finder.castView(view, R.id.spnr_supplier_info_factory_type, "field 'mSpinnerFactoryType'");
    view = finder.findRequiredView(source, R.id.spnr_supplier_info_process_audit_rating, "field 'mSpinnerProcessAuditRating'");
    target.mSpinnerProcessAuditRating = finder.castView(view, R.id.spnr_supplier_info_process_audit_rating, "field 'mSpinnerProcessAuditRating'");
    view = finder.findRequiredView(source, R.id.spnr_supplier_info_compliance, "field 'mSpinnerCompliance'");
    target.mSpinnerCompliance = finder.castView(view, R.id.spnr_supplier_info_compliance, "field 'mSpinnerCompliance'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each reference keeps the fragment from holding a destroyed view hierarchy; this list
    // must match the fields that bind assigns.
    target.mSpinnerBrand = null;
    target.mSpinnerProductCategories = null;
    target.mEditTextProductionCapacity = null;
    target.mEditTextAreaInSqFeet = null;
    target.mEditTextNoOfEmployees = null;
    target.mEditTextNoOfQA = null;
    target.mEditTextTotalMale = null;
    target.mEditTextTotalFemale = null;
    target.mSpinnerFactoryType = null;
    target.mSpinnerProcessAuditRating = null;
    target.mSpinnerCompliance = null;
  }
}
