/*
 * Opens the captcha screen through the router and checks both the start-captcha request and the
 * challenge in the loaded page URL. It then finishes the page through its JavaScript bridge and
 * checks the result Bundle delivered under the listened key, as well as that the screen closes. At
 * the end, a load error reported just before destroy has its delayed work run against the closed
 * screen.
 */
package com.calvalio.captcha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.base.router.launcher.Router;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.phone_login.LoginTestBase;
import com.calvalio.stub.StubServer;
import com.calvalio.webcontainer.util.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CaptchaTest extends LoginTestBase {

    @Test
    public void captchaPageResultGoesToTheCallerWithTheStartedChallenge() {
        // Results for the "captcha_initiative" type arrive as Bundles under this callback key.
        List<Bundle> results = listen("cb_captcha_initiative");
        Router.getInstance().build("/gsc_captcha_library/CaptchaActivity")
                .withString("key_captcha_type", "captcha_initiative").navigation();
        CaptchaActivity screen = open(CaptchaActivity.class);
        StubServer.Request start = awaitRequest("/api/external/start_captcha/v3");
        // This captcha type starts a challenge with category "resetPwd".
        assertEquals("resetPwd", start.param("captcha_category"));
        WebView page = screen.findViewById(ResourceUtil.getId(screen, "wv_gsc_captcha"));
        await("captcha page", () -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("challenge="));

        // The bridge registered on the page is called directly, as the page's script would call
        // it.
        CaptchaWebBridge bridge = (CaptchaWebBridge) shadowOf(page).getJavascriptInterface("BiliJsObject");
        bridge.finishWithResult("{\"challenge\":\"c1\",\"validate\":\"v1\",\"seccode\":\"s1\"}");
        idle();
        CaptchaH5Model result = results.get(0).getParcelable("cb_captcha");
        assertEquals("v1", result.validate);
        // ctoken is the gt_user_id kept by the bridge from the started captcha.
        assertEquals(bridge.captchaRes.gt_user_id, result.ctoken);
        assertTrue(screen.isFinishing());

        // A load error just before the screen is destroyed: its delayed error view must not crash the closed screen.
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "net::ERR", shadowOf(page).getLastLoadedUrl());
        destroy(screen);
        // Running 100 ms of main-looper time runs the work onReceivedError posted, now after
        // destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
