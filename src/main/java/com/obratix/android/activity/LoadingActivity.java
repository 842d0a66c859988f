/*
 * All work happens synchronously in onCreate, before the screen is shown. A missing or empty
 * action becomes checklogin, and actions are compared ignoring case. An unrecognized action
 * returns the prebuilt not-logged-in error JSON with result -1 and error_code 3001. The chosen
 * JSON is stored in ActivityLauncher.objectParams under the pid before notifyResult wakes the
 * waiter and the activity finishes.
 */
package com.obratix.android.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;

import com.obratix.android.ObraTixImpl;
import com.obratix.android.ServiceLocator;
import com.obratix.android.helper.ActivityLauncher;
import com.obratix.android.model.GameAccountInfo;
import com.obratix.android.model.LoginCache;
import com.obratix.android.model.TouristUserParceable;
import com.obratix.android.model.UserParcelable;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.ResourceIds;

import org.json.JSONObject;

/**
 * Runs a headless action (checklogin, obratix_logout or getuserinfo) and hands its JSON result
 * to a caller waiting on a lock keyed by the calling pid.
 */
public class LoadingActivity extends BaseActivity {

    /**
     * Initialized to this when the object is constructed and assigned again in onCreate.
     */
    public Context context = this;

    /**
     * Used only by getuserinfo to load the stored tourist account.
     */
    public GameAccountInfo touristProvider;
    public int cpid;
    public Bundle bundle;

