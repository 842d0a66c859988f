/*
 * Serializable description of one tracking event: identifying strings such as type, page, event
 * id, track type, log level, model name, title and URL, two device-info maps, an extension map and
 * two flags. The string fields start as empty strings, so reads return non-null until a setter
 * stores null. The three maps start null. isWrite defaults to true and isForce to false, and
 * nothing in this class reads either flag.
 */
package com.base.trackingdata.model;

import com.base.autopathbase.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.Map;

public class TrackModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String type = "";
    /**
     * All three maps start null, so a caller must set a map before putting entries into the result
     * of its getter.
     */
    public Map<String, String> allSystemDeviceInfo;
    public Map<String, String> commonDeviceInfo;
    /**
     * Defaults to true, so a model counts as marked for writing unless setWrite(false) is called.
     */
    public boolean isWrite = true;
    /**
     * A primitive boolean, so it is false until setForce(true) is called.
     */
    public boolean isForce;
    public String page_name = "";
    public String event_id = "";
    public String trackType = "";
    public String logLevel = "";
    public String model_name = "";
    public String title = "";
    public String url = "";
    public Map<String, String> extension;

    public Map<String, String> getAllSystemDeviceInfo() {
        return allSystemDeviceInfo;
    }

    public Map<String, String> getCommonDeviceInfo() {
        return commonDeviceInfo;
    }

    public String getEvent_id() {
        return event_id;
    }

    public Map<String, String> getExtension() {
        return extension;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public String getModel_name() {
        return model_name;
    }

    public String getPage_name() {
        return page_name;
    }

    public String getTitle() {
        return title;
    }

    public String getTrackType() {
        return trackType;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The boolean accessors follow the isX/setX bean pattern, so isForce()/setForce and
     * isWrite()/setWrite expose properties named force and write, while the fields keep their is
     * prefix.
     */
    public boolean isForce() {
        return isForce;
    }

    public boolean isWrite() {
        return isWrite;
    }

    public void setAllSystemDeviceInfo(Map<String, String> allSystemDeviceInfo) {
        this.allSystemDeviceInfo = allSystemDeviceInfo;
    }

    public void setCommonDeviceInfo(Map<String, String> commonDeviceInfo) {
        this.commonDeviceInfo = commonDeviceInfo;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setExtension(Map<String, String> extension) {
        this.extension = extension;
    }

    public void setForce(boolean force) {
        this.isForce = force;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrackType(String trackType) {
        this.trackType = trackType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWrite(boolean write) {
        this.isWrite = write;
    }
}
