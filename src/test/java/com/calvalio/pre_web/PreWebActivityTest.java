package com.calvalio.pre_web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.router.launcher.Router;
import com.calvalio.announcement.AnnouncementActivity;
import com.calvalio.stub.StubServer;
import com.calvalio.webcontainer.PayWebTestBase;
import com.calvalio.webcontainer.util.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PreWebActivityTest extends PayWebTestBase {

    @Test
    public void aPreCheckAnswerOpensItsPageWhichHandsOverToPhoneLogin() {
        // The server answers an SDK request (here the notices) with a pre-check page to show first.
        String check = server.url() + "/agreement/licence.html?check=phone";
        // The notices answer carries code 500081 and a dispatch_path; the SDK is expected to load
        // that URL in the pre-check page.
        server.on("/game-marketing/ac/notice/game/list", r -> StubServer.Response.json(
                "{\"code\":\"500081\",\"message\":\"check\",\"dispatch_path\":\"" + check + "\"}"));
        Router.getInstance().build("/gsc_announcement/AnnouncementActivity").navigation();
        open(AnnouncementActivity.class);
        PreWebActivity page = open(PreWebActivity.class);
        WebView web = page.findViewById(ResourceUtil.getId(page, "wv_gsc_pre"));
        assertEquals(check, shadowOf(web).getLastLoadedUrl());

        // The page is shown; a missing image on it (a 404 that is not the main frame) leaves it in place.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, check);
        // Every method of this proxy returns false, so isForMainFrame reads false; calling a
        // method with a non-boolean result would throw ClassCastException.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false); // isForMainFrame: false
        client.onReceivedHttpError(web, image, new WebResourceResponse("image/png", null, 404, "Not Found", null, null));
        // 100 ms of looper time lets any delayed reaction to the error run before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, web.getVisibility());

        // The page is done: the SDK goes on with the phone login.
        ((JsBridge) shadowOf(web).getJavascriptInterface("BiliJsObject")).finishWithResult();
        idle();
        assertTrue(page.isFinishing());
        // A one-element array lets the lambda hand out the intent it found, since a lambda can
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        await("the login screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertTrue(next[0].getComponent().getClassName(), next[0].getComponent().getClassName().contains("login"));

        // A load error just before the page is destroyed: its delayed error view must not crash the closed page.
        client.onReceivedError(web, -2, "net::ERR", check);
        destroy(page);
        // No assertion follows: the test passes if the delayed error work runs against the
        // destroyed page without throwing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
