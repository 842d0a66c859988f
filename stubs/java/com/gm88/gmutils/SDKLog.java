// Stand-in for the gm88 aggregator core (com.gm88.gmcore / gmutils, a host program with no public artifact): only the members the adapter com.gm88.thirdskeleton calls.
package com.gm88.gmutils;

import android.util.Log;

public class SDKLog {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, String.valueOf(msg), throwable);
    }
}
