/*
 * Tests for a game running on a cloud host, where login and payment both pass through that host.
 * The class builds on PayWebTestBase, whose app, server, game, user and helpers (listen, open,
 * view, await) it uses. Before each test, the static state of CloudGameMessage is reset and an
 * AlyCloudHost is started with an access key; after each test, the current host is stopped. The
 * login tests drive LoginManager through a Screens chain and check the token exchange request and
 * the login bundle. The pay test drives the cashier web page, then checks the command and order
 * the host received.
 */
package com.vallerex.cloudgame.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.util.Base64;
import android.webkit.WebView;

import com.base.commonlib.device.DeviceUtil;
import com.calvalio.announcement.AnnouncementActivity;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.LoginManager;
import com.calvalio.minor_anti_pay.MinorAntiPayActivity;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.pub.Screens;
import com.calvalio.stub.StubServer;
import com.calvalio.stub.cloud.AlyCloudHost;
import com.calvalio.stub.paths.PayPaths;
import com.calvalio.webcontainer.PayWebTestBase;
import com.calvalio.yyx.base.CloudGameListener;
import com.calvalio.yyx.base.CloudGameManager;
import com.calvalio.yyx_cashier.YyxCashierH5Activity;
import com.obratix.android.callbacklistener.ObraTixError;
import com.obratix.android.callbacklistener.OrderCallbackListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/** A game in the Aliyun cloud: login and payment go through the cloud host. */
@RunWith(RobolectricTestRunner.class)
public class CloudGameTest extends PayWebTestBase {
    /**
     * Replaced in the no-key test; stopCloudHost stops whichever host is current.
     */
    private AlyCloudHost host;

    @Before
    public void startCloudHost() {
        DeviceUtil.getInstance().init(app, "DEVICE_APP_KEY_PLACEHOLDER");
        // The message library keeps its platform and handler for the process.
        CloudGameMessage.sInstance = null;
        // Reset so the platform asserted after login comes from this test's login, not from an
        // earlier test.
        CloudGameMessage.mPlatform = 0;
        // The access key given here is the value the token exchange request must carry.
        host = AlyCloudHost.start(app, "cloud-access-key-7");
    }

    @After
    public void stopCloudHost() {
        host.stop();
    }

    @Test
    public void loginTakesThePlayerTheCloudHostHandsOver() {
        // As the stand-in's config answers: no real-name check at login.
        GSCBaseConfig.getInstance().loginRealname = "0";
        // listen collects every bundle sent under key_login; the assertions read the last one.
        List<Bundle> login = listen("key_login");
        // Screens launches the chain from a plain activity and records the names of the screens it
        // sees launched.
        Screens screens = new Screens(Robolectric.buildActivity(android.app.Activity.class).setup());
        LoginManager.getInstance().startLogin(null);
        // The chain ends with the announcement screen, which the player closes.
        assertTrue(screens.runUntil(() -> screens.find(AnnouncementActivity.class) != null, 20000));
        // Finishing the announcement lets the chain go on to the login callback.
        screens.find(AnnouncementActivity.class).finish();
        assertTrue(screens.runUntil(() -> !login.isEmpty(), 10000));
        assertTrue(screens.launched.contains("YyxLoginActivity"));
        // server.last returns the latest request to the path, or null if none arrived.
        StubServer.Request exchange = server.last("/api/external/token.exchange/v3");
        assertEquals("cloud-access-key-7", exchange.param("access_key"));
        assertEquals("0", login.get(login.size() - 1).getString("code"));
        // Login records the platform in UpDataModel as the string form of the ALY constant.
        assertEquals(String.valueOf(CloudGameMessage.CLOUD_GAME_PLATFORM_ALY), com.calvalio.base.model.UpDataModel.getCloudgame_platform());
        // The command types the host received are part of the failure message.
        assertTrue(host.types().toString(), host.types().containsAll(java.util.Arrays.asList("init", "initLogin", "login")));
    }

    @Test
    public void aHostWithoutAnAccessKeyEndsTheLoginWithoutAnExchange() {
        // The host is swapped for one with an empty access key; stopCloudHost then stops this one.
        host.stop();
        host = AlyCloudHost.start(app, "");
        List<Bundle> login = listen("key_login");
        Screens screens = new Screens(Robolectric.buildActivity(android.app.Activity.class).setup());
        LoginManager.getInstance().startLogin(null);
        assertTrue(screens.runUntil(() -> !login.isEmpty(), 20000));
        // With no key, login ends with code 6002 and no exchange request reaches the server.
        assertEquals("6002", login.get(0).getString("code"));
        assertNull(server.last("/api/external/token.exchange/v3"));
    }

    @Test
    public void payGoesThroughTheCloudHostsCashierAndTheOrderIsChecked() throws Exception {
        // The cloud login sets the message channel up.
        CloudGameManager.getInstance().initCloudGame(game, new CloudGameListener() {
            public void onMessageInitLogin(int status, String message, String debug, String code, boolean vip) {
            }

            public void onMessageInit(int status, String message) {
            }

            public void onReportTrack(String eventName, Map<String, String> map) {
            }
        });
        await("cloud login", () -> host.types().contains("login"));

        // One-element arrays let the anonymous listener store results that are read after the
        // await; both onFailed and onError land in refused.
        String[] paid = new String[1];
        ObraTixError[] refused = new ObraTixError[1];
        GSCPubCommon.getInstance().pay(user.uid, "player", "Hero", "p1", 600, 60, "C1", "60 gems", "gems", "gem", "", "sign",
                new OrderCallbackListener() {
                    public void onSuccess(String outTradeNo, String bsTradeNo) {
                        paid[0] = bsTradeNo;
                    }

                    public void onFailed(String outTradeNo, ObraTixError error) {
                        refused[0] = error;
                    }

                    public void onError(String outTradeNo, ObraTixError error) {
                        refused[0] = error;
                    }
                });
        // The minor check screen opens before the cashier, and the test opens them in that order.
        open(MinorAntiPayActivity.class);
        YyxCashierH5Activity cashier = open(YyxCashierH5Activity.class);
        WebView page = view(cashier, "wb_gsc_cashier_h5");
        await("cashier page", () -> shadowOf(page).getLastLoadedUrl() != null);
        // The order number comes from the order_no query of the loaded cashier URL; marking it
        // paid on the stub lets the later order check succeed.
        String orderNo = android.net.Uri.parse(shadowOf(page).getLastLoadedUrl()).getQueryParameter("order_no");
        PayPaths.markPaid(orderNo);
        // The player picks Alipay on the cashier page; the cloud host's cashier takes the order.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://quickpay_alipay/?"
                + Base64.encodeToString(("out_trade_no=" + orderNo).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        // Waits for either callback, so a refusal fails on the assertion rather than on a timeout.
        await("payment result", () -> paid[0] != null || refused[0] != null);
        assertNull(refused[0]);
        assertEquals(orderNo, paid[0]);
        // The scan keeps the last pay command; if none arrived, pay stays null and the next
        // assertion fails with a NullPointerException.
        JSONObject pay = null;
        for (JSONObject command : host.received) {
            if ("pay".equals(command.optString("type"))) {
                pay = command;
            }
        }
        assertEquals("2", pay.getString("pay_type"));
        // the host read the order from the data the game encrypted with the host's key
        assertEquals(java.util.Collections.singletonList("out_trade_no=" + orderNo), host.orders);
    }
}
