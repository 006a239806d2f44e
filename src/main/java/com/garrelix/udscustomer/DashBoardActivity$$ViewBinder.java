/*
 * Looks up six views of a DashBoardActivity by resource id and assigns them to its fields when
 * ButterKnife binds, then clears the same fields on unbind. Every lookup is required, so a layout
 * that lacks one of the ids fails during bind, with the quoted field description, instead of
 * leaving that field null.
 */
package com.garrelix.udscustomer;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.garrelix.udscustomer.utils.ViewFlipperIndicator;

public class DashBoardActivity$$ViewBinder<T extends DashBoardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView/castView pair uses the same id, and castView converts the found View to
   * the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.card_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.viewFlipper, "field 'flipper'");
    target.flipper = finder.castView(view, R.id.viewFlipper, "field 'flipper'");
    view = finder.findRequiredView(source, R.id.llSelectservice, "field 'llSelectservice'");
    target.selectServiceLayout = finder.castView(view, R.id.llSelectservice, "field 'llSelectservice'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawer'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawer'");
    view = finder.findRequiredView(source, R.id.footer, "field 'footerLayout'");
    target.footerLayout = finder.castView(view, R.id.footer, "field 'footerLayout'");
    view = finder.findRequiredView(source, R.id.business, "field 'businessImage'");
    target.businessImage = finder.castView(view, R.id.business, "field 'businessImage'");
  }

  /**
   * Clearing the references lets the activity's views be released after unbinding. Only the fields
   * set in bind are cleared.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.flipper = null;
    target.selectServiceLayout = null;
    target.drawerLayout = null;
    target.footerLayout = null;
    target.businessImage = null;
  }
}
