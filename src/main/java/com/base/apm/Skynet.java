/*
 * Keeps one app-wide Skynet and its plugin set. Builder collects plugins with unique tags and an
 * optional listener, falling back to DefaultPluginListener, and build constructs the instance,
 * which at once initializes AppActiveSkynetDelegate and calls init on each plugin. init(Skynet)
 * stores only the first instance it receives, which with() then returns; start, stop and destroy
 * fan out to every plugin in HashSet iteration order.
 */
package com.base.apm;

import android.app.Application;

import com.base.apm.plugin.DefaultPluginListener;
import com.base.apm.plugin.Plugin;
import com.base.apm.plugin.PluginListener;
import com.base.apm.util.SkynetLog;

import java.util.HashSet;

/**
 * The APM entry: holds the installed plugins. Built once with {@link Builder}, installed with
 * {@link #init(Skynet)} and reached afterwards through {@link #with()}.
 */
public class Skynet {
    private static final String TAG = "Skynet.Skynet";

    /**
     * Static and set by Builder.isDebug, so the last builder call wins for every instance.
     */
    public static boolean IsDebug;

    /**
     * volatile so the instance stored inside the synchronized block is visible to with() and
     * isInstalled without locking.
     */
    private static volatile Skynet sInstance;

    private final HashSet<Plugin> plugins;
    private final Application application;
    private final PluginListener pluginListener;

    private Skynet(Application app, PluginListener listener, HashSet<Plugin> plugins) {
        this.application = app;
        this.pluginListener = listener;
        this.plugins = plugins;
        // Runs on every build; a second build only logs in the delegate, but reusing an already
        // initialized plugin makes Plugin.init throw.
        AppActiveSkynetDelegate.INSTANCE.init(application);
        for (Plugin plugin : plugins) {
            plugin.init(application, pluginListener);
        }
    }

    /**
     * Null input throws; after the first call later instances are logged and ignored, so the
     * returned value, not the argument, is the live instance.
     */
    public static Skynet init(Skynet skynet) {
        if (skynet == null) {
            throw new RuntimeException("Skynet init, Skynet should not be null.");
        }
        synchronized (Skynet.class) {
            if (sInstance == null) {
                sInstance = skynet;
            } else {
                SkynetLog.e(TAG, "Skynet instance is already set. this invoking will be ignored");
            }
        }
        return sInstance;
    }

    public static boolean isInstalled() {
        return sInstance != null;
    }

    /**
     * Throws until init(Skynet) has stored an instance.
     */
    public static Skynet with() {
        if (sInstance == null) {
            throw new RuntimeException("you must init Skynet sdk first");
        }
        return sInstance;
    }

    public Application getApplication() {
        return application;
    }

    public HashSet<Plugin> getPlugins() {
        return plugins;
    }

    /**
     * Plugin.start throws for a started or destroyed plugin, so a second call throws at the first
     * such plugin and leaves the rest untouched.
     */
    public void startAllPlugins() {
        for (Plugin plugin : plugins) {
            plugin.start();
        }
    }

    public void stopAllPlugins() {
        for (Plugin plugin : plugins) {
            plugin.stop();
        }
    }

    /**
     * Each plugin's destroy stops it first when it is started.
     */
    public void destroyAllPlugins() {
        for (Plugin plugin : plugins) {
            plugin.destroy();
        }
    }

    public Plugin getPluginByTag(String tag) {
        for (Plugin plugin : plugins) {
            // The builder keeps tags unique, so at most one plugin matches.
            if (plugin.getTag().equals(tag)) {
                return plugin;
            }
        }
        return null;
    }

    public <T extends Plugin> T getPluginByClass(Class<T> pluginClass) {
        String className = pluginClass.getName();
        for (Plugin plugin : plugins) {
            // Exact class-name match: a subclass instance does not match its parent class, and the
            // cast holds because the names are equal.
            if (plugin.getClass().getName().equals(className)) {
                return (T) plugin;
            }
        }
        return null;
    }

    public static class Builder {
        private final Application application;
        private PluginListener pluginListener;
        private HashSet<Plugin> plugins;

        public Builder(Application app) {
            if (app == null) {
                throw new RuntimeException("Skynet init, application is null");
            }
            this.application = app;
        }

        public Builder isDebug(boolean isDebug) {
            // Writes the static flag straight away, before build is called.
            IsDebug = isDebug;
            return this;
        }

        public Builder plugin(Plugin plugin) {
            if (plugins == null) {
                // Created on the first plugin, so a builder with none gets an empty set only in
                // build.
                plugins = new HashSet<>();
            }
            String tag = plugin.getTag();
            for (Plugin exist : plugins) {
                // Duplicate tags throw; two instances of one plugin class share the default tag,
                // their class name, so adding both throws.
                if (tag.equals(exist.getTag())) {
                    throw new RuntimeException(String.format("plugin with tag %s is already exist", tag));
                }
            }
            plugins.add(plugin);
            return this;
        }

        public Builder pluginListener(PluginListener pluginListener) {
            this.pluginListener = pluginListener;
            return this;
        }

        public Skynet build() {
            if (pluginListener == null) {
                // Default listener built from the application when none was given.
                pluginListener = new DefaultPluginListener(application);
            }
            if (plugins == null) {
                plugins = new HashSet<>();
            }
            return new Skynet(application, pluginListener, plugins);
        }
    }
}
