package com.base.trackingdata.config;

import com.base.autopathbase.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * Serializable holder for tracking settings, with every value kept as a string. The field defaults
 * match TrackConstants, so a plain new instance equals defaultConfig().
 */
public class TrackConfig implements Serializable {
    // hot-patch redirect hook
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Getter and setter names use underscores while the fields and the JSON keys in
     * TrackConfigHelper use camel case. Renaming either side means updating both mappings in
     * TrackConfigHelper.
     */
    public  String logEnable = "false";
    public  String wifiOnly = "false";
    public  String interval = "30";
    public  String maxinterval = "300";
    public  String batchCount = "10";
    /**
     * Values are stored unparsed, so a malformed number only surfaces wherever the string is
     * eventually converted.
     */
    public  String logStale = "10000";
    public  String logLevel = "1";
    public  String cacheThreshold = "40";
    public  String localFactor = "2";
    public  String localMaxCount = "300000";

    public String getLog_enable() {
        return this.logEnable;
    }

    public void setLog_enable(final String str) {
        this.logEnable = str;
    }

    public String getInterval() {
        return this.interval;
    }

    public void setInterval(final String str) {
        this.interval = str;
    }

    public String getLog_stale() {
        return this.logStale;
    }

    public void setLog_stale(final String str) {
        this.logStale = str;
    }

    public String getCache_threshold() {
        return this.cacheThreshold;
    }

    public void setCache_threshold(final String str) {
        this.cacheThreshold = str;
    }

    public String getLocal_factor() {
        return this.localFactor;
    }

    public void setLocal_factor(final String str) {
        this.localFactor = str;
    }

    public String getLog_level() {
        return this.logLevel;
    }

    public void setLog_level(final String str) {
        this.logLevel = str;
    }

    public String getWifi_only() {
        return this.wifiOnly;
    }

    public void setWifi_only(final String str) {
        this.wifiOnly = str;
    }

    public String getMaxinterval() {
        return this.maxinterval;
    }

    public void setMaxinterval(final String str) {
        this.maxinterval = str;
    }

    public String getLocal_max_count() {
        return this.localMaxCount;
    }

    public void setLocal_max_count(final String str) {
        this.localMaxCount = str;
    }

    public String getBatch_count() {
        return this.batchCount;
    }

    public void setBatch_count(final String str) {
        this.batchCount = str;
    }
}
