/*
 * Opens a push message the way its notification does and checks the message, its sound, and what
 * pressing OK does. The message lives in shared preferences under keys ending in the notification
 * id, 7 here. The first test writes those keys before starting IncomingMessageView with that id.
 * For the invoicefeedback type, OK opens that order's details, and the keys are removed. The
 * second test checks that the media player reaches END once the message closes.
 */
package com.garrelix.udscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import com.garrelix.udscustomer.utils.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** J44: a push message opened from its notification. */
public class PushMessageTest extends AppTest {

    @Test
    public void theMessageShowsWithItsSoundAndAnInvoiceFeedbackOpensTheOrder() throws Exception {
        // The device's media decoder: every sound file plays for a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        signIn(newMobile());
        long booking = placeOrder("3", "3001").getServiceBookingId();
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE);
        prefs.edit().putString("PushMsgkey7", "Your invoice is ready").putString("id7", String.valueOf(booking)).putString("type7", "invoicefeedback").commit();

        device.start(new Intent(app, IncomingMessageView.class).putExtra("notificationId", 7));
        // Starting IncomingMessageView leaves NotificationMsgDisplayActivity on top.
        NotificationMsgDisplayActivity shown = (NotificationMsgDisplayActivity) device.top();
        assertEquals("Your invoice is ready", this.<TextView>view(R.id.txt_message).getText().toString());
        assertTrue(shown.mMediaPlayer.isPlaying());

        assertEquals(MyOrderViewDetails.class, click(R.id.btn_ok).getClass());
        assertEquals(String.valueOf(booking), device.top().getIntent().getStringExtra("ordId"));
        // All three keys for id 7 must be gone after OK, and the activity preference must be
        // empty.
        assertFalse(prefs.contains("PushMsgkey7") || prefs.contains("id7") || prefs.contains("type7"));
        assertEquals("", prefs.getString("activity", ""));
    }

    @Test
    public void theSoundThatPlayedIsReleasedWhenTheMessageCloses() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        device.start(new Intent(RuntimeEnvironment.getApplication(), NotificationMsgDisplayActivity.class));
        MediaPlayer player = ((NotificationMsgDisplayActivity) device.top()).mMediaPlayer;
        // Two seconds pass, longer than the one-second sound, before the message is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(R.id.btn_ok);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
