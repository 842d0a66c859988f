/*
 * OkHttp interceptor that watches responses for a JSON code from a fixed list. On a match it opens
 * a captcha screen through the Router and blocks the calling thread on a CountDownLatch until the
 * "cb_captcha" callback delivers a result, then resends the request with captcha fields added.
 * handleCaptcha loops through proceeding, reading the body as text and testing it with
 * isCaptchaResponse; it either returns the response or waits and retries with the rebuilt request.
 * The callback work runs on RealTimeThreadPool: it stores the rebuilt request in lastRequest or
 * cancels the call, and releases the latch either way.
 */
package com.calvalio.base.interceptors;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.base.model.CodeModel;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.RealTimeThreadPool;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.CountDownLatch;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

/**
 * <p>CaptchaInterceptor</p>
 * <p>图形验证码</p>
 */

public class CaptchaInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Last response seen and last rebuilt request; lastRequest is read after the latch opens to
     * choose what to send next.
     */
    public Response lastResponse = null;
    public Request lastRequest = null;

    /**
     * Latch of the captcha wait most recently started; handleCaptcha itself waits on its local
     * copy.
     */
    public CountDownLatch latch;

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 11996,
                new Class[]{Interceptor.Chain.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        Response response = handleCaptcha(chain);
        lastResponse = response;
        return response;
    }

    /**
     * 处理验证码
     *
     * @param chain chain
     * @throws IOException
     */
    public final Response handleCaptcha(final Chain chain) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 11997,
                new Class[]{Interceptor.Chain.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        // One interceptor serves every call of the client at once: each call keeps its own
        // request and response; only the captcha callback hands the next request over.
        Request request = chain.request();
        // Repeats until a response has no body or its body is not a captcha response, so a retried
        // request that gets another listed code opens the captcha screen again.
        while (true) {
            Response response = chain.proceed(request);
            lastResponse = response;
            ResponseBody body = response.body();
            if (body == null) {
                return response;
            }
            // readBody reads a copy of the buffered body, so the response returned below can still
            // be read by the caller.
            String responseStr = readBody(body);
            if (!TextUtils.isEmpty(responseStr) && isCaptchaResponse(responseStr)) {
                final CountDownLatch captchaLatch = new CountDownLatch(1);
                latch = captchaLatch;
                // The screen receives the full URL of the request that hit the captcha together
                // with the code parsed from the body.
                final String url = request.url().url().toString();
                Router.getInstance()
                        .build("/gsc_captcha_library/CaptchaActivity")
                        .withString("captcha_code", parseCode(responseStr))
                        .withString("captcha_url", url)
                        .navigation();

                // Registered after navigation; the key "cb_captcha" is also the Bundle key under
                // which the CaptchaH5Model arrives.
                CallbackManager.getInstance().registerCallback("cb_captcha", new CallbackManager.DataCallback() {
                    @Override
                    public void callback(final Bundle bundle) {
                        RealTimeThreadPool.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // A null model means the screen returned no result; the call
                                    // is cancelled and the latch released so the waiting thread
                                    // goes on.
                                    CaptchaH5Model result = bundle.getParcelable("cb_captcha");
                                    if (result == null) {
                                        //用户取消了回调
                                        chain.call().cancel();
                                        captchaLatch.countDown();
                                        return;
                                    }
                                    //重构请求结构
                                    Request newRequest = buildRequest(chain, result);
                                    lastRequest = newRequest;
                                } catch (Throwable th) {
                                    chain.call().cancel();
                                    captchaLatch.countDown();
                                    return;
                                }
                                captchaLatch.countDown();
                                return;
                            }
                        });
                    }
                });
                try {
                    // The latch is created before the screen and the callback are set up, and the
                    // callback counts down this call's own latch.
                    captchaLatch.await();
                } catch (Throwable e) {
                    // If the wait is interrupted the call is cancelled, and the loop continues
                    // with whatever request is chosen below.
                    chain.call().cancel();
                }
                // Falls back to the same request when no rebuilt one is stored.
                request = lastRequest == null ? request : lastRequest;
            } else {
                return response;
            }
        }
    }

    /**
     * 判断返回页面是否是验证码页面
     */
    public final boolean isCaptchaResponse(String response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11998,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // Only a body that starts with '{' and ends with '}' is parsed; parse failures and
            // non-JSON bodies count as no captcha.
            if (response.startsWith("{") && response.endsWith("}")) {
                CodeModel codeModel = new Gson().fromJson(response, CodeModel.class);
                String code = codeModel.code;
                // True only when the code field equals one of the five listed values as text, e.g.
                // "200006".
                return TextUtils.equals(String.valueOf(200006), code) || TextUtils.equals(String.valueOf(200005), code)
                        || TextUtils.equals(String.valueOf(200007), code) || TextUtils.equals(String.valueOf(200000), code)
                        || TextUtils.equals(String.valueOf(200001), code);
            } else {
                return false;
            }
        } catch (Throwable e) {
            return false;
        }
    }


    /**
     * 根据验证结果，重构请求
     */
    public final Request buildRequest(Chain chain, CaptchaH5Model captchaModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain, captchaModel}, this, changeQuickRedirect, false,
                12000, new Class[]{Interceptor.Chain.class, CaptchaH5Model.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        Request originalRequest = chain.request();
        Request.Builder requestBuilder = originalRequest.newBuilder();

        HttpUrl.Builder urlBuilder = originalRequest.url().newBuilder();
        // GET requests get nine captcha fields as query parameters; POST requests get them
        // appended after a copy of the original form fields. Any other method, and a POST whose
        // body is not a FormBody, comes back as an unchanged copy of the original request.
        if ("GET".equals(originalRequest.method())) {

            urlBuilder.addEncodedQueryParameter("captcha_type", CommonTools.params2Str(captchaModel.captcha_type));
            urlBuilder.addEncodedQueryParameter("ctoken", CommonTools.params2Str(captchaModel.ctoken));
            urlBuilder.addEncodedQueryParameter("challenge", CommonTools.params2Str(captchaModel.challenge));
            urlBuilder.addEncodedQueryParameter("validate", CommonTools.params2Str(captchaModel.validate));
            urlBuilder.addEncodedQueryParameter("seccode", CommonTools.params2Str(captchaModel.seccode));
            // img_code carries the captcha field when captcha_type is "2" and the code field
            // otherwise.
            urlBuilder.addEncodedQueryParameter("img_code",
                    CommonTools.params2Str(TextUtils.equals(captchaModel.captcha_type, "2") ? CommonTools.params2Str(captchaModel.captcha) : captchaModel.code));
            urlBuilder.addEncodedQueryParameter("gt_user_id", CommonTools.params2Str(captchaModel.userid));
            urlBuilder.addEncodedQueryParameter("captcha_code", CommonTools.params2Str(captchaModel.captcha));
            urlBuilder.addEncodedQueryParameter("image_token", CommonTools.params2Str(captchaModel.token));
            // addEncodedQueryParameter inserts each value as already-encoded text.
            requestBuilder.url(urlBuilder.build());
        } else if ("POST".equals(originalRequest.method())) {
            if (originalRequest.body() instanceof FormBody) {
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                FormBody formBody = (FormBody) originalRequest.body();
                //把原来的参数添加到新的构造器
                for (int i = 0; i < formBody.size(); i++) {
                    bodyBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                }
                bodyBuilder.addEncoded("captcha_type", CommonTools.params2Str(captchaModel.captcha_type));
                bodyBuilder.addEncoded("ctoken", CommonTools.params2Str(captchaModel.ctoken));
                bodyBuilder.addEncoded("challenge", CommonTools.params2Str(captchaModel.challenge));
                bodyBuilder.addEncoded("validate", CommonTools.params2Str(captchaModel.validate));
                bodyBuilder.addEncoded("seccode", CommonTools.params2Str(captchaModel.seccode));
                bodyBuilder.addEncoded("img_code",
                        CommonTools.params2Str(TextUtils.equals(captchaModel.captcha_type, "2") ? CommonTools.params2Str(captchaModel.captcha) : captchaModel.code));
                bodyBuilder.addEncoded("gt_user_id", CommonTools.params2Str(captchaModel.userid));
                bodyBuilder.addEncoded("captcha_code", CommonTools.params2Str(captchaModel.captcha));
                bodyBuilder.addEncoded("image_token", CommonTools.params2Str(captchaModel.token));

                requestBuilder.post(bodyBuilder.build());
            }

        }

        return requestBuilder.build();
    }

    public final String readBody(ResponseBody responseBody) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{responseBody}, this, changeQuickRedirect, false, 12001,
                new Class[]{ResponseBody.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        BufferedSource source = responseBody.source();
        // request(Long.MAX_VALUE) buffers the whole body; reading from a clone of the buffer
        // leaves the source's bytes unconsumed for later readers.
        source.request(Long.MAX_VALUE);
        return source.buffer().clone().readString(Charset.forName("UTF-8"));
    }


    public final String parseCode(String response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11999,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            CodeModel codeModel = new Gson().fromJson(response, CodeModel.class);
            // Returns the JSON code field as text, or "" when parsing throws or yields no model.
            return codeModel.code;
        } catch (Throwable e) {
        }
        return "";
    }

}
