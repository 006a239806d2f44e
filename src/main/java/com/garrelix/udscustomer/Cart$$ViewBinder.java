/*
 * Looks up the four required views of a Cart screen by id and assigns them to its listView,
 * emptyView, footerView and continueSubButton fields in bind, then sets the same fields back to
 * null in unbind. The footer is stored as a plain View, while the other three are cast to their
 * field types through the finder.
 */
package com.garrelix.udscustomer;

import android.view.View;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class Cart$$ViewBinder<T extends com.garrelix.udscustomer.Cart> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.emptyView = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.footer, "field 'footer'");
    target.footerView = view;
    view = finder.findRequiredView(source, R.id.continue_sub, "field 'continue_sub'");
    target.continueSubButton = finder.castView(view, R.id.continue_sub, "field 'continue_sub'");
  }

  /**
   * Mirrors bind field for field, so any binding added above needs a matching null assignment
   * here.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.emptyView = null;
    target.footerView = null;
    target.continueSubButton = null;
  }
}
