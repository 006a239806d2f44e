/*
 * Follows one estimate from the drawer's estimate list to its details. It then either accepts it,
 * which hands the estimate to BookingDate as a rebooking, or rejects it, which returns to the
 * dashboard and files it under the second tab. Both tests share openEstimate, which places an
 * order and advances its line item three times until it awaits approval.
 */
package com.garrelix.udscustomer;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garrelix.udscustomer.datamember.BookingRequest;

import org.junit.Test;

import udshost.Device;

/** J32 the estimates the providers made, by status; J33 an estimate's details, accepted or rejected. */
public class EstimateTest extends AppTest {

    @Test
    public void acceptedEstimateIsBookedFromBookingDate() throws Exception {
        openEstimate();
        ListView lines = view(R.id.service_list);
        assertEquals(2, lines.getCount());
        // substring(3) drops the leading " | " from the first row's texts.
        assertEquals("Pipe repair labour | 2 | 500.0", Device.texts(lines.getAdapter().getView(0, null, lines)).substring(3));
        assertEquals("860.0", this.<TextView>view(R.id.total_price).getText().toString());
        assertEquals(View.GONE, view(R.id.discount_layout).getVisibility());

        assertEquals(BookingDate.class, click(R.id.accept_estimate).getClass());
        // The accepted estimate travels to BookingDate as a serializable BookingRequest extra
        // under the key RebookData.
        BookingRequest rebook = (BookingRequest) device.top().getIntent().getSerializableExtra("RebookData");
        assertEquals("PVC pipe", rebook.getServices().get(0).getSpecifications().get(1).getSpecificationName());
        assertEquals("12 MG Road, Bengaluru 560001", rebook.getBookingAddress());
    }

    @Test
    public void rejectedEstimateShowsTheMessageAndMovesToPast() throws Exception {
        openEstimate();
        assertEquals(DashBoardActivity.class, click(R.id.reject_estimate).getClass());
        assertEquals("Estimate rejected", toast());

        menu(R.id.nav_my_estimates);
        // The first tab now shows its empty view, because the only estimate has left it.
        assertEquals(View.VISIBLE, view(R.id.empty).getVisibility());
        TabLayout tabs = view(R.id.tabs);
        tabs.getTabAt(1).select();
        device.settle();
        RecyclerView list = view(R.id.estimate_recycler_view);
        assertEquals("Rejected", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.estimate_status)).getText().toString());
    }

    /** A leak inspection reaches the customer, the plumber quotes; the estimate opens from the drawer. */
    private void openEstimate() throws Exception {
        signIn(newMobile());
        long item = placeOrder("3", "3002").getServices().get(0).getLineItemId();
        // Three advances bring the line item to the status that the list shows as awaiting
        // customer approval.
        for (int i = 0; i < 3; i++) device.backend.advance(item);
        assertEquals(TabbedEstimate.class, menu(R.id.nav_my_estimates).getClass());
        RecyclerView list = view(R.id.estimate_recycler_view);
        assertEquals("Awaiting_customer_approval", ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.estimate_status)).getText().toString());
        device.tapRow(list, 0);
        assertEquals(EstimateDetails.class, device.top().getClass());
    }
}
