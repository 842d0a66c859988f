/*
 * Loads the app's remote configuration and its privacy-agreement configuration, applying each to
 * GSCBaseConfig and caching it in AppleConfigStore under "config_s" and "config_agreement". Both
 * methods first apply any cached copy, so settings exist before the network replies, and then
 * request fresh data. A good reply replaces the cache, and a failed one leaves the cached copy in
 * force. getConfig signals its InCallback from onComplete with an empty string, whatever the reply
 * was, while getAgreementConfig passes the parsed model or a failure to its LoadCallback.
 */
package com.jallevan.net;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.db.AppleConfigStore;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.interfaces.InCallback;
import com.calvalio.base.model.BaseRespModel;
import com.calvalio.base.model.ConfigAgreementResModel;
import com.calvalio.base.model.ConfigResModel;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.jallevan.model.ConfigModel;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Request;

/**
 * 加载配置信息及协议配置
 */
public class ConfigPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取配置信息
     *
     * @param inCallback
     */
    public static void getConfig(final InCallback inCallback) {
        // This is a static method, so PatchProxy gets null as the target and true in the static
        // flag position.
        if (PatchProxy.proxy(new Object[]{inCallback}, null, changeQuickRedirect, true, 15321, new Class[]{InCallback.class}, void.class).isSupported) {
            return;
        }
        // The cached config is applied before the request. Any Throwable is swallowed so that an
        // unreadable cache does not stop the fetch below.
        try {
            String json = AppleConfigStore.getInstance().getValue("config_s");
            if (!TextUtils.isEmpty(json)) {
                ConfigResModel s = new Gson().fromJson(json, ConfigResModel.class);
                GSCBaseConfig.getInstance().applyConfig(s);
            }
        } catch (Throwable e) {
        }

        final Map<String, Object> params = new HashMap<String, Object>();
        // The version parameter "3" goes with the v3 path, which is also the value of
        // ConfigConstant.CONFIG.
        params.put("version", "3");
        new ConfigModel().execute("/api/external/config/v3", params, new LoadCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 15323, new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                try {
                    ConfigResModel resModel = new Gson().fromJson(s, ConfigResModel.class);
                    // Only code "0" is applied and cached. For a reply with code "1", nothing
                    // changes, and the copy applied from the cache at startup stays in effect.
                    if (TextUtils.equals("0", resModel.code)) {
                        GSCBaseConfig.getInstance().applyConfig(resModel);
                        // The full response text is stored, which is why the cache is read back as
                        // a whole ConfigResModel.
                        AppleConfigStore.getInstance().putValue("config_s", s);
                    }
                } catch (Throwable e) {
                    //如果解析错误了，就使用上一次存储的数据
                    String resModelLast = AppleConfigStore.getInstance().getValue("config_s");
                    // If the fresh reply could not be parsed or applied, the last stored copy is
                    // applied again.
                    if (!TextUtils.isEmpty(resModelLast)) {
                        ConfigResModel configResModel = new Gson().fromJson(resModelLast, ConfigResModel.class);
                        GSCBaseConfig.getInstance().applyConfig(configResModel);
                    }
                }
            }

            @Override
            public void onFailure(String s, int code) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(code)}, this, changeQuickRedirect, false, 15324, new Class[]{String.class, int.class}, void.class).isSupported) {
                    return;
                }
                // 加载出错使用本地
                String json = AppleConfigStore.getInstance().getValue("config_s");
                // A failed request falls back to the cached configuration, if there is one.
                if (!TextUtils.isEmpty(json)) {
                    ConfigResModel s2 = new Gson().fromJson(json, ConfigResModel.class);
                    GSCBaseConfig.getInstance().applyConfig(s2);
                }
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15325, new Class[0], void.class).isSupported) {
                    return;
                }
                // The InCallback is optional; when it is given, it only learns that loading
                // finished, not whether it worked.
                if (inCallback != null) {
                    inCallback.onSuccess("");
                }
            }
        });
    }


    /**
     * 隐私政策配置(Agreement)
     *
     * @param callback
     */

    public static void getAgreementConfig(final LoadCallback<ConfigAgreementResModel> callback) throws UnsupportedEncodingException {
        // This method follows the same PatchProxy static check as getConfig, using its own index.
        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 15322, new Class[]{LoadCallback.class}, void.class).isSupported) {
            return;
        }
        // Applies the previously saved agreement data before the network request; a parse error is
        // printed and skipped.
        try {
            String json = AppleConfigStore.getInstance().getValue("config_agreement");
            if (!TextUtils.isEmpty(json)) {
                ConfigAgreementResModel s = new Gson().fromJson(json, ConfigAgreementResModel.class);
                GSCBaseConfig.getInstance().applyAgreement(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("api_version", "1.0");
        params.put("req_method", URLEncoder.encode("/api/agreement/config", "UTF-8"));
        params.put("request_id", UUID.randomUUID().toString());
        // The timestamp is the server time GSCBaseConfig reports, sent as a decimal string.
        params.put("timestamp", String.valueOf(GSCBaseConfig.getInstance().getServerTime()));
        // Unlike getConfig, this request goes to GSCBaseConfig's appApiHttpsHostList and has no
        // line-switch handling.
        CommonInterface.requestPost(params, GSCBaseConfig.getInstance().appApiHttpsHostList,
                "/api/agreement/config", new StringCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(Request request, String body) {
                        if (PatchProxy.proxy(new Object[]{request, body}, this, changeQuickRedirect, false, 15327, new Class[]{Request.class, String.class}, void.class).isSupported) {
                            return;
                        }
                        try {
                            if (CommonTools.checkIsJSONObject(body)) {
                                BaseRespModel baseModel = new Gson().fromJson(body, BaseRespModel.class);
                                // Here data may be a JSON object; it is parsed directly as
                                // ConfigAgreementResModel, while a null envelope or null data is
                                // reported as a failure.
                                if (baseModel != null && baseModel.data != null) {
                                    ConfigAgreementResModel resModel = new Gson().fromJson(baseModel.data, ConfigAgreementResModel.class);
                                    GSCBaseConfig.getInstance().applyAgreement(resModel);
                                    //  save config
                                    AppleConfigStore.getInstance().putValue("config_agreement", baseModel.data.toString());
                                    // The caller is told only after the agreement is applied and
                                    // saved.
                                    callback.onSuccess(resModel);
                                } else {
                                    callback.onFailure("BaseRespModel is null", -1);
                                }

                            } else {

                                // A body that is not a JSON object is reported with code -1.
                                callback.onFailure("response is invalid", -1);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse or apply error is passed on with its message and code -1, so
                            // the caller always gets a result for a successful HTTP reply.
                            callback.onFailure(e.getMessage(), -1);
                        }

                    }

                    @Override
                    public void onError(Request request, HttpException httpException) {
                        if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 15328, new Class[]{Request.class, HttpException.class}, void.class).isSupported) {
                            return;
                        }
                        // A transport error passes the exception's own message and code to the
                        // caller.
                        callback.onFailure(httpException.getMessage(), httpException.getErrorCode());
                    }
                });
    }

}
