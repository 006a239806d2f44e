/*
 * Checks that every cart change is sent to the backend, and that opening the dashboard replaces
 * the local cart with the backend's copy. The first test builds a cart of three services, edits
 * it, deletes the local database, relaunches, and waits for the backend copy to fill the store
 * again. The second stops the backend and checks that returning home keeps the one local row.
 */
package com.garrelix.udscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.garrelix.udscustomer.utils.Constants;

import org.junit.Test;

import udshost.Device;

/** J14: the backend keeps a mirror of the cart, and the dashboard brings it back. */
public class CartSyncTest extends AppTest {

    @Test
    public void eachChangeIsMirroredAndTheDashboardReplacesTheLocalCartWithTheMirror() {
        signIn(newMobile());
        skipSosPrompt();
        addToCart(0, 0, 1);
        addToCart(2, 0, 1);
        // The cart now holds Bathroom Cleaning at 399, Tap Repair at 149 and two Fan Installation
        // at 199.
        addToCart(1, 0, 2);
        click(R.id.cart);
        ListView rows = view(R.id.list_view);
        // Row 0 is Bathroom Cleaning, raised from 1 to 2.
        rows.getChildAt(0).findViewById(R.id.add).performClick();
        device.settle();
        // Row 1 is Tap Repair; its removal only takes effect after bt_allow confirms it.
        rows.getChildAt(1).findViewById(R.id.remove).performClick();
        device.settle();
        Device.dialog().findViewById(R.id.bt_allow).performClick();
        device.settle();

        // the app is installed afresh: nothing is kept on the phone, the customer is still signed in
        device.top().deleteDatabase("HomeRun.db");
        // With the database gone, the local store reads zero rows, so any rows seen after launch
        // come from the backend.
        assertEquals(0, Constants.dbSelectedService.getProductCount());
        device.launch();
        device.waitFor("the cart from the backend", () -> Constants.dbSelectedService.getProductCount() == 2);
        click(R.id.cart);
        String screen = device.describe();
        // 399 × 2 = 798 and 199 × 2 = 398, with Tap Repair gone, match the edits made before the
        // database was deleted.
        assertTrue(screen, screen.contains("Home Cleaning - Bathroom Cleaning - Bathroom | ₹ 399.0 | 2 | ₹ 798.0"));
        assertTrue(screen, screen.contains("Electrician - Fan Installation - Ceiling Fan | ₹ 199.0 | 2 | ₹ 398.0"));
        assertFalse(screen, screen.contains("Tap Repair"));
    }

    @Test
    public void withTheBackendOutOfReachTheDashboardKeepsTheLocalCart() {
        signIn(newMobile());
        skipSosPrompt();
        addToCart(2, 0, 1);
        device.backend.stop();
        assertEquals(DashBoardActivity.class, menu(R.id.nav_home).getClass());
        // Going home with nav_home while the backend is stopped still leaves the single Tap Repair
        // row.
        assertEquals(1, Constants.dbSelectedService.getProductCount());
    }
}
