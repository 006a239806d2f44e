/*
 * Walks a new customer from the cart to the address list and through booking now or later.
 * cartToAddresses resets the shared booking request, signs in, fills the cart and lands on
 * SelectAddress; choose then clicks an address row. Tests that depend on today's slots fix the
 * backend clock to a time of day and restore the system clock in finally. The assertions read
 * Constants.bookingRequestObject directly, since it holds the address and slots the screens set.
 */
package com.garrelix.udscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RadioGroup;

import com.garrelix.udscustomer.datamember.BookingRequest;
import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.DateTimeFormat;

import org.junit.Test;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;

import udsbackend.Backend;
import udshost.Device;

/** J15: pick a saved address, then book now or later; with J13's Continue from the cart. */
public class SelectAddressTest extends AppTest {

    /** A new customer with Bathroom Cleaning and Fan Installation in the cart, on SelectAddress. */
    private Activity cartToAddresses() {
        // The field is static and outlives a test, so without this a previous test's booking would
        // carry into this one.
        Constants.bookingRequestObject = new BookingRequest(); // as a fresh start of the app has it
        signIn(newMobile());
        skipSosPrompt();
        addToCart(0, 0, 1);
        addToCart(1, 0, 2);
        click(R.id.cart);
        // Returns the screen that the cart's Continue leads to.
        return click(R.id.continue_sub);
    }

    private void choose(int address) {
        // The test takes each address to occupy three children of the group, so address n is
        // clicked through child 3n; for example, the second address is child 3.
        this.<RadioGroup>view(R.id.radio_group).getChildAt(3 * address).performClick();
        device.settle();
    }

    @Test
    public void bookNowTakesTheFirstSlotOfEachServiceToTheOrderSummary() {
        // the morning, so that today still has slots ahead whenever the test runs
        Backend.setClock(Clock.fixed(LocalDate.now().atTime(8, 0).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault()));
        try {
            bookNow();
        } finally {
            // Restored in finally so that a failed assertion cannot leave the fixed clock in place
            // for the next test.
            Backend.setClock(Clock.systemDefaultZone());
        }
    }

    private void bookNow() {
        cartToAddresses();
        addAddress("12 MG Road, Bengaluru 560001", "12", "Near the park");
        addAddress("4 Linking Road, Mumbai 400050", "4", "Opposite the bank");
        // The second address, which the assertions below expect as the booking address.
        choose(1);
        assertEquals(OrderSummary.class, click(R.id.continue_now).getClass());
        BookingRequest booking = Constants.bookingRequestObject;
        assertEquals("Door No -4, Address -4 Linking Road, Mumbai 400050, Land Mark -Opposite the bank", booking.getBookingAddress());
        assertEquals(2, booking.getServices().size());
        // Formatted from the device calendar, which falls on the same day as the fixed 8:00
        // backend clock.
        String today = new DateTimeFormat().getStringFromDate(Calendar.getInstance().getTime());
        for (BookingRequest.Service service : booking.getServices()) {
            assertEquals(today, service.getBookingDate());
            assertNotNull(service.getBookingStartTime());
        }

        // back on the list, the cart's Continue goes straight to the summary: address and slots are set
        device.top().onBackPressed();
        device.settle();
        click(R.id.cart);
        assertEquals(OrderSummary.class, click(R.id.continue_sub).getClass());
    }

    @Test
    public void bookLaterGoesToTheDatesAndTheCartContinuesThere() {
        cartToAddresses();
        // With no saved address the list opens with a prompt; bt_allow dismisses it before
        // addresses are added.
        assertEquals("Please add the address", dialogText());
        Device.dialog().findViewById(R.id.bt_allow).performClick();
        addAddress("12 MG Road, Bengaluru 560001", "12", "Near the park");
        addAddress("7 Park Street, Bengaluru 560017", "7", "Metro");
        click(R.id.continue_later);
        // Neither continue button works until an address is chosen, and each shows the same
        // dialog.
        assertEquals("Please select address to continue.", dialogText());
        Device.dialog().findViewById(R.id.bt_allow).performClick();
        click(R.id.continue_now);
        assertEquals("Please select address to continue.", dialogText());
        Device.dialog().findViewById(R.id.bt_allow).performClick();

        choose(0);
        assertEquals(BookingDate.class, click(R.id.continue_later).getClass());
        assertEquals(2, Constants.bookingRequestObject.getServices().size());
        // Booking later leaves the services without a date until one is picked on BookingDate.
        assertNull(Constants.bookingRequestObject.getServices().get(0).getBookingDate());
        click(R.id.cart);
        assertEquals(BookingDate.class, click(R.id.continue_sub).getClass());
    }

    @Test
    public void aPlaceNotServedSaysSoAndLeavesNoSlotToBookNow() {
        cartToAddresses();
        Device.dialog().findViewById(R.id.bt_allow).performClick();
        addAddress("1 Janpath, New Delhi 110001", "1", "Circle");
        addAddress("9 Rajpath, New Delhi 110004", "9", "Gate");
        // The first address is outside the service area, so choosing it shows the dialog at once.
        choose(0);
        assertEquals("Service not available in this location", dialogText());
        // close_btn_rl only closes the dialog and leaves the list open, unlike bt_allow further
        // down.
        Device.dialog().findViewById(R.id.close_btn_rl).performClick();
        click(R.id.continue_now);
        // No slots were found for the unserved address, so booking now has nothing to take.
        assertEquals("No time Slot for service now.", dialogText());
        Device.dialog().findViewById(R.id.bt_allow).performClick();

        // Kept before choosing, so that after the dialog's button is pressed the test can check
        // whether this list is finishing.
        Activity list = device.top();
        choose(1);
        assertEquals("Service not available in this location", dialogText());
        Device.dialog().findViewById(R.id.bt_allow).performClick();
        // bt_allow on the not-served dialog finishes the address list.
        assertTrue(list.isFinishing());
    }

    @Test
    public void bookNowFollowsTheAddressChosenLast() {
        cartToAddresses();
        Device.dialog().findViewById(R.id.bt_allow).performClick();
        addAddress("12 MG Road, Bengaluru 560001", "12", "Near the park");
        addAddress("4 Linking Road, Mumbai 400050", "4", "Opposite the bank");
        addAddress("1 Janpath, New Delhi 110001", "1", "Circle");
        try {
            // late at night no slot is left today, and book-now is hidden; in the morning it is back
            Backend.setClock(Clock.fixed(LocalDate.now().atTime(23, 0).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault()));
            // At 23:00 the first address gets no slot today, so book-now is hidden.
            choose(0);
            assertEquals(View.GONE, view(R.id.continue_now).getVisibility());
            Backend.setClock(Clock.fixed(LocalDate.now().atTime(8, 0).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault()));
            // Back at 8:00 the second address has slots again, and book-now shows.
            choose(1);
            assertEquals(View.VISIBLE, view(R.id.continue_now).getVisibility());
        } finally {
            Backend.setClock(Clock.systemDefaultZone());
        }
        // a place not served: the slots found for Mumbai are not booked there
        choose(2);
        assertEquals("Service not available in this location", dialogText());
        Device.dialog().findViewById(R.id.close_btn_rl).performClick();
        // Book-now stays on SelectAddress and reports that no slot is available.
        assertEquals(SelectAddress.class, click(R.id.continue_now).getClass());
        assertEquals("No time Slot for service now.", dialogText());
    }
}
