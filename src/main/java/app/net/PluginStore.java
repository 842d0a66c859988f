package app.net;

import com.base.bgcplugin.exception.PluginException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The plugins loaded in this process, by package name; an uninstalled plugin leaves it.
 */
public class PluginStore extends ErrorHandler {

    /**
     * ConcurrentHashMap takes no null keys, so lookups below guard against null and a stored
     * plugin needs a package name.
     */
    public final Map<String, PluginInfo> plugins = new ConcurrentHashMap<>();

    public PluginInfo get(String packageName) {
        return packageName == null ? null : plugins.get(packageName);
    }

    public boolean contains(String packageName) {
        return packageName != null && plugins.containsKey(packageName);
    }

    @Override
    public void loadPluginSuccess(PluginInfo pluginInfo) {
        // Loading the same package again replaces the earlier entry.
        plugins.put(pluginInfo.getPackageName(), pluginInfo);
    }

    @Override
    public void unInstallPlugin(PluginInfo pluginInfo, PluginException exception) {
        // Removes by package name whatever the version.
        plugins.remove(pluginInfo.getPackageName());
    }

    /**
     * Failures leave the map as it is.
     */
    @Override
    public void downloadPluginFailed(PluginInfo pluginInfo, Exception exception) {
    }

    @Override
    public void installPluginFailed(PluginInfo pluginInfo, PluginException exception) {
    }

    @Override
    public void loadPluginFailed(PluginInfo pluginInfo, PluginException exception) {
    }
}
