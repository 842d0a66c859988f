/*
 * Generic load result: success with data, failure with string and int codes, then completion.
 */
package com.calvalio.base.mvp;

/**
 * @Description:加载回调
 */
public interface LoadCallback<T> {
    void onSuccess(T data);

    void onFailure(String errorCode, int errorCodeInt);

    void onComplete();
}
