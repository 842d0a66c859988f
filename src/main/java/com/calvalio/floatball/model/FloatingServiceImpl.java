/*
 * Runs the floating-ball service. getConfig registers activity lifecycle hooks, fetches the config
 * through FloatingPresenter, parses it with Gson and filters its modules. If any module is left,
 * it sets the static FloatingManager.enableFloating flag and attaches the ball. That flag gates
 * every later window, visibility and lifecycle call, so those do nothing until a config has
 * enabled floating. mActivity holds the most recently resumed activity, which the lifecycle hook
 * writes and getConfig and currentActivity read.
 */
package com.calvalio.floatball.model;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.base.annotation.annotation.Route;
import com.base.commonlib.callback.CallbackManager;
import com.base.commonlib.collection.CollectionUtil;
import com.calvalio.base.interfaces.InCallback;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.floatball.FloatingContext;
import com.calvalio.floatball.FloatingManager;
import com.calvalio.floatball.api.IFloatingService;
import com.calvalio.floatball.openlive.LiveUtils;
import com.calvalio.floatball.presenter.FloatingPresenter;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * 悬浮球服务类
 *
 */
@Route(path = "/gsc_float_ball_library/FloatingInterface")
public class FloatingServiceImpl implements IFloatingService {
    /**
     * A weak reference, so a finished activity can still be collected. It stays null until the
     * first resume after registerLifecycle.
     */
    public WeakReference<Activity> mActivity;

    @Override
    public void init(Context context) {

    }

    /**
     * Filters the modules in place and reports whether any are left. Example: with modules [A on,
     * OPEN_LIVE on] and live is_enable 0, OPEN_LIVE is removed and the result is true. With only
     * OPEN_LIVE, the list becomes empty and the result is false.
     */
    private boolean isOpenFloatingMenu(FloatingBean result) {
        boolean isShowFloat;
        if (result.getFloat_config() != null && result.getFloat_config().getIs_enable() == 1 &&
                CollectionUtil.isNotEmpty(result.getFloat_config().getModules())) {
            // Drop disabled modules, and the live module when live is not enabled
            Iterator<FloatingBean.Module> iterator = result.getFloat_config().getModules().iterator();
            while (iterator.hasNext()) {
                FloatingBean.Module module = iterator.next();
                if (module.getIs_enable() != 1 || (module.getType().equals("OPEN_LIVE")
                        && (result.getLive_config() == null || result.getLive_config().getIs_enable() == 0))) {
                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that calling list.remove inside the loop would throw.
                    iterator.remove();
                }
            }
            isShowFloat = CollectionUtil.isNotEmpty(result.getFloat_config().getModules());
        } else {
            isShowFloat = false;
        }

        // The live settings reach LiveUtils even when the menu stays hidden.
        FloatingBean.LiveConfig liveConfig = result.getLive_config();
        if (liveConfig != null) {
            LiveUtils.setLiveConfig(liveConfig.getArea_id(), liveConfig.getGuide_display_num(), liveConfig.getBili_app_download_url(), liveConfig.getIs_enable());
        }
        return isShowFloat;
    }

    /**
     * 设置调起页面的Application
     */

    @Override
    public void setApplication(Application application) {
        FloatingContext.resetApplication(application);
    }

    @Override
    public void getConfig(final Activity activity) {
        // Registering before the request lets resumes during the network call update mActivity.
        // Each call to getConfig adds another callback.
        registerLifecycle();
        FloatingPresenter.getConfig(new InCallback() {
            @Override
            public void onSuccess(String string) {
                try {
                    // Malformed JSON throws here and is caught below, so the ball simply never
                    // appears.
                    FloatingResp floatingResp = new Gson().fromJson(string, FloatingResp.class);
                    if (floatingResp != null && floatingResp.getData() != null) {
                        if (isOpenFloatingMenu(floatingResp.getData())) {
                            // The flag is set before attaching, so later resume and pause hooks
                            // start moving the ball between activities.
                            FloatingManager.enableFloating = true;
                            Activity currentActivity;
                            // The last resumed activity takes precedence over the argument,
                            // because the user may have moved to another screen while the request
                            // ran.
                            if (mActivity != null && mActivity.get() != null) {
                                currentActivity = mActivity.get();
                            } else {
                                currentActivity = activity;
                            }
                            FloatingManager.get().attachActivity(currentActivity);
                            FloatingManager.get().create(currentActivity).setFloatingBean(floatingResp.getData());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detachToWindow() {
        if (FloatingManager.enableFloating) {
            FloatingManager.get().detachToWindow();
        }
    }

    @Override
    public void attachToWindow(Window window) {
        if (FloatingManager.enableFloating) {
            FloatingManager.get().attachToWindow(window);
        }
    }

    @Override
    public void switchBallVisibility(boolean isLogin, boolean isSwitchAccount) {
        if (FloatingManager.enableFloating) {
            // The second argument is the inverse of isSwitchAccount.
            FloatingManager.get().setBallVisibility(isLogin, !isSwitchAccount);
        }
    }

    @Override
    public Activity currentActivity() {
        return mActivity != null ? mActivity.get() : null;
    }

    private void registerLifecycle() {
        CommonUtils.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Updated on every resume, even while floating is disabled, so getConfig can pick
                // the current screen.
                mActivity = new WeakReference<>(activity);
                // An activity whose class name contains "WelcomeActivity" never gets the ball.
                if (FloatingManager.enableFloating && !activity.getClass().getName().contains("WelcomeActivity")) {
                    FloatingManager.get().attachActivity(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (FloatingManager.enableFloating && !activity.getClass().getName().contains("WelcomeActivity")) {
                    // Paired with the attach on resume, so the ball belongs to the foreground
                    // activity only.
                    FloatingManager.get().detachActivity(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // When the host activity is destroyed, a "HostActivityDestroy" event is sent and
                // the stored host is cleared so it is not kept alive.
                if (activity == CommonUtils.getHostActivity()) {
                    CallbackManager.getInstance().getCallback().callback("HostActivityDestroy", null);
                    CommonUtils.setHostActivity(null);
                }
            }
        });
    }
}
