package com.base.apm.trace.core;

/**
 * Told by {@link UIThreadMonitor} when the main looper begins and ends dispatching a message.
 * Times are System.nanoTime() values and thread CPU milliseconds; the token is the begin time of
 * the message and ties the two calls together.
 */
public abstract class LooperObserver {

    /**
     * Set by the begin and cleared by the end; UIThreadMonitor reads it so every end pairs with
     * exactly one begin.
     */
    private boolean isDispatchBegin = false;

    public void dispatchBegin(String msg, long beginNs, long cpuBeginMs, long token) {
        isDispatchBegin = true;
    }

    public void dispatchEnd(long beginNs, long cpuBeginMs, long endNs, long cpuEndMs, long token, boolean isBelongFrame) {
        isDispatchBegin = false;
    }

    public boolean isDispatchBegin() {
        return isDispatchBegin;
    }
}
