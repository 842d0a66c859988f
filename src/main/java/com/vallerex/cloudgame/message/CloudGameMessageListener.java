package com.vallerex.cloudgame.message;

import java.util.Map;

/**
 * What the cloud host tells the game through a platform handler: the message channel is up
 * ({@link #sdkInit}), the key exchange is done ({@link #messageInit}), the player's login arrived
 * ({@link #messageInitLogin}: access key, buvid, whether paying is enabled), a custom message, and
 * events to report. Status 0 is success, -1 failure.
 */
public interface CloudGameMessageListener {
    void sdkInit(int status, String statusMessage);

    void messageInit(int status, String statusMessage, String debugMessage);

    void messageInitLogin(int status, String statusMessage, String accessKey, String buvid, boolean enablePay);

    void messageCustom(int status, String statusMessage, String data);

    void reportTrackT(String eventName, Map<String, String> eventData);
}
