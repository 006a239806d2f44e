/*
 * Button that loads a Roboto typeface from the app's assets and turns off all-caps text. Each
 * constructor calls the superclass, then applyFont with the XML attributes (or null when built in
 * code), then applyStyle. applyFont reads a short font code from the roboto_font attribute of the
 * roboto_regular_text styleable and maps that code to a font file name. The code-built case falls
 * back to Light, while the XML case with a missing or unknown code falls back to Regular.
 */
package com.garrelix.udscustomer.TextViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.garrelix.udscustomer.R;

public class roboto_regular_button extends AppCompatButton {
    public roboto_regular_button(Context context) {
        super(context);
        // No attributes exist here, so applyFont keeps its Light default.
        applyFont(context, null);
        applyStyle();
    }

    public roboto_regular_button(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context, attrs);
        applyStyle();
    }

    public roboto_regular_button(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context, attrs);
        applyStyle();
    }

    private void applyStyle() {
        // Shows the button text as written instead of the default upper-case form.
        setAllCaps(false);
    }
    private void applyFont(Context context, AttributeSet attrs){
        // Light is used only when attrs is null; any XML-inflated button without a code gets
        // Regular below.
        String font = "Roboto-Light.ttf";
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roboto_regular_text);
            String fontCode = a.getString(R.styleable.roboto_regular_text_roboto_font);
            // The code string has already been copied out, so the switch below does not need the
            // typed array.
            a.recycle();
            if (fontCode != null) {
                // Each code picks one asset file, for example "R_M_I" gives
                // Roboto-MediumItalic.ttf and "R_T" gives Roboto-Thin.ttf.
                switch (fontCode){
                    case "R_BLD":
                        font  = "Roboto-Bold.ttf";
                        break;
                    case "R_BLD_I":
                        font  = "Roboto-BoldItalic.ttf";
                        break;
                    case "R_R":
                        font  = "Roboto-Regular.ttf";
                        break;
                    case "R_B":
                        font  = "Roboto-Black.ttf";
                        break;
                    case "R_B_I":
                        font  = "Roboto-BlackItalic.ttf";
                        break;
                    case "R_I":
                        font  = "Roboto-Italic.ttf";
                        break;
                    case "R_L":
                        font  = "Roboto-Light.ttf";
                        break;
                    case "R_L_I":
                        font  = "Roboto-LightItalic.ttf";
                        break;
                    case "R_M":
                        font  = "Roboto-Medium.ttf";
                        break;
                    case "R_M_I":
                        font  = "Roboto-MediumItalic.ttf";
                        break;
                    case "R_T":
                        font  = "Roboto-Thin.ttf";
                        break;
                    case "R_T_I":
                        font  = "Roboto-ThinItalic.ttf";
                        break;
                    default:
                        // An unrecognised code is treated like a missing one.
                        font  = "Roboto-Regular.ttf";
                        break;
                }
            }else{
                font  = "Roboto-Regular.ttf";
            }
        }
        // The chosen name must match a file in the assets folder, and a new Typeface is loaded for
        // every button created.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), font);
        setTypeface(tf);
    }
}
