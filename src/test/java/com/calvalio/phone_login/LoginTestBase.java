package com.calvalio.phone_login;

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

import com.base.commonlib.callback.CallbackManager;
import com.calvalio.announcement.AnnouncementActivity;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.LoginManager;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.stub.StubHosts;
import com.calvalio.stub.StubServer;
import com.calvalio.stub.paths.LoginPaths;
import com.calvalio.tourist.TouristAccountBindActivity;
import com.calvalio.tourist.TouristAccountUpgradeActivity;
import com.calvalio.webcontainer.util.ResourceUtil;

import app.net.OkHttpManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up of the login tests: the SDK attached to the application as the game does it, its hosts pointed at
 * the stand-in server, a game activity in front, nobody logged in; helpers to open the screens the login chain
 * starts and to drive them.
 */
public abstract class LoginTestBase {
    public static final String APP_ID = "1001";
    /** The key the stand-in signs with for {@link #APP_ID}. */
    public static final String APP_KEY = "stub-app-key-1001";
    /**
     * requestCode reads the sent code for this number, so every flow that sends a code uses it.
     */
    public static final String PHONE = "13800138000";

    protected Application app;
    protected StubServer server;
    protected LoginPaths backend;
    protected Activity game;
    /** What the SDK sent to the game under key_login. */
    protected List<Bundle> loginResults;
    /**
     * Controllers of the screens started by open; destroy removes them, and stopServer tears down
     * whatever is left.
     */
    protected final List<ActivityController<?>> opened = new ArrayList<>();
    private ActivityController<Activity> gameScreen;

    @Before
    public void attachSdk() {
        app = RuntimeEnvironment.getApplication();
        // Runs before applicationAttach, so the attach starts from empty singletons.
        freshSdkState();
        GSCPubCommon.applicationAttach(app);
        CommonUtils.setApplication(app);
        ToastUtils.init(app);
        server = StubHosts.start();
        backend = LoginPaths.of(server);
        // As the stand-in's config answers: no real-name check at login.
        GSCBaseConfig.getInstance().loginRealname = "0";
        // setup takes the game activity through create, start and resume, so it is the resumed
        // host the SDK starts screens from.
        gameScreen = Robolectric.buildActivity(Activity.class).setup();
        game = gameScreen.get();
        CommonUtils.setHostActivity(game);
        UpDataModel.init(game, "1", APP_ID, "1", APP_KEY);
        GSCPubCommon.getInstance().initHttpClients(app, APP_KEY);
        loginResults = listen("key_login");
    }

