/*
 * Coordinates free-flow lookups: requestFree starts a new thread per call running a FreeTask, and
 * the helpers here load the config and build that task's request parameters. configLoaded is a
 * volatile flag shared by all threads; FreeTask reads it before calling loadConfig and sets it
 * afterwards. loadConfig sends the config request with an empty map and waits on a one-count latch
 * released only in onComplete. The calling thread therefore blocks until the request ends, which
 * is why FreeTask calls it on its worker thread. A body with a non-null data object is handed to
 * GSCBaseConfig.applyFreeFlow.
 */
package com.calvalio.free.interfaces;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interfaces.InCallback;
import com.calvalio.base.model.ConfigFreeResModel;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class FreeUrlHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile boolean configLoaded = false;

    public static boolean isConfigLoaded() {
        return configLoaded;
    }

    public static void loadConfig() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        new FreeConfigModel().execute(new HashMap(), new LoadCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(String message, int code) {
            }

            public void handleConfig(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 13355, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                ConfigFreeResModel configFreeResModel = (ConfigFreeResModel) new Gson().fromJson(response, ConfigFreeResModel.class);
                // A response without a data object leaves the current free-flow settings
                // untouched.
                if (configFreeResModel != null && configFreeResModel.data != null) {
                    GSCBaseConfig.getInstance().applyFreeFlow(configFreeResModel);
                }
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13356, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                countDownLatch.countDown();
            }

            @Override
            public void onSuccess(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 13357, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleConfig(response);
            }
        });
        // Block until the config request has completed
        try {
            // An interrupt ends the wait early and is ignored, so the task goes on with whatever
            // config is in place.
            countDownLatch.await();
        } catch (Throwable e) {
        }
    }

    public static boolean setConfigLoaded(boolean loaded) {
        // Returns its argument so a caller can use the stored value inline.
        configLoaded = loaded;
        return loaded;
    }

    public static Map getParams(String url, String gameId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, gameId}, null, changeQuickRedirect, true, 13354, new Class[]{String.class, String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // Both getParams and buildParams can be replaced through PatchProxy; when neither is, this
        // returns the map buildParams builds.
        return buildParams(url, gameId);
    }

    public static void requestFree(String url, String gameId, String appKey, InCallback inCallback) {
        if (PatchProxy.proxy(new Object[]{url, gameId, appKey, inCallback}, null, changeQuickRedirect, true, 13352, new Class[]{String.class, String.class, String.class, InCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call gets its own thread and returns at once; the result arrives through
        // inCallback.
        new Thread(new FreeTask(url, gameId, appKey, inCallback)).start();
    }

    public static Map<String, Object> buildParams(String url, String gameId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, gameId}, null, changeQuickRedirect, true, 13353, new Class[]{String.class, String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        try {
            url = URLEncoder.encode(url, "utf-8");
        } catch (Throwable e) {
        }
        HashMap hashMap = new HashMap();
        hashMap.put("source_url", url);
        hashMap.put("game_id", gameId);
        hashMap.put("pip", DeviceUtil.getInstance().getLocalIpAddress(ValueType.REAL_TIME));
        return hashMap;
    }
}
