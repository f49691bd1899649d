/*
 * Shows and edits a three-section audit summary (PAC audit, measurement and visual quality) for
 * the audit id of one Schedule. Summary.loadFromDb reads each field as a stored Result, replaces
 * the totals and found counts with values from the stylecode and defect providers, and fills empty
 * sample sizes and allowed limits from AQL lookups. initUI then writes those values into the bound
 * widgets and picks a pass or fail result for each section. Spinner handlers rerun the lookups,
 * which all report through the shared lastAql field, and preference flags decide whether sizes are
 * recomputed or kept. Summary.saveAll copies every widget back into its Result and saves them
 * together.
 */
package com.valbelix.mqa.fragments.qualityaudit;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemSelected;

import com.valbelix.mqa.R;
import com.valbelix.mqa.fragments.common.FragmentDataHandler;
import com.valbelix.mqa.models.Aql;
import com.valbelix.mqa.models.DefectCategory;
import com.valbelix.mqa.models.DefectSeverity;
import com.valbelix.mqa.models.Result;
import com.valbelix.mqa.models.Schedule;
import com.valbelix.mqa.providers.AqlContentProvider;
import com.valbelix.mqa.providers.DefectContentProvider;
import com.valbelix.mqa.providers.ResultContentProvider;
import com.valbelix.mqa.providers.StylecodeContentProvider;
import com.valbelix.mqa.providers.SchedulesContentProvider;
import com.valbelix.mqa.utils.AppUtils;
import com.valbelix.mqa.utils.PrefUtils;
import com.valbelix.mqa.views.widgets.CustomSnackBar;

/**
 * FragmentDataHandler lets a host ask whether this screen offers saving (isHadSaveButton) and
 * trigger save, which writes the whole summary.
 */
public class SummaryFragment extends Fragment implements FragmentDataHandler {

    /**
     * Created in onActivityCreated. Every spinner handler, onResume and the menu save dereference
     * it, so they depend on onActivityCreated having run first.
     */
    private Summary summary;
    /**
     * Set by newInstance, or fetched again from the audit_id argument in onCreateView. loadFromDb
     * reads its size count for the measurement section.
     */
    private Schedule schedule;

    /* Pac Audit */
    @Bind(R.id.spinner_pacaudit_result) Spinner mSpinnerPacAuditResult;
    /**
     * Display-only: initUI enables the field just for the write and disables it again, so the
     * carton total cannot be typed over.
     */
    @Bind(R.id.et_number_of_packages) EditText mEditTextNoOfPackages;
    @Bind(R.id.spinner_pacaudit_sample_size) Spinner mSpinnerPacAuditSampleSize;
    /**
     * The allowed and found counts follow the same enable, write, disable pattern. Their text is
     * the input to setResultsToResultSpinner and is saved as shown.
     */
    @Bind(R.id.et_pacaudit_allowed_critical) EditText mEditTextPacAuditAllowedCritical;
    @Bind(R.id.et_pacaudit_allowed_major) EditText mEditTextPacAuditAllowedMajor;
    @Bind(R.id.et_pacaudit_allowed_minor) EditText mEditTextPacAuditAllowedMinor;
    @Bind(R.id.et_pacaudit_found_critical) EditText mEditTextPacAuditFoundCritical;
    @Bind(R.id.et_pacaudit_found_major) EditText mEditTextPacAuditFoundMajor;
    @Bind(R.id.et_pacaudit_found_minor) EditText mEditTextPacAuditFoundMinor;
    /**
     * The three comments fields are not disabled anywhere in this class. saveAll copies their
     * typed text into the Results.
     */
    @Bind(R.id.et_pacaudit_comments) EditText mEditTextPacAuditComments;

    /* Measurements */
    @Bind(R.id.spinner_measurement_result) Spinner mSpinnerMeasurementResult;
    /**
     * Shows the schedule's size count, which loadFromDb writes into measurementNoOfSKU on each
     * load.
     */
    @Bind(R.id.et_no_of_sku) EditText mEditTextNoOfSKU;
    @Bind(R.id.spinner_sample_size) Spinner mSpinnerSampleSize;
    @Bind(R.id.et_measurement_allowed_critical) EditText mEditTextMeasurementAllowedCritical;
    @Bind(R.id.et_measurement_allowed_major) EditText mEditTextMeasurementAllowedMajor;
    @Bind(R.id.et_measurement_allowed_minor) EditText mEditTextMeasurementAllowedMinor;
    @Bind(R.id.et_measurement_found_critical) EditText mEditTextMeasurementFoundCritical;
    @Bind(R.id.et_measurement_found_major) EditText mEditTextMeasurementFoundMajor;
    @Bind(R.id.et_measurement_found_minor) EditText mEditTextMeasurementFoundMinor;
    @Bind(R.id.et_measurement_comments) EditText mEditTextMeasurementComments;

    /* Visual Quality */
    @Bind(R.id.spinner_visual_quality_result) Spinner mSpinnerVisualQualityResult;
    /**
     * Shows the offer quantity total that loadFromDb takes from StylecodeContentProvider.
     */
    @Bind(R.id.et_quantity) EditText mEditTextQuantity;
    @Bind(R.id.spinner_visual_quality_sample_size) Spinner mSpinnerVisualQualitySampleSize;
    @Bind(R.id.et_quality_allowed_critical) EditText mEditTextQualityAllowedCritical;
    @Bind(R.id.et_quality_allowed_major) EditText mEditTextQualityAllowedMajor;
    @Bind(R.id.et_quality_allowed_minor) EditText mEditTextQualityAllowedMinor;
    @Bind(R.id.et_quality_found_critical) EditText mEditTextQualityFoundCritical;
    @Bind(R.id.et_quality_found_major) EditText mEditTextQualityFoundMajor;
    @Bind(R.id.et_quality_found_minor) EditText mEditTextQualityFoundMinor;
    @Bind(R.id.et_quality_comments) EditText mEditTextQualityComments;
    /**
     * Items are expected as a label and a value separated by a dash. The text after the dash
     * selects the AQL for visual lookups, and the whole item text is what the summary stores.
     */
    @Bind(R.id.spinner_visual_quality_aql) Spinner mSpinnerVisualAql;

    /**
     * Shown and cancelled inside the same Runnable in onActivityCreated and onResume.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Defect totals per category for this audit, over all severities, counted at the end of
     * loadFromDb. A total of 0 makes that section's result spinner end on PASS.
     */
    private int mesDefectCount;
    private int pacDefectCount;
    private int visualDefectCount;
    /**
     * Offer quantity total, set in loadFromDb. It is the quantity for the visual sample size
     * lookup there.
     */
    private int sumOfOfferQty;
    /**
     * Row from the most recent AQL lookup, shared by every lookup method. A reader must run right
     * after the lookup it means, or check the row's category, because any lookup replaces it,
     * including with null.
     */
    private Aql lastAql;
    /**
     * AQL used for PAC and measurement lookups, and for visual lookups when no AQL item is
     * selected. Other AQL values get ".0" appended before lookup.
     */
    private static final String DEFAULT_AQL = "2.5";
    /**
     * HOLD is compared case-insensitively with the current selection and is kept. PASS and FAIL
     * are looked up as entries of R.array.result.
     */
    private static final String HOLD = "HOLD";
    private static final String PASS = "Pass";
    private static final String FAIL = "Fail";
    /**
     * Lower bound for positive counts. It is also the fallback passed to setTextToSpinner, where
     * it becomes the "0" entry.
     */
    private static final int ZERO = 0;

