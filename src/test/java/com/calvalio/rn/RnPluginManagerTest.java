/*
 * Robolectric tests that publish plugin packages on a StubServer, run a PluginManager load against
 * it and check what RnPluginManager and FloatBallControl hand out afterwards. setUp clears the
 * static managers and the published list so each test starts empty. It also saves the main
 * thread's Instrumentation and handler callback so tearDown can hand them to
 * PluginFramework.resetInstrumentation. Each test publishes a plugin or none, calls run(), then
 * polls with PluginTestSupport.await until a callback or the listeners' finished flag shows the
 * load has ended.
 */
package com.calvalio.rn;

import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.Application;
import android.app.IActivityManager;
import android.app.Instrumentation;
import android.util.Singleton;

import com.base.bgcplugin.PluginApk;
import com.base.bgcplugin.PluginTestSupport;
import com.calvalio.pub.deploy.PluginConfig;
import com.base.bgcplugin.ShadowPluginClassLoader;
import com.base.bgcplugin.framework.PluginFramework;
import com.base.bgcplugin.utils.Reflector;
import com.calvalio.floatball.FloatingContext;
import com.calvalio.floatball.api.FloatBallControl;
import com.base.router.launcher.Router;
import com.calvalio.stub.StubServer;
import com.calvalio.stub.paths.PluginPaths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicReference;

import app.net.PluginInfo;
import app.net.PluginManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The plugins that the SDK waits for by name: the RN plugin (checkRnUpdate's request through RnPluginManager, a
 * PluginInstallAdapter) and the float ball (FloatBallControl reads the plugin versions).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = ShadowPluginClassLoader.class)
public class RnPluginManagerTest {

    /**
     * Serves the plugin list and the packages published through PluginPaths; tearDown stops it.
     */
    private StubServer server;
    private Application app;
    private Instrumentation instrumentation;
    private Object callback;
    private Singleton<IActivityManager> activityManager;

    @Before
    public void setUp() throws Exception {
        // Both managers are static singletons, so without this a later test would reuse the
        // previous test's loaded plugins and pending callback.
        PluginManager.instance = null;
        RnPluginManager.instance = null;
        // Only what the current test publishes is on offer, so the second test sees no plugin at
        // all.
        PluginPaths.PLUGINS.clear();
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // Saved before the load so tearDown can put the Instrumentation and the handler's
        // mCallback field back through PluginFramework.resetInstrumentation.
        instrumentation = ActivityThread.currentActivityThread().getInstrumentation();
        callback = Reflector.with(ActivityThread.currentActivityThread().getHandler()).field("mCallback").get();
        // The platform's IActivityManager singleton gets a null proxy, so activity-manager calls
        // during the load return default values; tearDown sets mInstance back to null.
        activityManager = ReflectionHelpers.getStaticField(ActivityManager.class, "IActivityManagerSingleton");
        ReflectionHelpers.setField(activityManager, "mInstance", ReflectionHelpers.createNullProxy(IActivityManager.class));
    }

    @After
    public void tearDown() {
        server.stop();
        PluginFramework.resetInstrumentation(instrumentation, callback);
        ReflectionHelpers.setField(activityManager, "mInstance", null);
    }

    /**
     * initManager must run before getInstance, which startLoad is called on; the server config
     * points the manager at this test's server URL.
     */
    private void run() throws Exception {
        PluginManager.initManager(app, PluginTestSupport.serverConfig(app, server.url()));
        PluginManager.getInstance().startLoad();
    }

    @Test
    public void rnRequestGetsTheLoadedRnPlugin() throws Exception {
        PluginPaths.publish("com_calvalio_plugin_rn", "3", PluginApk.build());
        AtomicReference<Object> result = new AtomicReference<>();
        run();
        // as checkRnUpdate: request, and stop listening once the result is in
        RnPluginManager.getInstance().requestPlugin(pluginInfo -> {
            RnPluginManager.getInstance().unregisterPlugin();
            result.set(pluginInfo == null ? "none" : pluginInfo);
        });
        PluginTestSupport.await(() -> result.get() != null);

        PluginInfo plugin = (PluginInfo) result.get();
        assertEquals("com_calvalio_plugin_rn", plugin.getPackageName());
        assertEquals("com.calvalio.plugin.demo.DemoApplication", plugin.getApplication().getClass().getName());
        // Unregistering inside the callback leaves no pending callback behind.
        assertNull(RnPluginManager.getInstance().pendingCallback);
    }

    @Test
    public void rnRequestAfterARunWithoutThePluginGetsNull() throws Exception {
        run();
        // The request is made only after the load has finished, so this checks the path where no
        // plugin is known.
        PluginTestSupport.await(() -> PluginManager.getInstance().listeners.finished);
        AtomicReference<Object> result = new AtomicReference<>();

        // No await follows: the assert right after passes only if requestPlugin calls back with
        // null at once when the finished run held no RN plugin.
        RnPluginManager.getInstance().requestPlugin(pluginInfo -> result.set(pluginInfo == null ? "none" : pluginInfo));

        assertEquals("none", result.get());
    }

    @Test
    public void floatBallReadsPluginVersionsAndGetsThePluginApplication() throws Exception {
        PluginPaths.publish("float_ball", "3", PluginApk.build());
        Router.init(app);
        run();
        PluginTestSupport.await(() -> PluginManager.getInstance().listeners.finished);
        AtomicReference<Boolean> usable = new AtomicReference<>();

        // init comes before requestPlugin; the callback receives whether the plugin is usable.
        FloatBallControl.getInstance().init();
        FloatBallControl.getInstance().requestPlugin(usable::set);
        PluginTestSupport.await(() -> usable.get() != null);

        assertTrue(usable.get());
        // The version recorded for the plugin is the "3" it was published with above.
        assertEquals("3", PluginManager.getInstance().getPluginVersions().get("float_ball"));
        assertEquals("com.calvalio.plugin.demo.DemoApplication", FloatingContext.get().getClass().getName());
    }
}
