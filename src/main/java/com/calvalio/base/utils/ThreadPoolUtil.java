package com.calvalio.base.utils;

/**
 * The name the heartbeat copy in com.base.gsc_data uses for {@link RealTimeThreadPool}: the same shared pool.
 */
public class ThreadPoolUtil extends RealTimeThreadPool {
    private static final ThreadPoolUtil INSTANCE = new ThreadPoolUtil();

    public static ThreadPoolUtil getInstance() {
        return INSTANCE;
    }
}
