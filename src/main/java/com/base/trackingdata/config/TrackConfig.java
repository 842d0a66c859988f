/*
 * Holds the tracking SDK settings as a Serializable object, with every value kept as a string that
 * callers must parse themselves. The field initializers equal the TrackConstants defaults that
 * TrackConfigHelper.defaultConfig sets, so a bare new instance already carries the default
 * settings. The accessors use underscore names, but the JSON keys in TrackConfigHelper use the
 * field names.
 */
package com.base.trackingdata.config;

import com.base.autopathbase.ChangeQuickRedirect;

import java.io.Serializable;

public class TrackConfig implements Serializable {
    // hot-patch redirect hook
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Flags such as this one and wifiOnly hold the text true or false, not a boolean.
     */
    public  String logEnable = "false";
    public  String wifiOnly = "false";
    public  String interval = "30";
    public  String maxinterval = "300";
    public  String batchCount = "10";
    public  String logStale = "10000";
    /**
     * The default of 1 matches the level string of LogLevel.dispensable.
     */
    public  String logLevel = "1";
    public  String cacheThreshold = "40";
    public  String localFactor = "2";
    /**
     * TrackConstants.LOGCOUNT supplies this default in defaultConfig.
     */
    public  String localMaxCount = "300000";

    /**
     * Because the fields are public, code can also change them directly without going through
     * these setters.
     */
    public String getLog_enable() {
        return this.logEnable;
    }

    public void setLog_enable(final String logEnable) {
        this.logEnable = logEnable;
    }

    public String getInterval() {
        return this.interval;
    }

    public void setInterval(final String interval) {
        this.interval = interval;
    }

    public String getLog_stale() {
        return this.logStale;
    }

    public void setLog_stale(final String logStale) {
        this.logStale = logStale;
    }

    public String getCache_threshold() {
        return this.cacheThreshold;
    }

    public void setCache_threshold(final String cacheThreshold) {
        this.cacheThreshold = cacheThreshold;
    }

    public String getLocal_factor() {
        return this.localFactor;
    }

    public void setLocal_factor(final String localFactor) {
        this.localFactor = localFactor;
    }

    public String getLog_level() {
        return this.logLevel;
    }

    public void setLog_level(final String logLevel) {
        this.logLevel = logLevel;
    }

    public String getWifi_only() {
        return this.wifiOnly;
    }

    public void setWifi_only(final String wifiOnly) {
        this.wifiOnly = wifiOnly;
    }

    public String getMaxinterval() {
        return this.maxinterval;
    }

    public void setMaxinterval(final String maxinterval) {
        this.maxinterval = maxinterval;
    }

    public String getLocal_max_count() {
        return this.localMaxCount;
    }

    public void setLocal_max_count(final String localMaxCount) {
        this.localMaxCount = localMaxCount;
    }

    public String getBatch_count() {
        return this.batchCount;
    }

    public void setBatch_count(final String batchCount) {
        this.batchCount = batchCount;
    }
}
