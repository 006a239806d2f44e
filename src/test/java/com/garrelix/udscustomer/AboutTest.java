/*
 * A Robolectric UI test that signs in with a new mobile number, opens the business tile and then
 * the About Us help card, and checks each screen's toolbar heading and the URL its WebView last
 * loaded. The About Us URL is also fetched over the network and checked for its text, so that
 * address must be reachable when the test runs.
 */
package com.garrelix.udscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.garrelix.udscustomer.utils.Constants;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** J12: the business tile and the help cards open their page. */
public class AboutTest extends AppTest {

    private String heading() {
        return this.<TextView>view(R.id.toolbar_txt).getText().toString();
    }

    private String page() {
        return shadowOf((WebView) view(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void theBusinessTileAndTheHelpCardsOpenTheirPage() throws Exception {
        signIn(newMobile());
        skipSosPrompt();
        assertEquals(AboutActivity.class, click(R.id.business).getClass());
        assertEquals("Enquiry", heading());
        assertEquals("https://www.shop.example/AppDownload/B2Bform.html", page());
        // Going back and settling returns to the previous screen before the navigation menu is
        // used.
        device.top().onBackPressed();
        device.settle();

        menu(R.id.nav_help);
        click(R.id.click_aboutus);
        assertEquals("About Us", heading());
        assertEquals(Constants.CMSVIEW_PATH + "aboutus", page());
        try (InputStream in = new URL(page()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Trusted home services at your door."));
        }
    }
}
