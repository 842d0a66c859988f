/*
 * Registers a new HeartBeatProvider as the IHeartBeatProvider implementation when the application
 * is created, unless PatchProxy reports the call as handled.
 */
package com.calvalio.base.heartBeat;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.interfaces.IApplication;
import com.calvalio.base.interfaces.Provider;
import com.calvalio.base.interfaces.heartbeat.IHeartBeatProvider;
import com.calvalio.cobbler.patch.PatchProxy;

public class HeartBeatApplication implements IApplication {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11802, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // HeartBeatProvider's static getters fetch this instance through Provider.of and cast it
        // to HeartBeatProvider, so they depend on this exact registration.
        Provider.registerCallback(IHeartBeatProvider.class, new HeartBeatProvider());
    }
}
