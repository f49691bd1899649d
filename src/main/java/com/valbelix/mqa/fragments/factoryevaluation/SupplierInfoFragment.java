/*
 * Shows and edits the supplier-information answers of one factory-evaluation audit, and stores
 * them as Result records. onCreateView inflates the form, binds the views and fills the three
 * fixed-choice spinners. onActivityCreated then resolves the Schedule, builds a SupplierInfo for
 * its audit id, loads the stored Results and brand/category lists, and copies them into the views.
 * Saving, from the menu item or from save(), goes through SupplierInfo.saveAll, which reads the
 * views back into the same Result objects and writes them in one provider call. Spinner choices
 * are cached in selection fields by listeners, and saveAll reads those fields rather than the
 * spinners.
 */
package com.valbelix.mqa.fragments.factoryevaluation;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbelix.mqa.R;
import com.valbelix.mqa.fragments.common.FragmentDataHandler;
import com.valbelix.mqa.models.Result;
import com.valbelix.mqa.models.Schedule;
import com.valbelix.mqa.providers.BrandContentProvider;
import com.valbelix.mqa.providers.CategoryContentProvider;
import com.valbelix.mqa.providers.ResultContentProvider;
import com.valbelix.mqa.providers.SchedulesContentProvider;
import com.valbelix.mqa.views.MultiSelectionSpinner;
import com.valbelix.mqa.views.widgets.CustomSnackBar;

import java.util.List;

/**
 * Acts as the FragmentDataHandler for the form and as the listener of both multi-selection
 * spinners.
 */
public class SupplierInfoFragment extends Fragment implements FragmentDataHandler,MultiSelectionSpinner.OnMultipleItemsSelectedListener {

    @Bind(R.id.spnr_supplier_info_brand)
    MultiSelectionSpinner mSpinnerBrand;

    @Bind(R.id.spnr_supplier_info_product_categories)
    MultiSelectionSpinner mSpinnerProductCategories;

    @Bind(R.id.et_production_capacity)
    EditText mEditTextProductionCapacity;

    @Bind(R.id.et_area_in_sq_feet)
    EditText mEditTextAreaInSqFeet;

    @Bind(R.id.et_no_of_employees)
    EditText mEditTextNoOfEmployees;

    @Bind(R.id.et_number_of_qa)
    EditText mEditTextNoOfQA;

    @Bind(R.id.et_total_male_employees)
    EditText mEditTextTotalMale;

    @Bind(R.id.et_total_female_employees)
    EditText mEditTextTotalFemale;

    @Bind(R.id.spnr_supplier_info_factory_type)
    Spinner mSpinnerFactoryType;
    /**
     * Each single-choice spinner has its own adapter, which initUI uses to map a stored value to a
     * position. It also has a selection string that stays null until that spinner's listener
     * fires.
     */
    private ArrayAdapter<String> mAdapterFactoryType;
    private String mSpinnerFactoryTypeSelection;

    @Bind(R.id.spnr_supplier_info_process_audit_rating)
    Spinner mSpinnerProcessAuditRating;
    private ArrayAdapter<String> mAdapterProcessAuditRating;
    private String mSpinnerProcessAuditRatingSelection;

    @Bind(R.id.spnr_supplier_info_compliance)
    Spinner mSpinnerCompliance;
    private ArrayAdapter<String> mAdapterCompliance;
    private String mSpinnerComplianceSelection;

    /**
     * Set by newInstance, or looked up from the "audit_id" argument in onActivityCreated when the
     * fragment was recreated without it.
     */
    private Schedule schedule;
    ScrollView mScrollView;

    /**
     * Created in onActivityCreated; the save paths and the menu handler all dereference it.
     */
    private SupplierInfo supplierInfo;

    /**
     * The schedule is kept in a field; its audit id goes in the arguments Bundle for a fragment
     * the system recreates.
     */
    public static SupplierInfoFragment newInstance(Schedule schedule) {
        SupplierInfoFragment fragment = new SupplierInfoFragment();
        fragment.setSchedule(schedule);
        Bundle args = new Bundle();
        // This key must match the one read back in onActivityCreated.
        args.putString("audit_id", schedule.getAuditId());
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fe_supplier_info, container, false);
        // The cast requires the root of fragment_fe_supplier_info to be a ScrollView.
        this.mScrollView = (ScrollView) v;
        // Binding must come before the next lines, which call methods on the bound fields.
        ButterKnife.bind(this, v);
        // Both multi-selection spinners report their choices to selectedIndices and
        // selectedStrings below.
        mSpinnerBrand.setListener(this);
        mSpinnerProductCategories.setListener(this);

