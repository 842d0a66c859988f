/*
 * Requests two server configs and pushes the results into the ShareCDNConfig singleton.
 * getCDNConfig fetches host lists from the old or the v3 config path; when the response code is
 * "0", it applies the response and saves the raw text. getShareConfig fetches share channel
 * settings and saves any response that parses. In both flows, a request failure or a thrown error
 * reapplies the last response saved through SPUtils. All updates happen inside the callbacks
 * passed to execute.
 */
package com.dorrelix.net;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.buvid.SPUtils;
import com.calvalio.base.model.ConfigResModel;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.dorrelix.model.ConfigModel;
import com.dorrelix.model.ShareConfigModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class SharePresenter {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * @param v3 为 true 时为调用新版本接口
     */
    public static void getCDNConfig(final boolean v3) {
        // The boolean goes to the patch proxy as a byte: 1 for true, 0 for false.
        if (PatchProxy.proxy(new Object[]{(byte) (v3 ? 1 : 0)}, null, changeQuickRedirect, true, 15361, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> configMap = new HashMap<>();
        String configUrl = ShareConstant.CONFIG_OLD;

        // v3 requests CONFIG and sends version=3; otherwise CONFIG_OLD is requested with an empty
        // parameter map.
        if (v3) {
            configMap.put("version", "3");
            configUrl = ShareConstant.CONFIG;
        }

        new ConfigModel().execute(configUrl, configMap, new LoadCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 15363, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    ConfigResModel configResModel = new Gson().fromJson(result, ConfigResModel.class);
                    // A code other than "0" leaves the lists as they are, and the response is
                    // neither saved nor replaced by the saved copy.
                    if (TextUtils.equals("0", configResModel.code)) {
                        ShareCDNConfig.shareConfig().setConfig(configResModel);
                        // Saved only after setConfig returns. A response that throws while being
                        // applied is therefore not stored, and the catch below reapplies the
                        // previous copy.
                        SPUtils.put(CommonUtils.getApplication(), ShareConstant.SHARE_CDN_CONFIG, result);
                    }
                } catch (Throwable e) {
                    // Reached on any Throwable, such as malformed JSON. The last saved response is
                    // reapplied when one exists.
                    String configRes = (String) SPUtils.get(CommonUtils.getApplication(), ShareConstant.SHARE_CDN_CONFIG, "");
                    if (!TextUtils.isEmpty(configRes)) {
                        ConfigResModel configResModel = new Gson().fromJson(configRes, ConfigResModel.class);
                        ShareCDNConfig.shareConfig().setConfig(configResModel);
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                if (PatchProxy.proxy(new Object[]{errorMessage, new Integer(errorCode)}, this, changeQuickRedirect, false, 15364, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A failed request reapplies the saved response; without one, the host lists keep
                // whatever they already hold.
                String configRes = (String) SPUtils.get(CommonUtils.getApplication(), ShareConstant.SHARE_CDN_CONFIG, "");
                if (!TextUtils.isEmpty(configRes)) {
                    ConfigResModel configResModel = new Gson().fromJson(configRes, ConfigResModel.class);
                    ShareCDNConfig.shareConfig().setConfig(configResModel);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public static void getShareConfig() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new ShareConfigModel().execute(new LoadCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 15366, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Unlike the CDN flow, no code field is checked here: any response that parses
                    // is applied and saved.
                    ShareResModel shareResModel = new Gson().fromJson(result, ShareResModel.class);
                    ShareCDNConfig.shareConfig().setShareConfig(shareResModel);
                    System.out.println("share config data received");
                    // Saved after setShareConfig. getShareConfig can later rebuild the model from
                    // this key whenever the in-memory one is null.
                    SPUtils.put(CommonUtils.getApplication(), ShareConstant.SHARE_CONFIG, result);
                } catch (Throwable e) {
                    // A parse or apply error falls back to the share config saved earlier, if
                    // there is one.
                    String configRes = (String) SPUtils.get(CommonUtils.getApplication(), ShareConstant.SHARE_CONFIG, "");
                    if (!TextUtils.isEmpty(configRes)) {
                        ShareResModel shareResModel = new Gson().fromJson(configRes, ShareResModel.class);
                        ShareCDNConfig.shareConfig().setShareConfig(shareResModel);
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                if (PatchProxy.proxy(new Object[]{errorMessage, new Integer(errorCode)}, this, changeQuickRedirect, false, 15367, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A failed request restores the saved share config; when there is none, the
                // in-memory model is left unchanged.
                String configRes = (String) SPUtils.get(CommonUtils.getApplication(), ShareConstant.SHARE_CONFIG, "");
                if (!TextUtils.isEmpty(configRes)) {
                    ShareResModel shareResModel = new Gson().fromJson(configRes, ShareResModel.class);
                    ShareCDNConfig.shareConfig().setShareConfig(shareResModel);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
