/*
 * Serializable record of fifteen String fields: names for a data file and two directories,
 * identifiers, an SDK version, an upload flag, an interval and running totals. Counts and
 * timestamps are text too, so they must be parsed before any arithmetic. Getters and setters only
 * store and return values, with no validation or defaults, so any field never set stays null.
 */
package com.base.gsc_data.model;

import com.base.autopathbase.ChangeQuickRedirect;

import java.io.Serializable;

public class HeartLocalModule implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String data_filename;
    public String totalTime;
    /**
     * As text, two timestamps of different length do not order correctly: "999" sorts after
     * "1000".
     */
    public String systemTimestamp;
    public String buvid;
    /**
     * client_request_udid and clientRequestId are separate fields; setting one leaves the other
     * unchanged.
     */
    public String client_request_udid;
    /**
     * isUpload is a String, so this class treats values such as "true" and "1" as different.
     */
    public String isUpload;
    public String timeInterval;
    /**
     * This is a String like DataUpModel's total_count, so it copies across without conversion.
     */
    public String totalCount;
    public String totalSuccessTime;
    public String sdkVer;
    public String appId;
    public String data_sdCard_dirname;
    public String data_memory_dirname;
    public String clientRequestId;
    public String uid;

    public String getData_filename() {
        return data_filename;
    }

    public void setData_filename(String data_filename) {
        this.data_filename = data_filename;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getSystemTimestamp() {
        return systemTimestamp;
    }

    public void setSystemTimestamp(String systemTimestamp) {
        this.systemTimestamp = systemTimestamp;
    }

    public String getBuvid() {
        return buvid;
    }

    public void setBuvid(String buvid) {
        this.buvid = buvid;
    }

    public String getClient_request_udid() {
        return client_request_udid;
    }

    public void setClient_request_udid(String client_request_udid) {
        this.client_request_udid = client_request_udid;
    }

    public String getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }

    public String getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getTotalSuccessTime() {
        return totalSuccessTime;
    }

    public void setTotalSuccessTime(String totalSuccessTime) {
        this.totalSuccessTime = totalSuccessTime;
    }

    public String getSdkVer() {
        return sdkVer;
    }

    public void setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getData_sdCard_dirname() {
        return data_sdCard_dirname;
    }

    public void setData_sdCard_dirname(String data_sdCard_dirname) {
        this.data_sdCard_dirname = data_sdCard_dirname;
    }

    public String getData_memory_dirname() {
        return data_memory_dirname;
    }

    public void setData_memory_dirname(String data_memory_dirname) {
        this.data_memory_dirname = data_memory_dirname;
    }

    public String getClientRequestId() {
        return clientRequestId;
    }

    public void setClientRequestId(String clientRequestId) {
        this.clientRequestId = clientRequestId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
