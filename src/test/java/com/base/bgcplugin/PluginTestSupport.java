package com.base.bgcplugin;

import android.app.Application;

import com.base.bgcplugin.exception.PluginException;
import com.calvalio.base.PluginInstallAdapter;
import com.calvalio.pub.deploy.PluginConfig;
import com.calvalio.pub.deploy.PluginPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.net.PluginInfo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers of the plugin tests: the SDK's plugin config pointed at the stand-in server, a listener that records
 * what it hears, and a bounded wait that keeps the main looper running.
 */
public final class PluginTestSupport {

    /**
     * Static helpers only; never instantiated.
     */
    private PluginTestSupport() {
    }

    /** The SDK's plugin config with plugins switched on and the hot-deploy service at the stand-in. */
    public static PluginConfig serverConfig(Application application, String base) {
        // Prefs are initialised before plugins are switched on. The host field is static, so it
        // applies to every config built afterward.
        PluginPrefs.getInstance().init(application);
        PluginPrefs.getInstance().setEnabled(true);
        PluginConfig.hotDeployHost = base;
        return new PluginConfig(application);
    }

    /** Records the events of one plugin. */
    public static class Recorder extends PluginInstallAdapter {
        /**
         * Callbacks can come from worker threads. Every method is synchronized so appends to
         * events don't race.
         */
        public final List<String> events = new ArrayList<>();
        /**
         * Volatile because the test thread reads these without taking the lock.
         */
        public volatile PluginInfo loaded;
        public volatile Exception downloadError;
        public volatile boolean finished;

        @Override
        public synchronized void startDownloadPlugin(PluginInfo pluginInfo) {
            events.add("download");
        }

        @Override
        public synchronized void downloadPluginFailed(PluginInfo pluginInfo, Exception e) {
            downloadError = e;
            events.add("downloadFailed");
        }

        @Override
        public synchronized void installPluginSuccess(PluginInfo pluginInfo) {
            events.add("installed");
        }

        @Override
        public synchronized void loadPluginSuccess(PluginInfo pluginInfo) {
            loaded = pluginInfo;
            events.add("loaded");
        }

        @Override
        public synchronized void loadPluginFailed(PluginInfo pluginInfo, PluginException e) {
            events.add("loadFailed");
        }

        @Override
        public synchronized void unInstallPlugin(PluginInfo pluginInfo, PluginException e) {
            events.add("uninstalled");
        }

        @Override
        public synchronized void finish() {
            finished = true;
            events.add("finish");
        }
    }

    /** Runs the main looper until done holds, for at most 30 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Wall-clock deadline of 30 000 ms. Idling the main looper each round runs callbacks
        // posted to the main thread, and the 10 ms sleep leaves time for worker threads.
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            shadowOf(getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
        }
    }
}
