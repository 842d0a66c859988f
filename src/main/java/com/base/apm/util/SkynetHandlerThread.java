/*
 * Starts one shared HandlerThread lazily, together with a Handler on its looper; both are created
 * under the class lock on the first call of either getter.
 */
package com.base.apm.util;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The one background thread on which Skynet's plugins build and send their reports.
 */
public class SkynetHandlerThread {
    public static final String SKYNET_THREAD_NAME = "default_skynet_thread";

    private static volatile HandlerThread defaultHandlerThread;
    private static volatile Handler defaultHandler;

    public static HandlerThread getDefaultHandlerThread() {
        synchronized (SkynetHandlerThread.class) {
            if (defaultHandlerThread == null) {
                defaultHandlerThread = new HandlerThread(SKYNET_THREAD_NAME);
                defaultHandlerThread.start();
                // Assigned inside the same lock as the thread, so once getDefaultHandlerThread
                // returns, the unlocked null check in getDefaultHandler finds the handler set.
                defaultHandler = new Handler(defaultHandlerThread.getLooper());
            }
            return defaultHandlerThread;
        }
    }

    public static Handler getDefaultHandler() {
        if (defaultHandler == null) {
            getDefaultHandlerThread();
        }
        return defaultHandler;
    }
}
