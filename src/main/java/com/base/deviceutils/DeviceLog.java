/*
 * Static logging front that drops every message unless the shared debug flag has been turned on
 * through setDebug. Each method first asks PatchProxy.proxy whether a replacement body is
 * supported and returns at once if so. Otherwise e goes straight to Log.e, while d and every i
 * overload funnel into info, which writes at info level. The flag is a plain static field, so
 * messages logged before setDebug(true) are simply lost.
 */
package com.base.deviceutils;

import android.text.TextUtils;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class DeviceLog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Off by default, so nothing is written until setDebug(true) is called.
     */
    public static boolean debug = false;

    public static void e(String tag, String msg) {
        // When the proxy result reports isSupported, the call counts as handled and nothing below
        // runs; every method in this class except setDebug opens with this guard.
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 2070,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (debug) {
            // A null or empty tag or message is skipped silently instead of being passed to Log.e.
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
                Log.e(tag, msg);
            }
        }
    }

    public static void i(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 2073,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (debug) {
            // Debug-level calls are not sent to Log.d; like the other d and i overloads they end
            // up at info level through info.
            info(tag, msg, null);
        }
    }

    /**
     * info has no debug check of its own, so calling it directly logs even while debug is false.
     */
    public static void info(String tag, String msg, Throwable tr) {
        if (PatchProxy.proxy(new Object[]{tag, msg, tr}, null, changeQuickRedirect, true, 2076,
                new Class[]{String.class, String.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        // Any exception raised while writing the log is caught here, so a logging failure never
        // reaches the caller.
        try {
            Log.i(tag, msg, tr);
        } catch (Exception e) {
            printStackTrace(e);
        }
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 2071,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (debug) {
            info(tag, msg, null);
        }
    }

    public static void d(String tag, String msg,
                         Throwable tr) {
        if (PatchProxy.proxy(new Object[]{tag, msg, tr}, null, changeQuickRedirect, true, 2072,
                new Class[]{String.class, String.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        if (debug) {
            info(tag, msg, tr);
        }
    }

    public static void i(String tag, Throwable tr) {
        if (PatchProxy.proxy(new Object[]{tag, tr}, null, changeQuickRedirect, true, 2074,
                new Class[]{String.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        if (debug) {
            // An empty message is passed because only the throwable carries content in this
            // overload.
            info(tag, "", tr);
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (PatchProxy.proxy(new Object[]{tag, msg, tr}, null, changeQuickRedirect, true, 2075,
                new Class[]{String.class, String.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        if (debug) {
            info(tag, msg, tr);
        }
    }

    public static void printStackTrace(Exception e) {
    }
}
