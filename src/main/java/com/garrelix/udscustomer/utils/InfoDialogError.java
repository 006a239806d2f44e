/*
 * Shows a one-button message dialog over an activity, built from a shared layout whose second
 * button is hidden and whose confirm button is relabelled "OK". Both methods build the same dialog
 * and differ only in what OK does: the first also finishes the calling activity, the second only
 * dismisses the dialog. The close area and the hidden button only dismiss, and because the dialog
 * is cancelable, back can also close it.
 */
package com.garrelix.udscustomer.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrelix.udscustomer.R;

public class InfoDialogError {

    /**
     * Tapping OK dismisses the dialog and then finishes the activity passed in, so use this when
     * the screen cannot go on after the message; strText is shown as given.
     */
    public void InfoDialog(final Activity activity, String strText) {
        final Dialog dialog = new Dialog(activity);

        // The title feature has to be requested before setContentView, or the framework throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.preffereddatentimedialogue5);

        LinearLayout close = (LinearLayout) dialog.findViewById(R.id.close_btn_rl);
        TextView content = (TextView) dialog.findViewById(R.id.dialog_content);
        content.setText(strText);
        TextView no = (TextView) dialog.findViewById(R.id.btn_donotallow);
        no.setVisibility(View.GONE);
        TextView ok = (TextView) dialog.findViewById(R.id.bt_allow);
        ok.setText("OK");

        no.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });
        ok.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // After the first tap the dialog is no longer showing, so a quick second tap
                // cannot finish the activity again.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    activity.finish();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                dialog.dismiss();
            }


        });

        dialog.setCancelable(true);
        // A dialog cannot be attached to a window that is being torn down, so it is shown only
        // while the activity is not finishing.
        if (activity.isFinishing() == false)
            dialog.show();


    }

    /**
     * Same dialog as InfoDialog, but OK only dismisses it and leaves the activity running.
     */
    public void InfoDialogWithOutClose(final Activity activity, String strText) {
        final Dialog dialog = new Dialog(activity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.preffereddatentimedialogue5);

        LinearLayout close = (LinearLayout) dialog.findViewById(R.id.close_btn_rl);
        TextView content = (TextView) dialog.findViewById(R.id.dialog_content);
        content.setText(strText);
        TextView no = (TextView) dialog.findViewById(R.id.btn_donotallow);
        no.setVisibility(View.GONE);
        TextView ok = (TextView) dialog.findViewById(R.id.bt_allow);
        ok.setText("OK");

        no.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });
        ok.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        if (activity.isFinishing() == false)
            dialog.show();
    }
}
