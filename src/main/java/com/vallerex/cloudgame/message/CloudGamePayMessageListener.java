package com.vallerex.cloudgame.message;

import java.util.Map;

/**
 * What the cloud host tells the game about a payment: the key exchange ({@link #messageInit}), the
 * host's cashier opened for the order ({@link #messagePayStart}) and the payment finished
 * ({@link #messagePayFinish}), plus events to report. Status 0 is success, -1 failure.
 */
public interface CloudGamePayMessageListener {
    void messageInit(int status, String statusMessage, String debugMessage);

    void messagePayStart(int status, String statusMessage, String debugMessage);

    void messagePayFinish(int status, String statusMessage, String debugMessage);

    void reportTrackT(String eventName, Map<String, String> eventData);
}
