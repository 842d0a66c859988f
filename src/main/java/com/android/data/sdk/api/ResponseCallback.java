package com.android.data.sdk.api;

/**
 * Result of one request of the data SDK: the reply text, or why it failed.
 */
public interface ResponseCallback {
    void onSuccess(String response);

    /**
     * Receives whatever stopped the request from producing a reply.
     */
    void onFailure(Throwable throwable);
}
