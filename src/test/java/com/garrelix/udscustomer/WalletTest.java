/*
 * Checks the wallet screen opened from the navigation menu. A new customer's wallet is empty; a
 * customer who registers with another's code has a referral credit of 50 and one history row; with
 * the backend stopped the screen shows an error dialog. The referral code is built from the user
 * id the sign-in keeps in shared preferences.
 */
package com.garrelix.udscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garrelix.udscustomer.utils.Constants;

import org.junit.Test;

import udshost.Device;

/** J39: the wallet's balance and credit history. */
public class WalletTest extends AppTest {

    @Test
    public void walletIsEmptyThenHoldsTheBonusOfAFriendsPromoCode() {
        signIn(newMobile());
        // The code is REF followed by the signed-in user's id.
        String code = "REF" + device.top().getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE).getString("userId", "");
        assertEquals(Wallet.class, menu(R.id.nav_wallet).getClass());
        assertEquals("0.0", this.<TextView>view(R.id.wallet_amount_placeholder).getText().toString());
        assertEquals("No Credit History", this.<TextView>view(R.id.empty_message).getText().toString());

        menu(R.id.nav_logout);
        // The new customer registers with the first one's code, and it is this new customer's
        // wallet, opened next, that holds the bonus.
        register(newMobile(), code);
        menu(R.id.nav_wallet);
        assertEquals("50.0", this.<TextView>view(R.id.wallet_amount_placeholder).getText().toString());
        assertEquals(View.GONE, view(R.id.empty_message).getVisibility());
        ListView history = view(R.id.wallet_history);
        assertEquals(1, history.getCount());
        // The history row's texts start with the Credit type, the rupee amount 50.0 and the
        // Referral source, followed by a reference starting with #.
        assertTrue(Device.texts(history.getChildAt(0)).startsWith(" | Credit | " + device.top().getString(R.string.Rs) + "50.0 | Referral | #"));
    }

    @Test
    public void withoutANetworkTheWalletSaysSo() {
        signIn(newMobile());
        // With the backend stopped, opening the wallet must end in the Server not available
        // dialog.
        device.backend.stop(); // the network is gone
        menu(R.id.nav_wallet);
        assertEquals("Server not available", dialogText());
    }
}
