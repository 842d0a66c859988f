/*
 * Fixed timeouts and intervals in milliseconds. minimumIntervalMs (60000) is the lower bound that
 * getHeartbeatInterval applies to the configured interval.
 */
package com.calvalio.base.heartBeat.constant;

public class HeartBeatConstants {
    public static long httpTimeoutMs = 4000L;
    public static long httpsTimeoutMs = 4000L;
    public static long verifyConnectTimeoutMs = 1500L;
    public static long verifyReadTimeoutMs = 2000L;
    public static long maxIntervalMs = (long) (60000 * 2);
    public static long exactTimeMs = (long) (60000);
    public static long minimumIntervalMs = 60000L;
}
