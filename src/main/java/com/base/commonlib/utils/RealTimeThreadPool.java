package com.base.commonlib.utils;

/**
 * Runs background work on the base libraries' shared worker pool, {@link ThreadUtil#getThreadPool()}.
 */
public class RealTimeThreadPool {
    private static final RealTimeThreadPool INSTANCE = new RealTimeThreadPool();

    public static RealTimeThreadPool getInstance() {
        return INSTANCE;
    }

    /**
     * Queues the work on the shared pool; it gets no thread of its own.
     */
    public void execute(Runnable runnable) {
        ThreadUtil.getThreadPool().execute(runnable);
    }
}
