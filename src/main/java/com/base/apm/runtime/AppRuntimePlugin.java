/*
 * Runs periodic runtime-environment sampling as an APM plugin. `start` posts a fresh
 * `RuntimeEnvInfo` task on the shared `SkynetHandlerThread` handler. That task reads `config`
 * through `getConfig` and keeps reposting itself. `stop` removes the pending post of that same
 * task, which ends the loop.
 */
package com.base.apm.runtime;

import android.app.Application;

import com.base.apm.plugin.Plugin;
import com.base.apm.plugin.PluginListener;
import com.base.apm.util.SkynetHandlerThread;
import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class AppRuntimePlugin extends Plugin {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RuntimeConfig config;
    /**
     * Keeps the runnable posted by `start` so that `stop` can remove that same instance; it is
     * null until `start` runs.
     */
    public RuntimeEnvInfo task;

    public AppRuntimePlugin(RuntimeConfig config) {
        this.config = config;
    }

    public RuntimeConfig getConfig() {
        return config;
    }

    @Override
    public void init(Application application, PluginListener listener) {
        // When the patch proxy reports the call as supported, the whole body is skipped, including
        // `super.init`.
        if (PatchProxy.proxy(new Object[]{application, listener}, this, changeQuickRedirect, false, 101,
                new Class[]{Application.class, PluginListener.class}, void.class).isSupported) {
            return;
        }
        super.init(application, listener);
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102, new Class[0], void.class).isSupported) {
            return;
        }
        super.start();
        task = new RuntimeEnvInfo();
        SkynetHandlerThread.getDefaultHandler().post(task);
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 103, new Class[0], void.class).isSupported) {
            return;
        }
        super.stop();
        // Removing the pending post stops the cycle, because `run` only reschedules itself while
        // it is executing.
        SkynetHandlerThread.getDefaultHandler().removeCallbacks(task);
    }
}
