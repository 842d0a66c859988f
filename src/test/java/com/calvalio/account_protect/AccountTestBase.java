package com.calvalio.account_protect;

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
import android.widget.TextView;
import android.widget.Toast;

import com.base.commonlib.callback.CallbackManager;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.account_login.AccountLoginActivity;
import com.calvalio.base.LoginManager;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.stub.StubHosts;
import com.calvalio.stub.StubServer;
import com.calvalio.stub.paths.AccountPaths;
import com.calvalio.stub.paths.LoginPaths;
import com.calvalio.base.model.CaptchaH5Model;
import com.obratix.android.callbacklistener.CallbackListener;
import com.obratix.android.callbacklistener.ObraTixError;
import com.calvalio.webcontainer.util.ResourceUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up of the account tests: the SDK attached to the application as the game does it,
 * its hosts pointed at the stand-in server, a game activity in front and a logged-in user.
 */
public abstract class AccountTestBase {
    public static final String APP_ID = "1001";
    /** The key the stand-in signs with for {@link #APP_ID} (FacadePaths.APP_KEYS). */
    public static final String APP_KEY = "stub-app-key-1001";
    public static final String PHONE = "13800138000";
    public static final String MAIL = "player@mail.example";

    protected Application app;
    protected StubServer server;
    protected Activity game;
    protected LoginPaths.Account account;
    protected UserInfoModel user;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void attachSdk() {
        app = RuntimeEnvironment.getApplication();
        GSCPubCommon.applicationAttach(app);
        CommonUtils.setApplication(app);
        server = StubHosts.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        CommonUtils.setHostActivity(game);
        UpDataModel.init(game, "1", APP_ID, "1", APP_KEY);
        GSCPubCommon.getInstance().initHttpClients(app, APP_KEY);
        DeviceUtil.getInstance().init(app, "DEVICE_APP_KEY_PLACEHOLDER");
        ToastUtils.init(app);
        // The player's account at the stand-in: a password, a bound phone and a bound mail.
        account = LoginPaths.of(server).addAccount("player", "Old-pass1", PHONE);
        AccountPaths.MAILS.put(account.uid, MAIL);
        user = new UserInfoModel();
        user.uid = account.uid;
        user.access_key = LoginPaths.of(server).session(account);
        user.uname = "player";
        user.login_type = "2";
        user.code = "0";
        logIn(user);
    }

    @After
    public void stopServer() {
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        server.stop();
    }

    /** Stores the user as the SDK does at the end of a login. */
    protected void logIn(UserInfoModel model) {
        UserDbManager.getInstance().saveUserWithType(model.uid, model.login_type, model);
        UpDataModel.setInfo(model);
        ((UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation()).setUserInfo(model);
    }

    /** Opens the screen that the SDK asked to start last, and checks it is of the given class. */
    protected <T extends Activity> T open(Class<T> screen) {
        Intent[] started = new Intent[1];
        await(screen.getSimpleName(), () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent intent = started[0];
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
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

    /** Waits for the stand-in server to receive a request on the path. */
    protected StubServer.Request awaitRequest(String path) {
        await(path, () -> server.last(path) != null);
        return server.last(path);
    }

    protected static <V extends View> V view(Activity activity, String id) {
        V v = activity.findViewById(ResourceUtil.getId(activity, id));
        assertNotNull(id, v);
        return v;
    }

    protected static void click(Activity activity, String id) {
        View v = view(activity, id);
        v.performClick();
        idle();
    }

    protected static void type(Activity activity, String id, String text) {
        TextView v = view(activity, id);
        v.setText(text);
    }

    /** The text of the last toast, shown with the SDK's toast view or a plain one. */
    protected static String toast() {
        Toast last = ShadowToast.getLatestToast();
        if (last == null) {
            return null;
        }
        if (last.getView() instanceof TextView) {
            return ((TextView) last.getView()).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /** Checks that the SDK asked to open the screen of this class, without opening it. */
    protected void assertStarted(String screenClass) {
        Intent[] started = new Intent[1];
        await(screenClass, () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(screenClass, started[0].getComponent().getClassName());
    }

    /** Logs the player in again with a password on the login screen. */
    protected void logInWithPassword(String password) {
        LoginManager.getInstance().startLogin("account");
        AccountLoginActivity login = open(AccountLoginActivity.class);
        type(login, "et_gsc_account", account.userName);
        type(login, "et_gsc_account_pwd", password);
        click(login, "tv_gsc_account_login");
        awaitRequest("/api/external/login/v3");
    }

    /** What the captcha page reports on the callback key of its type once the player passed it. */
    protected static void captchaPassed(String key) {
        CaptchaH5Model captcha = new CaptchaH5Model();
        captcha.captcha_type = "geetest";
        captcha.challenge = "challenge";
        captcha.validate = "validate";
        captcha.seccode = "seccode";
        captcha.ctoken = "ctoken";
        Bundle data = new Bundle();
        data.putParcelable("cb_captcha", captcha);
        CallbackManager.getInstance().getCallback().callback(key, data);
        idle();
    }

    /** The game's side of a facade call. */
    public static class GameCallback implements CallbackListener {
        public Bundle success;
        public ObraTixError failed;

        @Override
        public void onSuccess(Bundle result) {
            success = result;
        }

        @Override
        public void onFailed(ObraTixError error) {
            failed = error;
        }

        @Override
        public void onError(ObraTixError error) {
            failed = error;
        }
    }

    /** Collects what the SDK sends to the game under a callback key. */
    protected static List<Bundle> listen(String key) {
        List<Bundle> received = new ArrayList<>();
        CallbackManager.getInstance().registerCallback(key, received::add);
        return received;
    }
}
