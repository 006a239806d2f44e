/*
 * Copies the five Category view references out of a view hierarchy and clears them again. bind
 * asks the finder for each required view by id, casts it to the field's type and assigns it, in
 * the order banner, list, quick search, scroll indicator, drawer. unbind sets the same five fields
 * back to null so the activity stops holding those views.
 */
package com.garrelix.udscustomer;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class Category$$ViewBinder<T extends Category> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The third argument only describes the field for the finder's error report when a
        // required view is absent. It does not have to match the field's real name.
        view = finder.findRequiredView(source, R.id.category_banner, "field 'imageView'");
        target.categoryBanner = finder.castView(view, R.id.category_banner, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.category_recycle, "field 'mExpandableList'");
        target.categoryList = finder.castView(view, R.id.category_recycle, "field 'mExpandableList'");
        view = finder.findRequiredView(source, R.id.quick_search, "field 'quick_search'");
        target.quickSearch = finder.castView(view, R.id.quick_search, "field 'quick_search'");
        view = finder.findRequiredView(source, R.id.scroll_indicator, "field 'scrollIndicater'");
        target.scrollIndicator = finder.castView(view, R.id.scroll_indicator, "field 'scrollIndicater'");
        view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawer'");
        target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawer'");
    }

    @Override
    public void unbind(T target) {
        target.categoryBanner = null;
        target.categoryList = null;
        target.quickSearch = null;
        target.scrollIndicator = null;
        target.drawerLayout = null;
    }
}
