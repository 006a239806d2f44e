/*
 * Pays an invoiced service from the order details through the backend's payment pages and checks a
 * failed payment, a paid one, and an invoice settled in cash before the customer pays. payInvoice
 * signs in, advances a fresh order five steps, opens the payment screen and fetches the link it
 * loaded without following redirects. It returns the Location a browser would go to, and the tests
 * hand that URL to the web view's client. Backend.setPaymentsSucceed is a static switch, so the
 * paid test turns it on only inside try and turns it off again in finally.
 */
package com.garrelix.udscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.garrelix.udscustomer.datamember.GetBookingListResponse;
import com.garrelix.udscustomer.utils.Constants;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import udsbackend.Backend;

/** J29: pay an invoiced service from the order's details through the billing stand-in. */
public class PayInvoiceTest extends AppTest {

    @Test
    public void unpaidPaymentFailsAndBackShowsItNotCompleted() throws Exception {
        String redirect = payInvoice();
        // With payments left failing, the redirect points at the failure page.
        assertTrue(redirect.startsWith(Constants.SERVER_URL + "/payment/failure.htm"));
        WebView web = ((IMPaymentActivity) device.top()).webView;
        // False lets the web view load the failure page itself while the app shows the failure
        // toast.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));
        assertEquals("Payment Failed! " + redirect, toast());

        // Back from the payment screen lands on the confirmation, marked as not completed.
        device.top().onBackPressed();
        assertEquals(BookingConformation.class, device.settle().getClass());
        assertEquals("Payment not completed", this.<TextView>view(R.id.conformation_status).getText().toString());
    }

    @Test
    public void paidPaymentShowsChargedAndTheOrderIsPaid() throws Exception {
        Backend.setPaymentsSucceed(true);
        try {
            String redirect = payInvoice();
            WebView web = ((IMPaymentActivity) device.top()).webView;
            // True means the app takes over the success URL instead of letting the web view load
            // it.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));
        } finally {
            Backend.setPaymentsSucceed(false);
        }
        assertEquals(BookingConformation.class, device.settle().getClass());
        assertEquals("Payment successful", this.<TextView>view(R.id.conformation_status).getText().toString());

        assertEquals(TabbedMyOrders.class, click(R.id.continue_sub).getClass());
        openOrderDetails();
        // Once paid, the row hides the payment button and the amount to pay drops to zero.
        assertEquals(View.GONE, rowButton(R.id.order_payment).getVisibility());
        assertEquals(device.top().getString(R.string.Rs) + "0.0", ((TextView) rowButton(R.id.amount_pay)).getText().toString());
    }

    @Test
    public void anInvoiceTakenInCashMeanwhileShowsServerNotAvailable() throws Exception {
        signIn(newMobile());
        long booking = invoiced();
        openOrderDetails();
        // A one-entry JSON list marking this booking Paid, URL-encoded because it travels as a
        // query parameter.
        String paid = URLEncoder.encode("[{\"bookingId\":" + booking + ",\"bookingStatus\":\"Paid\"}]", "UTF-8");
        URL cash = new URL(Constants.SERVER_URL + "/Common/updateServiceBookingStatus.htm?json=" + paid);
        ((HttpURLConnection) cash.openConnection()).getResponseCode();
        rowButton(R.id.order_payment).performClick();
        device.settle();
        // The details were opened before the status change, so the payment button is still there
        // and pressing it meets the server's refusal.
        assertEquals("Server not available", dialogText());
    }

    /** A service invoiced by its provider; returns its booking id. */
    private long invoiced() throws Exception {
        GetBookingListResponse order = placeOrder("3", "3001");
        // Five advances, the same count that brings up the payment button in the order details
        // test.
        for (int i = 0; i < 5; i++) device.backend.advance(order.getServices().get(0).getLineItemId());
        return order.getServiceBookingId();
    }

    /**
     * Pays the invoice from the order's details: the payment screen loads the backend's link; as
     * the browser would, the page is fetched and its redirect returned.
     */
    private String payInvoice() throws Exception {
        signIn(newMobile());
        invoiced();
        openOrderDetails();
        rowButton(R.id.order_payment).performClick();
        assertEquals(IMPaymentActivity.class, device.settle().getClass());
        String link = shadowOf(((IMPaymentActivity) device.top()).webView).getLastLoadedUrl();
        assertTrue(link.startsWith(Constants.SERVER_URL + "/payment/pay.htm"));
        HttpURLConnection page = (HttpURLConnection) new URL(link).openConnection();
        // Redirects are not followed so that the 302 and its Location header can be read;
        // following them would fetch the result page instead.
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        return page.getHeaderField("Location");
    }
}
