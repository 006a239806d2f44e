/*
 * Exercises the cart screen backed by the local store Constants.dbSelectedService. row() reaches a
 * button in a list row, total() reads the summed amount, and answer() presses a dialog button and
 * lets the app settle. One test follows prices, quantity changes, the delete confirmation and
 * Continue to SelectAddress. The other checks the order quantity limits, and that backing out of
 * an emptied cart resets the booking state.
 */
package com.garrelix.udscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrelix.udscustomer.datamember.BookingRequest;
import com.garrelix.udscustomer.utils.Constants;

import org.junit.Test;

import udshost.Device;

/** J13: the cart kept in the local store. */
public class CartTest extends AppTest {

    private View row(int position, int id) {
        // getChildAt indexes the row views on screen, so a position matches a cart position only
        // while the list is scrolled to the top.
        return this.<ListView>view(R.id.list_view).getChildAt(position).findViewById(id);
    }

    private String total() {
        return this.<TextView>view(R.id.total_sub_category_amount).getText().toString();
    }

    private void answer(int button) {
        Device.dialog().findViewById(button).performClick();
        device.settle();
    }

    @Test
    public void rowsShowPricesAndTotalChangeQuantityAskBeforeDeletingAndContinueToAddress() {
        signIn(newMobile());
        skipSosPrompt();
        addToCart(0, 0, 2);
        addToCart(2, 0, 1);
        // Electrician, Wiring Check: the price-on-inspection check box, counted once
        device.tapRow(view(R.id.card_recycler_view), 1);
        ExpandableListView groups = view(R.id.category_recycle);
        groups.performItemClick(groups.getChildAt(1), 1, groups.getItemIdAtPosition(1));
        device.settle();
        this.<RecyclerView>view(R.id.checkbox_list).getChildAt(1).findViewById(R.id.checkbox).performClick();
        // Confirms the price-on-inspection dialog the check box opens.
        answer(R.id.bt_allow);
        click(R.id.addCart);
        click(R.id.cart);

        String screen = device.describe();
        assertEquals(3, this.<ListView>view(R.id.list_view).getCount());
        assertTrue(screen, screen.contains("Home Cleaning - Bathroom Cleaning - Bathroom | ₹ 399.0 | 2 | ₹ 798.0"));
        assertTrue(screen, screen.contains("Plumbing - Tap Repair - Tap | ₹ 149.0 | 1 | ₹ 149.0"));
        assertTrue(screen, screen.contains("Electrician - Wiring Check - Full Wiring Inspection | ₹ 199.0 | 1 | ₹ 199.0"));
        // 798 + 149 + 199 = 1146.
        assertEquals("₹ 1146.0", total());

        row(0, R.id.add).performClick();
        device.settle();
        row(1, R.id.decrease).performClick();
        device.settle();
        // Bathroom goes to 3 (1197), and the decrease leaves Tap Repair at 1, so 1197 + 149 + 199
        // = 1545.
        assertEquals("₹ 1545.0", total());
        // getAllData is read in the same order as the list rows: index 0 is Bathroom Cleaning and
        // index 1 is Tap Repair.
        assertEquals("3", Constants.dbSelectedService.getAllData().get(0).getQuantity());
        assertEquals("1", Constants.dbSelectedService.getAllData().get(1).getQuantity());

        row(1, R.id.remove).performClick();
        device.settle();
        assertEquals("Are you sure you want to delete?", dialogText());
        // Declining with btn_donotallow keeps all three rows.
        answer(R.id.btn_donotallow);
        assertEquals(3, Constants.dbSelectedService.getProductCount());
        row(1, R.id.remove).performClick();
        device.settle();
        answer(R.id.bt_allow);
        assertEquals(2, Constants.dbSelectedService.getProductCount());
        // Removing Tap Repair gives 1545 − 149 = 1396.
        assertEquals("₹ 1396.0", total());

        assertEquals(SelectAddress.class, click(R.id.continue_sub).getClass());
    }

    @Test
    public void quantityStaysWithinTheOrderLimitsAndBackWithAnEmptyCartResetsTheBooking() {
        signIn(newMobile());
        skipSosPrompt();
        addToCart(0, 0, 5);
        addToCart(0, 3, 100);
        click(R.id.cart);

        // Bathroom already holds the maximum of 5, so "+" shows the limit and does not raise it.
        row(0, R.id.add).performClick();
        device.settle();
        assertEquals("Maximum order quantity for Bathroom is 5", dialogText());
        answer(R.id.bt_allow);
        row(1, R.id.decrease).performClick();
        device.settle();
        assertEquals("Minimum order quantity for Floor Area is 100", dialogText());
        answer(R.id.bt_allow);
        // Bathroom's 5 × 399 = 1995 leaves 600 for the 100 units of Floor Area.
        assertEquals("₹ 2595.0", total());

        // The old request is kept so the test can check that emptying the cart swaps in a new
        // object.
        BookingRequest booking = Constants.bookingRequestObject;
        for (int i = 0; i < 2; i++) {
            // Each removal is of row 0, because the remaining row moves up after a deletion.
            row(0, R.id.remove).performClick();
            device.settle();
            answer(R.id.bt_allow);
        }
        assertEquals(View.VISIBLE, view(R.id.empty).getVisibility());
        device.top().onBackPressed();
        assertEquals(DashBoardActivity.class, device.settle().getClass());
        assertNotSame(booking, Constants.bookingRequestObject);
        assertTrue(Constants.dateHash.isEmpty());
    }
}
