/*
 * Checks how the real-name web page's result, reported through the JavaScript interface object
 * registered on its WebView, picks the next screen when verification was opened from a payment.
 * Type 2 with a ban code opens the minor ban screen, type 0 goes on to the minor pay check
 * carrying the order, and type 1 closes the page and reports a cancelled payment to the game.
 */
package com.calvalio.realname_web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.base.router.launcher.Router;
import com.calvalio.account_protect.AccountTestBase;
import com.calvalio.base.model.OrderReqModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RealNameWebActivityTest extends AccountTestBase {

    @Test
    public void thePageResultLeadsToTheBanOrOnToThePayCheck() {
        OrderReqModel order = new OrderReqModel();
        order.setOrigin_uid(user.uid);
        order.setMoney(600);
        Router.getInstance().build("/gsc_realname_auth_web_library/RealNameWebActivity")
                .withParcelable("model", user).withParcelable("order", order).withString("key_from", "key_from_pay").navigation();
        RealNameWebActivity page = open(RealNameWebActivity.class);
        ShadowWebView web = shadowOf((WebView) view(page, "wv_gsc_realname"));
        // The loaded URL must carry the player's uid; it is also passed as the assertion message
        // so a failure prints it.
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().contains("uid=" + user.uid));

        // The page reports through the object it was given: a minor is banned ...
        RealNameJsBridge js = (RealNameJsBridge) web.getJavascriptInterface("BiliJsObject");
        js.finishWithResult("{\"type\":\"2\",\"code\":\"500051\",\"message\":\"未成年人当前时段无法进入游戏\"}");
        // Each result starts at most one activity, read in turn from the application's queue of
        // started intents.
        Intent ban = shadowOf(app).getNextStartedActivity();
        assertEquals("com.calvalio.minor_anti.MinorAntiActivity", ban.getComponent().getClassName());
        assertEquals("anti_ban", ban.getStringExtra("anti_type"));
        // ... and a verified adult goes on to the pay check with the order.
        js.finishWithResult("{\"type\":\"0\"}");
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals("com.calvalio.minor_anti_pay.MinorAntiPayActivity", pay.getComponent().getClassName());
        // The order handed over under key_req keeps the amount of 600 set above.
        assertEquals(600, ((OrderReqModel) pay.getParcelableExtra("key_req")).getMoney());
    }

    @Test
    public void cancellingFromThePayTellsTheGameThePayIsCancelled() {
        List<Bundle> pay = listen("key_pay");
        Router.getInstance().build("/gsc_realname_auth_web_library/RealNameWebActivity")
                .withParcelable("model", user).withParcelable("order", new OrderReqModel()).withString("key_from", "key_from_pay").navigation();
        RealNameWebActivity page = open(RealNameWebActivity.class);
        RealNameJsBridge js = (RealNameJsBridge) shadowOf((WebView) view(page, "wv_gsc_realname")).getJavascriptInterface("BiliJsObject");
        // From the pay path, type 1 finishes the page and one bundle with code 1000 reaches the
        // game's key_pay listener.
        js.finishWithResult("{\"type\":\"1\"}");
        assertTrue(page.isFinishing());
        assertEquals("1000", pay.get(0).getString("code"));
    }
}
