/*
 * Reschedules the first service of an order placed through the app. It records the order's date,
 * start time and total, tries a slot that is refused, then picks a second slot. Finally it checks
 * that the order details show a new date and the revised amount. text reads a view's text, and
 * amount keeps only the digits and dots of it for numeric comparison.
 */
package com.garrelix.udscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

import udshost.Device;

/** J24: reschedule a service of an order placed through the app. */
public class RescheduleTest extends AppTest {

    @Test
    public void serviceMovesToTheNewSlotAtTheQuotedCost() {
        orderThroughApp();
        click(R.id.continue_sub);
        openOrderDetails();
        String date = text(rowButton(R.id.service_date)), total = amount(rowButton(R.id.total_cost));
        // The greedy group runs to the last hyphen, so "Time: 09:00-11:00" yields "09:00", the
        // start of the range.
        String time = text(rowButton(R.id.service_time)).replaceAll("Time: (.*)-.*", "$1");
        rowButton(R.id.reschedule).performClick();
        assertEquals(BookingDate.class, device.settle().getClass());

        chooseSlots(1);
        assertEquals(Reschedule.class, continueFromBookingDate().getClass());
        assertEquals(date.replace("Date: ", "") + ", " + time, text(view(R.id.previous_date)));
        // The first slot choice is refused with this dialog, which closes before the second choice
        // is made.
        assertEquals("Please choose a different slot", text(Device.dialog().findViewById(R.id.dialog_content)));
        Device.dialog().dismiss();
        device.top().onBackPressed();
        device.settle();

        chooseSlots(2);
        continueFromBookingDate();
        assertEquals(total, text(view(R.id.previous_total)));
        String revised = text(view(R.id.revised_amount));
        click(R.id.reschedule);
        assertTrue(toast(), toast().startsWith("Your Home Cleaning is rescheduled to "));
        assertEquals(DashBoardActivity.class, device.top().getClass());

        openOrderDetails();
        assertNotEquals(date, text(rowButton(R.id.service_date)));
        // Compared as numbers, so "500" and "500.00" count as equal.
        assertEquals(Double.parseDouble(revised), Double.parseDouble(amount(rowButton(R.id.total_cost))), 0.001);
    }

    private static String amount(android.view.View v) {
        // For example "Total: 1,250.00" becomes "1250.00"; a dot anywhere else in the label would
        // be kept as well.
        return text(v).replaceAll("[^0-9.]", "");
    }

    private static String text(android.view.View v) {
        return ((TextView) v).getText().toString();
    }
}
