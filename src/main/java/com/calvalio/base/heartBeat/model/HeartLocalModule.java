/*
 * Serializable record that keeps every heartbeat value as a String: request ids, app and user
 * identifiers, interval, timestamp, running totals, an upload flag, and storage directory and file
 * names. The accessors are plain getters and setters with no conversion or validation, so numbers
 * go in and come out as text.
 */
package com.calvalio.base.heartBeat.model;

import com.base.autopathbase.ChangeQuickRedirect;

import java.io.Serializable;

@SuppressWarnings("unused")
public class HeartLocalModule implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * client_request_udid and clientRequestId are separate fields with separate accessors; setting
     * one leaves the other unchanged.
     */
    public String client_request_udid;
    public String appId;
    public String clientRequestId; //请求的udid 区分当前请求
    /**
     * timeInterval is text here, whereas DataUpModel keeps interval_time as a long, so moving
     * values between the two needs a conversion.
     */
    public String timeInterval; //发送时间时间间隔
    public String uid;
    public String buvid;
    public String sdkVer; //SDK版本号
    /**
     * No timestamp format is enforced; the setter accepts any string or null.
     */
    public String systemTimestamp;
    /**
     * The three totals are strings, matching DataUpModel's total_time, total_success_time and
     * total_count.
     */
    public String totalTime; //总时长
    public String totalSuccessTime; //时长 成功
    public String totalCount; //成功的次数
    /**
     * isUpload is a String, not a boolean, so any text, including empty or null, is stored
     * unchanged.
     */
    public String isUpload;

    /**
     * The two directory names and data_filename are independent fields; nothing here joins them
     * into a path or checks that they exist.
     */
    public String data_memory_dirname; // 数据存储在app的路径
    public String data_sdCard_dirname; //数据存储在sd卡路径
    public String data_filename; // 数据文件名

    public String getClientRequestId() {
        return clientRequestId;
    }

    public void setClientRequestId(String clientRequestId) {
        this.clientRequestId = clientRequestId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBuvid() {
        return buvid;
    }

    public void setBuvid(String buvid) {
        this.buvid = buvid;
    }

    public String getSdkVer() {
        return sdkVer;
    }

    public void setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
    }

    public String getSystemTimestamp() {
        return systemTimestamp;
    }

    public void setSystemTimestamp(String systemTimestamp) {
        this.systemTimestamp = systemTimestamp;
    }

    /**
     * Accessor names keep the underscores of their fields, unlike the camel-case accessors above.
     */
    public String getData_memory_dirname() {
        return data_memory_dirname;
    }

    public void setData_memory_dirname(String data_memory_dirname) {
        this.data_memory_dirname = data_memory_dirname;
    }

    public String getData_sdCard_dirname() {
        return data_sdCard_dirname;
    }

    public void setData_sdCard_dirname(String data_sdCard_dirname) {
        this.data_sdCard_dirname = data_sdCard_dirname;
    }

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

    public String getTotalSuccessTime() {
        return totalSuccessTime;
    }

    public void setTotalSuccessTime(String totalSuccessTime) {
        this.totalSuccessTime = totalSuccessTime;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * This getter and setter pair is for client_request_udid and is distinct from
     * getClientRequestId.
     */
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
}
