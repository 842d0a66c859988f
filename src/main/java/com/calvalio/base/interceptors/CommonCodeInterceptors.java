/*
 * OkHttp interceptor that passes each request on unchanged and then parses the JSON response as a
 * UserInfoModel. When the request path is one of six login endpoints and
 * CommonTools.needShowPurchaseTip accepts the model's paid-download fields, it opens the paid
 * screen, clears all stored users and cancels the call. Once proceed has returned, any failure
 * while reading or checking is swallowed and the response is returned. Each method first defers to
 * PatchProxy.proxy when its result is supported.
 */
package com.calvalio.base.interceptors;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

/**
 * 共有状态码拦截
 * <p>
 * 1.付费下载
 */


public class CommonCodeInterceptors implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CommonCodeInterceptors(Context context) {
        context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 12005,
                new Class[]{Interceptor.Chain.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        Response response = chain.proceed(chain.request());
        try {
            ResponseBody body = response.body();
            if (body == null) {
                return response;
            }
            // The body is read from a cloned buffer, so the caller can still consume the response.
            String responseText = readBody(body);
            checkPaidDownload(responseText, chain);
        } catch (Throwable e) {

        }
        return response;
    }

    public final String readBody(ResponseBody responseBody) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{responseBody}, this, changeQuickRedirect, false, 12007,
                new Class[]{ResponseBody.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE);
        return source.buffer().clone().readString(Charset.forName("UTF-8"));
    }

    /**
     * 付费下载拦截检测
     */
    public final void checkPaidDownload(String response, Chain chain) {
        if (PatchProxy.proxy(new Object[]{response, chain}, this, changeQuickRedirect, false, 12006,
                new Class[]{String.class, Interceptor.Chain.class}, void.class).isSupported) {
            return;
        }
        if (response.startsWith("{") && response.endsWith("}")) {
            UserInfoModel userDetail = new Gson().fromJson(response, UserInfoModel.class);
            if (userDetail == null) {
                return;
            }
            CommonTools.parseH5PaidDownloadSameSign(userDetail);
            // isLoginRequest is evaluated first, so needShowPurchaseTip is only reached for login
            // paths.
            if (isLoginRequest(chain) && CommonTools.needShowPurchaseTip(userDetail.h5_paid_download, userDetail.h5_paid_download_sameSign)) {
                Router.getInstance().build("/gsc_paid_library/PaidActivity").navigation();
                //本次接口返回h5_paid_download也需要清空
                UserDbManager.getInstance().clearAllUsers();
                // The response is still returned to the caller after this cancel.
                chain.call().cancel();
            }
        }
    }

    /**
     * 判断该请求是否是登录请求
     *
     * @param chain chain
     * @return boolean
     */
    public final boolean isLoginRequest(Chain chain) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 12008,
                new Class[]{Interceptor.Chain.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // Compares only the URL path, so host and query string do not matter; e.g.
            // "/api/external/login/v3?x=1" matches.
            String url = chain.request().url().url().getPath();
            return TextUtils.equals(url, "/api/external/login/v3")
                    || TextUtils.equals(url, "/api/external/token.exchange/v3")
                    || TextUtils.equals(url, "/api/external/tourist.login/v3")
                    || TextUtils.equals(url, "/api/external/user.token.oauth.login/v3")
                    || TextUtils.equals(url, "/api/external/third/login/v3")
                    || TextUtils.equals(url, "/api/external/third/login/mobile/bind/v3");
        } catch (Throwable throwable) {
            return false;
        }
    }
}
