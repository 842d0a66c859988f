/*
 * Keeps one shared object that asks PluginManager to watch the "com_calvalio_plugin_rn" plugin and
 * passes the outcome to one stored callback. requestPlugin stores the callback and registers this
 * object as a listener. loadPluginSuccess passes on the PluginInfo, while loadPluginFailed and
 * finish pass null, and all three go through deliverResult, which empties the stored slot after
 * its first delivery so later events reach no one. The listener stays registered until
 * unregisterPlugin removes it. A second request made before a result arrives replaces the first
 * callback.
 */
package com.calvalio.rn;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.exception.PluginException;
import com.calvalio.base.PluginInstallAdapter;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import app.net.PluginInfo;
import app.net.PluginManager;

/**
 * Waits for the "com_calvalio_plugin_rn" plugin and hands the outcome to a single pending callback; a
 * load result is delivered at most once per request.
 */
public class RnPluginManager extends PluginInstallAdapter {

    public interface PluginCallback {
        void onResult(PluginInfo pluginInfo);
    }

    /**
     * volatile so that the unlocked read in getInstance never sees a half-built instance while
     * another thread is creating it.
     */
    public static volatile RnPluginManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A single slot that deliverResult clears after delivering; null means no request is waiting
     * for a result.
     */
    public PluginCallback pendingCallback;

    public static RnPluginManager getInstance() {
        // When PatchProxy reports the call as handled, its result is returned instead of the
        // shared instance.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14650, new Class[0],
                RnPluginManager.class);
        if (result.isSupported) {
            return (RnPluginManager) result.result;
        }
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check under the lock makes sure two threads racing on the first call create only
        // one instance.
        if (instance == null) {
            synchronized (RnPluginManager.class) {
                if (instance == null) {
                    instance = new RnPluginManager();
                }
            }
        }
        return instance;
    }

    /**
     * 请求插件，加载结束后回调结果（失败或结束时为 null）
     */
    public void requestPlugin(PluginCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 14651,
                new Class[]{PluginCallback.class}, void.class).isSupported) {
            return;
        }
        PluginManager pluginManager = PluginManager.getInstance();
        // Without a plugin manager the answer is null right away, and the callback is never
        // stored.
        if (pluginManager == null) {
            callback.onResult(null);
            return;
        }
        // The callback is stored before the listener is added, so any event raised after
        // registration already has a callback to receive it.
        pendingCallback = callback;
        pluginManager.addListener("com_calvalio_plugin_rn", this);
    }

    public void unregisterPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14652, new Class[0], void.class).isSupported) {
            return;
        }
        PluginManager pluginManager = PluginManager.getInstance();
        if (pluginManager != null) {
            pluginManager.removeListener("com_calvalio_plugin_rn", this);
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14656, new Class[0], void.class).isSupported) {
            return;
        }
        // After a success has been delivered the slot is already empty, so a later finish does
        // nothing.
        deliverResult(null);
    }

    @Override
    public void loadPluginSuccess(PluginInfo pluginInfo) {
        if (PatchProxy.proxy(new Object[]{pluginInfo}, this, changeQuickRedirect, false, 14653,
                new Class[]{PluginInfo.class}, void.class).isSupported) {
            return;
        }
        deliverResult(pluginInfo);
    }

    @Override
    public void loadPluginFailed(PluginInfo pluginInfo, PluginException e) {
        if (PatchProxy.proxy(new Object[]{pluginInfo, e}, this, changeQuickRedirect, false, 14655,
                new Class[]{PluginInfo.class, PluginException.class}, void.class).isSupported) {
            return;
        }
        // A failure reported without an exception is tolerated; either way the callback gets null.
        if (e != null) {
            e.printStackTrace();
        }
        deliverResult(null);
    }

    public final void deliverResult(PluginInfo pluginInfo) {
        if (PatchProxy.proxy(new Object[]{pluginInfo}, this, changeQuickRedirect, false, 14654,
                new Class[]{PluginInfo.class}, void.class).isSupported) {
            return;
        }
        // Delivers at most once per stored callback. For example, loadPluginSuccess followed by
        // finish gives the callback the PluginInfo once, and finish then finds the slot null.
        if (pendingCallback != null) {
            pendingCallback.onResult(pluginInfo);
            pendingCallback = null;
        }
    }
}
