/*
 * Callback with start/finish hooks, two failure paths and a typed result.
 */
package com.bilibili.game.sdk.gscloudstorage.model;

public interface CSCallback<T> {
    void onStart();
    void onFinish();
    void onError(Throwable error);
    void onFailure(String code, String message);
    void onSuccess(T result);
}
