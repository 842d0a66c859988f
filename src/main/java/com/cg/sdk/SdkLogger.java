package com.cg.sdk;

import android.util.Log;

/** Log of the LP message channel. */
public class SdkLogger {
    /**
     * When false, every message is dropped; the tag is logged as "LPMessage-" plus tag.
     */
    public static boolean enabled = true;

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d("LPMessage-" + tag, msg);
        }
    }
}
