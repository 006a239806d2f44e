/*
 * Shows and hides a non-cancelable spinner dialog on the given activity while a provider call
 * connects. Load must run before Dismiss has anything to close, and isShowing reports false when
 * no dialog exists.
 */
package com.garrelix.udscustomer.utils;

import android.app.Activity;
import android.app.ProgressDialog;

public class CallLoader {


    ProgressDialog progressDialog;
    Activity activity;

    public CallLoader(Activity activity) {
        this.activity = activity;
    }

    public void Load() {
        // Each Load creates a fresh dialog and replaces the reference to any earlier one.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("Calling Provider");
        progressDialog.setMessage("Connecting...please wait ");
        progressDialog.setCancelable(false);
        progressDialog.setProgress(0);
        progressDialog.setIndeterminate(false);
        progressDialog.show();

    }

    public void Dismiss() {

        try {
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
                // Clearing the reference after dismissing makes a second Dismiss call do nothing
                // to the dialog.
                progressDialog = null;
            }
            System.gc();
            Runtime.getRuntime().gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Boolean isShowing() {
        if (progressDialog != null)
            return progressDialog.isShowing();
        return false;
    }
}
