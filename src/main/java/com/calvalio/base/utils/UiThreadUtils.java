/*
 * Queues work onto the Android main thread through one shared Handler bound to the main Looper.
 */
package com.calvalio.base.utils;

import android.os.Handler;
import android.os.Looper;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class UiThreadUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Handler handler = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, null, changeQuickRedirect, true, 12505,
                new Class[]{Runnable.class}, void.class).isSupported) {
            return;
        }
        // post always queues the runnable, so even a call made from the main thread runs it later
        // rather than inline.
        handler.post(runnable);
    }
}
