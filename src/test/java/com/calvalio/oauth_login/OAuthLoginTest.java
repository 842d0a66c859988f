/*
 * Logs in through the main app's authorization. The screen asks the main app with an
 * activity-for-result intent, and the test answers with a key. The screen then exchanges that key
 * with the server for an SDK login, which runs through the end of the chain to the game.
 */
package com.calvalio.oauth_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calvalio.phone_login.LoginTestBase;
import com.calvalio.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OAuthLoginTest extends LoginTestBase {

    @Test
    public void mainAppAuthorisationIsExchangedForAnSdkLogin() {
        startLogin("oauth");
        OAuthLoginActivity screen = open(OAuthLoginActivity.class);
        agree(screen, "tv_gsc_phone_terms");
        click(screen, "tv_gsc_auth");
        Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The same request can also be recorded among the application's started activities.
        Intent started = shadowOf(app).peekNextStartedActivity();
        // If it is there, it is removed, so the next open() does not take it for a new screen.
        if (started != null && started.filterEquals(ask)) {
            shadowOf(app).getNextStartedActivity();
        }
        assertTrue(ask.getAction().startsWith("tv.danmaku.bili.action."));

        // The main app answers with its key for the signed-in user.
        Intent answer = new Intent().putExtra("access_key", "main-app-key-1").putExtra("code", "main-app-key-1");
        // The answer is delivered to the screen as if the main app had returned it with RESULT_OK.
        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, answer);
        StubServer.Request exchange = awaitRequest("/api/external/token.exchange/v3");
        // The key from the main app's answer is forwarded as the access_key of the exchange.
        assertEquals("main-app-key-1", exchange.param("access_key"));

        Bundle game = awaitGameLogin();
        assertEquals("0", game.getString("code"));
    }
}
