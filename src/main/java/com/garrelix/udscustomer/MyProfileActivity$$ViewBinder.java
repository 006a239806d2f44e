/*
 * Binds the activity's menu toggle field to the view with id iv_menu_header, failing if that view
 * is absent, and clears the field on unbind.
 */
package com.garrelix.udscustomer;

import android.view.View;

import butterknife.ButterKnife;

public class MyProfileActivity$$ViewBinder<T extends MyProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_menu_header, "field 'toggle'");
    target.menuToggle = finder.castView(view, R.id.iv_menu_header, "field 'toggle'");
  }

  @Override public void unbind(T target) {
    target.menuToggle = null;
  }
}
