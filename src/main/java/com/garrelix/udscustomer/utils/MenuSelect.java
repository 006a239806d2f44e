/*
 * Maps a navigation drawer item id to the screen it opens, with a sign-in check on most items. A
 * user counts as signed in when the preferences hold a non-empty "userId"; otherwise a checked
 * item opens the login screen in a fresh task and finishes the current activity. Logout clears the
 * stored user values before going to login. On every path that finishes the current screen the
 * context is cast to Activity, so it must be one there or the cast throws.
 */
package com.garrelix.udscustomer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.garrelix.udscustomer.ContactsPickerActivity;
import com.garrelix.udscustomer.DashBoardActivity;
import com.garrelix.udscustomer.EasyLogin;
import com.garrelix.udscustomer.HelpSectionActivity;
import com.garrelix.udscustomer.MyProfileActivity;
import com.garrelix.udscustomer.R;
import com.garrelix.udscustomer.SelectAddress;
import com.garrelix.udscustomer.SosActivity;
import com.garrelix.udscustomer.TabbedEstimate;
import com.garrelix.udscustomer.TabbedMyOrders;
import com.garrelix.udscustomer.Wallet;

public class MenuSelect {

    private Context context;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Menu item resource id compared against the nav ids in select; an id matching none of them
     * starts nothing.
     */
    private int id;

    /**
     * The editor is used only on logout; its writes to userId are what later checks read back
     * through preferences, so both should come from the same preferences file.
     */
    public MenuSelect(Context context, int id, SharedPreferences preferences, SharedPreferences.Editor editor) {
        this.context = context;
        this.id = id;
        this.preferences = preferences;
        this.editor = editor;

    }

    /**
     * Returns true whether or not the id matched, so callers always see the selection as handled.
     */
    public Boolean select() {

        // Home needs no sign-in; CLEAR_TOP returns to a dashboard already in the back stack by
        // removing the screens above it, and the current screen is finished too.
        if (id == R.id.nav_home) {
            Intent in = new Intent(context, DashBoardActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(in);
            ((Activity) context).finish();
        } else if (id == R.id.nav_wallet) {
            // The empty-string default makes a missing key and an empty value both count as signed
            // out; equalsIgnoreCase against "" is only an emptiness test.
            if (!preferences.getString("userId", "").equalsIgnoreCase("")) {
                Intent in = new Intent(context, Wallet.class);
                // NEW_TASK lets the start work from a non-Activity context; with CLEAR_TOP an
                // existing copy of the screen is brought forward, and the current screen stays in
                // the stack.
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(in);
            } else {
                Intent in = new Intent(context, EasyLogin.class);
                // NEW_TASK with CLEAR_TASK wipes the whole task before login starts, so back
                // cannot return to the screens left behind; finish also ends the current one
                // explicitly.
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(in);
                ((Activity) context).finish();
            }
        } else if (id == R.id.nav_sos) {
            if (!preferences.getString("userId", "").equalsIgnoreCase("")) {
                Intent in = new Intent(context, SosActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(in);
            } else {
                Intent in = new Intent(context, EasyLogin.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(in);
                ((Activity) context).finish();
            }
        } else if (id == R.id.nav_my_order) {
            if (!preferences.getString("userId", "").equalsIgnoreCase("")) {
                Intent in = new Intent(context, TabbedMyOrders.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(in);
            } else {
                Intent in = new Intent(context, EasyLogin.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(in);
                ((Activity) context).finish();
            }
        } else if (id == R.id.nav_my_estimates) {
            if (!preferences.getString("userId", "").equalsIgnoreCase("")) {
                Intent in = new Intent(context, TabbedEstimate.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(in);
            } else {
                Intent in = new Intent(context, EasyLogin.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(in);
                ((Activity) context).finish();
            }
        } else if (id == R.id.refer_friend) {
            if (!preferences.getString("userId", "").equalsIgnoreCase("")) {
                Intent in = new Intent(context, ContactsPickerActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(in);
            } else {
                Intent in = new Intent(context, EasyLogin.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(in);
                ((Activity) context).finish();
            }
        } else if (id == R.id.nav_wallet) {
            if (!preferences.getString("userId", "").equalsIgnoreCase("")) {
                Intent in = new Intent(context, Wallet.class);
                in.putExtra("heading", "Address book");
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(in);
            } else {
                Intent in = new Intent(context, EasyLogin.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(in);
                ((Activity) context).finish();
            }
        } else if (id == R.id.nav_address_book) {
            if (!preferences.getString("userId", "").equalsIgnoreCase("")) {
                Intent intent = new Intent(context, SelectAddress.class);
                intent.putExtra("heading", "Address book");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Intent in = new Intent(context, EasyLogin.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(in);
                ((Activity) context).finish();
            }
        } else if (id == R.id.nav_help) {
            // Help has no sign-in check, so signed-out users reach it as well.
            Intent in = new Intent(context, HelpSectionActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(in);
        } else if (id == R.id.nav_edit_profile) {
            if (!preferences.getString("userId", "").equalsIgnoreCase("")) {
                Intent in = new Intent(context, MyProfileActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(in);
            } else {
                Intent in = new Intent(context, EasyLogin.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(in);
                ((Activity) context).finish();
            }
        } else if (id == R.id.nav_logout) {
            // The three user keys are overwritten with empty strings rather than removed; the
            // checks above treat an empty userId as signed out, so this is enough to sign out.
            editor.putString("userId", "");
            editor.putString("status", "");
            editor.putString("userMobile", "");
            // commit writes synchronously and returns after the values are stored, so they are in
            // place before the login screen starts.
            editor.commit();
            Intent in = new Intent(context, EasyLogin.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(in);
            ((Activity) context).finish();
        }

        return true;
    }

}
