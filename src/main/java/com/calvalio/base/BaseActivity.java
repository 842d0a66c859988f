/*
 * Base activity for the SDK's screens: it prepares the window, tracks every instance in
 * ActivityManager, and drives subclass setup through fixed hooks. onCreate adjusts cutout,
 * navigation and status-bar flags before super.onCreate, then calls initLayout, initView,
 * setPresenter, initEvent and initTitle in that order. Results reach the host through
 * CallbackManager; each callback2Game-style helper except callback2GameExit first finishes all
 * tracked activities and then sends a Bundle under a key such as "key_login" or "key_pay".
 * isPassiveKill links finish and onDestroy, so an activity destroyed without finish() reports
 * login and pay cancellation. Logging helpers merge the non-empty fields of a new UpDataModel with
 * event fields and hand them to the ILogService that Router resolves. Each method first calls
 * PatchProxy.proxy with changeQuickRedirect and a numeric id, and when the result is supported it
 * returns at once, using result.result where a value is expected.
 */
package com.calvalio.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.base.model.CallBackModel;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BaseView2;
import com.calvalio.base.mvp.Presenter;
import com.calvalio.base.service.ILogService;
import com.calvalio.base.utils.ActivityManager;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.CustomClickListener;
import com.calvalio.base.utils.DialogUtil;
import com.calvalio.base.utils.LoadProgressDialog;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * P is the presenter type; mPresenter stays null unless a subclass assigns it, typically in
 * setPresenter.
 */
public abstract class BaseActivity<P extends Presenter> extends Activity implements BaseView2 {
    /**
     * Static, so one value is shared by all instances and passed to every PatchProxy.proxy call,
     * including the calls inside the anonymous listener and Runnable.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * onDestroy calls detachView on this only when it is non-null.
     */
    public P mPresenter;
    /**
     * Set to this during onCreate, after super.onCreate; getContext returns null before that
     * point.
     */
    public Context mContext;
    /**
     * Obtained once in onCreate; showDialog and hideDialog check both null and isShowing, so
     * repeated show or hide calls do nothing extra.
     */
    public LoadProgressDialog mLoadProgressDialog;
    /**
     * Activity 是否被动销毁
     */
    public boolean isPassiveKill = true;

    /**
     * 线程池 解决反复创建 销毁线程
     */
    public static final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    /**
     * The trailing dot restricts logExData's stack filter to classes inside this package tree;
     * note that String.replace removes every occurrence in a class name, not only the leading one.
     */
    public static final String PACKAGE = "com.calvalio.";

    /**
     * Returns the mContext field rather than this, so callers get null if they ask before onCreate
     * has run.
     */
    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * The value is passed straight to setContentView in onCreate, before initView, so views can be
     * looked up inside initView.
     */
    public abstract int initLayout();

    /**
     * Runs before setPresenter, so mPresenter is not yet assigned here.
     */
    public abstract void initView();

    /**
     * Empty by default; a subclass overrides it to create and assign mPresenter, which onDestroy
     * later detaches.
     */
    public void setPresenter() {
    }

    /**
     * Runs after setPresenter, so listeners set here can use mPresenter.
     */
    public abstract void initEvent();

    /**
     * Last hook in onCreate; all views and the presenter are in place when it runs.
     */
    public abstract void initTitle();

    /**
     * Receives every click routed through clickListener; the default ignores them.
     */
    public void onCustomClicks(View v) {
    }

    /**
     * When true (the default), onCreate calls setStatusT; a subclass returns false to keep the
     * normal status bar and the NEVER cutout mode.
     */
    public boolean isStatusT() {
        return true;
    }

