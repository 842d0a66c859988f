/*
 * Loads the attri configuration into shared static state and answers path lookups against it.
 * getConfig records gameId and sdkVersion and applies any config cached by DeviceUtil. If all four
 * request values are non-empty, it then sends a GET; a body that parses is cached again and
 * installed in mAttriConfig, with its blockedField handed to AttriBlackHelper. The completion
 * listener is called directly when a value is missing, otherwise from the callback's onFinish.
 * getCodeListByPath reads mAttriConfig, so it sees the cached config until a response replaces it.
 */
package com.base.commonlib.config;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.AttriBlackHelper;
import com.base.commonlib.device.DeviceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Request;

/**
 * attri配置辅助类
 */
public class AttriConfigHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set on each getConfig call before any other step.
     */
    public static String mGameId;
    public static String mSdkVersion;
    /**
     * Replaced by useCacheConfig and by each parsed response; null until one of them sets it.
     */
    public static AttriConfig mAttriConfig;

    /**
     * 获取config
     *
     * @param url         请求url
     * @param productId   productId
     * @param gameId      gameId
     * @param sdkVersion  sdk版本
     * @param onCompletionListener 完成回调
     */
    public static void getConfig(String url, String productId, String gameId, String sdkVersion,
                                 final OnCompletionListener onCompletionListener) {
        if (PatchProxy.proxy(new Object[]{url, productId, gameId, sdkVersion, onCompletionListener}, null,
                changeQuickRedirect, true, 1351,
                new Class[]{String.class, String.class, String.class, String.class, OnCompletionListener.class},
                Void.TYPE).isSupported) {
            return;
        }
        mGameId = gameId;
        mSdkVersion = sdkVersion;
        // The cached config is applied first, so lookups work from stored data even when the
        // request below is skipped or fails.
        useCacheConfig();
        // Any empty value skips the request; the listener is still called so a caller waiting on
        // it can go on.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(productId) || TextUtils.isEmpty(gameId) || TextUtils.isEmpty(sdkVersion)) {
            if (null != onCompletionListener) {
                onCompletionListener.onComplete();
            }
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("gameId", gameId);
        params.put("sdkVersion", sdkVersion);
        params.put("os", "android");
        // A new random UUID on each call gives every request its own id.
        params.put("requestId", UUID.randomUUID().toString());

        HttpClientUtils.doGet(url)
                .setRequestPath("/sdk-hot-deploy/businessPath/client/config")
                .setParams(params).execute(new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Request request, HttpException httpException) {
                if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 1355,
                        new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Errors only reach the base callback; mAttriConfig keeps whatever the cache gave
                // it.
                super.onError(request, httpException);
            }

            @Override
            public void onSuccess(Request request, Object response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 1357,
                        new Class[]{Request.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Casts the raw response and routes it to the String overload below; a non-String
                // response throws ClassCastException.
                onSuccess(request, (String) response);
            }

            public void onSuccess(Request request, String response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 1354,
                        new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                AttriConfigResponse attriConfigResponse;
                try {
                    // Malformed JSON is swallowed and handled like no response, so it is neither
                    // cached nor applied.
                    attriConfigResponse = new Gson().fromJson(response, AttriConfigResponse.class);
                } catch (Exception ignored) {
                    attriConfigResponse = null;
                }
                if (null != attriConfigResponse) {
                    // Any parsed body is cached, even one without data; then mAttriConfig becomes
                    // null, while AttriBlackHelper keeps its earlier list.
                    DeviceUtil.getInstance().saveConfigInfo(response);
                    mAttriConfig = attriConfigResponse.data;
                    if (mAttriConfig != null && mAttriConfig.blockedField != null) {
                        AttriBlackHelper.setBlackList(mAttriConfig.blockedField);
                    }
                }
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1356, new Class[0],
                        Void.TYPE).isSupported) {
                    return;
                }
                // The listener gets no result; callers read mAttriConfig or call getCodeListByPath
                // afterwards.
                if (null != onCompletionListener) {
                    onCompletionListener.onComplete();
                }
            }
        });
    }

    /**
     * 使用缓存config
     */
    public static void useCacheConfig() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1352, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Reads the raw JSON saved by the success callback in getConfig.
        String configString = DeviceUtil.getInstance().getConfigInfo();
        if (TextUtils.isEmpty(configString)) {
            return;
        }
        // This parse is not in a try block, so a Gson exception on a malformed cached string
        // propagates to the caller, getConfig included.
        AttriConfigResponse attriConfigResponse = new Gson().fromJson(configString, AttriConfigResponse.class);
        if (attriConfigResponse != null) {
            mAttriConfig = attriConfigResponse.data;
            if (mAttriConfig != null && mAttriConfig.blockedField != null) {
                AttriBlackHelper.setBlackList(mAttriConfig.blockedField);
            }
        }
    }

    /**
     * 通过path获取code列表
     */
    public static List<Integer> getCodeListByPath(String path) {
        // Example: dataList [{pathName "a", paramsKey "k"}] with paramsMap {k: [1, 2]} gives [1,
        // 2] for "a". Null for an empty path, missing config parts, no matching entry, or a key
        // absent from paramsMap.
        PatchProxyResult dispatch = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 1353,
                new Class[]{String.class}, List.class);
        if (dispatch.isSupported) {
            return (List) dispatch.result;
        }
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (mAttriConfig != null && mAttriConfig.paramsMap != null && mAttriConfig.dataList != null) {
            for (AttriConfig.DataListBean dataListBean : mAttriConfig.dataList) {
                if (path.equals(dataListBean.pathName)) {
                    // The first matching entry wins; later entries with the same pathName are
                    // never reached.
                    return mAttriConfig.paramsMap.get(dataListBean.paramsKey);
                }
            }
            return null;
        }
        return null;
    }

    /**
     * 完成回调
     */
    public interface OnCompletionListener {
        /**
         * 完成回调
         */
        void onComplete();
    }
}
