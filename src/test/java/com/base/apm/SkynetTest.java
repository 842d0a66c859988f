/*
 * Tests of the APM wiring: install feeds an APM section of the CDN config to SdkConfig and lets
 * GSCPubCommon.initSkynet build the plugins. Each test then provokes an issue (a crash, HTTP
 * calls, a busy main-thread message) and polls TrackingStandIn for the uploaded events of that
 * issue type: 1 crash, 5 and 6 network, 7 runtime environment, 8 ANR, 9 slow message. Skynet is a
 * process-wide singleton, so install builds it once and the sampling test swaps it out and puts it
 * back.
 */
package com.base.apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Printer;

import com.base.apm.jcrash.JCrashPlugin;
import com.base.apm.jcrash.SkynetUncaughtExceptionHandler;
import com.base.apm.network.SkynetEventListenerFactory;
import com.base.apm.runtime.AppRuntimePlugin;
import com.base.apm.trace.TracePlugin;
import com.base.apm.util.ReflectUtils;
import com.base.trackingdata.TrackingStandIn;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.model.CDNResModel;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.stub.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * APM started by GSCPubCommon.initSkynet from the CDN switches: each issue goes out as a
 * "skynet_issue_&lt;type&gt;" event of the SDK's tracking, uploaded to the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SkynetTest {

    private static StubServer server;

    private static void install() {
        // Runs on every call, before the installed check, so the /apm/ping route is registered
        // whichever test runs first.
        server = TrackingStandIn.start();
        server.on("/apm/ping", request -> StubServer.Response.json("{\"code\":0}"));
        // Returns when an earlier test already installed APM, so the config below is applied only
        // once per process.
        if (Skynet.isInstalled()) {
            return;
        }
        // the APM switches as the CDN config delivers them; initSkynet then builds the plugins
        String cdn = "{\"apm_config\":{\"enable\":1,\"crash_enable\":1,\"trace_enable\":1,\"anr_enable\":1,"
                + "\"evil_msg_enable\":1,\"net_enable\":1,\"net_success_enable\":1,\"net_fail_enable\":1,"
                + "\"net_success_aggregation\":2,\"env_enable\":1,\"env_percent\":100,\"env_interval\":60,"
                + "\"cpu_enable\":1,\"disk_enable\":1,\"mem_enable\":1,\"net_state_enable\":1}}";
        SdkConfig.getInstance().applyCdnConfig(new Gson().fromJson(cdn, CDNResModel.class), null);
        GSCPubCommon.getInstance().initSkynet(RuntimeEnvironment.getApplication());
    }

    /** The extensions of the uploaded APM events of one issue type, waiting up to ~10 s. */
    private static List<JsonObject> issues(int type) throws InterruptedException {
        return issues(type, 200);
    }

    /**
     * polls is passed on to TrackingStandIn.uploaded: 200 is the ~10 s default, 4 a short look
     * used to show that an issue is absent.
     */
    private static List<JsonObject> issues(int type, int polls) throws InterruptedException {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject kvs : TrackingStandIn.uploaded("skynet_issue_" + type, polls)) {
            found.add(TrackingStandIn.extensions(kvs));
        }
        return found;
    }

    @Test
    public void initReportsCrashNetworkAndRuntime() throws Exception {
        install();
        assertTrue(Skynet.with().getPluginByClass(TracePlugin.class).isPluginStarted());

        // crash on a thread other than the one that installed APM
        Thread thread = new Thread(() -> { });
        // The cast holds because install replaced the default handler; the test calls it directly,
        // so the thread is never started.
        SkynetUncaughtExceptionHandler handler = (SkynetUncaughtExceptionHandler) Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> delegated = new ArrayList<>();
        Thread.UncaughtExceptionHandler platform = handler.originHandler;
        // originHandler is swapped for a recorder to prove the crash is handed on exactly once,
        // then restored so that later crashes reach the platform handler again.
        handler.originHandler = (t, e) -> delegated.add(e);
        RuntimeException crashed = new RuntimeException("outer", new IllegalStateException("root cause"));
        handler.uncaughtException(thread, crashed);
        handler.originHandler = platform;
        assertEquals(Arrays.asList(crashed), delegated);
        JsonObject crash = issues(1).get(0);
        // The reported type is the root cause's class, not the outer RuntimeException's, and the
        // stack keeps the cause chain.
        assertEquals(IllegalStateException.class.getName(), crash.get("errorType").getAsString());
        assertTrue(crash.get("errorStack").getAsString().contains("Caused by"));

        // per-call timings: two successes make one batch, a refused connection its own issue
        OkHttpClient client = new OkHttpClient.Builder().eventListenerFactory(new SkynetEventListenerFactory()).build();
        for (int i = 0; i < 2; i++) {
            try (Response response = client.newCall(new Request.Builder().url(server.url() + "/apm/ping").build()).execute()) {
                response.body().string();
            }
        }
        try {
            // Port 1 on loopback refuses the connection; the IOException is expected and
            // swallowed, leaving only the failure issue.
            client.newCall(new Request.Builder().url("http://127.0.0.1:1/refused").build()).execute();
        } catch (IOException expected) {
        }
        // Type 6 holds the batched successes, whose result set names the ping path; type 5 holds
        // the refused call.
        assertTrue(issues(6).get(0).get("requestResultSet").getAsString().contains("ping"));
        assertFalse(issues(5).isEmpty());

        // runtime environment, collected when the plugin starts
        JsonObject runtime = issues(7).get(0);
        assertNotNull(runtime.get("totalMem"));
        assertNotNull(runtime.get("processorNum"));
    }

    @Test
    public void runtimeSamplingMissStillInstallsCrashAndTrace() {
        // a fresh APM start whose runtime sampling (env_percent 0) never hits; the class's own APM is put back after
        Object installed = ReflectionHelpers.getStaticField(Skynet.class, "sInstance");
        Thread.UncaughtExceptionHandler platform = Thread.getDefaultUncaughtExceptionHandler();
        ReflectionHelpers.setStaticField(Skynet.class, "sInstance", null);
        // Reset together with sInstance so that initSkynet treats this as a first start.
        GSCPubCommon.getInstance().apmStarted = false;
        String cdn = "{\"apm_config\":{\"enable\":1,\"crash_enable\":1,\"trace_enable\":1,\"env_enable\":1,\"env_percent\":0}}";
        SdkConfig.getInstance().applyCdnConfig(new Gson().fromJson(cdn, CDNResModel.class), null);
        try {
            GSCPubCommon.getInstance().initSkynet(RuntimeEnvironment.getApplication());
            assertTrue(Skynet.isInstalled());
            assertNotNull(Skynet.with().getPluginByClass(JCrashPlugin.class));
            assertTrue(Skynet.with().getPluginByClass(TracePlugin.class).isPluginStarted());
            // With env_percent 0 the runtime plugin is not there at all, while the crash and trace
            // plugins still come up.
            assertNull(Skynet.with().getPluginByClass(AppRuntimePlugin.class));
        } finally {
            if (Skynet.isInstalled()) {
                Skynet.with().stopAllPlugins();
            }
            ReflectionHelpers.setStaticField(Skynet.class, "sInstance", installed);
            GSCPubCommon.getInstance().apmStarted = installed != null;
            Thread.setDefaultUncaughtExceptionHandler(platform);
        }
    }

    @Test
    public void slowMessageAndAnrAreReported() throws Exception {
        install();
        // Robolectric's main looper does not print the dispatch lines that Looper.loop prints, so
        // the test prints them around a main-thread message that stays busy while the clock runs.
        Printer printer = (Printer) ReflectUtils.get(Looper.class, "mLogging", Looper.getMainLooper());
        printer.println(">>>>> Dispatching to Handler (android.os.Handler) {42} null: 0");
        // 2100 ms of clock time pass while the dispatch is open; the busy work is the test itself,
        // which is why the captured stack names this test method.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        JsonObject slow = issues(9).get(0);
        assertEquals("Trace_EvilMethod", slow.get("issue_tag").getAsString());
        assertTrue(slow.get("threadStack").getAsString().contains("slowMessageAndAnrAreReported"));
        // Only four polls: at 2100 ms the slow-message issue exists but no ANR yet.
        assertTrue(issues(8, 4).isEmpty());
        // 3000 ms more, 5100 in all since the dispatch began, and the ANR issue appears with its
        // message history.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(issues(8).get(0).get("historyMessage").getAsString().startsWith("history message list"));
        // Closes the dispatch opened above only after the assertions, so the message counts as
        // busy the whole time.
        printer.println("<<<<< Finished to Handler (android.os.Handler) {42} null");
    }
}
