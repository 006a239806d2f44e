package com.garrelix.udscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import udshost.Device;

/** J18: a date and time slot for each service, then Continue. */
public class BookingDateTest extends AppTest {

    @Test
    public void aMissingSlotIsNamedAndAWeekendSlotIsAskedAbout() {
        cartToBookingDate();
        click(R.id.continue_sub);
        assertEquals("Please Select the Slot for Home Cleaning", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        RecyclerView dates = ((ViewGroup) view(R.id.fragment_container)).getChildAt(0).findViewById(R.id.date_recycle);
        int saturday = 1;
        while (!Device.texts(dates.getLayoutManager().findViewByPosition(saturday)).contains("Sat")) saturday++;
        chooseSlots(saturday);
        click(R.id.continue_sub);
        String question = ((TextView) Device.dialog().findViewById(R.id.dialog_content)).getText().toString();
        assertTrue(question, question.startsWith("Weekend charges of 10% apply to Home Cleaning on Sat"));
        Device.dialog().findViewById(R.id.bt_allow).performClick();
        assertEquals(OrderSummary.class, device.settle().getClass());
        assertTrue(Device.texts(view(R.id.cost_breakup)).contains("Weekend charges"));
    }
}
