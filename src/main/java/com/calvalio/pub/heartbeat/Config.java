/*
 * Holds constants for heartbeat reporting and its network access: a hot-config address, game-info
 * endpoints, default related package names, paired HTTP and HTTPS host lists, the event id, two
 * timing values taken from HeartBeatConstants, and the DataService class. Nothing here is
 * computed; it is all static values that other classes read.
 */
package com.calvalio.pub.heartbeat;

import com.calvalio.base.heartBeat.constant.HeartBeatConstants;
import com.calvalio.base.heartBeat.service.DataService;

public class Config {
    public static final int CURRENT_ENV = 0;

    public static final String CDN_URL = "https://static.gamesdk.example/gamesdk/dataSdkHotConfig.json";
    public static final String GAME_INFO_URL = "http://game-infoc.gamesdk.example/";
    public static final String GAME_INFO_URL_NET = "https://gameinfoc.gamesdk.example/";
    /**
     * This is a JSON array written as a string, not a Java array, so readers must parse it before
     * use.
     */
    public static final String DEFAULT_RELATIVE_APPS = "[\"tv.danmaku.bili\",\"com.bilibili.qing\",\"com.bilibili.comic\"]";
    /**
     * HTTP_LIST and HTTPS_LIST hold the same two hosts in the same order and differ only in
     * scheme, so change them together.
     */
    public static final String[] HTTP_LIST = new String[]{
            "http://line3-realtime-api.gamesdk.example",
            "http://line1-realtime-api.gamesdk.example",
    };

    public static final String[] HTTPS_LIST = new String[]{
            "https://line3-realtime-api.gamesdk.example",
            "https://line1-realtime-api.gamesdk.example",
    };

    //免流量访问相关
    public static final String[] GAMESDK_FREE_DATA_URL = new String[]{
            "http://line1-sdk-app-api.gamesdk.example",
            "http://line3-sdk-app-api.gamesdk.example",
    };
    /**
     * Holds the same hosts as the plain-HTTP array above, in the same order, over HTTPS.
     */
    public static final String[] GAMESDK_FREE_DATA_SECURE_URL = new String[]{
            "https://line1-sdk-app-api.gamesdk.example",
            "https://line3-sdk-app-api.gamesdk.example",
    };
    /**
     * Unlike the other fields, this one is not final, so code elsewhere can reassign it at
     * runtime.
     */
    public static String EVENT_ID = "heart_beat";

    public static final long INTERVAL_TIME = HeartBeatConstants.exactTimeMs;

    public static final long MINIMUM_INTERVAL_TIME = HeartBeatConstants.minimumIntervalMs;

    public static final Class<?> SERVICE_CLASS = DataService.class;
}
