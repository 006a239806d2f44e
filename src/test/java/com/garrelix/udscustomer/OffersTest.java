/*
 * Starts the offers screen directly for a signed-in customer, waits for its list, and checks one
 * offer's row and the terms dialog that a click opens.
 */
package com.garrelix.udscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import udshost.Device;

/** J45: the offers screen, started as the manifest allows. */
public class OffersTest extends AppTest {

    @Test
    public void theOffersOfTheCustomerAreListedWithTheirTerms() {
        signIn(newMobile());
        device.start(new Intent(RuntimeEnvironment.getApplication(), OffersActivity.class));
        ListView offers = view(R.id.lv_listOffer);
        // The adapter may not be set when the screen starts, so the list is polled until it has
        // one.
        device.waitFor("the offers", () -> offers.getAdapter() != null);
        assertEquals(3, offers.getAdapter().getCount());
        String first = Device.texts(offers.getAdapter().getView(2, null, offers));
        assertTrue(first, first.contains("Rs 50 off your first order | Use Code : FIRST50 | Expiry Date : 2035-12-31 | Applicable On : All Services | No of Time: 1"));

        // A freshly built row view is clicked, so the listener that opens the terms must be set in
        // getView itself.
        offers.getAdapter().getView(2, null, offers).performClick();
        assertTrue(Device.texts(Device.dialog().getWindow().getDecorView()).contains("Once per customer on orders of Rs 300 or more."));
    }
}
