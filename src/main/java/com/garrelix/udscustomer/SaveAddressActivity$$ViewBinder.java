/*
 * Connects SaveAddressActivity's annotated view fields and click handler to its inflated layout.
 * bind runs once per ButterKnife.bind call. For each id it finds the view in source, casts it to
 * the field's declared type and stores it on the target. It also attaches a listener to the close
 * and save views that forwards clicks to target.onClick. unbind clears every field that bind set.
 */
package com.garrelix.udscustomer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrelix.udscustomer.utils.MyEditText;

public class SaveAddressActivity$$ViewBinder<T extends com.garrelix.udscustomer.SaveAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup, so each listener must be attached before the next findRequiredView
    // overwrites it.
    View view;
    // findRequiredView throws instead of returning null when the id is absent, quoting the
    // description string, so a layout lacking any of these ids fails here at bind time.
    view = finder.findRequiredView(source, R.id.iv_back_header, "field 'ivBackHeader'");
    target.backIcon = finder.castView(view, R.id.iv_back_header, "field 'ivBackHeader'");
    view = finder.findRequiredView(source, R.id.tv_title_header, "field 'tvTitleHeader'");
    target.titleText = finder.castView(view, R.id.tv_title_header, "field 'tvTitleHeader'");
    view = finder.findRequiredView(source, R.id.iv_back_call_header, "field 'ivBackCallHeader'");
    target.callBackIcon = finder.castView(view, R.id.iv_back_call_header, "field 'ivBackCallHeader'");
    view = finder.findRequiredView(source, R.id.ll_call_header, "field 'llCallHeader'");
    target.callHeaderLayout = finder.castView(view, R.id.ll_call_header, "field 'llCallHeader'");
    view = finder.findRequiredView(source, R.id.ll_header_bg, "field 'llHeaderBg'");
    target.headerBackground = finder.castView(view, R.id.ll_header_bg, "field 'llHeaderBg'");
    view = finder.findRequiredView(source, R.id.closesavefragment, "field 'closesavefragment' and method 'onClick'");
    target.closeButton = finder.castView(view, R.id.closesavefragment, "field 'closesavefragment'");
    // The debouncing listener ignores further clicks until its re-enable task posted to the main
    // thread has run, so a fast double tap on close or save reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_address_new, "field 'txtAddressNew'");
    target.addressInput = finder.castView(view, R.id.txt_address_new, "field 'txtAddressNew'");
    view = finder.findRequiredView(source, R.id.ed_door_no, "field 'doorNo'");
    target.doorNoView = finder.castView(view, R.id.ed_door_no, "field 'doorNo'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.addressTypeGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.ed_lankmark, "field 'edLankmark'");
    target.landmarkInput = finder.castView(view, R.id.ed_lankmark, "field 'edLankmark'");
    view = finder.findRequiredView(source, R.id.txt_save, "field 'txtSave' and method 'onClick'");
    target.saveButton = finder.castView(view, R.id.txt_save, "field 'txtSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.llsaveaddress, "field 'llsaveaddress'");
    target.rootLayout = finder.castView(view, R.id.llsaveaddress, "field 'llsaveaddress'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.titleView = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the activity's references to the views so they are not held after
    // unbind.
    target.backIcon = null;
    target.titleText = null;
    target.callBackIcon = null;
    target.callHeaderLayout = null;
    target.headerBackground = null;
    target.closeButton = null;
    target.addressInput = null;
    target.doorNoView = null;
    target.addressTypeGroup = null;
    target.landmarkInput = null;
    target.saveButton = null;
    target.rootLayout = null;
    target.titleView = null;
  }
}
