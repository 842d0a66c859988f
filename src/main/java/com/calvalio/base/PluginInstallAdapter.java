/*
 * Does nothing on any plugin lifecycle event: every PluginEventListener callback below has an
 * empty body, so an instance can be passed wherever a listener is required, and a subclass
 * overrides only the events it needs while the rest stay silent.
 */
package com.calvalio.base;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.exception.PluginException;

import app.net.PluginInfo;
import app.net.PluginEventListener;

public class PluginInstallAdapter implements PluginEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void startDownloadPlugin(PluginInfo pluginInfo) {
    }

    @Override
    public void startInstallPlugin(PluginInfo pluginInfo) {
    }

    @Override
    public void downloadPluginFailed(PluginInfo basePluginInfo, Exception e) {
    }

    @Override
    public void downloadPluginSuccess(PluginInfo basePluginInfo) {
    }

    @Override
    public void installPluginFailed(PluginInfo pluginInfo, PluginException exception) {
    }

    @Override
    public void installPluginSuccess(PluginInfo pluginInfo) {
    }

    @Override
    public void startLoadPlugin(PluginInfo baseBuildInfo) {
    }

    /**
     * Uninstall reports arrive with a PluginException, just as the failure callbacks do; this body
     * drops it like the others.
     */
    @Override
    public void unInstallPlugin(PluginInfo pluginInfo, PluginException exception) {
    }

    @Override
    public void start() {
    }

    @Override
    public void loadPluginSuccess(PluginInfo pluginInfo) {
    }

    @Override
    public void loadPluginFailed(PluginInfo pluginInfo, PluginException exception) {
    }

    @Override
    public void finish() {
    }
}
