/*
 * Hands the context to EnvironmentManager and has it resolve its buvid once. Any Throwable is
 * swallowed, so a failed lookup leaves startup running without a buvid.
 */
package com.base.commonlib.buvid;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class BuvIds {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void initialize(Context context) {
        //获取buvid初始化
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1200, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            EnvironmentManager.init(context);
            EnvironmentManager.getInstance().initBuvid();
        } catch (Throwable tr) {
        }
    }
}
