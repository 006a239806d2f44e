/*
 * Connects the SOS screen's layout views to the activity's fields and later releases them. bind
 * looks up each view id in the source, casts it to the field's declared type, and assigns it to
 * the target. unbind sets the same fields back to null. ButterKnife.bind in the activity's
 * onCreate triggers bind, so every id listed here must exist in the inflated layout.
 */
package com.garrelix.udscustomer;

import android.view.View;

import butterknife.ButterKnife;

public class SosActivity$$ViewBinder<T extends com.garrelix.udscustomer.SosActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawer'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawer'");
    view = finder.findRequiredView(source, R.id.activate, "field 'activateSos'");
    target.activateSosButton = finder.castView(view, R.id.activate, "field 'activateSos'");
    view = finder.findRequiredView(source, R.id.verify_layout, "field 'verify'");
    target.verifyLayout = finder.castView(view, R.id.verify_layout, "field 'verify'");
    view = finder.findRequiredView(source, R.id.mobile_no, "field 'mobileNo'");
    target.mobileNoField = finder.castView(view, R.id.mobile_no, "field 'mobileNo'");
    view = finder.findRequiredView(source, R.id.otp, "field 'verifyOtp'");
    target.otpField = finder.castView(view, R.id.otp, "field 'verifyOtp'");
    view = finder.findRequiredView(source, R.id.tv_received_otp, "field 'resendOTP'");
    target.receivedOtpText = finder.castView(view, R.id.tv_received_otp, "field 'resendOTP'");
    view = finder.findRequiredView(source, R.id.tv_verity, "field 'verifySOS'");
    target.verifyButton = finder.castView(view, R.id.tv_verity, "field 'verifySOS'");
    view = finder.findRequiredView(source, R.id.change, "field 'changeSOSNo'");
    target.changeSosNoButton = finder.castView(view, R.id.change, "field 'changeSOSNo'");
    view = finder.findRequiredView(source, R.id.tv_change, "field 'changeNo'");
    target.changeNoButton = finder.castView(view, R.id.tv_change, "field 'changeNo'");
  }

  @Override
  public void unbind(T target) {
    target.drawerLayout = null;
    target.activateSosButton = null;
    target.verifyLayout = null;
    target.mobileNoField = null;
    target.otpField = null;
    target.receivedOtpText = null;
    target.verifyButton = null;
    target.changeSosNoButton = null;
    target.changeNoButton = null;
  }
}
