/*
 * Covers the SOS number, the dashboard's SOS prompt and the floating SOS button. Activating a
 * number texts it an OTP; code reads that OTP back from the backend's last SMS, and verifying it
 * locks the number in. message finds the newest visible info dialog, prompt finds the dialog that
 * carries a skip button, and fab finds the floating button by its tag. The last test places an
 * order and advances its first service twice before verifying a number. It then expects the button
 * to raise an alert that the backend texts to that number.
 */
package com.garrelix.udscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garrelix.udscustomer.utils.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import udshost.Device;

/** J34: the SOS number; J35: the dashboard's SOS prompt and the floating SOS button. */
public class SosTest extends AppTest {

    @Test
    public void activatesResendsVerifiesAndChangesTheSosNumber() {
        signIn(newMobile());
        // A second fresh number, so that the SOS number differs from the signed-in one.
        String sos = newMobile();
        assertEquals(SosActivity.class, menu(R.id.nav_sos).getClass());
        type(R.id.mobile_no, sos);
        click(R.id.activate);
        // Activating reveals the OTP entry.
        assertEquals(View.VISIBLE, view(R.id.verify_layout).getVisibility());
        assertEquals("OTP sent to " + sos, message());
        click(R.id.tv_received_otp);
        assertEquals("OTP resent to " + sos, message());
        type(R.id.otp, code(sos));
        click(R.id.tv_verity);
        assertEquals("SOS number verified", message());
        assertEquals(View.GONE, view(R.id.verify_layout).getVisibility());

        // Reopening from the menu shows the verified number, and the field is no longer editable.
        device.top().onBackPressed();
        device.settle();
        menu(R.id.nav_sos);
        assertEquals(sos, this.<EditText>view(R.id.mobile_no).getText().toString());
        assertFalse(view(R.id.mobile_no).isEnabled());
        // Change clears the number and unlocks the field for a new activation.
        click(R.id.change);
        assertEquals(View.VISIBLE, view(R.id.activate).getVisibility());
        assertEquals("", this.<EditText>view(R.id.mobile_no).getText().toString());
        assertTrue(view(R.id.mobile_no).isEnabled());
    }

    @Test
    public void rejectsABadNumberTheOwnNumberAndAnEmptyOrWrongOtp() {
        String mobile = newMobile();
        signIn(mobile);
        menu(R.id.nav_sos);
        // A ten-digit number that the screen refuses as invalid.
        type(R.id.mobile_no, "5123456789");
        click(R.id.activate);
        assertEquals("Enter the valid Mobile No", error(R.id.mobile_no));
        type(R.id.mobile_no, mobile);
        click(R.id.activate);
        assertEquals("Registered mobile no cannot be sos number", error(R.id.mobile_no));
        String sos = newMobile();
        type(R.id.mobile_no, sos);
        click(R.id.activate);
        // Verify is pressed with the OTP field still empty.
        click(R.id.tv_verity);
        assertEquals("Enter the valid OTP", error(R.id.otp));
        // Picks a code sure to differ from the real one: "111111" if the real code is "000000",
        // otherwise "000000".
        type(R.id.otp, code(sos).equals("000000") ? "111111" : "000000");
        click(R.id.tv_verity);
        assertEquals("Invalid OTP", message());
    }

    @Test
    public void activatingWithoutANetworkSaysItFailed() {
        signIn(newMobile());
        menu(R.id.nav_sos);
        type(R.id.mobile_no, newMobile());
        // With the backend stopped, the activate call fails, and the screen reports the failure in
        // a dialog.
        device.backend.stop(); // the network is gone
        click(R.id.activate);
        assertEquals("Error while adding sos", message());
    }

    @Test
    public void promptOpensTheSosScreenAndASkipIsRemembered() {
        signIn(newMobile());
        device.waitFor("the SOS prompt", () -> prompt() != null);
        prompt().findViewById(R.id.enable).performClick();
        assertEquals(SosActivity.class, device.settle().getClass());
        device.top().onBackPressed();
        device.settle();
        device.waitFor("the SOS prompt again", () -> prompt() != null);
        prompt().findViewById(R.id.skip).performClick();
        // Skipping is stored as isSkipped in the app preferences.
        assertTrue(device.top().getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE).getBoolean("isSkipped", false));

        menu(R.id.nav_sos).onBackPressed();
        device.settle();
        // Advances the main looper five seconds so that a delayed prompt would have shown by now;
        // the stored skip keeps it away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(prompt());
    }

    @Test
    public void sosButtonAsksTheBackendToCallTheVerifiedNumberWhileAServiceIsOnItsWay() throws Exception {
        signIn(newMobile());
        // The line item id of the order's first service is what the SOS text names.
        long item = placeOrder("3", "3001").getServices().get(0).getLineItemId();
        device.backend.advance(item);
        device.backend.advance(item); // the provider is on his way
        device.waitFor("the SOS prompt", () -> prompt() != null);
        prompt().findViewById(R.id.enable).performClick();
        device.settle();
        String sos = newMobile();
        type(R.id.mobile_no, sos);
        click(R.id.activate);
        type(R.id.otp, code(sos));
        click(R.id.tv_verity);
        device.top().onBackPressed();
        device.settle();

        // Polled, since the button may appear only after the dashboard has settled.
        device.waitFor("the SOS button", () -> fab(device.top()) != null);
        fab(device.top()).performClick();
        device.settle();
        assertEquals("SOS alert sent to " + sos + ". Our support team will call you.", toast());
        assertTrue(device.backend.lastSmsTo(sos).endsWith("pressed SOS during service item " + item + "."));
        // The button shows on another screen too, here the wallet.
        assertNotNull(fab(menu(R.id.nav_wallet)));
    }

    private String code(String mobile) {
        // The greedy pattern drops everything up to the last ": ", so "Your OTP is: 123456" leaves
        // "123456".
        return device.backend.lastSmsTo(mobile).replaceAll(".*: ", "");
    }

    /** The message of the newest info dialog showing. */
    private static String message() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searched from the newest, skipping closed dialogs and those without a dialog_content
        // view; returns null when none fits.
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView content = shown.get(i).findViewById(R.id.dialog_content);
            if (content != null && shown.get(i).isShowing()) return content.getText().toString();
        }
        return null;
    }

    private static Dialog prompt() {
        Dialog d = Device.dialog();
        // The prompt is told apart from other dialogs by its skip view.
        return d != null && d.findViewById(R.id.skip) != null ? d : null;
    }

    private static View fab(Activity activity) {
        View fab = ((ViewGroup) activity.findViewById(android.R.id.content)).findViewWithTag("sosFab");
        // Only a visible button counts, so a hidden one reads as absent.
        return fab != null && fab.getVisibility() == View.VISIBLE ? fab : null;
    }
}
