/*
 * Connects a SummaryFragment to its inflated layout for ButterKnife. bind looks up each view by
 * resource id and stores it in the matching fragment field. For the six spinners it also attaches
 * a selection listener that forwards the chosen position to a handler method on the fragment.
 * unbind clears the same fields again. ButterKnife.bind in the fragment's onCreateView leads to
 * bind, so the layout must be inflated first, and any code reading the fields must run after that.
 */
package com.valbelix.mqa.fragments.qualityaudit;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.valbelix.mqa.R;

/**
 * The bound type T lets the same binder fill a SummaryFragment subclass. Fields and handler
 * methods are reached directly through target, so the fragment must keep them non-private.
 */
public class SummaryFragment$$ViewBinder<T extends SummaryFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view handed to ButterKnife.bind, and finder resolves every id against it.
   * Views are taken section by section: PAC audit first, then measurement, then visual quality,
   * and the AQL spinner last.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent from the layout, so
    // fragment_qa_summary must contain every id used here. The text names both the field and the
    // handler the view feeds.
    view = finder.findRequiredView(source, R.id.spinner_pacaudit_result, "field 'mSpinnerPacAuditResult' and method 'pacAuditResult'");
    // castView casts the found view to the field's declared type, here a Spinner. A view of
    // another type makes binding fail with the given field description.
    target.mSpinnerPacAuditResult = finder.castView(view, R.id.spinner_pacaudit_result, "field 'mSpinnerPacAuditResult'");
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      // Only the position p2 reaches the fragment; the parent, row view and row id are dropped.
      // Handlers therefore read the chosen item themselves through getSelectedItem. Android also
      // calls this for selections made in code and when the spinner is first laid out.
      @Override public void onItemSelected(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        // target is the final parameter captured by this listener, so every later selection calls
        // back into this same fragment instance; pacAuditResult copies the choice into the
        // summary.
        target.pacAuditResult(p2);
      }

      // A cleared selection triggers nothing here; handlers run only when an item is selected.
      @Override public void onNothingSelected(
        AdapterView<?> p0
      ) {
      }
    });
    // Plain text fields get no listener. The fragment writes their text from its summary and reads
    // it back when computing results and when saving.
    view = finder.findRequiredView(source, R.id.et_number_of_packages, "field 'mEditTextNoOfPackages'");
    target.mEditTextNoOfPackages = finder.castView(view, R.id.et_number_of_packages, "field 'mEditTextNoOfPackages'");
    // A PAC sample size choice is forwarded to pacAuditSampleSize, which reruns the AQL lookup for
    // that exact size.
    view = finder.findRequiredView(source, R.id.spinner_pacaudit_sample_size, "field 'mSpinnerPacAuditSampleSize' and method 'pacAuditSampleSize'");
    target.mSpinnerPacAuditSampleSize = finder.castView(view, R.id.spinner_pacaudit_sample_size, "field 'mSpinnerPacAuditSampleSize'");
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.pacAuditSampleSize(p2);
      }

      @Override public void onNothingSelected(
        AdapterView<?> p0
      ) {
      }
    });
    // The allowed and found fields for each severity feed the pass or fail decision that the
    // fragment makes for the section.
    view = finder.findRequiredView(source, R.id.et_pacaudit_allowed_critical, "field 'mEditTextPacAuditAllowedCritical'");
    target.mEditTextPacAuditAllowedCritical = finder.castView(view, R.id.et_pacaudit_allowed_critical, "field 'mEditTextPacAuditAllowedCritical'");
    view = finder.findRequiredView(source, R.id.et_pacaudit_allowed_major, "field 'mEditTextPacAuditAllowedMajor'");
    target.mEditTextPacAuditAllowedMajor = finder.castView(view, R.id.et_pacaudit_allowed_major, "field 'mEditTextPacAuditAllowedMajor'");
    view = finder.findRequiredView(source, R.id.et_pacaudit_allowed_minor, "field 'mEditTextPacAuditAllowedMinor'");
    target.mEditTextPacAuditAllowedMinor = finder.castView(view, R.id.et_pacaudit_allowed_minor, "field 'mEditTextPacAuditAllowedMinor'");
    view = finder.findRequiredView(source, R.id.et_pacaudit_found_critical, "field 'mEditTextPacAuditFoundCritical'");
    target.mEditTextPacAuditFoundCritical = finder.castView(view, R.id.et_pacaudit_found_critical, "field 'mEditTextPacAuditFoundCritical'");
    view = finder.findRequiredView(source, R.id.et_pacaudit_found_major, "field 'mEditTextPacAuditFoundMajor'");
    target.mEditTextPacAuditFoundMajor = finder.castView(view, R.id.et_pacaudit_found_major, "field 'mEditTextPacAuditFoundMajor'");
    view = finder.findRequiredView(source, R.id.et_pacaudit_found_minor, "field 'mEditTextPacAuditFoundMinor'");
    target.mEditTextPacAuditFoundMinor = finder.castView(view, R.id.et_pacaudit_found_minor, "field 'mEditTextPacAuditFoundMinor'");
    view = finder.findRequiredView(source, R.id.et_pacaudit_comments, "field 'mEditTextPacAuditComments'");
    target.mEditTextPacAuditComments = finder.castView(view, R.id.et_pacaudit_comments, "field 'mEditTextPacAuditComments'");
    // The measurement result spinner is forwarded to mesAuditResult, which stores the chosen
    // result text in the summary.
    view = finder.findRequiredView(source, R.id.spinner_measurement_result, "field 'mSpinnerMeasurementResult' and method 'mesAuditResult'");
    target.mSpinnerMeasurementResult = finder.castView(view, R.id.spinner_measurement_result, "field 'mSpinnerMeasurementResult'");
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.mesAuditResult(p2);
      }

      @Override public void onNothingSelected(
        AdapterView<?> p0
      ) {
      }
    });
    view = finder.findRequiredView(source, R.id.et_no_of_sku, "field 'mEditTextNoOfSKU'");
    target.mEditTextNoOfSKU = finder.castView(view, R.id.et_no_of_sku, "field 'mEditTextNoOfSKU'");
    // spinner_sample_size is the measurement sample size spinner. Its handler, mesSampleSize, also
    // sets the mes_updated preference before looking up allowed defects.
    view = finder.findRequiredView(source, R.id.spinner_sample_size, "field 'mSpinnerSampleSize' and method 'mesSampleSize'");
    target.mSpinnerSampleSize = finder.castView(view, R.id.spinner_sample_size, "field 'mSpinnerSampleSize'");
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.mesSampleSize(p2);
      }

      @Override public void onNothingSelected(
        AdapterView<?> p0
      ) {
      }
    });
    view = finder.findRequiredView(source, R.id.et_measurement_allowed_critical, "field 'mEditTextMeasurementAllowedCritical'");
    target.mEditTextMeasurementAllowedCritical = finder.castView(view, R.id.et_measurement_allowed_critical, "field 'mEditTextMeasurementAllowedCritical'");
    view = finder.findRequiredView(source, R.id.et_measurement_allowed_major, "field 'mEditTextMeasurementAllowedMajor'");
    target.mEditTextMeasurementAllowedMajor = finder.castView(view, R.id.et_measurement_allowed_major, "field 'mEditTextMeasurementAllowedMajor'");
    view = finder.findRequiredView(source, R.id.et_measurement_allowed_minor, "field 'mEditTextMeasurementAllowedMinor'");
    target.mEditTextMeasurementAllowedMinor = finder.castView(view, R.id.et_measurement_allowed_minor, "field 'mEditTextMeasurementAllowedMinor'");
    view = finder.findRequiredView(source, R.id.et_measurement_found_critical, "field 'mEditTextMeasurementFoundCritical'");
    target.mEditTextMeasurementFoundCritical = finder.castView(view, R.id.et_measurement_found_critical, "field 'mEditTextMeasurementFoundCritical'");
    view = finder.findRequiredView(source, R.id.et_measurement_found_major, "field 'mEditTextMeasurementFoundMajor'");
    target.mEditTextMeasurementFoundMajor = finder.castView(view, R.id.et_measurement_found_major, "field 'mEditTextMeasurementFoundMajor'");
    view = finder.findRequiredView(source, R.id.et_measurement_found_minor, "field 'mEditTextMeasurementFoundMinor'");
    target.mEditTextMeasurementFoundMinor = finder.castView(view, R.id.et_measurement_found_minor, "field 'mEditTextMeasurementFoundMinor'");
    view = finder.findRequiredView(source, R.id.et_measurement_comments, "field 'mEditTextMeasurementComments'");
    target.mEditTextMeasurementComments = finder.castView(view, R.id.et_measurement_comments, "field 'mEditTextMeasurementComments'");
    // The visual quality result spinner is forwarded to visualAuditResult, following the same
    // pattern as the other two result spinners.
    view = finder.findRequiredView(source, R.id.spinner_visual_quality_result, "field 'mSpinnerVisualQualityResult' and method 'visualAuditResult'");
    target.mSpinnerVisualQualityResult = finder.castView(view, R.id.spinner_visual_quality_result, "field 'mSpinnerVisualQualityResult'");
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.visualAuditResult(p2);
      }

      @Override public void onNothingSelected(
        AdapterView<?> p0
      ) {
      }
    });
    view = finder.findRequiredView(source, R.id.et_quantity, "field 'mEditTextQuantity'");
    target.mEditTextQuantity = finder.castView(view, R.id.et_quantity, "field 'mEditTextQuantity'");
    // Visual sample size changes go to visualAuditSampleSize, which sets vis_updated and
    // recomputes the allowed major and minor limits.
    view = finder.findRequiredView(source, R.id.spinner_visual_quality_sample_size, "field 'mSpinnerVisualQualitySampleSize' and method 'visualAuditSampleSize'");
    target.mSpinnerVisualQualitySampleSize = finder.castView(view, R.id.spinner_visual_quality_sample_size, "field 'mSpinnerVisualQualitySampleSize'");
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.visualAuditSampleSize(p2);
      }

      @Override public void onNothingSelected(
        AdapterView<?> p0
      ) {
      }
    });
    view = finder.findRequiredView(source, R.id.et_quality_allowed_critical, "field 'mEditTextQualityAllowedCritical'");
    target.mEditTextQualityAllowedCritical = finder.castView(view, R.id.et_quality_allowed_critical, "field 'mEditTextQualityAllowedCritical'");
    view = finder.findRequiredView(source, R.id.et_quality_allowed_major, "field 'mEditTextQualityAllowedMajor'");
    target.mEditTextQualityAllowedMajor = finder.castView(view, R.id.et_quality_allowed_major, "field 'mEditTextQualityAllowedMajor'");
    view = finder.findRequiredView(source, R.id.et_quality_allowed_minor, "field 'mEditTextQualityAllowedMinor'");
    target.mEditTextQualityAllowedMinor = finder.castView(view, R.id.et_quality_allowed_minor, "field 'mEditTextQualityAllowedMinor'");
    view = finder.findRequiredView(source, R.id.et_quality_found_critical, "field 'mEditTextQualityFoundCritical'");
    target.mEditTextQualityFoundCritical = finder.castView(view, R.id.et_quality_found_critical, "field 'mEditTextQualityFoundCritical'");
    view = finder.findRequiredView(source, R.id.et_quality_found_major, "field 'mEditTextQualityFoundMajor'");
    target.mEditTextQualityFoundMajor = finder.castView(view, R.id.et_quality_found_major, "field 'mEditTextQualityFoundMajor'");
    view = finder.findRequiredView(source, R.id.et_quality_found_minor, "field 'mEditTextQualityFoundMinor'");
    target.mEditTextQualityFoundMinor = finder.castView(view, R.id.et_quality_found_minor, "field 'mEditTextQualityFoundMinor'");
    view = finder.findRequiredView(source, R.id.et_quality_comments, "field 'mEditTextQualityComments'");
    target.mEditTextQualityComments = finder.castView(view, R.id.et_quality_comments, "field 'mEditTextQualityComments'");
    // Bound last. Its handler, visualAQl, reads the visual sample size spinner and the quality
    // comments field, both of which are assigned above.
    view = finder.findRequiredView(source, R.id.spinner_visual_quality_aql, "field 'mSpinnerVisualAql' and method 'visualAQl'");
    target.mSpinnerVisualAql = finder.castView(view, R.id.spinner_visual_quality_aql, "field 'mSpinnerVisualAql'");
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.visualAQl(p2);
      }

      @Override public void onNothingSelected(
        AdapterView<?> p0
      ) {
      }
    });
  }

  /**
   * Clears each field that bind assigned. The selection listeners attached in bind are not removed
   * here; they stay on the views.
   */
  @Override public void unbind(T target) {
    target.mSpinnerPacAuditResult = null;
    target.mEditTextNoOfPackages = null;
    target.mSpinnerPacAuditSampleSize = null;
    target.mEditTextPacAuditAllowedCritical = null;
    target.mEditTextPacAuditAllowedMajor = null;
    target.mEditTextPacAuditAllowedMinor = null;
    target.mEditTextPacAuditFoundCritical = null;
    target.mEditTextPacAuditFoundMajor = null;
    target.mEditTextPacAuditFoundMinor = null;
    target.mEditTextPacAuditComments = null;
    target.mSpinnerMeasurementResult = null;
    target.mEditTextNoOfSKU = null;
    target.mSpinnerSampleSize = null;
    target.mEditTextMeasurementAllowedCritical = null;
    target.mEditTextMeasurementAllowedMajor = null;
    target.mEditTextMeasurementAllowedMinor = null;
    target.mEditTextMeasurementFoundCritical = null;
    target.mEditTextMeasurementFoundMajor = null;
    target.mEditTextMeasurementFoundMinor = null;
    target.mEditTextMeasurementComments = null;
    target.mSpinnerVisualQualityResult = null;
    target.mEditTextQuantity = null;
    target.mSpinnerVisualQualitySampleSize = null;
    target.mEditTextQualityAllowedCritical = null;
    target.mEditTextQualityAllowedMajor = null;
    target.mEditTextQualityAllowedMinor = null;
    target.mEditTextQualityFoundCritical = null;
    target.mEditTextQualityFoundMajor = null;
    target.mEditTextQualityFoundMinor = null;
    target.mEditTextQualityComments = null;
    target.mSpinnerVisualAql = null;
  }
}
