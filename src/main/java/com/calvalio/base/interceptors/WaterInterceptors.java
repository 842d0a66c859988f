/*
 * When the watermark switch in GSCBaseConfig is on, fetches a keyword by posting a form to the
 * request origin's /api/client/get.key through a separate OkHttpClient. It then asks WaterUtils
 * for a value for that keyword. addMarkParams adds mark_key and mark_value fields to a GET query
 * or a form POST body only when both the keyword and the value are non-empty. With the switch off
 * the keyword is empty and no fields are added.
 */
package com.calvalio.base.interceptors;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.WaterModel;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.WaterUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class WaterInterceptors implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 添加水印标识到参数，存放时间戳和域名
     *
     * @param request  原始请求
     * @param markKey  标识key
     * @param markData 水印数据
     * @return 重建后的请求
     */
    public final synchronized Request addMarkParams(Request request, String markKey, String markData) {
        // Synchronized, like fetchKey and buildFormBody, so these run one at a time on one
        // instance. mark_key receives the current time in milliseconds and mark_value the request
        // host; markKey and markData only decide whether the two fields are added.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request, markKey, markData}, this, changeQuickRedirect, false, 12024, new Class[]{Request.class, String.class, String.class}, Request.class);
        if (proxy.isSupported) {
            return (Request) proxy.result;
        }
        Request.Builder newBuilder = request.newBuilder();
        HttpUrl.Builder rebuilder = request.url().newBuilder();
        if ("GET".equals(request.method())) {
            if (!TextUtils.isEmpty(markKey) && !TextUtils.isEmpty(markData)) {
                rebuilder.addEncodedQueryParameter("mark_key", String.valueOf(System.currentTimeMillis()));
                rebuilder.addEncodedQueryParameter("mark_value", request.url().host());
            }
            // The URL is rebuilt even when no fields were added, which gives an equal URL.
            newBuilder.url(rebuilder.build());
        } else if ("POST".equals(request.method()) && request.body() instanceof FormBody) {
            // Encoded names and values are copied so the new body keeps the original encoding
            // without decoding and re-encoding it.
            FormBody.Builder builder = new FormBody.Builder();
            FormBody formBody = (FormBody) request.body();
            for (int i = 0; i < formBody.size(); i++) {
                builder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
            }
            if (!TextUtils.isEmpty(markKey) && !TextUtils.isEmpty(markData)) {
                builder.addEncoded("mark_key", String.valueOf(System.currentTimeMillis()));
                builder.addEncoded("mark_value", request.url().host());
            }
            newBuilder.post(builder.build());
        }
        // Requests that are neither GET nor form POST come out as a plain copy of the original.
        return newBuilder.build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 12023, new Class[]{Chain.class}, Response.class);
        if (proxy.isSupported) {
            return (Response) proxy.result;
        }
        Request request = chain.request();
        String keyword = GSCBaseConfig.getInstance().isWaterMarkOn() ?
                fetchKey(request.url().scheme() + "://" +
                        request.url().host()) : "";
        // WaterUtils.getValue is called even when the keyword is empty.
        return chain.proceed(addMarkParams(request, keyword, WaterUtils.getValue(keyword)));
    }

    /**
     * 根据baseurl请求远程数据的key，为同步接口
     *
     * @param baseUrl baseUrl
     * @return 水印关键词
     */
    public final synchronized String fetchKey(String baseUrl) {
        // Makes a blocking call on the interceptor's thread. Network errors, non-2xx replies and
        // parse errors give an empty string, while a parsed reply lacking key returns null.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseUrl}, this, changeQuickRedirect, false, 12025, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // 当前为全新的请求体
            RequestBody requestBody = buildFormBody(CommonTools.params2BodyMap(new UpDataModel()));

            // 发起同步请求
            Request newRequest = new Request.Builder().url(baseUrl + "/api/client/get.key").post(requestBody).build();
            // A new OkHttpClient is built per call, so this request does not pass through the
            // interceptors of the client running this one.
            Response newResponse = new OkHttpClient().newCall(newRequest).execute();
            try {
                if (newResponse.isSuccessful() && newResponse.body() != null) {
                    String responseString = readBodyString(newResponse.body());
                    // 解析求key请求回来返回
                    WaterModel waterModel = new Gson().fromJson(responseString, WaterModel.class);
                    return waterModel.key;
                }
            } finally {
                // Closed in finally so the response is released on both return and exception.
                newResponse.close();
            }
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * 构建请求参数，供建立新的请求体使用
     *
     * @param paramsMap 请求参数
     * @return 建立后的请求体
     */
    public final synchronized RequestBody buildFormBody(Map<String, String> paramsMap) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paramsMap}, this, changeQuickRedirect, false, 12026, new Class[]{Map.class}, RequestBody.class);
        if (proxy.isSupported) {
            return (RequestBody) proxy.result;
        }
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        // A null or empty map yields an empty form body.
        if (paramsMap != null && !paramsMap.isEmpty()) {
            for (String key : paramsMap.keySet()) {
                // Values pass through String.valueOf and addEncoded unchanged, so they must
                // already be URL-encoded; a null value becomes the text "null".
                bodyBuilder.addEncoded(key, String.valueOf(paramsMap.get(key)));
            }
        }
        return bodyBuilder.build();
    }

    /**
     * 响应回来的body转成字符串
     *
     * @param responseBody 响应体
     * @return 字符串结果
     * @throws IOException IOException
     */
    public final String readBodyString(ResponseBody responseBody) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{responseBody}, this, changeQuickRedirect, false, 12027, new Class[]{ResponseBody.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        BufferedSource source = responseBody.source();
        // Buffers the whole body and reads a clone, so the bytes remain in the response.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer().clone();
        return buffer.readString(Charset.forName("UTF-8"));
    }
}
