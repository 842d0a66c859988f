/*
 * Activity lifecycle callbacks that wrap each new window's callback, count resumed activities and
 * report page events through Track. A resume records its start time and reports a page view; the
 * matching pause reports an exposure from that start time to now. TrackLooper is quit on every
 * resume and started once the count falls to zero or below. Destroy quits it again as a fallback.
 * The count is static and start is a single field, so both are shared across all activities.
 */
package com.base.track.dispather;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.track.Track;
import com.base.track.constants.LogLevel;
import com.base.track.utils.TrackLooper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * Track Lifecycle 监听类
 * 1. 通过替换Window.Callback拦截窗口事件。
 * 2. 在onActivityResumed、onActivityPaused中上报页面事件并控制TrackLooper。
 */

public class TrackLifecycle implements Application.ActivityLifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Time of the most recent resume; with overlapping activities it holds the last one resumed,
     * not the one being paused.
     */
    public long start = 0;

    /**
     * Incremented in onActivityResumed and decremented in onActivityPaused. A value of zero or
     * below is treated as background.
     */
    public static int activityAount;

    public static volatile TrackLifecycle mSingleton;

    /**
     * Double-checked locking on a volatile field, so every caller sees the one instance.
     */
    public static TrackLifecycle getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10392, new Class[0], TrackLifecycle.class);
        if (result.isSupported) {
            return (TrackLifecycle) result.result;
        }
        if (mSingleton == null) {
            synchronized (TrackLifecycle.class) {
                if (mSingleton == null) {
                    mSingleton = new TrackLifecycle();
                }
            }
        }
        return mSingleton;
    }

    public boolean isInBackground() {
        return activityAount <= 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, 10393, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Wraps the window's current callback so that TrackWindowCallBack sees window events for
        // every created activity.
        activity.getWindow().setCallback(new TrackWindowCallBack(activity.getWindow().getCallback()));
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 10394, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        activityAount += 1;
        start = System.currentTimeMillis();
        // Page name comes from the activity's local class name, with empty event and model ids,
        // the dispensable level and no extension.
        Track.getInstance().reportPageViewEvent(false, activity.getLocalClassName(), "", "", LogLevel.dispensable.getLevel(), null);

        TrackLooper.getInstance().quit();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 10395, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Decremented before reporting, so the background check below sees the count without this
        // activity.
        activityAount -= 1;
        Track.getInstance().reportExposureEvent(false, activity.getLocalClassName(), "", "", LogLevel.dispensable.getLevel(), null, start,
            System.currentTimeMillis());

        // Starts the looper only once no activity is resumed, which is the same test
        // isInBackground uses.
        if (activityAount <= 0) {
            TrackLooper.getInstance().start();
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
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 10396, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            // 容错处理
            if (activityAount <= 0) {
                TrackLooper.getInstance().quit();
            }
        } catch (Exception e) {
        }
    }
}
