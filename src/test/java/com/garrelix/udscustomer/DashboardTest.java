/*
 * Checks the dashboard for a signed-in customer: the city header, the banners and category tiles,
 * and where each of them leads. The first test walks the banner, the cart badge, the drawer and
 * the errands tile in turn, going back to the dashboard after each. The second looks at one grid
 * cell after it is bound again. The third clears the static Constants fields a fresh process would
 * lack and starts the dashboard again, once with the backend up and once with it stopped.
 */
package com.garrelix.udscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garrelix.udscustomer.Adapter.MyDashBoardRecyclerViewAdapter;
import com.garrelix.udscustomer.errands.ErrandsActivity;
import com.garrelix.udscustomer.utils.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import udshost.Device;

/** J7: the dashboard. */
public class DashboardTest extends AppTest {

    @Test
    public void theDashboardShowsTheCityBannersAndCategoriesAndOpensThem() {
        signIn(newMobile());
        skipSosPrompt();
        assertEquals("Bengaluru", this.<TextView>view(R.id.dashboard_header_location_text).getText().toString());
        assertEquals(3, this.<ViewFlipper>view(R.id.viewFlipper).getChildCount());
        RecyclerView grid = view(R.id.card_recycler_view);
        // Device.texts joins the texts it finds with " | ", which is why each expected string
        // starts with one; six tiles are expected for this city.
        assertEquals(" | Home Cleaning | Electrician | Plumbing | AC Service | Errand Services | Commercial Services", Device.texts(grid));
        assertEquals(View.INVISIBLE, view(R.id.badge_notification).getVisibility());

        // A tap on the first banner opens its category.
        ViewFlipper banners = view(R.id.viewFlipper);
        // A down and an up at the same point 50 ms apart make a tap on the flipper's current
        // banner.
        long t = SystemClock.uptimeMillis();
        banners.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        banners.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        device.settle();
        assertEquals(Category.class, device.top().getClass());
        assertEquals("Home Cleaning", this.<TextView>view(R.id.toolbar_txt).getText().toString());
        device.top().onBackPressed();
        device.settle();

        // With one item in the cart the badge changes from invisible to showing 1, and tapping it
        // opens the Cart.
        addToCart(0, 0, 2);
        assertEquals("1", this.<TextView>view(R.id.badge_notification).getText().toString());
        assertEquals(Cart.class, click(R.id.badge_notification).getClass());
        device.top().onBackPressed();
        device.settle();

        shadowOf(device.top()).clickMenuItem(R.id.navigation);
        device.settle();
        DrawerLayout drawer = view(R.id.drawer_layout);
        // The drawer slides in over the frames the display draws.
        for (int frame = 0; frame < 10; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // computeScroll moves the drawer on by the time just idled: ten steps of 50 ms give it
            // 500 ms before it is checked open.
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        assertTrue(Device.texts(view(R.id.nav_view)).startsWith(" | Hi  Asha Rao"));
        device.top().onBackPressed();
        device.settle();

        // The errands tile asks first, as errands start from an empty selection.
        device.tapRow(grid, 4);
        // Before the errands screen opens, a dialog warns that the selection will be cleared; once
        // it is allowed, the selected service holds no products.
        assertEquals("All selected items will be deleted ", dialogText());
        Device.dialog().findViewById(R.id.bt_allow).performClick();
        device.settle();
        assertEquals(ErrandsActivity.class, device.top().getClass());
        assertEquals(0, Constants.dbSelectedService.getProductCount());
    }

    @Test
    public void aRecycledCellShowsItsCategoryAndBorders() {
        device.launch();
        // The third city in the picker is chosen, and its grid has no commercial tile, so only
        // five tiles appear.
        device.tapRow((RecyclerView) Device.dialog().findViewById(R.id.list_city), 2);
        register(newMobile(), "");
        skipSosPrompt();
        RecyclerView grid = view(R.id.card_recycler_view);
        assertEquals(" | Home Cleaning | Electrician | Plumbing | AC Service | Errand Services", Device.texts(grid));
        // The padding cell that ends the second row shows Electrician, in the first.
        MyDashBoardRecyclerViewAdapter.MyViewHolder cell = (MyDashBoardRecyclerViewAdapter.MyViewHolder) rebind(grid, 5, 1);
        assertEquals("Electrician", cell.text_name.getText().toString());
        assertEquals(View.VISIBLE, cell.text_name.getVisibility());
        assertEquals(View.VISIBLE, cell.image.getVisibility());
        assertEquals(View.VISIBLE, cell.bottomLeftBorder.getVisibility());
        assertEquals(View.VISIBLE, cell.bottomRightBorder.getVisibility());
    }

    @Test
    public void afterAProcessRestartTheCitysBannersLoadAndWithoutThemATapOpensNothing() {
        signIn(newMobile());
        // The process restarts: the static state is gone and the dashboard is recreated.
        Constants.location = false;
        Constants.selectedCity = null;
        Constants.consBanner = null;
        device.start(new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class));
        assertEquals(3, this.<ViewFlipper>view(R.id.viewFlipper).getChildCount());

        // Again, now without a network: no banners load, and a tap on the screen opens nothing.
        Constants.consBanner = null;
        device.backend.stop();
        device.start(new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class));
        // The dialog shown after this start is dismissed first, so that the touch events reach the
        // activity.
        Device.dialog().dismiss();
        long t = SystemClock.uptimeMillis();
        device.top().onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        device.top().onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // The down and the up go to the activity's own onTouchEvent, and settle must still return
        // the dashboard, so the tap starts nothing.
        assertEquals(DashBoardActivity.class, device.settle().getClass());
    }
}
