/*
 * Connects the Reschedule screen's annotated view fields to the views in its inflated layout. bind
 * looks up each id in the source, casts the view to the field's declared type and stores it on the
 * target. unbind clears the same thirteen fields. Reschedule calls ButterKnife.bind(this) right
 * after setContentView, so every id must already exist in activity_reschedule by then.
 */
package com.garrelix.udscustomer;

import android.view.View;

import butterknife.ButterKnife;

/**
 * The type parameter lets the same binder fill a Reschedule or any subclass of it, because it
 * writes only the fields that Reschedule declares.
 */
public class Reschedule$$ViewBinder<T extends com.garrelix.udscustomer.Reschedule> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws if the id is missing from the source, so a layout without one of these
   * views fails here instead of leaving a null field. The quoted string only names the field in
   * that error message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reschedule, "field 'reschedule'");
    // castView assigns the found view to the field's declared type, such as Button here and
    // LinearLayout for the layout fields.
    target.rescheduleButton = finder.castView(view, R.id.reschedule, "field 'reschedule'");
    view = finder.findRequiredView(source, R.id.service_name, "field 'serviceName'");
    target.serviceName = finder.castView(view, R.id.service_name, "field 'serviceName'");
    view = finder.findRequiredView(source, R.id.booking_id, "field 'bookingId'");
    target.bookingId = finder.castView(view, R.id.booking_id, "field 'bookingId'");
    view = finder.findRequiredView(source, R.id.previous_date, "field 'previousDate'");
    target.previousDate = finder.castView(view, R.id.previous_date, "field 'previousDate'");
    view = finder.findRequiredView(source, R.id.service_layout, "field 'serviceSpec'");
    target.serviceLayout = finder.castView(view, R.id.service_layout, "field 'serviceSpec'");
    view = finder.findRequiredView(source, R.id.current_date, "field 'currentDate'");
    target.currentDate = finder.castView(view, R.id.current_date, "field 'currentDate'");
    view = finder.findRequiredView(source, R.id.previous_total, "field 'previousTotal'");
    target.previousTotal = finder.castView(view, R.id.previous_total, "field 'previousTotal'");
    view = finder.findRequiredView(source, R.id.additional_layout, "field 'additionalLayout'");
    target.additionalLayout = finder.castView(view, R.id.additional_layout, "field 'additionalLayout'");
    view = finder.findRequiredView(source, R.id.additional_text, "field 'additionalText'");
    target.additionalText = finder.castView(view, R.id.additional_text, "field 'additionalText'");
    view = finder.findRequiredView(source, R.id.additional_amount, "field 'additionalAmount'");
    target.additionalAmount = finder.castView(view, R.id.additional_amount, "field 'additionalAmount'");
    view = finder.findRequiredView(source, R.id.discount_layout, "field 'discountLayout'");
    target.discountLayout = finder.castView(view, R.id.discount_layout, "field 'discountLayout'");
    view = finder.findRequiredView(source, R.id.discount_amount, "field 'discountAmount'");
    target.discountAmount = finder.castView(view, R.id.discount_amount, "field 'discountAmount'");
    view = finder.findRequiredView(source, R.id.revised_amount, "field 'revisedAmount'");
    target.revisedAmount = finder.castView(view, R.id.revised_amount, "field 'revisedAmount'");
  }

  /**
   * Setting every bound field back to null drops the references to the views, so no field still
   * points into a layout that is gone.
   */
  @Override
  public void unbind(T target) {
    target.rescheduleButton = null;
    target.serviceName = null;
    target.bookingId = null;
    target.previousDate = null;
    target.serviceLayout = null;
    target.currentDate = null;
    target.previousTotal = null;
    target.additionalLayout = null;
    target.additionalText = null;
    target.additionalAmount = null;
    target.discountLayout = null;
    target.discountAmount = null;
    target.revisedAmount = null;
  }
}
