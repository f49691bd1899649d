/*
 * Wires the twelve process check boxes of an InhouseProcessesFragment to views in its inflated
 * layout, and clears them again. ButterKnife.bind calls bind with the fragment's root view as the
 * source, and ButterKnife.unbind calls unbind. Each field is looked up by its id and cast to the
 * field's type, so the ids used here and the fields declared in the fragment must match one to
 * one.
 */
package com.valbelix.mqa.fragments.factoryevaluation;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.valbelix.mqa.R;

public class InhouseProcessesFragment$$ViewBinder<T extends InhouseProcessesFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cb_cutting, "field 'mCbCutting'");
        target.mCbCutting = finder.castView(view, R.id.cb_cutting, "field 'mCbCutting'");
        view = finder.findRequiredView(source, R.id.cb_sewing, "field 'mCbSewing'");
        target.mCbSewing = finder.castView(view, R.id.cb_sewing, "field 'mCbSewing'");
        view = finder.findRequiredView(source, R.id.cb_finishing, "field 'mCbFinishing'");
        target.mCbFinishing = finder.castView(view, R.id.cb_finishing, "field 'mCbFinishing'");
        view = finder.findRequiredView(source, R.id.cb_embroidery, "field 'mCbEmbroidery'");
        target.mCbEmbroidery = finder.castView(view, R.id.cb_embroidery, "field 'mCbEmbroidery'");
        view = finder.findRequiredView(source, R.id.cb_printing, "field 'mCbPrinting'");
        target.mCbPrinting = finder.castView(view, R.id.cb_printing, "field 'mCbPrinting'");
        view = finder.findRequiredView(source, R.id.cb_washing, "field 'mCbWashing'");
        target.mCbWashing = finder.castView(view, R.id.cb_washing, "field 'mCbWashing'");
        view = finder.findRequiredView(source, R.id.cb_dyeing, "field 'mCbDyeing'");
        target.mCbDyeing = finder.castView(view, R.id.cb_dyeing, "field 'mCbDyeing'");
        view = finder.findRequiredView(source, R.id.cb_knitting, "field 'mCbKnitting'");
        target.mCbKnitting = finder.castView(view, R.id.cb_knitting, "field 'mCbKnitting'");
        view = finder.findRequiredView(source, R.id.cb_linking, "field 'mCbLinking'");
        target.mCbLinking = finder.castView(view, R.id.cb_linking, "field 'mCbLinking'");
        view = finder.findRequiredView(source, R.id.cb_sampling, "field 'mCbSampling'");
        target.mCbSampling = finder.castView(view, R.id.cb_sampling, "field 'mCbSampling'");
        view = finder.findRequiredView(source, R.id.cb_inspection, "field 'mCbInspection'");
        target.mCbInspection = finder.castView(view, R.id.cb_inspection, "field 'mCbInspection'");
        view = finder.findRequiredView(source, R.id.cb_testing, "field 'mCbTesting'");
        target.mCbTesting = finder.castView(view, R.id.cb_testing, "field 'mCbTesting'");
    }

    @Override
    public void unbind(T target) {
        target.mCbCutting = null;
        target.mCbSewing = null;
        target.mCbFinishing = null;
        target.mCbEmbroidery = null;
        target.mCbPrinting = null;
        target.mCbWashing = null;
        target.mCbDyeing = null;
        target.mCbKnitting = null;
        target.mCbLinking = null;
        target.mCbSampling = null;
        target.mCbInspection = null;
        target.mCbTesting = null;
    }
}
