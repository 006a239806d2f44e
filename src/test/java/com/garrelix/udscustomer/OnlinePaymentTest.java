/*
 * Starts the two online payment screens with the extras they read, and plays the payment page
 * through a helper that fetches its URL and reports the final page to the WebView client. A static
 * Backend switch decides whether a payment ends on the success page or the failure page, and the
 * @After method turns it off again. Results are checked against the customer's booking list,
 * fetched straight from the API.
 */
package com.garrelix.udscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.garrelix.udscustomer.database.DBAdapter;
import com.garrelix.udscustomer.datamember.GetBookingListRequest;
import com.garrelix.udscustomer.datamember.GetBookingListResponse;
import com.garrelix.udscustomer.utils.AuthToken;
import com.garrelix.udscustomer.utils.Constants;
import com.garrelix.udscustomer.utils.Encode;
import com.garrelix.udscustomer.utils.RetrofitAPI;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

import udsbackend.Backend;

/** J46 PayUMoney booking and J47 payment status, started with the extras they read. */
public class OnlinePaymentTest extends AppTest {

    @After
    public void unpaid() {
        // The switch is static, so it is reset after every test and each later test starts with
        // failing payments.
        Backend.setPaymentsSucceed(false);
    }

    @Test
    public void theOrderInTheDatabaseIsBookedOnlyWhenThePaymentPageSucceeds() throws Exception {
        signIn(newMobile());
        DBAdapter db = new DBAdapter(device.top());
        db.open();
        // The cart line and the serviceId set below are what a successful payment books.
        db.InsertSpecificationOrderDetails("301", "Tap", "3001", "1", "149", "149", "1", "Tap Repair", "", "0", "No");
        db.close();
        Constants.serviceId = "3";
        // A date thirty days ahead, which the test later expects back as the service date.
        String date = LocalDate.now().plusDays(30).toString();
        Intent pay = new Intent(RuntimeEnvironment.getApplication(), OnlinePaymentActivity.class).putExtra("bookingRequestId", "")
                .putExtra("strDate", date).putExtra("startTime", "16:00").putExtra("EndTime", "17:00").putExtra("SelctType", "Later")
                .putExtra("txt_cbk_payable_est_price", "149").putExtra("et_specialinstruction_details", "").putExtra("couponId", "")
                .putExtra("userCouponHistoryId", "").putExtra("estiBit", "");

        OnlinePaymentActivity screen = (OnlinePaymentActivity) device.start(pay);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, screen.webView.getSettings().getMixedContentMode());
        assertTrue(load(screen.webView).endsWith("/testPayUmoneyF.htm"));
        // A failed payment leaves the same screen on top and books nothing.
        assertEquals(screen, device.settle());
        assertTrue(bookings().isEmpty());

        Backend.setPaymentsSucceed(true);
        screen = (OnlinePaymentActivity) device.start(pay);
        assertTrue(load(screen.webView).endsWith("/testPayUmoneyS.htm"));
        // Waits until some activity has been started; BookingDate must then be the one on top.
        device.waitFor("the booking", OnlinePaymentTest::started);
        assertEquals(BookingDate.class, device.top().getClass());
        assertEquals("Service has been booked successfully.", toast());
        GetBookingListResponse booked = bookings().get(0);
        assertEquals("Plumbing", booked.getServices().get(0).getServiceName());
        assertEquals(date, booked.getServices().get(0).getServiceDateTime());
    }

    @Test
    public void onlyASucceededPaymentOfTheInvoiceMarksTheBookingPaidAndCompleted() throws Exception {
        signIn(newMobile());
        GetBookingListResponse order = placeOrder("3", "3001");
        // Five advances bring the order to the Invoice status asserted below.
        for (int i = 0; i < 5; i++) device.backend.advance(order.getServices().get(0).getLineItemId());
        Intent pay = new Intent(RuntimeEnvironment.getApplication(), OnlinePaymentCustomerActivity.class)
                .putExtra("bookingRequestId", String.valueOf(order.getServiceBookingId())).putExtra("txt_cbk_payable_est_price", "176").putExtra("Servicename", "Plumbing");
        OnlinePaymentCustomerActivity screen = (OnlinePaymentCustomerActivity) device.start(pay);
        // The payable price extra is passed to the page as its amount.
        assertTrue(shadowOf(screen.webView).getLastLoadedUrl().contains("amount=176"));
        assertTrue(load(screen.webView).endsWith("/testPayUmoneyF.htm"));
        assertEquals("Sorry , Please try again..", toast());
        assertEquals(screen, device.settle());
        assertEquals("Invoice", bookings().get(0).getServices().get(0).getStatus());

        Backend.setPaymentsSucceed(true);
        assertTrue(load(((OnlinePaymentCustomerActivity) device.start(pay)).webView).endsWith("/testPayUmoneyS.htm"));
        device.waitFor("the status updates", OnlinePaymentTest::started);
        assertEquals(BookingDate.class, device.top().getClass());
        GetBookingListResponse done = bookings().get(0);
        assertEquals("PAID", done.getPaymentStatus());
        assertEquals("Completed", done.getServices().get(0).getStatus());
    }

    /** As the WebView does: fetches the page it was given (following the backend's redirects) and tells its client. */
    private static String load(WebView web) throws IOException {
        // getResponseCode sends the request, and HttpURLConnection follows the redirects itself,
        // so getURL then gives the page where they ended, which tells success from failure.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        page.getResponseCode();
        String url = page.getURL().toString();
        // Both callbacks get the final URL, in the order a WebView calls them.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        return url;
    }

    private static boolean started() {
        // peek checks for a started intent without taking it off the queue.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    /** The signed-in customer's bookings, as My orders lists them. */
    private List<GetBookingListResponse> bookings() throws IOException {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE);
        // The request body is a one-element JSON list holding the userId read from the
        // preferences.
        String list = new Gson().toJson(Collections.singletonList(new GetBookingListRequest(Long.valueOf(prefs.getString("userId", "")))));
        // The query is encoded and sent with the stored auth headers; execute runs the call
        // synchronously and body returns the parsed list.
        return RetrofitAPI.Factory.getInstance(device.top()).getBookingListByCustomerId(AuthToken.getAllHeader(prefs), new Encode().encodeQuery(list)).execute().body();
    }
}
