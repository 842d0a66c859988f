/*
 * Robolectric tests of the H5 cashier. pay places an order, MinorAntiPayActivity and
 * CashierH5Activity open, and the cashier loads its page; tests then act as that page by calling
 * the WebViewClient's shouldOverrideUrlLoading with quickpay pseudo URLs or by calling its
 * JavaScript interface. result stores the outcome the game sees in paid or refused, and tests wait
 * on those fields. They cover an unpaid, a malformed and a processing-then-paid Alipay payment,
 * payV2 pricing, order resume, WeChat with polling on return, the refund limit screen and the
 * PayPal verify queue.
 */
package com.calvalio.cashier_h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.Base64;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.limit_pay.LimitPayActivity;
import com.calvalio.minor_anti_pay.MinorAntiPayActivity;
import com.calvalio.cashier_h5.manager.PaypalVerifyManager;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.pub.SdkManager;
import com.obratix.android.model.PaypalOrderInfo;
import com.calvalio.stub.StubServer;
import com.calvalio.stub.paths.PayPaths;
import com.calvalio.webcontainer.PayWebTestBase;
import com.obratix.android.callbacklistener.CallbackListener;
import com.obratix.android.callbacklistener.ObraTixError;
import com.obratix.android.callbacklistener.OrderCallbackListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class CashierH5Test extends PayWebTestBase {
    /**
     * The bs trade number from onSuccess; null until a payment succeeds.
     */
    private String paid;
    /**
     * The error from onFailed or onError; tests await it as the end of a failed payment.
     */
    private ObraTixError refused;

    @After
    public void unpaidAgain() {
        // PayTask's status is static, so it is set back after each test;
        // anOrderPaidWhileTheCashierPollsIsReportedPaid changes it to 8000.
        PayTask.setResultStatus("6001");
    }

    private final OrderCallbackListener result = new OrderCallbackListener() {
        @Override
        public void onSuccess(String outTradeNo, String bsTradeNo) {
            paid = bsTradeNo;
        }

        @Override
        public void onFailed(String outTradeNo, ObraTixError error) {
            refused = error;
        }

        @Override
        public void onError(String outTradeNo, ObraTixError error) {
            refused = error;
        }
    };

    /** The game pays 6 yuan; the cashier page shows once the order is placed. */
    private WebView payAndShowCashier(String outTradeNo) {
        // The server's order number shows up in the cashier URL as order_no, and the tests read it
        // from there.
        GSCPubCommon.getInstance().pay(user.uid, "player", "Hero", "p1", 600, 60, outTradeNo,
                "60 gems", "gems", "gem", "", "sign", result);
        // The minor check screen starts first, then the cashier; open takes each started activity
        // in turn.
        open(MinorAntiPayActivity.class);
        CashierH5Activity cashier = open(CashierH5Activity.class);
        // The page loads only after the order request, so the two are awaited in this order.
        awaitRequest("/api/client/add.pay.order");
        await("cashier page", () -> shadowOf(cashier.webView).getLastLoadedUrl() != null);
        return cashier.webView;
    }

    /** What the cashier page does when the player picks a channel: it navigates to its pseudo URL. */
    private static boolean pick(WebView page, String url) {
        // true means the client handled the URL instead of loading it; idle then runs what it
        // posted to the main looper.
        boolean taken = shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
        idle();
        return taken;
    }

    @Test
    public void anAlipayOrderLeftUnpaidClosesThePayment() {
        WebView page = payAndShowCashier("T1");
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.contains("/pay/cashier?order_no=") && url.contains("&accessKey=" + user.access_key));
        String orderNo = android.net.Uri.parse(url).getQueryParameter("order_no");
        String alipayOrder = "out_trade_no=" + orderNo + "&total_amount=600";
        // The order string goes Base64 encoded with NO_WRAP into the query; PayTask must receive
        // it decoded and unchanged, as lastOrderInfo shows.
        assertTrue(pick(page, "http://quickpay_alipay/?" + Base64.encodeToString(alipayOrder.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));
        await("payment result", () -> refused != null);
        assertEquals(alipayOrder, PayTask.lastOrderInfo);
        // The player left Alipay without paying: the SDK cancels the order, which the server closes.
        StubServer.Request cancel = server.last("/api/client/query_pay_order");
        // user_cancel=1 on the query is what the server takes as the cancel before closing the
        // order.
        assertEquals("1", cancel.param("user_cancel"));
        assertEquals(PayPaths.CLOSED, PayPaths.ORDERS.get(orderNo).status);
        assertNull(paid);
    }

    @Test
    public void anAlipayLinkWhosePayloadIsNoBase64FailsThePayment() {
        // The payload's padding is percent-encoded, which Base64 does not read.
        assertTrue(pick(payAndShowCashier("T7"), "http://quickpay_alipay/?b3JkZXI%3D"));
        await("payment result", () -> refused != null);
        // An undecodable payload fails the payment with the Alipay failure message, and nothing
        // counts as paid.
        assertEquals("支付宝交易失败", refused.getErrorMessage());
        assertNull(paid);
    }

    @Test
    public void payV2OpensTheCashierForItsProductAtTheProductsPrice() {
        GSCPubCommon.getInstance().payV2(user.uid, "player", "Hero", "gems", "gems300", result);
        open(MinorAntiPayActivity.class);
        CashierH5Activity cashier = open(CashierH5Activity.class);
        assertEquals("gems300", awaitRequest("/api/client/add.pay.order").param("product_id"));
        await("cashier page", () -> shadowOf(cashier.webView).getLastLoadedUrl() != null);
        String url = shadowOf(cashier.webView).getLastLoadedUrl();
        // payV2 sends only the product id; the price comes from the product, 3000 in the money
        // parameter.
        assertTrue(url, url.contains("/pay/cashier?order_no=") && url.contains("&money=3000"));
        assertNull(refused);
    }

    @Test
    public void getOrderResumeAfterAPayAnswersThatOrder() {
        String orderNo = android.net.Uri.parse(shadowOf(payAndShowCashier("T6")).getLastLoadedUrl()).getQueryParameter("order_no");
        String[] resumed = new String[1];
        // Query period "1" right after a pay must return that order, its server number next to
        // out_trade_no T6.
        GSCPubCommon.getInstance().getOrderResume("1", "", new CallbackListener() {
            public void onSuccess(Bundle data) {
                resumed[0] = data.getString("result");
            }

            public void onFailed(ObraTixError error) {
                resumed[0] = "failed " + error.getErrorCode();
            }

            public void onError(ObraTixError error) {
                resumed[0] = "error " + error.getErrorCode();
            }
        });
        await("order resume", () -> resumed[0] != null);
        assertTrue(resumed[0], resumed[0].contains("\"order_no\":\"" + orderNo + "\",\"out_trade_no\":\"T6\""));
        assertEquals("1", server.last("/api/client/v2/purchase/resume").param("query_period"));
    }

    @Test
    public void anOrderPaidWhileTheCashierPollsIsReportedPaid() {
        WebView page = payAndShowCashier("T2");
        String orderNo = android.net.Uri.parse(shadowOf(page).getLastLoadedUrl()).getQueryParameter("order_no");
        // Alipay answers "processing"; meanwhile the server got the money.
        PayTask.setResultStatus("8000");
        PayPaths.markPaid(orderNo);
        // The payload is no real order; the outcome rests on the processing status and the
        // server's paid state.
        pick(page, "http://quickpay_alipay/?" + Base64.encodeToString("order".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        await("payment result", () -> paid != null || refused != null);
        assertNull(refused);
        // paid holds the bs trade number, which is the server's order number.
        assertEquals(orderNo, paid);
    }

    @Test
    public void wechatPayGoesToTheInstalledAppAndPollsTheOrderOnReturn() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = WXAPIFactory.WECHAT_PACKAGE;
        // With WeChat installed the cashier URL carries isSupportWechat=true.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        WebView page = payAndShowCashier("T3");
        CashierH5Activity cashier = (CashierH5Activity) page.getContext();
        String orderNo = android.net.Uri.parse(shadowOf(page).getLastLoadedUrl()).getQueryParameter("order_no");
        // The page reports WeChat support since the app is there.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("isSupportWechat=true"));
        WXAPIFactory.SENT.clear();
        // The pay fields arrive as key=value pairs in the pseudo URL; the request sent must hold
        // that prepay id and the package value Sign=WXPay.
        assertTrue(pick(page, "http://quickpay_wechat/appid=wxstub&noncestr=n1&partnerid=1900000109&prepayid=wx" + orderNo
                + "&sign=s1&timestamp=1700000000"));
        PayReq req = (PayReq) WXAPIFactory.SENT.get(0);
        assertEquals("wx" + orderNo, req.prepayId);
        assertEquals("Sign=WXPay", req.packageValue);

        // Back from WeChat without paying: the order is polled until the retries run out.
        cashier.weixinAppLaunched = true;
        cashier.onResume();
        // runClock moves time on, bounded by 40, until refused is set; the count below shows the
        // order was queried more than once.
        runClock(40, () -> refused != null);
        assertNotNull(refused);
        assertNull(paid);
        assertTrue(server.requests().stream().filter(r -> r.path.endsWith("/query_pay_order")).count() > 1);
    }

    @Test
    public void aRefundedPlayerIsSentToThePayLimitScreen() {
        // The order call answers code -410 with an HTML message; the limit screen must show it
        // without the tags.
        server.on("/api/client/add.pay.order", r -> StubServer.Response.json(
                "{\"code\":\"-410\",\"message\":\"<b>Refunds</b> stop payments\"}"));
        GSCPubCommon.getInstance().pay(user.uid, "player", "Hero", "p1", 600, 60, "T4",
                "60 gems", "gems", "gem", "", "sign", result);
        open(MinorAntiPayActivity.class);
        open(CashierH5Activity.class);
        LimitPayActivity limit = open(LimitPayActivity.class);
        assertEquals("Refunds stop payments", ((android.widget.TextView) view(limit, "tv_gsc_limit_pay")).getText().toString());
        // Back does nothing; the button closes the payment.
        limit.onBackPressed();
        // Back leaves the payment open, so no error yet; only the submit button reports it.
        assertNull(refused);
        click(limit, "tv_gsc_limit_pay_submit");
        assertNotNull(refused);
    }

    @Test
    public void anUnpaidPaypalOrderStaysQueuedUntilALaterStartFindsItPaid() throws Exception {
        SdkManager.getInstance().initSdk(game);
        // The pay hosts of the cashier's data centre (from the config): the stand-in's address with its
        // port, then the bare host that the cashier page's address gives.
        GSCBaseConfig.getInstance().applyIdcPayHosts(server.url().substring("http://".length()) + ",127.0.0.1", "", "");
        WebView page = payAndShowCashier("T5");
        String orderNo = android.net.Uri.parse(shadowOf(page).getLastLoadedUrl()).getQueryParameter("order_no");
        // The PayPal page hands its result to the cashier's "android" object.
        Object android = shadowOf(page).getJavascriptInterface("android");
        Method finish = android.getClass().getMethod("finishWithResult", String.class);
        finish.setAccessible(true);
        // The result carries the PayPal id and the server order number; it leads to a
        // paypal_verify call with payment_id PAYID-7.
        finish.invoke(android, "{\"type\":\"1\",\"state\":\"1\",\"data\":{\"orderId\":\"PAYID-7\",\"rechargeOrderNo\":\""
                + orderNo + "\"}}");
        await("payment result", () -> refused != null);
        assertEquals("PAYID-7", server.last("/api/client/paypal_verify").param("payment_id"));
        // PayPal has not confirmed it yet: the order is kept, also on disk.
        PaypalOrderInfo pending = new PaypalOrderInfo(orderNo, "PAYID-7");
        // contains compares by equals, so a new PaypalOrderInfo with the same two numbers matches
        // the queued one; a fresh manager reads the stored queue.
        assertTrue(new PaypalVerifyManager(app).pending.contains(pending));

        // At a later start the order has been paid: it is verified once more and leaves the queue.
        PayPaths.markPaid(orderNo);
        // init at a later start verifies queued orders again; await polls until the now-paid order
        // leaves the queue.
        PaypalVerifyHelper.init(app);
        await("order verified", () -> !PaypalVerifyHelper.verifyManager.pending.contains(pending));
        // Verification at start does not reach the game's listener, so paid stays null.
        assertNull(paid);
    }
}
