package com.veltefen.messagesdk.network;

/** The answer of a request: the body text, or what went wrong. */
public interface HttpResultListener {
    /**
     * error may be null, since it is an exception's message when a call fails.
     */
    void onError(String error);

    void onResult(String result);
}
