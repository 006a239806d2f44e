/*
 * Drives one booked service through its status changes on the order details screen and checks that
 * the row shows exactly the action buttons each status allows. It also checks that calling the
 * provider works while the job is under way and is refused once the service is complete. A second
 * test applies a coupon to one of two services, then rebinds the recycled row to the other service
 * and checks that the discount section is hidden again. The details screen is reopened after
 * backend advances so each check reads the status those advances produced.
 */
package com.garrelix.udscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garrelix.udscustomer.datamember.GetBookingListResponse;
import com.garrelix.udscustomer.utils.DateTimeFormat;

import org.junit.Test;

import udshost.Device;

/** J22 order details with the buttons each status allows, and J26 call the provider. */
public class OrderDetailsTest extends AppTest {

    /**
     * The order of these ids is the order in which assertButtons writes names, so the expected and
     * actual strings match only when the same set is visible; any button not listed here is never
     * checked.
     */
    private static final int[] BUTTONS = {R.id.cancel_booking_item, R.id.reschedule, R.id.callProvider, R.id.order_tracking, R.id.order_payment, R.id.report_issue};

    @Test
    public void eachStatusOffersItsButtonsAndTheProviderCanBeCalled() throws Exception {
        signIn(newMobile());
        skipSosPrompt();
        GetBookingListResponse order = placeOrder("3", "3001");
        long item = order.getServices().get(0).getLineItemId();
        openOrderDetails();
        DateTimeFormat format = new DateTimeFormat();
        GetBookingListResponse.Service service = order.getServices().get(0);
        assertEquals(" | Orders Details | Order no | #" + order.getServiceBookingId() + " | Status | Open | 12 MG Road, Bengaluru 560001 | No Provider Assign Yet"
                + " | Date | Date: " + format.getFormetDate(service.getServiceDateTime())
                + " | Time | Time: " + format.getFormetTime(service.getServiceStartTime()) + "-" + format.getFormetTime(service.getServiceEndTime()) + " | Status | Status: Open | Plumbing | Service cost | ₹ 149.0 | Total | ₹ 175.82 | Amount to pay | ₹ 175.82"
                + " | Reschedule | Cancel | Total | ₹ 175.82", Device.texts(device.top().getWindow().getDecorView()));
        assertButtons(R.id.cancel_booking_item, R.id.reschedule);

        // Two advances take the item from Open to the state shown as Enroute, and the screen is
        // reopened so the checks read that new status.
        device.backend.advance(item);
        device.backend.advance(item);
        openOrderDetails();
        assertTrue(Device.texts(device.top().getWindow().getDecorView()).contains("Status: Enroute"));
        assertButtons(R.id.callProvider, R.id.order_tracking);
        rowButton(R.id.callProvider).performClick();
        device.settle();
        // No toast means the call was allowed while the job is in progress.
        assertNull(toast());

        // Three more advances, five in all, reach the state whose row offers payment instead of
        // tracking.
        for (int i = 0; i < 3; i++) device.backend.advance(item);
        openOrderDetails();
        assertButtons(R.id.callProvider, R.id.order_payment);
        // Completion comes after the button check, so the call button on the already open screen
        // now meets a completed service and the refusal toast is expected.
        complete(order);
        rowButton(R.id.callProvider).performClick();
        device.settle();
        assertEquals("Calls are closed for this service", toast());
    }

    @Test
    public void aRecycledServiceRowShowsOnlyItsOwnCharges() {
        cartToBookingDate();
        chooseSlots(1);
        continueFromBookingDate();
        type(R.id.coupon_code, "CLEAN10");
        click(R.id.apply_coupon);
        click(R.id.continue_sub);
        openOrderDetails();
        // The coupon takes 10% off Home Cleaning alone.
        RecyclerView services = view(R.id.order_detail_recycle);
        // Which adapter position holds Home Cleaning is not fixed: if the discount layout that
        // rowButton finds is visible, cleaning is position 0, otherwise 1, and the other service
        // sits at 1 - cleaning.
        int cleaning = rowButton(R.id.discount_layout).getVisibility() == View.VISIBLE ? 0 : 1;
        View discount = services.findViewHolderForAdapterPosition(cleaning).itemView.findViewById(R.id.discount_layout);
        assertEquals(View.VISIBLE, discount.getVisibility());
        // The holder at the cleaning position is rebound with the other service's data, for
        // example holder 0 with position 1, and the same discount view must then be GONE rather
        // than keep the earlier row's state.
        rebind(services, cleaning, 1 - cleaning);
        assertEquals(View.GONE, discount.getVisibility());
    }

    /**
     * Builds two space-separated lists of resource entry names in BUTTONS order, one for the ids
     * asked for and one for the ids whose view is visible, and compares them so a failure names
     * both sets; an id in shown that is not in BUTTONS is ignored.
     */
    private void assertButtons(int... shown) {
        StringBuilder expected = new StringBuilder(), actual = new StringBuilder();
        for (int id : BUTTONS) {
            boolean on = false;
            // A plain membership test, since shown holds only a few ids.
            for (int s : shown) on |= s == id;
            String name = device.top().getResources().getResourceEntryName(id);
            if (on) expected.append(name).append(' ');
            if (rowButton(id).getVisibility() == View.VISIBLE) actual.append(name).append(' ');
        }
        assertEquals(expected.toString(), actual.toString());
    }
}
