/*
 * Wires the seven view fields of a SubCategory activity to the views with matching resource ids,
 * and releases them again. bind must run before the activity touches any of these fields; unbind
 * sets the same seven fields back to null, so any later use fails on a null field.
 */
package com.garrelix.udscustomer;

import android.view.View;

import butterknife.ButterKnife;

public class SubCategory$$ViewBinder<T extends SubCategory> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in source and then cast to the declared type of its field;
   * findRequiredView fails with the quoted field description if the id is absent, so every one of
   * these views must exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.service_detail, "field 'serviceDetail'");
    target.serviceDetail = finder.castView(view, R.id.service_detail, "field 'serviceDetail'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.scroll_indicator, "field 'scrollIndicater'");
    target.scrollIndicator = finder.castView(view, R.id.scroll_indicator, "field 'scrollIndicater'");
    view = finder.findRequiredView(source, R.id.non_commercial, "field 'nonCommercialLayout'");
    target.nonCommercialLayout = finder.castView(view, R.id.non_commercial, "field 'nonCommercialLayout'");
    view = finder.findRequiredView(source, R.id.footer, "field 'footerLayout'");
    target.footerLayout = finder.castView(view, R.id.footer, "field 'footerLayout'");
    view = finder.findRequiredView(source, R.id.commercial_submit, "field 'commercialSubmit'");
    target.commercialSubmit = finder.castView(view, R.id.commercial_submit, "field 'commercialSubmit'");
    view = finder.findRequiredView(source, R.id.addCart, "field 'addCart'");
    target.addCartButton = finder.castView(view, R.id.addCart, "field 'addCart'");
  }

  @Override public void unbind(T target) {
    target.serviceDetail = null;
    target.scrollView = null;
    target.scrollIndicator = null;
    target.nonCommercialLayout = null;
    target.footerLayout = null;
    target.commercialSubmit = null;
    target.addCartButton = null;
  }
}
