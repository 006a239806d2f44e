/*
 * Places orders through the backend and checks how My orders shows them across three tabs, then
 * the actions a details screen offers. An open order sits on the first tab, a completed or
 * cancelled one on the second, and the subscription order on the third. Cancelling goes through a
 * reasons dialog, and a service that moved on after its details opened is refused. A recycled row
 * must show cancel again for an open order. The helpers switch the ViewPager, fetch its page
 * fragment and open a tab's first row.
 */
package com.garrelix.udscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garrelix.udscustomer.datamember.GetBookingListResponse;

import org.junit.Test;

import udshost.Device;

/** J21 my orders, J23 cancel a service, J27 report an issue and J28 the AMC schedule, on orders the customer placed. */
public class MyOrdersTest extends AppTest {

    @Test
    public void ordersSortIntoTabsAndACancelledOneMovesToPast() throws Exception {
        signIn(newMobile());
        skipSosPrompt();
        // Three orders: one the test later completes, one left open, and one that shows on the
        // third tab.
        GetBookingListResponse amc = placeOrder("5", "5002"), done = placeOrder("1", "1001"), open = placeOrder("3", "3001");
        complete(done);
        Activity orders = menu(R.id.nav_my_order);
        // Each row's texts hold the order number, price, formatted creation date, status, service
        // and the two row buttons, joined by " | ".
        assertEquals(" | Order No:#" + open.getServiceBookingId() + " | ₹175.82 | Created on: " + date(open) + " | Open | Plumbing | Details | Cancel", tab(0));
        assertEquals(" | Order No:#" + done.getServiceBookingId() + " | ₹470.82 | Created on: " + date(done) + " | Completed | Home Cleaning | Details | Rebook", tab(1));
        assertTrue(tab(2).startsWith(" | Order No:#" + amc.getServiceBookingId()));

        Activity details = details(0);
        rowButton(R.id.cancel_booking_item).performClick();
        device.settle();
        Dialog reasons = Device.dialog();
        assertEquals(" | Why do you want to cancel? | I am not available at the booked time | I booked by mistake | The price is too high"
                + " | I found another service provider | My reason is not listed | Cancel | Confirm", Device.texts(reasons.getWindow().getDecorView()));
        ((RadioGroup) reasons.findViewById(R.id.radio_group)).check(4);
        reasons.findViewById(R.id.confirm_btn).performClick();
        assertEquals("Please enter your reason", toast());
        assertTrue(reasons.isShowing());
        ((EditText) reasons.findViewById(R.id.et_reasons)).setText("Moving house");
        reasons.findViewById(R.id.confirm_btn).performClick();
        device.settle();
        String screen = Device.texts(details.getWindow().getDecorView());
        // The details screen itself switches to the cancelled status and ends with the
        // confirmation message.
        assertTrue(screen, screen.contains("Status: Cancelled") && screen.endsWith("You have cancelled the service successfully!"));

        details.onBackPressed();
        device.settle();
        // Robolectric does not deliver activity results on its own, so the details screen's result
        // code and intent are handed to orders for the request it started.
        shadowOf(orders).receiveResult(shadowOf(orders).getNextStartedActivityForResult().intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        device.settle();
        assertEquals(" | No bookings", tab(0));
        // The cancelled order now sits on the second tab with its price shown as zero.
        assertTrue(tab(1).contains("#" + open.getServiceBookingId() + " | ₹0.0 | Created on: " + date(open) + " | Cancelled | Plumbing"));
    }

    @Test
    public void aServiceStartedMeanwhileIsNotCancelled() throws Exception {
        signIn(newMobile());
        skipSosPrompt();
        long item = placeOrder("3", "3001").getServices().get(0).getLineItemId();
        // One advance comes before the details open and one after, so the screen still offers
        // cancel while the backend has already moved the service on.
        device.backend.advance(item);
        openOrderDetails();
        device.backend.advance(item);
        rowButton(R.id.cancel_booking_item).performClick();
        device.settle();
        Device.dialog().findViewById(R.id.confirm_btn).performClick();
        device.settle();
        assertEquals("This service is Enroute and can no longer be cancelled", dialogText());
    }

    @Test
    public void aRecycledRowOffersCancelForAnOpenOrder() throws Exception {
        signIn(newMobile());
        skipSosPrompt();
        long item = placeOrder("3", "3001").getServices().get(0).getLineItemId();
        placeOrder("1", "1001");
        device.backend.advance(item);
        device.backend.advance(item);
        menu(R.id.nav_my_order);
        RecyclerView list = page(0).getView().findViewById(R.id.current_booking_recycler_view);
        // The two orders may come in either order, so the row showing InProgress is found first,
        // and the open order is at 1 minus that index.
        int started = ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.booked_status)).getText().toString().equals("InProgress") ? 0 : 1;
        View cancel = list.getLayoutManager().findViewByPosition(started).findViewById(R.id.cancel_booking);
        assertEquals(View.GONE, cancel.getVisibility());
        // The same holder is bound to the open order's data; the cancel view fetched before must
        // turn visible, so binding has to undo what the earlier bind hid.
        rebind(list, started, 1 - started);
        assertEquals(View.VISIBLE, cancel.getVisibility());
    }

    @Test
    public void subscriptionShowsItsVisitSchedule() throws Exception {
        signIn(newMobile());
        skipSosPrompt();
        GetBookingListResponse amc = placeOrder("5", "5002");
        menu(R.id.nav_my_order);
        details(2);
        assertEquals(View.GONE, rowButton(R.id.cancel_booking_item).getVisibility());
        click(R.id.view_schedule);
        Dialog schedule = Device.dialog();
        ListView visits = schedule.findViewById(R.id.List);
        assertEquals(4, visits.getAdapter().getCount());
        String first = amc.getServices().get(0).getServiceDateTime();
        assertTrue(Device.texts(schedule.getWindow().getDecorView()).startsWith(" | Service Schedule | 1 | " + first + " | 2 | "
                + java.time.LocalDate.parse(first).plusMonths(3)));
        schedule.findViewById(R.id.ok).performClick();
        assertFalse(schedule.isShowing());
    }

    @Test
    public void anIssueWithACompletedServiceIsReported() throws Exception {
        signIn(newMobile());
        skipSosPrompt();
        complete(placeOrder("1", "1001"));
        menu(R.id.nav_my_order);
        details(1);
        assertEquals(View.VISIBLE, rowButton(R.id.report_issue).getVisibility());
        assertEquals("Please describe the issue", report(""));
        // An empty comment is refused with a prompt; a real comment yields a message ending in the
        // promise of a call.
        assertTrue(report("Tiles are still dirty").endsWith(" is reported. Our team will call you within 24 hours."));
    }

    /** Reports an issue with the comment; returns the message the Snackbar shows. */
    private String report(String comment) {
        rowButton(R.id.report_issue).performClick();
        device.settle();
        AlertDialog dialog = (AlertDialog) Device.dialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText(comment);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.settle();
        String screen = Device.texts(device.top().getWindow().getDecorView());
        // The Snackbar text is the last one on the screen, so everything after the final " | " is
        // taken.
        return screen.substring(screen.lastIndexOf(" | ") + 3);
    }

    /** Shows the tab and returns what its page shows. */
    private String tab(int position) {
        ViewPager pager = view(R.id.container);
        pager.setCurrentItem(position);
        device.settle();
        return Device.texts(page(position).getView());
    }

    private Fragment page(int position) {
        ViewPager pager = view(R.id.container);
        // The page is reached through the adapter, because every page's recycler view shares the
        // same id and a lookup by id on the activity could find the wrong one.
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    /** "View details" of the first order on the tab. */
    private Activity details(int position) {
        tab(position);
        RecyclerView list = page(position).getView().findViewById(R.id.current_booking_recycler_view);
        // Only the first row's button is clicked, so callers pick a tab whose wanted order comes
        // first.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.view_details).performClick();
        return device.settle();
    }

    private static String date(GetBookingListResponse order) {
        // Formats the booking date with the app's own formatter, so the expected text matches the
        // row.
        return new com.garrelix.udscustomer.utils.DateTimeFormat().getFormatDateTime(order.getBookingDate());
    }
}
