/*
 * Binds the views of MyOrderViewDetails to its fields. bind looks up each required view by id in
 * source, casts it and stores it in the matching target field. The quoted field name is only used
 * in the error text ButterKnife gives when a view is absent or of the wrong type. unbind sets the
 * same seven fields back to null.
 */
package com.garrelix.udscustomer;

import android.view.View;

import butterknife.ButterKnife;

public class MyOrderViewDetails$$ViewBinder<T extends MyOrderViewDetails> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the view and then casts it, so a missing id fails at the find
   * step before any cast is tried.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_no, "field 'orderno'");
    target.orderNoView = finder.castView(view, R.id.order_no, "field 'orderno'");
    view = finder.findRequiredView(source, R.id.customer_address, "field 'customeraddress'");
    target.customerAddressView = finder.castView(view, R.id.customer_address, "field 'customeraddress'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'orderStatus'");
    target.orderStatusView = finder.castView(view, R.id.order_status, "field 'orderStatus'");
    view = finder.findRequiredView(source, R.id.total_price, "field 'totalprice'");
    target.totalPriceView = finder.castView(view, R.id.total_price, "field 'totalprice'");
    view = finder.findRequiredView(source, R.id.view_schedule, "field 'viewSchedule'");
    target.viewScheduleView = finder.castView(view, R.id.view_schedule, "field 'viewSchedule'");
    view = finder.findRequiredView(source, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    view = finder.findRequiredView(source, R.id.llCancelserviceDetails, "field 'llCancelservice'");
    target.cancelServiceLayout = finder.castView(view, R.id.llCancelserviceDetails, "field 'llCancelservice'");
  }

  /**
   * Clears exactly the fields set in bind, so the target keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.orderNoView = null;
    target.customerAddressView = null;
    target.orderStatusView = null;
    target.totalPriceView = null;
    target.viewScheduleView = null;
    target.coordinatorLayout = null;
    target.cancelServiceLayout = null;
  }
}
