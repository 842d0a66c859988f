package com.base.apm.jcrash;

import android.app.Application;

import com.base.apm.plugin.Plugin;
import com.base.apm.plugin.PluginListener;

public class JCrashPlugin extends Plugin {
    public boolean isAvailable;

    public JCrashPlugin() {
        isAvailable = true;
    }

    public JCrashPlugin(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    @Override
    public void init(Application application, PluginListener listener) {
        super.init(application, listener);
        if (isAvailable) {
            // Only the calling thread's handler is wrapped, so crashes on other threads bypass
            // this plugin unless their own handler delegates here.
            Thread.UncaughtExceptionHandler originHandler = Thread.currentThread().getUncaughtExceptionHandler();
            Thread.currentThread().setUncaughtExceptionHandler(new SkynetUncaughtExceptionHandler(originHandler));
        }
    }
}
