/*
 * Sets the activity's menuToggle field to the required iv_menu_header view when ButterKnife.bind
 * runs, and sets it back to null on unbind.
 */
package com.garrelix.udscustomer;

import android.view.View;

import butterknife.ButterKnife;

public class HelpSectionActivity$$ViewBinder<T extends com.garrelix.udscustomer.HelpSectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_menu_header, "field 'toggle'");
    target.menuToggle = finder.castView(view, R.id.iv_menu_header, "field 'toggle'");
  }

  @Override public void unbind(T target) {
    target.menuToggle = null;
  }
}
