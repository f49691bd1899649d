/*
 * Binds a SchedulesDetailsDialogFragment to the views of its inflated layout. bind looks up each
 * of the ten detail text views by id in the source view, casts it and stores it in the matching
 * field of the target. It then hooks the btn_qa view to the target's assignQA through a click
 * listener. bind must run before the target's setUI reads those fields. unbind clears the same ten
 * fields but does not touch the click listener.
 */
package com.valbelix.mqa.fragments.common;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbelix.mqa.R;

public class SchedulesDetailsDialogFragment$$ViewBinder<T extends SchedulesDetailsDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source; the quoted field name goes
    // into that failure's message so the missing binding can be identified.
    view = finder.findRequiredView(source, R.id.tv_vendor_name, "field 'tvVendorName'");
    target.tvVendorName = finder.castView(view, R.id.tv_vendor_name, "field 'tvVendorName'");
    view = finder.findRequiredView(source, R.id.tv_vendor_code, "field 'tvVendorCode'");
    target.tvVendorCode = finder.castView(view, R.id.tv_vendor_code, "field 'tvVendorCode'");
    view = finder.findRequiredView(source, R.id.tv_vendor_contact_no, "field 'tvVendorContactNo'");
    target.tvVendorContactNo = finder.castView(view, R.id.tv_vendor_contact_no, "field 'tvVendorContactNo'");
    view = finder.findRequiredView(source, R.id.tv_vendor_email, "field 'tvVendorEmail'");
    target.tvVendorEmail = finder.castView(view, R.id.tv_vendor_email, "field 'tvVendorEmail'");
    view = finder.findRequiredView(source, R.id.tv_factory_name, "field 'tvFactoryName'");
    target.tvFactoryName = finder.castView(view, R.id.tv_factory_name, "field 'tvFactoryName'");
    view = finder.findRequiredView(source, R.id.tv_factory_code, "field 'tvFactoryCode'");
    target.tvFactoryCode = finder.castView(view, R.id.tv_factory_code, "field 'tvFactoryCode'");
    view = finder.findRequiredView(source, R.id.tv_factory_address_line1, "field 'tvFactoryAddressLine1'");
    target.tvFactoryAddressLine1 = finder.castView(view, R.id.tv_factory_address_line1, "field 'tvFactoryAddressLine1'");
    view = finder.findRequiredView(source, R.id.tv_factory_address_line2, "field 'tvFactoryAddressLine2'");
    target.tvFactoryAddressLine2 = finder.castView(view, R.id.tv_factory_address_line2, "field 'tvFactoryAddressLine2'");
    view = finder.findRequiredView(source, R.id.tv_factory_city, "field 'tvFactoryCity'");
    target.tvFactoryCity = finder.castView(view, R.id.tv_factory_city, "field 'tvFactoryCity'");
    view = finder.findRequiredView(source, R.id.tv_factory_location, "field 'tvFactoryLocation'");
    target.tvFactoryLocation = finder.castView(view, R.id.tv_factory_location, "field 'tvFactoryLocation'");
    // The button is looked up only to attach the listener, so no field of the target keeps it and
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_qa, "method 'assignQA'");
    // The debouncing listener ignores a second click that comes right after the first, so a double
    // tap does not start the assignment screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.assignQA();
      }
    });
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView. Nulling the fields stops
   * the fragment from holding views of a layout that has been torn down.
   */
  @Override public void unbind(T target) {
    target.tvVendorName = null;
    target.tvVendorCode = null;
    target.tvVendorContactNo = null;
    target.tvVendorEmail = null;
    target.tvFactoryName = null;
    target.tvFactoryCode = null;
    target.tvFactoryAddressLine1 = null;
    target.tvFactoryAddressLine2 = null;
    target.tvFactoryCity = null;
    target.tvFactoryLocation = null;
  }
}
