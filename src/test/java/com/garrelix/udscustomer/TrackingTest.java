/*
 * Checks the tracking screen against the backend the test device runs: an order is placed, the
 * backend moves its line item along, and the screen opened from the order's details must show
 * status, paid amount, provider photo and map markers for provider and customer. The map draws
 * nothing a test could look at, so field() reads its private fields, markers and cameraTarget, by
 * reflection. The first test also stops the activity while the backend moves on and uses the main
 * looper's clock to show the status only updates once the activity is back in front. The other two
 * tests start the activity straight from an intent carrying booking and line item ids.
 */
package com.garrelix.udscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrelix.udscustomer.utils.Constants;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/** J25: track a service on its way from the order's details (J22), with the call button (J26). */
public class TrackingTest extends AppTest {

    @Test
    public void mapFollowsTheProviderUntilHeReaches() throws Exception {
        signIn(newMobile());
        // The line item of the order's first service is the one the backend is told to advance.
        long item = placeOrder("3", "3001").getServices().get(0).getLineItemId();
        device.backend.advance(item);
        // Two advances take the item from Open through Yet to Start to Enroute, as BackendTest
        // checks.
        device.backend.advance(item);
        openOrderDetails();
        rowButton(R.id.order_tracking).performClick();
        device.settle();
        assertEquals(TrackingActivity.class, device.top().getClass());
        assertEquals("Service Enroute", this.<TextView>view(R.id.text_ServiceStatus).getText().toString());
        // The paid amount is the rupee string resource followed by 0.
        assertEquals(device.top().getString(R.string.Rs) + "0", this.<TextView>view(R.id.text_paidAmount).getText().toString());
        // The photo loads asynchronously, so the test waits for it instead of checking at once.
        device.waitFor("provider photo", () -> photoShown(view(R.id.image_Provider)));

        List<Marker> markers = markers();
        // Marker 0 is the provider and marker 1 the customer.
        LatLng provider = markers.get(0).getPosition(), customer = markers.get(1).getPosition();
        assertEquals(12.9716, customer.latitude, 1e-9);
        assertEquals(77.5946, customer.longitude, 1e-9);
        // The provider sits about 0.02 degrees of latitude from the customer.
        assertEquals(0.02, provider.latitude - customer.latitude, 0.001);
        LatLng camera = field(field(device.top().getFragmentManager().findFragmentById(R.id.map), "map"), "cameraTarget");
        // The camera is centred between the two: with the customer at 12.9716 and the provider
        // near 12.9916, the target latitude is near 12.9816.
        assertEquals((provider.latitude + customer.latitude) / 2, camera.latitude, 1e-9);

        assertEquals(View.VISIBLE, view(R.id.callProvider).getVisibility());
        click(R.id.callProvider);
        // Pressing call while enroute raises no toast.
        assertNull(toast());

        device.backend.advance(item);
        // Away from the screen for a minute, it asks nothing; back on it, it asks again.
        ActivityController<? extends Activity> tracking = device.stack.get(device.stack.size() - 1);
        tracking.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        device.settle();
        // Stopped for 60 simulated seconds, the screen still reads Enroute although the backend
        // has moved the item to Reached.
        assertEquals("Service Enroute", this.<TextView>view(R.id.text_ServiceStatus).getText().toString());
        tracking.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        device.settle();
        // Back in front, another minute brings the status up to Reached.
        assertEquals("Service Reached", this.<TextView>view(R.id.text_ServiceStatus).getText().toString());
        // The provider marker has moved to the customer's latitude.
        assertEquals(customer.latitude, markers().get(0).getPosition().latitude, 1e-9);

        device.top().onBackPressed();
        // settle() returns the top activity, which after back is the orders tabs.
        assertEquals(TabbedMyOrders.class, device.settle().getClass());
    }

    @Test
    public void aBookingTheBackendDoesNotTrackShowsNetworkError() {
        signIn(newMobile());
        device.start(new Intent(RuntimeEnvironment.getApplication(), TrackingActivity.class)
                .putExtra("bookingId", "1").putExtra("bookingLineItemId", "1"));
        // A booking the backend has no tracking for ends in the Network Error dialog.
        assertEquals("Network Error", dialogText());
    }

    @Test
    public void backBeforeTheMapIsReadyLeavesTheScreen() {
        // Built and resumed without signing in, then back is pressed before the map is ready, and
        // the lifecycle must still run through to destroy.
        ActivityController<TrackingActivity> tracking = Robolectric.buildActivity(TrackingActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TrackingActivity.class).putExtra("bookingId", "1").putExtra("bookingLineItemId", "1")).create().start().resume();
        tracking.get().onBackPressed();
        tracking.pause().stop().destroy();
        assertTrue(tracking.get().isDestroyed());
    }

    /** The photo view shows the bitmap decoded from a provider photo of the backend. */
    private static boolean photoShown(ImageView v) {
        MemoryCacheAware<String, Bitmap> cache = ImageLoader.getInstance().getMemoryCache();
        // Only a cached bitmap whose key is a provider photo URL on the server image path counts,
        // and the view must show that very instance, so a placeholder or any other image fails.
        for (String key : cache.keys()) {
            if (key.startsWith(Constants.SERVER_IMAGEURL_PATH + "provider_") && v.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) v.getDrawable()).getBitmap() == cache.get(key)) return true;
        }
        return false;
    }

    private List<Marker> markers() throws ReflectiveOperationException {
        // The fragment's map field, then that map's markers list.
        return field(field(device.top().getFragmentManager().findFragmentById(R.id.map), "map"), "markers");
    }

    /** What the map stand-in holds (it draws nothing a test could look at). */
    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws ReflectiveOperationException {
        // getDeclaredField finds only fields declared on the object's own class, not inherited
        // ones.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        // The unchecked cast lets the caller assign the result to any type, and a wrong type fails
        // with ClassCastException where the caller uses it.
        return (T) f.get(o);
    }
}
