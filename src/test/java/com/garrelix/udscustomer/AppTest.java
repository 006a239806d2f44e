package com.garrelix.udscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import udshost.Device;

/** Base of the job tests: the app runs on the device stand-in against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static long nextMobile = 9700000000L;
    protected Device device;

    @Before
    public void startDevice() {
        device = new Device();
    }

    /** A mobile number no earlier test has used. */
    protected static synchronized String newMobile() {
        return String.valueOf(nextMobile++);
    }

    /** Launches the app and chooses the first city, as a new user does; the login screen follows. */
    protected Activity launchAndChooseCity() {
        device.launch();
        device.tapRow((RecyclerView) Device.dialog().findViewById(R.id.list_city), 0);
        return device.top();
    }

    /** A new customer signs in by mobile number and the OTP the backend sent, and registers. */
    protected Activity signIn(String mobile) {
        assertEquals(EasyLogin.class, launchAndChooseCity().getClass());
        type(R.id.easy_login_mobile, mobile);
        click(R.id.easy_login_continue);
        type(R.id.easy_otp_code, device.backend.lastSmsTo(mobile).replaceAll(".*: ", ""));
        click(R.id.easy_otp_verify);
        type(R.id.register_name, "Asha Rao");
        type(R.id.register_email, "asha@example.com");
        click(R.id.register_submit);
        assertEquals(DashBoardActivity.class, device.top().getClass());
        return device.top();
    }

    protected <V extends View> V view(int id) {
        V v = device.top().findViewById(id);
        assertNotNull("no view " + device.top().getResources().getResourceEntryName(id) + " on " + device.top(), v);
        return v;
    }

    protected void type(int id, String text) {
        this.<TextView>view(id).setText(text);
    }

    protected Activity click(int id) {
        view(id).performClick();
        return device.settle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
