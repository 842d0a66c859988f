package com.calvalio.webcontainer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.phone_login.LoginTestBase;
import com.calvalio.webcontainer.jsbridge.BridgeJavaScriptInterface;
import com.calvalio.webcontainer.jsbridge.BridgeTiny;
import com.calvalio.webcontainer.util.ResourceUtil;

import org.junit.Before;
import org.robolectric.shadows.ShadowWebView;

import java.util.function.BooleanSupplier;

/**
 * Shared set-up of the pay-web tests: the login tests' set-up, and a player logged in with phone and SMS code
 * through the SDK's login chain.
 */
public abstract class PayWebTestBase extends LoginTestBase {
    protected UserInfoModel user;

    @Before
    public void logInPlayer() {
        // Every test starts with a logged-in player, whose uid and access key the pages are
        // checked against.
        user = phoneLogin();
    }

    /** Lets the clock run on in steps of a second, giving the stand-in time to answer in between. */
    protected static void runClock(int seconds, BooleanSupplier until) {
        // At most `seconds` steps, stopping early once `until` holds. Each step moves the main
        // looper one second on, then gives real threads about 100 ms (5 × 20 ms) to answer.
        for (int i = 0; i < seconds && !until.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            for (int j = 0; j < 5; j++) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // The interrupt flag is set again so a caller can still see it.
                    Thread.currentThread().interrupt();
                }
                idle();
            }
        }
    }

    protected static <V extends View> V view(View root, String id) {
        // Ids are looked up by name at run time, so a wrong name only shows up here, as a failed
        // assertion naming the id.
        V v = root.findViewById(ResourceUtil.getId(root.getContext(), id));
        assertNotNull(id, v);
        return v;
    }

    /** What the page would do: call a native handler through the bridge object on the page. */
    protected static void callFromPage(WebView webView, String handler, String data, String callbackId) {
        ShadowWebView shadow = shadowOf(webView);
        BridgeJavaScriptInterface bridge = (BridgeJavaScriptInterface) shadow.getJavascriptInterface(BridgeTiny.JS_INTERFACE_NAME);
        assertNotNull("no bridge on the page", bridge);
        bridge.handler(handler, data, callbackId);
        // The answer is posted, so the looper is run before the page's script is read.
        idle();
    }

    /** The last script the bridge ran on the page (answers go back as scripts). */
    protected static String lastScript(WebView webView) {
        return shadowOf(webView).getLastEvaluatedJavascript();
    }
}
