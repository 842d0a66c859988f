/*
 * Runs the SDK's init against the stub server and checks two results. The feature flags it fetches
 * become readable through getConfigSwitch. Event tracking, which init starts, uploads an event
 * that was logged before tracking was running.
 */
package com.base.trackingdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.base.commonlib.utils.ThreadUtil;
import com.base.featureflag.FeatureFlagsAPI;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.pub.Screens;
import com.calvalio.stub.StubHosts;
import com.calvalio.stub.StubServer;
import com.calvalio.stub.paths.DataPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The game's init starts event tracking and fetches the feature flags from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DataFromInitTest {

    @Test
    public void initFetchesTheFlagsAndUploadsItsEvents() throws Exception {
        StubServer server = TrackingStandIn.server();
        // All SDK hosts are aimed at the stub server before the application attach and init, so
        // init's requests reach it.
        StubHosts.pointAt(server.url());
        GSCPubCommon.applicationAttach(RuntimeEnvironment.getApplication());
        ActivityController<Activity> gameScreen = Robolectric.buildActivity(Activity.class).setup();
        Activity game = gameScreen.get();
        GSCPubCommon sdk = GSCPubCommon.getInstance();
        // The flag map is cleared so a value left by an earlier test in the same process cannot
        // satisfy the checks; the switch then reads its default.
        FeatureFlagsAPI.getInstance().featureMap.clear();
        assertEquals("0", sdk.getConfigSwitch("qr_scan_enable", "0"));

        sdk.init(game, "1", "1001", "2001", "stub-app-key-1001", null, null);
        Screens screens = new Screens(gameScreen);
        // Polls for up to 30000 ms while driving the activity, until the fetched flag turns the
        // switch on.
        assertTrue(screens.runUntil(() -> "1".equals(sdk.getConfigSwitch("qr_scan_enable", "0")), 30000));
        assertEquals("fallback", sdk.getConfigSwitch("no_such_flag", "fallback"));
        StubServer.Request flags = server.last(DataPaths.FEATURE_FLAGS);
        assertEquals("1001 android", flags.param("gameId") + " " + flags.param("os"));

        // the event init logged before tracking started is uploaded once it has
        assertFalse(TrackingStandIn.uploaded("init_start").isEmpty());
        assertEquals("1001", server.last(DataPaths.TRACK_CONFIG).param("game_id"));
        // Waits up to 10000 ms for the SDK's thread pool to have no active task before the test
        // ends; the outcome is not asserted.
        screens.runUntil(() -> ThreadUtil.getThreadPool().getActiveCount() == 0, 10000);
    }
}
