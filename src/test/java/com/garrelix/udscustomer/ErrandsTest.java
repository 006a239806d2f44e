/*
 * Books an errand. After the description is typed, continue is refused until a pickup address and
 * a drop address are saved, each from a mocked location. The distance and the charge are then
 * checked before the slot screen opens.
 */
package com.garrelix.udscustomer;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.garrelix.udscustomer.errands.ErrandsActivity;

import org.junit.Test;

import java.util.Locale;

import udshost.Device;

/** J20: an errand from pickup to drop, priced by the distance, then its slot. */
public class ErrandsTest extends AppTest {

    @Test
    public void errandIsPricedByTheDistanceAndGoesOnToItsSlot() {
        signIn(newMobile());
        if (Device.dialog() != null) Device.dialog().findViewById(R.id.skip).performClick();
        device.tapRow(view(R.id.card_recycler_view), 4);
        assertEquals(ErrandsActivity.class, device.top().getClass());
        type(R.id.what_do_txt, "Bring the spare keys");
        click(R.id.continueBtn);
        assertEquals("Pickup location Cannot be empty", alertText());
        address(R.id.enter_pickup_address, 12.9716, "1 MG Road, Bengaluru 560001");
        click(R.id.continueBtn);
        assertEquals("Drop location Cannot be empty", alertText());
        // parseDouble ignores the locale, so under a comma-decimal default the shown distance must
        // still use a dot or the parse below throws.
        Locale.setDefault(Locale.GERMANY); // the phone writes 7,1 for 7.1
        address(R.id.enter_drop_address, 13.0356, "9 Hebbal, Bengaluru 560024");
        double km = Double.parseDouble(this.<TextView>view(R.id.trip_distance).getText().toString().replace(" KM", ""));
        // Both points share a longitude and differ by 0.064 degrees of latitude, about 7.1 km; the
        // asserted charge of 71 is ten times that.
        assertEquals(7.1, km, 0.01);
        assertEquals("71", this.<TextView>view(R.id.trip_charges).getText().toString());
        click(R.id.continueBtn);
        ((AlertDialog) Device.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(BookingDate.class, device.settle().getClass());
    }

    /**
     * Sets the location, opens the address screen for the given button, and saves the typed
     * address with door number 1.
     */
    private void address(int button, double latitude, String text) {
        setLocation(latitude, 77.5946);
        click(button);
        click(R.id.continue_sub);
        type(R.id.txt_address_new, text);
        type(R.id.ed_door_no, "1");
        click(R.id.txt_save);
    }

    private static String alertText() {
        AlertDialog alert = (AlertDialog) Device.dialog();
        // Reads the message from the alert's own text view and dismisses the alert, so the next
        // click reaches the screen.
        String text = ((TextView) alert.findViewById(R.id.distance_text)).getText().toString();
        alert.dismiss();
        return text;
    }
}
