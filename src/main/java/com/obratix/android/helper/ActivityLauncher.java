/*
 * Starts the SDK's login, tourist, welcome and payment screens from a host Activity. Most instance
 * methods fill the launcher's shared extras Bundle with app settings from GameConfig, the caller's
 * pid under "CallingPid" and an "intent" tag naming the entry point, then attach it to an explicit
 * Intent. Only startWelcome waits for a result. Exceptions are logged rather than thrown. In every
 * filling method except startLoginSwitchUser, a failure while filling the Bundle means no screen
 * is started.
 */
package com.obratix.android.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obratix.android.activity.Login_RegActivity;
import com.obratix.android.activity.PaymentActivity;
import com.obratix.android.activity.TouristActivity;
import com.obratix.android.activity.WelcomeActivity;
import com.obratix.android.model.GameConfig;
import com.obratix.android.utils.LogUtils;

import java.util.HashMap;

/**
 * 启动登录、试玩、欢迎和充值页面
 */
@SuppressLint("UseSparseArrays")
public class ActivityLauncher {
    /**
     * Created on first use and then reused. Keys from an earlier call, such as uid or password,
     * stay in it and go with later Intents from this launcher unless they are overwritten.
     */
    public Bundle extras = null;
    public Activity activity;
    public static HashMap<Integer, Integer> intParams = new HashMap<>();
    public static HashMap<Object, Object> objectParams = new HashMap<>();

    /**
     * Every instance method starts its screen from this activity.
     */
    public ActivityLauncher(Activity activity) {
        this.activity = activity;
    }

    /**
     * A null bundle is replaced by a new one. A supplied bundle is changed in place, and any
     * CallingPid entry it already has is overwritten.
     */
    public static void startActivityWithPid(Context activity, Class<?> targetClass, int params, Bundle bundle) {
        Intent intent = new Intent(activity, targetClass);
        Bundle bundle1 = bundle;
        if (bundle1 == null) {
            bundle1 = new Bundle();
        }
        bundle1.putInt("CallingPid", params);
        intent.putExtras(bundle1);
        activity.startActivity(intent);
    }

    /**
     * 跳转试玩Activity
     */
    public void startTourist(int params) {

        if (extras == null) {
            extras = new Bundle();
        }
        try {
            extras.putString("appId", GameConfig.appId);
            // channel goes in through putSerializable here, while startWelcome and startLogin use
            // putString; both store the same String under "channel".
            extras.putSerializable("channel", GameConfig.channel);
            extras.putString("serverId", GameConfig.serverId);
            extras.putString("merchantId", GameConfig.merchantId);
            extras.putString("key", GameConfig.key);
            extras.putString("appKey", GameConfig.appKey);
            // Uses the same pid key that startActivityWithPid writes, so targets read it the same
            // way from either path.
            extras.putInt("CallingPid", params);
            extras.putString("intent", "tourist");//标记来自哪里
            Intent intent = new Intent(activity, TouristActivity.class);
            intent.putExtras(extras);
            activity.startActivity(intent);
        } catch (Exception e) {
            // Logged and dropped: the caller gets no signal that TouristActivity was not started.
            LogUtils.printExceptionStackTrace(e);
        }
    }

