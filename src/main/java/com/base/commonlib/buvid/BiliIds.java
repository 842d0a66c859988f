/*
 * Sets up identifiers by initialising EnvironmentManager with a Context and then asking its
 * instance to create a buvid. When the PatchProxy result reports isSupported, the method returns
 * before any of that. Any Throwable from the setup is caught and dropped, so a failure never
 * reaches the caller.
 */
package com.base.commonlib.buvid;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * b站buvid和authcode
 */
public class BiliIds {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void initialize(Context context){
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 722, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        try {
            EnvironmentManager.init(context);
            EnvironmentManager.getInstance().initBuvid();
        }catch(Throwable e){
            // initialization failures are ignored
        }
    }

}
