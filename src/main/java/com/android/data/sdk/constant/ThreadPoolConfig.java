package com.android.data.sdk.constant;

/**
 * Sizes of the shared thread pool (PreDefined reads the first pair, ThreadPoolManager the second).
 */
public class ThreadPoolConfig {
    public static final int CORE_THREAD_POOL_SIZE = 5;
    public static final int MAX_THREAD_POOL_SIZE = 20;
    /**
     * These alias the pair above, so both readers always see the same sizes.
     */
    public static final int CORE_POOL_SIZE = CORE_THREAD_POOL_SIZE;
    public static final int MAX_POOL_SIZE = MAX_THREAD_POOL_SIZE;
}
