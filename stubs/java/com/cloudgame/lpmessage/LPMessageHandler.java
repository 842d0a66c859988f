package com.cloudgame.lpmessage;

/**
 * Stand-in for the LP cloud message SDK's receiver (a vendor SDK with no public artifact). The SDK
 * delivers through {@link #handleMessage}; apps implement {@link #onReceiveMessage}.
 */
public interface LPMessageHandler {
    void onReceiveMessage(LPMessageInfo info);

    default void handleMessage(LPMessageInfo info) {
        onReceiveMessage(info);
    }
}
