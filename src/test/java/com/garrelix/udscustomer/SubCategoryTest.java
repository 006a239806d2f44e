/*
 * Drives the sub-service screen in a simulated app session, and each test signs in as a customer
 * with a new mobile number before it begins. open() taps a dashboard category and then a row of
 * that category's expandable list, so it can only run while the dashboard is on top, which is why
 * home() backs out between screens. Options are picked in the screen's radio, checkbox or quantity
 * lists by their position among the laid-out children. The tests check the running total, the
 * toasts and dialogs the screen raises, and the rows left in the cart database held in
 * Constants.dbSelectedService.
 */
package com.garrelix.udscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.garrelix.udscustomer.utils.Constants;

import org.junit.Test;

import udshost.Device;

/** J10: choosing a sub-service's options and putting them in the cart. */
public class SubCategoryTest extends AppTest {

    /** From the dashboard, the category tile, then a sub-service without children. */
    private void open(int category, int subService) {
        // The index counts tiles in the dashboard's recycler, and tapping one opens that
        // category's list of sub-services.
        device.tapRow(view(R.id.card_recycler_view), category);
        ExpandableListView groups = view(R.id.category_recycle);
        // performItemClick needs the row view, its position and its id, so the same index feeds
        // all three; getChildAt only returns rows already laid out, so the index has to be among
        // the visible ones.
        groups.performItemClick(groups.getChildAt(subService), subService, groups.getItemIdAtPosition(subService));
        // Settling lets the click's new activity start before the top of the stack is checked.
        device.settle();
        assertEquals(SubCategory.class, device.top().getClass());
    }

    private void home() {
        // Pops one screen at a time and settles after each press, so the next check sees the
        // screen the press uncovered.
        while (device.top().getClass() != DashBoardActivity.class) {
            device.top().onBackPressed();
            device.settle();
        }
    }

    /** Row i of an option list. */
    private View option(int list, int i) {
        // The explicit type argument tells the generic view() helper to return a RecyclerView,
        // since getChildAt is not on View.
        return this.<RecyclerView>view(list).getChildAt(i);
    }

    private String total() {
        // The total is compared as shown text, so assertions pin its exact format, such as "₹
        // 3299.0".
        return this.<TextView>view(R.id.total_sub_category_amount).getText().toString();
    }

    @Test
    public void optionsAddUpToATotalThatGoesToTheCart() {
        signIn(newMobile());
        skipSosPrompt();
        open(0, 1);
        // The sub-service description is loaded into a WebView as data, and the shadow exposes the
        // last loaded data so its text can be searched.
        assertTrue(shadowOf((WebView) view(R.id.service_detail)).getLastLoadData().data.contains("Two cleaners"));
        option(R.id.radiobutton_list, 1).findViewById(R.id.radiobutton).performClick();
        device.settle();
        // Picking the second radio option sets the total to that option's price.
        assertEquals("₹ 3299.0", total());
        click(R.id.addCart);
        assertEquals("Selected item is added to cart!", toast());
        assertEquals("1", this.<TextView>view(R.id.badge_notification).getText().toString());
        // After the add, the badge counts one cart row and the total falls back to zero, so the
        // screen's selection is cleared.
        assertEquals("₹ 0.0", total());
        home();

        open(1, 1);
        option(R.id.checkbox_list, 0).findViewById(R.id.checkbox).performClick();
        option(R.id.checkbox_list, 1).findViewById(R.id.checkbox).performClick();
        // Ticking a second box raises the inspection-charge dialog, which must be accepted before
        // both options count.
        assertEquals("Rs. 199.0 will be charged for inspection", dialogText());
        Device.dialog().findViewById(R.id.bt_allow).performClick();
        // The next test shows the first box alone totals 149, so accepting the second adds 199 to
        // reach 348.
        assertEquals("₹ 348.0", total());
        click(R.id.continue_sub);
        assertEquals(SelectAddress.class, device.top().getClass());
        // The total is passed to address selection as an extra with the decimal dropped: "₹ 348".
        assertEquals("₹ 348", device.top().getIntent().getStringExtra("totalprice"));
        // Three cart rows: the radio option added earlier and the two boxes sent on by continue.
        assertEquals(3, Constants.dbSelectedService.getProductCount());
    }

