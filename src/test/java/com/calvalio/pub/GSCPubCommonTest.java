/*
 * Exercises the public SDK facade the way a game calls it, under Robolectric against a stub HTTP
 * server. setUp clears every SDK singleton listed, starts the server and attaches the application
 * before building a plain game activity, so each test starts from empty state. tearDown lets the
 * SDK's worker pool go idle before the server stops. Tests that need it call init first, which
 * plays the launched screens until the init listener answers, and storeAccount stands in for a
 * returning player. Each callback used here appends one text line to answers, and most assertions
 * compare that list in order.
 */
package com.calvalio.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import com.base.commonlib.utils.ThreadUtil;
import com.calvalio.announcement.AnnouncementActivity;
import com.calvalio.base.InitManager;
import com.calvalio.base.LoginManager;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.db.AppleConfigStore;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.exit.ExitActivity;
import com.calvalio.login_record.LoginRecordActivity;
import com.calvalio.stub.StubHosts;
import com.calvalio.stub.StubServer;
import com.calvalio.stub.paths.CorePaths;
import com.calvalio.stub.paths.FacadePaths;
import com.calvalio.stub.paths.LoginPaths;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obratix.android.callbacklistener.CallbackListener;
import com.obratix.android.callbacklistener.InitCallbackListener;
import com.obratix.android.callbacklistener.ObraTixError;
import com.obratix.android.callbacklistener.OrderCallbackListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The facade's jobs, run the way a game calls them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class GSCPubCommonTest {
    /**
     * Passed to init as the app key; the empty-key test shows the SDK checks the server's signed
     * answers with it, so without it the stored account's automatic login is refused.
     */
    private static final String APP_KEY = "stub-app-key-1001";

    /**
     * A new server per test, stopped in tearDown; tests script answers with on() and read what the
     * SDK sent with last().
     */
    private StubServer server;
    /**
     * Built over the game screen, so when an SDK screen on top closes the game screen is resumed
     * again.
     */
    private Screens screens;
    /**
     * The game's own resumed activity, handed to init and to the device and channel queries.
     */
    private Activity game;
    private GSCPubCommon sdk;
    /** What the listeners were given, one line per answer. */
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() {
        // The SDK keeps its state in singletons, which outlive one test in Robolectric's sandbox.
        GSCPubCommon.instance = null;
        SdkManager.instance = null;
        InitManager.instance = null;
        LoginManager.instance = null;
        UserDbManager.instance = null;
        AppleConfigStore.instance = null;
        SdkConfig.instance = null;
        // Set before the server starts and the SDK is attached, so code they run finds this test's
        // application.
        CommonUtils.setApplication(RuntimeEnvironment.getApplication());
        // CONFIG is static, so config entries left by an earlier test are dropped before the
        // server starts.
        FacadePaths.CONFIG.clear();
        server = StubHosts.start();
        // Runs on the freshly cleared singletons, as an application's attach would, before any SDK
        // call.
        GSCPubCommon.applicationAttach(RuntimeEnvironment.getApplication());
        // setup() creates, starts and resumes the activity, so it is the resumed screen below
        // anything the SDK launches.
        ActivityController<Activity> gameScreen = Robolectric.buildActivity(Activity.class).setup();
        game = gameScreen.get();
        // Taken after applicationAttach, so it is the instance built for this test.
        sdk = GSCPubCommon.getInstance();
        screens = new Screens(gameScreen);
    }

    @After
    public void tearDown() {
        // The SDK's workers wait for answers that the main looper delivers; they finish before the
        // next test's looper takes over.
        screens.runUntil(() -> ThreadUtil.getThreadPool().getActiveCount() == 0, 10000);
        server.stop();
    }

    @Test
    public void initRunsTheInitChainToOnSuccess() {
        // Runs the whole chain, closing the announcements, until the init listener answers.
        init(APP_KEY);
        // Exactly one line: init answered once, with success, and no other callback fired.
        assertEquals("[init onSuccess]", answers.toString());
        assertNotNull(server.last("/api/external/config/v3"));
        assertNotNull(server.last("/api/agreement/config"));
        // the last step of the chain is the announcement screen; once the agreement is passed the
        // SDK starts its own requests
        assertTrue(screens.launched.contains("AnnouncementActivity"));
        // country.list is sent only after the agreement step, so its presence shows the chain went
        // past that step.
        assertNotNull(server.last("/api/client/country.list"));
        // and takes its CDN config (switches, agreement pages) from the stand-in
        assertTrue(screens.runUntil(() -> SdkConfig.getInstance().getLicenceUrl().startsWith(server.url()), 10000));
    }

    @Test
    public void anUnreadableRemoteInitRouteConfigStillRunsTheDefaultInitChain() {
        // the remote route config is switched on, but the chain cached from the last run cannot be read
        SdkConfig.getInstance().enableInitRouteConfig = 1;
        // A cached route holding only the step name; the launched announcement screen shows the
        // default chain ran instead.
        AppleConfigStore.getInstance().putValue("config_route", "[\"init\"]");
        init(APP_KEY);
        // the default chain ran, agreement first and the announcement screen last
        assertTrue(screens.launched.contains("AnnouncementActivity"));
    }

    @Test
    public void getFingerprintGivesTheDeviceFingerprintEncryptedForTheServer() throws Exception {
        init(APP_KEY);
        // the CDN config switches the fingerprint on; the device values are collected in the background
        assertTrue(screens.runUntil(() -> CommonTools.getFingerprint().contains("\"model\""), 10000));
        // getFingerprint gives the encrypted form; CorePaths.fingerprint turns it back into the
        // JSON the server would read.
        JsonObject sent = JsonParser.parseString(CorePaths.fingerprint(sdk.getFingerprint())).getAsJsonObject();
        // The three values are joined into one string so a failure shows all of them; with app id
        // 1001 passed to init, the expected text is 1001, Build.MODEL and the SDK version,
        // separated by spaces.
        assertEquals("1001 " + Build.MODEL + " " + UpDataModel.getSdk_ver(), sent.get("app_id").getAsString() + " "
                + sent.get("model").getAsString() + " " + sent.get("sdk_ver").getAsString());
    }

    @Test
    public void loginHandsTheGameUidAndToken() {
        init(APP_KEY);
        // Stored after init, so login finds a saved account and logs in with it automatically.
        UserInfoModel user = storeAccount();
        sdk.login(listener("login"));
        // answers.get(0) is the init line, so more than one line means the login listener
        // answered.
        boolean answered = play(() -> answers.size() > 1);
        // The failure message lists the launched screens and request paths, to show where the
        // login stopped.
        assertTrue(screens.launched + " " + paths(), answered);
        assertEquals("login onSuccess uid=" + user.uid + " token=" + user.access_key, answers.get(1));
        // The token sent to the oauth login is the stored session key, and the same key is handed
        // to the game.
        assertEquals(user.access_key, server.last("/api/external/user.token.oauth.login/v3").param("access_key"));
    }

    @Test
    public void withAnEmptyAppKeyTheSignedLoginAnswerIsRefused() {
        // Init does not need the app key; the SDK checks the signed answers with it, so the stored
        // account's automatic login is refused and the player is shown the account record.
        init("");
        storeAccount();
        sdk.login(listener("login"));
        // The account record screen takes the place of a login answer.
        assertTrue(play(() -> screens.find(LoginRecordActivity.class) != null));
        // The oauth request was still sent, so the refusal happens on the answer, not before the
        // request.
        assertNotNull(server.last("/api/external/user.token.oauth.login/v3"));
        // Only the init line: the login listener got neither success nor failure.
        assertEquals("[init onSuccess]", answers.toString());
    }

    @Test
    public void noticeClosingLoginEndsLoginWith91001() {
        init(APP_KEY);
        // Set after init, so only the login's notice request gets open_login 0 and closes login.
        server.on("/api/client/notice.list", r -> StubServer.Response.json("{\"code\":\"0\",\"open_login\":\"0\"}"));
        sdk.login(listener("login"));
        assertTrue(screens.runUntil(() -> answers.size() > 1, 10000));
        // Index 1, after the init line; the login fails with 91001.
        assertEquals("login onFailed 91001", answers.get(1));
    }

    @Test
    public void isLoginGetUserInfoAndLogoutFollowTheStoredLogin() {
        // Before init and with no stored account: isLogin answers false and getUserInfo fails with
        // -101.
        sdk.isLogin(listener("isLogin"));
        sdk.getUserInfo(listener("getUserInfo"));
        init(APP_KEY);
        UserInfoModel user = storeAccount();
        sdk.isLogin(listener("isLogin"));
        sdk.getUserInfo(listener("getUserInfo"));
        sdk.logout(listener("logout"));
        sdk.isLogin(listener("isLogin"));
        // The assertion follows the calls without running the looper, so every one of these calls
        // answered synchronously, in call order.
        assertEquals("[isLogin onSuccess logined=false, getUserInfo onFailed -101, init onSuccess, "
                + "isLogin onSuccess logined=true, getUserInfo onSuccess uid=" + user.uid + " token=" + user.access_key + ", "
                + "logout onSuccess result=1, isLogin onSuccess logined=false]", answers.toString());
    }

    @Test
    public void exitReachesTheGameOnlyWhenTheExitScreenIsConfirmed() {
        init(APP_KEY);
        sdk.exit(() -> answers.add("exit onExit"));
        assertTrue(screens.runUntil(() -> screens.find(ExitActivity.class) != null, 5000));
        // Cancel closes the exit screen without calling onExit.
        screens.find(ExitActivity.class).cancelText.performClick();
        // The condition never holds; this just runs the screens for 300 ms so the cancelled screen
        // is destroyed before the second exit.
        screens.runUntil(() -> false, 300);
        sdk.exit(() -> answers.add("exit onExit"));
        assertTrue(screens.runUntil(() -> screens.find(ExitActivity.class) != null, 5000));
        // Only confirming calls onExit; the expected list has one exit line, from this second
        // exit.
        screens.find(ExitActivity.class).submitText.performClick();
        assertTrue(screens.runUntil(() -> answers.size() > 1, 5000));
        assertEquals("[init onSuccess, exit onExit]", answers.toString());
    }

    @Test
    public void createRoleAndNotifyZoneReportToTheServer() {
        init(APP_KEY);
        sdk.createRole("role-9", "Hero");
        sdk.notifyZone("2001", "Zone 1", "role-9", "Hero");
        // Both reports are sent in the background, so the test waits until the server has seen
        // each.
        assertTrue(screens.runUntil(() -> server.last("/api/client/createrole") != null
                && server.last("/api/client/notify.zone") != null, 10000));
        StubServer.Request role = server.last("/api/client/createrole");
        assertEquals("role-9", role.param("role_id"));
        assertEquals("Hero", role.param("role"));
        StubServer.Request zone = server.last("/api/client/notify.zone");
        // Joined so one comparison shows all four parameters; server id 2001 and role id role-9
        // come from the calls above.
        assertEquals("2001 Zone 1 role-9 Hero", zone.param("server_id") + " " + zone.param("server_name") + " "
                + zone.param("role_id") + " " + zone.param("role_name"));
    }

    @Test
    public void openUriRunsAPortalRouteAndRefusesOtherSchemes() {
        init(APP_KEY);
        // The first URI's scheme is accepted and its portal route runs; the second scheme is
        // refused.
        sdk.openUri("zallatix://portal/auth/notice?from=game", listener("openUri"));
        sdk.openUri("exampleapp://portal/auth/notice", listener("openUri"));
        // More than two lines means init plus both openUri answers; they may arrive in either
        // order, hence contains.
        assertTrue(screens.runUntil(() -> answers.size() > 2, 10000));
        assertTrue(answers.contains("openUri onFailed 2001"));
        // The trailing space is there because listener() adds empty text when the result has no
        // uid, logined or result key.
        assertTrue(answers.contains("openUri onSuccess "));
    }

    @Test
    public void payWithAnotherUidThanTheLoggedInOneIsRefusedWith7201() {
        // No init here; only a stored login exists, and the uid passed to pay differs from it.
        storeAccount();
        sdk.pay("78", "player78", "role", "p1", 600, 0, "trade-1", "60 gems", "gems", "1", "", "sign",
                new OrderCallbackListener() {
                    @Override
                    public void onSuccess(String outTradeNo, String bsTradeNo) {
                        answers.add("pay onSuccess");
                    }

                    @Override
                    public void onFailed(String outTradeNo, ObraTixError error) {
                        answers.add("pay onFailed");
                    }

                    @Override
                    public void onError(String outTradeNo, ObraTixError error) {
                        answers.add("pay onError " + outTradeNo + " " + error.getErrorCode());
                    }
                });
        // The refusal comes synchronously through onError with the trade number and 7201;
        // onSuccess and onFailed are not called.
        assertEquals("[pay onError trade-1 7201]", answers.toString());
    }

    @Test
    public void deviceIdChannelIdAndConfigSwitchAnswerWithoutLogin() {
        init(APP_KEY);
        // The channel id is the first value passed to init.
        assertEquals("1", sdk.getChannelId(game));
        assertEquals(SdkManager.getInstance().getBuvid(game), sdk.getSdkDeviceId(game));
        // A switch the config does not know returns the given default.
        assertEquals("fallback", sdk.getConfigSwitch("unknown_switch", "fallback"));
    }

    private void init(String appKey) {
        // Fixed ids 1, 1001 and 2001 with the given app key; the init listener adds one line
        // either way.
        sdk.init(game, "1", "1001", "2001", appKey, new InitCallbackListener() {
            @Override
            public void onSuccess() {
                answers.add("init onSuccess");
            }

            @Override
            public void onFailed() {
                answers.add("init onFailed");
            }
        }, null);
        // Checks the last line, not the first, because a test may have added answers before
        // calling init.
        boolean answered = play(() -> !answers.isEmpty() && answers.get(answers.size() - 1).startsWith("init"));
        // On failure the message shows the launched screens and the request paths.
        assertTrue("init did not answer; screens " + screens.launched + ", requests " + paths(), answered);
    }

    /** Runs the screens as a player who closes the announcements, until {@code done} or 20 s. */
    private boolean play(BooleanSupplier done) {
        return screens.runUntil(() -> {
            AnnouncementActivity announcements = screens.find(AnnouncementActivity.class);
            // closeButton can still be null before the screen's views are bound, so it is only
            // clicked once set.
            if (announcements != null && announcements.closeButton != null) {
                announcements.closeButton.performClick();
            }
            // The condition is checked after each possible close, so closing announcements never
            // blocks it.
            return done.getAsBoolean();
        }, 20000);
    }

    private List<String> paths() {
        // Request paths in the order the server got them, only for failure messages.
        List<String> paths = new ArrayList<>();
        for (StubServer.Request request : server.requests()) {
            paths.add(request.path);
        }
        return paths;
    }

    /** Stores an account of an earlier session at the stand-in, as the login screens save it. */
    private UserInfoModel storeAccount() {
        LoginPaths.Account account = LoginPaths.of(server).addAccount(null, null, "13800138000");
        UserInfoModel user = new UserInfoModel();
        user.uid = account.uid;
        user.uname = "player" + account.uid;
        // access_key is a live session at the server for this account, so the oauth login with it
        // is accepted.
        user.access_key = LoginPaths.of(server).session(account);
        // Expiry in seconds, one hour from now, so the stored login counts as current.
        user.expires = String.valueOf(System.currentTimeMillis() / 1000 + 3600);
        user.realname_verified = "1";
        // Saved where the SDK's login reads it, so login and isLogin find this account.
        UserDbManager.getInstance().saveUserWithType(user.uid, "1", user);
        return user;
    }

    private CallbackListener listener(final String call) {
        return new CallbackListener() {
            @Override
            public void onSuccess(Bundle result) {
                // The text is picked by the first key present: uid gives uid and token, else
                // logined, else result, else empty; for example, a logout result of 1 gives
                // "result=1".
                String text = result.containsKey("uid")
                        ? "uid=" + result.getString("uid") + " token=" + result.getString("access_token")
                        : result.containsKey("logined") ? "logined=" + result.getBoolean("logined")
                        : result.containsKey("result") ? "result=" + result.get("result") : "";
                answers.add(call + " onSuccess " + text);
            }

            @Override
            public void onFailed(ObraTixError error) {
                answers.add(call + " onFailed " + error.getErrorCode());
            }

            @Override
            public void onError(ObraTixError error) {
                answers.add(call + " onError " + error.getErrorCode());
            }
        };
    }
}
