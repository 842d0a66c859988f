/*
 * Loads heartbeat configuration from a CDN and from a config endpoint, caching each copy in shared
 * preferences and replaying the cached copy when the network fails or the response is unusable.
 * initCdn first replays the cached CDN config on a background executor and then fetches a fresh
 * one; both paths feed HeartBeatManager through storeConfig. upload requests the "config" action
 * and, on code 0, parses host lists and notifies the caller; otherwise it replays BUSINESS_CONFIG.
 * uploadWithConfig sends heartbeats, reports each outcome and updates the heartbeat interval from
 * recRate until the host's onMessage returns true.
 */
package com.calvalio.base.heartBeat.api;

import android.content.Context;
import android.text.TextUtils;

import com.base.commonlib.buvid.SPUtils;
import com.calvalio.base.heartBeat.HeartBeatProvider;
import com.calvalio.base.heartBeat.config.HeartBeatServiceConfig;
import com.calvalio.base.heartBeat.data.HeartBeatReporter;
import com.calvalio.base.heartBeat.interfaces.APICallback;
import com.calvalio.base.heartBeat.interfaces.CDNCallback;
import com.calvalio.base.heartBeat.interfaces.PreDefined;
import com.calvalio.base.heartBeat.model.DataUpModel;
import com.calvalio.base.heartBeat.utils.BackgroundExecutor;
import com.calvalio.base.heartBeat.utils.CommonTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigLoader implements DataUploader {

    public PreDefined predefined;
    /**
     * Set from the host callback's onMessage result after a successful heartbeat; once true,
     * uploadWithConfig returns at once until something resets this public field.
     */
    public boolean skipUpload = false;
    /**
     * Built in the constructor from the same PreDefined, and every request in this class goes
     * through it.
     */
    public NetworkAPI networkAPI;

    public ConfigLoader(PreDefined preDefined) {
        predefined = preDefined;
        networkAPI = new NetworkAPI(preDefined);
    }

    /**
     * 加载CDN配置
     */
    public final void loadCdnConfig(final Context context, final CDNCallback callback) {
        // Both outcomes end in callback.onSuccess, and a parse failure also reaches that call
        // because its catch is empty, so the caller proceeds whether or not fresh CDN config
        // arrived.
        networkAPI.fetchCdnConfig(new APICallback() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Applied to HeartBeatManager before caching, so a body that isn't valid JSON
                    // is neither applied nor saved.
                    storeConfig(jsonObject);
                    saveCdnConfig(context, result);
                } catch (Throwable e) {
                    //do nothing
                }
                callback.onSuccess();
            }

            @Override
            public void onFail(Throwable e) {
                callback.onSuccess();
            }
        });
    }

    public final void saveBusinessConfig(final Context context, final String strConfig) {
        try {
            // Cached under BUSINESS_CONFIG so that loadBusinessConfig can replay the last code-0
            // config response.
            SPUtils.put(context, "BUSINESS_CONFIG", strConfig);
        } catch (Throwable e) {
            //do nothing
        }
    }

    /**
     * 获取CDN的端点配置信息并存储
     */
    public void initCdn(final Context context, final CDNCallback callback) {
        // The cached load is handed to a background executor and returns at once, so the network
        // fetch starts without waiting and either result may reach storeConfig first.
        loadCachedCdnConfig(context);
        loadCdnConfig(context, callback);
    }

    /**
     * Synchronized on this loader because the cached load runs on the background executor while
     * the fresh result arrives on the network callback.
     */
    public final synchronized void storeConfig(JSONObject jsonObject) {
        HeartBeatManager.getInstance().updateCdnConfig(jsonObject);
    }

    /**
     * 存储从CDN获取的配置信息
     */
    public final void saveCdnConfig(Context context, String strConfig) {
        try {
            SPUtils.put(context, "CDN_CONFIG", strConfig);
        } catch (Throwable e) {
            //do nothing
        }
    }

    /**
     * 优先加载缓存的cdn配置
     */
    public final void loadCachedCdnConfig(final Context context) {
        BackgroundExecutor.getInstance().execute3(new Runnable() {
            @Override
            public void run() {
                try {
                    // With nothing cached, the empty default fails to parse, the exception is
                    // swallowed and nothing is stored.
                    String strConfig = (String) SPUtils.get(context, "CDN_CONFIG", "");
                    JSONObject jsonObject = new JSONObject(strConfig);
                    storeConfig(jsonObject);
                } catch (Throwable e) {
                    //do nothing
                }
            }
        });
    }

    /**
     * 获取Config配置信息
     */
    @Override
    public void upload(final Context context, DataUpModel upModel, final APICallback callback) {
        // A fresh model takes the caller's fields and then the "config" action name, so setting
        // the action name leaves upModel itself as it was.
        DataUpModel upModelConfig = new DataUpModel(predefined);
        CommonTools.getInstance().copyParentObject(upModelConfig,upModel);
        upModelConfig.setAction_name("config");
        Map<String, Object> params = CommonTools.getInstance().params2BodyMap(upModelConfig);
        networkAPI.requestConfig(params, new APICallback() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Only code 0 stores, notifies and caches the config. Any other code falls
                    // back to the last cached business config.
                    if (object.optInt("code", -1) == 0) {
                        storeConfigAndNotify(object, callback, 0);
                        saveBusinessConfig(context, result);
                    } else {
                        loadBusinessConfig(context, callback);
                    }
                    // Runs for any response that parses, provided the steps above don't throw, so
                    // common fields are applied even when the code is not 0.
                    HeartBeatManager.getInstance().parseCommonResponse(object);
                } catch (Exception e) {
                    // A body that isn't JSON, or an exception thrown while storing, also falls
                    // back to the cached config.
                    loadBusinessConfig(context, callback);
                }
            }

            @Override
            public void onFail(Throwable e) {
                loadBusinessConfig(context, callback);
            }
        });
    }

    /**
     * from marks the source: 0 for a fresh response, 1 for the cached copy. If the caller's
     * onSuccess throws, the same callback then gets onFail, so it can see both calls for one
     * config.
     */
    public final synchronized void storeConfigAndNotify(JSONObject jsonObject, final APICallback callback, int from) {
        HeartBeatManager.getInstance().parseHostList(jsonObject, from);
        try {
            callback.onSuccess(jsonObject.toString());
        } catch (Throwable e) {
            callback.onFail(e);
        }
    }

    public final void loadBusinessConfig(final Context context, final APICallback callback) {
        try {
            // A missing cache makes the parse below throw, which reaches callback.onFail, so a
            // failed request with no saved config still ends in a callback.
            String strConfig = (String) SPUtils.get(context, "BUSINESS_CONFIG", "");
            JSONObject jsonObject = new JSONObject(strConfig);
            storeConfigAndNotify(jsonObject, callback, 1);
        } catch (Throwable e) {
            callback.onFail(e);
        }
    }

    @Override
    public void uploadWithConfig(final DataUpModel model, final PreDefined preDefined, final Context context) {
        if (skipUpload) {
            return;
        }
        Map<String, Object> params = CommonTools.getInstance().params2BodyMap(model);
        networkAPI.requestHeartbeat(params, new APICallback() {

            @Override
            public void onFail(Throwable e) {
                try {
                    // The host hears of the error first; the report then records the interval in
                    // seconds, for example 30000 ms gives 30, with 0 as its last value.
                    HeartBeatProvider.getHeartbeatCallback().onError(e);
                    HeartBeatReporter.getInstance().reportHeartBeat(context, HeartBeatServiceConfig.serviceName, model,
                            HeartBeatManager.getInstance().getHeartbeatInterval() / 1000, 0);

                } catch (Throwable e1) {
                    //do nothing
                }
            }

            @Override
            public void onSuccess(String json) {
                try {
                    HeartBeatManager.getInstance().parseCommonResponse(new JSONObject(json));
                    HeartBeatManager.getInstance().parseHeartbeatResponse(new JSONObject(json));
                    HeartBeatReporter.getInstance().reportHeartBeat(context, HeartBeatServiceConfig.serviceName, model,
                            HeartBeatManager.getInstance().getHeartbeatInterval() / 999, HeartBeatManager.getInstance().getHeartbeatInterval() / 1000);
                    if (!TextUtils.isEmpty(json)) {
                        // A true return makes every later uploadWithConfig call on this loader
                        // return early.
                        skipUpload = HeartBeatProvider.getHeartbeatCallback().onMessage(json);
                    }
                } catch (Throwable e) {
                    //do nothing
                }
                // Placed outside the try, so the interval is still updated when parsing or
                // reporting above throws.
                parseRecRate(json, preDefined);
            }
        });
    }

    public void requestGameInfo(final Context context, HashMap<String, Object> params) {
        // No callback is passed, and NetworkAPI.requestGameInfo does not use one, so the response
        // goes unseen here.
        networkAPI.requestGameInfo(params, null);
    }

    /**
     * 解析心跳的recRate（心跳间隔时间）返回值
     *
     * @param jsonString json结果
     */
    public final void parseRecRate(String jsonString, PreDefined preDefined) {
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject result = new JSONObject(jsonString);
                // The code is read as a string, so a numeric 0 in the JSON also matches, because
                // optString converts it to "0".
                String code = result.optString("code", "-1");
                if ("0".equals(code)) {
                    long minInterval = preDefined.getMinimumIntervalTime();
                    // recRate arrives in seconds; when it is absent, the default is the current
                    // interval in seconds, which becomes the same value again once multiplied
                    // below.
                    long recRate = result.optLong("recRate", HeartBeatManager.getInstance().getIntervalTime() / 1000);
                    recRate = recRate * 1000;
                    // Example: with a minimum of 10000 ms, recRate 5 gives 5000, which is below
                    // the floor, so the current interval is kept; recRate 30 gives 30000, which is
                    // set.
                    if (recRate < minInterval) {
                        recRate = HeartBeatManager.getInstance().getIntervalTime();
                    }
                    HeartBeatManager.getInstance().setIntervalTime(recRate);
                }
            }
        } catch (Throwable e) {
            //do nothing
        }
    }
}
