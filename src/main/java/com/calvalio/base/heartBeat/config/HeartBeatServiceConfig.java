/*
 * Names the heartbeat service "heart_beat" and binds it to the DataService class.
 */
package com.calvalio.base.heartBeat.config;

import com.calvalio.base.heartBeat.service.DataService;

public class HeartBeatServiceConfig {
    public static String serviceName = "heart_beat";
    public static final Class<?> serviceClass = DataService.class;
}
