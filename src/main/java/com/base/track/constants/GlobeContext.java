/*
 * Keeps one process-wide application Context for the tracking code. setGlobeContext must run
 * before getGlobeContext, which otherwise throws a NullPointerException telling the caller to
 * initialise the SDK first.
 */
package com.base.track.constants;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class GlobeContext {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Context globeContext;

    public static Context getGlobeContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10376, new Class[0], Context.class);
        if (result.isSupported) {
            return (Context) result.result;
        }
        if (globeContext != null) {
            return globeContext;
        } else {
            throw new NullPointerException("context is null, you need init sdk first");
        }
    }

    public static void setGlobeContext(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 10377, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the application context rather than the one passed in, so an Activity given here
        // is not held; a null argument throws NullPointerException.
        GlobeContext.globeContext = context.getApplicationContext();
    }
}