    @Test
    public void aRecycledOptionRowShowsAndReportsOnlyItsOwnSpecification() {
        signIn(newMobile());
        skipSosPrompt();
        open(0, 1);
        option(R.id.radiobutton_list, 1).findViewById(R.id.radiobutton).performClick();
        device.settle();
        // rebind puts row 2's data into the holder of row 1, a recycled row, and the total must
        // stay at the option picked before, not follow what the reused row shows.
        rebind(view(R.id.radiobutton_list), 1, 2);
        assertEquals("₹ 3299.0", total());
        home();

        open(1, 1);
        option(R.id.checkbox_list, 0).findViewById(R.id.checkbox).performClick();
        // The checkbox holder moved from position 0 to 1 comes up unchecked, and the total keeps
        // only the first box's 149.
        assertFalse(((CheckBox) rebind(view(R.id.checkbox_list), 0, 1).itemView.findViewById(R.id.checkbox)).isChecked());
        assertEquals("₹ 149.0", total());
    }

    @Test
    public void aSelectionOutsideTheLimitsOrEmptyIsRefused() {
        signIn(newMobile());
        skipSosPrompt();
        open(0, 3);
        // With nothing chosen, add to cart is refused by a toast and continue by a dialog.
        click(R.id.addCart);
        assertEquals("No item is Selected !.Please select service", toast());
        click(R.id.continue_sub);
        // The dialog's texts are joined with " | ", so one string pins its title, message and
        // button at once.
        assertEquals(" | No Service Selected | Please Select the Service | OK", Device.texts(Device.dialog().getWindow().getDecorView()));
        Device.dialog().dismiss();
        ((TextView) option(R.id.increment_list, 0).findViewById(R.id.increment_price)).setText("50");
        click(R.id.addCart);
        assertEquals("Minimum order quantity for Floor Area is 100", dialogText());
        Device.dialog().findViewById(R.id.bt_allow).performClick();
        home();

        open(0, 0);
        // Six taps on add take the Bathroom quantity past its maximum of 5, so continue is refused
        // and the cart stays at 0 rows.
        for (int i = 0; i < 6; i++) option(R.id.increment_list, 0).findViewById(R.id.add).performClick();
        click(R.id.continue_sub);
        assertEquals("Maximum order quantity for Bathroom is 5", dialogText());
        assertEquals(0, Constants.dbSelectedService.getProductCount());
    }

    @Test
    public void anAmcReplacesWhatTheCartHeld() {
        signIn(newMobile());
        skipSosPrompt();
        // A regular service goes into the cart first, so the AMC added below has to warn that it
        // will be replaced.
        addToCart(0, 0, 1);
        open(3, 1);
        option(R.id.radiobutton_list, 0).findViewById(R.id.radiobutton).performClick();
        click(R.id.addCart);
        assertEquals("Previous service selected service will be deleted", dialogText());
        Device.dialog().findViewById(R.id.bt_allow).performClick();
        device.settle();
        assertEquals("Selected item is added to cart!", toast());
        assertEquals(1, Constants.dbSelectedService.checkAMCCount());
        // Accepting the warning leaves one row in all, and that row is the AMC.
        assertEquals(1, Constants.dbSelectedService.getProductCount());

        home();
        open(0, 0);
        option(R.id.increment_list, 0).findViewById(R.id.add).performClick();
        click(R.id.continue_sub);
        assertEquals("Previous service selected service will be deleted", dialogText());
        // Cancel on the same warning, raised now by another service, closes the dialog and leaves
        // the AMC in the cart.
        Device.dialog().findViewById(R.id.btn_donotallow).performClick();
        assertNull(Device.dialog());
        assertEquals(1, Constants.dbSelectedService.checkAMCCount());

        // An add refused by Cancel keeps the choices on screen in the total
        home();
        open(1, 1);
        option(R.id.checkbox_list, 0).findViewById(R.id.checkbox).performClick();
        click(R.id.addCart);
        Device.dialog().findViewById(R.id.btn_donotallow).performClick();
        // Cancel on the add didn't clear the ticked box, so ticking the second box and accepting
        // its charge still totals 348 as in the first test.
        option(R.id.checkbox_list, 1).findViewById(R.id.checkbox).performClick();
        Device.dialog().findViewById(R.id.bt_allow).performClick();
        assertEquals("₹ 348.0", total());
    }
}
