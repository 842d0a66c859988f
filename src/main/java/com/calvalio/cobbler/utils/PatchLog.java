/*
 * Wraps android.util.Log behind a static debug switch that starts true and can be changed with
 * debuggable or setDebug. Every d and i overload routes to info when debug is on, so debug
 * messages are written at info level. e writes at error level only when the tag and message are
 * both non-empty. info ignores the switch and passes any exception from Log to printStackTrace.
 */
package com.calvalio.cobbler.utils;

import android.text.TextUtils;
import android.util.Log;

public class PatchLog {
    public static boolean debug = true;

    public static void d(String tag, String msg) {
        if (debug) {
            info(tag, msg, null);
        }
    }

    public static void debuggable(boolean isDebug) {
        debug = isDebug;
    }

    public static void e(String tag, String msg) {
        if ((debug) && (!TextUtils.isEmpty(tag)) && (!TextUtils.isEmpty(msg))) {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (debug) {
            info(tag, msg, null);
        }
    }

    public static void info(String tag, String msg, Throwable throwable) {
        try {
            Log.i(tag, msg, throwable);
        } catch (Exception e) {
            printStackTrace(e);
        }
    }

    public static void printStackTrace(Throwable e) {
        if (debug && e != null) {
            e.printStackTrace();
        }
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String tag, String msg, Throwable throwable) {
        if (debug) {
            info(tag, msg, throwable);
        }

    }

    public static void i(String tag, Throwable throwable) {
        if (debug) {
            // The message is empty, so only the throwable's trace carries content.
            info(tag, "", throwable);
        }

    }

    public static void i(String tag, String msg, Throwable throwable) {
        if (debug) {
            info(tag, msg, throwable);
        }
    }
}