    /**
     * Shared listener that subclasses attach to views; it forwards each click to onCustomClicks.
     * Inside it, this refers to the listener object, not the activity.
     */
    public CustomClickListener clickListener = new CustomClickListener() {

        @Override
        public void onCustomClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11631, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            onCustomClicks(v);
        }

    };
    /**
     * Window attributes and system UI flags are changed before super.onCreate and setContentView,
     * so the first layout pass already uses them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11599, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // On API 28 and up the cutout mode starts as NEVER. setStatusT, called just below when
        // isStatusT() is true, replaces it with SHORT_EDGES. The final mode is therefore
        // SHORT_EDGES for screens with a transparent status bar and NEVER for the rest.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            this.getWindow().setAttributes(lp);
        }
        hideBottomUIMenu();
        if (isStatusT()) {
            setStatusT();
        }
        super.onCreate(savedInstanceState);
        Router.getInstance().inject(this);
        mContext = this;
        mLoadProgressDialog = DialogUtil.getInstance().getProgress(mContext);
        // Registration lets finishAll close this activity and lets onDestroy look up the current
        // activity; finish and onDestroy both remove it again.
        ActivityManager.getInstance().addActivity(this);

        // 不可在dialog外点击
        this.setFinishOnTouchOutside(false);
        // Hook order matters: the layout must exist before initView, the presenter before
        // initEvent, and initTitle comes last.
        setContentView(initLayout());
        initView();
        setPresenter();
        initEvent();
        initTitle();
    }

    /**
     * Closes every activity tracked by ActivityManager, which can include this one; all callback
     * helpers call it before notifying the host.
     */
    public void finishAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11601, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityManager.getInstance().finishAllActivity();
    }

    /**
     * Transparent status bar with the content laid out behind it
     */
    public void setStatusT() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11604, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Window window = getWindow();
        View decorView = window.getDecorView();
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the status bar with stable
        // insets; setSystemUiVisibility replaces the whole flag set rather than adding to it.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置系统状体栏透明
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Runs after onCreate's NEVER assignment and overrides it, so content may extend into the
        // cutout along the short edges.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            this.getWindow().setAttributes(lp);
        }
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * window rectangle. Example: left 100, top 200, width 300, height 80 gives right 400 and
     * bottom 280; a touch at (50, 250) fails x > 100, so the result is true. The comparisons are
     * strict, so a touch exactly on an edge also counts as outside. Non-EditText views and any
     * thrown error return false.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 11610, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            if (v instanceof EditText) {
                int[] l = {0, 0};
                v.getLocationInWindow(l);
                int left = l[0]; int top = l[1]; int bottom = top + v.getHeight(); int right = left + v.getWidth();
                return !(event.getX() > (float)left && event.getX() < (float)right && event.getY() > (float)top && event.getY() < (float)bottom);
            }
        } catch (Throwable throwable) {
        }

        return false;
    }

    /**
     * A null token does nothing; HIDE_NOT_ALWAYS is passed to hideSoftInputFromWindow, and any
     * Throwable is swallowed so a touch never fails here.
     */
    private void hideKeyboard(IBinder token) {
        if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 11611, new Class[]{IBinder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (token != null) {
            try {
                InputMethodManager im = ((InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE));
                if (im != null) {
                    im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } catch (Throwable throwable) {
            }
        }

    }
    /**
     * Checks only ACTION_DOWN, once per gesture, and always passes the event on to super, so
     * hiding the keyboard never consumes the touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 11609, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = this.getCurrentFocus();
            if (v != null && isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Reads the pixel width from the default display's metrics each time it is called; no value is
     * cached.
     */
    public int getScreenWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11603, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Order: detach the presenter, decide whether to report cancellation, send the callbacks, then
     * unregister.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11606, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }

        try {
            // If the current tracked activity's class name contains either of these two names,
            // this destroy counts as not passive, so no cancellation callbacks are sent. Lookup
            // errors are ignored and leave the flag unchanged.
            Activity activity = ActivityManager.getInstance().currentActivity();

            if (activity != null && (activity.getClass().getName().contains("TouristAntiActivity")
                    || activity.getClass().getName().contains("MinorAntiActivity"))) {
                isPassiveKill = false;
            }
        } catch (Throwable throwable) {
        }

        // Still true means finish() never ran on this instance, so the host gets a login cancel
        // ("6002") and then a pay cancel ("1000"). Each callback first calls finishAll, so two
        // callbacks fire under keys "key_login" and "key_pay".
        if (isPassiveKill) {
            callback2GameClose();
            callback2GamePayClose();
        }

        // Unregistering comes after the callbacks because their finishAll calls still walk the
        // tracked list.
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void showDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11607, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Exceptions from show are printed and dropped, so a failed show does not crash the
        // caller.
        try {
            if (mLoadProgressDialog != null && !mLoadProgressDialog.isShowing()) {
                mLoadProgressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11608, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Dismisses only a dialog that is showing; exceptions are printed and dropped, like in
        // showDialog.
        try {
            if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()) {
                mLoadProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends under "key_loginout_exit", with uid as the first CallBackModel argument, a fixed
     * message and empty data.
     */
    public void callbackGameLoginOut(String uid) {
        if (PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect, false, 11615, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // 游戏账号退出
        callback2Game("key_loginout_exit", new CallBackModel(uid, "用户退出游戏", ""));
    }

    /**
     * Forwards code and msg unchanged under "key_protect" and finishes all tracked activities
     * first.
     */
    public void callbackGameAccountProtectClose(String code, String msg) {
        if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 11616, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        callback2Game("key_protect", new CallBackModel(code, msg, ""));
    }

    /**
     * Unlike callback2Game, this sends "key_exit" with a null Bundle, after finishing every
     * tracked activity.
     */
    public void callback2GameExit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11617, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        finishAll();

        CallbackManager.getInstance().getCallback().callback("key_exit", null);
    }

    /**
     * Default pay-cancel result, code "1000" with a fixed message; onDestroy sends it for passive
     * destroys.
     */
    public void callback2GamePayClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11618, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        callback2Game("key_pay", new CallBackModel("1000", "用户取消支付", ""));
    }

    /**
     * Same code "1000", but with a caller-supplied message.
     */
    public void callback2GamePayClose(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 11619, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        callback2Game("key_pay", new CallBackModel("1000", msg, ""));
    }

    /**
     * Both code and message come from the caller, still under "key_pay".
     */
    public void callback2GamePayClose(String code, String msg) {
        if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 11620, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        callback2Game("key_pay", new CallBackModel(code, msg, ""));
    }

    /**
     * 登录成功回调给游戏方
     */
    public void callback2GameSuccess(String response) {
        // Success uses code "0", with the login response as the third CallBackModel argument.
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11612, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        callback2Game("key_login", new CallBackModel("0", "用户登录成功", response));
    }

    /**
     * 登录取消回调给游戏方
     */
    public void callback2GameClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11614, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // "6002" is the login-cancel code that onDestroy sends when the activity is destroyed
        // passively.
        callback2Game("key_login", new CallBackModel("6002", "用户取消登录", ""));
    }

    /**
     * 登录失败回调给游戏方
     */
    public void callback2GameClose(String code, String msg) {
        // Login failure reuses the "key_login" key; the host tells the cases apart by code.
        if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 11613, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        callback2Game("key_login", new CallBackModel(code, msg, ""));
    }

    /**
     * Activity 回调给游戏方
     */
    public void callback2Game(String key, CallBackModel model) {
        // Builds the Bundle the host reads. "result" holds the whole model serialized by Gson, and
        // "data", "code" and "message" repeat its fields. Example: callback2GameClose() sends key
        // "key_login" with code "6002" and empty data, and the same values also appear inside the
        // "result" JSON.
        if (PatchProxy.proxy(new Object[]{key, model}, this, changeQuickRedirect, false, 11621, new Class[]{String.class, CallBackModel.class}, Void.TYPE).isSupported) {
            return;
        }

        // finishAll runs before the host is notified, so the SDK screens are already closing when
        // the callback arrives.
        finishAll();
        Bundle b = new Bundle();
        b.putString("result", new Gson().toJson(model));
        b.putString("data", model.data);
        b.putString("code", model.code);
        b.putString("message", model.msg);
        CallbackManager.getInstance().getCallback().callback(key, b);
    }

    /**
     * 支付成功回调给游戏方
     */
    public void callback2GamePay(CallBackModel model) {
        // Builds the same Bundle as callback2Game, with the key fixed to "key_pay".
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 11622, new Class[]{CallBackModel.class}, Void.TYPE).isSupported) {
            return;
        }

        finishAll();
        Bundle b = new Bundle();
        b.putString("result", new Gson().toJson(model));
        b.putString("data", model.data);
        b.putString("code", model.code);
        b.putString("message", model.msg);
        CallbackManager.getInstance().getCallback().callback("key_pay", b);
    }
    
    /**
     * Clears isPassiveKill before super.finish so that the onDestroy that follows skips the
     * cancellation callbacks.
     */
    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11605, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        isPassiveKill = false;

        // 界面切换不要动画
        super.finish();
        // Called right after super.finish with zero resources, so the closing screen has no exit
        // animation.
        this.overridePendingTransition(0, 0);

        ActivityManager.getInstance().removeActivity(this);
    }

    /**
     * On every call, resets the configuration to defaults and applies it, which forces fontScale
     * to 1. Text sized in sp therefore ignores the system font-size setting.
     */
    @Override
    public Resources getResources() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11602, new Class[0], Resources.class);
        if (result.isSupported) {
            return (Resources) result.result;
        }
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * API 16–18 passes View.GONE as the visibility value. API 19 and up hides the navigation bar
     * with IMMERSIVE, so a swipe brings it back. Below API 16 nothing changes.
     */
    @SuppressLint("NewApi")
    public void hideBottomUIMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11624, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // 隐藏虚拟按键
        if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT < 19) {  // low api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Passing zero for both animations removes the enter transition for every screen started from
     * here.
     */
    @Override
    public void startActivity(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 11600, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        super.startActivity(intent);
        // 界面切换不要动画
        overridePendingTransition(0, 0);

    }

    /**
     * Same zero-animation rule for the overload that takes launch options.
     */
    @Override
    public void startActivity(Intent intent, Bundle options) {
        if (PatchProxy.proxy(new Object[]{intent, options}, this, changeQuickRedirect, false, 11623, new Class[]{Intent.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.startActivity(intent, options);
        // 界面切换不要动画
        overridePendingTransition(0, 0);
    }

    /**
     * Static variant, so PatchProxy receives null as the instance and true for the static flag.
     * orderReq must be non-null: a null causes an exception that the catch swallows, and nothing
     * is logged.
     */
    public static void logData(final String eventId, final String pageName, final String errorCode, final UserInfoModel user,
                                final String code, final String message, final String originCode, final String originMsg, final String payMethod,
                                final String payment_id, final String recharge_order_no, final String bs_trade_no, final OrderReqModel orderReq, final String requestId) {
        if (PatchProxy.proxy(new Object[]{eventId, pageName, errorCode, user, code, message, originCode, originMsg, payMethod,
                payment_id, recharge_order_no, bs_trade_no, orderReq, requestId},
                null, changeQuickRedirect, true, 11627, new Class[]{String.class, String.class, String.class, UserInfoModel.class, String.class, String.class,
                String.class, String.class, String.class,
                String.class, String.class, String.class, OrderReqModel.class, String.class},
                void.class).isSupported) {
            return;
        }

        try {
            Map<String, String> params = new HashMap<String, String>();
            UpDataModel updata = new UpDataModel();
            // Only non-empty base fields are copied. Event fields put afterwards overwrite any
            // base key with the same name.
            Map<String, String> up = CommonTools.params2BodyMap(updata);
            for (Map.Entry<String, String> e : up.entrySet()) {
                if (!TextUtils.isEmpty(e.getValue()))
                    params.put(e.getKey(), String.valueOf(e.getValue()));
            }

            params.put("pageName", pageName);
            params.put("result", errorCode);

            // A null user yields an empty uid instead of failing.
            params.put("uid", user != null ? user.uid : "");
            params.put("code", code);
            params.put("message", message);
            params.put("originCode", originCode);
            params.put("originMsg", originMsg);

            params.put("payMethod", payMethod);
            params.put("game_money", String.valueOf(orderReq.getGame_money()));
            params.put("money", String.valueOf(orderReq.getMoney()));
            // Falls back to the product id when out_trade_no is empty. Example: out_trade_no ""
            // and product_id "p1" give "p1".
            params.put("out_trade_no", !TextUtils.isEmpty(orderReq.getOut_trade_no()) ? orderReq.getOut_trade_no() : orderReq.getProduct_id());
            params.put("currency", orderReq.getCurrency());

            params.put("product_name", orderReq.getProduct_name());
            params.put("payment_id", payment_id);
            params.put("recharge_order_no", recharge_order_no);
            params.put("bs_trade_no", bs_trade_no);

            params.put("request_id", requestId);

            ((ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation()).logData(eventId, pageName,
                    "3", params);

        } catch (Throwable e) {
        }
    }

    /**
     * Shorter variant without the order fields; it catches Exception only, while the static
     * variant catches Throwable.
     */
    public void logData(String eventId, String pageName, String errorCode, UserInfoModel user, String code, String message) {
        if (PatchProxy.proxy(new Object[]{eventId, pageName, errorCode, user, code, message}, this, changeQuickRedirect, false, 11628, new Class[]{String.class, String.class, String.class,
                UserInfoModel.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            Map<String, String> params = new HashMap<String, String>();
            UpDataModel updata = new UpDataModel();
            Map<String, String> up = CommonTools.params2BodyMap(updata);
            for (Map.Entry<String, String> e : up.entrySet()) {
                if (!TextUtils.isEmpty(e.getValue()))
                    params.put(e.getKey(), String.valueOf(e.getValue()));
            }

            params.put("pageName", pageName);
            params.put("result", errorCode);

            params.put("uid", user != null ? user.uid : "");
            params.put("code", code);
            params.put("message", message);

            ((ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation()).logData(eventId, pageName,
                    "3", params);
        } catch (Exception e) {
        }
    }

    /**
     * Login variant: the same base fields plus loginType, expired, originExpired and cache.
     */
    public void logData(final String eventId, final String pageName, final String errorCode, final UserInfoModel user, final String code, final String message, final String loginType, final String expired, final String originExpired, final String cache) {
        if (PatchProxy.proxy(new Object[]{eventId, pageName, errorCode, user, code, message, loginType, expired, originExpired, cache}, this, changeQuickRedirect, false, 11629, new Class[]{String.class, String.class, String.class, UserInfoModel.class, String.class, String.class,
                String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            Map<String, String> params = new HashMap<String, String>();
            UpDataModel updata = new UpDataModel();
            Map<String, String> up = CommonTools.params2BodyMap(updata);
            for (Map.Entry<String, String> e : up.entrySet()) {
                if (!TextUtils.isEmpty(e.getValue()))
                    params.put(e.getKey(), String.valueOf(e.getValue()));
            }

            params.put("pageName", pageName);
            params.put("result", errorCode);

            params.put("uid", user != null ? user.uid : "");
            params.put("code", code);
            params.put("message", message);

            params.put("loginType", loginType);
            params.put("expired", expired);

            params.put("originExpired", originExpired);
            params.put("cache", cache);

            ((ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation()).logData(eventId, pageName,
                    "3", params);
        } catch (Exception e) {
        }
    }

    /**
     * 事件上报
     */
    public void trackData(final String eventId, final String pageName, final String position, boolean isClick, final String errorCode, final Map<String, String> params) {
        // The boolean is boxed as a Byte (1 or 0) for the proxy array. isClick chooses
        // trackDataClick or trackDataPageView. The service receives the arguments as position,
        // pageName, eventId, which differs from this method's parameter order.
        if (PatchProxy.proxy(new Object[]{eventId, pageName, position, new Byte(isClick ? (byte) 1 : (byte) 0), errorCode, params}, this, changeQuickRedirect, false, 11626, new Class[]{String.class, String.class, String.class, boolean.class, String.class,
                Map.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            ILogService iLogService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            if (isClick) {
                iLogService.trackDataClick(position, pageName, eventId, errorCode, params);
            } else {
                iLogService.trackDataPageView(position, pageName, eventId, errorCode, params);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Same as the overload above, but passes null as the extra params map.
     */
    public void trackData(final String eventId, final String pageName, final String position, boolean isClick, final String errorCode) {
        if (PatchProxy.proxy(new Object[]{eventId, pageName, position, new Byte(isClick ? (byte) 1 : (byte) 0), errorCode}, this, changeQuickRedirect, false, 11625, new Class[]{String.class, String.class, String.class, boolean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            ILogService iLogService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            if (isClick) {
                iLogService.trackDataClick(position, pageName, eventId, errorCode, null);
            } else {
                iLogService.trackDataPageView(position, pageName, eventId, errorCode, null);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * The work runs on the shared single-thread executor, so formatting and sending happen off the
     * caller's thread, one task at a time in submission order.
     */
    public void logExData(final String pageName, final Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{pageName, throwable}, this, changeQuickRedirect, false, 11630, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            singleThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Inside the Runnable, this is the Runnable, not the activity.
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11632, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    StackTraceElement[] stackTraceElements = throwable.getStackTrace();
                    StringBuilder errorLog = new StringBuilder();
                    // Only the throwable and its direct cause are written, each followed by ';';
                    // deeper causes are not walked.
                    errorLog.append(throwable.toString()).append(';');
                    if (throwable.getCause() != null) {
                        errorLog.append(throwable.getCause().toString()).append(';');
                    }
                    // Only frames whose class name starts with PACKAGE are kept, and that prefix
                    // is removed. For example, "com.calvalio.login.A.run" becomes "login.A.run;". Each
                    // entry ends with ';', after the throwable text and its direct cause.
                    for (StackTraceElement stack : stackTraceElements) {
                        String className = stack.getClassName();
                        if (className.startsWith(PACKAGE)) {
                            String methodName = stack.getMethodName();
                            errorLog.append(className.replace(PACKAGE, ""))
                                    .append('.')
                                    .append(methodName)
                                    .append(';');
                        }
                    }

                    // The same base-field merge as logData, then pageName and the built errorLog
                    // are added on top.
                    Map<String, String> params = new HashMap<String, String>();
                    UpDataModel updata = new UpDataModel();
                    Map<String, String> up = CommonTools.params2BodyMap(updata);
                    for (Map.Entry<String, String> e : up.entrySet()) {
                        if (!TextUtils.isEmpty(e.getValue()))
                            params.put(e.getKey(), String.valueOf(e.getValue()));
                    }
                    params.put("pageName", pageName);
                    params.put("errorLog", errorLog.toString());

                    ((ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation()).logData("logError", pageName,
                            "3", params);
                }
            });
        } catch (Exception e) {

        }
    }
}
