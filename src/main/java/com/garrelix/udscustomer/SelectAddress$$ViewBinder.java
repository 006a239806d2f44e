/*
 * Connects SelectAddress's view fields and click handlers to its inflated layout. bind looks up
 * each required view by id through the Finder, casts it into the matching field where there is
 * one, and attaches a debouncing listener that forwards clicks to target.onClick. unbind clears
 * the four view fields. bind must run before the activity touches any of those fields.
 */
package com.garrelix.udscustomer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SelectAddress$$ViewBinder<T extends com.garrelix.udscustomer.SelectAddress> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so a renamed
    // or removed id shows up when the activity is created.
    view = finder.findRequiredView(source, R.id.delete_Address, "field 'DeleteAddress'");
    target.deleteAddressButton = finder.castView(view, R.id.delete_Address, "field 'DeleteAddress'");
    view = finder.findRequiredView(source, R.id.book, "field 'book'");
    target.bookLayout = finder.castView(view, R.id.book, "field 'book'");
    // addAddressButton is both a field and a click target, so it is cast into the field and also
    // gets a listener.
    view = finder.findRequiredView(source, R.id.addAddressButton, "field 'addAddressButton' and method 'onClick'");
    target.addAddressButton = finder.castView(view, R.id.addAddressButton, "field 'addAddressButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // The debouncing base class passes only one click through to doClick when several arrive
        // in quick succession, so one tap cannot start two screens.
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    // These four ids have no field; only their clicks are routed, all to the same onClick, which
    // tells them apart by view id.
    view = finder.findRequiredView(source, R.id.AddNewaddress, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.continue_sub, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.continue_later, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.continue_now, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * Only the fields are nulled here; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.deleteAddressButton = null;
    target.bookLayout = null;
    target.addAddressButton = null;
    target.radioGroup = null;
  }
}
