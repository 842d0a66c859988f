/*
 * Starts identifier setup once given a context. Any Throwable is printed and swallowed, so a
 * failure here does not stop the caller.
 */
package com.base.commonlib.udid;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class Udids {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void initialize(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1854, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // init must run before getInstance() so that the instance asked to initUdid exists.
            IdEnvironmentManager.init(context);
            IdEnvironmentManager.getInstance().initUdid();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
