/*
 * Holds the network trace settings that ReportHelper reads, and on stop sends any
 * successful-request records still buffered in ReportHelper.
 */
package com.base.apm.network;

import android.app.Application;

import com.base.apm.plugin.Plugin;
import com.base.apm.plugin.PluginListener;

public class NetworkPlugin extends Plugin {

    public NetworkTraceConfig networkTraceConfig;

    public NetworkPlugin(NetworkTraceConfig networkTraceConfig) {
        this.networkTraceConfig = networkTraceConfig;
    }

    public NetworkTraceConfig getNetworkTraceConfig() {
        return networkTraceConfig;
    }

    @Override
    public void init(Application application, PluginListener listener) {
        super.init(application, listener);
    }

    @Override
    public void stop() {
        super.stop();
        // Returns without reporting when no NetworkPlugin is registered or the buffer is empty.
        ReportHelper.flush();
    }
}
