/*
 * Shows a small centred progress spinner in a translucent, title-less dialog while work runs, and
 * hides it again. Load builds and shows the dialog only on the first call per instance; later
 * calls do nothing, even after Dismiss, because the dialog reference is kept.
 */
package com.garrelix.udscustomer.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import com.garrelix.udscustomer.R;

public class Loader {
    Activity activity;
    Dialog dialog;
    ProgressBar  progressBar;

    public Loader(Activity context) {
        this.activity = context;
    }

    public void Load() {
        if (dialog == null) {
            dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
            progressBar= new ProgressBar(activity);
            progressBar.setBackgroundResource(R.drawable.progress_background);
            dialog.addContentView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            Window window = dialog.getWindow();
            // Window size is given in pixels, so 100 by 100 covers less of a denser screen.
            window.setLayout(100, 100);
            window.setGravity(Gravity.CENTER);
            if (activity.isFinishing() == false)
                dialog.show();

        }
    }

    /**
     * Called before any Load, the dialog is still null; the resulting exception is caught and
     * printed rather than thrown.
     */
    public void Dismiss() {
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            System.gc();
            Runtime.getRuntime().gc();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
