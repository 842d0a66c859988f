/*
 * Tests the web container that a game opens as a dialog fragment, and the JavaScript bridge
 * through which its page calls native handlers. openContainer opens a page through the public API,
 * records every close bundle in closed and returns the fragment found by its tag; answer reads the
 * last script sent back to the page and unwraps the reply for one callback id. Tests fire
 * onPageFinished themselves so the bridge script is injected, then call handlers with callFromPage
 * or directly on the bridge interface and check the reply's status or data. Further checks cover
 * reflective calls limited to named methods, closing with or without data, route opening and JSON
 * escaping of the role name.
 */
package com.calvalio.webcontainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.calvalio.base.model.UpDataModel;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.webcontainer.bridgehandler.ReflectMethodBridgeHandler;
import com.calvalio.webcontainer.jsbridge.BridgeJavaScriptInterface;
import com.calvalio.webcontainer.jsbridge.BridgeTiny;
import com.calvalio.webcontainer.jsbridge.JSBridge;
import com.obratix.android.callbacklistener.CallbackListener;
import com.obratix.android.callbacklistener.ObraTixError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebContainerTest extends PayWebTestBase {

    /**
     * Each bundle passed to the container's onSuccess, one per close and in order; the tests count
     * it to see the container closed once per page.
     */
    private final List<Bundle> closed = new ArrayList<>();

    /** The game opens a page in the web container; it comes up as a dialog over the game. */
    private WebContainerFragment openContainer(String path) {
        GSCPubCommon.getInstance().openWebContainer(game, server.url() + path, true, null, true, new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                closed.add(bundle);
            }

            @Override
            public void onFailed(ObraTixError error) {
            }

            @Override
            public void onError(ObraTixError error) {
            }
        });
        idle();
        // Once queued work has run, the fragment is looked up under the tag WebContainerFragment;
        // the assertion fails the test if the container did not open.
        WebContainerFragment container = (WebContainerFragment) game.getFragmentManager().findFragmentByTag("WebContainerFragment");
        assertNotNull("the container did not open", container);
        return container;
    }

    /**
     * The last script is expected to be a call wrapping a JSON string literal, so the text between
     * the first '(' and the last ')' is that literal. Wrapping it as the value of m lets
     * JSONObject unescape it, and the result is parsed as the response, whose responseId must
     * equal callbackId. responseData is itself a JSON string and is parsed once more into the
     * object returned.
     */
    private static JSONObject answer(WebView page, String callbackId) throws Exception {
        String script = lastScript(page);
        assertNotNull("nothing went back to the page", script);
        String json = script.substring(script.indexOf('(') + 1, script.lastIndexOf(')'));
        JSONObject response = new JSONObject(new JSONObject("{\"m\":" + json + "}").getString("m"));
        assertEquals(callbackId, response.getString("responseId"));
        return new JSONObject(response.getString("responseData"));
    }

    @Test
    public void pageReachesTheNativeHandlersThroughTheBridge() throws Exception {
        WebContainerFragment container = openContainer("/agreement/licence.html?page=help");
        WebView page = container.webView.getWebView();
        String url = shadowOf(page).getLastLoadedUrl();
        // The page gets the player's uid and key with the SDK's other parameters.
        assertTrue(url, url.startsWith(server.url() + "/agreement/licence.html?page=help")
                && url.contains("&uid=" + user.uid + "&") && url.contains("&access_key=" + user.access_key + "&"));
        // The page has loaded: the bridge script goes in before anything is answered.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        idle();
        assertTrue(lastScript(page).contains("window.JSBridge"));

        // A toast without text is refused.
        callFromPage(page, "toast", "{}", "cb0");
        assertEquals("1", answer(page, "cb0").getString("status"));
        // No toast was shown at all, so getLatestToast is null; in these replies status 1 means
        // refused and 0 means done.
        assertNull(ShadowToast.getLatestToast());
        callFromPage(page, "toast", "{\"message\":\"saved\"}", "cb1");
        assertEquals("saved", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals("0", answer(page, "cb1").getString("status"));

        callFromPage(page, "getGameInfo", "", "cb2");
        assertEquals(UpDataModel.getApp_id(), answer(page, "cb2").getString("appid"));
        callFromPage(page, "getUserInfo", "", "cb3");
        assertEquals(user.uid, answer(page, "cb3").getString("uid"));
        callFromPage(page, "getDeviceInfo", "", "cb4");
        assertEquals("Android", answer(page, "cb4").getString("os_name"));

        // kvWrite's reply is not checked; the value it stores is read back by kvRead under the
        // same key.
        callFromPage(page, "kvWrite", "{\"key\":\"level\",\"value\":\"7\"}", "cb5");
        callFromPage(page, "kvRead", "{\"key\":\"level\"}", "cb6");
        assertEquals("7", answer(page, "cb6").getString("value"));
    }

    @Test
    public void pageCallsTheStaticMethodsThatTheHostNamed() throws Exception {
        // Only these three Class#method names may be called, each a fully qualified class, '#',
        // and a static method name.
        ReflectMethodBridgeHandler handler = new ReflectMethodBridgeHandler(
                new HashSet<>(Arrays.asList("java.lang.Integer#toHexString", "java.lang.System#gc", "java.lang.Character#toString")));
        JSBridge.INSTANCE.registerRefMethodHandler(handler);
        try {
            WebView page = openContainer("/agreement/licence.html").webView.getWebView();
            shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
            BridgeJavaScriptInterface bridge = (BridgeJavaScriptInterface) shadowOf(page).getJavascriptInterface(BridgeTiny.JS_INTERFACE_NAME);
            // Arguments come as a value and its type: 255 as int makes toHexString return ff,
            // which the reply carries under msg.
            bridge.handlerMethod("toHexString", "java.lang.Integer", "cb1", new String[]{"255", "int"});
            idle();
            assertEquals("ff", answer(page, "cb1").getString("msg"));
            // No arguments and no result.
            bridge.handlerMethod("gc", "java.lang.System", "cb2", null);
            idle();
            assertEquals("0", answer(page, "cb2").getString("status"));
            // A method that the host did not name is not called: the last answer is still cb2's.
            bridge.handlerMethod("toBinaryString", "java.lang.Integer", "cb3", new String[]{"5", "int"});
            idle();
            answer(page, "cb2");
            // A char goes to the method as a char, and a result with a quote comes back as valid JSON.
            bridge.handlerMethod("toString", "java.lang.Character", "cb4", new String[]{"a", "char"});
            idle();
            assertEquals("a", answer(page, "cb4").getString("msg"));
            // A lone double quote as a char must be escaped in the reply, or answer could not
            // parse it.
            bridge.handlerMethod("toString", "java.lang.Character", "cb5", new String[]{"\"", "char"});
            idle();
            assertEquals("\"", answer(page, "cb5").getString("msg"));
        } finally {
            // The handler is registered on the shared JSBridge singleton, so it is removed in
            // finally to keep later tests from seeing it.
            JSBridge.INSTANCE.getReflectMethodHandlers().remove(handler);
        }
    }

    @Test
    public void pageClosesTheContainerWithItsResult() {
        WebContainerFragment container = openContainer("/agreement/licence.html");
        // The page's direct call on the bridge object.
        ((BridgeJavaScriptInterface) shadowOf(container.webView.getWebView())
                .getJavascriptInterface(BridgeTiny.JS_INTERFACE_NAME)).finishWithJson("{\"score\":3}");
        idle();
        // finishWithJson closes the container once and passes the JSON unchanged under data.
        assertEquals(1, closed.size());
        assertEquals("{\"score\":3}", closed.get(0).getString("data"));
        assertFalse(container.isAdded());

        // "cancel" closes without data.
        container = openContainer("/agreement/licence.html");
        callFromPage(container.webView.getWebView(), "cancel", "", "cb1");
        assertEquals(2, closed.size());
        assertFalse(closed.get(1).containsKey("data"));
        assertFalse(container.isAdded());

        container = openContainer("/agreement/licence.html");
        // confirm also closes; only the count and the removal of the fragment are checked, not the
        // data.
        callFromPage(container.webView.getWebView(), "confirm", "", "cb1");
        assertEquals(3, closed.size());
        assertFalse(container.isAdded());
    }

    @Test
    public void pageOpensSdkRoutesAndReportsEvents() throws Exception {
        WebView page = openContainer("/agreement/licence.html").webView.getWebView();
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        // openUri takes the SDK's own portal routes: here a second page in the web container.
        String other = server.url() + "/agreement/privacy.html";
        // The uri is built with JSONObject.put so the URL inside is escaped as JSON; the portal
        // route starts a WebContainerActivity with that URL as its url extra, and the openUri
        // reply is not checked.
        callFromPage(page, "openUri", new JSONObject().put("uri", "zallatix://portal/common/web?url=" + other).toString(), "cb1");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the route opened nothing", started);
        assertEquals(WebContainerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(other, started.getStringExtra("url"));

        // native_scheme opens an SDK screen by its route path.
        callFromPage(page, "native_scheme", "\"/gsc_paid_library/PaidActivity\"", "cb4");
        assertEquals("0", answer(page, "cb4").getString("status"));
        assertEquals("com.calvalio.paid.PaidActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        callFromPage(page, "report_event", "{\"page_name\":\"help\",\"event_id\":\"open\",\"model_name\":\"web\","
                + "\"log_level\":\"1\",\"extra\":{\"from\":\"game\"}}", "cb2");
        assertEquals("0", answer(page, "cb2").getString("status"));
        // A redirect without a target is refused.
        callFromPage(page, "common_redirect", "{}", "cb3");
        assertEquals("1", answer(page, "cb3").getString("status"));
    }

    @Test
    public void aRoleNameWithQuotesReachesThePageIntact() throws Exception {
        // The static role is saved and restored in finally so the quotes and backslash set here do
        // not leak into other tests.
        String role = UpDataModel.role;
        UpDataModel.role = "Tom \"the\" \\ one";
        try {
            // Both user info sources must build JSON that parses back to exactly the same role,
            // which needs the quotes and the backslash escaped.
            assertEquals(UpDataModel.role, new JSONObject(BusinessInfoInternal.getUserInfo()).getString("role_name"));
            assertEquals(UpDataModel.role, new JSONObject(new BusinessInfoImpl().getUserInfo()).getString("role_name"));
        } finally {
            UpDataModel.role = role;
        }
    }
}
