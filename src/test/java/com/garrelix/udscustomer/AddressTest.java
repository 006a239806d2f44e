/*
 * Robolectric tests that drive the address screens through the AppTest helpers: adding addresses
 * from the map, filling errand pickup and drop addresses, and deleting addresses from both the
 * address book and the edit-profile screen. Each test signs in with a new mobile number first, so
 * addresses saved by other tests do not appear. Assertions read the visible screen through
 * device.describe, toasts, dialogs and the shared Constants fields.
 */
package com.garrelix.udscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garrelix.udscustomer.errands.ErrandsActivity;
import com.garrelix.udscustomer.utils.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import udshost.Device;

/** J16 add an address, J17 delete one, J38 the address book. */
public class AddressTest extends AppTest {

    /**
     * Signs in, dismisses the SOS prompt and opens the address book from the menu, returning the
     * activity that opens.
     */
    private Activity addressBook() {
        signIn(newMobile());
        skipSosPrompt();
        return menu(R.id.nav_address_book);
    }

    @Test
    public void theAddressBookAddsAddressesThroughTheMapAndListsThemWithoutTheBookingFooter() {
        assertEquals(SelectAddress.class, addressBook().getClass());
        // A new user has no addresses, so a dialog asks for one first; its allow button is pressed
        // to go on.
        assertEquals("Please add the address", dialogText());
        Device.dialog().findViewById(R.id.bt_allow).performClick();
        assertTrue(device.describe().contains("Address book"));
        // When the book is opened from the menu, the booking footer and book button stay hidden.
        assertEquals(View.GONE, view(R.id.footer).getVisibility());
        assertEquals(View.GONE, view(R.id.book).getVisibility());

        addAddress("12 MG Road, Bengaluru 560001", "12", "Near the park");
        assertEquals("Address added successfully", toast());
        click(R.id.addAddressButton);
        // The map screen shows the device's coordinates as text, and continue copies them into the
        // address field.
        assertTrue(device.describe(), device.describe().contains("12.9716, 77.5946"));
        click(R.id.continue_sub);
        assertEquals("12.9716, 77.5946", this.<TextView>view(R.id.txt_address_new).getText().toString());
        // Whitespace-only text is rejected with a toast, and the save screen stays on top.
        type(R.id.txt_address_new, " \n ");
        click(R.id.txt_save);
        assertEquals("Please enter your address", toast());
        assertEquals(SaveAddressActivity.class, device.top().getClass());
        type(R.id.txt_address_new, "7 Park Street, Bengaluru 560017");
        type(R.id.ed_door_no, "7B");
        view(R.id.radio_office).performClick();
        Activity save = device.top();
        click(R.id.txt_save);
        // The save screen finishes asynchronously, so the test waits for isFinishing before
        // reading the list.
        device.waitFor("the address book", save::isFinishing);

        String screen = device.describe();
        assertTrue(screen, screen.contains("Address book"));
        // Each address is listed as door number, address and landmark on separate lines; an empty
        // landmark leaves "Land Mark -" with nothing after it.
        assertTrue(screen, screen.contains("Door No -12,\nAddress -12 MG Road, Bengaluru 560001,\nLand Mark -Near the park"));
        assertTrue(screen, screen.contains("Door No -7B,\nAddress -7 Park Street, Bengaluru 560017,\nLand Mark -"));
        assertEquals(View.GONE, view(R.id.footer).getVisibility());
    }

    @Test
    public void errandPickupAndDropHeadingsFillThePickupAndDropAddresses() {
        signIn(newMobile());
        skipSosPrompt();
        locateDevice();
        // Row 4 of the home cards opens the errands screen.
        device.tapRow(view(R.id.card_recycler_view), 4);
        assertEquals(ErrandsActivity.class, device.top().getClass());
        addressFor(R.id.enter_pickup_address, "Pickup Address", "MG Road 560001", "1", "Gate 2");
        addressFor(R.id.enter_drop_address, "Drop Address", "Indiranagar 560038", "", "");
        assertEquals("MG Road 560001", Constants.pickUpAddress.getAddress());
        assertEquals("Gate 2", Constants.pickUpAddress.getLandMark());
        assertEquals("Indiranagar 560038", Constants.dropAddress.getAddress());
        assertEquals("Door No -1, Address - MG Road 560001, Land Mark -Gate 2", this.<TextView>view(R.id.pick_up_location_title).getText().toString());
        // With an empty door number and landmark, the drop title shows only the address part.
        assertEquals("Address - Indiranagar 560038", this.<TextView>view(R.id.drop_location_title).getText().toString());
        // The addresses live in static Constants fields that outlast this test, so they are
        // cleared before other tests run.
        Constants.pickUpAddress = Constants.dropAddress = null; // as a fresh start of the app has them
    }

    private void addressFor(int button, String heading, String address, String doorNo, String landmark) {
        click(button);
        assertTrue(device.describe().contains(heading));
        click(R.id.continue_sub);
        type(R.id.txt_address_new, address);
        type(R.id.ed_door_no, doorNo);
        type(R.id.ed_lankmark, landmark);
        // Saving from an errand heading returns to the errands screen, not the address book.
        assertEquals(ErrandsActivity.class, click(R.id.txt_save).getClass());
    }

    @Test
    public void anAddressIsDeletedAfterTheQuestionFromTheListAndFromTheProfile() {
        addressBook();
        addAddress("1 Brigade Road, Bengaluru 560025", "1", "Mall");
        addAddress("2 Church Street, Bengaluru 560001", "2", "Cafe");
        addAddress("3 Lavelle Road, Bengaluru 560001", "3", "Club");

        RadioGroup list = view(R.id.radio_group);
        // Tapping a row asks for confirmation, and declining keeps every row. Three addresses give
        // 9 children, three views per address, so deleting one leaves 6.
        list.getChildAt(1).performClick();
        device.settle();
        TextView question = Device.dialog().findViewById(R.id.dialog_content);
        assertEquals("Are you sure you want to delete this address permanently?", question.getText().toString());
        Device.dialog().findViewById(R.id.btn_donotallow).performClick();
        assertEquals(9, list.getChildCount());
        list.getChildAt(1).performClick();
        device.settle();
        Device.dialog().findViewById(R.id.bt_allow).performClick();
        device.settle();
        assertEquals(6, list.getChildCount());
        assertFalse(device.describe().contains("Brigade Road"));

        menu(R.id.nav_edit_profile);
        click(R.id.ll_edit_profile);
        ViewGroup addresses = view(R.id.ll_addressEdit);
        device.waitFor("the saved addresses", () -> addresses.getChildCount() > 0);
        ViewGroup rows = (ViewGroup) addresses.getChildAt(0);
        // The profile lists the two remaining addresses. The third child of the first row is its
        // delete control, which asks through a platform AlertDialog instead of the custom dialog.
        assertEquals(2, rows.getChildCount());
        ((ViewGroup) rows.getChildAt(0)).getChildAt(2).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete this address permanently?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete completes asynchronously, so the test waits until one row remains.
        device.waitFor("the list without it", () -> ((ViewGroup) addresses.getChildAt(0)).getChildCount() == 1);

        menu(R.id.nav_address_book);
        String screen = device.describe();
        // Back in the address book, both deletions are gone, the one made in the list and the one
        // made in the profile, while the third address remains.
        assertFalse(screen, screen.contains("Brigade Road") || screen.contains("Church Street"));
        assertTrue(screen, screen.contains("Lavelle Road"));
    }
}
