package com.veltefen.messagesdk.listener;

/** Whether a message went out, with its message id. */
public interface SendListener {
    /**
     * mid is the id of the message this result is for.
     */
    void onResult(boolean success, String mid);
}
