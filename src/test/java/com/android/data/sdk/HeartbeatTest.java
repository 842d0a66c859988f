/*
 * Robolectric tests of the data SDK's heartbeat. The first test runs the whole DataCollector
 * against a per-test StubServer: a minor's play limit set on ObratixPaths first brings a reminder
 * notice and then, after 60 s of main-looper time, an end notice whose submit calls the exit
 * listener. The other tests check smaller pieces: a heartbeat refused with HTTP 500 reaches the
 * callback when the second host is down, Main finishes its config without a CDN URL,
 * ThreadPoolManager still runs a task while MAX_POOL_SIZE tasks block, and ThreadUtils makes a
 * looper handler on a worker thread. tearDown calls appDestroy on the shared collector instance
 * before stopping the server.
 */
package com.android.data.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.android.data.sdk.api.ApiRequester;
import com.android.data.sdk.api.ResponseCallback;
import com.android.data.sdk.api.SdkConfig;
import com.android.data.sdk.constant.ThreadPoolConfig;
import com.android.data.sdk.domain.model.AntiModel;
import com.android.data.sdk.net.ThreadPoolManager;
import com.android.data.sdk.utils.ThreadUtils;
import com.calvalio.base.heartBeat.model.SchemaHostList;
import com.calvalio.stub.StubServer;
import com.calvalio.stub.paths.ObratixPaths;
import com.obratix.android.ObratixTestSupport;
import com.obratix.android.dc.DataCollector;
import com.obratix.android.dc.activity.BSGameAntiIndulegnceActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The data SDK's heartbeat as the obratix DataCollector drives it: a minor's play time brings the
 * anti-indulgence notices, a reminder first and then the end of the game.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {
    /**
     * Started fresh in setUp for each test; its url() is the base of every host and of the CDN URL
     * that predefined returns.
     */
    private StubServer server;
    /**
     * Set only by the collector's exitListener; the first test expects it true after the end
     * notice is submitted.
     */
    private boolean exited;

    @Before
    public void setUp() {
        server = ObratixTestSupport.start(null);
    }

    @After
    public void tearDown() {
        // The collector is shut down first, while its server still answers, and only then is the
        // server stopped.
        DataCollector.getInstance().appDestroy(null);
        server.stop();
    }

    /**
     * Puts the CDN config under the same base, e.g. base B gives B + "/cdn/config.json".
     */
    private PreDefined predefined(final String base) {
        return predefined(base, base + "/cdn/config.json");
    }

    /**
     * Hands one single-element host array to all four host lists, so every request the SDK makes
     * goes to base; cdnUrl may be null, as configWithoutACdnUrlStillFinishes passes.
     */
    private PreDefined predefined(final String base, final String cdnUrl) {
        final String[] hosts = {base};
        return new PreDefined() {
            public int getEnv() { return 0; }
            public String getSdkVersion() { return "3.0.0"; }
            public String getCurBuvid() { return "XW01"; }
            public String getOldBuvid() { return "XW00"; }
            public String[] getDefaultHttpsList() { return hosts; }
            public String[] getDefaultFreeHttpsList() { return hosts; }
            public String[] getDefaultHttpList() { return hosts; }
            public String[] getDefaultFreeHttpList() { return hosts; }
            public String getCDNUrl() { return cdnUrl; }
            public Class<?> getServiceClass() { return null; }
            // The class the collector starts for a notice; nextNotice checks the started intent
            // names exactly this class.
            public Class<?> getActivity1Class() { return BSGameAntiIndulegnceActivity.class; }
            public long getMinimumIntervalTime() { return 60000; }
            // 60000 ms between heartbeats, which is why the first test advances the main looper by
            // 60 s to reach the next one.
            public long getIntervalTime() { return 60000; }
            public Map<String, Object> getStaticData() { return new HashMap<>(); }
        };
    }

    /**
     * Waits until the application has a started activity queued, takes that intent, checks its
     * class and builds the notice activity from the same intent so its extras and views can be
     * read. getNextStartedActivity consumes the intent, so a second call sees the following
     * notice.
     */
    private BSGameAntiIndulegnceActivity nextNotice(Application app) {
        ObratixTestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BSGameAntiIndulegnceActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BSGameAntiIndulegnceActivity.class, intent).setup().get();
    }

    @Test
    public void minorPlayTimeQueuesTheReminderThenEndsTheGame() {
        ObratixPaths.User minor = ObratixPaths.addUser("minor1", "secret8");
        minor.birthYear = java.time.Year.now().getValue() - 12;
        // A limit of 16 * 60 * 1000 = 960000 ms leaves play time, so the first heartbeat answers
        // with the reminder, action "1".
        ObratixPaths.minorPlayLimit = 16 * 60 * 1000L;
        Application app = RuntimeEnvironment.getApplication();
        DataCollector collector = DataCollector.getInstance();
        // init comes before sdkMain is used; the user is then set, and appOnline with a set-up
        // activity starts the heartbeat.
        collector.init(app, predefined(server.url() + ObratixPaths.DC));
        collector.sdkMain.setUser("1001", "1", "10", minor.uid, "appkey-1");
        collector.exitListener = () -> exited = true;
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        collector.appOnline(game);

        BSGameAntiIndulegnceActivity reminder = nextNotice(app);
        // The notice carries its queue as a serialized AntiModel under the extra "antiModle";
        // entry 0 is the reminder.
        AntiModel queue = (AntiModel) reminder.getIntent().getSerializableExtra("antiModle");
        assertEquals("1", queue.mAntiModelList.get(0).action);
        assertEquals(View.VISIBLE, reminder.themeTwoView.getVisibility());
        // The reminder shows the second theme's view with text about the remaining play time.
        assertTrue(reminder.themeTwoText.getText().toString().contains("剩余游戏时间"));
        // Submitting the reminder only closes it; the game goes on.
        reminder.themeTwoSubmit.performClick();
        assertTrue(reminder.isFinishing());

        // With the limit cut to 60000 ms, the next heartbeat answers with the end notice, action
        // "2".
        ObratixPaths.minorPlayLimit = 60000L;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        BSGameAntiIndulegnceActivity end = nextNotice(app);
        assertEquals("2", end.currentModel.action);
        // Submitting the end notice is what calls exitListener.
        end.themeTwoSubmit.performClick();
        assertTrue(exited);
        // The heartbeat request must carry a sign parameter.
        assertNotNull(server.last(ObratixPaths.DC + "/app/v2/time/heartbeat").param("sign"));
    }

    @Test
    public void heartbeatRefusedWhenNoOtherHostAnswersReachesTheCallerAsTheRefusal() {
        // Every heartbeat on this server answers status 500 with an empty JSON body.
        server.on(ObratixPaths.DC + "/app/v2/time/heartbeat", r -> {
            StubServer.Response refused = StubServer.Response.json("{}");
            refused.status = 500;
            return refused;
        });
        PreDefined predefined = predefined(server.url() + ObratixPaths.DC);
        SdkConfig.getInstance().init(predefined);
        // the other host is down, so the failover has nowhere to go
        String[] hosts = {server.url() + ObratixPaths.DC, "http://127.0.0.1:1"};
        // hostList is replaced after init, so these two hosts are the ones in force when
        // postHeartbeat runs; all four lists get the same pair.
        SdkConfig.getInstance().hostList = new SchemaHostList(hosts, hosts, hosts, hosts);
        AtomicReference<Throwable> failure = new AtomicReference<>();
        new ApiRequester(predefined).postHeartbeat(new HashMap<>(), new ResponseCallback() {
            public void onSuccess(String response) { }
            public void onFailure(Throwable throwable) { failure.set(throwable); }
        });
        // await polls until onFailure has stored the throwable; the AtomicReference makes the
        // value seen across threads.
        ObratixTestSupport.await(() -> failure.get() != null);
        // The message must begin with the 500 status, not with the second host's connection error;
        // the throwable itself is the failure text.
        assertTrue(String.valueOf(failure.get()), String.valueOf(failure.get().getMessage()).startsWith("HTTP_CODE: 500"));
    }

    @Test
    public void configWithoutACdnUrlStillFinishes() {
        // configDone is read right after the constructor returns, so with a null CDN URL the
        // config must be done by then.
        Main main = new Main(RuntimeEnvironment.getApplication(), predefined(server.url() + ObratixPaths.DC, null));
        assertTrue(main.configDone);
    }

    @Test
    public void taskBeyondTheBusyPoolStillRuns() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch ran = new CountDownLatch(1);
        // Occupies MAX_POOL_SIZE threads with tasks that all block on release.
        for (int i = 0; i < ThreadPoolConfig.MAX_POOL_SIZE; i++) {
            ThreadPoolManager.getInstance().execute(() -> {
                try {
                    release.await();
                } catch (InterruptedException ignored) {
                }
            });
        }
        // One more task, which must run within 5 s although every pool task is still blocked.
        ThreadPoolManager.getInstance().execute(ran::countDown);
        boolean done = ran.await(5, TimeUnit.SECONDS);
        // release is counted down before the assertion, so the blocked tasks end even when the
        // check fails.
        release.countDown();
        assertTrue(done);
    }

    @Test
    public void looperHandlerMadeOnAWorkerThreadIsReturned() throws Exception {
        AtomicReference<Handler> handler = new AtomicReference<>();
        // createLooperHandler is called on a plain thread, which has no Looper of its own; it must
        // still hand back a handler.
        Thread worker = new Thread(() -> handler.set(ThreadUtils.getInstance().createLooperHandler()));
        // Daemon so a worker left running does not keep the JVM alive; join waits at most 5000 ms
        // before the check.
        worker.setDaemon(true);
        worker.start();
        worker.join(5000);
        assertNotNull(handler.get());
    }
}
