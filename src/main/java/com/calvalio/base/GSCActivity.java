/*
 * Abstract base activity that sets up the window, the loading dialog and the content view, and
 * reports a cancelled login or payment when a screen is destroyed without finish(). onCreate sets
 * cutout and navigation-bar flags before super.onCreate. It then builds the dialog, injects
 * routing, sets getLayoutId(), calls initView() and registers with ActivityManager; finish and
 * onDestroy unregister it. Every method with a body first asks PatchProxy, passing the shared
 * static changeQuickRedirect and a per-method number. When the result reports isSupported, the
 * method returns early, handing back the proxy's value where it returns one. The callbackEnabled
 * flag ties finish, onDestroy and the cancel callbacks together.
 */
package com.calvalio.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.base.jigsaw.ui.JigsawActivity;
import com.base.router.launcher.Router;
import com.calvalio.base.model.CallBackModel;
import com.calvalio.base.utils.ActivityManager;
import com.calvalio.base.utils.DialogUtil;
import com.calvalio.base.utils.LoadProgressDialog;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

/**
 * @Description activity基础类
 */
public abstract class GSCActivity extends JigsawActivity {

    /**
     * Read by every method's PatchProxy check; being static, one value serves all instances of
     * every subclass.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in onCreate and null until then, which is why showProgress and dismissProgress test
     * it first.
     */
    public LoadProgressDialog progressDialog;

    /**
     * Decides whether onDestroy sends the cancel-login and cancel-pay callbacks; finish() and the
     * current-activity check in onDestroy set it to false, and nothing here sets it back.
     */
    public boolean callbackEnabled = true;

    /**
     * 是否全屏
     */
    public boolean isFullScreen() {
        // Subclasses return true to make onCreate call setStatusBarTransparent; the default keeps
        // the normal status bar.
        return false;
    }

