/*
 * Defines the tracking SDK's string constants. The first ten are the default settings that
 * TrackConfigHelper.defaultConfig copies into a TrackConfig. The rest are the SDK version, key
 * names, report identifiers and the report path.
 */
package com.base.trackingdata.constants;

public class TrackConstants {
    public static final String LOGENABLE = "false";
    public static final String WIFIONLY = "false";
    public static final String INTERVAL = "30";
    public static final String BACHCOUNT = "10";
    public static final String LOGSTALE = "10000";
    public static final String LOGLEVEL = "1";
    public static final String CACHTHRESHOLD = "40";
    public static final String LOCALFACTOR = "2";
    public static final String MAXNTERVAL = "300";
    /**
     * defaultConfig passes LOGCOUNT to setLocal_max_count and MAXNTERVAL to setMaxinterval.
     */
    public static final String LOGCOUNT = "300000";
    public static final String TRACK_VERSION = "2.0.1";

    public static final String LOGINID = "LOGINID";
    public static final String TRACKID = "TRACKID";

    public static final String MAXREPORTCOUNT = "1000";
    public static final String APPID = "L-EVENT-TRACING-SDK";
    public static final String TOPICID = "EVENT-LOG-TOPIC";

    public static final String TRACK_CONFIG = "TRACK_CONFIG";
    public static final String REPORT_PATH = "/collector/api/report";

}