        mAdapterFactoryType = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item);
        mAdapterFactoryType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // initUI matches stored values to these labels with getPosition, so renaming a label
        // changes which saved values get preselected.
        mAdapterFactoryType.addAll(new String[]{"Inhouse", "Dedicated", "tactic", "Sub Contract"});

        mSpinnerFactoryType.setAdapter(mAdapterFactoryType);
        mSpinnerFactoryType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // The chosen label is cached so that saveAll can write it without querying the
                // spinner.
                mSpinnerFactoryTypeSelection = (String) mSpinnerFactoryType.getItemAtPosition(position);
            }
        });

        mAdapterProcessAuditRating = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item);
        mAdapterProcessAuditRating.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Same pattern as the factory type: the labels must match what was stored for
        // processAuditRating.
        mAdapterProcessAuditRating.addAll(new String[]{"EXCELLENT", "GOOD", "FAIR", "FAIL"});

        mSpinnerProcessAuditRating.setAdapter(mAdapterProcessAuditRating);
        mSpinnerProcessAuditRating.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                mSpinnerProcessAuditRatingSelection = (String) mSpinnerProcessAuditRating.getItemAtPosition(position);
            }
        });

        mAdapterCompliance = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item);
        mAdapterCompliance.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The compliance labels, matched the same way against the stored compliance value.
        mAdapterCompliance.addAll(new String[]{"COMPLIANT", "MINOR NON-COMPLIANT", "MAJOR NON-COMPLIANT", "CRITICAL NON-COMPLIANT"});

        mSpinnerCompliance.setAdapter(mAdapterCompliance);
        mSpinnerCompliance.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                mSpinnerComplianceSelection = (String) mSpinnerCompliance.getItemAtPosition(position);
            }
        });

        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This only runs because onActivityCreated calls setHasOptionsMenu(true); action_save from
        // this menu is handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_save, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == R.id.action_save){
            // supplierInfo is assigned only in onActivityCreated, so saving relies on that having run.
            supplierInfo.saveAll();
            // The confirmation appears only on the menu path; save() below writes without it.
            CustomSnackBar.showToast(getActivity(), getString(R.string.detais_saved));
        }
        // Returns the superclass result even after handling the save.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call the save menu would not be added to the options menu.
        setHasOptionsMenu(true);
        if (schedule == null) {
            // This path covers a fragment recreated by the system, where setSchedule was never
            // called: the schedule is reloaded from its audit id.
            schedule = SchedulesContentProvider.getSchedule(getActivity(), getArguments().getString("audit_id"));
        }
        // SupplierInfo is created here, not in onCreateView, so the bound views already exist when
        // initUI runs.
        supplierInfo = new SupplierInfo(getActivity(), schedule.getAuditId());
        // Lifecycle callbacks run on the main thread, and runOnUiThread runs the Runnable at once
        // when called from that thread. So loading and filling the views happen before this method
        // returns. loadFromDb must precede initUI because initUI reads the Results and lists it
        // sets.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                supplierInfo.loadFromDb();
                supplierInfo.initUI();
            }
        });
    }

    public Schedule getSchedule() {
        return schedule;
    }

    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields through the binder, so the fragment keeps no references to the
        // destroyed views.
        ButterKnife.unbind(this);
    }

    @Override
    public boolean isHadSaveButton() {
        // Reports to FragmentDataHandler callers that this form offers saving; save() below is the
        // matching entry point.
        return true;
    }

    @Override
    public void save() {
        // Same write path as the menu's save action, without the snackbar confirmation.
        supplierInfo.saveAll();
    }

    @Override
    public void selectedIndices(List<Integer> indices) {

    }

    @Override
    public void selectedStrings(List<String> strings) {
        // Shows the full list of chosen strings as a long toast each time a multi-selection
        // spinner reports its choices.
        Toast.makeText(getActivity(), strings.toString(), Toast.LENGTH_LONG).show();
    }

    /**
     * An inner (non-static) class, so it reaches the fragment's bound views, adapters and cached
     * selections directly. Its eleven Result fields are loaded, then mutated by saveAll, then
     * saved as the same objects.
     */
    public class SupplierInfo{

        public Result brand;
        public Result product;
        public Result productionCapacity;
        public Result areaInSqFeet;
        public Result noOfEmployees;
        public Result noOfQA;
        public Result totalMale;
        public Result totalFemale;
        public Result factoryType;
        public Result processAuditRating;
        public Result compliance;

        public Context context;
        public String auditId;

        private List<String> listBrands;
        private List<String> listCategories;

        public SupplierInfo(Context context, String auditId) {
            this.context = context;
            this.auditId = auditId;
        }

        public void loadFromDb(){
            // Each answer is fetched by audit id plus a question id taken from string resources.
            // saveAll writes back into these objects, so the Result returned here is what gets
            // saved.
            this.productionCapacity = ResultContentProvider.get(context, auditId, getString(R.string.fe_supplier_info_annual_production_capacity_id));
            this.areaInSqFeet = ResultContentProvider.get(context, auditId, getString(R.string.supplier_info_area_in_sq_feet_id));
            this.noOfEmployees = ResultContentProvider.get(context, auditId, getString(R.string.supplier_info_no_of_employees_id));
            this.noOfQA = ResultContentProvider.get(context, auditId, getString(R.string.supplier_info_no_of_qa_id));
            this.totalMale = ResultContentProvider.get(context, auditId, getString(R.string.fe_supplier_info_total_male_employees_id));
            this.totalFemale = ResultContentProvider.get(context, auditId, getString(R.string.fe_supplier_info_total_female_employees_id));
            this.product = ResultContentProvider.get(context, auditId, getString(R.string.fe_supplier_info_product_id));
            this.brand = ResultContentProvider.get(context, auditId, getString(R.string.fe_supplier_info_brand_id));
            this.factoryType = ResultContentProvider.get(context, auditId, getString(R.string.fe_supplier_info_factory_type_id));
            this.processAuditRating = ResultContentProvider.get(context, auditId, getString(R.string.fe_supplier_info_process_audit_rating_id));
            this.compliance = ResultContentProvider.get(context, auditId, getString(R.string.fe_supplier_info_compliance_id));

            // These lists become the choices of the brand and category multi-selection spinners in
            // initUI.
            listBrands = BrandContentProvider.getBrandCodes(getActivity());
            listCategories = CategoryContentProvider.getCategoryCodes(getActivity());
        }

        public void initUI(){
            // The text fields take the stored values directly, without a null check, unlike the
            // spinners below.
            mEditTextProductionCapacity.setText(productionCapacity.getValue());
            mEditTextAreaInSqFeet.setText(areaInSqFeet.getValue());
            mEditTextNoOfEmployees.setText(noOfEmployees.getValue());
            mEditTextNoOfQA.setText(noOfQA.getValue());
            mEditTextTotalMale.setText(totalMale.getValue());
            mEditTextTotalFemale.setText(totalFemale.getValue());

            // A spinner is repositioned only when a value is stored; otherwise it keeps the
            // position it already has.
            if(factoryType.getValue() != null){
                mSpinnerFactoryType.setSelection(mAdapterFactoryType.getPosition(factoryType.getValue()));
            }

            if(processAuditRating.getValue() != null){
                mSpinnerProcessAuditRating.setSelection(mAdapterProcessAuditRating.getPosition(processAuditRating.getValue()));
            }

            if(compliance.getValue() != null){
                mSpinnerCompliance.setSelection(mAdapterCompliance.getPosition(compliance.getValue()));
            }

            // Items are set first, because setSelection matches the stored value against the
            // spinner's current items.
            mSpinnerBrand.setItems(listBrands);
            mSpinnerProductCategories.setItems(listCategories);

            if(brand.getValue() != null){
                mSpinnerBrand.setSelection(brand.getValue());
            }

            if(product.getValue() != null){
                mSpinnerProductCategories.setSelection(product.getValue());
            }
        }

        /**
         * Writes a single Result; saveAll instead saves every field in one call.
         */
        public void save(Result result){
            ResultContentProvider.save(context, result);
        }

        public void saveAll(){
            // Copies the current text of each field into its Result; nothing is written to storage
            // until the provider call at the end.
            this.productionCapacity.setValue(mEditTextProductionCapacity.getText().toString());
            this.areaInSqFeet.setValue(mEditTextAreaInSqFeet.getText().toString());
            this.noOfEmployees.setValue(mEditTextNoOfEmployees.getText().toString());
            this.noOfQA.setValue(mEditTextNoOfQA.getText().toString());
            this.totalMale.setValue(mEditTextTotalMale.getText().toString());
            this.totalFemale.setValue(mEditTextTotalFemale.getText().toString());
            // Multi-selection spinners give their choice as one string from
            // getSelectedItemsString, the same form initUI later passes to setSelection.
            this.brand.setValue(mSpinnerBrand.getSelectedItemsString());
            this.product.setValue(mSpinnerProductCategories.getSelectedItemsString());
            // These come from the cached listener values, so a spinner whose listener has not
            // fired yet contributes null.
            this.factoryType.setValue(mSpinnerFactoryTypeSelection);
            this.processAuditRating.setValue(mSpinnerProcessAuditRatingSelection);
            this.compliance.setValue(mSpinnerComplianceSelection);

            // All eleven Results go to the provider in a single call.
            ResultContentProvider.save(context, productionCapacity, areaInSqFeet, noOfEmployees, noOfQA,
                    totalMale, totalFemale, product, brand, factoryType, processAuditRating, compliance);
        }

    }
}
