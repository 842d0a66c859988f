/*
 * Rewrites each outgoing request so it carries a sign value computed over a parameter map. The map
 * holds fixed parameters chosen by URL path, a millisecond timestamp, the host as domain, and
 * every query or form field. intercept passes the request to setParams. For GET it appends the
 * extra parameters and sign to the query; for form-encoded POST it rebuilds the body with all
 * parameters plus sign; other methods and body types leave the request as it was. addSignHeaders
 * then lets CustomRulesManager turn sign and timestamp into extra headers.
 */
package com.calvalio.base.interceptors;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.rules.CustomRulesManager;
import com.calvalio.base.utils.AESUtil;
import com.calvalio.base.utils.CommonParamUtils;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.Rsa;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ParamsSignInterceptors implements Interceptor {

    public static ChangeQuickRedirect changeQuickRedirect;
    /** AES key of the device fingerprint (placeholder). */
    public static String fingerprintKey = "YOUR_AES_KEY";

    /*
     * 即签名值sign：
     * 根据path获取的固定参数 + timestamp + domain
     * 以及请求中的所有参数
     */
    private Request setParams(Request request) throws UnsupportedEncodingException {
        // Request values are put after the fixed ones, so they overwrite fixed values of the same
        // name; the map's iteration order also sets the order of the added query or form fields.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 12012, new Class[]{Request.class}, Request.class);
        if (proxy.isSupported) {
            return (Request) proxy.result;
        }
        Request.Builder newBuilder = request.newBuilder();

        HttpUrl requestUrl = request.url();
        String host = requestUrl.host();
        String path = requestUrl.url().getPath();
        // The returned map is written to below, so generateParamsByPath must hand back a
        // modifiable map.
        Map<String, String> params = CommonParamUtils.generateParamsByPath(path);
        // The same timestamp goes into params, and so into sign, and into the headers, so both
        // carry matching values.
        String timestamp = String.valueOf(System.currentTimeMillis());
        params.put("timestamp", timestamp);
        params.put("domain", host);

        if ("GET".equals(request.method())) {
            HttpUrl.Builder builder = requestUrl.newBuilder();
            // Names already in the URL are remembered so the loop below does not add them a second
            // time; they still take part in the sign.
            Set<String> paramNames = requestUrl.queryParameterNames();
            for (String queryParameterName : paramNames) {
                params.put(queryParameterName, requestUrl.queryParameter(queryParameterName));
            }

            /*
             * 将url中的参数拼接在params后面，通过遍历params来拼接出完整url的query
             */
            for (String key : params.keySet()) {
                if (paramNames.contains(key)) {
                    continue;
                }
                String param = params.get(key);
                // Empty or null values are left out of the query but remain in params, so they are
                // still passed to generateSign.
                if (TextUtils.isEmpty(param)) {
                    continue;
                }
                // The value is URL-encoded here and added as already encoded, so it is not encoded
                // twice.
                builder.addEncodedQueryParameter(key, URLEncoder.encode(param, "UTF-8"));
            }

            String sign = CommonParamUtils.generateSign(params);
            // Sign is computed before it is added, so it never covers itself; addQueryParameter
            // does the encoding of this one value.
            builder.addQueryParameter("sign", sign);
            addSignHeaders(newBuilder, timestamp, sign);
            newBuilder.url(builder.build());
        } else if ("POST".equals(request.method()) && request.body() instanceof FormBody) {
            FormBody.Builder builder = new FormBody.Builder();

            FormBody formBody = (FormBody) request.body();
            try {
                // The fingerprint is added only for paths in the configured scope; any exception
                // here is swallowed so signing goes on without it.
                if (GSCBaseConfig.getInstance().isDeviceFingerprintInScope(path)) {
                    // 补充设备指纹信息
                    params.put("fingerprint", AESUtil.encryptS5(CommonTools.getFingerprint(), fingerprintKey));
                }
            } catch (Exception e) {
                // 捕获异常，避免签名计算失败
            }
            /*
             * 把所有body中的参数存入到params中（形式: params["key"] = value）
             */
            for (int i = 0; i < formBody.size(); i++) {
                // Body fields overwrite any same-named fixed or fingerprint value, and all of them
                // feed into sign.
                params.put(formBody.name(i), formBody.value(i));
            }

            /*
             * 通过遍历params来拼接出完整builder的body
             */
            for (String key : params.keySet()) {
                String param = params.get(key);
                // Entries with an empty key or value are skipped in the body but still count
                // toward sign.
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(param)) {
                    continue;
                }
                builder.addEncoded(key, URLEncoder.encode(param, "UTF-8"));
            }

            String sign = CommonParamUtils.generateSign(params);
            // Unlike the GET branch, the URL-encoded sign is what goes both into the body and to
            // the headers.
            String encodedSign = URLEncoder.encode(sign, "UTF-8");
            builder.addEncoded("sign", encodedSign);
            // 添加预签名参数到头
            addSignHeaders(newBuilder, timestamp, encodedSign);
            // 补充特殊签名参数
            if (TextUtils.equals(path, "/api/external/login/otp/v3")) {
                builder.addEncoded("feign_sign", URLEncoder.encode(CommonTools.params2Str(Rsa.encrypt(sign, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCb0lFxD1OJX+sDvG1nn+QGi95wIRP71Y0r2js47NgTmYnMKKtwVbRdcpvc/MYeOQP1OUCUcQCBJaKWpTtsuIeFPgXYlIq7looKqxL5xzB2quEAinRVRTWaPpD5v0Re4n4b6SZmEr4BjVg2QhVrVE8gHWkFQlRZwf5f6TrrkdP+BQIDAQAB")), "UTF-8"));
            }
            // post() replaces the original body with the rebuilt one.
            newBuilder.post(builder.build());
        }

        return newBuilder.build();
    }

    /**
     * 对业务定制的签名逻辑增加请求头
     *
     * @param newBuilder newBuilder
     * @param timestamp  timestamp
     * @param sign       sign
     */
    public final void addSignHeaders(Request.Builder newBuilder, String timestamp, String sign) {
        // Any key/value pairs from buildSignedParams become headers; a null or empty map, null
        // keys, or any exception leave the builder without extra headers.
        if (PatchProxy.proxy(new Object[]{newBuilder, timestamp, sign}, this, changeQuickRedirect, false, 12013, new Class[]{Request.Builder.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // 通过业务提供的方式构建要增加到头部的相关参数
            Map<String, String> signedParams = CustomRulesManager.buildSignedParams(sign, timestamp);
            if (signedParams != null && !signedParams.isEmpty()) {
                for (String key : signedParams.keySet()) {
                    if (key != null) {
                        // addHeader appends rather than replaces, so an existing header of the
                        // same name is kept alongside.
                        newBuilder.addHeader(key, signedParams.get(key));
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 12011, new Class[]{Chain.class}, Response.class);
        // setParams may throw UnsupportedEncodingException, an IOException, which goes up to the
        // caller of intercept.
        return proxy.isSupported ? (Response) proxy.result : chain.proceed(setParams(chain.request()));
    }

}
