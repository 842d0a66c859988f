/*
 * Posts a token to the /api/config/jump path on the device-info host and turns the reply's data
 * array into a list of ThirdPartyConfig. The reply is parsed in two stages: Gson first reads the
 * envelope as a BaseRespModel, then reads its data element as a list through a TypeToken. Any
 * other shape reaches the caller as onFailure with an empty message and code -1. The caller's
 * onComplete is not called here, so callers must end their work in onSuccess or onFailure.
 */
package com.dorrelix.model;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.model.BaseRespModel;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Request;

public class ThirdPartyConfigModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * UnsupportedEncodingException is declared because of the URLEncoder.encode call below.
     */
    public void execute(String token, final LoadCallback<List<ThirdPartyConfig>> callback) throws UnsupportedEncodingException {
        if (PatchProxy.proxy(new Object[]{token, callback}, this, changeQuickRedirect, false, 15350, new Class[]{String.class, LoadCallback.class}, void.class).isSupported) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The caller's token is sent under the key "oid".
        params.put("oid", token);
        // URLEncoder turns each slash into %2F, so this value is "%2Fapi%2Fconfig%2Fjump", while
        // the request itself goes to the unencoded path.
        params.put("req_method", URLEncoder.encode("/api/config/jump", "UTF-8"));
        // A new random UUID is made for each call, so repeated calls never share a request id.
        params.put("request_id", UUID.randomUUID().toString());
        // The host list holds just CommonInterface.HOST_DEVICE_INFO.
        CommonInterface.requestPost(params, Arrays.asList(CommonInterface.HOST_DEVICE_INFO),
                "/api/config/jump", new StringCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(Request request, String body) {
                        if (PatchProxy.proxy(new Object[]{request, body}, this, changeQuickRedirect, false, 15351, new Class[]{Request.class, String.class}, void.class).isSupported) {
                            return;
                        }
                        if (CommonTools.checkIsJSONObject(body)) {
                            //parse ResModel
                            BaseRespModel resModel = new Gson().fromJson(body, BaseRespModel.class);
                            if (resModel != null) {
                                JsonElement data = resModel.data;
                                // Only an array counts as a result: a reply such as {"data":{}} or
                                // one with no data falls through to onFailure("", -1).
                                if (data != null && data.isJsonArray()) {
                                    List<ThirdPartyConfig> list = new Gson().fromJson(resModel.data,
                                            new TypeToken<List<ThirdPartyConfig>>() {
                                            }.getType());
                                    callback.onSuccess(list);
                                    // Returning here keeps the shared failure call below from
                                    // following a success.
                                    return;
                                }
                            }
                            callback.onFailure("", -1);
                        } else {
                            callback.onFailure("", -1);
                        }
                    }

                    @Override
                    public void onError(Request request, HttpException httpException) {
                        if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 15352, new Class[]{Request.class, HttpException.class}, void.class).isSupported) {
                            return;
                        }
                        // The base class's error handling runs first, and then the caller receives
                        // the exception's message and code.
                        super.onError(request, httpException);
                        callback.onFailure(httpException.getMessage(), httpException.getErrorCode());
                    }
                });
    }
}
