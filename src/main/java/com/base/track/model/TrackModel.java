/*
 * Serializable carrier for one tracking event. It holds text fields such as type, page_name,
 * event_id, model_name, title, url, trackType and logLevel, two flags, and three string maps for
 * extension data, common device info and all system device info. The text fields start as empty
 * strings and the maps start null. A fresh instance can therefore be read without null checks on
 * its text, but not on its maps. Accessors read and write fields directly, without copying.
 */
package com.base.track.model;

import java.io.Serializable;
import java.util.Map;

/**
 * Track传递的实体对象
 */
public class TrackModel implements Serializable {

    public String type = "";
    /**
     * Defaults to false, while isWrite below defaults to true; their accessors are
     * isForce/setForce and isWrite/setWrite, and the setters drop the is prefix.
     */
    public boolean isForce;
    public boolean isWrite = true;
    public String page_name = "";
    public String event_id = "";
    public String model_name = "";
    public String title = "";
    public String url = "";
    public String trackType = "";
    public String logLevel = "";
    /**
     * Stored by reference: setExtension keeps the caller's map, so later changes the caller makes
     * to that map show through getExtension.
     */
    public Map<String, String> extension;
    /**
     * 公有信息
     */
    public Map<String, String> commonDeviceInfo;
    /**
     * 所有可获取的系统变量
     */
    public Map<String, String> allSystemDeviceInfo;


    public Map<String, String> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, String> extension) {
        this.extension = extension;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public String getPage_name() {
        return page_name;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

    public boolean isForce() {
        return isForce;
    }

    public void setForce(boolean force) {
        isForce = force;
    }

    public boolean isWrite() {
        return isWrite;
    }

    public void setWrite(boolean write) {
        isWrite = write;
    }

    public Map<String, String> getCommonDeviceInfo() {
        return commonDeviceInfo;
    }

    public void setCommonDeviceInfo(Map<String, String> commonDeviceInfo) {
        this.commonDeviceInfo = commonDeviceInfo;
    }

    public Map<String, String> getAllSystemDeviceInfo() {
        return allSystemDeviceInfo;
    }

    public void setAllSystemDeviceInfo(Map<String, String> allSystemDeviceInfo) {
        this.allSystemDeviceInfo = allSystemDeviceInfo;
    }

    public String getTrackType() {
        return trackType;
    }

    public void setTrackType(String trackType) {
        this.trackType = trackType;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
