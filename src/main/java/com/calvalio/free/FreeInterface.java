/*
 * Exposes the free-flow URL lookup as an IFreeService registered under a route path. init keeps no
 * state. getFree returns as soon as FreeUrlHelper.requestFree has started a background thread, so
 * the answer arrives later through inCallback rather than as a return value.
 */
package com.calvalio.free;

import android.content.Context;

import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.interfaces.InCallback;
import com.calvalio.base.service.IFreeService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.free.interfaces.FreeUrlHelper;

@Route(path = "/gsc_free_library/FreeInterface")
public class FreeInterface implements IFreeService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override
    public void getFree(String url, String gameId, String appKey, InCallback inCallback) {
        if (PatchProxy.proxy(new Object[]{url, gameId, appKey, inCallback}, this, changeQuickRedirect, false, 13338, new Class[]{String.class, String.class, String.class, InCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        FreeUrlHelper.requestFree(url, gameId, appKey, inCallback);
    }
}
