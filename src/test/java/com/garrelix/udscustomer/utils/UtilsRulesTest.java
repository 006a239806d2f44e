/*
 * Unit checks of utility classes under Robolectric, each test standing on its own. They cover
 * query encoding of JSON, date and time formatting, failed HTTP calls that must not return a stale
 * answer, the multipart upload request, the recent-search list kept in shared preferences, and the
 * location listener ServiceClass registers. Several tests touch static state (post_async.response,
 * JSONParser.responseBody, Constants.favorites) and set or clear it themselves.
 */
package com.garrelix.udscustomer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;

import com.garrelix.udscustomer.datamember.CategoryAndSubcategoryResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * The encoding of the JSON the app sends in a URL query, the dates as the screens show them, the
 * requests' answers, the recent search hits and the location service.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    @Test
    public void jsonSurvivesAUrlQueryAsOneParameter() throws Exception {
        String json = "[{\"name\":\"A & B = C+D #1\",\"note\":\"50% off\"}]";
        String encoded = new Encode().encodeQuery(json);
        // The encoded form must hold no &, #, + or space, any of which would split or change the
        // query parameter, and decoding must give back the JSON exactly.
        assertFalse(encoded.matches(".*[&#+ ].*"));
        assertEquals(json, URLDecoder.decode(encoded, "UTF-8"));
    }

    @Test
    public void datesAndTimesShowAsTheScreensShowThem() {
        DateTimeFormat format = new DateTimeFormat();
        // 14:30:00 shows as 02:30 PM in twelve-hour form.
        assertEquals("02:30 PM", format.getFormetTime("14:30:00"));
        assertEquals("10 May 2024", format.getFormetDate("2024-05-10"));
        assertEquals("May 2024", format.getMonthAndYear("2024-05-10"));
        // A string that isn't a date comes back unchanged.
        assertEquals("not a date", format.getFormetDate("not a date"));
    }

    @Test
    public void aRequestThatFailsGivesNoEarlierAnswer() {
        String nobody = "http://localhost:1/";
        // The static response is preset to an earlier answer, and a failed request to an address
        // nothing listens on must return an empty string instead of it.
        post_async.response = "[{\"status\":\"true\"}]"; // an earlier request's answer
        assertEquals("", post_async.invoke(nobody, "[]"));
        post_async.response = "[{\"status\":\"true\"}]";
        assertEquals("", post_async.invoke3(nobody, "[]", "[]"));
        JSONParser.responseBody = "{\"routes\":[]}";
        // The parser returns null, not the body preset before the call.
        assertNull(new JSONParser().makeServiceCall(nobody, "GET"));
    }

    @Test
    public void theProfileImageUploadIsBuiltAsTwoParts() {
        // request() on the Retrofit call only builds the request, so nothing is sent, and the body
        // is cast to MultipartBody, so any other body type fails the test.
        MultipartBody body = (MultipartBody) RetrofitAPI.Factory.getInstance(RuntimeEnvironment.getApplication())
                .uploadImage(5L, MultipartBody.Part.createFormData("profileImage", "me.png")).request().body();
        assertEquals(2, body.size());
    }

    @Test
    public void theRecentHitsKeepTheLastThree() {
        Context app = RuntimeEnvironment.getApplication();
        // The shared favorites list is cleared before and after, so no other test's hits get in.
        Constants.favorites.clear();
        for (String name : new String[]{"Plumbing", "Cleaning", "Painting", "Electrical", "Carpentry"}) {
            CategoryAndSubcategoryResponse hit = new CategoryAndSubcategoryResponse();
            hit.setServiceName(name);
            SharedPreference.addList(app, "TAKEOFFANDROID", "Countries", hit);
        }
        List<String> names = new ArrayList<>();
        for (CategoryAndSubcategoryResponse hit : SharedPreference.loadList(app, "TAKEOFFANDROID", "Countries")) {
            names.add(hit.getServiceName());
        }
        Constants.favorites.clear();
        // Five hits were added in order, and only the last three remain, in the order added.
        assertEquals("[Painting, Electrical, Carpentry]", names.toString());
    }

    @Test
    public void theLocationServiceBuiltWithAContextListensForUpdates() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ServiceClass service = new ServiceClass(app);
        // With fine location granted and both providers enabled, constructing ServiceClass must
        // register it as a listener for network-provider updates.
        assertTrue(shadowOf(manager).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).contains(service));
    }
}
