/*
 * Receives the payment events that CloudGameManager.pay2 relays from the SDK: init status, pay
 * start, pay finish and tracking.
 */
package com.calvalio.yyx.base;

import java.util.Map;

public interface CloudGamePayListener {
    void messageInit(int status, String statusMessage, String debugMessage);

    void onPayStart(int status, String statusMessage, String debugMessage);

    void onPayFinish(int status, String statusMessage, String debugMessage);

    void onReportTrack(String eventName, Map<String, String> map);

}
