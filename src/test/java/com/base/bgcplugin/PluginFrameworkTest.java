/*
 * Drives the plugin manager end to end under Robolectric. Each test publishes a demo plugin APK on
 * the StubServer, starts the manager with a config pointing at that server, and checks the
 * listener events that a Recorder collects, then the plugin versions the manager reports. setUp
 * clears the manager singleton and the published plugins, saves the thread's Instrumentation and
 * handler callback, and gives the activity manager singleton a null proxy for initManager to hook.
 * tearDown restores all three. restart builds a fresh manager over the same files, so tests can
 * check loading without a download, delisting, and recovery from a damaged store file.
 */
package com.base.bgcplugin;

import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.Application;
import android.app.IActivityManager;
import android.app.Instrumentation;
import android.content.Context;
import android.util.Singleton;

import com.base.bgcplugin.PluginTestSupport.Recorder;
import com.calvalio.pub.deploy.PluginConfig;
import com.base.bgcplugin.exception.PluginMd5Exception;
import com.base.bgcplugin.framework.HookInstrumentation;
import com.base.bgcplugin.framework.PluginFramework;
import com.base.bgcplugin.utils.Reflector;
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

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Proxy;
import java.util.Collections;

import app.net.ActivityManagerProxy;
import app.net.CollectionStore;
import app.net.PluginManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The ShadowPluginClassLoader shadow is required because the JVM cannot read dex. Without it,
 * plugin class loaders could not load Greeter or DemoApplication from the built APK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = ShadowPluginClassLoader.class)
public class PluginFrameworkTest {

    /**
     * One name serves both publishing and listener registration, and the Recorder only hears
     * events when the two match.
     */
    private static final String DEMO = "com_calvalio_plugin_demo";

    private StubServer server;
    private Application app;
    private Instrumentation instrumentation;
    private Object callback;
    private Singleton<IActivityManager> activityManager;

    @Before
    public void setUp() throws Exception {
        // Dropping the singleton makes initManager build a new manager in each test instead of
        // reusing the state of an earlier one.
        PluginManager.instance = null;
        PluginPaths.PLUGINS.clear();
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // initManager replaces the Instrumentation and the handler's mCallback. The originals are
        // kept here so tearDown can put them back through resetInstrumentation.
        instrumentation = ActivityThread.currentActivityThread().getInstrumentation();
        callback = Reflector.with(ActivityThread.currentActivityThread().getHandler()).field("mCallback").get();
        // Robolectric has no activity manager service: give the singleton the one it answers with, as a device has
        activityManager = ReflectionHelpers.getStaticField(ActivityManager.class, "IActivityManagerSingleton");
        ReflectionHelpers.setField(activityManager, "mInstance", ReflectionHelpers.createNullProxy(IActivityManager.class));
    }

    @After
    public void tearDown() {
        server.stop();
        PluginFramework.resetInstrumentation(instrumentation, callback);
        // Drops the hooked proxy that initManager installed, leaving the singleton empty again.
        ReflectionHelpers.setField(activityManager, "mInstance", null);
    }

    @Test
    public void initManagerHooksInstrumentationAndActivityManager() throws Exception {
        PluginManager.initManager(app, PluginTestSupport.serverConfig(app, server.url()));

        assertTrue(PluginManager.getInstance().initialized.get());
        assertTrue(ActivityThread.currentActivityThread().getInstrumentation() instanceof HookInstrumentation);
        Object hooked = ReflectionHelpers.getField(activityManager, "mInstance");
        assertTrue(Proxy.getInvocationHandler(hooked) instanceof ActivityManagerProxy);
        // The hooked proxy is the same object the framework's plugin manager hands out, so
        // activity manager calls made through it reach ActivityManagerProxy.
        assertSame(hooked, PluginFramework.getPluginManager().getActivityManager());
    }

    @Test
    public void listedPluginIsDownloadedInstalledLoadedAndRuns() throws Exception {
        // Publishes version "3", which is the value expected later in getPluginVersions.
        PluginPaths.publish(DEMO, "3", PluginApk.build());
        PluginManager.initManager(app, PluginTestSupport.serverConfig(app, server.url()));
        Recorder recorder = new Recorder();
        PluginManager.getInstance().addListener(DEMO, recorder);

        PluginManager.getInstance().startLoad();
        // await keeps idling the main looper while it waits, so callbacks posted there can run. It
        // fails after 30 s.
        PluginTestSupport.await(() -> recorder.finished);

        // The order matters: download, then install, then load, with finish always last.
        assertEquals("[download, installed, loaded, finish]", recorder.events.toString());
        ClassLoader loader = recorder.loaded.getApplication().getClassLoader();
        // The class comes through the plugin application's class loader, which the shadow backs
        // with a URLClassLoader over the APK with the host loader as parent.
        Object greeter = loader.loadClass("com.calvalio.plugin.demo.Greeter").getConstructor().newInstance();
        assertEquals("hello game from plugin", greeter.getClass().getMethod("greet", String.class).invoke(greeter, "game"));
        assertEquals("com.calvalio.plugin.demo.DemoApplication", recorder.loaded.getApplication().getClass().getName());
        assertEquals(Collections.singletonMap(DEMO, "3"), PluginManager.getInstance().getPluginVersions());
    }

