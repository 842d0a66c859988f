/*
 * Sends SDK log lines to android.util.Log, where the one-argument methods use the fixed "DataSdk"
 * tag, and sends exceptions to a java.util.logging Logger at WARNING level. Nothing is written
 * unless the static enabled flag is true.
 */
package com.android.data.sdk.utils;

import android.util.Log;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LogUtils {

    public static final Logger logger = Logger.getLogger("DataSdk");
    /**
     * False by default, so all output is silent until a caller sets it to true.
     */
    public static boolean enabled = false;

    public static void v(String message) {
        logVerbose("DataSdk", message);
    }

    public static void logVerbose(String tag, String message) {
        if (enabled) {
            Log.v(tag, message);
        }
    }

    public static void d(String message) {
        logDebug("DataSdk", message);
    }

    public static void logDebug(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public static void w(String message) {
        logWarn("DataSdk", message);
    }

    public static void logWarn(String tag, String message) {
        if (enabled) {
            Log.w(tag, message);
        }
    }

    public static void i(String message) {
        logInfo("DataSdk", message);
    }

    public static void logInfo(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    public static void e(String message) {
        logError("DataSdk", message);
    }

    public static void logError(String tag, String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }

    public static void printExceptionStackTrace(Exception e) {
        if (e != null && enabled) {
            // The message is empty; the stack trace of the exception carries the detail.
            logger.log(Level.WARNING, "", e);
        }
    }

    public static void printThrowable(Throwable throwable) {
        if (throwable != null && enabled) {
            logger.log(Level.WARNING, "", throwable);
        }
    }

}
