/*
 * Walks the cart through booking date to the order summary and checks what the summary does:
 * placing the order, coupons, photos of the job, the wallet and the alternative number. Most tests
 * start from cartToBookingDate and chooseSlots. The wallet test instead signs in, registers a
 * second customer with the first's referral code and builds each cart by hand. After the screens
 * act, the tests read app-wide state kept in Constants, such as the selected-service store and the
 * booking request.
 */
package com.garrelix.udscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrelix.udscustomer.utils.Constants;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Locale;

import javax.imageio.ImageIO;

import udshost.Device;

/** J19: the order summary, a coupon, placing the order and its confirmation. */
public class OrderSummaryTest extends AppTest {

    @Test
    public void placedOrderEmptiesTheCartAndIsInMyOrders() {
        cartToBookingDate();
        chooseSlots(1);
        // The summary opens on a device set to Arabic, whose digits its amounts are written in.
        Locale before = Locale.getDefault();
        // The default locale is changed only around opening the summary and is restored in
        // finally, so the rest of this test and later tests run in the previous locale even if the
        // assertion fails.
        Locale.setDefault(new Locale("ar", "EG"));
        try {
            assertEquals(OrderSummary.class, continueFromBookingDate().getClass());
        } finally {
            Locale.setDefault(before);
        }
        assertEquals(BookingConformation.class, click(R.id.continue_sub).getClass());
        // The confirmation text is "Booking No: " followed by the number; stripping the prefix
        // leaves the number, which must not be empty.
        String bookingNo = this.<TextView>view(R.id.conformation_booking_id).getText().toString().replace("Booking No: ", "");
        // A product count of zero shows that placing the order emptied the cart.
        assertEquals(0, Constants.dbSelectedService.getProductCount());
        menu(R.id.nav_my_order);
        assertTrue(device.describe(), Device.texts(device.top().getWindow().getDecorView()).contains("Home Cleaning"));
        assertFalse(bookingNo.isEmpty());
    }

    @Test
    public void couponIsAppliedOrRefusedWithTheServersMessageAndThePencilGoesBack() {
        cartToBookingDate();
        chooseSlots(1);
        assertEquals(OrderSummary.class, continueFromBookingDate().getClass());
        TextView breakup = view(R.id.cost_breakup);
        // The currency prefix is read from the app's Rs string, so the check follows that resource
        // rather than a fixed symbol.
        assertTrue(breakup.getText().toString(), breakup.getText().toString().startsWith("Service cost: " + device.top().getString(R.string.Rs) + "598"));
        type(R.id.coupon_code, "NOSUCH");
        click(R.id.apply_coupon);
        // An unknown code brings back the server's refusal as a toast, and the valid code after it
        // then adds the discount line to the breakup.
        assertEquals("Invalid coupon code NOSUCH", toast());
        type(R.id.coupon_code, "FIRST50");
        click(R.id.apply_coupon);
        assertEquals("Coupon FIRST50 applied. You save Rs 50", toast());
        assertTrue(breakup.getText().toString(), breakup.getText().toString().contains("Discount: " + device.top().getString(R.string.Rs) + "50"));
        ExpandableListView services = view(R.id.order_list);
        // The pencil on the first group row must lead back to the booking date screen.
        services.getChildAt(0).findViewById(R.id.edit_date).performClick();
        assertEquals(BookingDate.class, device.settle().getClass());
    }

    @Test
    public void upToTwoPhotosOfTheJobThenTheOrderIsPlaced() throws Exception {
        cartToBookingDate();
        chooseSlots(1);
        Activity summary = continueFromBookingDate();
        ExpandableListView services = view(R.id.order_list);
        // Each of the two rounds answers the pending gallery request with a fresh 40 x 30 PNG,
        // waits for the cropper to show it, presses crop, and feeds the cropper's result back to
        // the summary as the host would.
        for (int i = 0; i < 2; i++) {
            services.getChildAt(0).findViewById(R.id.image_select).performClick();
            File picture = new File(summary.getCacheDir(), "job" + i + ".png");
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
            // The started request's own intent is passed back so that the summary matches the
            // result to its request.
            shadowOf(summary).receiveResult(shadowOf(summary).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            Activity crop = device.settle();
            device.waitFor("the picture to crop", () -> this.<ImageView>view(R.id.cropImageView).getDrawable() != null);
            click(R.id.btn_cropimage);
            // The cropper's result code and intent are taken from the crop activity itself and
            // handed to the summary.
            shadowOf(summary).receiveResult(shadowOf(summary).getNextStartedActivityForResult().intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
            device.settle();
        }
        // Both photos must land on the first service of the booking request.
        assertEquals(2, Constants.bookingRequestObject.getServices().get(0).getBeforeServiceImages().size());
        // A cell recycled for the second photo previews that photo.
        this.<ExpandableListView>view(R.id.image_list).expandGroup(0);
        device.settle();
        GridView grid = view(R.id.image_view_layout);
        // The cell for position 0 is created fresh and then passed as the convert view for
        // position 1, so the adapter must reuse it; clicking it must preview the bitmap now in
        // that cell, the second photo.
        ImageView cell = (ImageView) grid.getAdapter().getView(0, null, grid);
        grid.getAdapter().getView(1, cell, grid).performClick();
        assertSame(((BitmapDrawable) cell.getDrawable()).getBitmap(), ((BitmapDrawable) ((ImageView) Device.dialog().findViewById(R.id.iv_preview_image)).getDrawable()).getBitmap());
        Device.dialog().findViewById(R.id.btnIvClose).performClick();
        services.getChildAt(0).findViewById(R.id.image_select).performClick();
        // A third pick is refused once two photos are held.
        assertEquals("Cannot add more than 2 image", toast());
        assertEquals(BookingConformation.class, click(R.id.continue_sub).getClass());
    }

    @Test
    public void theWalletPaysAPartAndTheAlternativeNumberIsOfferedNextTime() {
        signIn(newMobile());
        // The referral code is REF followed by the stored userId, or just REF if no userId is
        // stored.
        String code = "REF" + device.top().getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE).getString("userId", "");
        menu(R.id.nav_logout);
        register(newMobile(), code);
        // The dialog after registration may or may not appear, so it is skipped only when shown.
        if (Device.dialog() != null) Device.dialog().findViewById(R.id.skip).performClick();
        // The first order must show the 50 wallet line and an empty alternative number; the second
        // must show no wallet line and the number typed during the first order.
        for (int order = 0; order < 2; order++) {
            device.tapRow(view(R.id.card_recycler_view), 0);
            ExpandableListView groups = view(R.id.category_recycle);
            groups.performItemClick(groups.getChildAt(0), 0, 0);
            device.settle();
            this.<android.support.v7.widget.RecyclerView>view(R.id.increment_list).getChildAt(0).findViewById(R.id.add).performClick();
            addressToBookingDate();
            chooseSlots(1 + order);
            continueFromBookingDate();
            click(R.id.wallet_check);
            String breakup = this.<TextView>view(R.id.cost_breakup).getText().toString();
            // The message comes first, then the expected flag: the wallet line is expected only on
            // order 0.
            assertEquals(breakup, order == 0, breakup.contains("Wallet: " + device.top().getString(R.string.Rs) + "50"));
            assertEquals(order == 0 ? "" : "9876543210", this.<TextView>view(R.id.alternative_number).getText().toString());
            type(R.id.alternative_number, "9876543210");
            click(R.id.continue_sub);
            // Continue is pressed twice, on the summary and then on the screen it leads to, before
            // the loop builds the next order.
            click(R.id.continue_sub);
        }
    }
}
