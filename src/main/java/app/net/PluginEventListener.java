package app.net;

import com.base.bgcplugin.exception.PluginException;

/**
 * Events of one plugin run, delivered by {@link PluginManager} to the listeners registered for a plugin's package
 * name: the run starts, each plugin is downloaded, installed and loaded (or uninstalled), and the run finishes.
 */
public interface PluginEventListener {

    void start();

    void startDownloadPlugin(PluginInfo pluginInfo);

    void downloadPluginSuccess(PluginInfo pluginInfo);

    void downloadPluginFailed(PluginInfo pluginInfo, Exception exception);

    void startInstallPlugin(PluginInfo pluginInfo);

    void installPluginSuccess(PluginInfo pluginInfo);

    void installPluginFailed(PluginInfo pluginInfo, PluginException exception);

    void startLoadPlugin(PluginInfo pluginInfo);

    void loadPluginSuccess(PluginInfo pluginInfo);

    /**
     * A VerifyException here does not end the plugin; the uninstall that follows does.
     */
    void loadPluginFailed(PluginInfo pluginInfo, PluginException exception);

    /**
     * exception may be null when no reason was given.
     */
    void unInstallPlugin(PluginInfo pluginInfo, PluginException exception);

    /**
     * Comes once per run, after the last plugin in flight has ended.
     */
    void finish();
}
