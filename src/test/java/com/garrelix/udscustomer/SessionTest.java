package com.garrelix.udscustomer;

import static com.garrelix.udscustomer.LoginTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;

import com.garrelix.udscustomer.utils.AuthToken;
import com.garrelix.udscustomer.utils.RetrofitAPI;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J5: logout from the drawer; J6: an expired session token. */
public class SessionTest extends AppTest {

    @Test
    public void logoutFromTheDrawerEndsTheSession() {
        signIn(newMobile());
        assertEquals(MyProfileActivity.class, drawer(R.id.nav_edit_profile).getClass());
        assertTrue(this.<NavigationView>view(R.id.nav_view).getMenu().findItem(R.id.nav_logout).isVisible());
        assertEquals(EasyLogin.class, drawer(R.id.nav_logout).getClass());
        assertEquals(1, device.stack.size());
        assertEquals("", prefs().getString("userId", "") + prefs().getString("status", "") + prefs().getString("userMobile", ""));

        // the dashboard opened again (as from a notification): a gated item asks to sign in
        assertEquals(DashBoardActivity.class, device.start(new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class)).getClass());
        assertEquals(EasyLogin.class, drawer(R.id.nav_wallet).getClass());
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheCustomerStaysSignedIn() {
        String mobile = newMobile();
        signIn(mobile);
        prefs().edit().clear().commit(); // a returning customer signs in again
        launchAndChooseCity();
        type(R.id.easy_login_mobile, mobile);
        click(R.id.easy_login_continue);
        device.backend.setTokenLifetime(0); // the session the OTP opens is already expired
        try {
            type(R.id.easy_otp_code, device.backend.lastSmsTo(mobile).replaceAll(".*: ", ""));
            assertEquals(DashBoardActivity.class, click(R.id.easy_otp_verify).getClass());
        } finally {
            device.backend.setTokenLifetime(3600000);
        }
        // the dashboard's calls, all built with the expired token, were refreshed one by one
        assertEquals(Wallet.class, drawer(R.id.nav_wallet).getClass());
        assertEquals(mobile, prefs().getString("userMobile", ""));
    }

    @Test
    public void aRefusedRefreshLogsOut() {
        String mobile = newMobile();
        launchAndChooseCity();
        type(R.id.easy_login_mobile, mobile);
        click(R.id.easy_login_continue);
        device.backend.setTokenLifetime(0); // expired at once, and past the time it could be refreshed
        device.backend.setRefreshLifetime(0);
        try {
            type(R.id.easy_otp_code, device.backend.lastSmsTo(mobile).replaceAll(".*: ", ""));
            click(R.id.easy_otp_verify);
        } finally {
            device.backend.setTokenLifetime(3600000);
            device.backend.setRefreshLifetime(86400000);
        }
        type(R.id.register_name, "Asha Rao");
        type(R.id.register_email, "asha@example.com");
        assertEquals(EasyLogin.class, click(R.id.register_submit).getClass());
        assertEquals("1", prefs().getString("userId", ""));
    }

    @Test
    public void aSessionTheServerRefusesLogsOut() throws Exception {
        signIn(newMobile());
        AuthToken.saveLoginTokenRequest(prefs(), "ended"); // a session the server no longer knows
        assertEquals(EasyLogin.class, drawer(R.id.nav_wallet).getClass());
        assertEquals("1", prefs().getString("userId", ""));
        assertEquals("", prefs().getString("status", "") + prefs().getString("userMobile", ""));
        // the call itself gets the refusal, with its body
        assertEquals("{\"status\":\"false\"}", RetrofitAPI.Factory.getInstance(device.top())
                .getWallet(AuthToken.getAllHeader(prefs()), "[]").execute().errorBody().string());
    }

    /** Taps a drawer item of the screen on top. */
    private Activity drawer(int item) {
        this.<NavigationView>view(R.id.nav_view).getMenu().performIdentifierAction(item, 0);
        return device.settle();
    }
}
