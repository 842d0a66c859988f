/*
 * Exposes toast display to the bridge under the module name GscToastModule; both public entry
 * points funnel into showToastWithDuration, which hands the message and a duration code to
 * ToastUtils.
 */
package com.calvalio.pub.modules;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.cobbler.patch.PatchProxy;

@GscModule(name = ToastModule.NAME)
public class ToastModule extends BaseBridgeHandler {
    public static final String NAME = "GscToastModule";
    public static ChangeQuickRedirect changeQuickRedirect;

    public void showToast(final String message) {
        // When the patch proxy reports this call as supported, the patched code has handled it and
        // the method body is skipped; every method in these files opens with this guard.
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 14171, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        showToastWithDuration(message, 0);
    }

    public void showLongToast(final String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 14172, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes 1 where showToast passes 0; the code reaches ToastUtils unchanged.
        showToastWithDuration(message, 1);
    }

    public final void showToastWithDuration(final String message, final int duration) {
        if (PatchProxy.proxy(new Object[]{message, Integer.valueOf(duration)}, this, changeQuickRedirect, false, 14173, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.showToast(message, duration);
    }
}
