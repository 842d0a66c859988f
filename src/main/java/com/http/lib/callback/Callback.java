package com.http.lib.callback;

import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Result callback of the http.lib requests. {@link #convertResponse} runs on the OkHttp thread; the
 * other methods, except {@link #onSuccessAsync}, are posted to the main thread by the request.
 */
public abstract class Callback<T> extends LineSwitchCallback {

    public void onStart() {
    }

    public void onSuccess(Request request, T response) {
    }

    /** Called on the OkHttp thread with the same value as onSuccess. */
    public void onSuccessAsync(Request request, T response) {
    }

    public void onError(Request request, HttpException e) {
    }

    public void onFinish() {
    }

    /**
     * Runs on the OkHttp thread. Its return value is what onSuccessAsync and onSuccess receive, so
     * it must not touch views.
     */
    public abstract T convertResponse(Response response) throws Throwable;
}
