/*
 * Callbacks that CloudGameManager.initCloudGame relays from the cloud-game SDK: login result, init
 * status and tracking events.
 */
package com.calvalio.yyx.base;

import java.util.Map;

public interface CloudGameListener {

    void onMessageInitLogin(int status, String statusMessage, String debugMessage, String activeCode, boolean isOpenVip);

    void onMessageInit(int status, String statusMessage);

    void onReportTrack(String eventName, Map<String, String> map);

}
