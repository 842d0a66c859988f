/*
 * Describes a plugin that the current PluginManager already holds loaded, so it has no files:
 * getFile is null, isInstalled is always true and delete does nothing. load looks the plugin up by
 * package name and keeps its Application.
 */
package app.net;

import android.app.Application;
import android.content.Context;

import com.base.bgcplugin.exception.LoadException;
import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.framework.LoadedPlugin;

import java.io.File;

/**
 * A plugin that needs no download because a version at or above the configured minimum is already there: loading
 * it hands back the plugin already loaded in this process under that name.
 */
public class LoadedPluginInfo implements PluginInfo {

    public final String packageName;
    public final int version;
    public final boolean shouldLoad;
    public volatile Application application;

    public LoadedPluginInfo(String packageName, int version, boolean shouldLoad) {
        this.packageName = packageName;
        this.version = version;
        this.shouldLoad = shouldLoad;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getVersion() {
        // The int is reported as its decimal text; for example 12 gives "12".
        return String.valueOf(version);
    }

    @Override
    public String getType() {
        return null;
    }

    @Override
    public boolean isSystem() {
        // Reported as system, unlike InstalledPlugin, which reports false.
        return true;
    }

    @Override
    public boolean isEnabled() {
        return shouldLoad;
    }

    @Override
    public File getFile() {
        return null;
    }

    @Override
    public boolean isInstalled() {
        return true;
    }

    @Override
    public void delete() throws PluginException {
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public LoadedPlugin load(Context context) throws PluginException {
        // With no manager instance yet, or no plugin loaded under this name, load fails with the
        // same LoadException.
        PluginManager manager = PluginManager.peekInstance();
        LoadedPlugin plugin = manager == null ? null : manager.getLoadedPlugin(packageName);
        if (plugin == null) {
            throw new LoadException("plugin not loaded: " + packageName);
        }
        // Kept so getApplication answers after load without another lookup.
        application = plugin.getApplication();
        return plugin;
    }

    @Override
    public String toString() {
        return "LoadedPluginInfo{" + packageName + ":" + version + "}";
    }
}
