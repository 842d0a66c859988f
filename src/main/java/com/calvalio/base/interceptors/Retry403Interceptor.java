/*
 * Acts on a response with HTTP 403 whose URL contains none of six listed config or channel-verify
 * paths. In that case it calls doGetConfig on a service from Router, closes the 403 response and
 * sends the request once more. applyUrlOverride rebuilds the URL with a scheme and host parsed out
 * of the given string, keeping everything else. Any error in this path is ignored and the original
 * response is returned.
 */
package com.calvalio.base.interceptors;

import android.net.Uri;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.service.IConfigService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 自动重试http403的接口拦截器
 */
public class Retry403Interceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 12017, new Class[]{Chain.class}, Response.class);
        if (proxy.isSupported) {
            return (Response) proxy.result;
        }
        Request request = chain.request();
        Response originResponse = chain.proceed(request);
        try {
            // Matching is by substring of the full URL, query included, so a 403 from any of these
            // paths is returned without a config refresh or retry.
            if (originResponse.code() == 403 && !request.url().toString().contains("/api/external/config/v3")
                    && !request.url().toString().contains("/app/time/conf") &&
                    !request.url().toString().contains("/api/config") &&
                    !request.url().toString().contains("/api/client/verify_channel") &&
                    !request.url().toString().contains("/app/verify.channel") &&
                    !request.url().toString().contains("/api/verify_channel")) {
                // 接口403时，刷新配置后重新请求
                IConfigService configService = (IConfigService) Router.getInstance()
                        .build("/jallevan_library/ConfigInterface").navigation();
                // doGetConfig is called before the retry is built, and the retry follows directly
                // after it returns.
                configService.doGetConfig();
                // 这里采用直接覆写scheme/host的方式去请求重试一次
                Request retryRequest = applyUrlOverride(request.url().host(), request);
                // The first response is closed before proceeding again so its resources are
                // released; from here the retried response, not the 403, reaches the caller.
                originResponse.close();
                // A second 403 is returned as is, since this interceptor proceeds only once more
                // per call.
                return chain.proceed(retryRequest);
            }
        } catch (Throwable e) {
        }
        return originResponse;
    }

    public final Request applyUrlOverride(String baseUrl, Request request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseUrl, request}, this, changeQuickRedirect, false, 12018, new Class[]{String.class, Request.class}, Request.class);
        if (proxy.isSupported) {
            return (Request) proxy.result;
        }
        // 构建新的url
        if (!TextUtils.isEmpty(baseUrl)) {
            Uri parseUri = Uri.parse(baseUrl);
            // 确保新的url可用时才重写
            if (parseUri != null && !TextUtils.isEmpty(parseUri.getScheme()) && !TextUtils.isEmpty(parseUri.getHost())) {
                request = request.newBuilder().url(request.url().newBuilder()
                        .scheme(parseUri.getScheme())
                        .host(parseUri.getHost())
                        .build()).build();
            }
        }
        return request;
    }
}
