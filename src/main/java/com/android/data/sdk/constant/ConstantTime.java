package com.android.data.sdk.constant;

/**
 * Times of the data SDK in milliseconds.
 */
public class ConstantTime {
    public static final long DEFAULT_COMMON_CONNECT_TIMEOUT = 4000;
    public static final long DEFAULT_COMMON_READ_TIMEOUT = 4000;
    /**
     * Sniff requests give up sooner than common ones: 1500 ms to connect against 4000, and 2000 ms
     * to read against 4000.
     */
    public static final long DEFAULT_SNIFF_CONNECT_TIMEOUT = 1500;
    public static final long DEFAULT_SNIFF_READ_TIMEOUT = 2000;
    public static final long DEFAULT_THREAD_POOL_KEEP_ALIVE_TIME = 120000;
    /** The heartbeat never runs more often than this. */
    public static final long MINIMUM_TIME_INTERVAL = 60000;
}
