/*
 * Lets each response pass through unchanged, but first peeks at its body. If the body is a JSON
 * object whose code is "500081" and whose dispatch_path is non-empty, it opens the page registered
 * at a Router path with that value as url. readBodyString reads a copy of the fully buffered body,
 * so the response can still be read later. Any error while reading or parsing is ignored and the
 * original response is returned.
 */
package com.calvalio.base.interceptors;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.model.PreModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 错误码的处理拦截器
 */
public class PreInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 12014, new Class[]{Chain.class}, Response.class);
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

            // Only bodies that look like a JSON object are parsed; text, arrays, or whitespace
            // around the braces skip Gson entirely.
            if (bodyString.startsWith("{") && bodyString.endsWith("}")) {
                Gson json = new Gson();
                // Fields absent from the JSON stay null, which isRedirectRequired treats as no
                // match.
                PreModel preModel = json.fromJson(bodyString, PreModel.class);
                // 预检回来数据，可以进行WebView承接了
                if (isRedirectRequired(preModel)) {
                    // Navigation is started from inside the network call as a side effect; the
                    // response is returned either way.
                    Router.getInstance().build("/gsc_pre_web_library/PreWebActivity")
                            .withString("url", preModel.dispatch_path).navigation();
                }
            }

        } catch (Throwable e) {

        }
        return originResponse;
    }

    public final boolean isRedirectRequired(PreModel preModel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{preModel}, this, changeQuickRedirect, false, 12015, new Class[]{PreModel.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Example: code "500081" with dispatch_path "/x" gives true; the same code with an empty
        // or missing path gives false.
        return
                TextUtils.equals("500081", preModel.code) && !TextUtils.isEmpty(preModel.dispatch_path);
    }


    /**
     * 响应消息体专成String
     */
    public final String readBodyString(ResponseBody responseBody) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{responseBody}, this, changeQuickRedirect, false, 12016, new Class[]{ResponseBody.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        BufferedSource source = responseBody.source();
        // Long.MAX_VALUE asks the source to buffer the whole body; a clone is read so the buffered
        // bytes stay for later readers.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer().clone();
        return buffer.readString(Charset.forName("UTF-8"));
    }
}
