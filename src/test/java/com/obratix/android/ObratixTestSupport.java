package com.obratix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calvalio.stub.StubServer;
import com.calvalio.stub.paths.ObratixPaths;
import com.obratix.android.activity.CaptchaWebActivity;
import com.obratix.android.activity.PaymentActivity;
import com.obratix.android.api.SdkConfig;
import com.obratix.android.callbacklistener.ExitCallbackListener;
import com.obratix.android.helper.ActivityLauncher;
import com.obratix.android.model.GameConfig;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Set-up shared by the tests of the obratix screens: the stand-in server behind every host list of
 * SdkConfig, the game parameters, the SDK object the screens check for, and waits on the main
 * looper.
 */
public final class ObratixTestSupport {
    /**
     * Caller id under which the screens leave their result in ActivityLauncher.objectParams.
     */
    public static final int PID = 4242;

    private ObratixTestSupport() {
    }

    public static StubServer start(ExitCallbackListener exitListener) {
        StubServer server = StubServer.start();
        ObratixPaths.reset();
        // Every host list of SdkConfig points at this one stub server.
        String[] one = {server.url()};
        SdkConfig.loginHttpDefaults = one;
        SdkConfig.loginHttpsDefaults = one;
        SdkConfig.loginHttpAltDefaults = one;
        SdkConfig.loginHttpsAltDefaults = one;
        SdkConfig.payHttpDefaults = one;
        SdkConfig.payHttpsDefaults = one;
        SdkConfig.regHttpDefaults = one;
        SdkConfig.regHttpsDefaults = one;
        SdkConfig.appApiHttpDefaults = one;
        SdkConfig.appApiHttpsDefaults = one;
        SdkConfig.gameInfocDefaults = one;
        // Cleared so no instance from an earlier test keeps its old hosts.
        SdkConfig.instance = null;
        // A short poll interval keeps the polling screens quick under test.
        SdkConfig.pollIntervalMs = 20;
        SdkConfig.authenticationUrl = server.url() + "/realname";
        GameConfig.appId = "1001";
        GameConfig.merchantId = "1";
        GameConfig.serverId = "10";
        GameConfig.channelId = "1";
        GameConfig.sdkVersion = "3.0.0";
        GameConfig.signKey = "game-key";
        // flags a screen of an earlier test left set
        CaptchaWebActivity.isUpgradeCaptcha = false;
        PaymentActivity.isPayCaptcha = false;
        PaymentActivity.orderId = "";
        ActivityLauncher.objectParams.clear();
        ActivityLauncher.intParams.clear();
        // PID is put in intParams both as key and as value.
        ActivityLauncher.intParams.put(PID, PID);
        // Init comes last, after the config and statics above are set.
        ObraTixImpl.init(RuntimeEnvironment.getApplication(), exitListener);
        return server;
    }

    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Runs the main looper, letting its clock go on 10 ms a turn, until the condition holds (at
     * most 10 s of real time).
     */
    public static void await(BooleanSupplier condition) {
        // Up to 10 s of real time. Moving the looper clock 10 ms a turn lets delayed posts come
        // due.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The short sleep gives background threads time to answer.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    /** The result the screen left for the caller of PID. */
    public static JSONObject result() throws Exception {
        await(() -> ActivityLauncher.objectParams.containsKey(PID));
        // The stored value is turned into a string and parsed as JSON.
        return new JSONObject(String.valueOf(ActivityLauncher.objectParams.get(PID)));
    }

    /** Text of the last toast (the SDK's toasts carry their text in a TextView). */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        // If the toast's view is not a TextView, the shadow's text is used.
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Starts the activity that from asked for last, after checking its class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        // A wrong screen fails here, before it is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
