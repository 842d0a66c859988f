package com.base.trackingdata.dispather;

import java.util.Map;

import org.json.JSONObject;

/**********************************************************************************
 * 对应各个平台的上层API
 * 目前支持如下接口：
 * ● 正常事件事件上报可调用 reportEvent
 * ● 页面浏览事件上报可调用 reportPageViewEvent
 * ● 曝光事件事件上报可调用 reportExposureEvent
 * ● 点击事件事件上报可调用 reportClickEvent
 * ● 自定义事件事件上报可调用 reportCustomEvent
 * ● 系统事件事件上报可调用 reportSystemEvent
 * <p>
 */
public interface BaseAPI {

    /**
     * Sets the user id used for later events.
     */
    void trackLogin(String userId);

    /**
     * 主动上报事件
     *
     * @param eventId   事件名
     * @param trackInfo 可添加其他扩展字段，有则替换，没有则增加
     */
    void reportEvent(String eventId, Map<String, String> trackInfo);

    /**
     * 点击事件
     * @param inRealTime
     * @param pageName
     * @param eventId
     * @param model_name
     * @param logLevel
     * @param extension
     */
    void reportClickEvent(boolean inRealTime, String pageName, String eventId, String model_name, String logLevel, Map<String, String> extension);


    /**
     * Click event from an H5 page, with the same parameters as reportClickEvent.
     */
    void reportClickH5Event(boolean inRealTime, String pageName, String eventId,
                            String model_name, String logLevel, Map<String, String> extension);

    /**
     * 进入页面事件
     * @param inRealTime
     * @param pageName
     * @param eventId
     * @param model_name
     * @param logLevel
     * @param extension
     */
    void reportPageViewEvent(boolean inRealTime, String pageName, String eventId,
                             String model_name, String logLevel, Map<String, String> extension);

    /**
     * Page view from an H5 page, which also carries the page url and title.
     */
    void reportPageViewH5Event(boolean inRealTime, String pageName, String eventId,
                               String model_name, String logLevel, String url,
                               String title, Map<String, String> extension);


    /**
     * 系统事件
     * @param inRealTime
     * @param pageName
     * @param eventId
     * @param model_name
     * @param logLevel
     * @param extension
     */
    void reportSystemEvent(boolean inRealTime, String pageName, String eventId, String model_name,
                           String logLevel, Map<String, String> extension);

    /**
     * 曝光事件
     * @param inRealTime
     * @param pageName
     * @param eventId
     * @param model_name
     * @param logLevel
     * @param extension
     * @param startExposureTime
     * @param endExposureTime
     */
    void reportExposureEvent(boolean inRealTime, String pageName, String eventId, String model_name,
                             String logLevel, Map<String, String> extension, long
                                     startExposureTime, long endExposureTime);


    /**
     * 曝光事件-h5
     * @param inRealTime
     * @param pageName
     * @param eventId
     * @param model_name
     * @param logLevel
     * @param url
     * @param title
     * @param extension
     * @param startExposureTime
     * @param endExposureTime
     */
    void reportExposureH5Event(boolean inRealTime, String pageName, String eventId, String model_name,
                               String logLevel, String url, String title, Map<String, String> extension, long
                                       startExposureTime, long endExposureTime);

    /**
     * 自定义事件
     * @param inRealTime
     * @param pageName
     * @param eventId
     * @param model_name
     * @param logLevel
     * @param extension
     */
    void reportCustomEvent(boolean inRealTime, String pageName, String eventId, String
            model_name, String logLevel, Map<String, String> extension);

    /**
     * The Flutter variants take the same parameters as their native counterparts.
     */
    void reportFlutterClickEvent(boolean inRealTime, String pageName, String eventId, String
            model_name, String logLevel, Map<String, String> extension);

    void reportFlutterPvEvent(boolean inRealTime, String pageName, String eventId, String
            model_name, String logLevel, Map<String, String> extension);

    void reportFlutterExposureEvent(boolean inRealTime, String pageName, String eventId, String
            model_name, String logLevel, Map<String, String> extension, long startTime, long endTime);

    void reportFlutterCustomEvent(boolean inRealTime, String pageName, String eventId, String model_name,
                                  String logLevel, Map<String, String> extension);

    void reportFlutterSystemEvent(boolean inRealTime, String pageName, String eventId, String model_name,
                                  String logLevel, Map<String, String> extension);


    /**
     * Tells callers whether to feed automatic tracking data to autoTrack.
     */
    boolean isAutoTrackEnabled();


    void autoTrack(String eventType, JSONObject data);
}
