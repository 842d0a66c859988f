package com.veltefen.messagesdk.listener;

/** Receives what the cloud host sends over the message channel. */
public interface MessageHandler {
    /**
     * Text messages arrive here and binary ones at onBinaryMessage, one call each.
     */
    void onTextMessage(String message);

    void onBinaryMessage(byte[] message);

    /** The channel to the cloud host is open. */
    void onReady();
}
