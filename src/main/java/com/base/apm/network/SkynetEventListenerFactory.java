/*
 * Gives OkHttp a new SkynetEventListener for every call, so each call's timings and identifiers
 * build up in a separate record; when PatchProxy returns a supported result, its listener is
 * returned instead.
 */
package com.base.apm.network;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import okhttp3.Call;
import okhttp3.EventListener;

public class SkynetEventListenerFactory implements EventListener.Factory {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public EventListener create(Call call) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 76,
                new Class[]{Call.class}, EventListener.class);
        if (result.isSupported) {
            return (EventListener) result.result;
        }
        return new SkynetEventListener();
    }
}
