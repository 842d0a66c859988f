/*
 * A single enum instance that, on init, seeds the foreground flag from this process's
 * ActivityManager importance and registers an inner Controller for activity lifecycle and memory
 * callbacks. Controller counts started activities and records the class name of each created,
 * started or resumed activity as the visible scene in AppMethodBeat. Any start reports foreground;
 * the count dropping to zero, or a UI-hidden trim, reports background. onDispatchForeground drops
 * repeats of the current state and calls listeners from a copy of the set taken under its lock, so
 * a listener may add or remove listeners while being notified.
 */
package com.base.apm;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;

import com.base.apm.listeners.IAppForeground;
import com.base.apm.trace.core.AppMethodBeat;
import com.base.apm.util.SkynetLog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Follows whether the app is in the foreground (some activity started) and which activity is
 * visible, and tells the registered listeners of each change.
 */
public enum AppActiveSkynetDelegate {
    INSTANCE;

    private static final String TAG = "Skynet.AppActiveDelegate";

    private final Set<IAppForeground> listeners = new HashSet<>();
    /**
     * volatile so readers on other threads see each change without taking a lock.
     */
    private volatile boolean isAppForeground = false;
    /**
     * Guards against registering the callbacks a second time.
     */
    private volatile boolean isInit = false;
    /**
     * Changed only inside Controller's lifecycle callbacks, which Android delivers on the main
     * thread.
     */
    private int startedCount = 0;

    public void init(Application application) {
        // A second init logs and returns, leaving the first registration in place.
        if (isInit) {
            SkynetLog.e(TAG, "has inited!");
            return;
        }
        isInit = true;
        // Seeded before any callback arrives so isAppForeground has a meaningful value right after
        // init.
        isAppForeground = isInForeground(application);
        Controller controller = new Controller();
        application.registerComponentCallbacks(controller);
        application.registerActivityLifecycleCallbacks(controller);
    }

    public boolean isAppForeground() {
        return isAppForeground;
    }

    /**
     * Backed by a HashSet, so adding the same listener twice keeps a single entry.
     */
    public void addListener(IAppForeground listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(IAppForeground listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private void onDispatchForeground(boolean foreground) {
        // Only transitions reach listeners, e.g. two activities starting back to back produce one
        // true.
        if (isAppForeground == foreground) {
            return;
        }
        isAppForeground = foreground;
        SkynetLog.i(TAG, "onForeground: %s, visibleScene: %s", foreground, AppMethodBeat.getVisibleScene());
        IAppForeground[] copy;
        synchronized (listeners) {
            // Listeners run outside the lock, on this snapshot.
            copy = listeners.toArray(new IAppForeground[0]);
        }
        for (IAppForeground listener : copy) {
            listener.onForeground(foreground);
        }
    }

    /**
     * Returns false when the service or process list is unavailable, when this pid is not listed,
     * or for any importance other than IMPORTANCE_FOREGROUND.
     */
    private static boolean isInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == Process.myPid()) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    private final class Controller implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            AppMethodBeat.setVisibleScene(activity.getClass().getName());
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // With A then B started the count is 2; stopping A leaves 1 and no dispatch, stopping
            // B reaches 0 and reports background.
            startedCount++;
            AppMethodBeat.setVisibleScene(activity.getClass().getName());
            onDispatchForeground(true);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            AppMethodBeat.setVisibleScene(activity.getClass().getName());
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Keeps the count from going below zero when a stop arrives for an activity started
            // before init.
            if (startedCount > 0) {
                startedCount--;
            }
            if (startedCount == 0) {
                onDispatchForeground(false);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onTrimMemory(int level) {
            // Reports background as soon as all UI is hidden, even while startedCount is still
            // above zero; the next activity start reports foreground again.
            if (level == TRIM_MEMORY_UI_HIDDEN) {
                onDispatchForeground(false);
            }
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
        }

        @Override
        public void onLowMemory() {
        }
    }
}
