package com.garrelix.udscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;
import android.widget.TextView;

import com.garrelix.udscustomer.utils.Constants;

import org.junit.Test;

import udshost.Device;

/** J19: the order summary, a coupon, placing the order and its confirmation. */
public class OrderSummaryTest extends AppTest {

    @Test
    public void placedOrderEmptiesTheCartAndIsInMyOrders() {
        assertEquals(BookingConformation.class, orderThroughApp().getClass());
        String bookingNo = this.<TextView>view(R.id.conformation_booking_id).getText().toString().replace("Booking No: ", "");
        assertEquals(0, Constants.dbSelectedService.getProductCount());
        menu(R.id.nav_my_order);
        assertTrue(device.describe(), Device.texts(device.top().getWindow().getDecorView()).contains("Home Cleaning"));
        assertFalse(bookingNo.isEmpty());
    }

    @Test
    public void couponIsAppliedOrRefusedWithTheServersMessageAndThePencilGoesBack() {
        cartToBookingDate();
        chooseSlots(1);
        assertEquals(OrderSummary.class, continueFromBookingDate().getClass());
        TextView breakup = view(R.id.cost_breakup);
        assertTrue(breakup.getText().toString(), breakup.getText().toString().startsWith("Service cost: " + device.top().getString(R.string.Rs) + "598"));
        type(R.id.coupon_code, "NOSUCH");
        click(R.id.apply_coupon);
        assertEquals("Invalid coupon code NOSUCH", toast());
        type(R.id.coupon_code, "FIRST50");
        click(R.id.apply_coupon);
        assertEquals("Coupon FIRST50 applied. You save Rs 50", toast());
        assertTrue(breakup.getText().toString(), breakup.getText().toString().contains("Discount: " + device.top().getString(R.string.Rs) + "50"));
        ExpandableListView services = view(R.id.order_list);
        services.getChildAt(0).findViewById(R.id.edit_date).performClick();
        assertEquals(BookingDate.class, device.settle().getClass());
    }
}
