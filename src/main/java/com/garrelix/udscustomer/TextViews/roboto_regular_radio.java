/*
 * Radio button that sets its typeface to a Roboto font file loaded from the app's assets. All
 * three constructors call the superclass and then applyFont. When the view is built in code,
 * without attributes, applyFont uses Light. When inflated from XML, it maps the roboto_font code
 * to a file, using Regular when the code is missing or unrecognised. Unlike the button variant, it
 * leaves the text capitalisation untouched.
 */
package com.garrelix.udscustomer.TextViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import com.garrelix.udscustomer.R;

public class roboto_regular_radio extends AppCompatRadioButton {
    public roboto_regular_radio(Context context) {
        super(context);
        // Without attributes there is no font code, so the Light default applies.
        applyFont(context, null);
    }

    public roboto_regular_radio(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context, attrs);
    }

    public roboto_regular_radio(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context, attrs);
    }

    private void applyFont(Context context, AttributeSet attrs){
        // Kept only when attrs is null, because both XML branches below overwrite it.
        String font = "Roboto-Light.ttf";
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roboto_regular_text);
            // Reads the roboto_font attribute of the roboto_regular_text styleable, the same one
            // the button and text classes use.
            String fontCode = a.getString(R.styleable.roboto_regular_text_roboto_font);
            // Released once the code string has been read, and the string stays usable afterward.
            a.recycle();
            if (fontCode != null) {
                // Maps a short code to an asset name, for example "R_BLD_I" gives
                // Roboto-BoldItalic.ttf and "R_L" gives Roboto-Light.ttf.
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
                        // Any code not listed falls back to Regular, the same as no code at all.
                        font  = "Roboto-Regular.ttf";
                        break;
                }
            }else{
                font  = "Roboto-Regular.ttf";
            }
        }
        // The file named by font is loaded from the assets root, so each code's file must be
        // present there, and each instance loads its own Typeface.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), font);
        setTypeface(tf);
    }
}
