/*
 * Declares the callback for an asynchronous result: a success value of type T, a failure with an
 * error code and description, and a completion signal.
 */
package com.gs.base.mvp;

/**
 * Call Back
 */

public interface ICallback<T> {

    void onSuccess(T entity);

    void onFailure(String errorCode, String errorDescription);

    void onComplete();

}
