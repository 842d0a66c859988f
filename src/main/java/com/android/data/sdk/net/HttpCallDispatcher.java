/*
 * Runs an OkHttp call and hands the outcome to a ResponseCallback on the thread chosen by
 * RuntimeThread. enqueue runs execute either on the ThreadUtils executor or inline. execute passes
 * the response to deliverResponse or any exception to deliverError, and deliverResponse itself
 * falls back to deliverError for every failure. MAIN posts to the main thread and EXECUTOR calls
 * back on the thread doing the work. Every other value, CALLER included, posts to a Handler made
 * in enqueue.
 */
package com.android.data.sdk.net;

import android.os.Handler;

import com.android.data.sdk.api.ResponseCallback;
import com.calvalio.base.heartBeat.model.RuntimeThread;
import com.android.data.sdk.utils.ThreadUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

public class HttpCallDispatcher {

    public boolean async;
    public RuntimeThread callbackThread;
    public ResponseCallback callback;

    public HttpCallDispatcher(boolean async, RuntimeThread thread, ResponseCallback callback) {
        this.async = async;
        this.callbackThread = thread;
        this.callback = callback;
    }

    public void enqueue(final OkHttpClient call, final Request request) {
        ThreadUtils carrier = ThreadUtils.getInstance();
        // The Handler is made here, on the caller's thread, before the work may move to the
        // executor; it is null for every mode but CALLER.
        final Handler h = callbackThread == RuntimeThread.CALLER ? carrier.createLooperHandler() : null;
        if (async) {
            carrier.execute(new Runnable() {
                @Override
                public void run() {
                    execute(call, request, h);
                }
            });
        } else {
            execute(call, request, h);
        }
    }

    public final void execute(OkHttpClient call, Request request, Handler handler) {
        Response response;
        try {
            // Every Throwable, not only IOException, ends up as onFailure.
            response = call.newCall(request).execute();
        } catch (Throwable e) {
            deliverError(e, handler);
            return;
        }
        deliverResponse(response, handler);
    }

    public final void deliverResponse(Response response, Handler handler) {
        // isSuccessful accepts any 2xx code. A 404 becomes an IOException whose message starts
        // "HTTP_CODE: 404 ,HTTP_MESSAGE: ". With no callback the response is only closed, since
        // deliverError returns at once.
        if (callback == null || !response.isSuccessful()) {
            response.close();
            deliverError(new IOException("HTTP_CODE: " + response.code() + " ,HTTP_MESSAGE: " + response.message()), handler);
        } else {
            ResponseBody body = null;
            try {
                body = response.body();
                if (body != null) {
                    ThreadUtils carrier = ThreadUtils.getInstance();
                    // The whole body is read into a String on the working thread before any hop,
                    // so the callback never touches the stream, which the finally block closes.
                    final String content = body.string();
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(content);
                        }
                    };
                    switch (callbackThread) {
                        case MAIN:
                            carrier.postToMain(r);
                            break;
                        case EXECUTOR:
                            // Here onSuccess runs inside the try, so a throw from it is passed on
                            // to onFailure as well.
                            callback.onSuccess(content);
                            break;
                        default:
                            carrier.post(handler, r);
                            break;
                    }
                } else {
                    deliverError(new IllegalArgumentException("response body is null!"), handler);
                }
            } catch (Throwable e) {
                deliverError(e, handler);
            } finally {
                if (body != null) {
                    body.close();
                }
            }
        }
    }

    public final void deliverError(final Throwable throwable, Handler handler) {
        if (callback == null) {
            return;
        }
        ThreadUtils carrier = ThreadUtils.getInstance();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                callback.onFailure(throwable);
            }
        };
        switch (callbackThread) {
            case MAIN:
                carrier.postToMain(r);
                break;
            case EXECUTOR:
                callback.onFailure(throwable);
                break;
            default:
                carrier.post(handler, r);
                break;
        }
    }


    public static class Builder {

        public ResponseCallback callback;
        /**
         * Defaults: asynchronous, with callbacks on the main thread.
         */
        public boolean async = true;
        public RuntimeThread thread = RuntimeThread.MAIN;

        public Builder() {
            // default
        }

        public Builder setThreadAndCallback(RuntimeThread thread, ResponseCallback callback) {
            this.thread = thread;
            this.callback = callback;
            return this;
        }

        public Builder setAsync(boolean val) {
            this.async = val;
            return this;
        }

        public HttpCallDispatcher build() {
            return new HttpCallDispatcher(async, thread, callback);
        }
    }
}
