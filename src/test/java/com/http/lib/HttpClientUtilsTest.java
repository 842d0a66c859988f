/*
 * Tests the HTTP client's host failover and its check of signed answers against a local stub
 * server. setUp starts the server and configures the shared client with the echo path as one whose
 * answers must be signed and with the key to check them; tearDown stops the server, so each test
 * gets a fresh one. get sends a GET for the echo path with game=42 over the given hosts and waits
 * until the callback finishes. The Result callback keeps the body, the error, and the host list
 * and switch state that switchLines reports.
 */
package com.http.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.calvalio.stub.StubServer;
import com.calvalio.stub.paths.CorePaths;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.net.OkHttpManager;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class HttpClientUtilsTest {
    /** Nothing listens on port 1, so a call there fails at once. */
    private static final String DEAD_HOST = "http://127.0.0.1:1";

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        HttpClientUtils.getInstance().init(RuntimeEnvironment.getApplication());
        // Answers on the paths in this list have their signature verified; ECHO is the path every
        // request here uses.
        HttpClientUtils.getInstance().setNeedVerifySignPaths(Collections.singletonList(CorePaths.ECHO));
        HttpClientUtils.getInstance().setAppKey(CorePaths.APP_KEY);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Collects what the callback hears; finished counts down on onFinish. */
    private static class Result extends StringCallback {
        /**
         * A count of one, so the single onFinish releases the wait in get whether the request
         * ended in onSuccess or onError.
         */
        final CountDownLatch finished = new CountDownLatch(1);
        String body;
        HttpException error;
        SwitchState state;
        List<String> hosts;

        @Override
        public void onSuccess(Request request, String response) {
            body = response;
        }

        @Override
        public void onError(Request request, HttpException e) {
            error = e;
        }

        @Override
        public void switchLines(List<String> hosts, SwitchState state) {
            this.hosts = hosts;
            this.state = state;
        }

        @Override
        public void onFinish() {
            finished.countDown();
        }
    }

    /**
     * Under Robolectric the main looper runs queued work only when idled, so the loop alternates
     * idling it with a 50 ms wait on the latch, for at most 200 rounds, about ten seconds. A final
     * idle runs anything posted after the latch dropped, and the assertion fails the test if
     * onFinish never came.
     */
    private Result get(String... hosts) throws InterruptedException {
        Result result = new Result();
        HttpClientUtils.doGet(hosts).setRequestPath(CorePaths.ECHO).setParams("game", "42").execute(result);
        for (int i = 0; i < 200 && result.finished.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            result.finished.await(50, TimeUnit.MILLISECONDS);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("request did not finish", 0, result.finished.getCount());
        return result;
    }

    @Test
    public void failedHostSwitchesToTheNextAndTheSignedAnswerIsAccepted() throws Exception {
        // DEAD_HOST fails, so the request moves on to the stub server: the state is SWITCHED and
        // the reordered list starts with the working host.
        Result result = get(DEAD_HOST, server.url());

        assertNull(result.error);
        JsonObject body = JsonParser.parseString(result.body).getAsJsonObject();
        assertEquals("42", body.getAsJsonObject("params").get("game").getAsString());
        assertEquals(SwitchState.SWITCHED, result.state);
        // the failed host went to the end of the list
        assertEquals(server.url(), result.hosts.get(0));
        StubServer.Request sent = server.last(CorePaths.ECHO);
        // The nonce echoed in the body matches the x-nonce header that was sent, and the query
        // records one switch and the host that failed first.
        assertEquals(body.get("nonce").getAsString(), sent.headers.get("x-nonce"));
        assertEquals("1", sent.query.get("domain_switch_count"));
        assertEquals(DEAD_HOST, sent.query.get("original_domain"));
    }

    @Test
    public void answerSignedWithAnotherKeyIsRefused() throws Exception {
        // Changing the key after setUp makes the stub's signature fail the check, giving error
        // code 6 and no body.
        HttpClientUtils.getInstance().setAppKey("another-key");
        Result result = get(server.url());

        assertNull(result.body);
        assertEquals(6, result.error.getErrorCode());
    }

    @Test
    public void allHostsFailingEndsWithAnErrorAfterOneRound() throws Exception {
        // Neither port has a listener, so each host fails once, the state is ALL_FAILED and the
        // stub server receives nothing.
        Result result = get(DEAD_HOST, "http://127.0.0.1:2");

        assertNull(result.body);
        assertNotNull(result.error);
        assertEquals(SwitchState.ALL_FAILED, result.state);
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void builtClientKeepsTheRetrySettingItWasGiven() {
        // retryOnConnectionFailure on the built OkHttp client reflects the false passed to
        // setRetryOnFailure.
        assertFalse(new OkHttpManager.ClientBuilder(RuntimeEnvironment.getApplication())
                .setRetryOnFailure(false).buildClient("no-retry").retryOnConnectionFailure());
        // a builder that sets nothing keeps OkHttp's own default
        assertTrue(new OkHttpManager.ClientBuilder(RuntimeEnvironment.getApplication())
                .buildClient("plain").retryOnConnectionFailure());
    }
}
