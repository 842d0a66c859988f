/*
 * Asks the server whether the running game build must be updated and reduces the answer to a
 * boolean plus the response's data bean. checkForceUpdate sends game_version and game_server
 * through ForceUpdateModel and reads the outcome in an anonymous LoadCallback. Every other path
 * reports false with a null bean: a transport error, a null body, an unparsable body or a flag
 * other than 1. The caller therefore sees true only together with a non-null ForceUpBean.
 */
package com.calvalio.force_update.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.force_update.mvp.ForceUpBean;
import com.calvalio.force_update.mvp.ForceUpResp;
import com.calvalio.force_update.mvp.ForceUpdateModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ForceUpChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the verdict; whenever needUpdate is false the bean passed is null.
     */
    public interface ForceUpCallback {
        void onResult(boolean needUpdate, ForceUpBean forceUpBean);
    }

    public void checkForceUpdate(final ForceUpCallback callback, String gameVersion, String gameServer) {
        if (PatchProxy.proxy(new Object[]{callback, gameVersion, gameServer}, this, changeQuickRedirect, false, 13334, new Class[]{ForceUpCallback.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map hashMap = new HashMap();
        hashMap.put("game_version", gameVersion);
        hashMap.put("game_server", gameServer);
        new ForceUpdateModel().execute(hashMap, new LoadCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void parseResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 13335, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (response != null) {
                    try {
                        ForceUpResp forceUpResp = (ForceUpResp) new Gson().fromJson(response, ForceUpResp.class);
                        // The checks run left to right, so a missing response or data object is
                        // caught before its flag is read; only a flag of exactly 1 counts as a
                        // forced update.
                        if (forceUpResp == null || forceUpResp.getData() == null || forceUpResp.getData().getNeed_force_update() != 1) {
                            callback.onResult(false, null);
                        } else {
                            callback.onResult(true, forceUpResp.getData());
                        }
                    } catch (Exception e) {
                        callback.onResult(false, null);
                    }
                } else {
                    callback.onResult(false, null);
                }
            }

            @Override
            public void onSuccess(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 13337, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                parseResponse(response);
            }

            @Override
            public void onFailure(String message, int code) {
                if (PatchProxy.proxy(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, 13336, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onResult(false, null);
            }

            // Left empty because onSuccess and onFailure already deliver the result.
            @Override
            public void onComplete() {
            }
        });
    }
}
