/*
 * Runs one free-flow lookup on the thread FreeUrlHelper.requestFree starts. run first loads the
 * free-flow config if the flag says no earlier task has, blocking until that request ends. It then
 * builds the request parameters, publishes appKey to the static UpDataModel.appKey and starts
 * FreeModel with a FreeTaskCallback that holds this task.
 */
package com.calvalio.free.interfaces;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.interfaces.InCallback;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public final class FreeTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final InCallback callback;
    public final String gameId;
    public final String url;

    public FreeTask(String url, String gameId, String appKey, InCallback callback) {
        this.url = url;
        this.gameId = gameId;
        this.appKey = appKey;
        this.callback = callback;
    }

    public final String appKey;

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13358, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!FreeUrlHelper.isConfigLoaded()) {
            FreeUrlHelper.loadConfig();
            // Set even when the config request failed, so later tasks skip loading.
            FreeUrlHelper.setConfigLoaded(true);
        }
        Map params = FreeUrlHelper.getParams(this.url, this.gameId);
        UpDataModel.appKey = this.appKey;
        new FreeModel().execute(params, new FreeTaskCallback(this));
    }
}
