/*
 * Drives phone registration end to end through the SDK's screens against the stub backend. It goes
 * from the account login screen to the registration form, where an SMS code is requested, then to
 * the code screen, whose submit calls the OTP login endpoint and finishes with a game login whose
 * data carries the new account's uid.
 */
package com.calvalio.phone_reg;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.calvalio.account_login.AccountLoginActivity;
import com.calvalio.phone_login.LoginTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends LoginTestBase {

    @Test
    public void registerByPhoneCreatesTheAccountAndLogsIn() {
        startLogin("account");
        AccountLoginActivity account = open(AccountLoginActivity.class);
        click(account, "tv_gsc_reg_account");
        RegPhoneActivity reg = open(RegPhoneActivity.class);
        type(reg, "et_gsc_reg_num", PHONE);
        agree(reg, "tv_gsc_reg_terms");
        String code = requestCode(reg, "tv_gsc_phone_reg_code");
        // Requesting the code creates no account; the account exists only after the code is
        // submitted, which the non-null check after the game login relies on.
        assertNull(backend.accountByMobile(PHONE));

        RegSmsCodeActivity sms = open(RegSmsCodeActivity.class);
        type(sms, "et_gsc_sms_reg_code", code);
        click(sms, "tv_gsc_sms_reg_submit");
        awaitRequest("/api/external/login/otp/v3");
        Bundle game = awaitGameLogin();
        assertNotNull(backend.accountByMobile(PHONE));
        assertTrue(game.getString("data").contains(backend.accountByMobile(PHONE).uid));
    }
}
