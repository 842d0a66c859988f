package com.base.trackingdata;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.base.trackingdata.mq.EventMessageLooper;
import com.base.trackingdata.mq.EventMessageQueue;
import com.calvalio.stub.StubServer;
import com.calvalio.stub.paths.DataPaths;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * Starts the SDK's event tracking once against one stand-in server (tracking keeps its state in
 * statics for the life of the process) and reads back the events that were uploaded.
 */
public final class TrackingStandIn {

    private static StubServer server;

    private TrackingStandIn() {
    }

    public static synchronized StubServer server() {
        // One server per process, because tracking keeps its URLs in statics. It is stopped when
        // the JVM exits.
        if (server == null) {
            server = StubServer.start();
            final StubServer started = server;
            Runtime.getRuntime().addShutdownHook(new Thread(started::stop));
        }
        return server;
    }

    /** Starts tracking the way the SDK does: initTrack with the URLs and ids, then the switch. */
    public static synchronized StubServer start() {
        StubServer s = server();
        // initTrack runs once per process; later calls reuse the tracker that is already started.
        if (!Track.isInit) {
            BaseSDKConnectManager manager = BaseSDKConnectManager.getInstance();
            manager.initTrack(RuntimeEnvironment.getApplication(), s.url() + DataPaths.TRACK_CONFIG,
                    s.url() + DataPaths.TRACK_REPORT, "7", "buvid-test", "1001", "udid-test", "2002", "1",
                    "3003", "1", "5.0.0");
            manager.setSwitchTrack("1", "0");
            // Runs what the init posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Started earlier in this process: the upload address is the one public setting to move.
        Track.reportUrl = s.url() + DataPaths.TRACK_REPORT;
        drain();
        return s;
    }

    /**
     * Robolectric empties the loopers' queues after each test, so events that earlier tests (or
     * the start above, which hands over the events queued before init) left in the tracker's own
     * queue lost the message that carries each of them. Each gets its message again, as the
     * tracker's put gives it, and the queue is run down.
     */
    private static void drain() {
        // The size is read before re-sending, so each queued event gets exactly one message, as
        // put would have sent.
        int stale = EventMessageQueue.getInstance().deque.size();
        for (int i = 0; i < stale; i++) {
            EventMessageLooper.getInstance().sendMessage();
        }
        // Gives up after 20 s even if events remain. A stuck queue then fails the later assertions
        // instead of hanging the run.
        long end = System.currentTimeMillis() + 20000;
        while (!EventMessageQueue.getInstance().deque.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt visible to the caller.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The kvs of every uploaded event with this id, waiting up to about 10 s for the first. */
    public static List<JsonObject> uploaded(String eventId) throws InterruptedException {
        // 200 polls of 50 ms.
        return uploaded(eventId, 200);
    }

    public static List<JsonObject> uploaded(String eventId, int polls) throws InterruptedException {
        List<JsonObject> found = new ArrayList<>();
        // Polling stops at the first pass that finds a match, so later uploads of the same id may
        // be missing from the list.
        for (int i = 0; i < polls && found.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (StubServer.Request request : server().requests()) {
                // (the deprecated reportEvent of a bean without a level sends an empty body)
                if (!request.path.endsWith(DataPaths.TRACK_REPORT) || request.body.length == 0) {
                    continue;
                }
                // A report body is a JSON object whose "logs" array holds entries, each with a
                // "kvs" object.
                for (JsonElement log : JsonParser.parseString(request.bodyText()).getAsJsonObject().getAsJsonArray("logs")) {
                    JsonObject kvs = log.getAsJsonObject().getAsJsonObject("kvs");
                    // Entries without an event_id are skipped.
                    if (kvs.has("event_id") && eventId.equals(kvs.get("event_id").getAsString())) {
                        found.add(kvs);
                    }
                }
            }
            if (found.isEmpty()) {
                Thread.sleep(50);
            }
        }
        return found;
    }

    /** The extensions of an uploaded event, as a JSON object. */
    public static JsonObject extensions(JsonObject kvs) {
        // "extensions" is a JSON object stored as a string, so it is parsed a second time.
        return JsonParser.parseString(kvs.get("extensions").getAsString()).getAsJsonObject();
    }
}
