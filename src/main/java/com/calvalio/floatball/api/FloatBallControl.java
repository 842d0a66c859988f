/*
 * Tracks whether the "float_ball" plugin has loaded, as a singleton that init registers with
 * PluginManager as that plugin's listener. start() marks a load as under way, loadPluginSuccess
 * marks it loaded and hands the plugin's Application to the floating service, and finish() resets
 * loading to whether it loaded. requestPlugin answers false at once when no load is under way;
 * otherwise it answers from a pool thread or parks its callback in one field for the success,
 * failure or finish event to fire. requestPlugin, loadPluginSuccess and loadPluginFailed touch the
 * parked callback under a lock on loaded.
 */
package com.calvalio.floatball.api;

import android.app.Activity;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.exception.PluginException;
import com.base.commonlib.utils.ThreadUtil;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;

import app.net.PluginManager;
import app.net.PluginInfo;
import app.net.PluginEventListener;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class FloatBallControl implements PluginEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly with the class, so getInstance never returns null.
     */
    public static final FloatBallControl instance = new FloatBallControl();

    /**
     * Starts with a null referent, so get() yields null until attach; the soft reference does not
     * keep the activity alive on its own.
     */
    public SoftReference<Activity> mAttachActivity = new SoftReference<>(null);
    public final AtomicBoolean loading = new AtomicBoolean(false);
    public final AtomicBoolean loaded = new AtomicBoolean(false);
    /**
     * Only one caller can wait at a time: a second request parked while still loading replaces the
     * first, which is then never answered.
     */
    public Callback<Boolean> callback;

    public static FloatBallControl getInstance() {
        return instance;
    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13148, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PluginManager pluginManager = PluginManager.getInstance();
        // Without a PluginManager the listener is never registered, so no plugin events reach this
        // object and loading stays false.
        if (pluginManager == null) {
            return;
        }
        pluginManager.addListener("float_ball", this);
    }

    public void attach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 13149, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        mAttachActivity = new SoftReference<>(activity);
        boolean isLoaded = loaded.get();
    }

    public void detach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 13150, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        mAttachActivity.clear();
        boolean isLoaded = loaded.get();
    }

    public void requestPlugin(final Callback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 13151, new Class[]{Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // loading is false before start() fires and again after finish() when the plugin did not
        // load, so the caller gets false at once on its own thread.
        boolean isLoading = loading.get();
        if (!isLoading) {
            callbackForState(callback, false);
            return;
        }
        // Otherwise the check runs on the shared thread pool, so the callback may fire on a pool
        // thread or on whatever thread delivers the plugin events.
        ThreadUtil.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13158, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                final Map<String, String> pluginMap = PluginManager.getInstance().getPluginVersions();
                if (pluginMap != null && pluginMap.containsKey("float_ball")) {
                    // Holding the same lock as loadPluginSuccess means a success cannot land
                    // between reading loaded and parking the callback, so this callback is not
                    // missed.
                    synchronized (loaded) {
                        boolean isLoaded = loaded.get();
                        if (isLoaded) {
                            // 加载完毕
                            callbackForState(callback, true);
                        } else {
                            // 还在加载
                            FloatBallControl.this.callback = callback;
                        }
                    }
                    return;
                }
                // When the plugin is not among the reported versions, or no map comes back, the
                // caller gets true and loaded is set.
                callbackForState(callback, true);
            }
        });
    }

    /**
     * Marks loading as settled on success, even when nothing is waiting, so later requests are
     * answered immediately.
     */
    private void callbackForState(Callback<Boolean> callback, boolean valid) {
        if (PatchProxy.proxy(new Object[]{callback, new Byte(valid ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13154, new Class[]{Callback.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (valid) {
            loaded.set(true);
        }
        if (callback == null) {
            return;
        }
        // Re-runs attach with the stored activity before reporting, which only wraps the same
        // activity in a new reference.
        Activity activity = mAttachActivity.get();
        if (activity != null) {
            attach(activity);
        }
        callback.result(valid);
    }

    @Override
    public void startLoadPlugin(PluginInfo pluginInfo) {
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loading.set(true);
    }

    @Override
    public void loadPluginSuccess(PluginInfo pluginInfo) {
        if (PatchProxy.proxy(new Object[]{pluginInfo}, this, changeQuickRedirect, false, 13153, new Class[]{PluginInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unregisters first, so no further events for this plugin reach this object.
        PluginManager.getInstance().removeListener(pluginInfo.getPluginName(), this);
        IFloatingService lifeCycle = (IFloatingService) Router.getInstance().build("/gsc_float_ball_library/FloatingInterface").navigation();
        lifeCycle.setApplication(pluginInfo.getApplication());
        // Delivers true to the parked callback, if any, and clears it under the same lock
        // requestPlugin uses.
        synchronized (loaded) {
            callbackForState(callback, true);
            callback = null;
        }
    }

    @Override
    public void loadPluginFailed(PluginInfo pluginInfo, PluginException e) {
        if (PatchProxy.proxy(new Object[]{pluginInfo, e}, this, changeQuickRedirect, false, 13155, new Class[]{PluginInfo.class, PluginException.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reports false to the parked callback but leaves loaded unchanged, so finish() later
        // resets loading to false.
        synchronized (loaded) {
            callbackForState(callback, false);
            callback = null;
        }
    }

    @Override
    public void downloadPluginSuccess(PluginInfo pluginInfo) {
    }

    @Override
    public void startDownloadPlugin(PluginInfo pluginInfo) {
    }

    @Override
    public void downloadPluginFailed(PluginInfo pluginInfo, Exception exception) {
    }

    @Override
    public void startInstallPlugin(PluginInfo pluginInfo) {
    }

    @Override
    public void installPluginFailed(PluginInfo pluginInfo, PluginException pluginException) {
    }

    @Override
    public void installPluginSuccess(PluginInfo pluginInfo) {
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fires false to any callback still waiting when the plugin flow finishes; after success
        // or failure the callback is already null. Without a successful load, later requests are
        // answered false at once.
        loading.set(loaded.get());
        callbackForState(callback, false);
        callback = null;
    }

    @Override
    public void unInstallPlugin(PluginInfo pluginInfo, PluginException pluginException) {
    }

    /**
     * Receives the outcome of requestPlugin: true when the plugin has loaded or is not listed,
     * false when no load is under way, the load fails or the flow finishes first.
     */
    public interface Callback<T> {

        void result(T t);
    }
}
