package com.android.data.sdk.domain.model;

/**
 * Names the thread a callback may run on: main, the calling thread, or an executor.
 */
public enum RuntimeThread {
    MAIN,
    CALLER,
    EXECUTOR
}