    /**
     * 设置状态栏透明
     */
    public void setStatusBarTransparent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11639, new Class[0], void.class).isSupported) {
            return;
        }
        Window window = getWindow();
        //布局延伸到状态栏下方
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // A transparent status-bar colour needs API 21 and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS so
        // the window paints behind the bar.
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        // On API 28+ this replaces the NEVER cutout mode set earlier in onCreate, so full-screen
        // pages may draw into the short-edge cutout.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * 显示loading
     */
    public void showProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11636, new Class[0], void.class).isSupported) {
            return;
        }
        // Skips when the dialog does not exist yet or is already showing, so repeated calls show
        // it once.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 消失loading
     */
    public void dismissProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11637, new Class[0], void.class).isSupported) {
            return;
        }
        // Same guards as showProgress: no dialog or an already hidden one leaves nothing to do.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void finishAllActivities() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11635, new Class[0], void.class).isSupported) {
            return;
        }
        // Delegates to the ActivityManager registry that onCreate adds each activity to.
        ActivityManager.getInstance().finishAllActivity();
    }

    @Override
    public void startActivity(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 11634, new Class[]{Intent.class},
                void.class).isSupported) {
            return;
        }
        super.startActivity(intent);
        // Passing 0,0 turns off the transition animation; the two-argument overload and finish()
        // do the same.
        overridePendingTransition(0, 0);
    }

    /**
     * Called once from onCreate after setContentView, so the layout's views can be looked up here.
     */
    public abstract void initView();

    /**
     * Layout resource that onCreate passes to setContentView.
     */
    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11633,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        //不使用刘海区域
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            getWindow().setAttributes(lp);
        }
        hideNavigationBar();

        // This runs after the cutout step, so a full-screen subclass on API 28+ ends with
        // SHORT_EDGES rather than NEVER.
        if (isFullScreen()) {
            setStatusBarTransparent();
        }

        super.onCreate(savedInstanceState);

        // Until this line, showProgress and dismissProgress do nothing because the dialog is still
        // null.
        progressDialog = DialogUtil.getInstance().getProgress(this);

        Router.getInstance().inject(this);

        // Content must be set before initView reads views; registration comes last, so if either
        // subclass hook throws, the activity is never added to ActivityManager.
        setContentView(getLayoutId());

        initView();
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    public void onStop() {
        // Adds nothing beyond the PatchProxy check.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11651, new Class[0], void.class).isSupported) {
            return;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11641, new Class[0], void.class).isSupported) {
            return;
        }
        // Looks at whatever activity ActivityManager reports as current, which need not be this
        // one. If its class name contains TouristAntiActivity or MinorAntiActivity, cancel
        // callbacks are suppressed; any exception from the lookup is swallowed and the flag keeps
        // its value.
        try {
            Activity activity = ActivityManager.getInstance().currentActivity();
            if (activity != null && (activity.getClass().getName().contains("TouristAntiActivity")
                    || activity.getClass().getName().contains("MinorAntiActivity"))) {
                callbackEnabled = false;
            }
        } catch (Throwable e) {
            //ignore
        }

        // Reached with the flag still true only when neither finish() nor the check above cleared
        // it; each of the two sends also finishes all registered activities.
        if (callbackEnabled) {
            cancelLogin();
            cancelPay();
        }

        // Covers destruction without finish(); when finish() ran first it already removed this
        // activity, so this is a second removal.
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11640, new Class[0], void.class).isSupported) {
            return;
        }
        // Cleared before super.finish() so the onDestroy that follows a normal close sends no
        // cancel callbacks.
        callbackEnabled = false;
        super.finish();
        overridePendingTransition(0, 0);
        ActivityManager.getInstance().removeActivity(this);
    }

    /**
     * 隐藏虚拟按键
     */
    public void hideNavigationBar (){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11652, new Class[0], void.class).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * 页面禁止字体跟随系统放大
     */
    @Override
    public Resources getResources() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11638, new Class[0],
                Resources.class);
        if (result.isSupported) {
            return (Resources) result.result;
        }
        // A fresh Configuration after setToDefaults carries fontScale 1.0, so text sizes ignore
        // the system font-size setting; this is applied on every call.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        if (PatchProxy.proxy(new Object[]{intent, options}, this, changeQuickRedirect, false, 11650,
                new Class[]{Intent.class, Bundle.class}, void.class).isSupported) {
            return;
        }
        super.startActivity(intent, options);
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 11642,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only ACTION_DOWN is checked, so the keyboard is hidden at most once per touch, and the
        // event always continues to super so the tapped view still gets it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null) {
                if (isTouchOutsideEditText(v, ev)) {
                    hideSoftInput(v.getWindowToken());
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public final boolean isTouchOutsideEditText(View view, MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, ev}, this, changeQuickRedirect, false, 11643,
                new Class[]{View.class, MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // Only a focused EditText counts; any other view, or an exception while measuring,
            // gives false and the keyboard stays open.
            if (view instanceof EditText) {
                int[] l = {0, 0};
                view.getLocationInWindow(l);
                // Bounds are the view's window position plus its size, matching the
                // window-relative getX/getY an activity receives. Example: an EditText at
                // (100,200) sized 300x50 gives left 100, right 400, top 200 and bottom 250. A
                // touch at (50,220) is then outside and returns true; because the comparisons are
                // strict, a touch exactly on an edge such as x=100 also counts as outside.
                int left = l[0],
                        top = l[1],
                        bottom = top + view.getHeight(),
                        right = left + view.getWidth();
                return !(ev.getX() > left && ev.getX() < right
                        && ev.getY() > top && ev.getY() < bottom);
            }
        } catch (Throwable t) {
            //ignore
        }
        return false;
    }

    public final void hideSoftInput(IBinder token) {
        if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 11644, new Class[]{IBinder.class},
                void.class).isSupported) {
            return;
        }
        // A null token skips the call; HIDE_NOT_ALWAYS leaves a keyboard that was forced open on
        // screen.
        if (token != null) {
            try {
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager != null) {
                    manager.hideSoftInputFromWindow(token,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } catch (Throwable t) {
                //ignore
            }
        }
    }

    public void cancelLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11647, new Class[0], void.class).isSupported) {
            return;
        }
        // Sent under key_login with code 6002 and empty data; the message says the user cancelled
        // login.
        sendCallback("key_login",
                new CallBackModel("6002", "用户取消登录", ""));
    }

    public void cancelPay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11648, new Class[0], void.class).isSupported) {
            return;
        }
        // Sent under key_pay with code 1000 and empty data; the message says the user cancelled
        // payment.
        sendCallback("key_pay",
                new CallBackModel("1000","用户取消支付", ""));
    }

    public void sendCallback(String key, CallBackModel result) {
        if (PatchProxy.proxy(new Object[]{key, result}, this, changeQuickRedirect, false, 11649,
                new Class[]{String.class, CallBackModel.class}, void.class).isSupported) {
            return;
        }
        // All registered activities are finished before the callback fires, so the receiver gets
        // the result after these screens close.
        finishAllActivities();
        Bundle bundle = new Bundle();
        // The whole model is serialised with Gson under result, and its data, code and msg fields
        // are also copied under data, code and message so the receiver can read them without
        // parsing JSON.
        bundle.putString("result", new Gson().toJson(result));
        bundle.putString("data", result.data);
        bundle.putString("code", result.code);
        bundle.putString("message", result.msg);
        CallbackManager.getInstance().getCallback().callback(key, bundle);
    }
}