    /**
     * 跳转WelcomeActivity
     */
    public void startWelcome(int params) {
        if (extras == null) {
            extras = new Bundle();
        }
        try {
            extras.putString("appId", GameConfig.appId);
            extras.putString("channel", GameConfig.channel);
            extras.putString("serverId", GameConfig.serverId);
            extras.putString("merchantId", GameConfig.merchantId);
            extras.putString("key", GameConfig.key);
            extras.putString("appKey", GameConfig.appKey);
            extras.putInt("CallingPid", params);
            extras.putString("intent", "welcome");//标记来自哪里
            Intent intent = new Intent(activity, WelcomeActivity.class);
            intent.putExtras(extras);
            // Request code 1001 identifies this launch when the result returns to the host
            // Activity's onActivityResult.
            activity.startActivityForResult(intent, 1001);
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
    }

    /**
     * Opens TouristActivity like startTourist, but tagged "touristLimit". It carries the caller's
     * view name, access key, uid and user name, plus the fixed values "2" for dc_action and
     * "login" for from.
     */
    public void startTouristLimit(int params, String dc_view, String access_key, String uid, String uname) {
        if (extras == null) {
            extras = new Bundle();
        }
        try {
            extras.putString("appId", GameConfig.appId);
            extras.putSerializable("channel", GameConfig.channel);
            extras.putString("serverId", GameConfig.serverId);
            extras.putString("merchantId", GameConfig.merchantId);
            extras.putString("key", GameConfig.key);
            extras.putString("appKey", GameConfig.appKey);
            extras.putInt("CallingPid", params);
            extras.putString("intent", "touristLimit");//标记来自哪里
            extras.putString("dc_action", "2");
            extras.putString("dc_view", dc_view);
            extras.putString("from", "login");
            extras.putString("access_key", access_key);
            extras.putString("uid", uid);
            extras.putString("uname", uname);

            Intent intent = new Intent(activity, TouristActivity.class);
            intent.putExtras(extras);
            activity.startActivity(intent);
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
    }

    /**
     * 跳转Login_RegActivity
     */
    public void startLogin(int params) {
        if (extras == null) {
            extras = new Bundle();
        }
        try {
            extras.putString("appId", GameConfig.appId);
            extras.putString("channel", GameConfig.channel);
            extras.putString("serverId", GameConfig.serverId);
            extras.putString("merchantId", GameConfig.merchantId);
            extras.putString("key", GameConfig.key);
            extras.putString("appKey", GameConfig.appKey);
            extras.putInt("CallingPid", params);
            // Uses the same "login" tag as startLoginSwitchUser, which adds isSwitchUser. Here
            // that key is present only if an earlier call on this launcher left it in extras.
            extras.putString("intent", "login");//标记来自哪里
            Intent intent = new Intent(activity, Login_RegActivity.class);
            intent.putExtras(extras);
            activity.startActivity(intent);
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
    }

    /**
     * 试玩转正
     */
    public void startTouristBind(int params, String phone, String password) {
        if (extras == null) {
            extras = new Bundle();
        }
        try {
            extras.putString("appId", GameConfig.appId);
            extras.putString("channel", GameConfig.channel);
            extras.putString("serverId", GameConfig.serverId);
            extras.putString("merchantId", GameConfig.merchantId);
            extras.putString("key", GameConfig.key);
            extras.putString("appKey", GameConfig.appKey);
            extras.putInt("CallingPid", params);
            extras.putString("intent", "tourist_bind");//标记来自哪里
            // The phone number is stored under the "username" key, next to the password.
            extras.putString("username",phone);
            extras.putString("password",password);
            Intent intent = new Intent(activity, Login_RegActivity.class);
            intent.putExtras(extras);
            activity.startActivity(intent);
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
    }

    /**
     * 跳转Login_RegActivity
     */
    public void startLoginSwitchUser(int params, boolean isSwitchUser) {
        try {
            if (extras == null) {
                extras = new Bundle();
            }
            // The inner try keeps a failure while filling extras from stopping the launch, so the
            // screen still opens with whatever keys were put before the failure. Only a failure in
            // creating or starting the Intent reaches the outer handler.
            try {
                extras.putString("appId", GameConfig.appId);
                extras.putString("channel", GameConfig.channel);
                extras.putString("serverId", GameConfig.serverId);
                extras.putString("merchantId", GameConfig.merchantId);
                extras.putString("key", GameConfig.key);
                extras.putString("appKey", GameConfig.appKey);
                extras.putInt("CallingPid", params);
                extras.putString("intent", "login");//标记来自哪里
                extras.putBoolean("isSwitchUser", isSwitchUser);//是否切换用户
            } catch (Throwable e) {
                LogUtils.printThrowableStackTrace(e);
            }
            Intent intent = new Intent(activity, Login_RegActivity.class);
            intent.putExtras(extras);
            activity.startActivity(intent);
        } catch (Throwable ignore) {
            LogUtils.printThrowableStackTrace(ignore);
        }
    }

    /**
     * 跳转充值页面
     *
     * @param bundle
     */
    public void startPayment(Bundle bundle) {
        try {
            Intent intent = new Intent(activity, PaymentActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } catch (Throwable e) {
            LogUtils.printThrowableStackTrace(e);
        }
    }

}
