/*
 * Adds a fixed set of query parameters to each GET request that passes through an OkHttp chain,
 * then forwards the request. Device, game, channel and SDK values come from UpDataModel, and the
 * user id comes from the routed user-info service. While CommonTools reports that the agreement
 * still needs showing, the user id, brand and model are sent as empty strings. Any exception while
 * the URL is being built is swallowed, and the original, unmodified request proceeds.
 */
package com.calvalio.pub.deploy;

import android.os.Build;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.model.HttpMethod;

import java.io.IOException;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequestParamInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Response intercept(Chain chain) throws IOException {
        // When PatchProxy reports the call as supported, its result is returned and none of the
        // code below runs.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 14074, new Class[]{Chain.class}, Response.class);
        if (proxy.isSupported) {
            return (Response) proxy.result;
        }
        Request request = chain.request();
        HttpUrl url = request.url();
        try {
            // The service is looked up on every call, but it is only used in the branch that reads
            // the last login info.
            UserInfoService userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
            // Only GET is rewritten, so requests with any other method keep their URL untouched.
            if (TextUtils.equals(HttpMethod.GET.getMethod(), request.method())) {
                HttpUrl.Builder newBuilder = url.newBuilder();
                // One random UUID per request serves as requestId and also as the fallback
                // deviceId.
                String uuid = UUID.randomUUID().toString();
                newBuilder.addQueryParameter("requestId", uuid);
                String curBuvid = UpDataModel.curBuvid();
                if (TextUtils.isEmpty(curBuvid)) {
                    // For example, when there is no current device id, requestId and deviceId
                    // carry the same UUID string.
                    curBuvid = uuid;
                }
                newBuilder.addQueryParameter("deviceId", curBuvid);
                newBuilder.addQueryParameter("gameId", UpDataModel.getGame_id());
                newBuilder.addQueryParameter("channelId", UpDataModel.getChannel_id());
                newBuilder.addQueryParameter("sdkVersion", UpDataModel.getSdk_ver());
                if (CommonTools.isAgreementNeedToShow()) {
                    newBuilder.addQueryParameter("userId", "");
                    newBuilder.addQueryParameter("deviceBrand", "");
                    newBuilder.addQueryParameter("deviceModel", "");
                } else {
                    // queryLastLoginInfo is called twice, once for the null check and once for the
                    // uid; a null result gives an empty userId.
                    newBuilder.addQueryParameter("userId", userInfoService.queryLastLoginInfo() == null ? "" : userInfoService.queryLastLoginInfo().uid);
                    newBuilder.addQueryParameter("deviceBrand", UpDataModel.brand());
                    newBuilder.addQueryParameter("deviceModel", UpDataModel.model());
                }
                newBuilder.addQueryParameter("productId", "1");
                newBuilder.addQueryParameter("os", "android");
                newBuilder.addQueryParameter("osVersion", String.valueOf(Build.VERSION.SDK_INT));
                // The request is replaced only after every parameter has been added, so an
                // exception partway through leaves the original request in place.
                request = request.newBuilder().url(newBuilder.build()).build();
            }
        } catch (Exception unused) {
        }
        // This call sits outside the try, so IOExceptions from the rest of the chain still reach
        // the caller.
        return chain.proceed(request);
    }
}
