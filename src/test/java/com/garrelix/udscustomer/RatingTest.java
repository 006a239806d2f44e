/*
 * Completes a service, relaunches to the dashboard and checks the rating dialog it shows: the
 * dialog names the service and booking, refuses a rating with no stars, then a rating with no
 * comment, and accepts a rating with a comment. The dialog must not be shown again on the next
 * launch.
 */
package com.garrelix.udscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.RatingBar;

import com.garrelix.udscustomer.datamember.GetBookingListResponse;

import org.junit.Test;

import udshost.Device;

/** J31: the dashboard asks, once, to rate the provider of a completed service. */
public class RatingTest extends AppTest {

    @Test
    public void completedServiceIsRatedOnceAfterSignIn() throws Exception {
        signIn(newMobile());
        skipSosPrompt();
        GetBookingListResponse order = placeOrder("1", "1001");
        complete(order);

        assertEquals(DashBoardActivity.class, device.launch().getClass());
        Dialog rating = Device.dialog();
        String asked = Device.texts(rating.getWindow().getDecorView());
        assertTrue(asked, asked.contains(" | Home Cleaning | " + order.getServiceBookingId() + " | "));
        rating.findViewById(R.id.rating_button).performClick();
        device.settle();
        // Pressing rate with no stars set puts the rate prompt at the end of the screen's text.
        assertTrue(screen().endsWith(" | Please Rate the provide"));

        ((RatingBar) rating.findViewById(R.id.rating_bar)).setRating(3);
        EditText comments = rating.findViewById(R.id.comments);
        rating.findViewById(R.id.rating_button).performClick();
        // With stars but no comment, the comments field gets an error and the dialog stays open.
        assertEquals("Please provide  your comments", comments.getError().toString());
        assertTrue(rating.isShowing());

        comments.setText("Came late");
        rating.findViewById(R.id.rating_button).performClick();
        device.settle();
        assertFalse(rating.isShowing());
        assertTrue(screen().endsWith(" | Rated Successfully!"));
        assertNull(Device.dialog());

        // A second launch brings no dialog, so a completed service is asked about only once.
        device.launch();
        assertNull(Device.dialog());
    }

    /**
     * All the texts of the top window, joined as Device.texts gives them.
     */
    private String screen() {
        return Device.texts(device.top().getWindow().getDecorView());
    }
}
