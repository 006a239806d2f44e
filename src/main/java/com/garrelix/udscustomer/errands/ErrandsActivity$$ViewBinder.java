/*
 * Connects the views of the errands layout to the matching fields of ErrandsActivity, and routes
 * clicks on six of those views to one shared handler. bind fills all thirteen fields. It attaches
 * a click listener to each view whose description names onViewClicked, and the handler then tells
 * the views apart by id. unbind clears the same thirteen fields afterwards.
 */
package com.garrelix.udscustomer.errands;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrelix.udscustomer.R;
import com.garrelix.udscustomer.utils.MyEditText;
import com.garrelix.udscustomer.utils.MyTextView;

public class ErrandsActivity$$ViewBinder<T extends ErrandsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step finds a view by id and casts it to its field's type. When a required view is absent,
   * the lookup fails and reports the quoted field or method description. One local, view, is
   * reused for every lookup, so a listener has to be attached before the next lookup overwrites
   * it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.what_do_txt, "field 'whatDoTxt'");
    target.whatDoTxt = finder.castView(view, R.id.what_do_txt, "field 'whatDoTxt'");
    view = finder.findRequiredView(source, R.id.enter_pickup_address, "field 'enterPickupAddress' and method 'onViewClicked'");
    target.enterPickupAddress = finder.castView(view, R.id.enter_pickup_address, "field 'enterPickupAddress'");
    // Each listener passes the clicked view on to target.onViewClicked. DebouncingOnClickListener
    // drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.pick_up_location_title, "field 'pickUpLocationTitle'");
    target.pickUpLocationTitle = finder.castView(view, R.id.pick_up_location_title, "field 'pickUpLocationTitle'");
    view = finder.findRequiredView(source, R.id.edit_pickup, "field 'editPickup' and method 'onViewClicked'");
    target.editPickup = finder.castView(view, R.id.edit_pickup, "field 'editPickup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.pick_up_location_txt, "field 'pickUpLocationTxt'");
    target.pickUpLocationTxt = finder.castView(view, R.id.pick_up_location_txt, "field 'pickUpLocationTxt'");
    view = finder.findRequiredView(source, R.id.enter_drop_address, "field 'enterDropAddress' and method 'onViewClicked'");
    target.enterDropAddress = finder.castView(view, R.id.enter_drop_address, "field 'enterDropAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.drop_location_title, "field 'dropLocationTitle'");
    target.dropLocationTitle = finder.castView(view, R.id.drop_location_title, "field 'dropLocationTitle'");
    view = finder.findRequiredView(source, R.id.edit_drop, "field 'editDrop' and method 'onViewClicked'");
    target.editDrop = finder.castView(view, R.id.edit_drop, "field 'editDrop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.drop_location_txt, "field 'dropLocationTxt'");
    target.dropLocationTxt = finder.castView(view, R.id.drop_location_txt, "field 'dropLocationTxt'");
    view = finder.findRequiredView(source, R.id.distance_why, "field 'distanceWhy' and method 'onViewClicked'");
    target.distanceWhy = finder.castView(view, R.id.distance_why, "field 'distanceWhy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.trip_distance, "field 'tripDistance'");
    target.tripDistance = finder.castView(view, R.id.trip_distance, "field 'tripDistance'");
    view = finder.findRequiredView(source, R.id.trip_charges, "field 'tripCharges'");
    target.tripCharges = finder.castView(view, R.id.trip_charges, "field 'tripCharges'");
    // The field is assigned from the service_detail view, even though its description string uses
    // another name.
    view = finder.findRequiredView(source, R.id.service_detail, "field 'webView'");
    target.serviceDetail = finder.castView(view, R.id.service_detail, "field 'webView'");
    // The continue button is looked up only to attach the click handler, so it has no field and
    // unbind never touches it.
    view = finder.findRequiredView(source, R.id.continueBtn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, so the activity stops holding references to views it no
   * longer shows.
   */
  @Override public void unbind(T target) {
    target.whatDoTxt = null;
    target.enterPickupAddress = null;
    target.pickUpLocationTitle = null;
    target.editPickup = null;
    target.pickUpLocationTxt = null;
    target.enterDropAddress = null;
    target.dropLocationTitle = null;
    target.editDrop = null;
    target.dropLocationTxt = null;
    target.distanceWhy = null;
    target.tripDistance = null;
    target.tripCharges = null;
    target.serviceDetail = null;
  }
}
