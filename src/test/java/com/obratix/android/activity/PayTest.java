/*
 * Robolectric tests of the pay flow against the stub server. setUp caches a logged-in payer whose
 * token the stub knows, so the pay screens find a user. order builds the Bundle a game's pay call
 * passes to PayResultHelper.startPrePay. The tests follow the chain PrePayActivity, then
 * PaymentActivity, then TouristActivity, using next, waiting with await for each screen to start
 * the following one or load its page. The payer's stub record (birth year, tourist flag) and
 * orders marked paid in ObratixPaths decide which branch the screens take.
 */
package com.obratix.android.activity;

import static com.obratix.android.ObratixTestSupport.PID;
import static com.obratix.android.ObratixTestSupport.await;
import static com.obratix.android.ObratixTestSupport.host;
import static com.obratix.android.ObratixTestSupport.next;
import static com.obratix.android.ObratixTestSupport.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import com.calvalio.stub.StubServer;
import com.calvalio.stub.paths.ObratixPaths;
import com.obratix.android.ObratixTestSupport;
import com.obratix.android.helper.ActivityLauncher;
import com.obratix.android.helper.PayRequest;
import com.obratix.android.helper.PayResultHelper;
import com.obratix.android.model.GameConfig;
import com.obratix.android.model.LoginCache;
import com.obratix.android.model.UserParcelable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * Paying through the pre-pay check and the cashier page: the order, the Alipay step that reports
 * no payment, polling the order until the server has it paid; the minor's limit and the tourist
 * who must bind first.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private StubServer server;
    private Activity host;
    private ObratixPaths.User payer;

    @Before
    public void setUp() {
        server = ObratixTestSupport.start(null);
        host = host();
        payer = ObratixPaths.addUser("payer", "secret6");
        UserParcelable user = new UserParcelable();
        user.uid_long = Long.parseLong(payer.uid);
        user.username = "payer";
        user.access_token = ObratixPaths.tokenFor(payer);
        new LoginCache(host).saveUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Every value follows from money: order(6) gives game_money 60, out_trade_no "G6" and
     * product_id "p6". CallingPid is PID, so the answer goes back to this test's caller.
     */
    private Bundle order(int money) {
        PayRequest request = new PayRequest();
        request.uid = Long.parseLong(payer.uid);
        request.username = "payer";
        request.role = "hero";
        request.money = money;
        request.game_money = money * 10;
        request.out_trade_no = "G" + money;
        request.item_name = "gems";
        request.product_id = "p" + money;
        request.version = "3.0.0";
        Bundle bundle = new Bundle();
        bundle.putParcelable("request", request);
        bundle.putInt("CallingPid", PID);
        bundle.putString("appId", GameConfig.appId);
        bundle.putString("serverId", GameConfig.serverId);
        bundle.putString("merchantId", GameConfig.merchantId);
        bundle.putString("channel", GameConfig.channelId);
        return bundle;
    }

    /** From the game's pay call for order G6 to the payment screen with its cashier page loaded. */
    private PaymentActivity cashierOfOrder6() throws Exception {
        PayResultHelper.startPrePay(host, order(6));
        PrePayActivity prePay = next(host, PrePayActivity.class);
        // PrePayActivity starts the payment screen only after its check, so the test waits until
        // it has started something before taking it with next.
        await(() -> shadowOf(prePay).peekNextStartedActivity() != null);
        PaymentActivity payment = next(prePay, PaymentActivity.class);
        // The payment screen is ready once its WebView has loaded a URL, which is the cashier
        // page.
        await(() -> shadowOf(payment.webView).getLastLoadedUrl() != null);
        return payment;
    }

    @Test
    public void cashierPaymentIsPolledUntilTheServerHasItPaid() throws Exception {
        PaymentActivity payment = cashierOfOrder6();
        ShadowWebView web = shadowOf(payment.webView);
        // The cashier URL must carry an order number starting with "BS" and end with the supported
        // SDK and the request's version, 3.0.0.
        assertTrue(web.getLastLoadedUrl().startsWith(server.url() + ObratixPaths.API + "cashier?order_no=BS"));
        assertTrue(web.getLastLoadedUrl().endsWith("&supportSdk=alipay&version=3.0.0"));

        // The Alipay link puts Base64 of "order=G6" after the query mark. NO_WRAP keeps the
        // encoded text on one line, with no newline inside the URL.
        String alipay = "http://quickpay_alipay/?" + Base64.encodeToString("order=G6".getBytes(), Base64.NO_WRAP);
        web.getWebViewClient().shouldOverrideUrlLoading(payment.webView, alipay);
        // Marking the order paid only after a query_pay_order poll arrives means at least one poll
        // saw it unpaid, so the screen must go on polling to get result 1.
        await(() -> server.last(ObratixPaths.API + "query_pay_order") != null);
        ObratixPaths.markPaid("G6");
        JSONObject json = result();
        assertEquals(1, json.getInt("result"));
        assertEquals("G6", json.getString("out_trade_no"));
        assertTrue(json.getString("bs_trade_no").startsWith("BS"));
        assertTrue(payment.isFinishing());
    }

    @Test
    public void anAlipayLinkWhosePayloadIsNoBase64FailsThePayment() throws Exception {
        PaymentActivity payment = cashierOfOrder6();
        ShadowWebView web = shadowOf(payment.webView);
        // The payload's padding is percent-encoded, which Base64 does not read.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(payment.webView, "http://quickpay_alipay/?b3JkZXI%3D"));
        // The failure goes to the game (its message is empty, so the text is no strict JSON).
        await(() -> ActivityLauncher.objectParams.containsKey(PID));
        assertTrue(String.valueOf(ActivityLauncher.objectParams.get(PID)).startsWith("{result:-1,error_code:1000,"));
        assertTrue(payment.isFinishing());
    }

    @Test
    public void minorOverTheLimitSeesTheNoticeAndCancels() throws Exception {
        // A birth year 12 years back makes the payer a minor. The 100 order must then show the
        // limit notice, and the notice must name 50.
        payer.birthYear = java.time.Year.now().getValue() - 12;
        PayResultHelper.startPrePay(host, order(100));
        PrePayActivity prePay = next(host, PrePayActivity.class);
        await(() -> prePay.parentLimitLayout.getVisibility() == View.VISIBLE);
        assertTrue(prePay.limitMessageView.getText().toString().contains("50"));
        // Confirming the notice answers the caller with result -1 and error_code 1000, and
        // PrePayActivity starts no payment screen.
        prePay.parentLimitLayout.findViewById(com.obratix.android.R.id.obratix_btn_tip_unpermittedMinor_comfirm).performClick();
        JSONObject json = result();
        assertEquals(-1, json.getInt("result"));
        assertEquals(1000, json.getInt("error_code"));
        assertEquals(null, shadowOf(prePay).getNextStartedActivity());
    }

    @Test
    public void touristOrderGoesToTheBindPanel() throws Exception {
        // Marking the payer a tourist sends the order on from the payment screen to
        // TouristActivity. That screen is opened with "touristpay" and shows its bind panel, and
        // the payment screen finishes.
        payer.tourist = true;
        PayResultHelper.startPrePay(host, order(6));
        PrePayActivity prePay = next(host, PrePayActivity.class);
        await(() -> shadowOf(prePay).peekNextStartedActivity() != null);
        PaymentActivity payment = next(prePay, PaymentActivity.class);
        await(() -> shadowOf(payment).peekNextStartedActivity() != null);
        TouristActivity tourist = next(payment, TouristActivity.class);
        assertEquals("touristpay", tourist.intentExtras.getString("intent"));
        assertEquals(View.VISIBLE, tourist.touristPanel.getVisibility());
        assertTrue(payment.isFinishing());
    }
}
