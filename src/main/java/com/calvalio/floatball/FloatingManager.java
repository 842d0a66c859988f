/*
 * Keeps one floating ball overlay on top of the current activity's content frame and moves it
 * between activities as they attach and detach. create reads the screen size and the
 * accelerometer, builds a FloatDefaultLayout holding a hidden delete target and the ball, then
 * reads notch and status-bar data. attachActivity and detachActivity move that layout into or out
 * of each activity's android.R.id.content frame and register or unregister the shake listener. The
 * ball reports drag state through setFloatStatus, which shows the delete target, tests overlap and
 * opens the menu or gesture fragments. A strong shake re-shows a hidden ball unless a forbid flag
 * is set, and most methods first hand the call to PatchProxy.proxy and return early when it
 * reports isSupported.
 */
package com.calvalio.floatball;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.buvid.SPUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.DensityUtil;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.floatball.activity.FloatingFoundFragment;
import com.calvalio.floatball.activity.FloatingGestureFragment;
import com.calvalio.floatball.activity.FloatingMenuFragment;
import com.calvalio.floatball.api.IFloatBallView;
import com.calvalio.floatball.api.IManagerLifeCycle;
import com.calvalio.floatball.model.FloatingBean;
import com.calvalio.floatball.widget.FloatBallLayout;
import com.calvalio.floatball.widget.FloatDefaultLayout;
import com.calvalio.floatball.widget.FloatDeleteLayout;
import com.calvalio.floatball.widget.NotchJudgeUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class FloatingManager implements IManagerLifeCycle, IFloatBallView, SensorEventListener {
    public static final float DEFAULT_SCREEN_DIFF = 0.2f;//默认屏幕差异百分比，如果获取不到notch高度导致与实际还是有差异的情况
    public static final int DEFAULT_FOUND_TIME = 3;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean enableFloating = false;//全局opt全局开关
    /**
     * Volatile so the double-checked locking in get() publishes a fully built instance to other
     * threads.
     */
    public static volatile FloatingManager mInstance;

    /**
     * Held weakly so a finished activity or its content frame can be collected while this
     * singleton lives on; get() then returns null.
     */
    public WeakReference<Activity> mActivity;
    public WeakReference<FrameLayout> mContainer;
    public FloatBallLayout floatBallLayout;
    public FloatDefaultLayout floatDefaultLayout;
    public FloatDeleteLayout floatDeleteLayout;
    public View customView;
    public Handler mHandler;
    /**
     * Bounds of the delete target in its parent's coordinates, refreshed each time
     * setDeleteVisibility(true) runs and read by countBallAndDeleteViewRect.
     */
    public Rect deleteRect = new Rect();
    /**
     * Display pixel size, set by create and refreshed by getWindowManager; hiddenAfterAttach
     * compares it with the measured content frame.
     */
    public int mScreenWidth, mScreenHeight;
    /**
     * Last drag status from the ball; setFloatStatus acts on values 1, 3 and 4 and ignores the
     * rest.
     */
    public int floatBallStatus;
    public boolean isFirstDeleteRect;//是否第一次进入deletRect
    public boolean isHiddenBallByOutSide = false;//是否被外部隐藏
    public boolean forbidSensorByOutSide = false;//是否禁止外部强制关闭，场景为：强制展示或者打开了悬浮窗菜单中
    public boolean forbidSensorByAttach = false;//是否禁止绑定是禁止摇晃重新展示
    public Sensor sensor;
    public SensorManager sensorManager;
    public boolean isPauseActivity;
    public FloatingBean floatingBean;
    /**
     * Built when the singleton is constructed, so FloatingContext.get() must already return a
     * usable context by then.
     */
    public FrameLayout.LayoutParams ballParams = getBallParams();
    public boolean hasNotchStatusBar;//是否刘海屏
    public int statusBarHeight;//顶部状态栏高度
    public boolean isUseStatusBarHeight;//是否是分屏，全面屏，沉浸式
    /**
     * Display rotation last seen; setCurrentRotation compares against it to detect a turn between
     * attaches.
     */
    public int curRotation = 0;
    /**
     * Set by setCurrentRotation and read by hiddenAfterAttach to accept a content frame whose
     * width and height are swapped relative to the stored screen size.
     */
    public boolean isChangeRotation = false;

    /**
     * Does nothing until createDefaultView has built the default layout.
     */
    private void addViewToDefaultLayout(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13033, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        if (floatDefaultLayout == null) return;
        floatDefaultLayout.addView(view);
    }

    /**
     * Silently skips when no container is recorded or the weakly held frame was collected, leaving
     * the view unparented until attachToWindowRoot places it.
     */
    private void addViewToRoot(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13034, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        if (getContainer() == null) return;
        getContainer().addView(view);
    }

    /**
     * Reads the sensor service through currentActivity(), so an activity must already be recorded;
     * it only looks up the accelerometer, and registering the listener is left to attachActivity.
     */
    private void attachSensor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13048, new Class[0], Void.TYPE).isSupported)
            return;
        sensorManager = (SensorManager) currentActivity().getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

    }

    /**
     * Passes the ball's left and top margins to the menu fragment so it can be placed relative to
     * the ball.
     */
    private void clickBallEvent(int leftMargin, int topMargin) {
        if (PatchProxy.proxy(new Object[]{new Integer(leftMargin), new Integer(topMargin)}, this, changeQuickRedirect, false, 13056, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        FloatingMenuFragment fragment = (FloatingMenuFragment) Router.getInstance().build("/gsc_float_ball_library/FloatingMenuFragment")
                .withInt("key_floating_margin_top", topMargin)
                .withInt("key_floating_margin_left", leftMargin)
                .navigation();
        showFragment(fragment, "FloatingMenuFragment");
    }

    /**
     * The lock and null check make this run once; the delete view is added before the ball so the
     * ball, as the later FrameLayout child, is drawn above it.
     */
    private void createDefaultView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13023, new Class[0], Void.TYPE).isSupported)
            return;
        synchronized (this) {
            if (floatDefaultLayout != null) return;
            floatDefaultLayout = new FloatDefaultLayout(FloatingContext.get());
            addViewToRoot(floatDefaultLayout);
            createDeleteView();
            createFloatingView();
        }
    }

    /**
     * Starts GONE and is only shown while setFloatStatus reports status 1.
     */
    private void createDeleteView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13025, new Class[0], Void.TYPE).isSupported)
            return;
        floatDeleteLayout = new FloatDeleteLayout(FloatingContext.get(), getDeleteParams());
        floatDeleteLayout.setVisibility(View.GONE);
        addViewToDefaultLayout(floatDeleteLayout);
    }

    /**
     * Registers this manager as the ball's listener so its drag and click state reaches
     * setFloatStatus.
     */
    private void createFloatingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13024, new Class[0], Void.TYPE).isSupported)
            return;
        floatBallLayout = new FloatBallLayout(FloatingContext.get(), ballParams, mScreenWidth, mScreenHeight);
        floatBallLayout.setViewListener(this);
        addViewToDefaultLayout(floatBallLayout);
    }

    /**
     * Lazy singleton with double-checked locking; the second null check inside the lock stops two
     * threads from each creating an instance.
     */
    public static FloatingManager get() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13022, new Class[0], FloatingManager.class);
        if (result.isSupported) {
            return (FloatingManager) result.result;
        }
        if (mInstance == null) {
            synchronized (FloatingManager.class) {
                if (mInstance == null) {
                    mInstance = new FloatingManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns new params each call, placing the ball 50 dp from the start and 100 dp from the top;
     * rotation, shake and configuration changes use it to reset the ball to this home position.
     */
    private FrameLayout.LayoutParams getBallParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13036, new Class[0], FrameLayout.LayoutParams.class);
        if (result.isSupported) {
            return (FrameLayout.LayoutParams) result.result;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.START;
        layoutParams.leftMargin = DensityUtil.dip2px(FloatingContext.get(), 50);
        layoutParams.topMargin = DensityUtil.dip2px(FloatingContext.get(), 100);
        return layoutParams;
    }

    /**
     * Returns null both when no container was ever recorded and when the weak reference has been
     * cleared.
     */
    private FrameLayout getContainer() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13035, new Class[0], FrameLayout.class);
        if (result.isSupported) {
            return (FrameLayout) result.result;
        }
        if (mContainer == null) return null;
        return mContainer.get();
    }

    private FloatDefaultLayout getDefaultLayout() {
        return floatDefaultLayout == null ? null : floatDefaultLayout;
    }

    /**
     * Anchors the delete target at the bottom centre, 18 dp above the bottom edge of the default
     * layout.
     */
    private FrameLayout.LayoutParams getDeleteParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13037, new Class[0], FrameLayout.LayoutParams.class);
        if (result.isSupported) {
            return (FrameLayout.LayoutParams) result.result;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.bottomMargin = DensityUtil.dip2px(FloatingContext.get(), 18);
        return layoutParams;
    }

    /**
     * Returns the window's content frame; a null window, a failed lookup or a failed cast all
     * yield null.
     */
    private FrameLayout getWindowRoot(Window window) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{window}, this, changeQuickRedirect, false, 13038, new Class[]{Window.class}, FrameLayout.class);
        if (result.isSupported) {
            return (FrameLayout) result.result;
        }
        if (window == null) return null;
        try {
            return (FrameLayout) window.getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Checks whether the content frame nearly fills the screen and hides the ball when it does
     * not; with isAttach false it only passes the frame size to the ball.
     */
    private void hiddenAfterAttach(View view, boolean isAttach) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(isAttach ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13055, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        if (view == null || floatBallLayout == null) return;
        // Posted so the measurement is read after the view has been laid out rather than before.
        view.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13066, new Class[0], Void.TYPE).isSupported)
                    return;
                int rootViewWidth = view.getMeasuredWidth();
                int rootViewHeight = view.getMeasuredHeight();
                // Skips when the screen size is unknown or the frame is not measured yet, leaving
                // visibility unchanged.
                if (mScreenWidth <= 0 || rootViewWidth <= 0) return;
                floatBallLayout.setRootViewWH(rootViewWidth, rootViewHeight);
                if (isAttach) {
                    // Example: screen 1080x2340, frame 1080x2100 gives diffHeight 240 against a
                    // limit of (int)(2100*0.2)=420, so the ball shows; a 540x2100 frame gives
                    // diffWidth 540 against 108 and hides it.
                    int diffWidth = Math.abs(mScreenWidth - rootViewWidth);
                    int diffHeight = Math.abs(mScreenHeight - rootViewHeight);
                    boolean isShow = (diffWidth <= (int) (rootViewWidth * DEFAULT_SCREEN_DIFF))
                            && (diffHeight <= (int) (rootViewHeight * DEFAULT_SCREEN_DIFF));
                    if (!isShow && isChangeRotation) {//作为竖屏和横屏交叉的场景中
                        // A stored screen size from the other orientation still matches when one
                        // side equals the frame's opposite side, e.g. width 1080 against frame
                        // height 1080.
                        if (mScreenWidth == rootViewHeight || mScreenHeight == rootViewWidth) {
                            isShow = true;
                        }
                    }
                    // While the frame is too small, shaking must not bring the ball back.
                    forbidSensorByAttach = !isShow;
                    //当出现异常情况时，支持快速显示
                    if (!isHiddenBallByOutSide) setBallVisibility(isShow);
                }
            }
        });
    }

    /**
     * Reads notch and status-bar data asynchronously and hands it to the ball, which needs it to
     * keep clear of the top edge.
     */
    private void initNotchParams(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 13040, new Class[]{Activity.class}, Void.TYPE).isSupported)
            return;
        NotchJudgeUtils.getNotchParamsForP(activity, new NotchJudgeUtils.INotch() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void callBack(boolean isNotchScreen, Rect rect) {
                if (PatchProxy.proxy(new Object[]{new Byte(isNotchScreen ? (byte) 1 : (byte) 0), rect}, this, changeQuickRedirect, false, 13063, new Class[]{Boolean.TYPE, Rect.class}, Void.TYPE).isSupported)
                    return;
                FloatingManager.this.hasNotchStatusBar = isNotchScreen;
                // Below API 28 the callback may not report a notch, so a second check is run for
                // those versions.
                if (!hasNotchStatusBar && Build.VERSION.SDK_INT < 28) {
                    FloatingManager.this.hasNotchStatusBar = NotchJudgeUtils.hasNotchScreen(activity);
                }
                statusBarHeight = NotchJudgeUtils.getStatusBarHeight(activity);
                // A translucent status bar means content is drawn beneath it, so the ball must
                // account for the status-bar height.
                if ((Build.VERSION.SDK_INT >= 19) && ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)) {
                    isUseStatusBarHeight = true;
                }
                if (floatBallLayout != null) {
                    floatBallLayout.setNotchParams(hasNotchStatusBar, isUseStatusBarHeight, statusBarHeight, rect);
                }
            }
        });
    }

    /**
     * Static check that needs no instance: false when the global switch is off, no instance exists
     * or the ball is not VISIBLE.
     */
    public static boolean isBallShow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13057, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return enableFloating && mInstance != null
                && mInstance.getFloatBallView() != null
                && mInstance.getFloatBallView().getVisibility() == View.VISIBLE;
    }

    /**
     * Sends one tracking event with the three values keyed as position, message and result.
     */
    private void logData(String position, String message, String result) {
        if (PatchProxy.proxy(new Object[]{position, message, result}, this, changeQuickRedirect, false, 13054, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported)
            return;
        Map<String, String> map = new HashMap<>();
        map.put("position", position);
        map.put("message", message);
        map.put("result", result);
        UserInfoUtils.trackData("gsc_float_ball_library", "floating", "floating", false, map);

    }

    /**
     * Creates the main-thread handler on first use so posted work always runs on the UI thread.
     */
    private void postMainHandler(Runnable runnable, long delay) {
        if (PatchProxy.proxy(new Object[]{runnable, new Long(delay)}, this, changeQuickRedirect, false, 13050, new Class[]{Runnable.class, Long.TYPE}, Void.TYPE).isSupported)
            return;
        if (mHandler == null) mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(runnable, delay);
    }

    /**
     * Shows the guide fragment one second later, at most guide_display_num times across launches,
     * counting in shared preferences.
     */
    private void showFoundActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13051, new Class[0], Void.TYPE).isSupported)
            return;
        // 显示一次弹起一次
        postMainHandler(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13064, new Class[0], Void.TYPE).isSupported)
                    return;
                // A width of zero means the ball has not been laid out yet, so there is nothing
                // for the guide to point at.
                if (floatBallLayout == null || floatBallLayout.getWidth() == 0) return;
                if (!currentActivityIsNot()) return;//当前没有activity就不提示
                int foundFloatingCount = (int) SPUtils.get(currentActivity(), "key_floating_found_count", 0);
                // Falls back to DEFAULT_FOUND_TIME when no config is set; with 3, stored counts 0,
                // 1 and 2 show the guide and 3 stops it.
                int guide_display_num = floatingBean != null && floatingBean.getFloat_config() != null ? floatingBean.getFloat_config().getGuide_display_num() : DEFAULT_FOUND_TIME;
                if (foundFloatingCount >= guide_display_num) {
                    return;
                }
                // The count is stored before showing, so a guide that fails to appear still uses
                // up one of the allowed showings.
                foundFloatingCount++;
                SPUtils.put(currentActivity(), "key_floating_found_count", foundFloatingCount);
                FloatingFoundFragment fragment = (FloatingFoundFragment) Router.
                        getInstance().build("/gsc_float_ball_library/FloatingFoundFragment")
                        .withInt("key_floating_margin_top", ballParams.topMargin)
                        .navigation();
                showFragment(fragment, "FloatingFoundFragment");
            }
        }, 1000);
    }

    /**
     * Refuses to show while no activity is held, after detachActivity set isPauseActivity, or when
     * CommonUtils reports no current activity.
     */
    private void showFragment(BaseDialogFragment fragment, String tag) {
        if (PatchProxy.proxy(new Object[]{fragment, tag}, this, changeQuickRedirect, false, 13058, new Class[]{BaseDialogFragment.class, String.class}, Void.TYPE).isSupported)
            return;
        if (fragment == null) return;
        if (!currentActivityIsNot()) return;
        if(isPauseActivity)return;
        if (CommonUtils.getCurrentActivity() == null) return;
        fragment.show(currentActivity().getFragmentManager(), tag);
    }

    /**
     * Rejects a null view or one already parented; only the latest view is kept in the customView
     * field.
     */
    public void addCustomView(final View customView, FrameLayout.LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{customView, params}, this, changeQuickRedirect, false, 13052, new Class[]{View.class, FrameLayout.LayoutParams.class}, Void.TYPE).isSupported)
            return;
        synchronized (this) {
            if (customView == null || customView.getParent() != null) return;
            customView.setLayoutParams(params);
            this.customView = customView;
            addViewToDefaultLayout(customView);
        }
    }

    /**
     * 绑定当前activity,获取其中的window、rootView，参与到悬浮窗的创建中
     */
    @Override
    public FloatingManager attachActivity(Activity activity) {
        // The activity and container are stored before setCurrentRotation, because that call
        // reaches getWindowManager, which uses currentActivity().
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 13027, new Class[]{Activity.class}, FloatingManager.class);
        if (result.isSupported) {
            return (FloatingManager) result.result;
        }
        FrameLayout container = getWindowRoot(activity.getWindow());
        mActivity = new WeakReference<Activity>(activity);
        mContainer = new WeakReference<>(container);
        // Clearing the pause flag lets showFragment display fragments again.
        isPauseActivity = false;
        setCurrentRotation();
        attachToWindowRoot(container);
        // sensorManager is only set once attachSensor has run, so the shake listener is registered
        // only after create.
        if (sensorManager != null) {
            attachSensor();
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
        return this;
    }

    @Override
    public FloatingManager attachToWindow(Window window) {
        // A null window is ignored and the recorded container is left unchanged.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{window}, this, changeQuickRedirect, false, 13029, new Class[]{Window.class}, FloatingManager.class);
        if (result.isSupported)
            return (FloatingManager) result.result;
        if (window != null) {
            FrameLayout container = getWindowRoot(window);
            mContainer = new WeakReference<>(container);
            attachToWindowRoot(container);
        }
        return this;
    }

    @Override
    public FloatingManager attachToWindowRoot(FrameLayout container) {
        // Before the default layout exists it only records the container; afterwards it moves the
        // layout out of any other parent and into this container.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 13031, new Class[]{FrameLayout.class}, FloatingManager.class);
        if (result.isSupported)
            return (FloatingManager) result.result;
        if (mContainer == null || mContainer.get() == null || floatDefaultLayout == null) {
            mContainer = new WeakReference<>(container);
            return this;
        }
        if (floatDefaultLayout.getParent() != null) {
            // Already in this container, so nothing is re-added and no size check is run.
            if (floatDefaultLayout.getParent() == container) {
                return this;
            } else {
                ViewGroup parent = (ViewGroup) floatDefaultLayout.getParent();
                parent.removeView(floatDefaultLayout);
            }
        }
        // Queued before the add; the posted check runs after layout on the recorded container,
        // which callers set to this container beforehand.
        hiddenAfterAttach(mContainer.get(), true);
        container.addView(floatDefaultLayout);
        return this;
    }

    public boolean countBallAndDeleteViewRect(int left, int top, int right, int bottom) {
        // True when any corner of the ball lies inside deleteRect, where Rect.contains includes
        // the left and top edges but not the right and bottom ones.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 13047, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        if (floatDeleteLayout == null || floatBallLayout == null) return false;
        // Example: deleteRect (400,2000,680,2200) and ball (380,1950,480,2050); only the
        // bottom-right corner (480,2050) is inside, which is enough to return true.
        return deleteRect.contains(left, top)//topLeft
                || deleteRect.contains(right, top)//topRight
                || deleteRect.contains(right, bottom)//bottomRight
                || deleteRect.contains(left, bottom);//bottomLeft
    }

    @Override
    public FloatingManager create(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 13026, new Class[]{Activity.class}, FloatingManager.class);
        if (result.isSupported) {
            return (FloatingManager) result.result;
        }
        WindowManager windowManager = (WindowManager) CommonUtils.getApplication().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics point = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(point);
        mScreenWidth = point.widthPixels;
        mScreenHeight = point.heightPixels;
        attachSensor();
        createDefaultView();
        // Attaches only when a container was recorded earlier; otherwise the new layout stays
        // unparented until attachActivity is called.
        if (mContainer != null) {
            attachActivity(activity);
        }
        initNotchParams(activity);
        logData("floating_init_success", "floating_init_success", "1");
        return this;
    }

    public Activity currentActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13020, new Class[0], Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        // Requires mActivity to be set; returns null once the activity has been collected.
        return mActivity.get();
    }

    public boolean currentActivityIsNot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13021, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only while an activity is still held by the weak reference.
        if (mActivity != null && mActivity.get() != null) {
            return true;
        }
        return false;
    }

    @Override
    public FloatingManager detachActivity(Activity activity) {
        // Marks the activity paused so no fragments open, removes the layout from its content
        // frame and stops shake events.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 13028, new Class[]{Activity.class}, FloatingManager.class);
        if (result.isSupported) {
            return (FloatingManager) result.result;
        }
        isPauseActivity = true;
        FrameLayout container = getWindowRoot(activity.getWindow());
        detachToWindowRoot(container);
        if (sensorManager != null) {
            sensorManager.unregisterListener(this, sensor);
        }
        return this;
    }

    @Override
    public FloatingManager detachToWindow() {
        // Re-reads the current activity's content frame and attaches the default layout to it;
        // does nothing when no activity is held.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13030, new Class[0], FloatingManager.class);
        if (result.isSupported) {
            return (FloatingManager) result.result;
        }
        if (currentActivityIsNot()) {
            FrameLayout container = getWindowRoot(currentActivity().getWindow());
            mContainer = new WeakReference<>(container);
            attachToWindowRoot(container);
        }
        return this;
    }

    @Override
    public FloatingManager detachToWindowRoot(FrameLayout container) {
        // Removes the layout only while it is in a window, judged by a non-null window token.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 13032, new Class[]{FrameLayout.class}, FloatingManager.class);
        if (result.isSupported)
            return (FloatingManager) result.result;
        if (floatDefaultLayout == null || container == null) return this;
        if (isAttachedToWindow(floatDefaultLayout))
            container.removeView(floatDefaultLayout);
        return this;
    }

    @Override
    public FloatBallLayout getFloatBallView() {
        return floatBallLayout;
    }

    @Override
    public WindowManager getWindowManager() {
        // Besides returning the activity's WindowManager, it refreshes the stored screen size and
        // passes it to the ball, so callers rely on this side effect.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13042, new Class[0], WindowManager.class);
        if (result.isSupported) {
            return (WindowManager) result.result;
        }
        WindowManager windowManager = (WindowManager) currentActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics point = new DisplayMetrics();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        defaultDisplay.getMetrics(point);
        mScreenWidth = point.widthPixels;
        mScreenHeight = point.heightPixels;
        if (floatBallLayout != null) {
            floatBallLayout.setScreenWH(mScreenWidth, mScreenHeight);
        }
        return windowManager;
    }

    public boolean isAttachedToWindow(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13039, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A view has a window token only while attached to a window.
        return view.getWindowToken() != null;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onConfigurationChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13041, new Class[0], Void.TYPE).isSupported)
            return;
        if (floatBallLayout != null && floatBallLayout.getVisibility() == View.VISIBLE) {
            ballParams = getBallParams();
            floatBallLayout.setLayoutParams(ballParams);
            floatBallLayout.firstInitAnim(FloatingContext.get(), ballParams);
            initNotchParams(currentActivity());
            // With isAttach false only the frame size is passed on, so visibility is left alone.
            hiddenAfterAttach(mContainer.get(), false);
        }
        curRotation = getWindowManager().getDefaultDisplay().getRotation();
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (PatchProxy.proxy(new Object[]{sensorEvent}, this, changeQuickRedirect, false, 13049, new Class[]{SensorEvent.class}, Void.TYPE).isSupported)
            return;
        int num = sensorEvent.sensor.getType();
        if (forbidSensorByOutSide || forbidSensorByAttach) return;
        if (num != Sensor.TYPE_ACCELEROMETER) return;
        float[] values = sensorEvent.values;
        float sensorX = values[0];
        float sensorY = values[1];
        float sensorZ = values[2];
        // Both horizontal axes must exceed 10 m/s², above gravity alone, so a phone at rest never
        // triggers it; for example (12, -11, 4) triggers and (0, 9.8, 0) does not.
        if (Math.abs(sensorX) > 10 && Math.abs(sensorY) > 10 && Math.abs(sensorZ) > 3) {
            if (floatBallLayout != null && floatBallLayout.getVisibility() == View.GONE) {
                //先震动在刷新位置和显示
                floatBallLayout.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                ballParams = getBallParams();
                floatBallLayout.setLayoutParams(ballParams);
                floatBallLayout.firstInitAnim(FloatingContext.get(), ballParams);
                // Passing false clears forbidSensorByOutSide and isHiddenBallByOutSide, so the
                // ball counts as shown by the user.
                setBallVisibility(true, false);
                showFoundActivity();
                logData("floating_ball_sensor", "floating_ball_sensor", "1");
            }
        }
    }

    public void removeCustomView(View customView) {
        // Removes the view only when it is a child of the default layout; the removal is posted to
        // the main thread while the field is cleared at once.
        if (PatchProxy.proxy(new Object[]{customView}, this, changeQuickRedirect, false, 13053, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        synchronized (this) {
            if (customView == null || customView.getParent() == null
                    || getDefaultLayout() == null || customView.getParent() != getDefaultLayout())
                return;
            postMainHandler(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13065, new Class[0], Void.TYPE).isSupported)
                        return;
                    getDefaultLayout().removeView(customView);
                }
            }, 0);
            this.customView = null;
        }
    }

    /**
     * 设置float显示隐藏
     *
     * @param isHiddenByOutSide 是否禁止摇晃重新展示
     */
    public void setBallVisibility(boolean isShow, boolean isHiddenByOutSide) {
        // isHiddenByOutSide is stored as forbidSensorByOutSide, and hiding marks the ball as
        // hidden from outside so hiddenAfterAttach will not show it again.
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0), new Byte(isHiddenByOutSide ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13045, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        forbidSensorByOutSide = isHiddenByOutSide;
        isHiddenBallByOutSide = !isShow;
        setBallVisibility(isShow);
    }

    public void setCurrentRotation() {
        // On a rotation change since the last check, it flags the change for hiddenAfterAttach and
        // resets the ball to its home position.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13059, new Class[0], Void.TYPE).isSupported)
            return;
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        if (curRotation != rotation) {
            isChangeRotation = true;
            curRotation = rotation;
            if (floatBallLayout != null) {
                ballParams = getBallParams();
                floatBallLayout.setLayoutParams(ballParams);
                floatBallLayout.firstInitAnim(FloatingContext.get(), ballParams);
            }
        } else {
            isChangeRotation = false;
        }
    }

    /**
     * 设置删除控件显示隐藏
     */
    public void setDeleteVisibility(boolean isShow) {
        // The target's bounds are copied into deleteRect each time it is shown, so they are zero
        // if it has not been laid out yet.
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13044, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        if (floatDeleteLayout == null) return;
        if (isShow) {
            floatDeleteLayout.show();
            deleteRect.left = floatDeleteLayout.getLeft();
            deleteRect.top = floatDeleteLayout.getTop();
            deleteRect.right = floatDeleteLayout.getRight();
            deleteRect.bottom = floatDeleteLayout.getBottom();
        } else {
            floatDeleteLayout.hide();
        }
    }

    @Override
    public void setFloatStatus(int status, int left_x, int topMargin_y, int right_x, int bottom_y) {
        if (PatchProxy.proxy(new Object[]{new Integer(status), new Integer(left_x), new Integer(topMargin_y), new Integer(right_x), new Integer(bottom_y)}, this, changeQuickRedirect, false, 13043, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        this.floatBallStatus = status;
        setDeleteVisibility(status == 1);
        boolean containsRect = countBallAndDeleteViewRect(left_x, topMargin_y, right_x, bottom_y);
        if (floatBallStatus == 3) {//点击弹出全局功能
            setBallVisibility(false, true);
            if (floatBallStatus != 1) clickBallEvent(left_x, topMargin_y);
        } else if (floatBallStatus == 1) {
            if (containsRect) {
                // The pulse fires only on the first move into the target; leaving it resets the
                // flag so the next entry pulses again.
                if (!isFirstDeleteRect) {
                    floatDeleteLayout.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                    isFirstDeleteRect = true;
                }
            } else {
                isFirstDeleteRect = false;
            }
        } else if (floatBallStatus == 4) {//移动悬浮球中的移动球
            if (containsRect) {
                // Hidden with shaking still allowed, so a later shake can bring the ball back.
                setBallVisibility(false, false);
                FloatingGestureFragment fragment = (FloatingGestureFragment) Router.getInstance().build("/gsc_float_ball_library/FloatingGestureFragment").navigation();
                showFragment(fragment, "FloatingGestureFragment");
            }
        }
    }

    public FloatingManager setFloatingBean(FloatingBean bean) {
        // Storing the bean also schedules the guide, whose showing limit comes from this bean's
        // config.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 13019, new Class[]{FloatingBean.class}, FloatingManager.class);
        if (result.isSupported) {
            return (FloatingManager) result.result;
        }
        this.floatingBean = bean;
        showFoundActivity();
        return this;
    }

    /**
     * Changes visibility without touching the outside-hide or sensor flags; hiddenAfterAttach uses
     * it so automatic hiding does not block later shakes.
     */
    private void setBallVisibility(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13046, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        if (floatBallLayout == null) return;
        if (isShow) {
            floatBallLayout.show();
            logData("floating_ball_show", "floating_ball_show", "1");
        } else {
            floatBallLayout.hide();
            logData("floating_ball_hidden", "floating_ball_hidden", "1");
        }
    }
}