    @Test
    public void pluginWithWrongMd5IsRefused() throws Exception {
        // The published MD5 does not match the APK. The expected events show the plugin is refused
        // after the download, with no install or load.
        PluginPaths.publish(DEMO, "3", PluginApk.build(), "00000000000000000000000000000000");
        PluginManager.initManager(app, PluginTestSupport.serverConfig(app, server.url()));
        Recorder recorder = new Recorder();
        PluginManager.getInstance().addListener(DEMO, recorder);

        PluginManager.getInstance().startLoad();
        PluginTestSupport.await(() -> recorder.finished);

        assertEquals("[download, downloadFailed, finish]", recorder.events.toString());
        assertTrue(recorder.downloadError instanceof PluginMd5Exception);
        // When no plugin is loaded the manager reports null, not an empty map.
        assertNull(PluginManager.getInstance().getPluginVersions());
    }

    @Test
    public void installedPluginLoadsAgainWithoutDownloadAndGoesWhenDelisted() throws Exception {
        PluginPaths.publish(DEMO, "3", PluginApk.build());
        PluginManager.initManager(app, PluginTestSupport.serverConfig(app, server.url()));
        Recorder first = new Recorder();
        PluginManager.getInstance().addListener(DEMO, first);
        PluginManager.getInstance().startLoad();
        PluginTestSupport.await(() -> first.finished);
        ((CollectionStore) PluginManager.getInstance().pluginLoader.store).executor.submit(() -> { }).get();

        // The empty task submitted to the store's executor on the line before waits for the queued
        // store writes to finish, so this restart reads the recorded install. The plugin is found
        // installed and loads with no download.
        Recorder second = restart();
        assertEquals("[loaded, finish]", second.events.toString());

        // With nothing listed on the server, the installed plugin is uninstalled at the next start
        // and no versions remain.
        PluginPaths.PLUGINS.clear();
        Recorder third = restart();
        assertEquals("[uninstalled, finish]", third.events.toString());
        assertNull(PluginManager.getInstance().getPluginVersions());
    }

    @Test
    public void recordCutOffByAKilledAppendIsDroppedAndTheNextInstallIsRecorded() throws Exception {
        PluginPaths.publish(DEMO, "3", PluginApk.build());
        // The first start downloads and installs the plugin, and returns only after its install
        // record has been written.
        restart();
        // a killed append: the last bytes of the install record never reached the file
        File data = new File(app.getDir("bpp", Context.MODE_PRIVATE), "collection.data");
        try (RandomAccessFile file = new RandomAccessFile(data, "rw")) {
            file.setLength(file.length() - 3);
        }

        // The cut-off record is dropped, so the plugin counts as not installed and is downloaded
        // again. The following start loads it without a download, which shows the new record was
        // written whole after the broken tail.
        assertEquals("[download, installed, loaded, finish]", restart().events.toString());
        assertEquals("[loaded, finish]", restart().events.toString());
    }

    @Test
    public void pluginNotSignedAsTheHostRequiresIsUninstalled() throws Exception {
        PluginPaths.publish(DEMO, "3", PluginApk.build());
        // The overridden signature is one the demo APK is not signed with. Install still succeeds,
        // then loading fails and the plugin is removed.
        PluginManager.initManager(app, new PluginConfig(PluginTestSupport.serverConfig(app, server.url()).application) {
            @Override
            public String getSignature() {
                return "0123456789abcdef0123456789abcdef01234567";
            }
        });
        Recorder recorder = new Recorder();
        PluginManager.getInstance().addListener(DEMO, recorder);
        PluginManager.getInstance().startLoad();
        PluginTestSupport.await(() -> recorder.finished);

        assertEquals("[download, installed, loadFailed, uninstalled, finish]", recorder.events.toString());
        assertNull(PluginManager.getInstance().getPluginVersions());
    }

    /** A new start of the host: a fresh manager over the same plugin files. */
    private Recorder restart() throws Exception {
        PluginManager.instance = null;
        PluginManager.initManager(app, PluginTestSupport.serverConfig(app, server.url()));
        Recorder recorder = new Recorder();
        PluginManager.getInstance().addListener(DEMO, recorder);
        PluginManager.getInstance().startLoad();
        PluginTestSupport.await(() -> recorder.finished);
        ((CollectionStore) PluginManager.getInstance().pluginLoader.store).executor.submit(() -> { }).get();
        // The recorder is returned only after the store's queued writes are done, so the next file
        // edit or restart sees them.
        return recorder;
    }
}