    /**
     * Keeps the Schedule object for direct use and its audit id in the arguments.
     */
    public static SummaryFragment newInstance(Schedule schedule) {
        SummaryFragment summaryFragment = new SummaryFragment();
        summaryFragment.setSchedule(schedule);
        // For a fragment the system recreates without the schedule.
        Bundle args = new Bundle();
        args.putString("audit_id", schedule.getAuditId());
        summaryFragment.setArguments(args);
        return summaryFragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // After the system recreates the fragment only the arguments survive, so the schedule is
        // fetched again by audit id. onActivityCreated and loadFromDb both need it non-null.
        if (schedule == null) {
            schedule = SchedulesContentProvider.getSchedule(getActivity(), getArguments().getString("audit_id"));
        }
        final View view = inflater.inflate(R.layout.fragment_qa_summary, container, false);
        // Fills every @Bind field and attaches the @OnItemSelected handlers. This has to happen
        // before loadFromDb, which reads mSpinnerVisualAql.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the save item handled in onOptionsItemSelected. The menu appears because
        // onActivityCreated calls setHasOptionsMenu(true).
        inflater.inflate(R.menu.menu_save, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // saveAll writes every field and sets summary_verified to true before the toast is shown.
        if (id == R.id.action_save) {
            summary.saveAll();
            CustomSnackBar.showToast(getActivity(),getString(R.string.detais_saved));
        }
        // Leaving through Home clears mes_updated and vis_updated. Later loads and AQL changes
        // then take the branches that derive sample sizes instead of reusing a hand-picked one.
        if (id == android.R.id.home) {
            PrefUtils.saveToPrefs(getActivity(),"mes_updated",false);
            PrefUtils.saveToPrefs(getActivity(),"vis_updated",false);
        }
        // Both items still fall through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // The Summary is keyed by the schedule's audit id. It must exist before any spinner
        // handler or onResume runs.
        summary = new Summary(getActivity(), schedule.getAuditId());
        // This runs on the UI thread already, so runOnUiThread executes the Runnable at once and
        // the load finishes before this method returns.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                mProgressDialog = ProgressDialog.show(getActivity(), null,
                        getString(R.string.please_wait), true);
                //load Summary
                summary.loadFromDb();
                //initialize UI
                summary.initUI();
                // loadFromDb must come before initUI, because initUI reads the Result fields that
                // loadFromDb assigns.
                mProgressDialog.cancel();

            }
        });

    }

    public Schedule getSchedule() {
        return schedule;
    }

    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }

    /**
     * Shows actualValue only when it parses to a positive number. Empty, "0" or negative values
     * show fallbackValue instead, e.g. "" with fallback "0" shows "0". Non-numeric text throws
     * NumberFormatException.
     */
    public void setTextToEditText(EditText editText, String actualValue, String fallbackValue) {
        if (!TextUtils.isEmpty(actualValue)) {
            if (Integer.parseInt(actualValue) > ZERO) {
                editText.setText(actualValue);
            } else {
                editText.setText(""+fallbackValue);
            }
        } else {
            editText.setText(""+fallbackValue);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field through the ViewBinder. The Summary and its Results are kept.
        ButterKnife.unbind(this);
    }

    /**
     * Handles a change of visual AQL. It marks the summary unverified, derives the AQL value,
     * refreshes the visual sample size and allowed limits, applies any pending offer quantity
     * change, then redraws the found counts, comments and result.
     */
    @OnItemSelected(R.id.spinner_visual_quality_aql)
    void visualAQl(int position) {
        PrefUtils.saveToPrefs(getActivity(),"summary_verified", false);
        mSpinnerVisualAql.setSelection(position);
        Object selectedAql = mSpinnerVisualAql.getSelectedItem();
        // With no item selected, the lookups use 2.5.
        String visAQl = DEFAULT_AQL;
        if (selectedAql != null) {
            String vis = selectedAql.toString();
            String[] selectedVisAql = vis.split("-");
            // The part after the dash is trimmed and gets ".0" appended unless it is 2.5: an item
            // "L - 4" gives "4.0". An item without a dash throws ArrayIndexOutOfBoundsException.
            if (!selectedVisAql[1].trim().equalsIgnoreCase(DEFAULT_AQL)) {
                visAQl = selectedVisAql[1].trim() + ".0";
            }
        }
        String visSampleSize = "";
        Object visSelectedSize = mSpinnerVisualQualitySampleSize.getSelectedItem();
        // When vis_updated is set, the hand-picked sample size is kept and only its limits are
        // looked up. Otherwise the selected size is passed as the quantity to the quantity-based
        // lookup.
        if (PrefUtils.getFromPrefs(getActivity(), "vis_updated", false)) {
            if (visSelectedSize != null) {
                visSampleSize = visSelectedSize.toString();
                lastAql = this.getAQlBySampleSize(visAQl,DefectCategory.VISUALQUALITY.name(),visSampleSize);
            }
        } else {
            if (visSelectedSize != null) {
                visSampleSize = visSelectedSize.toString();
                int selectedSampleSize = Integer.parseInt(visSampleSize);
                // Only the side effect on lastAql is used. The returned sample size is dropped,
                // and visSampleSize keeps the spinner text.
                this.getSampleSize(visAQl, DefectCategory.VISUALQUALITY.name(), selectedSampleSize);
            }
        }
        // A null lastAql, for example after a lookup with no matching row, leaves the summary's
        // visual size and limits as they were.
        if (lastAql != null) {
            // The full AQL item text is passed along and stored, so setVisAllowedDefects can
            // select that item in the AQL spinner again.
            setVisualSummary(visSampleSize + "",selectedAql.toString());
            setVisAllowedDefects(getActivity(),summary);
        }
        CheckOfferQtyUpdated();
        // setVisualResults shows the summary's comments: keep what was typed.
        summary.visualQualityComments.setValue(mEditTextQualityComments.getText().toString());
        setVisualResults();
    }

    /**
     * Applies a pending offer_qty_updated flag. It recomputes the visual sample size from the
     * stored quantity with the selected AQL and clears the flag only when a row matched, so a
     * lookup that fails is retried on the next visual change.
     */
    private void CheckOfferQtyUpdated() {
        if (PrefUtils.getFromPrefs(getActivity(), "offer_qty_updated", false)) {
            Object selectedAql = mSpinnerVisualAql.getSelectedItem();
            String visAQl = DEFAULT_AQL;
            if (selectedAql != null) {
                String vis = selectedAql.toString();
                String[] selectedVisAql = vis.split("-");
                if (!selectedVisAql[1].trim().equalsIgnoreCase(DEFAULT_AQL)) {
                    visAQl = selectedVisAql[1].trim() + ".0";
                }
            }
            String quantity = summary.visualQualityQuantity.getValue();
            // The stored quantity is the offer total written by loadFromDb as a decimal string.
            // Non-numeric text would throw NumberFormatException.
            int totalQty = Integer.parseInt(quantity);
            int visSampleSize = this.getSampleSize(visAQl, DefectCategory.VISUALQUALITY.name(), totalQty);
            // getSampleSize has just replaced lastAql, so a non-null value means this lookup
            // matched.
            if (lastAql != null) {
                setVisualSummary(visSampleSize + "",selectedAql.toString());
                setVisAllowedDefects(getActivity(),summary);
                PrefUtils.saveToPrefs(getActivity(),"offer_qty_updated",false);
            }
        }
    }

    /**
     * Resets the visual sample size and the major and minor limits to "0", then redraws.
     * setTextToEditText shows "0" for those fields through its fallback.
     */
    private void setVisZeroValues() {
        summary.visualQualitySampleSize.setValue("0");
        summary.visualQualityAllowedMajor.setValue("0");
        summary.visualQualityAllowedMinor.setValue("0");
        setVisAllowedDefects(getActivity(), summary);
    }

    /**
     * Requires lastAql to be non-null, since the allowed major and minor counts come from it.
     */
    private void setVisualSummary(String visSampleSize, String visAQl) {
        summary.visualQualitySampleSize.setValue(""+visSampleSize);
        summary.visualQualityAllowedMajor.setValue(""+lastAql.getAllowedMajorDefects());
        summary.visualQualityAllowedMinor.setValue(""+lastAql.getAllowedMinorDefects());
        // visAQl is the whole AQL item text here, not the parsed number.
        summary.visualAqlResult.setValue(visAQl);
    }


    /**
     * Handles a PAC sample size choice. It looks up the limits for that exact size at 2.5, writes
     * them to the summary, lets a pending carton change override them, then re-evaluates the PAC
     * result.
     */
    @OnItemSelected(R.id.spinner_pacaudit_sample_size)
    void pacAuditSampleSize(int position) {
        PrefUtils.saveToPrefs(getActivity(),"summary_verified",false);
        mSpinnerPacAuditSampleSize.setSelection(position);
        // The spinner must have a selection here; otherwise getSelectedItem() returns null and
        // toString() throws.
        String selectedSampleSize = mSpinnerPacAuditSampleSize.getSelectedItem().toString();
        Aql aql = this.getAQlBySampleSize(DEFAULT_AQL, DefectCategory.PACAUDIT.name(), selectedSampleSize);
        // When no row matches, the summary keeps the previous PAC sample size and limits.
        if (aql != null) {
            summary.pacAuditSampleSize.setValue(selectedSampleSize);
            summary.pacAuditAllowedMajor.setValue(""+aql.getAllowedMajorDefects());
            summary.pacAuditAllowedMinor.setValue(""+aql.getAllowedMinorDefects());
            setPacAllowedDefects(getActivity(), summary);
        }
        // This runs after the manual lookup, so a pending carton_update replaces the size just
        // picked with the one derived from the carton total.
        CheckCartonChanged();
        setPacAuditResults();
    }

    /**
     * Recomputes the PAC sample size from the carton total when carton_update is set. The category
     * check guards against lastAql holding a row from another section. The flag is cleared only on
     * success.
     */
    private void CheckCartonChanged() {
        String cartons = summary.pacAuditNoOfPackages.getValue();
        if (PrefUtils.getFromPrefs(getActivity(), "carton_update", false)) {
            // The carton total is the number string stored by loadFromDb. A total of 300 is looked
            // up as quantity 300.
            int totalCartons = Integer.parseInt(cartons);
            int sampleSize = this.getSampleSize(DEFAULT_AQL, DefectCategory.PACAUDIT.name(), totalCartons);
            if (lastAql != null && lastAql.getCategory().equalsIgnoreCase(DefectCategory.PACAUDIT.name())) {
                summary.pacAuditSampleSize.setValue(""+sampleSize);
                summary.pacAuditAllowedMajor.setValue(""+lastAql.getAllowedMajorDefects());
                summary.pacAuditAllowedMinor.setValue(""+lastAql.getAllowedMinorDefects());
                setPacAllowedDefects(getActivity(), summary);
                PrefUtils.saveToPrefs(getActivity(),"carton_update",false);
            }
        }
    }

    /**
     * Zeroes the PAC sample size and both limits in the summary, then redraws the PAC widgets. The
     * size spinner then falls on the "0" entry.
     */
    private void setPacZeroValues() {
        summary.pacAuditSampleSize.setValue("0");
        summary.pacAuditAllowedMajor.setValue("0");
        summary.pacAuditAllowedMinor.setValue("0");
        setPacAllowedDefects(getActivity(), summary);
    }

    /**
     * Looks up the AQL row for a fixed sample size and also stores it in lastAql. Many callers read
     * lastAql afterwards instead of the return value, so every call here replaces whatever row an
     * earlier section left.
     */
    private Aql getAQlBySampleSize(String AQl, String Category, String selectedSampleSize) {
        lastAql = AqlContentProvider.getBySampleSize(getActivity(), AQl, Category, selectedSampleSize);
        return lastAql;
    }

    /**
     * PAC AUDIT RESULT
     * @param position
     */
    @OnItemSelected(R.id.spinner_pacaudit_result)
    void pacAuditResult(int position) {
        // Stores the chosen result text, then selects that same text again through the result
        // array. Android also calls this for selections made in code, so computed results end up
        // stored as well.
        mSpinnerPacAuditResult.setSelection(position);
        summary.pacAuditResult.setValue(mSpinnerPacAuditResult.getSelectedItem().toString());
        setTextToSpinner(getActivity(), mSpinnerPacAuditResult, R.array.result,
                mSpinnerPacAuditResult.getSelectedItem().toString(), ZERO);
    }


    /**
     * MES SAMPLE SIZE
     * @param position
     */
    @OnItemSelected(R.id.spinner_sample_size)
    void mesSampleSize(int position) {
        // Marks the summary unverified. mes_updated is written as true just before it is read, and
        // it stays set until the Home item clears it.
        PrefUtils.saveToPrefs(getActivity(),"summary_verified",false);
        mSpinnerSampleSize.setSelection(position);
        //NO OF SKU*3
        String mesSampleSize = mSpinnerSampleSize.getSelectedItem().toString();
        PrefUtils.saveToPrefs(getActivity(),"mes_updated",true);
        if (PrefUtils.getFromPrefs(getActivity(),"mes_updated",false)) {
            // Finds the limits for this exact sample size at 2.5. Choosing "15" reads the
            // measurement row for sample size 15.
            Aql aql = this.getAQlBySampleSize(DEFAULT_AQL,DefectCategory.MEASUREMENT.name(),mesSampleSize);
            if (aql != null) {
                summary.measurementSampleSize.setValue(mesSampleSize);
                summary.measurementAllowedMajor.setValue(""+aql.getAllowedMajorDefects());
                summary.measurementAllowedMinor.setValue(""+aql.getAllowedMinorDefects());
                setMesAllowedDefects(getActivity(), summary);
            }
        }
        // A pending size_updated flag then replaces the chosen size with three per schedule size.
        CheckSizeChangedChanged();
        setMesResults();
    }

    /**
     * When size_updated is set, sets the measurement sample size to three per schedule size (4
     * sizes give 12) and applies that row's limits. The flag is cleared only when a matching
     * measurement row was found.
     */
    private void CheckSizeChangedChanged() {
        if (PrefUtils.getFromPrefs(getActivity(), "size_updated", false)) {
            int sizes = this.schedule.getSize();
            int mesSizes = sizes *3;
            lastAql = this.getAQlBySampleSize(DEFAULT_AQL,DefectCategory.MEASUREMENT.name(),""+mesSizes);
            if (lastAql != null && lastAql.getCategory().equalsIgnoreCase(DefectCategory.MEASUREMENT.name())) {
                summary.measurementSampleSize.setValue(""+mesSizes);
                summary.measurementAllowedMajor.setValue(""+lastAql.getAllowedMajorDefects());
                summary.measurementAllowedMinor.setValue(""+lastAql.getAllowedMinorDefects());
                setMesAllowedDefects(getActivity(), summary);
                PrefUtils.saveToPrefs(getActivity(),"size_updated",false);
            }
        }
    }

    /**
     * Keeps the given sample size but zeroes the major and minor limits, then redraws the
     * measurement widgets.
     */
    private void setMesZeroValues(String mesSampleSize) {
        summary.measurementSampleSize.setValue(mesSampleSize);
        summary.measurementAllowedMajor.setValue("0");
        summary.measurementAllowedMinor.setValue("0");
        setMesAllowedDefects(getActivity(), summary);
    }

    /**
     * MES RESULT
     * @param position
     */
    @OnItemSelected(R.id.spinner_measurement_result)
    void mesAuditResult(int position) {
        // Same pattern as pacAuditResult, applied to the measurement result.
        mSpinnerMeasurementResult.setSelection(position);
        summary.measurementsResult.setValue(mSpinnerMeasurementResult.getSelectedItem().toString());
        setTextToSpinner(getActivity(), mSpinnerMeasurementResult, R.array.result,
                mSpinnerMeasurementResult.getSelectedItem().toString(), ZERO);
    }

    /**
     * Visual Sample Size
     * @param position
     */
    @OnItemSelected(R.id.spinner_visual_quality_sample_size)
    void visualAuditSampleSize(int position) {
        // Handles a visual sample size choice. It sets vis_updated, derives the AQL from the
        // stored AQL item or else from the spinner, and looks up the limits for the exact size
        // picked.
        PrefUtils.saveToPrefs(getActivity(),"summary_verified",false);
        mSpinnerVisualQualitySampleSize.setSelection(position);
        PrefUtils.saveToPrefs(getActivity(),"vis_updated",true);
        if (PrefUtils.getFromPrefs(getActivity(),"vis_updated",false)) {
            Object selectedAql = mSpinnerVisualAql.getSelectedItem();
            String visAql = DEFAULT_AQL;
            // A stored AQL item wins over the spinner. From it, "2.5" and "1.0" are used unchanged
            // and other values get ".0" appended; an item without a dash throws.
            if (!TextUtils.isEmpty(summary.visualAqlResult.getValue())) {
                String aql = summary.visualAqlResult.getValue();
                String[] aqlSplitValue = aql.split("-");
                visAql = aqlSplitValue[1].trim();
                if (!aqlSplitValue[1].trim().equalsIgnoreCase(DEFAULT_AQL) && !aqlSplitValue[1].trim().equalsIgnoreCase("1.0")) {
                    visAql = aqlSplitValue[1].trim() + ".0";
                }
            } else {
                if (selectedAql != null) {
                    String vis = selectedAql.toString();
                    String[] selectedVisAql = vis.split("-");
                     // Without a stored AQL, the spinner item is used, and only 2.5 is left
                     // unchanged.
                     visAql = selectedVisAql[1].trim();
                    if (!selectedVisAql[1].trim().equalsIgnoreCase(DEFAULT_AQL)) {
                         visAql = selectedVisAql[1].trim() + ".0";
                    }
                }
            }

            String selectedSampleSize = mSpinnerVisualQualitySampleSize.getSelectedItem().toString();
            lastAql = this.getAQlBySampleSize(visAql, DefectCategory.VISUALQUALITY.name(), selectedSampleSize);
            // When no row matches, the summary keeps its previous visual size and limits.
            if (lastAql != null) {
                summary.visualQualitySampleSize.setValue(selectedSampleSize);
                summary.visualQualityAllowedMajor.setValue("" + lastAql.getAllowedMajorDefects());
                summary.visualQualityAllowedMinor.setValue("" + lastAql.getAllowedMinorDefects());
                // Stored as the selected R.array.aql item, so the parse above reads the same value
                // back next time and the spinner finds the item again.
                summary.visualAqlResult.setValue(selectedAql.toString());
                setVisAllowedDefects(getActivity(), summary);
            }
        }
        // A pending offer quantity change is applied afterwards, so it overrides the size just
        // picked.
        CheckOfferQtyUpdated();

        // setVisualResults shows the summary's comments: keep what was typed.
        summary.visualQualityComments.setValue(mEditTextQualityComments.getText().toString());
        setVisualResults();
    }

    /**
     * Visual Result
     * @param position
     */
    @OnItemSelected(R.id.spinner_visual_quality_result)
    void visualAuditResult(int position) {
        // Stores the visual result choice, as pacAuditResult does for PAC.
        mSpinnerVisualQualityResult.setSelection(position);
        summary.visualQualityResult.setValue(mSpinnerVisualQualityResult.getSelectedItem().toString());
        setTextToSpinner(getActivity(), mSpinnerVisualQualityResult, R.array.result,
                mSpinnerVisualQualityResult.getSelectedItem().toString(), ZERO);
    }

    /**
     * Same as the String overload, but the AQL comes from a spinner item shaped like "<label> -
     * <value>". Any value other than 2.5 gets ".0" appended, e.g. "AQL - 4" becomes "4.0". Returns
     * 0 when no row matches. When the spinner has no selection it also returns 0 and leaves lastAql
     * as it was.
     */
    private int getSampleSize(Spinner mSpinner, String category, int quantity) {
        Object selectedAql = mSpinner.getSelectedItem();
        if (selectedAql != null) {
            String aql = selectedAql.toString().trim();
            String[] aqlSplitValue = aql.split("-");
            String aqlType = aqlSplitValue[1].trim();
            if (!aqlType.equalsIgnoreCase(DEFAULT_AQL)) {
                aqlType = aqlType + ".0";
            }
            lastAql = AqlContentProvider.get(getActivity(), aqlType, category, quantity);
            if (lastAql != null) {
                return lastAql.getSampleSize();
            }
        }
        return 0;
    }

    /**
     * Looks up the AQL row by quantity and stores it in lastAql as a side effect. Returns the row's
     * sample size, or 0 when no row matches. Callers then read allowed defects from lastAql, so this
     * call must come before those reads.
     */
    private int getSampleSize(String aql, String category, int quantity) {
            lastAql = AqlContentProvider.get(getActivity(), aql, category, quantity);
            if(lastAql !=null){
                return lastAql.getSampleSize();
            }
        return 0;
    }

    /**
     * Tells the host that this screen offers a save action.
     */
    @Override
    public boolean isHadSaveButton() {
        return true;
    }

    @Override
    public void save() {
        // Performs the same full write as the menu save, without showing the toast.
        summary.saveAll();
    }

    /**
     * Chooses the PAC result in two steps. First it selects the stored result, or one computed
     * from the six counts when none is stored. Then it selects again: a recomputation when PAC
     * defects exist, or PASS when pacDefectCount is 0, even if "Fail" was stored.
     */
    private void setPacAuditResults() {
        String pacAduitAllowedCritical = mEditTextPacAuditAllowedCritical.getText().toString();
        String pacAduitAllowedMajor = mEditTextPacAuditAllowedMajor.getText().toString();
        String pacAduitAllowedMinor = mEditTextPacAuditAllowedMinor.getText().toString();
        String pacAduitFoundCritical = mEditTextPacAuditFoundCritical.getText().toString();
        String pacAduitFoundMajor = mEditTextPacAuditFoundMajor.getText().toString();
        String pacAduitFoundMinor = mEditTextPacAuditFoundMinor.getText().toString();
        if (!TextUtils.isEmpty(summary.pacAuditResult.getValue())) {
            mSpinnerPacAuditResult.setSelection(AppUtils.getPosition(getActivity(), R.array.result, summary.pacAuditResult.getValue()));
        }else{
            this.setResultsToResultSpinner(getActivity(), mSpinnerPacAuditResult, pacAduitAllowedCritical, pacAduitAllowedMajor,
                    pacAduitAllowedMinor, pacAduitFoundCritical, pacAduitFoundMajor, pacAduitFoundMinor);
        }
        // This second step sets the final selection, unless setResultsToResultSpinner returns
        // early because one of the six fields is empty.
        if (pacDefectCount > ZERO) {
            this.setResultsToResultSpinner(getActivity(), mSpinnerPacAuditResult, pacAduitAllowedCritical, pacAduitAllowedMajor,
                    pacAduitAllowedMinor, pacAduitFoundCritical, pacAduitFoundMajor, pacAduitFoundMinor);
        }else{
            mSpinnerPacAuditResult.setSelection(AppUtils.getPosition(getActivity(), R.array.result, "PASS"));
        }
    }

    /**
     * Same two-step choice as setPacAuditResults, driven by the measurement fields and
     * mesDefectCount.
     */
    private void setMesResults() {
        String measurementAduitAllowedCritical = mEditTextMeasurementAllowedCritical.getText().toString();
        String measurementAduitAllowedMajor = mEditTextMeasurementAllowedMajor.getText().toString();
        String measurementAduitAllowedMinor = mEditTextMeasurementAllowedMinor.getText().toString();
        String measurementAduitFoundCritical = mEditTextMeasurementFoundCritical.getText().toString();
        String measurementAduitFoundMajor = mEditTextMeasurementFoundMajor.getText().toString();
        String measurementAduitFoundMinor = mEditTextMeasurementFoundMinor.getText().toString();
        if (!TextUtils.isEmpty(summary.measurementsResult.getValue())) {
            mSpinnerMeasurementResult.setSelection(AppUtils.getPosition(getActivity(), R.array.result, summary.measurementsResult.getValue()));
        } else {
            this.setResultsToResultSpinner(getActivity(), mSpinnerMeasurementResult, measurementAduitAllowedCritical, measurementAduitAllowedMajor,
                    measurementAduitAllowedMinor, measurementAduitFoundCritical, measurementAduitFoundMajor, measurementAduitFoundMinor);
        }
        if (mesDefectCount > ZERO) {
            this.setResultsToResultSpinner(getActivity(), mSpinnerMeasurementResult, measurementAduitAllowedCritical, measurementAduitAllowedMajor,
                    measurementAduitAllowedMinor, measurementAduitFoundCritical, measurementAduitFoundMajor, measurementAduitFoundMinor);
        }else{
            mSpinnerMeasurementResult.setSelection(AppUtils.getPosition(getActivity(), R.array.result, "PASS"));
        }

    }


    /**
     * Unlike the other two sections, this first redraws the visual found counts and comments from
     * the summary. It then reads the counts back from the fields, so the result is based on the
     * stored Results.
     */
    private void setVisualResults() {
        /*Found Critical*/
        this.setEditable(mEditTextQualityFoundCritical,true);
        setTextToEditText(mEditTextQualityFoundCritical,summary.visualQualityFoundCritical.getValue(),"0");
        this.setEditable(mEditTextQualityFoundCritical,false);
        /*Found Major*/
        this.setEditable(mEditTextQualityFoundMajor,true);
        setTextToEditText(mEditTextQualityFoundMajor,summary.visualQualityFoundMajor.getValue(),"0");
        this.setEditable(mEditTextQualityFoundMajor,false);
        /*Found Minor*/
        this.setEditable(mEditTextQualityFoundMinor,true);
        setTextToEditText(mEditTextQualityFoundMinor,summary.visualQualityFoundMinor.getValue(),"0");
        this.setEditable(mEditTextQualityFoundMinor,false);
        // Replaces whatever the comments field showed with the summary's value.
        mEditTextQualityComments.setText(summary.visualQualityComments.getValue());
        String visualAduitFoundCritical = mEditTextQualityFoundCritical.getText().toString();
        String visualAduitFoundMajor = mEditTextQualityFoundMajor.getText().toString();
        String visualAduitFoundMinor = mEditTextQualityFoundMinor.getText().toString();
        if (!TextUtils.isEmpty(summary.visualQualityResult.getValue())) {
            mSpinnerVisualQualityResult.setSelection(AppUtils.getPosition(getActivity(), R.array.result, summary.visualQualityResult.getValue()));
        }else{
            this.setResultsToResultSpinner(getActivity(), mSpinnerVisualQualityResult, mEditTextQualityAllowedCritical.getText().toString(),
                    mEditTextQualityAllowedMajor.getText().toString(),
                    mEditTextQualityAllowedMinor.getText().toString(),
                    visualAduitFoundCritical, visualAduitFoundMajor, visualAduitFoundMinor);
        }
        // visualDefectCount from loadFromDb sets the final selection, as in the PAC section.
        if (visualDefectCount > ZERO) {
            this.setResultsToResultSpinner(getActivity(), mSpinnerVisualQualityResult, mEditTextQualityAllowedCritical.getText().toString(),
                    mEditTextQualityAllowedMajor.getText().toString(),
                    mEditTextQualityAllowedMinor.getText().toString(),
                    visualAduitFoundCritical, visualAduitFoundMajor, visualAduitFoundMinor);
        }else{
            mSpinnerVisualQualityResult.setSelection(AppUtils.getPosition(getActivity(), R.array.result, "PASS"));
        }
    }

    /**
     * Redraws the visual sample size spinner, the AQL spinner and the three allowed fields from
     * the summary. The AQL spinner is matched against R.array.aql using the stored whole item
     * text.
     */
    private void setVisAllowedDefects(Context context, Summary summary ) {
        mSpinnerVisualQualitySampleSize.setSelection(AppUtils.getPosition(context, R.array.sizes, summary.visualQualitySampleSize.getValue()));
        mSpinnerVisualAql.setSelection(AppUtils.getPosition(context, R.array.aql, summary.visualAqlResult.getValue()));

        //Allowed - critical
        this.setEditable(mEditTextQualityAllowedCritical,true);
        // Visual allowed critical comes only from its stored Result, shown as "0" when empty. No
        // AQL row supplies critical limits in this class.
        setTextToEditText(mEditTextQualityAllowedCritical,summary.visualQualityAllowedCritical.getValue(),"0");
        this.setEditable(mEditTextQualityAllowedCritical,false);
        //Allowed - major
        this.setEditable(mEditTextQualityAllowedMajor,true);
        setTextToEditText(mEditTextQualityAllowedMajor,summary.visualQualityAllowedMajor.getValue(),"0");
        this.setEditable(mEditTextQualityAllowedMajor,false);
        //Allowed - Minor
        this.setEditable(mEditTextQualityAllowedMinor,true);
        setTextToEditText(mEditTextQualityAllowedMinor,summary.visualQualityAllowedMinor.getValue(),"0");
        this.setEditable(mEditTextQualityAllowedMinor,false);
    }

    /**
     * Same redraw for measurement: the sample size spinner from R.array.mesurement_sample_size,
     * then the three allowed fields.
     */
    private void setMesAllowedDefects(Context context, Summary summary) {
        //Sample size
        mSpinnerSampleSize.setSelection(AppUtils.getPosition(context, R.array.mesurement_sample_size, summary.measurementSampleSize.getValue()+""));
        //Allowed - critical
        this.setEditable(mEditTextMeasurementAllowedCritical,true);
        setTextToEditText(mEditTextMeasurementAllowedCritical,summary.measurementAllowedCritical.getValue(),"0");
        this.setEditable(mEditTextMeasurementAllowedCritical,false);
        //Allowed - major
        this.setEditable(mEditTextMeasurementAllowedMajor,true);
        setTextToEditText(mEditTextMeasurementAllowedMajor,summary.measurementAllowedMajor.getValue(),"0");
        this.setEditable(mEditTextMeasurementAllowedMajor,false);
        //Allowed - minor
        this.setEditable(mEditTextMeasurementAllowedMinor,true);
        setTextToEditText(mEditTextMeasurementAllowedMinor,summary.measurementAllowedMinor.getValue(),"0");
        this.setEditable(mEditTextMeasurementAllowedMinor,false);
    }

    /**
     * PAC version of the redraw. The sample size spinner falls back to the "0" entry when no size
     * is stored.
     */
    private void setPacAllowedDefects(Context context, Summary summary) {
        //sample size
        this.setTextToSpinner(context, mSpinnerPacAuditSampleSize, R.array.pac_sample_sizes, summary.pacAuditSampleSize.getValue(),
                ZERO);
        //Allowed - critical
        this.setEditable(mEditTextPacAuditAllowedCritical,true);
        this.setTextToEditText(mEditTextPacAuditAllowedCritical,summary.pacAuditAllowedCritical.getValue(),"0");
        this.setEditable(mEditTextPacAuditAllowedCritical,false);
        //Allowed - major
        this.setEditable(mEditTextPacAuditAllowedMajor,true);
        this.setTextToEditText(mEditTextPacAuditAllowedMajor, summary.pacAuditAllowedMajor.getValue(),"0");
        this.setEditable(mEditTextPacAuditAllowedMajor,false);
        //Allowed - minor
        this.setEditable(mEditTextPacAuditAllowedMinor,true);
        this.setTextToEditText(mEditTextPacAuditAllowedMinor, summary.pacAuditAllowedMinor.getValue(),"0");
        this.setEditable(mEditTextPacAuditAllowedMinor,false);
    }

    /**
     * Holds one Result per summary field for the current audit. It is an inner class because it
     * reads the fragment's views, schedule, lastAql and string resources.
     */
    public class Summary {
        /**
         * Context for every provider call. It is the activity when onActivityCreated creates the
         * Summary.
         */
        public Context context;
        /**
         * Key for every Result and defect count this Summary loads.
         */
        public String auditId;

        /**
         * Each Result is one stored value. loadFromDb fetches it by audit id plus a
         * string-resource id, and saveAll writes it back.
         */
        public Result pacAuditResult;
        public Result pacAuditNoOfPackages;
        public Result pacAuditSampleSize;
        public Result pacAuditAllowedCritical;
        public Result pacAuditAllowedMajor;
        public Result pacAuditAllowedMinor;
        public Result pacAuditFoundCritical;
        public Result pacAuditFoundMajor;
        public Result pacAuditFoundMinor;
        public Result pacAuditComments;

        public Result measurementsResult;
        public Result measurementNoOfSKU;
        public Result measurementSampleSize;
        public Result measurementAllowedCritical;
        public Result measurementAllowedMajor;
        public Result measurementAllowedMinor;
        public Result measurementFoundCritical;
        public Result measurementFoundMajor;
        public Result measurementFoundMinor;
        public Result measurementComments;

        public Result visualQualityResult;
        public Result visualQualityQuantity;
        public Result visualQualitySampleSize;
        public Result visualQualityAllowedCritical;
        public Result visualQualityAllowedMajor;
        public Result visualQualityAllowedMinor;
        public Result visualQualityFoundCritical;
        public Result visualQualityFoundMajor;
        public Result visualQualityFoundMinor;
        public Result visualQualityComments;


        /**
         * Holds the whole AQL spinner item text, not the parsed number.
         */
        public Result visualAqlResult;

        /**
         * Only records the context and audit id. The Results stay null until loadFromDb runs, so
         * initUI and saveAll must come after it.
         */
        public Summary(Context context, String auditId) {
            this.context = context;
            this.auditId = auditId;
        }

        /**
         * Fetches each stored Result and fills in the derived values. Order matters inside each
         * section: the lookup that sets lastAql must run before the allowed-defect checks that read
         * it.
         */
        public void loadFromDb() {
            pacAuditResult = ResultContentProvider.get(context, auditId, getString(R.string.summary_pacaudit_result_id));
            pacAuditNoOfPackages = ResultContentProvider.get(context, auditId, getString(R.string.summary_pacaudit_no_of_packages_id));
            int sumOfCartons = StylecodeContentProvider.getSumOfCartons(getActivity(),auditId);

            // The stored package count is replaced by the carton total on each load. This is not
            // saved until saveAll.
            pacAuditNoOfPackages.setValue(sumOfCartons + "");
            pacAuditSampleSize = ResultContentProvider.get(context, auditId, getString(R.string.summary_pacaudit_sample_size_id));
            // The PAC sample size always uses the 2.5 AQL against the total carton count. This
            // call also sets lastAql, which the allowed-defect check below depends on.
            int pacSampleSize = getSampleSize(DEFAULT_AQL, DefectCategory.PACAUDIT.name(), sumOfCartons);
            // The size is filled only when none is stored, so a saved or hand-picked size survives
            // a reload.
            setTextToValue(pacAuditSampleSize, pacSampleSize + "");
            pacAuditAllowedCritical = ResultContentProvider.get(context, auditId, getString(R.string.summary_pacaudit_allowed_critical_id));
            // PAC allowed critical defaults to "0" when empty; no AQL row supplies it.
            setTextToValue(pacAuditAllowedCritical, "0");
            pacAuditAllowedMajor = ResultContentProvider.get(context, auditId, getString(R.string.summary_pacaudit_allowed_major_id));
            pacAuditAllowedMinor = ResultContentProvider.get(context, auditId, getString(R.string.summary_pacaudit_allowed_minor_id));
            // lastAql holds the row from the carton lookup above, or an older row if that lookup
            // found nothing. The category check stops a row from another section from supplying
            // PAC limits.
            if (lastAql != null && lastAql.getCategory().equalsIgnoreCase(DefectCategory.PACAUDIT.name())) {
                // setTextToValue writes only empty Results, so stored limits stay even when the
                // carton total has changed.
                setTextToValue(pacAuditAllowedMajor, lastAql.getAllowedMajorDefects() + "");
                setTextToValue(pacAuditAllowedMinor, lastAql.getAllowedMinorDefects() + "");
            }
            pacAuditFoundCritical = ResultContentProvider.get(context, auditId, getString(R.string.summary_pacaudit_found_critical_id));
            // Found counts are taken fresh from the defect table on each load and replace the
            // stored values in memory.
            int count = DefectContentProvider.getCount(context, auditId, DefectCategory.PACAUDIT.name(), DefectSeverity.CRITICAL.name());
            pacAuditFoundCritical.setValue(count+"");
            pacAuditFoundMajor = ResultContentProvider.get(context, auditId, getString(R.string.summary_pacaudit_found_major_id));
            count = DefectContentProvider.getCount(context, auditId, DefectCategory.PACAUDIT.name(), DefectSeverity.MAJOR.name());
            pacAuditFoundMajor.setValue(count+"");
            pacAuditFoundMinor = ResultContentProvider.get(context, auditId, getString(R.string.summary_pacaudit_found_minor_id));
            count = DefectContentProvider.getCount(context, auditId, DefectCategory.PACAUDIT.name(), DefectSeverity.MINOR.name());
            pacAuditFoundMinor.setValue(count+"");
            pacAuditComments = ResultContentProvider.get(context, auditId, getString(R.string.summary_pacaudit_comments_id));


            // The measurement sample size is three per size, e.g. 5 sizes give 15. The lookup
            // below switches lastAql to the measurement row for the checks in this section.
            int sizes = schedule.getSize();
            int mesSizes = sizes *3;
            lastAql = getAQlBySampleSize(DEFAULT_AQL,DefectCategory.MEASUREMENT.name(), String.valueOf(mesSizes));
            measurementsResult = ResultContentProvider.get(context, auditId, getString(R.string.summary_measurement_result_id));
            measurementNoOfSKU = ResultContentProvider.get(context, auditId, getString(R.string.summary_measurement_no_of_sku_id));
           // The SKU count is the schedule's size count, for example 5, and it replaces the stored
           // value on each load.
           measurementNoOfSKU.setValue(sizes+"");
            measurementSampleSize = ResultContentProvider.get(context, auditId, getString(R.string.summary_measurement_sample_size_id));
            // Only an empty stored size takes three per size. A chosen and saved size stays in
            // both branches below.
            setTextToValue(measurementSampleSize, mesSizes+"");
            if (!PrefUtils.getFromPrefs(getActivity(),"mes_updated",false)) {
                setTextToValue(measurementSampleSize, mesSizes+"");
            } else {
                setTextToValue(measurementSampleSize, measurementSampleSize.getValue());
            }
            measurementAllowedCritical = ResultContentProvider.get(context, auditId, getString(R.string.summary_measurement_allowed_critical_id));
            String allowedCriticalValue = measurementAllowedCritical.getValue();
            // Empty, zero or negative values become "0": "-1" becomes "0". Non-numeric text throws
            // NumberFormatException. The change is held in memory only.
            if (TextUtils.isEmpty(allowedCriticalValue) || Integer.parseInt(allowedCriticalValue) <= ZERO) {
                measurementAllowedCritical.setValue("0");
            }

            measurementAllowedMajor = ResultContentProvider.get(context, auditId, getString(R.string.summary_measurement_allowed_major_id));
            measurementAllowedMinor = ResultContentProvider.get(context, auditId, getString(R.string.summary_measurement_allowed_minor_id));
            // This holds only when the measurement lookup at the start of this section matched.
            if (lastAql != null && lastAql.getCategory().equalsIgnoreCase(DefectCategory.MEASUREMENT.name())) {
                setTextToValue(measurementAllowedMajor,lastAql.getAllowedMajorDefects()+"");
                setTextToValue(measurementAllowedMinor,lastAql.getAllowedMinorDefects()+"");
            }
            measurementFoundCritical = ResultContentProvider.get(context, auditId, getString(R.string.summary_measurement_found_critical_id));
            count = DefectContentProvider.getCount(context, auditId, DefectCategory.MEASUREMENT.name(), DefectSeverity.CRITICAL.name());
            measurementFoundCritical.setValue(count+"");
            measurementFoundMajor = ResultContentProvider.get(context, auditId, getString(R.string.summary_measurement_found_major_id));
            count = DefectContentProvider.getCount(context, auditId, DefectCategory.MEASUREMENT.name(), DefectSeverity.MAJOR.name());
            measurementFoundMajor.setValue(count+"");
            measurementFoundMinor = ResultContentProvider.get(context, auditId, getString(R.string.summary_measurement_found_minor_id));
            count = DefectContentProvider.getCount(context, auditId, DefectCategory.MEASUREMENT.name(), DefectSeverity.MINOR.name());
            measurementFoundMinor.setValue(count+"");
            measurementComments = ResultContentProvider.get(context, auditId, getString(R.string.summary_measurement_comments_id));

            visualQualityResult = ResultContentProvider.get(context, auditId, getString(R.string.summary_visual_quality_result_id));
            sumOfOfferQty = StylecodeContentProvider.getSumOfOfferQty(getActivity(),auditId);

            visualQualityQuantity = ResultContentProvider.get(context, auditId, getString(R.string.summary_visual_quality_quantity_id));
            // Like the package count, the quantity is replaced by the offer total on each load.
            visualQualityQuantity.setValue(""+sumOfOfferQty);
            visualQualitySampleSize = ResultContentProvider.get(context, auditId, getString(R.string.summary_visual_quality_sample_size_id));
            // vis_updated means a size was picked by hand. The stored size is then kept, and
            // lastAql is not refreshed for the visual section.
            if (PrefUtils.getFromPrefs(getActivity(),"vis_updated",false)) {
                setTextToValue(visualQualitySampleSize, visualQualitySampleSize.getValue());
            } else {
                // Otherwise the sample size comes from the total offer quantity and the AQL
                // currently selected in the spinner. This also replaces the lastAql read just below.
                int sampleSize = getSampleSize(mSpinnerVisualAql, DefectCategory.VISUALQUALITY.name(), sumOfOfferQty);
                setTextToValue(visualQualitySampleSize, sampleSize + "");
            }

            visualQualityAllowedCritical = ResultContentProvider.get(context, auditId, getString(R.string.summary_visual_quality_allowed_critical_id));
            visualQualityAllowedMajor = ResultContentProvider.get(context, auditId, getString(R.string.summary_visual_quality_allowed_major_id));
            visualQualityAllowedMinor = ResultContentProvider.get(context, auditId, getString(R.string.summary_visual_quality_allowed_minor_id));
            // When the lookup above did not run or found nothing, lastAql is still the measurement
            // row, and the category check skips these writes.
            if (lastAql != null && lastAql.getCategory().equalsIgnoreCase(DefectCategory.VISUALQUALITY.name())) {
                setTextToValue(visualQualityAllowedMajor,lastAql.getAllowedMajorDefects()+"");
                setTextToValue(visualQualityAllowedMinor,lastAql.getAllowedMinorDefects()+"");
            }

            /* Visual Summary */
            visualAqlResult = ResultContentProvider.get(context, auditId, getString(R.string.summary_summary_visual_aql_id));
            visualQualityFoundCritical = ResultContentProvider.get(context, auditId, getString(R.string.summary_visual_quality_found_critical_id));
            count = DefectContentProvider.getCount(context, auditId, DefectCategory.VISUALQUALITY.name(), DefectSeverity.CRITICAL.name());
            visualQualityFoundCritical.setValue(count+"");
            visualQualityFoundMajor = ResultContentProvider.get(context, auditId, getString(R.string.summary_visual_quality_found_major_id));
            count = DefectContentProvider.getCount(context, auditId, DefectCategory.VISUALQUALITY.name(), DefectSeverity.MAJOR.name());
            visualQualityFoundMajor.setValue(count+"");
            visualQualityFoundMinor = ResultContentProvider.get(context, auditId, getString(R.string.summary_visual_quality_found_minor_id));
            count = DefectContentProvider.getCount(context, auditId, DefectCategory.VISUALQUALITY.name(), DefectSeverity.MINOR.name());
            visualQualityFoundMinor.setValue(count+"");
            visualQualityComments = ResultContentProvider.get(context, auditId, getString(R.string.summary_visual_quality_comments_id));
           // Category totals over all severities. The three result methods read them to select
           // PASS when a total is 0.
           visualDefectCount = DefectContentProvider.getCount(context,auditId, DefectCategory.VISUALQUALITY.name());
            pacDefectCount =  DefectContentProvider.getCount(context,auditId, DefectCategory.PACAUDIT.name());
            mesDefectCount =  DefectContentProvider.getCount(context,auditId, DefectCategory.MEASUREMENT.name());

        }

        /**
         * Writes the loaded Results into the widgets, section by section. In each section the
         * allowed and found fields are filled before the result method runs, because that method
         * reads their text.
         */
        public void initUI(){
            /* Pac Audit UI */
            //No of packages
            // An empty or zero carton total shows 0.
            setEditable(mEditTextNoOfPackages,true);
            setTextToEditText(mEditTextNoOfPackages,pacAuditNoOfPackages.getValue(),"0");
            setEditable(mEditTextNoOfPackages,false);

            /* Sample Size, Allowed */
            setPacAllowedDefects(getActivity(),summary);
            /*Found Critical*/
            setEditable(mEditTextPacAuditFoundCritical,true);
            setTextToEditText(mEditTextPacAuditFoundCritical,pacAuditFoundCritical.getValue(),"0");
            setEditable(mEditTextPacAuditFoundCritical,false);
            /*Found major*/
            setEditable(mEditTextPacAuditFoundMajor,true);
            setTextToEditText(mEditTextPacAuditFoundMajor,pacAuditFoundMajor.getValue(),"0");
            setEditable(mEditTextPacAuditFoundMajor,false);
            /*Found Minor*/
            setEditable(mEditTextPacAuditFoundMinor,true);
            setTextToEditText(mEditTextPacAuditFoundMinor,pacAuditFoundMinor.getValue(),"0");
            setEditable(mEditTextPacAuditFoundMinor,false);
            //comments
            mEditTextPacAuditComments.setText(pacAuditComments.getValue());

            /*Result*/
            setPacAuditResults();


            /* Measurement UI */
            //SKU
            setEditable(mEditTextNoOfSKU,true);
            // Set directly with no "0" fallback, unlike the other count fields.
            mEditTextNoOfSKU.setText(measurementNoOfSKU.getValue());
            setEditable(mEditTextNoOfSKU,false);
            //sample
            setMesAllowedDefects(getActivity(), summary);

            /*Found Critical*/
            setEditable(mEditTextMeasurementFoundCritical,true);
            setTextToEditText(mEditTextMeasurementFoundCritical,measurementFoundCritical.getValue(),"0");
            setEditable(mEditTextMeasurementFoundCritical,false);
            /*Found major*/
            setEditable(mEditTextMeasurementFoundMajor,true);
            setTextToEditText(mEditTextMeasurementFoundMajor,measurementFoundMajor.getValue(),"0");
            setEditable(mEditTextMeasurementFoundMajor,false);
            /*Found Minor*/
            setEditable(mEditTextMeasurementFoundMinor,true);
            setTextToEditText(mEditTextMeasurementFoundMinor,measurementFoundMinor.getValue(),"0");
            setEditable(mEditTextMeasurementFoundMinor,false);
            //comments
            mEditTextMeasurementComments.setText(measurementComments.getValue());
            /*Result*/
            setMesResults();



            /* Visual Quality Audit UI */
            //quantity
            setEditable(mEditTextQuantity,true);
            setTextToEditText(mEditTextQuantity,visualQualityQuantity.getValue(),"0");
            setEditable(mEditTextQuantity,false);
            // Also selects the AQL spinner from the stored AQL item before the visual result is
            // computed.
            setVisAllowedDefects(getActivity(), summary);
            setVisualResults();
        }

        /**
         * Saves one Result immediately, apart from saveAll.
         */
        public void save(Result result) {
            ResultContentProvider.save(context, result);
        }


        /**
         * Copies every widget into its Result and saves all 31 Results in one provider call, then
         * sets summary_verified. Each spinner needs a selection, or getSelectedItem().toString()
         * throws.
         */
        public void saveAll() {
            pacAuditResult.setValue(mSpinnerPacAuditResult.getSelectedItem().toString());
            pacAuditNoOfPackages.setValue(mEditTextNoOfPackages.getText().toString());
            pacAuditSampleSize.setValue(mSpinnerPacAuditSampleSize.getSelectedItem().toString());
            pacAuditAllowedCritical.setValue(mEditTextPacAuditAllowedCritical.getText().toString());
            pacAuditAllowedMajor.setValue(mEditTextPacAuditAllowedMajor.getText().toString());
            pacAuditAllowedMinor.setValue(mEditTextPacAuditAllowedMinor.getText().toString());
            pacAuditFoundCritical.setValue(mEditTextPacAuditFoundCritical.getText().toString());
            pacAuditFoundMajor.setValue(mEditTextPacAuditFoundMajor.getText().toString());
            pacAuditFoundMinor.setValue(mEditTextPacAuditFoundMinor.getText().toString());
            pacAuditComments.setValue(mEditTextPacAuditComments.getText().toString());

            measurementsResult.setValue(mSpinnerMeasurementResult.getSelectedItem().toString());
            measurementNoOfSKU.setValue(mEditTextNoOfSKU.getText().toString());
            measurementSampleSize.setValue(mSpinnerSampleSize.getSelectedItem().toString());
            measurementAllowedCritical.setValue(mEditTextMeasurementAllowedCritical.getText().toString());
            measurementAllowedMajor.setValue(mEditTextMeasurementAllowedMajor.getText().toString());
            measurementAllowedMinor.setValue(mEditTextMeasurementAllowedMinor.getText().toString());
            measurementFoundCritical.setValue(mEditTextMeasurementFoundCritical.getText().toString());
            measurementFoundMajor.setValue(mEditTextMeasurementFoundMajor.getText().toString());
            measurementFoundMinor.setValue(mEditTextMeasurementFoundMinor.getText().toString());
            measurementComments.setValue(mEditTextMeasurementComments.getText().toString());

            visualQualityResult.setValue((mSpinnerVisualQualityResult.getSelectedItem().toString()));
            visualQualityQuantity.setValue(mEditTextQuantity.getText().toString());
            visualQualitySampleSize.setValue((mSpinnerVisualQualitySampleSize.getSelectedItem().toString()));
            visualQualityAllowedCritical.setValue(mEditTextQualityAllowedCritical.getText().toString());
            visualQualityAllowedMajor.setValue(mEditTextQualityAllowedMajor.getText().toString());
            visualQualityAllowedMinor.setValue(mEditTextQualityAllowedMinor.getText().toString());
            visualQualityFoundCritical.setValue(mEditTextQualityFoundCritical.getText().toString());
            visualQualityFoundMajor.setValue(mEditTextQualityFoundMajor.getText().toString());
            visualQualityFoundMinor.setValue(mEditTextQualityFoundMinor.getText().toString());
            visualQualityComments.setValue(mEditTextQualityComments.getText().toString());

            visualAqlResult.setValue((mSpinnerVisualAql.getSelectedItem().toString()));

            ResultContentProvider.save(context, pacAuditResult, pacAuditNoOfPackages,
                    pacAuditSampleSize, pacAuditAllowedCritical, pacAuditAllowedMajor, pacAuditAllowedMinor,
                    pacAuditFoundCritical, pacAuditFoundMajor, pacAuditFoundMinor, pacAuditComments,
                    measurementsResult, measurementNoOfSKU, measurementSampleSize, measurementAllowedCritical,
                    measurementAllowedMajor, measurementAllowedMinor, measurementFoundCritical,
                    measurementFoundMajor, measurementFoundMinor, measurementComments,
                    visualQualityResult, visualQualityQuantity, visualQualitySampleSize,
                    visualQualityAllowedCritical, visualQualityAllowedMajor, visualQualityAllowedMinor,
                    visualQualityFoundCritical, visualQualityFoundMajor, visualQualityFoundMinor,
                    visualQualityComments, visualAqlResult);

            // Any later sample size or AQL change sets summary_verified back to false.
            PrefUtils.saveToPrefs(getActivity(),"summary_verified",true);
        }
    }

    /**
     * Fills and saves a Result only when it is empty. A stored "" with "12" becomes "12" and is
     * saved at once, while a stored "8" stays "8" and nothing is saved.
     */
    private void setTextToValue(Result result, String actualValue) {
        if (TextUtils.isEmpty(result.getValue())) {
            result.setValue(actualValue);
            ResultContentProvider.save(getActivity(), result);
        }
    }

   /**
    * Only toggles the enabled state. Code writes the field while it is enabled and leaves it
    * disabled for the user.
    */
   private void setEditable(EditText editText, boolean status) {
       editText.setEnabled(status);
   }

    /**
     * Picks PASS when every found count is at or below its allowed count, and FAIL otherwise.
     * Allowed 0/2/5 with found 0/1/6 gives FAIL, because 6 > 5. A current HOLD is kept. If any of
     * the six texts is empty nothing changes, and non-numeric text throws NumberFormatException.
     */
    private void setResultsToResultSpinner(Context context, Spinner mSpinner, String allowedCritical, String allowedMajor, String allowedMinor,
                                           String foundCritical, String foundMajor, String foundMinor) {

        if (!TextUtils.isEmpty(allowedCritical) && !TextUtils.isEmpty(allowedMajor) && !TextUtils.isEmpty(allowedMinor)
                && !TextUtils.isEmpty(foundCritical) && !TextUtils.isEmpty(foundMajor) && !TextUtils.isEmpty(foundMinor)) {
            int allowedCric = Integer.parseInt(allowedCritical);
            int allowedMaj = Integer.parseInt(allowedMajor);
            int allowedMin = Integer.parseInt(allowedMinor);

            int foundCric = Integer.parseInt(foundCritical);
            int foundMaj = Integer.parseInt(foundMajor);
            int foundMin = Integer.parseInt(foundMinor);
            // With no current selection, HOLD cannot be kept, so only PASS or FAIL is chosen.
            if (mSpinner.getSelectedItem() != null) {
                String selectedResult = mSpinner.getSelectedItem().toString();
                if (selectedResult.equalsIgnoreCase(HOLD)) {
                    mSpinner.setSelection(AppUtils.getPosition(context, R.array.result, HOLD));
                }else if (allowedCric >= foundCric && allowedMaj >= foundMaj && allowedMin >= foundMin) {
                    mSpinner.setSelection(AppUtils.getPosition(context, R.array.result, PASS));
                } else {
                    mSpinner.setSelection(AppUtils.getPosition(context, R.array.result, FAIL));
                }
            } else {
                if (allowedCric >= foundCric && allowedMaj >= foundMaj && allowedMin >= foundMin) {
                    mSpinner.setSelection(AppUtils.getPosition(context, R.array.result, PASS));
                } else {
                    mSpinner.setSelection(AppUtils.getPosition(context, R.array.result, FAIL));
                }
            }
        }
    }

    /**
     * Selects FAIL from the given array when result is true; otherwise the selection is left as it
     * is.
     */
    private void setResults(Context context, Spinner mSpinner, int array, boolean result) {
        if (result) {
            mSpinner.setSelection(AppUtils.getPosition(context, array, FAIL));
        }
    }

    /**
     * True only when both strings are non-empty and found exceeds allowed: allowed "2" with found
     * "3" gives true. Non-numeric text throws.
     */
    private boolean checkResult(String allowed, String found) {
        boolean flag = false;
        if (!TextUtils.isEmpty(allowed) && !TextUtils.isEmpty(found)) {
            int allowedVal = Integer.parseInt(allowed);
            int foundVal = Integer.parseInt(found);
            if (allowedVal < foundVal) {
                flag = true;
            }
        }
        return flag;
    }


    /**
     * Selects actualValue, or the entry equal to fallbackValue as text when actualValue is empty, e.g.
     * 0 selects "0".
     */
    private void setTextToSpinner(Context context, Spinner spinner, int array, String actualValue,
                                  int fallbackValue) {
        if (!TextUtils.isEmpty(actualValue)) {
            spinner.setSelection(AppUtils.getPosition(context,array,actualValue));
        } else {
            spinner.setSelection(AppUtils.getPosition(context, array, fallbackValue + ""));
        }
    }


    /**
     * Reloads from the providers and redraws on each resume, so defects or totals changed
     * elsewhere appear. It relies on the summary created in onActivityCreated.
     */
    @Override
    public void onResume() {
        super.onResume();
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                mProgressDialog = ProgressDialog.show(getActivity(), null,
                        getString(R.string.please_wait), true);
                //load Summary
                summary.loadFromDb();
                //initialize UI
                summary.initUI();
                // Cancelled right after initUI, because the load and redraw above run
                // synchronously on the UI thread.
                mProgressDialog.cancel();

            }
        });
    }
}
