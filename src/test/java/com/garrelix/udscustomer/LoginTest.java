package com.garrelix.udscustomer;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.garrelix.udscustomer.utils.Constants;

import org.junit.Test;

/** J3: easy login by mobile number and OTP. */
public class LoginTest extends AppTest {

    @Test
    public void newCustomerSignsInWithTheOtpAndRegisters() {
        String mobile = newMobile();
        signIn(mobile);
        assertEquals(mobile, device.top().getSharedPreferences(Constants.PREF, Context.MODE_PRIVATE).getString("userMobile", ""));
    }
}
