/*
 * Covers signing in by mobile number and OTP. A new customer registers, a returning one on a
 * cleared install gets a new OTP and skips registration, and each check on the way shows its
 * message. The last test starts OTPActivity on preset preferences for a stored mobile and walks
 * its verify and resend buttons. The OTP is read from the last SMS the backend sent to that
 * mobile.
 */
package com.garrelix.udscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.garrelix.udscustomer.utils.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import udshost.Device;

/** J3: easy login by mobile number and OTP; J4: the OTP screen for the stored mobile. */
public class LoginTest extends AppTest {

    @Test
    public void newCustomerSignsInWithTheOtpAndRegisters() {
        String mobile = newMobile();
        signIn(mobile);
        assertEquals(mobile, prefs().getString("userMobile", ""));
        // Exactly one dashboard must sit on the activity stack after sign-in.
        assertEquals(1, device.stack.stream().filter(c -> c.get() instanceof DashBoardActivity).count());
    }

    @Test
    public void returningCustomerAsksForANewOtpAndGoesStraightToTheDashboard() {
        String mobile = newMobile();
        signIn(mobile);
        // commit writes the cleared preferences at once, so the launch below sees no stored user.
        prefs().edit().clear().commit(); // the app installed afresh on another phone
        assertEquals(EasyLogin.class, launchAndChooseCity().getClass());
        type(R.id.easy_login_mobile, mobile);
        click(R.id.easy_login_continue);
        click(R.id.easy_otp_resend);
        // The resend is asked for before the OTP is read, so the code read is the newest one sent.
        assertEquals("OTP sent successfully", toast());
        enterOtp(otp(mobile));
        assertEquals(DashBoardActivity.class, device.top().getClass());
        assertEquals("Asha Rao", prefs().getString("userName", ""));
    }

    @Test
    public void loginChecksShowTheirMessages() {
        launchAndChooseCity();
        click(R.id.easy_login_continue);
        assertEquals("Enter valid mobileNo", error(R.id.easy_login_mobile));
        type(R.id.easy_login_mobile, "98765");
        click(R.id.easy_login_continue);
        assertEquals("Enter valid mobileNo", error(R.id.easy_login_mobile));

        String mobile = newMobile();
        type(R.id.easy_login_mobile, mobile);
        click(R.id.easy_login_continue);
        click(R.id.easy_otp_verify);
        assertEquals("Please enter your otp verify code", error(R.id.easy_otp_code));
        String otp = otp(mobile);
        // Picks a six-digit code that differs from the real one: 111111 if the real code is
        // 000000, otherwise 000000.
        enterOtp(otp.equals("000000") ? "111111" : "000000");
        assertTrue(Device.texts(Device.dialog().getWindow().getDecorView()).contains("Invalid OTP"));
        Device.dialog().dismiss();

        enterOtp(otp);
        type(R.id.register_name, "Asha Rao");
        type(R.id.register_email, "asha@example.com");
        type(R.id.register_promo, "NOSUCHCODE");
        click(R.id.register_submit);
        // An unknown promo code stops registration with a dialog naming the code, and the screen
        // stays on EasyLogin.
        assertTrue(Device.texts(Device.dialog().getWindow().getDecorView()).contains("Invalid promo code NOSUCHCODE"));
        assertEquals(EasyLogin.class, device.top().getClass());
    }

    @Test
    public void otpScreenResendsAndVerifiesTheStoredMobile() {
        String mobile = newMobile();
        prefs().edit().putString("userMobile", mobile).putString("userId", "7").putString("status", "OK").commit();
        device.start(new Intent(RuntimeEnvironment.getApplication(), OTPActivity.class));
        click(R.id.tv_verity);
        assertTrue(screenText().contains("Please enter your otp verify code"));
        click(R.id.tv_received_otp);
        assertTrue(screenText().contains("OTP sent successfully"));
        String otp = otp(mobile);
        type(R.id.ed_otp, otp.equals("000000") ? "111111" : "000000");
        click(R.id.tv_verity);
        assertTrue(screenText().contains("Invalid Verification Code"));
        type(R.id.ed_otp, otp);
        click(R.id.tv_verity);
        assertTrue(screenText().contains("Otp Verfication successfully"));
        // Idling 3.5 seconds of main-looper time lets delayed work run before the next screen is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(EasyLogin.class, device.settle().getClass());
        // Joining the three values checks that all of them were removed, since any that remained
        // would make the string non-empty.
        assertEquals("", prefs().getString("userId", "") + prefs().getString("status", "") + prefs().getString("userMobile", ""));
    }

    private String otp(String mobile) {
        // The greedy .* removes everything up to the last ": ", which leaves the code at the end
        // of the SMS.
        return device.backend.lastSmsTo(mobile).replaceAll(".*: ", "");
    }

    private void enterOtp(String otp) {
        type(R.id.easy_otp_code, otp);
        click(R.id.easy_otp_verify);
    }

    private String screenText() {
        return Device.texts(device.top().getWindow().getDecorView());
    }

    /**
     * Opens the preference file the app uses, Constants.PREF in private mode.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE);
    }
}
