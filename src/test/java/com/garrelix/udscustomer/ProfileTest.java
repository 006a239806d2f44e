/*
 * Checks the profile screen and the edit screen against the backend. The cases are the saved
 * details and address, updating name, email, password and a photo from the gallery or the camera,
 * deleting the photo, field validation, and the back key closing the side drawer. The photo tests
 * grant storage and camera permissions and answer the picker's request with a generated 40 x 30
 * picture. They then run the cropper through crop, which forwards its result to the edit screen.
 * Outcomes are read from the shared preferences under Constants.PREF and, for the photo, from the
 * server's image path.
 */
package com.garrelix.udscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.garrelix.udscustomer.utils.Constants;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import javax.imageio.ImageIO;

import udshost.Device;

/** J36: the profile; J37: editing it, with the photo. */
public class ProfileTest extends AppTest {

    @Test
    public void profileShowsTheCustomerAndTheSavedAddress() {
        String mobile = newMobile();
        signIn(mobile);
        // The address is saved by starting the save screen directly with the extras it reads, then
        // pressing save.
        device.start(new Intent(device.top(), SaveAddressActivity.class).putExtra("Address", "12 MG Road, Bengaluru 560001")
                .putExtra("AdressTitle", "12 MG Road").putExtra("city", "Bengaluru").putExtra("zipCode", "560001"));
        click(R.id.txt_save);
        // Two seconds of main-looper time pass after saving, so any delayed work the save queued
        // has run before the profile opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        device.settle();
        assertEquals(MyProfileActivity.class, menu(R.id.nav_edit_profile).getClass());
        assertEquals(" | Profile | Asha Rao | " + mobile + " | asha@example.com | Edit profile | Addresses | 12 MG Road Bengaluru 560001",
                Device.texts(view(R.id.drawer_layout)).replaceAll(" \\| Hi .*", ""));
    }

