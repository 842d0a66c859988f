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
            // The default handler is wrapped, so crashes on any thread reach this plugin
            // unless that thread has its own handler that does not delegate here.
            Thread.UncaughtExceptionHandler originHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new SkynetUncaughtExceptionHandler(originHandler));
        }
    }
}
