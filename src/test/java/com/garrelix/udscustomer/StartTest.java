/*
 * Runs the app's start through the version check and the city choice. The first test makes the
 * installed version the lowest possible and expects an update dialog whose button opens the store
 * and finishes the screen. The second picks a city on a device with no mobile network. It then
 * starts a new Device to check that the city is kept and not asked for again.
 */
package com.garrelix.udscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;

import com.garrelix.udscustomer.utils.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import udshost.Device;

/** J1 (version check) and J2 (choose a city) through the app's start. */
public class StartTest extends AppTest {

    @Test
    public void anOutdatedVersionIsToldToUpdate() {
        Context app = RuntimeEnvironment.getApplication();
        // versionCode 0 makes the app report the lowest possible installed version.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        device.launch();
        assertTrue(Device.texts(Device.dialog().getWindow().getDecorView()).contains("Please update"));

        Device.dialog().findViewById(R.id.bt_allow).performClick();
        // The update button starts the store listing for this package.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.garrelix.udscustomer", store.getDataString());
        assertTrue(device.top().isFinishing());
    }

    @Test
    public void theChosenCityIsKeptForTheNextStart() {
        // a Wi-Fi only tablet: it has no mobile network
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        device.launch();
        RecyclerView cities = Device.dialog().findViewById(R.id.list_city);
        assertEquals(" | Select your city | Bengaluru | Mumbai | Hyderabad", Device.texts(Device.dialog().getWindow().getDecorView()));
        device.tapRow(cities, 1);
        assertEquals(EasyLogin.class, device.top().getClass());
        String cityId = app().getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE).getString("cityId", "");

        // A second Device on the same application sees the same preferences, as a restart of the
        // app would.
        Device again = new Device();
        again.launch();
        // No city list appears, whether or not some other dialog is showing.
        assertNull(Device.dialog() == null ? null : Device.dialog().findViewById(R.id.list_city));
        assertEquals(EasyLogin.class, again.top().getClass());
        assertEquals(cityId, app().getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE).getString("cityId", ""));
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
