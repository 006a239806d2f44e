/*
 * Drives the BookingDate screen for a signed-in new customer using the base class's helpers. Each
 * test reaches the screen through cartToBookingDate, or through openSubService followed by
 * addressToBookingDate, then picks slots with chooseSlots and presses Continue. The tests cover
 * the missing-slot message, the weekend question, the terms and visit list shown for an AMC
 * option, and a total that counts a price-on-inspection option. They also check what the screen
 * shows when offline stops the backend during a date or slot request.
 */
package com.garrelix.udscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.garrelix.udscustomer.utils.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import udshost.Device;

/** J18: a date and time slot for each service, then Continue. */
public class BookingDateTest extends AppTest {

    /** A new customer opens, from the dashboard, a category's sub-service (a group without children). */
    private void openSubService(int category, int subService) {
        // skipSosPrompt has to come before the category tap, because it waits for the dialog the
        // dashboard opens after sign-in and closes it.
        signIn(newMobile());
        skipSosPrompt();
        device.tapRow(view(R.id.card_recycler_view), category);
        android.widget.ExpandableListView groups = view(R.id.category_recycle);
        // The click goes to the group at flat position subService, and settle lets the screen it
        // starts come up before the caller looks for its views.
        groups.performItemClick(groups.getChildAt(subService), subService, groups.getItemIdAtPosition(subService));
        device.settle();
    }

    @Test
    public void aMissingSlotIsNamedAndAWeekendSlotIsAskedAbout() {
        cartToBookingDate();
        click(R.id.continue_sub);
        // Continue with no slot chosen makes the alert name the service lacking one: Home
        // Cleaning, the first service cartToBookingDate put in the cart.
        assertEquals("Please Select the Slot for Home Cleaning", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        RecyclerView dates = ((ViewGroup) view(R.id.fragment_container)).getChildAt(0).findViewById(R.id.date_recycle);
        // The search for the first date cell whose text contains "Sat" starts at position 1 and
        // has no upper bound, so the date row is expected to include a Saturday.
        int saturday = 1;
        while (!Device.texts(dates.getLayoutManager().findViewByPosition(saturday)).contains("Sat")) saturday++;
        // chooseSlots uses the same position in every service's date row, so both services get
        // that Saturday and its first free slot.
        chooseSlots(saturday);
        click(R.id.continue_sub);
        String question = dialogText();
        // Only the start of the question is fixed here; the dialog text may go on after the day.
        assertTrue(question, question.startsWith("Weekend charges of 10% apply to Home Cleaning on Sat"));
        // Accepting with bt_allow leads to OrderSummary, whose cost breakup must then list the
        // weekend charge.
        Device.dialog().findViewById(R.id.bt_allow).performClick();
        assertEquals(OrderSummary.class, device.settle().getClass());
        assertTrue(Device.texts(view(R.id.cost_breakup)).contains("Weekend charges"));
    }

    @Test
    public void anAmcShowsTheTermsThenItsVisitsBeforeTheSummary() {
        // The first radio option of this sub-service must be chosen before addressToBookingDate
        // presses Continue.
        openSubService(3, 1);
        this.<RecyclerView>view(R.id.radiobutton_list).getChildAt(0).findViewById(R.id.radiobutton).performClick();
        addressToBookingDate();
        chooseSlots(1);
        click(R.id.continue_sub);
        // The terms screen loads CMSVIEW_PATH followed by the page title into its WebView, and the
        // shadow reports the last URL loaded.
        assertEquals(Constants.CMSVIEW_PATH + "Terms and Conditions", shadowOf((WebView) view(R.id.terms_web_view)).getLastLoadedUrl());
        click(R.id.terms_accept);
        RecyclerView visits = view(R.id.schedule_list);
        // Accepting the terms lists four scheduled visits, and the first row is labelled "Schedule
        // 1:".
        assertEquals(4, visits.getAdapter().getItemCount());
        assertTrue(Device.texts(visits.getChildAt(0)).contains("Schedule 1:"));
        device.top().onBackPressed();
        device.settle();
        // This view() call only asserts that back from the visit list returned to the terms
        // screen.
        view(R.id.terms_accept);
        device.top().onBackPressed();
        device.settle();
        // The chosen date's cell, recycled for the next date, shows it plain.
        assertNull(rebind(view(R.id.date_recycle), 1, 2).itemView.getBackground());
        click(R.id.continue_sub);
        click(R.id.terms_accept);
        // The second Continue passes the terms again, and continueFromBookingDate answers any
        // weekend question on the way to OrderSummary.
        assertEquals(OrderSummary.class, continueFromBookingDate().getClass());
    }

    @Test
    public void aPriceOnInspectionCountsAndALostDateRequestIsShownAndAskedAgain() throws Exception {
        openSubService(1, 1);
        // The second check box is the price-on-inspection option, and it asks for confirmation
        // before it is ticked.
        this.<RecyclerView>view(R.id.checkbox_list).getChildAt(1).findViewById(R.id.checkbox).performClick();
        Device.dialog().findViewById(R.id.bt_allow).performClick();
        addressToBookingDate();
        // ₹ 199 is the option's single price, counted once.
        assertEquals("₹ 199", this.<TextView>view(R.id.total_sub_category_amount).getText().toString());

        device.top().onBackPressed();
        device.settle();
        // With the backend stopped, continue_later from SelectAddress makes the date request fail,
        // and the app shows its server dialog.
        offline(() -> click(R.id.continue_later));
        assertEquals("Server not available", dialogText());
        Device.dialog().findViewById(R.id.close_btn_rl).performClick();
        click(R.id.cart);
        device.top().onBackPressed();
        device.settle();
        // After the cart and back, this view() call asserts that the date list is on screen again.
        view(R.id.date_recycle);
    }

    @Test
    public void aLostSlotRequestHidesTheOldTimesAndALateOneAfterLeavingIsDropped() throws Exception {
        cartToBookingDate();
        chooseSlots(1);
        View service = ((ViewGroup) view(R.id.fragment_container)).getChildAt(0);
        // Tapping a second date while offline loses its slot request; the time row must then be
        // hidden, not left showing the first date's times.
        offline(() -> device.tapRow((RecyclerView) service.findViewById(R.id.date_recycle), 2));
        assertEquals("Server not available", dialogText());
        assertFalse(service.findViewById(R.id.time_recycle).isShown());
        Device.dialog().findViewById(R.id.close_btn_rl).performClick();

        // Electrician's time is stored; the screen is left while its slots are asked for
        device.top().onBackPressed();
        device.settle();
        // continue_later opens BookingDate again and starts its slot request, whose answer may
        // arrive after the screen is left.
        view(R.id.continue_later).performClick();
        // Object.wait requires holding the monitor, so the poll runs in this block; each wait(50)
        // gives it up for at most 50 ms, for up to 400 rounds (about 20 seconds) until the date
        // list appears.
        synchronized (device.backend) {
            device.settle();
            for (int i = 0; i < 400 && device.top().findViewById(R.id.date_recycle) == null; i++) {
                device.backend.wait(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            view(R.id.date_recycle);
            device.top().onBackPressed();
            device.settle();
        }
        // The late slot answer must not reopen anything, so SelectAddress stays on top once
        // everything settles.
        assertEquals(SelectAddress.class, device.settle().getClass());
    }
}
