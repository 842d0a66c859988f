/*
 * Runs third-party web login through phone binding. The redirect carrying the token is fed
 * straight to the WebView's client, and the token reaches the login request as id_token. The bind
 * screens take a phone number and the SMS code the backend sent. Afterward the backend account for
 * that phone carries the open id, and the game gets a login result with the account's uid.
 */
package com.calvalio.apple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.webkit.WebView;

import com.calvalio.phone_login.LoginTestBase;
import com.calvalio.stub.paths.LoginPaths;
import com.calvalio.webcontainer.util.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppleLoginTest extends LoginTestBase {

    @Test
    public void appleUserWithoutPhoneBindsOneAndLogsIn() {
        startLogin("apple");
        AppleLoginWebActivity web = open(AppleLoginWebActivity.class);
        awaitRequest("/api/external/third.config/v3");
        // The page's client is used only after the config request, so the page has been set up to
        // handle the redirect.
        WebView page = web.findViewById(ResourceUtil.getId(web, "wv_gsc_apple_login"));
        // Apple sends the browser back to the redirect address with the token.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, server.url() + "/apple/redirect#code=apple-user-7");

        open(AppleLoginActivity.class);
        // The value after "#code=" in the redirect is forwarded unchanged as id_token.
        assertEquals("apple-user-7", awaitRequest("/api/external/third/login/v3").param("id_token"));
        AppleBindActivity bind = open(AppleBindActivity.class);
        // The open id travels with userInfo into the bind screen and is later sent as open_id.
        assertEquals("apple-user-7", bind.userInfo.openId);
        type(bind, "et_gsc_apple_phone", PHONE);
        agree(bind, "tv_gsc_apple_terms");
        // requestCode accepts the terms, taps the code button and returns the code the backend
        // sent, which is then typed on the next screen.
        String code = requestCode(bind, "tv_gsc_apple_code");

        AppleSMSCodeActivity sms = open(AppleSMSCodeActivity.class);
        type(sms, "et_gsc_apple_sms_code", code);
        click(sms, "tv_gsc_apple_bind_submit");
        assertEquals("apple-user-7", awaitRequest("/api/external/third/login/mobile/bind/v3").param("open_id"));
        // The account is looked up by phone because the bind either created it or linked an
        // existing one.
        LoginPaths.Account account = backend.accountByMobile(PHONE);
        assertEquals("apple-user-7", account.appleOpenId);

        AppleBindSuccessActivity done = open(AppleBindSuccessActivity.class);
        click(done, "tv_gs_apple_bind_success_known");
        Bundle game = awaitGameLogin();
        assertTrue(game.getString("data").contains(account.uid));
    }
}
