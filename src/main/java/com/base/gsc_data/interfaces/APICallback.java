/*
 * Delivers a request outcome: a string on success, or the Throwable on failure.
 */
package com.base.gsc_data.interfaces;

public interface APICallback {
    void onSuccess(String outIp);
    void onFail(Throwable e);
}
