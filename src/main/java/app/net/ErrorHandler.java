/*
 * Receives the plugin framework's errors and its events. Out of the box it logs errors and only
 * the three failure events. handle is the one place errors are logged, and onError passes to it,
 * so a subclass that overrides handle changes both.
 */
package app.net;

import com.base.bgcplugin.exception.PluginException;

/**
 * Where the plugin framework reports its errors, and a listener of the plugin events that by default only logs the
 * failures. A host config may hand in a subclass.
 */
public class ErrorHandler implements PluginEventListener {

    /**
     * Errors are logged with the "BgcPlugin" tag.
     */
    public void handle(Throwable error) {
        PluginLog.errorWithThrowable("BgcPlugin", error, "plugin error");
    }

    /**
     * Delegates rather than logging, so an override of handle also covers errors that arrive here.
     */
    public void onError(Throwable error) {
        handle(error);
    }

    @Override
    public void start() {
    }

    @Override
    public void startDownloadPlugin(PluginInfo pluginInfo) {
    }

    @Override
    public void downloadPluginSuccess(PluginInfo pluginInfo) {
    }

    @Override
    public void downloadPluginFailed(PluginInfo pluginInfo, Exception exception) {
        // Only the three failure events log, each with the plugin it concerns; all other events do
        // nothing.
        PluginLog.errorWithThrowable("BgcPlugin", exception, "download failed: %s", pluginInfo);
    }

    @Override
    public void startInstallPlugin(PluginInfo pluginInfo) {
    }

    @Override
    public void installPluginSuccess(PluginInfo pluginInfo) {
    }

    @Override
    public void installPluginFailed(PluginInfo pluginInfo, PluginException exception) {
        PluginLog.errorWithThrowable("BgcPlugin", exception, "install failed: %s", pluginInfo);
    }

    @Override
    public void startLoadPlugin(PluginInfo pluginInfo) {
    }

    @Override
    public void loadPluginSuccess(PluginInfo pluginInfo) {
    }

    @Override
    public void loadPluginFailed(PluginInfo pluginInfo, PluginException exception) {
        PluginLog.errorWithThrowable("BgcPlugin", exception, "load failed: %s", pluginInfo);
    }

    @Override
    public void unInstallPlugin(PluginInfo pluginInfo, PluginException exception) {
    }

    @Override
    public void finish() {
    }
}
