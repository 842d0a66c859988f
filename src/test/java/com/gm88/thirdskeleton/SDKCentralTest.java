/*
 * A Robolectric test that drives the adapter through SDKCentral and SDKUser as the aggregator
 * would. It initialises the SDK, logs in a saved account, places a payment and confirms the exit
 * dialog. The listener turns each Message into its what code, and until() runs the screens until a
 * given code has arrived, closing any announcement shown in the meantime. setUp clears every
 * static singleton involved, registers the app key on the stubbed facade and points
 * SDKConfigManager's order URL at the test server.
 */
package com.gm88.thirdskeleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Message;

import com.base.router.launcher.Router;
import com.calvalio.announcement.AnnouncementActivity;
import com.calvalio.base.InitManager;
import com.calvalio.base.LoginManager;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.db.AppleConfigStore;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.exit.ExitActivity;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.pub.Screens;
import com.calvalio.pub.SdkManager;
import com.calvalio.stub.StubHosts;
import com.calvalio.stub.StubServer;
import com.calvalio.stub.paths.DataPaths;
import com.calvalio.stub.paths.FacadePaths;
import com.calvalio.stub.paths.LoginPaths;
import com.gm88.gmcore.SDKConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The gm88 aggregator adapter as the aggregator drives it: init, login, pay and quit reach the facade.
 */
@RunWith(RobolectricTestRunner.class)
public class SDKCentralTest {

    private StubServer server;
    private Screens screens;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        // These singletons are static; nulling them makes each run start from a fresh init instead
        // of one left by an earlier test.
        GSCPubCommon.instance = null;
        SdkManager.instance = null;
        InitManager.instance = null;
        LoginManager.instance = null;
        UserDbManager.instance = null;
        SdkConfig.instance = null;
        AppleConfigStore.instance = null;
        // the ids the adapter was issued (the placeholders SDKInit passes to the facade)
        FacadePaths.APP_KEYS.put("YOUR_APP_ID", "YOUR_APP_KEY");
        // The same server handles the facade hosts, the login backend and the aggregator's order
        // path.
        server = StubHosts.start();
        // The order URL is on the test server, so the aggregator's order request can be read back
        // with server.last.
        SDKConfigManager.getInstance(null).configure("1001", "gm-key", "1", server.url() + DataPaths.GM88_ORDER);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the screens until the game got this result code; notices shown on the way are closed. */
    private boolean until(String code) {
        // Each check closes an open announcement first; otherwise the login could not finish. It
        // gives up after 20000 and returns false, which the asserts turn into a failure.
        return screens.runUntil(() -> {
            AnnouncementActivity notices = screens.find(AnnouncementActivity.class);
            if (notices != null) {
                notices.findViewById(notices.getResources().getIdentifier("iv_gs_announcement_close", "id",
                        notices.getPackageName())).performClick();
            }
            return results.contains(code);
        }, 20000);
    }

    @Test
    public void initLoginPayAndQuitGoThroughTheFacade() {
        SDKCentral central = SDKCentral.getInstance();
        // Results are kept as the decimal string of message.what; the test waits for "100" after
        // init, LOGIN_SUCCESS after login and "500" after exit.
        central.setListener((Message message) -> results.add(message.what + ""));
        central.initApplication(RuntimeEnvironment.getApplication());
        ActivityController<Activity> gameScreen = Robolectric.buildActivity(Activity.class).setup();
        Activity game = gameScreen.get();
        screens = new Screens(gameScreen);
        // init needs the game's Activity, built above, and screens must exist before until() is
        // called.
        central.init(game);
        assertTrue(until("100"));

        // an account of an earlier session, as the login screens store it
        LoginPaths.Account account = LoginPaths.of(server).addAccount(null, null, "13800138000");
        UserInfoModel user = new UserInfoModel();
        user.uid = account.uid;
        user.uname = "player";
        user.access_key = LoginPaths.of(server).session(account);
        // expires is in seconds and one hour ahead, so the saved session counts as still valid.
        user.expires = String.valueOf(System.currentTimeMillis() / 1000 + 3600);
        user.realname_verified = "1";
        UserDbManager.getInstance().saveUserWithType(user.uid, "1", user);
        // login finds the saved user and signs in without any login screen.
        SDKUser.getInstance().login();
        assertTrue(until(String.valueOf(SDKUser.LOGIN_SUCCESS)));
        assertEquals(account.uid, central.getUserId());

        Map<String, String> pay = new HashMap<>();
        pay.put("productPrice", "6.00");
        pay.put("zoneId", "2001");
        pay.put("roleId", "role-9");
        pay.put("roleName", "Hero");
        pay.put("productName", "60 gems");
        pay.put("productId", "gems60");
        pay.put("gameReceipts", "receipt-1");
        central.pay(pay);
        // the order the aggregator created is the one the platform's cashier is asked to pay
        assertTrue(screens.runUntil(() -> server.last("/api/client/add.pay.order") != null, 20000));
        StubServer.Request order = server.last(DataPaths.GM88_ORDER);
        assertEquals(account.uid, order.param("sid"));
        // The price "6.00" reaches the aggregator as game_money "6".
        assertEquals("{\"game_money\":\"6\"}", order.param("extra"));
        StubServer.Request platformOrder = server.last("/api/client/add.pay.order");
        assertEquals(account.uid, platformOrder.param("origin_uid"));
        // money is the price times 100: 6.00 becomes "600", while game_money stays "6".
        assertEquals("600", platformOrder.param("money"));
        assertEquals("6", platformOrder.param("game_money"));
        assertEquals("receipt-1", platformOrder.param("extension_info"));
        assertTrue(platformOrder.param("out_trade_no").length() > 0);

        // the game's back key: the platform's exit dialog, and once confirmed the exit code
        central.onBackPressed();
        assertTrue(screens.runUntil(() -> screens.find(ExitActivity.class) != null, 20000));
        ExitActivity exit = screens.find(ExitActivity.class);
        exit.findViewById(exit.getResources().getIdentifier("tv_gs_exit_submit", "id", exit.getPackageName())).performClick();
        assertTrue(until("500"));
    }
}