    /**
     * The SDK's singletons outlive a test: the router's providers (the route steps hold the observers of a chain
     * that a test left unfinished, the user service the last user) and the saved-user store. Each test starts anew.
     */
    private static void freshSdkState() {
        try {
            // Goes by the field name through reflection; any failure aborts set-up instead of
            // letting the test run with providers left over from the last one.
            java.lang.reflect.Field providers = Class.forName("com.base.router.core.Warehouse").getDeclaredField("providers");
            providers.setAccessible(true);
            ((java.util.Map<?, ?>) providers.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        UserDbManager.instance = null;
        UpDataModel.setInfo(null);
        com.calvalio.base.utils.ActivityManager.getInstance().mActivityStack = null;
    }

    @After
    public void stopServer() {
        // Teardown errors are swallowed so one screen that fails to close does not stop the
        // others, the game screen or the server from being torn down.
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        try {
            gameScreen.pause().stop().destroy();
        } catch (RuntimeException ignored) {
        }
        // Stopped only after every screen is destroyed.
        server.stop();
    }

    /** Starts the login chain as the facade's login does, with a forced first screen or none. */
    protected void startLogin(String type) {
        LoginManager.getInstance().startLogin(type);
        idle();
    }

    /**
     * Logs the player in with {@link #PHONE} and the SMS code through the login chain, as the game's login does; the
     * SDK's screens close and the game is in front again. Returns the user that the SDK stored.
     */
    protected UserInfoModel phoneLogin() {
        startLogin("phone");
        sendPhoneAndCode();
        assertEquals("0", awaitGameLogin().getString("code"));
        // destroy always finds opened.get(0) and removes it, so the loop ends with the list empty.
        while (!opened.isEmpty()) {
            destroy(opened.get(0).get());
        }
        // Pausing and resuming the game screen brings it back to the front, as the system does
        // once the SDK's screens close.
        gameScreen.pause().resume();
        idle();
        // The login's toasts are over.
        ShadowToast.reset();
        // Null if the SDK stored no logged-in user.
        return UserInfoUtils.isLogin();
    }

    /** On the phone-login screen: enters {@link #PHONE}, has the SMS code sent and logs in with it. */
    protected void sendPhoneAndCode() {
        PhoneLoginActivity phone = open(PhoneLoginActivity.class);
        type(phone, "et_gsc_phone_num", PHONE);
        agree(phone, "tv_gsc_phone_terms");
        String code = requestCode(phone, "tv_gsc_phone_next");
        SmsCodeActivity sms = open(SmsCodeActivity.class);
        type(sms, "et_gsc_sms_code", code);
        click(sms, "tv_gsc_sms_submit");
    }

    /** On the tourist-upgrade screen: enters {@link #PHONE}, has the SMS code sent and binds the tourist with it. */
    protected void bindTouristPhone(TouristAccountUpgradeActivity upgrade) {
        type(upgrade, "et_gsc_upgrade_phone", PHONE);
        agree(upgrade, "tv_gsc_upgrade_terms");
        String code = requestCode(upgrade, "tv_gsc_upgrade_code");
        TouristAccountBindActivity bind = open(TouristAccountBindActivity.class);
        type(bind, "et_gsc_bind_sms_code", code);
        click(bind, "tv_gsc_bind_submit");
        awaitRequest("/api/external/tourist/bind/tel.pwd/v3");
    }

    /**
     * An account saved on the device by an earlier login, as the SDK stores it; {@code current} keeps it logged in,
     * otherwise it is only in the saved-account list.
     */
    protected UserInfoModel savedSession(LoginPaths.Account account, String loginType, boolean current) {
        UserInfoModel user = new UserInfoModel();
        user.code = "0";
        user.uid = account.uid;
        user.access_key = backend.session(account);
        // An account without a user name is shown as "user" followed by its uid, e.g. "user42".
        user.uname = account.userName != null ? account.userName : "user" + account.uid;
        user.login_type = loginType;
        // Milliseconds since the epoch, as text; two calls in the same millisecond get the same
        // time.
        user.login_time = String.valueOf(System.currentTimeMillis());
        UserDbManager.getInstance().saveUserWithType(user.uid, loginType, user.cloneModel());
        // Saving makes the account the last login; clearing that leaves it only in the
        // saved-account list.
        if (!current) {
            UserDbManager.getInstance().clearLastLogin(user.uid);
        }
        return user;
    }

    /** Opens the screen that the SDK asked to start last, and checks it is of the given class. */
    protected <T extends Activity> T open(Class<T> screen) {
        // nextStarted takes the intent off its queue, so each open consumes the next start.
        Intent intent = nextStarted(screen.getName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    /** Waits for the SDK to start a screen (from the application or the game), checks its class, returns the intent. */
    protected Intent nextStarted(String screenClass) {
        Intent[] started = new Intent[1];
        // The SDK starts screens from either the application or the game, so both queues are
        // polled; each poll removes any intent it finds.
        await(screenClass, () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                || (started[0] = shadowOf(game).getNextStartedActivity()) != null);
        // A different screen fails the test instead of being skipped.
        assertEquals(screenClass, started[0].getComponent().getClassName());
        return started[0];
    }

    /**
     * Lets the welcome step show and end, closes the announcement step that follows, and waits for the chain to
     * answer the game.
     */
    protected Bundle awaitGameLogin() {
        passWelcome();
        return closeAnnouncement();
    }

    /** Lets the welcome step show and end by itself. */
    protected void passWelcome() {
        com.calvalio.welcome.WelcomeActivity welcome = open(com.calvalio.welcome.WelcomeActivity.class);
        assertNotNull(welcome.model);
        // Moves the main looper's clock forward by SHOW_MILLIS, so the timed welcome ends without
        // waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(com.calvalio.welcome.WelcomeActivity.SHOW_MILLIS));
    }

    /** Closes the announcement step that ends the chain, and waits for the chain to answer the game. */
    protected Bundle closeAnnouncement() {
        AnnouncementActivity announcement = open(AnnouncementActivity.class);
        // The player closes it once its notices are shown (with none, it closes by itself).
        await("notices", () -> announcement.notices != null || announcement.isFinishing());
        destroy(announcement);
        await("key_login", () -> !loginResults.isEmpty());
        // The newest result, if the chain answered more than once.
        return loginResults.get(loginResults.size() - 1);
    }

    /** Closes a screen opened by {@link #open}, as the system does after it finishes. */
    protected void destroy(Activity screen) {
        // A screen not started through open is left alone.
        for (ActivityController<?> controller : opened) {
            if (controller.get() == screen) {
                controller.pause().stop().destroy();
                // Returning right after the removal keeps the loop from going on over a changed
                // list.
                opened.remove(controller);
                idle();
                return;
            }
        }
    }

    /** Sends a code to the phone from a screen, and returns the code the stand-in sent. */
    protected String requestCode(Activity screen, String button) {
        click(screen, button);
        awaitRequest("/api/external/otp/send/v3");
        return backend.lastOtp(PHONE);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; requests answer on OkHttp threads. */
    protected static void await(String what, BooleanSupplier condition) {
        // A 30-second wall-clock limit on the whole wait.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                fail("timed out waiting for " + what);
            }
            // idle runs the answers posted so far; the sleep gives the OkHttp threads time to post
            // more.
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and polling goes on until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // One last idle runs anything posted along with the step that made the condition true.
        idle();
    }

    /** Waits for the stand-in server to receive a request on the path, and for its answer to reach the screen. */
    protected StubServer.Request awaitRequest(String path) {
        // The request can be recorded while its answer is still on its way.
        await(path, () -> server.last(path) != null);
        // The answer is posted to the main looper only when its call ends, so this waits until no
        // call is running.
        await("answer of " + path, LoginTestBase::noCallRunning);
        return server.last(path);
    }

    /** No request of the SDK's clients is in flight; their answers are posted to the main looper when they end. */
    private static boolean noCallRunning() {
        for (Object client : OkHttpManager.clients.values()) {
            if (((okhttp3.OkHttpClient) client).dispatcher().runningCallsCount() > 0) {
                return false;
            }
        }
        return true;
    }

    protected static <V extends View> V view(Activity activity, String id) {
        V v = activity.findViewById(ResourceUtil.getId(activity, id));
        assertNotNull(id, v);
        return v;
    }

    protected static void click(Activity activity, String id) {
        View v = view(activity, id);
        if (activity instanceof BaseActivity) {
            // The screens drop a second click within a second (wall clock).
            ((BaseActivity<?>) activity).clickListener.mLastClickTime = 0;
        }
        v.performClick();
        idle();
    }

    protected static void type(Activity activity, String id, String text) {
        TextView v = view(activity, id);
        // Sets the text directly, with no focus or key events.
        v.setText(text);
    }

    protected static void agree(Activity activity, String id) {
        GSCheckTextView terms = view(activity, id);
        terms.setChecked(true);
    }

    /** The text of the last toast the SDK showed (its toasts carry their own TextView). */
    protected static String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // Null when no toast was shown; the cast relies on the SDK's toasts using a TextView as
        // their view.
        return toast == null ? null : String.valueOf(((TextView) toast.getView()).getText());
    }

    /** Collects what the SDK sends to the game under a callback key. */
    protected static List<Bundle> listen(String key) {
        List<Bundle> received = new ArrayList<>();
        // The list keeps receiving every bundle sent under the key for the rest of the test.
        CallbackManager.getInstance().registerCallback(key, received::add);
        return received;
    }
}
