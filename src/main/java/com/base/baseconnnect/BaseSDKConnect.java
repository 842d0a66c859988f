/*
 * Declares what a tracking backend must offer: a setup call, a login call, a report call per event
 * kind (click, page view, exposure, custom, Flutter, H5 click, H5 page view, H5 exposure, system)
 * and a raw JSON event. Most report calls take an isBean flag, target fields and a map of extra
 * columns.
 */
package com.base.baseconnnect;

import android.app.Application;

import java.util.Map;

/**
 * The tracking calls the SDK makes; {@link BaseSDKConnectManager} forwards each to the tracking
 * library.
 */
public interface BaseSDKConnect {

    /**
     * Passes the config and report URLs together with the project, device, app, server, channel,
     * merchatId and SDK identifiers in a single call.
     */
    void initTrack(Application context, String trackConfigUrl, String reportUrl, String proId, String buvid, String appId,
                   String udid, String serverId, String channelId, String merchatId, String sdkType, String sdkVer);

    void trackLogin(String uid);

    void reportClickEvent(boolean isBean, String source_id, String target_id, String target_type, String target_name,
                          Map<String, String> extData);

    void reportPageViewEvent(boolean isBean, String source_id, String target_id, String target_type, String target_name,
                             Map<String, String> extData);

    /**
     * Exposure events also carry a dwell time and a refresh count as longs; this interface fixes
     * no unit for them.
     */
    void reportExposureEvent(boolean isBean, String source_id, String source_type, String target_id, String target_type,
                             Map<String, String> extData, long dwell_time, long dmp_refresh_num);

    void reportCustomEvent(boolean isBean, String target_id, String target_type, String target_name, String clickable,
                           Map<String, String> extData);

    void reportFlutterEvent(boolean isBean, String event_type, String target_id, String target_type, String target_name,
                            Map<String, String> extData);

    /**
     * Takes a prebuilt JSON payload and a separate common-data map instead of typed fields.
     */
    void reportEvent(String json, Map<String, String> commentData);

    /**
     * H5 events name the page by URL and the item by data type and data id, in place of source and
     * target ids.
     */
    void reportClickH5Event(boolean isBean, String h5_page_url, String data_type, String data_id, String target_name,
                            Map<String, String> columnsData);

    void reportPageViewH5Event(boolean isBean, String h5_page_url, String data_type, String data_id, String target_name,
                               String target_type, String target_id, Map<String, String> columnsData);

    void reportExposureH5Event(boolean isBean, String source_h5_page_url, String source_data_type,
                               String source_data_type_id, String target_data_type, String target_data_id,
                               String target_name, Map<String, String> columnsData, long dwell_time,
                               long dmp_refresh_num);

    void reportSystemEvent(boolean isBean, String event_type, String target_id, String target_type, String target_name,
                           Map<String, String> columns);
}
