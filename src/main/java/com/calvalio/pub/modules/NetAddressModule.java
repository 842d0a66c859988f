/*
 * Passes three URLs from the SdkConfig singleton to the bridge: licence, privacy and service. Each
 * getter first gives the static redirect a chance to return its own String. Nothing is stored
 * here; every call asks SdkConfig.getInstance() again.
 */
package com.calvalio.pub.modules;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;
import com.calvalio.base.SdkConfig;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

@GscModule(name = "GscNetAddressModule")
public class NetAddressModule extends BaseBridgeHandler {

    public static final String NAME = "GscNetAddressModule";
    public static ChangeQuickRedirect changeQuickRedirect;

    public String getLicenceUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14149, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returned exactly as SdkConfig holds it, and this class adds no default when a URL is
        // missing.
        return SdkConfig.getInstance().getLicenceUrl();
    }

    public String getPrivacyUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14150, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same pattern as getLicenceUrl; only the SdkConfig accessor differs.
        return SdkConfig.getInstance().getPrivacyUrl();
    }

    public String getServiceUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14151, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SdkConfig.getInstance().getServiceUrl();
    }

}
