/*
 * Starts ShowImage and SaveAddress directly with the extras they read, and checks what each one
 * shows.
 */
package com.garrelix.udscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import com.garrelix.udscustomer.utils.TouchImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J48 ShowImage and J49 SaveAddress, started with the extras they read. */
public class ShowImageTest extends AppTest {

    @Test
    public void theImageNamedIsShownFullScreen() {
        device.start(new Intent(RuntimeEnvironment.getApplication(), ShowImage.class).putExtra("image", "offer_first50.png"));
        TouchImageView image = view(R.id.image);
        // The drawable may arrive after the screen starts, so the test waits for it before
        // asserting.
        device.waitFor("the image", () -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
    }

    @Test
    public void theAddressIsShownAndSaveOpensTheAddressBook() {
        signIn(newMobile());
        device.start(new Intent(RuntimeEnvironment.getApplication(), SaveAddress.class).putExtra("text", "12 MG Road, Bengaluru"));
        assertEquals("12 MG Road, Bengaluru", this.<TextView>view(R.id.address1).getText().toString());
        // Save leads to the address list.
        assertEquals(SelectAddress.class, click(R.id.Save).getClass());
    }
}
