/*
 * Checks the H5 cashier when the cloud-game flag is set in preferences: a pay call goes through
 * the minor pay check to the cashier activity, which creates the order and loads a cashier page
 * for it. The WebView client then takes over quickpay links: a WeChat app-pay link is consumed
 * without sending anything, and malformed Alipay links fail the order through the listener.
 * Closing the cashier and confirming in its dialog fails the order too, which the closed field
 * records.
 */
package com.calvalio.yyx_cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import com.calvalio.minor_anti_pay.MinorAntiPayActivity;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.webcontainer.PayWebTestBase;
import com.obratix.android.callbacklistener.ObraTixError;
import com.obratix.android.callbacklistener.OrderCallbackListener;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class YyxCashierH5Test extends PayWebTestBase {
    /**
     * The last error given to onFailed or onError; it is reset to null after each check so the
     * next assertion sees only a new error.
     */
    private ObraTixError closed;

    @Test
    public void inTheCloudTheCloudCashierTakesTheOrderAndOnlyCloudChannels() {
        // The cloud platform marks its environment for the SDK.
        app.getSharedPreferences("gsc_cloudgame", 0).edit().putBoolean("isCloudEnv", true).commit();
        GSCPubCommon.getInstance().pay(user.uid, "player", "Hero", "p1", 600, 60, "C1",
                "60 gems", "gems", "gem", "", "sign", new OrderCallbackListener() {
                    public void onSuccess(String outTradeNo, String bsTradeNo) {
                    }

                    public void onFailed(String outTradeNo, ObraTixError error) {
                        closed = error;
                    }

                    public void onError(String outTradeNo, ObraTixError error) {
                        closed = error;
                    }
                });
        // The pay check activity is opened before the cashier, in the order the pay flow starts
        // them.
        open(MinorAntiPayActivity.class);
        YyxCashierH5Activity cashier = open(YyxCashierH5Activity.class);
        // The order request carries the paying player's uid.
        assertEquals(user.uid, awaitRequest("/api/client/add.pay.order").param("uid"));
        WebView page = view(cashier, "wb_gsc_cashier_h5");
        await("cashier page", () -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("/pay/cashier?order_no="));

        // App pay through WeChat is no cloud channel: the link is swallowed, nothing is sent.
        WXAPIFactory.SENT.clear();
        // A true return from shouldOverrideUrlLoading means the WebView does not load the link
        // itself.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "http://quickpay_wechat/appid=wxstub&noncestr=n&partnerid=1&prepayid=p&sign=s&timestamp=1"));
        assertTrue(WXAPIFactory.SENT.isEmpty());
        // An Alipay link without a payload is refused to the game.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://quickpay_alipay/?"));
        assertEquals("支付宝交易失败", closed.getErrorMessage());
        closed = null;
        // So is one whose payload is no Base64 (here its padding is percent-encoded).
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://quickpay_alipay/?b3JkZXI%3D"));
        assertEquals("支付宝交易失败", closed.getErrorMessage());
        closed = null;

        // The player gives up: the game hears the payment closed.
        click(cashier, "iv_gs_cashier_h5_close");
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The cancel control's id is resolved from its resource name through ResourceUtil before
        // it is clicked.
        confirm.findViewById(com.calvalio.webcontainer.util.ResourceUtil.getId(cashier, "tv_gs_dialog_cancel_submit")).performClick();
        idle();
        assertNotNull(closed);
    }
}
