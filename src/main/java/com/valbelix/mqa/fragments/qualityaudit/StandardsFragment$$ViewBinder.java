/*
 * Connects the standards audit layout to StandardsFragment. bind finds each required view by id
 * under the given source and casts it into the matching fragment field. It also attaches click
 * listeners that call the fragment's camera and delete handlers. unbind clears the same fields so
 * the fragment stops holding its views. ButterKnife.bind and ButterKnife.unbind on the fragment
 * reach these two methods, so bind must run after the layout is inflated and before any bound
 * field is read.
 */
package com.valbelix.mqa.fragments.qualityaudit;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbelix.mqa.R;

/**
 * Typed on T so a subclass of StandardsFragment can use the same bindings. Every field and handler
 * touched here must stay non-private in the fragment, because this class assigns and calls them
 * directly.
 */
public class StandardsFragment$$ViewBinder<T extends StandardsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each reassignment replaces it before the next
        // cast or listener.
        View view;
        // findRequiredView fails with an error that quotes the description string when the id is
        // not in the layout. Renaming a field or id means updating that string too, or the message
        // will point at the wrong name.
        view = finder.findRequiredView(source, R.id.spinner_standards_labels_trim_status, "field 'mSpinnerLabelsTrimStatus'");
        // castView converts to the field's declared type, a Spinner here. The description appears
        // in the error if the layout holds another widget type under this id.
        target.mSpinnerLabelsTrimStatus = finder.castView(view, R.id.spinner_standards_labels_trim_status, "field 'mSpinnerLabelsTrimStatus'");
        // Status spinners and comment boxes alternate in pairs, one pair per standards item, in
        // the same order as the fragment declares its fields.
        view = finder.findRequiredView(source, R.id.et_standards_labels_trim_comments, "field 'mEditTextLabelsTrimComments'");
        target.mEditTextLabelsTrimComments = finder.castView(view, R.id.et_standards_labels_trim_comments, "field 'mEditTextLabelsTrimComments'");
        view = finder.findRequiredView(source, R.id.spinner_standards_fabric_test_report_status, "field 'mSpinnerFabricTestReportStatus'");
        target.mSpinnerFabricTestReportStatus = finder.castView(view, R.id.spinner_standards_fabric_test_report_status, "field 'mSpinnerFabricTestReportStatus'");
        view = finder.findRequiredView(source, R.id.et_standards_fabric_test_report_comments, "field 'mEditTextFabricTestReportComments'");
        target.mEditTextFabricTestReportComments = finder.castView(view, R.id.et_standards_fabric_test_report_comments, "field 'mEditTextFabricTestReportComments'");
        view = finder.findRequiredView(source, R.id.spinner_standards_garment_test_report_status, "field 'mSpinnerGarmentTestReportStatus'");
        target.mSpinnerGarmentTestReportStatus = finder.castView(view, R.id.spinner_standards_garment_test_report_status, "field 'mSpinnerGarmentTestReportStatus'");
        view = finder.findRequiredView(source, R.id.et_standards_garment_test_report_comments, "field 'mEditTextGarmentTestReportComments'");
        target.mEditTextGarmentTestReportComments = finder.castView(view, R.id.et_standards_garment_test_report_comments, "field 'mEditTextGarmentTestReportComments'");
        view = finder.findRequiredView(source, R.id.spinner_standards_teck_pack_status, "field 'mSpinnerTeckPackStatus'");
        target.mSpinnerTeckPackStatus = finder.castView(view, R.id.spinner_standards_teck_pack_status, "field 'mSpinnerTeckPackStatus'");
        view = finder.findRequiredView(source, R.id.et_standards_teck_pack_comments, "field 'mEditTextTeckPackComments'");
        target.mEditTextTeckPackComments = finder.castView(view, R.id.et_standards_teck_pack_comments, "field 'mEditTextTeckPackComments'");
        view = finder.findRequiredView(source, R.id.spinner_standards_gold_seal_sample_status, "field 'mSpinnerGoldSealSampleStatus'");
        target.mSpinnerGoldSealSampleStatus = finder.castView(view, R.id.spinner_standards_gold_seal_sample_status, "field 'mSpinnerGoldSealSampleStatus'");
        view = finder.findRequiredView(source, R.id.et_standards_gold_seal_sample_comments, "field 'mEditTextGoldSealSampleComments'");
        target.mEditTextGoldSealSampleComments = finder.castView(view, R.id.et_standards_gold_seal_sample_comments, "field 'mEditTextGoldSealSampleComments'");
        view = finder.findRequiredView(source, R.id.spinner_standards_color_or_wash_status, "field 'mSpinnerColorOrWashStatus'");
        target.mSpinnerColorOrWashStatus = finder.castView(view, R.id.spinner_standards_color_or_wash_status, "field 'mSpinnerColorOrWashStatus'");
        view = finder.findRequiredView(source, R.id.et_standards_color_or_wash_comments, "field 'mEditTextColorOrWashComments'");
        target.mEditTextColorOrWashComments = finder.castView(view, R.id.et_standards_color_or_wash_comments, "field 'mEditTextColorOrWashComments'");
        view = finder.findRequiredView(source, R.id.spinner_standards_po_or_wo_copy_status, "field 'mSpinnerPoOrWoCopyStatus'");
        target.mSpinnerPoOrWoCopyStatus = finder.castView(view, R.id.spinner_standards_po_or_wo_copy_status, "field 'mSpinnerPoOrWoCopyStatus'");
        view = finder.findRequiredView(source, R.id.et_standards_po_or_wo_comments, "field 'mEditTextPoOrWoComments'");
        target.mEditTextPoOrWoComments = finder.castView(view, R.id.et_standards_po_or_wo_comments, "field 'mEditTextPoOrWoComments'");
        view = finder.findRequiredView(source, R.id.spinner_standards_bom_status, "field 'mSpinnerStandardsBomStatus'");
        target.mSpinnerStandardsBomStatus = finder.castView(view, R.id.spinner_standards_bom_status, "field 'mSpinnerStandardsBomStatus'");
        // Last status and comment pair. From here on, each thumbnail view is both stored in a
        // field and given a click handler.
        view = finder.findRequiredView(source, R.id.et_standards_bom_comments, "field 'mEditTextBomComments'");
        target.mEditTextBomComments = finder.castView(view, R.id.et_standards_bom_comments, "field 'mEditTextBomComments'");
        // The description names both the field and the method, so a missing view reports both
        // uses. The thumbnail is cast and stored, and the listener then goes on the same view
        // object.
        view = finder.findRequiredView(source, R.id.iv_standards_labels_trim, "field 'iv_standards_labels_trim' and method 'openStanderdsLabels'");
        target.iv_standards_labels_trim = finder.castView(view, R.id.iv_standards_labels_trim, "field 'iv_standards_labels_trim'");
        // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
        // handled, so a quick double tap starts the camera once. doClick forwards to the
        // fragment's handler for this item.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is captured as final, so the listener keeps calling the fragment instance
                // that was passed to bind, even after unbind nulls its fields.
                target.openStanderdsLabels();
            }
        });
        // Each thumbnail follows the same steps: lookup, cast into its ImageView field, then a
        // listener that opens the camera for this item's request code through the fragment
        // handler.
        view = finder.findRequiredView(source, R.id.iv_standards_fabric_test_report, "field 'iv_standards_fabric_test_report' and method 'openFabricImage'");
        target.iv_standards_fabric_test_report = finder.castView(view, R.id.iv_standards_fabric_test_report, "field 'iv_standards_fabric_test_report'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openFabricImage();
            }
        });
        // Handler names must match the fragment's methods exactly, because this code calls them
        // directly and compiles against them.
        view = finder.findRequiredView(source, R.id.iv_standards_garment_test_report, "field 'iv_standards_garment_test_report' and method 'OpenGarmentTestImage'");
        target.iv_standards_garment_test_report = finder.castView(view, R.id.iv_standards_garment_test_report, "field 'iv_standards_garment_test_report'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OpenGarmentTestImage();
            }
        });
        // Each view gets its own listener instance. The anonymous classes share nothing but the
        // captured target.
        view = finder.findRequiredView(source, R.id.iv_standards_teck_pack, "field 'iv_standards_teck_pack' and method 'openTeckPackImage'");
        target.iv_standards_teck_pack = finder.castView(view, R.id.iv_standards_teck_pack, "field 'iv_standards_teck_pack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openTeckPackImage();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_standards_gold_seal_sample, "field 'iv_standards_gold_seal_sample' and method 'openGoldsealImage'");
        target.iv_standards_gold_seal_sample = finder.castView(view, R.id.iv_standards_gold_seal_sample, "field 'iv_standards_gold_seal_sample'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openGoldsealImage();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_standards_color_or_wash, "field 'iv_standards_color_or_wash' and method 'openColourOrWashImage'");
        target.iv_standards_color_or_wash = finder.castView(view, R.id.iv_standards_color_or_wash, "field 'iv_standards_color_or_wash'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openColourOrWashImage();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_standards_po_or_wo, "field 'iv_standards_po_or_wo' and method 'openPoORWoImage'");
        target.iv_standards_po_or_wo = finder.castView(view, R.id.iv_standards_po_or_wo, "field 'iv_standards_po_or_wo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openPoORWoImage();
            }
        });
        // Last thumbnail. After this, the view local refers to the delete buttons.
        view = finder.findRequiredView(source, R.id.iv_standards_bom, "field 'iv_standards_bom' and method 'openBomImage'");
        target.iv_standards_bom = finder.castView(view, R.id.iv_standards_bom, "field 'iv_standards_bom'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openBomImage();
            }
        });
        // Delete buttons are looked up only to attach listeners. No field holds them, so there is
        // no castView call, and the description names just the method.
        view = finder.findRequiredView(source, R.id.iv_standards_labels_trim_delete, "method 'deleteLabelsImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteLabelsImage();
            }
        });
        // Each delete button calls a fragment handler that removes the matching item's photo file
        // and record and restores its placeholder.
        view = finder.findRequiredView(source, R.id.iv_standards_fabric_test_report_delete, "method 'deleteFabricTestImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteFabricTestImage();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_standards_garment_test_report_delete, "method 'deleteGarmentTestImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteGarmentTestImage();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_standards_teck_pack_delete, "method 'deleteTeckPackImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteTeckPackImage();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_standards_gold_seal_sample_delete, "method 'deleteGoldSealImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteGoldSealImage();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_standards_color_or_wash_delete, "method 'deleteColourWashImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteColourWashImage();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_standards_po_or_wo_delete, "method 'deletePoOrWoImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deletePoOrWoImage();
            }
        });
        // Last binding. If any required id above were missing, bind would have thrown at that
        // lookup, and the bindings after it would never run.
        view = finder.findRequiredView(source, R.id.iv_standards_bom_delete, "method 'deleteBomImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteBomImage();
            }
        });
    }

    /**
     * Nulls the same 24 fields that bind assigned, so the views can be collected once the
     * fragment's view is destroyed. Listeners set in bind stay on the views. Delete buttons need
     * no clearing here because they were never stored in fields.
     */
    @Override
    public void unbind(T target) {
        // Order follows bind. A field added there needs its matching null-out added here.
        target.mSpinnerLabelsTrimStatus = null;
        target.mEditTextLabelsTrimComments = null;
        target.mSpinnerFabricTestReportStatus = null;
        target.mEditTextFabricTestReportComments = null;
        target.mSpinnerGarmentTestReportStatus = null;
        target.mEditTextGarmentTestReportComments = null;
        target.mSpinnerTeckPackStatus = null;
        target.mEditTextTeckPackComments = null;
        target.mSpinnerGoldSealSampleStatus = null;
        target.mEditTextGoldSealSampleComments = null;
        target.mSpinnerColorOrWashStatus = null;
        target.mEditTextColorOrWashComments = null;
        target.mSpinnerPoOrWoCopyStatus = null;
        target.mEditTextPoOrWoComments = null;
        target.mSpinnerStandardsBomStatus = null;
        target.mEditTextBomComments = null;
        // Thumbnail fields come last, in the order they were bound.
        target.iv_standards_labels_trim = null;
        target.iv_standards_fabric_test_report = null;
        target.iv_standards_garment_test_report = null;
        target.iv_standards_teck_pack = null;
        target.iv_standards_gold_seal_sample = null;
        target.iv_standards_color_or_wash = null;
        target.iv_standards_po_or_wo = null;
        target.iv_standards_bom = null;
    }
}
