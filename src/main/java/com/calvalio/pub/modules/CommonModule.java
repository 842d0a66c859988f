/*
 * Bridge module that lets a caller ask whether a named native bridge module exists and exposes a
 * given method. It looks the module up in NativeBridgeManager and asks
 * BaseBridgeHandler.hasMethod, and any missing piece gives false.
 */
package com.calvalio.pub.modules;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.NativeBridgeManager;
import com.base.bridge.annotations.GscModule;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;

@GscModule(name = "GscCommonModule")
public class CommonModule extends BaseBridgeHandler {
    public static final String NAME = "GscCommonModule";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class BridgeMethodRef {
        public String bridgeName;
        public String methodName;
    }

    /**
     * Returns false for a null reference, an empty bridge name, an unknown module, or a module
     * that is not a BaseBridgeHandler. methodName is passed to hasMethod without any check of its
     * own.
     */
    public boolean checkBridge(BridgeMethodRef bridgeMethodRef) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bridgeMethodRef}, this, changeQuickRedirect, false, 14113, new Class[]{BridgeMethodRef.class}, Boolean.TYPE);
        // found starts as false and changes only when the module is a BaseBridgeHandler, so that
        // is the only path that can return true.
        boolean found = false;
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (bridgeMethodRef != null && !TextUtils.isEmpty(bridgeMethodRef.bridgeName)) {
            JSBridgeHandler nativeModule = NativeBridgeManager.getNativeModule(bridgeMethodRef.bridgeName);
            if (nativeModule == null) {
                return false;
            }
            if (nativeModule instanceof BaseBridgeHandler) {
                found = ((BaseBridgeHandler) nativeModule).hasMethod(bridgeMethodRef.methodName);
            }
        }
        return found;
    }
}
