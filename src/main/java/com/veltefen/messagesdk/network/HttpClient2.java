/*
 * Lazily built singleton around one OkHttpClient with 10-second connect and read timeouts.
 * postJson turns a JSONObject into a UTF-8 JSON POST, enqueues it and reports to the listener: on
 * the caller's thread if the request cannot be built, otherwise later on an OkHttp thread.
 */
package com.veltefen.messagesdk.network;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/** The message SDK's HTTP client: JSON posts answered on OkHttp's threads. */
public class HttpClient2 {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * volatile, so a thread that sees a non-null reference in the unlocked check also sees a fully
     * constructed object.
     */
    private static volatile HttpClient2 instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    public static HttpClient2 getInstance() {
        if (instance == null) {
            synchronized (HttpClient2.class) {
                // Second check inside the lock: two threads can both pass the first check, and
                // only the first one to enter builds the instance.
                if (instance == null) {
                    instance = new HttpClient2();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /** Posts the JSON; a non-2xx status or a failed call is an error. */
    public void postJson(String url, JSONObject json, final HttpResultListener listener) {
        Request request;
        // url() throws on a malformed address, for example one with no scheme; that failure goes
        // to onError here and no call is made.
        try {
            request = new Request.Builder().url(url).post(RequestBody.create(JSON, json.toString())).build();
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onError(e.getMessage());
            }
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    // The body is read and the response closed even when no listener is set.
                    String body = r.body() == null ? null : r.body().string();
                    if (listener == null) {
                        return;
                    }
                    if (r.isSuccessful()) {
                        listener.onResult(body);
                    } else {
                        // A 404 reaches the listener as "HTTP 404", and the body read above is
                        // dropped.
                        listener.onError("HTTP " + r.code());
                    }
                }
            }
        });
    }
}
