/*
 * Sends log messages to android.util.Log under the fixed tag GSCLogger; only e(tag, msg) takes a
 * tag of its own. Messages are formatted only when arguments are given.
 */
package com.base.commonlib.logger;

import android.util.Log;

/**
 * Log helper of the base libraries over android.util.Log. Messages with arguments are formatted
 * with String.format.
 */
public class Logger {
    public static final String DEFAULT_TAG = "GSCLogger";

    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        // Without arguments the message is logged as is, so a literal percent sign cannot make
        // String.format throw.
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(msg, args);
        } catch (Exception e) {
            return msg;
        }
    }

    public static void v(String msg, Object... args) {
        Log.v(DEFAULT_TAG, format(msg, args));
    }

    public static void d(String msg, Object... args) {
        Log.d(DEFAULT_TAG, format(msg, args));
    }

    public static void i(String msg, Object... args) {
        Log.i(DEFAULT_TAG, format(msg, args));
    }

    public static void w(String msg, Object... args) {
        Log.w(DEFAULT_TAG, format(msg, args));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg == null ? "null" : msg);
    }

    public static void e(Throwable throwable, String msg, Object... args) {
        Log.e(DEFAULT_TAG, format(msg, args), throwable);
    }
}
