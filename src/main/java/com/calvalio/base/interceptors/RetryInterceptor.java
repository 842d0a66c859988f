/*
 * Checks each response body for a JSON object whose code is "-500" and whose backup_server is
 * non-empty. In that case it sends the request again with the scheme and host taken from
 * backup_server. Otherwise, or when anything throws, the original response is returned.
 * readBodyString reads a copy of the buffered body, so the original response remains readable by
 * later readers.
 */
package com.calvalio.base.interceptors;

import android.net.Uri;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.CodeModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 项目域名变化的处理
 */
public class RetryInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 12019, new Class[]{Chain.class}, Response.class);
        if (proxy.isSupported) {
            return (Response) proxy.result;
        }
        Request request = chain.request();
        Response originResponse = chain.proceed(request);

        try {

            ResponseBody body = originResponse.body();
            if (body == null) {
                return originResponse;
            }
            String bodyString = readBodyString(body);

            // Bodies that do not start with { and end with } skip parsing entirely.
            if (bodyString.startsWith("{") && bodyString.endsWith("}")) {
                Gson json = new Gson();
                // Fields absent from the JSON stay null, and shouldRetry then returns false.
                CodeModel preModel = json.fromJson(bodyString, CodeModel.class);
                // 返回备用服务器时，改用备用地址重试
                if (shouldRetry(preModel)) {

                    // The retried response is returned in place of the first; if this second
                    // proceed throws, the catch below lets the first response come back instead.
                    return chain.proceed(applyUrlOverride(preModel.backup_server, request));
                }
            }

        } catch (Throwable e) {

        }
        return originResponse;
    }

    public final synchronized Request applyUrlOverride(String baseUrl, Request request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseUrl, request}, this, changeQuickRedirect, false, 12020, new Class[]{String.class, Request.class}, Request.class);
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

    public final boolean shouldRetry(CodeModel preModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{preModel}, this, changeQuickRedirect, false, 12021, new Class[]{CodeModel.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return
                TextUtils.equals("-500", preModel.code) && !TextUtils.isEmpty(preModel.backup_server);
    }


    /**
     * 响应消息体专成String
     */
    public final String readBodyString(ResponseBody responseBody) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{responseBody}, this, changeQuickRedirect, false, 12022, new Class[]{ResponseBody.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        BufferedSource source = responseBody.source();
        // Buffers the whole body and reads a clone, so the original bytes stay in the response.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer().clone();
        return buffer.readString(Charset.forName("UTF-8"));
    }
}
