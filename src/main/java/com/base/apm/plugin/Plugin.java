/*
 * Gives each plugin a status that moves from created to inited on init, to started and stopped
 * through start and stop, and to destroyed on destroy, throwing on calls out of that order. init
 * also subscribes the plugin to AppActiveSkynetDelegate's foreground changes and destroy
 * unsubscribes it, with each step told to the PluginListener. onDetectIssue stamps the issue with
 * this plugin, and with its tag when the issue has none, before passing it on.
 */
package com.base.apm.plugin;

import android.app.Application;

import com.base.apm.AppActiveSkynetDelegate;
import com.base.apm.listeners.IAppForeground;
import com.base.apm.report.Issue;
import com.base.apm.util.SkynetLog;

/**
 * Base of every Skynet plugin: keeps the application and listener given at init, tracks its state
 * and hands detected issues to the listener.
 */
public abstract class Plugin implements IAppForeground {
    private static final String TAG = "Skynet.Plugin";

    /**
     * The values are single bits, but status holds exactly one of them at a time and is compared
     * with ==.
     */
    public static final int PLUGIN_CREATE = 0x00;
    public static final int PLUGIN_INITED = 0x01;
    public static final int PLUGIN_STARTED = 0x02;
    public static final int PLUGIN_STOPPED = 0x04;
    public static final int PLUGIN_DESTROYED = 0x08;

    public PluginListener pluginListener;
    public Application application;
    public int status = PLUGIN_CREATE;

    public void init(Application application, PluginListener listener) {
        // Either field already set means init ran before; each plugin object can be initialized
        // once.
        if (this.application != null || this.pluginListener != null) {
            throw new RuntimeException("plugin duplicate init, application or plugin listener is not null");
        }
        status = PLUGIN_INITED;
        this.application = application;
        this.pluginListener = listener;
        // Subscribed before the listener hears of the init.
        AppActiveSkynetDelegate.INSTANCE.addListener(this);
        listener.onInit(this);
    }

    public void onDetectIssue(Issue issue) {
        // A tag set by the plugin is kept; otherwise the issue takes getTag, by default the class
        // name.
        if (issue.getTag() == null) {
            issue.setTag(getTag());
        }
        issue.setPlugin(this);
        // Must follow init, since pluginListener is only set there.
        pluginListener.onReportIssue(issue);
    }

    public Application getApplication() {
        return application;
    }

    public void start() {
        if (isPluginDestroyed()) {
            throw new RuntimeException("plugin start, but plugin has been already destroyed");
        }
        // Start is allowed from inited or stopped, so stop followed by start works.
        if (isPluginStarted()) {
            throw new RuntimeException("plugin start, but plugin has been already started");
        }
        status = PLUGIN_STARTED;
        pluginListener.onStart(this);
    }

    public void stop() {
        if (isPluginDestroyed()) {
            throw new RuntimeException("plugin stop, but plugin has been already destroyed");
        }
        if (!isPluginStarted()) {
            throw new RuntimeException("plugin stop, but plugin is never started");
        }
        status = PLUGIN_STOPPED;
        pluginListener.onStop(this);
    }

    public void destroy() {
        // Stopping first means the listener sees onStop before onDestroy.
        if (isPluginStarted()) {
            stop();
        }
        // An inited or stopped plugin goes straight to destroyed.
        if (isPluginDestroyed()) {
            throw new RuntimeException("plugin destroy, but plugin has been already destroyed");
        }
        status = PLUGIN_DESTROYED;
        AppActiveSkynetDelegate.INSTANCE.removeListener(this);
        pluginListener.onDestroy(this);
    }

    public String getTag() {
        // Default tag is the full class name; Skynet.Builder rejects duplicate tags, so overriding
        // this is what lets two instances of one class be added.
        return getClass().getName();
    }

    @Override
    public void onForeground(boolean isForeground) {
        // The default only logs; subclasses override it to react to foreground changes.
        SkynetLog.d(TAG, "%s onForeground: %s", getTag(), isForeground);
    }

    public boolean isForeground() {
        return AppActiveSkynetDelegate.INSTANCE.isAppForeground();
    }

    public boolean isPluginStarted() {
        return status == PLUGIN_STARTED;
    }

    public boolean isPluginStopped() {
        return status == PLUGIN_STOPPED;
    }

    public boolean isPluginDestroyed() {
        return status == PLUGIN_DESTROYED;
    }
}
