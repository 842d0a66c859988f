/*
 * Runs one game session against the SDK singleton from GameActivity. onCreate starts the SDK, and
 * only the init success callback calls login. Only login success calls enterGame, which sends role
 * and zone, then asks the SDK about the player and device. quit goes through the SDK's exit, then
 * logout and finish. Every result, whether returned at once or through a Listener, ends up in
 * report, which appends to log in arrival order.
 */
package com.calvalio.example;

import android.app.Activity;
import android.os.Bundle;

import com.calvalio.pub.GSCPubCommon;
import com.obratix.android.callbacklistener.CallbackListener;
import com.obratix.android.callbacklistener.ExitCallbackListener;
import com.obratix.android.callbacklistener.InitCallbackListener;
import com.obratix.android.callbacklistener.ObraTixError;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's first screen: starts the SDK with the game's ids, logs the player in once the SDK is
 * ready, enters the game (role and zone), asks the SDK about the player and the device, and quits
 * through the SDK's exit. Every answer is written to {@link #log} and to standard output.
 */
public class GameActivity extends Activity {
    public static final String MERCHANT_ID = "1";
    public static final String APP_ID = "1001";
    public static final String SERVER_ID = "2001";
    public static final String APP_KEY = "stub-app-key-1001";

    /**
     * GameStart reads this list: it waits for a line starting with "getUserInfo" and takes the
     * player from the "login -> onSuccess" line.
     */
    public final List<String> log = new ArrayList<>();
    /**
     * The object GSCPubCommon.getInstance() returns when the activity is constructed; every SDK
     * call in this class goes through it.
     */
    public final GSCPubCommon sdk = GSCPubCommon.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The second listener handles an exit that the SDK itself starts, as opposed to one
        // requested through quit.
        sdk.init(this, MERCHANT_ID, APP_ID, SERVER_ID, APP_KEY, new InitCallbackListener() {
            @Override
            public void onSuccess() {
                report("init", "onSuccess");
                // Login is requested only after a successful init; on onFailed the flow stops at
                // the logged line.
                login();
            }

            @Override
            public void onFailed() {
                report("init", "onFailed");
            }
        }, new ExitCallbackListener() {
            @Override
            public void onExit() {
                report("exit (SDK)", "onExit");
                finish();
            }
        });
    }

    public void login() {
        sdk.login(new Listener("login") {
            @Override
            public void onSuccess(Bundle result) {
                // super runs first, so the "login -> onSuccess {...}" line is logged before any
                // line from enterGame.
                super.onSuccess(result);
                enterGame();
            }
        });
    }

    public void enterGame() {
        // The role is created before the zone is announced, and both use the same role id and
        // name.
        sdk.createRole("role-1", "Hero");
        report("createRole", "sent");
        sdk.notifyZone(SERVER_ID, "Zone 1", "role-1", "Hero");
        report("notifyZone", "sent");
        // These two answer through listeners, possibly later; the calls below return at once and
        // are reported directly.
        sdk.isLogin(new Listener("isLogin"));
        sdk.getUserInfo(new Listener("getUserInfo"));
        report("getSdkDeviceId", sdk.getSdkDeviceId(this));
        report("getChannelId", sdk.getChannelId(this));
        report("getSdkType", sdk.getSdkType());
        report("getConfigSwitch(pay_switch, 1)", sdk.getConfigSwitch("pay_switch", "1"));
    }

    public void quit() {
        sdk.exit(new ExitCallbackListener() {
            @Override
            public void onExit() {
                report("exit", "onExit");
                // Logout is requested after the exit is confirmed, and the activity finishes
                // without waiting for logout's answer.
                sdk.logout(new Listener("logout"));
                finish();
            }
        });
    }

    public void report(String call, Object result) {
        // For example, report("createRole", "sent") stores "createRole -> sent" and prints "[game]
        // createRole -> sent".
        String line = call + " -> " + result;
        log.add(line);
        System.out.println("[game] " + line);
    }

    /** Reports every answer of one call. */
    public class Listener implements CallbackListener {
        /**
         * Prefix for every line this listener reports, so the answers of different calls can be
         * told apart in log.
         */
        private final String call;

        public Listener(String call) {
            this.call = call;
        }

        @Override
        public void onSuccess(Bundle result) {
            report(call, "onSuccess " + toText(result));
        }

        @Override
        public void onFailed(ObraTixError error) {
            report(call, "onFailed " + error.getErrorCode() + " " + error.getErrorMessage());
        }

        @Override
        public void onError(ObraTixError error) {
            report(call, "onError " + error.getErrorCode() + " " + error.getErrorMessage());
        }
    }

    public static String toText(Bundle bundle) {
        StringBuilder sb = new StringBuilder("{");
        // Keys are sorted, so the text does not depend on the Bundle's order: {uid=7,
        // access_token=abc} gives "{access_token=abc, uid=7}". The length check adds ", " only
        // after the first pair, an empty Bundle gives "{}", and a null one throws.
        for (String key : new java.util.TreeSet<>(bundle.keySet())) {
            sb.append(sb.length() > 1 ? ", " : "").append(key).append('=').append(bundle.get(key));
        }
        return sb.append('}').toString();
    }
}
