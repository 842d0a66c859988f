package com.obratix.android.utils;

import android.util.Log;

/**
 * Logs the stack traces the SDK catches, under one tag; nothing is logged while disabled.
 */
public class LogUtils {
    public static final String TAG = "ObraTix";
    /**
     * Logging is on by default. Set this to false to silence everything except forced traces.
     */
    public static boolean enabled = true;

    /**
     * A null argument is ignored.
     */
    public static void printExceptionStackTrace(Exception e) {
        printThrowableStackTrace(e);
    }

    public static void printThrowableStackTrace(Throwable t) {
        if (enabled && t != null) {
            Log.w(TAG, Log.getStackTraceString(t));
        }
    }

    /**
     * The flag forces the trace out even while logging is disabled.
     */
    public static void printThrowableStackTrace(Throwable t, boolean force) {
        if ((enabled || force) && t != null) {
            Log.w(TAG, Log.getStackTraceString(t));
        }
    }
}
