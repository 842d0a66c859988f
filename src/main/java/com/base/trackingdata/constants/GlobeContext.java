/*
 * Holds the application Context as static shared state for the SDK. setGlobeContext must run
 * before getGlobeContext; otherwise the getter throws a NullPointerException that tells the caller
 * to initialize the SDK first.
 */
package com.base.trackingdata.constants;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class GlobeContext {
    // hot-patch redirect hook
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Writing this public field directly skips the application-context conversion that
     * setGlobeContext does.
     */
    public static Context globeContext;
    public static Context getGlobeContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10605,
                new Class[0], Context.class);
        if (result.isSupported) {
            return (Context) result.result;
        }
        if (globeContext == null) {
            throw new NullPointerException("context is null, you need init sdk first");
        }
        return globeContext;
    }

    public static void setGlobeContext(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 10606,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // Only the application context is kept, so a passed Activity is not retained; a null
        // argument throws here.
        globeContext = context.getApplicationContext();
    }

}