    /**
     * Event coordinates are relative to the window. A point counts as outside only past the decor
     * view's bounds plus the window touch slop; e.g. with width 1080 and slop 16, x=1100 is
     * outside and x=1090 is not.
     */
    private boolean isTouchOutside3(Activity act, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(act).getScaledWindowTouchSlop();
        final View decor = act.getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decor.getWidth() + slop))
                || (y > (decor.getHeight() + slop));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ObraTixImpl.getInstance() == null) {
            finish();
            return;
        }
        // requestWindowFeature must run before setContentView, or the framework throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceIds.LayoutIds.loadingLayout);

        touristProvider = new GameAccountInfo(context);
        bundle = getIntent().getExtras();
        // Defaults to 0 when the "CallingPid" extra is absent.
        cpid = Integer.valueOf(bundle.getInt("CallingPid", 0));

        String action = bundle.getString("action");

        if (action == null || action.equals(""))
            action = "checklogin";

        context = this;
        int result = -1;
        JSONObject object = null;
        JSONObject rjson = null;

        // Clears any earlier result for this pid before computing a new one, so a waiter cannot
        // read a previous answer.
        ActivityLauncher.objectParams.remove(Integer.valueOf(this.cpid));
        try {
            rjson = new JSONObject();
            rjson.put("result", result);
            // This default error JSON is what an unrecognized action returns.
            rjson.put("error_msg", "\u7528\u6237\u672a\u767b\u5f55\u6216\u767b\u5f55\u5df2\u8d85\u65f6");
            rjson.put("error_code", 3001);
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }

        String backResult = rjson.toString();

        // result is 1 in every checklogin branch, including the exception path. The login state is
        // only in "logined", as the string "true" or "false".
        if (action.equalsIgnoreCase("checklogin")) {

            try {

                object = new JSONObject();

                // The user check runs first, but both branches write the same fields, so true from
                // either login gives "logined" "true".
                boolean userIsLogin = ServiceLocator.utils.checkIsLogined(context);
                boolean touristIsLogin = ServiceLocator.utils.checkIsTouristLogined(context);
                if (userIsLogin) {
                    result = 1;
                    object.put("result", result);
                    object.put("logined", String.valueOf(userIsLogin));
                } else if (touristIsLogin) {
                    result = 1;
                    object.put("result", result);
                    object.put("logined", String.valueOf(touristIsLogin));
                } else {
                    result = 1;
                    object.put("result", result);
                    object.put("logined", String.valueOf(false));
                }
                backResult = object.toString();
            } catch (Exception e) {
                try {
                    object = new JSONObject();
                    result = 1;
                    object.put("result", result);
                    object.put("logined", "false");
                } catch (Exception ee) {
                    LogUtils.printExceptionStackTrace(ee);
                }
                backResult = object.toString();
            }
        } else if (action.equalsIgnoreCase("obratix_logout")) {

            try {
                // Logs out both the user and the tourist. On success result is the string "1"; on
                // failure it is the number -1 with error_code 3003.
                ServiceLocator.utils.loginoutUser(context);
                ServiceLocator.utils.loginoutTourist(context);
                object = new JSONObject();
                result = 1;
                object.put("result", result + "");
                object.put("tips", "\u6ce8\u9500\u6210\u529f");

            } catch (Exception e) {
                LogUtils.printExceptionStackTrace(e);
                try {
                    object = new JSONObject();
                    result = -1;
                    object.put("result", result);
                    object.put("error_msg", "\u6ce8\u9500\u5931\u8d25");
                    object.put("error_code", 3003);
                } catch (Exception ee) {
                    LogUtils.printExceptionStackTrace(ee);
                }
            }
            backResult = object.toString();
        } else if (action.equalsIgnoreCase("getuserinfo")) {

            try {
                // The tourist is checked first, so when both a tourist and a user are logged in
                // the tourist's account is reported.
                TouristUserParceable parcelable = touristProvider.loadTourist();
                boolean touristIsLogined = ServiceLocator.utils.checkIsTouristLogined(parcelable);
                boolean userIsLogined = ServiceLocator.utils.checkIsLogined(context);
                if (touristIsLogined) {
                    result = 1;
                    object = new JSONObject();
                    // Success writes result as the string "1", while the not-logged-in and
                    // exception paths write the number -1 with error_code 3002.
                    object.put("result", result + "");
                    object.put("uid", parcelable.uid_long);
                    object.put("username", parcelable.nickname);
                    object.put("access_token", parcelable.access_token);
                    object.put("avatar", parcelable.avatar);
                    object.put("s_avatar", parcelable.s_avatar);
                    object.put("expire_times", parcelable.expire_in);
                    object.put("refresh_token", parcelable.refresh_token);
                    object.put("last_login_time", parcelable.last_login_time);
                    backResult = object.toString();
                } else if (userIsLogined) {
                    UserParcelable parcel = new LoginCache(context).getUser();
                    result = 1;
                    object = new JSONObject();
                    object.put("result", result + "");
                    object.put("uid", parcel.uid_long);
                    object.put("username", parcel.nickname);
                    object.put("access_token", parcel.access_token);
                    object.put("avatar", parcel.avatar);
                    object.put("s_avatar", parcel.s_avatar);
                    object.put("expire_times", parcel.expire_in);
                    object.put("refresh_token", parcel.refresh_token);
                    object.put("last_login_time", parcel.last_login_time);
                    backResult = object.toString();
                } else {
                    result = -1;
                    object = new JSONObject();
                    object.put("result", result);
                    object.put("error_msg", "\u7528\u6237\u672a\u767b\u5f55\u6216\u767b\u5f55\u5df2\u8d85\u65f6");
                    object.put("error_code", 3002);
                    backResult = object.toString();
                }
            } catch (Exception e) {
                result = -1;
                object = new JSONObject();
                try {
                    object.put("result", result);
                    object.put("error_msg", "\u7528\u6237\u672a\u767b\u5f55\u6216\u767b\u5f55\u5df2\u8d85\u65f6");
                    object.put("error_code", 3002);

                } catch (Exception e2) {
                    LogUtils.printExceptionStackTrace(e2);
                }
                backResult = object.toString();
            }

        }

        // Stored before notifyResult so the woken caller finds the answer already in place.
        ActivityLauncher.objectParams.put(Integer.valueOf(this.cpid), backResult);
        notifyResult();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        /** 拦截窗口范围外的按下事件 */
        if (event.getAction() == MotionEvent.ACTION_DOWN && isTouchOutside3(this, event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void notifyResult() {
        // Must be the same Integer object the caller waits on. If none is registered, synchronized
        // on null throws NullPointerException, which is logged, and the activity still finishes.
        Integer lock = ActivityLauncher.intParams.get(this.cpid);
        try {
            synchronized (lock) {
                lock.notifyAll();
            }
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
        this.finish();
    }

}
