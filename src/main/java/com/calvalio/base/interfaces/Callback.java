/*
 * Four request lifecycle hooks: start, typed success result, string error message, and finish.
 */
package com.calvalio.base.interfaces;

/**
 * 外层请求回调接口
 */
public interface Callback<T> {
    void onStart();

    void onSuccess(T result);

    void onFailure(String error);

    void onFinish();
}
