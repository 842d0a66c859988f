package com.calvalio.base.utils;

import com.base.commonlib.utils.ThreadUtil;

/**
 * Runs background work (cipher requests, login requests, uploads) on the SDK's one shared worker pool,
 * {@link ThreadUtil#getThreadPool()}.
 */
public class RealTimeThreadPool {
    /**
     * Eager singleton, created at class load. It holds no state, so every caller shares the same
     * pool.
     */
    private static final RealTimeThreadPool INSTANCE = new RealTimeThreadPool();

    public static RealTimeThreadPool getInstance() {
        return INSTANCE;
    }

    /**
     * Hands the task straight to the shared pool. No ordering or thread count is set here.
     */
    public void execute(Runnable runnable) {
        ThreadUtil.getThreadPool().execute(runnable);
    }
}