    @Test
    public void savesANewNameEmailPasswordAndAGalleryPhoto() throws Exception {
        signIn(newMobile());
        menu(R.id.nav_edit_profile);
        Activity edit = click(R.id.ll_edit_profile);
        type(R.id.ed_name_edit, "Asha Rani");
        type(R.id.ed_email_edit, "rani@example.com");
        type(R.id.ed_password_edit, "secret12");
        // The permissions are granted before the upload is tapped, so the picker flow is not held
        // up asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(R.id.tv_upload_pro);
        Device.dialog().findViewById(R.id.ll_takegallary).performClick();
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture(new File(edit.getCacheDir(), "pick.png")))));
        crop(edit);
        assertEquals(View.VISIBLE, view(R.id.img_delete).getVisibility());
        click(R.id.tv_update_edit);
        assertTrue(shown("Profile Updated Successfully"));
        SharedPreferences prefs = edit.getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE);
        assertEquals("Asha Rani rani@example.com secret12", prefs.getString("userName", "") + " " + prefs.getString("userEmail", "")
                + " " + prefs.getString("userPassword", ""));
        // The uploaded image is read back from the server; 30 by 30 from a 40 x 30 source shows
        // that the cropped square was what was sent.
        try (InputStream in = new URL(Constants.SERVER_IMAGEURL_PATH + prefs.getString("userProfileImage", "")).openStream()) {
            BufferedImage sent = ImageIO.read(in);
            assertEquals(30, sent.getWidth());
            assertEquals(30, sent.getHeight());
        }

        click(R.id.iv_back_header);
        assertTrue(Device.texts(view(R.id.llMyPro)).contains("Asha Rani | "));
        // The wait is for the 30-pixel-wide new photo, not for any drawable, since an earlier
        // image could already be shown.
        device.waitFor("the new photo", () -> this.<ImageView>view(R.id.cv_myprofile).getDrawable() != null
                && this.<ImageView>view(R.id.cv_myprofile).getDrawable().getIntrinsicWidth() == 30);
        // The image loader keeps it on disc under the MD5 name its configuration asks for.
        String url = Constants.SERVER_IMAGEURL_PATH + prefs.getString("userProfileImage", "");
        // The disc cache must hold the photo under the same MD5 name that Md5FileNameGenerator
        // gives for its URL.
        assertEquals(new Md5FileNameGenerator().generate(url), ImageLoader.getInstance().getDiscCache().get(url).getName());
    }

    @Test
    public void backClosesTheOpenDrawerAndStaysOnTheEditScreen() {
        signIn(newMobile());
        menu(R.id.nav_edit_profile);
        click(R.id.ll_edit_profile);
        view(R.id.ll_call_header).performClick();
        // After the header tap, slide lets the drawer animate before its state is read.
        DrawerLayout drawer = slide(view(R.id.drawer_layout));
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        device.top().onBackPressed();
        // Back closes the drawer but leaves the edit screen on top.
        assertFalse(slide(drawer).isDrawerOpen(Gravity.RIGHT));
        assertEquals(EditProfileActivity.class, device.settle().getClass());
    }

    /** The drawer slides over the frames the display draws. */
    private static DrawerLayout slide(DrawerLayout drawer) {
        // Ten frames of 50 ms, 500 ms in all, each followed by computeScroll so the drawer's
        // scroller advances as it would on a display.
        for (int frame = 0; frame < 10; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        return drawer;
    }

    @Test
    public void savesACameraPhotoThenDeletesIt() throws Exception {
        signIn(newMobile());
        menu(R.id.nav_edit_profile);
        Activity edit = click(R.id.ll_edit_profile);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(R.id.cv_editprofile);
        Device.dialog().findViewById(R.id.ll_takecamera).performClick();
        Intent camera = shadowOf(edit).getNextStartedActivityForResult().intent;
        // Nothing writes the camera's output here, so the picture is written to the output URI the
        // app put in the camera intent, and the result carries no data.
        picture(new File(camera.<Uri>getParcelableExtra("output").getPath()));
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        crop(edit);
        click(R.id.tv_update_edit);
        SharedPreferences prefs = edit.getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE);
        // A camera photo is stored under a name ending in .jpg.
        assertTrue(prefs.getString("userProfileImage", "").endsWith(".jpg"));

        click(R.id.img_delete);
        // After deletion the icon is INVISIBLE, and the update stores an empty image name; the
        // null default shows the key is present but empty.
        assertEquals(View.INVISIBLE, view(R.id.img_delete).getVisibility());
        click(R.id.tv_update_edit);
        assertEquals("", prefs.getString("userProfileImage", null));
    }

    @Test
    public void updateNeedsTheFieldsANameOfThreeLettersAndAGoodEmail() {
        signIn(newMobile());
        menu(R.id.nav_edit_profile);
        // Offline, the profile is not fetched and every field stays empty.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so it can be restored after the offline check.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        click(R.id.ll_edit_profile);
        click(R.id.tv_update_edit);
        assertTrue(shown("Please enter your all fields are mandatory"));
        shadowOf(network).setActiveNetworkInfo(online);
        // Back and reopen while online, so the fields are filled again and only the field changed
        // next fails validation.
        click(R.id.iv_back_header);
        click(R.id.ll_edit_profile);
        type(R.id.ed_name_edit, "Al");
        click(R.id.tv_update_edit);
        assertTrue(shown("User name should be minimum 3 characters"));
        type(R.id.ed_name_edit, "Alka");
        type(R.id.ed_email_edit, "alka@example");
        click(R.id.tv_update_edit);
        assertTrue(shown("Please enter your email address or mobile"));
    }

    /** The cropper crops the picture; its answer goes back to the screen as the host delivers it. */
    private void crop(Activity edit) {
        // The settled activity must be the cropper; once its image is shown, crop is pressed and
        // the cropper's code and intent answer the edit screen's pending request.
        Activity crop = device.settle();
        assertEquals(CropImageActivity.class, crop.getClass());
        device.waitFor("the picture to crop", () -> this.<ImageView>view(R.id.cropImageView).getDrawable() != null);
        click(R.id.btn_cropimage);
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        device.settle();
    }

    /** A 40 x 30 picture, as the gallery or the camera gives it. */
    private static File picture(File file) throws Exception {
        // The content is always a PNG, whatever name the file has.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /**
     * Substring search over all the texts of the top window.
     */
    private boolean shown(String text) {
        return Device.texts(device.top().getWindow().getDecorView()).contains(text);
    }
}
