/*
 * Fetches a map of feature flags from a remote endpoint and serves string values by key, with
 * caller-supplied defaults. init sends an asynchronous GET carrying device and user parameters. A
 * usable response is cached raw in LocalCache, and its data map replaces featureMap. An unparsable
 * response or a network error reloads the last cached JSON instead. When the request finishes, the
 * caller's callback is posted to the main thread, and getFeatureFlagByKey returns defaults until a
 * map has been loaded.
 */
package com.base.featureflag;

import android.app.Application;
import android.text.TextUtils;

import com.base.commonlib.device.DeviceUtil;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;

import app.net.HttpUtils;
import app.net.LocalCache;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Request;

public class FeatureFlagsAPI {

    /**
     * Created lazily by getInstance, where the class-level lock stops concurrent first calls from
     * creating two instances.
     */
    public static FeatureFlagsAPI INSTANCE;
    /**
     * Updated in place (clear, then putAll) from the request callbacks. An empty or missing
     * incoming map leaves the previous flags untouched.
     */
    public Map<String, String> featureMap = new HashMap<String, String>();
    public String gameId;
    public FeatureFlagsAPI.OnFinish onFinish;

    private void checkParams(Application application) {
        if (application == null) {
            throw new IllegalArgumentException("param Application is null");
        }
    }

    public static FeatureFlagsAPI getInstance() {
        synchronized (FeatureFlagsAPI.class) {
            if (INSTANCE == null) {
                INSTANCE = new FeatureFlagsAPI();
            }
        }
        return INSTANCE;
    }

    /**
     * Empty responses are not stored, so an earlier cached config survives them.
     */
    private void saveConfig(String featureResponse) {
        if (TextUtils.isEmpty(featureResponse)) {
            return;
        }
        LocalCache.getInstance().put(Constants.FEATURE_FLAG_CONFIG, featureResponse, -1L, null);

    }

    private String getConfig() {
        return LocalCache.getInstance().get(Constants.FEATURE_FLAG_CONFIG, String.class);
    }

    /**
     * Returns defaultVal for an empty key, before any flags are loaded, or when the key is absent
     * or mapped to null.
     */
    public String getFeatureFlagByKey(String switchKey, String defaultVal) {
        if (TextUtils.isEmpty(switchKey)) {
            return defaultVal;
        }
        if (featureMap == null || featureMap.isEmpty()) {
            return defaultVal;
        }
        if (featureMap.get(switchKey) == null) {
            return defaultVal;
        }
        return featureMap.get(switchKey);
    }

    /**
     * Throws IllegalArgumentException for a null application before any request is built. Each
     * call sends a fresh random requestId, and os is always "android".
     */
    public void init(final Application application, String domainUrl, String apiUrl, String deviceId, String brand, String model, String os_version, String userId, String gameId, String channelId, String productId, String version, final OnFinish onFinish) {
        checkParams(application);
        DeviceUtil.getInstance().init(application);
        Map parmas = new HashMap<String, Object>();
        parmas.put("requestId", UUID.randomUUID().toString());
        parmas.put("userId", userId);
        parmas.put("deviceId", deviceId);
        parmas.put("gameId", gameId);
        parmas.put("channelId", channelId);
        parmas.put("sdkVersion", version);
        parmas.put("deviceBrand", brand);
        parmas.put("deviceModel", model);
        parmas.put("os", "android");
        parmas.put("productId", productId);
        parmas.put("osVersion", os_version);
        HttpClientUtils.doGet(domainUrl).setRequestPath(apiUrl).setParams(parmas).execute(new StringCallback() {
            @Override
            public void onSuccess(Request request, String result) {
                super.onSuccess(request, result);

                // An empty body does nothing here, so neither the cache nor featureMap changes.
                if (!TextUtils.isEmpty(result)) {
                    FeatureResponse featureResponse = null;
                    try {
                        featureResponse = new Gson().fromJson(result, FeatureResponse.class);
                    } catch (Exception e) {
                    }
                    // Parse failures are swallowed above and leave featureResponse null, which
                    // selects the cache path.
                    if (featureResponse == null) {
                        // Response could not be parsed, fall back to the cached config
                        String config = getConfig();
                        if (!TextUtils.isEmpty(config)) {
                            featureResponse = new Gson().fromJson(config, FeatureResponse.class);
                            if (featureResponse.getData() == null) return;
                            if (featureResponse.getData().getDataMap() == null) return;
                            Map<String, String> data = featureResponse.getData().getDataMap();
                            if (data != null && !data.isEmpty()) {
                                FeatureFlagsAPI.this.featureMap.clear();
                                FeatureFlagsAPI.this.featureMap.putAll(data);
                            }
                        }
                        return;
                    } else {
                        if (featureResponse.getData() == null) return;
                        if (featureResponse.getData().getDataMap() == null) return;
                        Map<String, String> data = featureResponse.getData().getDataMap();
                        // The raw body is cached once data and its map are present, even when that
                        // map is empty.
                        saveConfig(result);
                        if (data != null && !data.isEmpty()) {
                            FeatureFlagsAPI.this.featureMap.clear();
                            FeatureFlagsAPI.this.featureMap.putAll(data);
                        }
                    }
                }
            }

            @Override
            public void onError(Request request, HttpException error) {
                super.onError(request, error);
                // Errors load the last cached response, if any, so flags from an earlier
                // successful request stay available.
                String config = getConfig();
                if (!TextUtils.isEmpty(config)) {
                    FeatureResponse featureResponse = new Gson().fromJson(config, FeatureResponse.class);
                    if (featureResponse.getData() == null) return;
                    if (featureResponse.getData().getDataMap() == null) return;
                    Map<String, String> data = featureResponse.getData().getDataMap();
                    if (data != null && !data.isEmpty()) {
                        FeatureFlagsAPI.this.featureMap.clear();
                        FeatureFlagsAPI.this.featureMap.putAll(data);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The callback is posted to the main thread so callers can update UI from it, and
                // a null onFinish is allowed.
                HttpUtils.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (onFinish != null) {
                            onFinish.onFinish();
                        }
                    }
                });
            }
        });
    }


    /**
     * Completion hook passed to init and invoked on the main thread once the request ends.
     */
    public interface OnFinish {
        void onFinish();
    }
}
