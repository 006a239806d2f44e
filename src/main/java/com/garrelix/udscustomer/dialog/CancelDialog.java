/*
 * Builds a cancelable, untitled dialog that shows the cancel_dialog layout over a transparent
 * window background.
 */
package com.garrelix.udscustomer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.garrelix.udscustomer.R;

public class CancelDialog extends Dialog {


    public CancelDialog(Context context) {
        super(context);
        // The window feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setContentView(R.layout.cancel_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

    }
}
