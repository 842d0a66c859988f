/*
 * Drives event tracking through BaseSDKConnectManager after TrackingStandIn has started it once
 * for the process, then reads the events back from the uploads the stub server received. One test
 * checks the event types, extensions, the stored copy and the upload headers for a click, a page
 * view and a custom event. The other switches the dispensable level off and checks which events
 * are still uploaded.
 */
package com.base.trackingdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.calvalio.stub.StubServer;
import com.calvalio.stub.paths.DataPaths;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Event tracking through the SDK's bridge: events are stored, uploaded to the stand-in in signed
 * batches and filtered by log level.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackTest {

    @After
    public void restoreLevels() {
        // Tracking keeps this flag in a static, so it is reset after each test; otherwise a level
        // switched off here would carry into later tests.
        Track.logLevelDispensable = true;
    }

    @Test
    public void clickPageViewAndCustomEventsAreUploaded() throws Exception {
        StubServer server = TrackingStandIn.start();
        BaseSDKConnectManager manager = BaseSDKConnectManager.getInstance();
        Map<String, String> click = new HashMap<>();
        click.put("btn", "ok");
        manager.reportClickEvent(true, "login_page", "login_click", "button", "1", click);
        manager.reportPageViewEvent(true, "pay_page", "pay_show", "page", "2", null);
        Map<String, String> error = new HashMap<>();
        error.put("error", "timeout");
        manager.reportCustomEvent(true, "task_group", "task_group_error", "task_group", "1", error);

        JsonObject clicked = TrackingStandIn.uploaded("login_click").get(0);
        assertEquals("login_page", clicked.get("page_name").getAsString());
        // The three report methods give event types 1, 4 and 5 for click, page view and custom
        // events.
        assertEquals("1", clicked.get("event_type").getAsString());
        assertEquals("ok", TrackingStandIn.extensions(clicked).get("btn").getAsString());
        assertEquals("4", TrackingStandIn.uploaded("pay_show").get(0).get("event_type").getAsString());
        JsonObject custom = TrackingStandIn.uploaded("task_group_error").get(0);
        assertEquals("5", custom.get("event_type").getAsString());
        assertEquals("timeout", TrackingStandIn.extensions(custom).get("error").getAsString());

        // stored too (written by the database thread)
        String stored = null;
        // The database write runs on another thread, so this polls up to 100 times, 50 ms apart,
        // about 5 s in all.
        for (int i = 0; i < 100 && stored == null; i++) {
            stored = manager.getLatestBeanInfo(RuntimeEnvironment.getApplication(), "login_click");
            Thread.sleep(stored == null ? 50 : 0);
        }
        // The stored text is the failure message, so a mismatch shows what was stored.
        assertTrue(stored, stored.contains("\"pageName\":\"login_page\""));

        StubServer.Request upload = server.last(DataPaths.TRACK_REPORT);
        assertEquals("L-EVENT-TRACING-SDK", upload.headers.get("l-app-id"));
        assertEquals("EVENT-LOG-TOPIC-7", upload.headers.get("l-topic-id"));
    }

    @Test
    public void switchedOffLevelIsNotUploaded() throws Exception {
        TrackingStandIn.start();
        BaseSDKConnectManager manager = BaseSDKConnectManager.getInstance();
        // The two events differ only in their fifth argument; with the dispensable level off, only
        // the one given "2" is uploaded.
        manager.setLogLevelDispensable("0");
        manager.reportCustomEvent(true, "level_page", "level_one", "", "1", null);
        manager.reportCustomEvent(true, "level_page", "level_two", "", "2", null);
        assertEquals(1, TrackingStandIn.uploaded("level_two").size());
        // Absence cannot be awaited for good, so only 10 polls, about half a second, are made.
        assertTrue(TrackingStandIn.uploaded("level_one", 10).isEmpty());
    }
}
