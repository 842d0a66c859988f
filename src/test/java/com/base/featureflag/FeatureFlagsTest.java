/*
 * Checks that a failed refresh of the feature flags leaves the flags of the last good fetch in
 * place. start brings up the StubServer, sets up the HTTP clients the fetch uses, and empties the
 * flag map. fetch runs FeatureFlagsAPI.init against the server and idles the main looper until its
 * completion callback fires, up to 200 rounds of 25 ms, or about 5 s.
 */
package com.base.featureflag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.calvalio.stub.StubServer;
import com.calvalio.stub.paths.DataPaths;
import com.calvalio.pub.GSCPubCommon;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * GSCPubCommon.getConfigSwitch when the feature service answers badly: the last fetched flags hold
 * (the fetch from init is in com.base.trackingdata.DataFromInitTest).
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureFlagsTest {

    private StubServer server;

    @Before
    public void start() {
        server = StubServer.start();
        // the SDK's init sets up its HTTP clients first
        GSCPubCommon.getInstance().initHttpClients(RuntimeEnvironment.getApplication(), "stub-app-key-1001");
        // a fresh process has fetched nothing yet
        FeatureFlagsAPI.getInstance().featureMap.clear();
    }

    @After
    public void stop() {
        server.stop();
    }

    private void fetch() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AtomicBoolean finished = new AtomicBoolean();
        FeatureFlagsAPI.getInstance().init(app, server.url(), DataPaths.FEATURE_FLAGS, "udid-test", "google", "Pixel",
                "15", "0", "1001", "1", "3003", "5.0.0", () -> finished.set(true));
        for (int i = 0; i < 200 && !finished.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(finished.get() ? 0 : 25);
        }
        // A fetch that never reports completion fails the test here instead of leaving a stale map
        // to be read.
        assertTrue("fetch finished", finished.get());
    }

    @Test
    public void unreachableServiceKeepsTheLastFetchedFlags() throws Exception {
        // The server serves "archive_enable" as "1" for the first, good fetch.
        DataPaths.FLAGS.put("archive_enable", "1");
        fetch();
        server.stop();
        // A new server whose flag endpoint answers with a body that is not valid JSON, so the
        // second fetch cannot parse any flags.
        server = StubServer.start();
        server.on(DataPaths.FEATURE_FLAGS, r -> StubServer.Response.json("not json"));
        fetch();
        // The default "0" would come back if the flag were missing, so "1" shows the value from
        // the first fetch survived.
        assertEquals("1", GSCPubCommon.getInstance().getConfigSwitch("archive_enable", "0"));
        // Puts the served flag back to "0" for later tests. This runs only when the assert above
        // passes.
        DataPaths.FLAGS.put("archive_enable", "0");
    }
}
