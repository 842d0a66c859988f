package com.calvalio.webcontainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.stub.StubHosts;
import com.calvalio.stub.StubServer;
import com.calvalio.webcontainer.jsbridge.BridgeJavaScriptInterface;
import com.calvalio.webcontainer.jsbridge.BridgeTiny;
import com.calvalio.webcontainer.util.ResourceUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up of the pay-web tests: the SDK attached as the game does it, its hosts pointed at
 * the stand-in server, a game activity in front and a logged-in player.
 */
public abstract class PayWebTestBase {
    public static final String APP_ID = "1001";
    public static final String APP_KEY = "stub-app-key-1001";

    protected Application app;
    protected StubServer server;
    protected Activity game;
    protected UserInfoModel user;
    protected final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void attachSdk() {
        app = RuntimeEnvironment.getApplication();
        GSCPubCommon.applicationAttach(app);
        CommonUtils.setApplication(app);
        server = StubHosts.start();
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        opened.add(host);
        game = host.get();
        CommonUtils.setHostActivity(game);
        UpDataModel.init(game, "1", APP_ID, "1", APP_KEY);
        GSCPubCommon.getInstance().initHttpClients(app, APP_KEY);
        user = new UserInfoModel();
        user.uid = "20001";
        user.access_key = "ak-20001-1";
        user.uname = "player";
        user.login_type = "2";
        user.code = "0";
        UserDbManager.getInstance().saveUserWithType(user.uid, user.login_type, user);
        UpDataModel.setInfo(user);
        ((UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation()).setUserInfo(user);
    }

    @After
    public void stopServer() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        server.stop();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; requests answer on OkHttp threads. */
    protected static void await(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                fail("timed out waiting for " + what);
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        idle();
    }

    protected StubServer.Request awaitRequest(String path) {
        await(path, () -> server.last(path) != null);
        return server.last(path);
    }

    /** Opens the screen that the SDK asked to start last, and checks it is of the given class. */
    protected <T extends Activity> T open(Class<T> screen) {
        Intent[] started = new Intent[1];
        await("a screen to start", () -> {
            started[0] = shadowOf(app).getNextStartedActivity();
            if (started[0] == null) {
                started[0] = shadowOf(game).getNextStartedActivity();
            }
            return started[0] != null;
        });
        Intent intent = started[0];
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    /** Lets the clock run on in steps of a second, giving the stand-in time to answer in between. */
    protected static void runClock(int seconds, BooleanSupplier until) {
        for (int i = 0; i < seconds && !until.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            for (int j = 0; j < 5; j++) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                idle();
            }
        }
    }

    protected static <V extends View> V view(View root, String id) {
        V v = root.findViewById(ResourceUtil.getId(root.getContext(), id));
        assertNotNull(id, v);
        return v;
    }

    protected static <V extends View> V view(Activity activity, String id) {
        return view(activity.getWindow().getDecorView(), id);
    }

    protected static void click(Activity activity, String id) {
        view(activity, id).performClick();
        idle();
    }

    /** What the page would do: call a native handler through the bridge object on the page. */
    protected static void callFromPage(WebView webView, String handler, String data, String callbackId) {
        ShadowWebView shadow = shadowOf(webView);
        BridgeJavaScriptInterface bridge = (BridgeJavaScriptInterface) shadow.getJavascriptInterface(BridgeTiny.JS_INTERFACE_NAME);
        assertNotNull("no bridge on the page", bridge);
        bridge.handler(handler, data, callbackId);
        idle();
    }

    /** The last script the bridge ran on the page (answers go back as scripts). */
    protected static String lastScript(WebView webView) {
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    /** Collects what the SDK sends under a callback key. */
    protected static List<Bundle> listen(String key) {
        List<Bundle> received = new ArrayList<>();
        CallbackManager.getInstance().registerCallback(key, received::add);
        return received;
    }
}
