/*
 * Tests the play-time heartbeat run by the bound DataService. startHeart fetches the time config,
 * and the service's timer then reports each period of foreground play to the heartbeat path. play
 * advances Robolectric's clock one second at a time and waits on the service's counter to know
 * each tick ran, while AccountPaths.PLAY_SECONDS holds the total the backend has received. A
 * listener on the anti-addiction guard shows each answered heartbeat being charged to the
 * remaining play time. A second case shows that a failed config reply still starts the timer.
 */
package com.calvalio.base.heartBeat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.base.router.launcher.Router;
import com.calvalio.account_protect.AccountTestBase;
import com.calvalio.base.service.AntiAddictionGuardService;
import com.calvalio.base.heartBeat.service.DataService;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.stub.StubServer;
import com.calvalio.stub.paths.AccountPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatTest extends AccountTestBase {
    /**
     * Set by bindService; the tests read its timer and counter fields directly.
     */
    private DataService service;

    /** The system would create the bound service; Robolectric is handed the one to bind. */
    private void bindService() {
        service = Robolectric.setupService(DataService.class);
        // The binder is registered for DataService's component, so the bind made by startHeart
        // connects to this same instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DataService.class),
                service.onBind(new Intent(app, DataService.class)));
    }

    @Test
    public void heartbeatPostsPlayTimeWhileTheGameIsInFront() {
        bindService();
        // Clears the backend total so the first beat is expected to bring it exactly to 60.
        AccountPaths.PLAY_SECONDS.remove(user.uid);
        // A minor with ten minutes of play left today.
        AntiAddictionGuardService guard = (AntiAddictionGuardService)
                Router.getInstance().build("/gsc_minor_anti_library/anti_guard").navigation();
        List<Long> left = new ArrayList<>();
        // Existing listeners are removed so only this one records resets.
        guard.clearAntiAddictionGuardListener();
        guard.addAntiAddictionGuardListener(new AntiAddictionGuardService.AntiAddictionGuardListener() {
            @Override
            public void onAntiAddictionWarning(long timeLeft, int hits) {
            }

            @Override
            public void onAntiAddictionReset(long timeLeft, int hits) {
                left.add(timeLeft);
            }
        });
        // 10 * 60_000 = 600000 ms of play left; each reset passes the new remaining time to the
        // listener.
        guard.reset(10 * 60_000, 5);

        GSCPubCommon.getInstance().startHeart(game);
        StubServer.Request config = awaitRequest("/app/time/conf");
        assertEquals("config", config.param("action_name"));
        assertEquals(user.uid, config.param("uid"));
        await("the report timer", () -> service.timer != null);

        // The stand-in set a 60 s period: one heartbeat after a minute of play, none before.
        play(59);
        assertEquals(0, beats());
        play(1);
        // Polled because the heartbeat request completes off the test thread.
        await("first heartbeat", () -> Long.valueOf(60).equals(AccountPaths.PLAY_SECONDS.get(user.uid)));
        StubServer.Request beat = server.last("/app/v2/time/heartbeat");
        assertEquals("60", beat.param("interval_time"));
        assertEquals("1", beat.param("total_count"));
        // The answered heartbeat charged the minute to the play-time guard.
        await("play-time guard", () -> left.size() == 1);
        // 600000 − 60000 = 540000 = 9 * 60_000: one reported minute was charged.
        assertEquals(9 * 60_000L, (long) left.get(0));

        // In the background the minute is not reported; back in front it is again.
        GSCPubCommon.getInstance().appOffline(game);
        play(60);
        // Still one beat after 60 background seconds.
        assertEquals(1, beats());
        GSCPubCommon.getInstance().appOnline(game);
        play(60);
        // 120 = two reported minutes; the background minute added nothing.
        await("second heartbeat", () -> Long.valueOf(120).equals(AccountPaths.PLAY_SECONDS.get(user.uid)));
        assertEquals(2, beats());

        GSCPubCommon.getInstance().stopHeart(game);
        // stopHeart unbinds the single connection that startHeart opened.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void aRefusedConfigStillStartsTheReportTimer() {
        bindService();
        // Every config request is answered with code 500.
        server.on("/app/time/conf", r -> StubServer.Response.json("{\"code\":500,\"message\":\"busy\"}"));
        GSCPubCommon.getInstance().startHeart(game);
        // stopHeart runs in finally so the timer is stopped even when a wait fails.
        try {
            awaitRequest("/app/time/conf");
            await("the report timer", () -> service.timer != null);
        } finally {
            GSCPubCommon.getInstance().stopHeart(game);
        }
    }

    private long beats() {
        // Counts every request the server recorded whose path ends with the heartbeat path.
        return server.requests().stream().filter(r -> r.path.endsWith("/app/v2/time/heartbeat")).count();
    }

    /** Lets the given seconds of play pass, one timer tick at a time. */
    private void play(int seconds) {
        // Per second: note the counter, advance the clock 1 s, then idle and yield until the
        // counter moves or 2 s of real time pass, then idle once more to run work the tick posted.
        for (int i = 0; i < seconds; i++) {
            int before = service.counter.get();
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            long end = System.currentTimeMillis() + 2000;
            while (service.counter.get() == before && System.currentTimeMillis() < end) {
                idle();
                Thread.yield();
            }
            idle();
        }
    }
}
