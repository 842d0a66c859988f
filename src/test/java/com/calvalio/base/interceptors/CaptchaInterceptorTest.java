/*
 * Checks that one CaptchaInterceptor, shared by every call of a client, gives each of two
 * overlapping calls its own response body. A second interceptor answers each request locally with
 * JSON naming the request path, and two latches force the interleaving. Call a blocks inside its
 * body's source() until call b has finished and returned, so b passes through the interceptor
 * while a is still in flight. Each call must read back its own path.
 */
package com.calvalio.base.interceptors;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

@RunWith(RobolectricTestRunner.class)
public class CaptchaInterceptorTest {

    /** The SDK's client holds one interceptor for all its calls: a call that overlaps another keeps its own answer. */
    @Test
    public void overlappingCallsEachGetTheirOwnResponse() throws Exception {
        // aReading opens once call a is reading its body; bDone opens after the test has finished
        // call b.
        CountDownLatch aReading = new CountDownLatch(1);
        CountDownLatch bDone = new CountDownLatch(1);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new CaptchaInterceptor())
                .addInterceptor(chain -> {
                    // The path is captured per request so each body names its own call.
                    String path = chain.request().url().encodedPath();
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(new ResponseBody() {
                                @Override
                                public MediaType contentType() {
                                    return null;
                                }

                                @Override
                                public long contentLength() {
                                    return -1;
                                }

                                @Override
                                public BufferedSource source() {
                                    // Only "/a" blocks, for at most 10 seconds, so a broken run
                                    // ends instead of hanging.
                                    if (path.equals("/a")) {
                                        // call a is answered while call b runs through the same interceptor
                                        aReading.countDown();
                                        try {
                                            bDone.await(10, TimeUnit.SECONDS);
                                        } catch (InterruptedException e) {
                                            Thread.currentThread().interrupt();
                                        }
                                    }
                                    return new Buffer().writeUtf8("{\"code\":0,\"path\":\"" + path + "\"}");
                                }
                            }).build();
                }).build();

        // Call a runs on the common pool, leaving the test thread free to make call b while a is
        // blocked.
        CompletableFuture<String> a = CompletableFuture.supplyAsync(() -> call(client, "/a"));
        // b starts only after a is inside source(), which guarantees the overlap.
        aReading.await(10, TimeUnit.SECONDS);
        // b must get "/b" even though a is still inside the same interceptor.
        assertEquals("{\"code\":0,\"path\":\"/b\"}", call(client, "/b"));
        // Releases a, whose result must still name "/a".
        bDone.countDown();
        assertEquals("{\"code\":0,\"path\":\"/a\"}", a.get(10, TimeUnit.SECONDS));
    }

    private static String call(OkHttpClient client, String path) {
        try (Response response = client.newCall(new Request.Builder().url("http://localhost" + path).build()).execute()) {
            // Reads the bytes held in the source's buffer through a clone, leaving the source
            // itself unread.
            return response.body().source().buffer().clone().readUtf8();
        } catch (java.io.IOException e) {
            // Wrapped in an unchecked exception so call can be used inside the supplyAsync lambda.
            throw new IllegalStateException(e);
        }
    }
}
