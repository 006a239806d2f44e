/*
 * Binds the four view fields of a BookingDate activity to views found by id in the given source,
 * and unbind sets those same fields back to null. Each lookup is required and carries a field
 * description, which the ButterKnife finder uses in its error when a view is missing.
 */
package com.garrelix.udscustomer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class BookingDate$$ViewBinder<T extends BookingDate> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.month, "field 'CurrentMonth'");
    target.currentMonth = finder.castView(view, R.id.month, "field 'CurrentMonth'");
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'fragmentContainer'");
    target.fragmentContainer = finder.castView(view, R.id.fragment_container, "field 'fragmentContainer'");
    view = finder.findRequiredView(source, R.id.footer, "field 'viewFooter'");
    // The footer is stored as a plain View, so unlike the other three fields it needs no cast.
    target.footerView = view;
    view = finder.findRequiredView(source, R.id.continue_sub, "field 'continue_sub'");
    target.continueButton = finder.castView(view, R.id.continue_sub, "field 'continue_sub'");
  }

  @Override public void unbind(T target) {
    target.currentMonth = null;
    target.fragmentContainer = null;
    target.footerView = null;
    target.continueButton = null;
  }
}
