/*
 * A Robolectric login test: an account created with no phone logs in with name and password and is
 * sent to the phone-binding screens. It binds a phone with an SMS code and only then reaches the
 * game through auto login. Each click that sends a request is followed by awaitRequest before the
 * next screen is opened.
 */
package com.calvalio.three_no_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.calvalio.account_login.AccountLoginActivity;
import com.calvalio.auto_login.AutoLoginActivity;
import com.calvalio.phone_login.LoginTestBase;
import com.calvalio.stub.paths.LoginPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreeNoTest extends LoginTestBase {

    @Test
    public void accountWithoutPhoneBindsOneBeforeEnteringTheGame() {
        // The third argument is the phone number; null creates the account without one, which
        // leads to the binding screens.
        LoginPaths.Account account = backend.addAccount("nophone", "Pass-123", null);
        startLogin("account");
        AccountLoginActivity login = open(AccountLoginActivity.class);
        type(login, "et_gsc_account", "nophone");
        type(login, "et_gsc_account_pwd", "Pass-123");
        click(login, "tv_gsc_account_login");
        awaitRequest("/api/external/login/v3");

        ThreeNoSelectActivity select = open(ThreeNoSelectActivity.class);
        click(select, "tv_gsc_through_safe_phone");
        ThreeNoPhoneActivity phone = open(ThreeNoPhoneActivity.class);
        type(phone, "et_gsc_three_phone", PHONE);
        String code = requestCode(phone, "tv_gsc_sms_get_three_code");
        // The code request for this screen is sent with the bind_tel type.
        assertEquals("bind_tel", server.last("/api/external/otp/send/v3").param("otp_type"));
        type(phone, "et_gsc_sms_three_code", code);
        click(phone, "tv_gsc_three_no_next");
        awaitRequest("/api/external/bind/tel/v3");
        // Waits until the backend's account record holds the new phone.
        await("bound", () -> PHONE.equals(account.mobile));

        ThreeNoSuccessActivity done = open(ThreeNoSuccessActivity.class);
        click(done, "tv_gsc_three_goto");
        open(AutoLoginActivity.class);
        Bundle game = awaitGameLogin();
        assertEquals("0", game.getString("code"));
        // The game is told of the login exactly once.
        assertEquals(1, loginResults.size());
    }
}
