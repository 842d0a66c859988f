/*
 * A base for full-screen dialog fragments. onCreate injects routed fields and applies a
 * full-screen style. onCreateView then makes the window edge to edge, asks the subclass for its
 * root view, lets it bind child views, and installs a back-key listener that forwards each press
 * once to onKeyBackEvent. Two flags add optional behaviour: needAttchBall attaches the
 * floating-ball service to the dialog window on every resume and detaches it on dismiss, and
 * needDissmissOnStop closes the dialog when it stops. Subclasses must set these flags before the
 * lifecycle step that reads them.
 */
package com.calvalio.floatball;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.base.router.launcher.Router;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.floatball.api.IFloatingService;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Read on every onResume and on each dismiss call.
     */
    public boolean needAttchBall = false;
    /**
     * Read only in onStop.
     */
    public boolean needDissmissOnStop = false;
    public View rootView;
    /**
     * onKey 的 Down 和 Up 都会触发事件，通过记录 downTime 过滤掉同一次按键的重复事件
     **/
    public static long lastDownTime = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs first so subclasses can use their routed fields in later callbacks.
        Router.getInstance().inject(this);
        setStyle(STYLE_NO_TITLE, ResourceUtil.getStyleId(getActivity(), "gsc_style_DialogFullScreen"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window setup runs before the view is built, and getRootView receives the inflater only
        // after the window has been configured.
        initFullScreen();
        rootView = getRootView(inflater, container, savedInstanceState);
        initFragmentView();
        // The listener goes on last, once rootView exists, because the back handlers of subclasses
        // use it.
        setOnKeyListener();
        return rootView;
    }


    /**
     * 沉浸式状态栏
     */
    private void initFullScreen() {
        // When there is no dialog or window, the method does nothing.
        if (getDialog() != null && getDialog().getWindow() != null) {

            Window window = getDialog().getWindow();
            View decorView = window.getDecorView();
            // Removing the decor padding lets the content reach the screen edges.
            decorView.setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;

            // A transparent status bar and drawing behind the system bars need API 21.
            if (Build.VERSION.SDK_INT >= 21) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            if (Build.VERSION.SDK_INT >= 28) {
                /**
                 *  设置页面全屏显示
                 */
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            // On API 19 and above, the navigation bar is also hidden in sticky immersive mode.
            // Older versions only lay out behind the status bar.
            window.getDecorView().setSystemUiVisibility(Build.VERSION.SDK_INT >= 19
                    ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    : View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // The width, height and cutout changes made to params only take effect once they are
            // set back here.
            window.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void attchBallToFragmentWindow() {
        if (!needAttchBall) {
            return;
        }
        // post defers the attach until the current message finishes, giving the dialog window time
        // to exist.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                // The dialog and window are checked again because the posted task can run after
                // the dialog is gone.
                if (getDialog() != null && getDialog().getWindow() != null) {
                    ((IFloatingService) Router.getInstance().build("/gsc_float_ball_library/FloatingInterface").navigation()).attachToWindow(getDialog().getWindow());
                }
            }
        });
    }

    private void detachBallToFragmentWindow() {
        if (!needAttchBall) {
            return;
        }
        ((IFloatingService) Router.getInstance().build("/gsc_float_ball_library/FloatingInterface").navigation()).detachToWindow();
    }


    @Override
    public void onStop() {
        super.onStop();
        if (needDissmissOnStop) {
            // This calls the superclass method directly, so the override below, and its ball
            // detach, is not used on this path.
            super.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The ball is re-attached on every resume, not just the first.
        attchBallToFragmentWindow();

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void dismissAllowingStateLoss() {
        // The ball is detached before the window it was attached to goes away.
        detachBallToFragmentWindow();
        super.dismissAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        detachBallToFragmentWindow();
        super.dismiss();
    }

    /**
     * The returned view is stored in rootView and is what onCreateView returns.
     */
    public abstract View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * This is called right after rootView is set, so rootView and getDialog() are available here.
     */
    public abstract void initFragmentView();

    /**
     * This is called at most once per physical back press; see isDispatchEvent.
     */
    public abstract void onKeyBackEvent();

    /**
     * 设置点击 back 事件。。
     */
    private void setOnKeyListener() {
        if (getDialog() == null) {
            return;
        }
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {//监听返回键
                    if (isDispatchEvent(event.getDownTime())) {
                        onKeyBackEvent();
                    }
                    // Returning true consumes both the down and up back events, even when they are
                    // not dispatched, so the dialog's default cancel never runs.
                    return true;
                }
                return false;
            }
        });
    }

    public void setNeedDissmissOnStop(boolean b) {
        this.needDissmissOnStop = b;
    }

    public void setNeedAttchBall(boolean b) {
        this.needAttchBall = b;
    }

    /**
     * 同一次按键（downTime 相同）只分发一次
     * @param downTime 按键按下的时间
     * @return 是否需要分发
     */
    public static boolean isDispatchEvent(long downTime) {
        // For example, a down event with downTime 1000 returns true and stores 1000. The matching
        // up event has the same 1000 and returns false. The next press, at 2500, returns true
        // again.
        if (downTime != lastDownTime) {
            lastDownTime = downTime;
            return true;
        } else {
            return false;
        }
    }
}
