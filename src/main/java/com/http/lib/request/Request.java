/*
 * Holds one HTTP call's hosts, params and headers, and runs it through OkHttp with host fail-over.
 * execute checks the current host, adds common params for string callbacks, and adds an X-Nonce
 * header on paths that need a verified signature. It then builds the request through the
 * subclass's abstract generators and enqueues it with a ResponseCallback. When that callback hands
 * a failure back to switchLine, the host list is rotated, the new head host is probed, and execute
 * runs again, until maxSwitchTimes is used up and the error goes to the caller. checkCodeAndSign
 * verifies signed responses before their bodies are converted.
 */
package com.http.lib.request;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.buvid.DigestUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.Callback;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.HttpMethod;
import com.http.lib.model.SwitchState;

import com.google.gson.Gson;

import app.net.HeaderMapHolder;
import app.net.HostProbe;
import app.net.HttpUtils;
import app.net.NonceEnvelope;
import app.net.OkHttpManager;
import app.net.Signer;
import app.net.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class Request implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Compared against the need-verify-sign path set to decide whether execute adds an X-Nonce
     * header. Like the other transient per-run settings, it is not kept by Java serialization.
     */
    public transient String mPath;
    /**
     * Passed to HostProbe together with the new head host after each switch.
     */
    public transient String mProbePath;
    /**
     * The host in use. After each switch it is the head of mHosts.
     */
    public String mHost;
    /**
     * Candidate hosts in try order. sortUrls moves the head to the tail on each switch, so callers
     * get the rotated order through switchLines.
     */
    public List<String> mHosts;

    /**
     * Values of mixed types. For string callbacks, setCommonParams adds original_domain and
     * domain_switch_count before each run.
     */
    public Map<String, Object> mParams;
    public Map<String, String> mHeaders;
    public String clientTag;
    public transient RequestBody requestBody;
    public transient Object mTag;
    public transient long customTimeout;
    /**
     * Per-host cap factor: a positive maxSwitchTimes is limited to this times the host count, so 3
     * hosts allow at most 9 switches.
     */
    public static final int MAX_SWITCH_TIMES = 3;
    public transient int maxSwitchTimes = 0;//最大换线次数 0不启用
    /**
     * Incremented by switchLine before each probe. getSwitchState and the domain_switch_count
     * param read it.
     */
    public transient int currentTimes = 0;//实际换线次数

    public transient boolean isMultipart = false;
    /**
     * Cleared by the first switch, so later runs of execute do not post onStart again and the
     * caller sees one onStart per call chain.
     */
    public transient boolean canCallStart = true;

    public boolean needSign = true;
    public List<String> unSignParams;
    public transient boolean alreadyEncoded = true;

    public static final long serialVersionUID = -7174118653689916252L;

    /**
     * Shared source of the X-Nonce values for all requests.
     */
    private static final SecureRandom NONCE_RANDOM = new SecureRandom();

    /**
     * Single-host form: mHosts holds only url and maxSwitchTimes stays 0, so a failure is reported
     * at once without switching.
     */
    public Request(final String url) {
        mParams = new HashMap<>();
        mHeaders = new HashMap<>();
        unSignParams = new ArrayList<>();
        mHosts = new ArrayList<>();
        mHosts.add(url);
        mHost = url;
    }


    //默认重试次数，所有线路重试一次
    public Request(List<String> urls) {
        // Passing -1 makes setMaxSwitchTimes allow one pass over every other host; with 3 hosts,
        // maxSwitchTimes becomes 2.
        this(-1, urls);
    }

    public Request(String... urls) {
        this(-1, urls);
    }

    public Request(int maxSwitchTimes, List<String> urls) {
        this();
        // A null or empty list leaves mHosts empty, mHost null and maxSwitchTimes 0.
        if (urls == null || urls.isEmpty()) return;
        // The copy lets sortUrls rotate the list without touching the caller's list.
        mHosts = copyHosts(urls);
        mHost = mHosts.get(0);
        // This must come after mHosts and mHost are set, because setMaxSwitchTimes reads both.
        setMaxSwitchTimes(maxSwitchTimes);
    }

    private List<String> copyHosts(List<String> urls) {
        // When PatchProxy reports the call as supported, its result is returned instead of the
        // body; the same guard opens the other proxied methods in these files.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{urls}, this, changeQuickRedirect, false, 15608, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }
        List<String> hostList = new ArrayList<>(urls);
        return hostList;
    }

    public Request(int maxSwitchTimes, String... urls) {
        this();
        if (urls == null || urls.length < 1) return;
        // Arrays.asList is fixed-size; the ArrayList copy is what lets sortUrls add and remove
        // entries.
        mHosts = copyHosts(Arrays.asList(urls));
        mHost = urls[0];
        setMaxSwitchTimes(maxSwitchTimes);
    }

    /**
     * Starts every collection empty, so the list and array constructors can return early on empty
     * input without leaving null fields.
     */
    private Request() {
        mParams = new HashMap<>();
        mHeaders = new HashMap<>();
        unSignParams = new ArrayList<>();
        mHosts = new ArrayList<>();
    }

    public void setUnSignParams(String... unMd5Params) {
        if (PatchProxy.proxy(new Object[]{unMd5Params}, this, changeQuickRedirect, false, 15615, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty call keeps the previous list.
        if (unMd5Params == null || unMd5Params.length <= 0) {
            return;
        }
        // Replaces the list rather than adding to it; the result is a fixed-size view backed by
        // the given array.
        unSignParams = Arrays.asList(unMd5Params);
    }

    public Request tag(Object tag) {
        this.mTag = tag;
        return this;
    }

    public Request setParams(Map<String, Object> map) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 15628, new Class[]{Map.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        // Keys already present are overwritten by the map's values.
        mParams.putAll(map);
        return this;
    }

    public Request setHeaders(HeaderMapHolder headerMapHolder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{headerMapHolder}, this, changeQuickRedirect, false, 15618, new Class[]{HeaderMapHolder.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        mHeaders.putAll(headerMapHolder.getHeaders());
        return this;
    }

    public Request setHeaders(Map<String, String> map) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 15617, new Class[]{Map.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        mHeaders.putAll(map);
        return this;
    }

    public Request setHeaders(String key, String headers) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, headers}, this, changeQuickRedirect, false, 15616, new Class[]{String.class, String.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        mHeaders.put(key, headers);
        return this;
    }

    public Request removeHeader(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 15619, new Class[]{String.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        mHeaders.remove(key);
        return this;
    }

    public Request removeAllHeaders() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15620, new Class[0], Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        mHeaders.clear();
        return this;
    }

    /**
     * 设置最大换线次数
     *
     * @param maxSwitchTimes 最大换线次数 小于0 仅遍历所有域名
     */
    public Request setMaxSwitchTimes(int maxSwitchTimes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{maxSwitchTimes}, this, changeQuickRedirect, false, 15621, new Class[]{Integer.TYPE}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        // Example with 3 hosts: -1 gives 2, one try on each other host; 5 gives 5; 20 is capped at
        // 9. Zero, or a single host, leaves the old value, so this method cannot lower the count
        // back to 0.
        if (maxSwitchTimes < 0 && !mHost.isEmpty() && mHosts.size() > 1) {
            //如果设置小于0且有多条域名则为所有域名遍历一次
            this.maxSwitchTimes = mHosts.size() - 1;
        } else if (maxSwitchTimes > 0 && !mHost.isEmpty() && mHosts.size() > 1) {
            //获取主备线路最多总次数
            final int totalTimes = MAX_SWITCH_TIMES * mHosts.size();
            //大于0 正常获取最大换线次数
            this.maxSwitchTimes = Math.min(maxSwitchTimes, totalTimes);
        }
        return this;
    }

    public Request setParams(String key, String param) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, param}, this, changeQuickRedirect, false, 15622, new Class[]{String.class, String.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        mParams.put(key, param);
        return this;
    }

    public Request setParams(String key, Integer param) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, param}, this, changeQuickRedirect, false, 15623, new Class[]{String.class, Integer.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        mParams.put(key, param);
        return this;
    }


    public Request setParams(String key, Double param) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, param}, this, changeQuickRedirect, false, 15624, new Class[]{String.class, Double.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        mParams.put(key, param);
        return this;
    }

    public Request setParams(String key, Float param) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, param}, this, changeQuickRedirect, false, 15625, new Class[]{String.class, Float.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        mParams.put(key, param);
        return this;
    }

    public Request setParams(String key, Long param) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, param}, this, changeQuickRedirect, false, 15626, new Class[]{String.class, Long.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        mParams.put(key, param);
        return this;
    }

    public Request setParams(String key, Boolean param) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, param}, this, changeQuickRedirect, false, 15627, new Class[]{String.class, Boolean.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        mParams.put(key, param);
        return this;
    }

    public Request setHttpClientTag(String clientTag) {
        this.clientTag = clientTag;
        return this;
    }

    public Request setTimeout(long timeout) {
        customTimeout = timeout;
        return this;
    }

    public Request setRequestPath(String path) {
        mPath = path;
        return this;
    }

    public Request setProbePath(String path) {
        mProbePath = path;
        return this;
    }

    public Request removeParams(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 15629, new Class[]{String.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        mParams.remove(key);
        return this;
    }

    public Request removeAllParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15630, new Class[0], Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        mParams.clear();
        return this;
    }

    public Request isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return this;
    }

    public void isNeedSign(boolean sign) {
        this.needSign = sign;
    }

    public Request setAlreadyEncoded(boolean alreadyEncoded) {
        this.alreadyEncoded = alreadyEncoded;
        return this;
    }

    /**
     * Failure always gives ALL_FAILED. Success gives NO_SWITCH when currentTimes is 0, and
     * SWITCHED after one or more switches.
     */
    final SwitchState getSwitchState(boolean successState) {
        if (successState && currentTimes < 1) {
            return SwitchState.NO_SWITCH; //成功请求时未发生过切线的标示位
        } else if (successState) {
            return SwitchState.SWITCHED;
        } else {
            return SwitchState.ALL_FAILED; //请求失败时返回全部失败
        }
    }

    public Request setRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    public abstract HttpMethod getMethod();

    /**
     * execute calls generateRequestBody and passes its result straight to generateRequest.
     */
    public abstract RequestBody generateRequestBody();

    public abstract okhttp3.Request generateRequest(RequestBody requestBody);

    //构造请求param
    private void setCommonParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15610, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // original_domain is written only on the first run, so after switches it still names the
        // host the chain started from. domain_switch_count is overwritten on each run with the
        // current count.
        if (!mParams.containsKey("original_domain")) {
            mParams.put("original_domain", mHost);
        }
        mParams.put("domain_switch_count", currentTimes);
    }

    private void sign() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15609, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Adds only the common params; execute calls this for StringCallback requests.
        setCommonParams();
    }

    private void sortUrls() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15612, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            //当前线路挪到末尾
            mHosts.add(mHost);
            mHosts.remove(0);
            mHost = mHosts.get(0);
        } catch (Exception e) {
        }
    }

    //请求失败 自动切换下一线路
    final void switchLine(final okhttp3.Request request, final Callback callback, final HttpException e) {
        if (PatchProxy.proxy(new Object[]{request, callback, e}, this, changeQuickRedirect, false, 15611, new Class[]{okhttp3.Request.class, Callback.class, HttpException.class}, Void.TYPE).isSupported) {
            return;
        }
        // With maxSwitchTimes 0 this check fails at once, and the error goes straight to the
        // caller.
        if (maxSwitchTimes >= 1 && currentTimes < maxSwitchTimes) { //如果启用重试策略且未达到最大换线次数
            currentTimes += 1;
            // Cleared before the probe so that the next run of execute skips onStart.
            this.canCallStart = false;
            sortUrls();
            // The new head host is probed first. If it answers, execute runs again with the same
            // callback. If not, switchLine recurses, using up another switch, so probing stops
            // once currentTimes reaches maxSwitchTimes.
            new HostProbe(mHost, mProbePath).setCallback(new HostProbe.ProbeCallback() {
                @Override
                public void onResult(boolean success) {
                    if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15648, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (success) {
                        Request.this.execute(callback);
                    } else {
                        Request.this.switchLine(request, callback, e);
                    }
                }
            }).start();
            return;
        }
        // No switches left: the error, ALL_FAILED and the rotated host list are reported on the
        // main thread, followed by onFinish.
        HttpUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15647, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                callback.onError(request, e);
                callback.switchLines(mHosts, getSwitchState(false));
                callback.onFinish();
            }
        });
    }

    public void execute(final Callback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 15631, new Class[]{Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // An invalid host is treated as a failed run and enters the switch chain, so a bad first
        // host can still fall through to the next one.
        Exception exception = HttpUtils.validateUrl(mHost);
        if (exception != null) {
            // onStart is posted here because this branch returns before the normal onStart below.
            if (canCallStart) {
                HttpUtils.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15634, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        callback.onStart();
                    }
                });
            }
            this.switchLine(null, callback, new HttpException(exception, "unexpected url:" + mHost));
            return;
        }
        // Only StringCallback requests get original_domain and domain_switch_count.
        if (callback instanceof StringCallback) {
            sign();
        }

        // Sign 强制使用nonce
        if (HttpClientUtils.getInstance().getNeedVerifySignPaths().contains(mPath)) {
            // Masking with Integer.MAX_VALUE clears the sign bit, so the nonce is a non-negative
            // decimal string. Each run replaces the earlier value, and checkCodeAndSign later
            // compares the response nonce with this header.
            setHeaders("X-Nonce", String.valueOf(NONCE_RANDOM.nextInt() & Integer.MAX_VALUE));
        }
        //创建一个请求
        okhttp3.Request apiRequest = generateRequest(generateRequestBody());
        //请求开始
        if (canCallStart) {
            HttpUtils.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15635, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    callback.onStart();
                }
            });
        }
        //创建一个call
        Call call = OkHttpManager.getInstance().getClient(clientTag).newBuilder()
                .connectTimeout(customTimeout > 0 ? customTimeout : 5, TimeUnit.SECONDS)
                .readTimeout(customTimeout > 0 ? customTimeout : 5, TimeUnit.SECONDS)
                .writeTimeout(customTimeout > 0 ? customTimeout : 5, TimeUnit.SECONDS)
                .build()
                .newCall(apiRequest);
        // The call just above uses a client derived from the one tagged clientTag, with all three
        // timeouts at customTimeout seconds, or 5 when that is zero or less. ResponseCallback gets
        // this Request so its failures can re-enter switchLine.
        call.enqueue(new ResponseCallback(this, callback, apiRequest));
    }

    /**
     * Returns true when the response may be converted: a non-success code, or a path outside the
     * verify set, passes unchecked. On a verify path it requires an X-Sign header, a JSON body
     * whose nonce equals the request's X-Nonce, and an X-Sign equal to the signature of the
     * reversed hex MD5 of the body. Before each false return, onCheckSignFail has already posted
     * onError and onFinish, so the caller must simply stop.
     */
    public boolean checkCodeAndSign(Response response, Callback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response, callback}, this, changeQuickRedirect, false, 15632, new Class[]{Response.class, Callback.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (HttpUtils.isSuccessCode(response.code())) {

            // Uses the response's request URL path, while execute checks mPath against the same
            // set; the two must agree for the X-Nonce header to exist.
            String urlPath = response.request().url().url().getPath();
            if (HttpClientUtils.getInstance().getNeedVerifySignPaths().contains(urlPath)) {
                //校验sign
                Headers headers = response.headers();
                String clientSign = headers.get("X-Sign");
                // A missing header, or the literal -1, fails with code 6, using the server's
                // X-Sign-Error-Msg when one is sent.
                if (TextUtils.isEmpty(clientSign) || clientSign.equals("-1")) {
                    String serverMsg = headers.get("X-Sign-Error-Msg");
                    onCheckSignFail(callback, response.request(), new HttpException(null, TextUtils.isEmpty(serverMsg) ? "响应签名不匹配" : serverMsg, 6));
                    return false;
                }
                // Reads a clone of the buffered source, so the body is still there for
                // convertResponse later. The whole body is pulled into the buffer first.
                try {
                    response.body().source().request(Long.MAX_VALUE);
                } catch (java.io.IOException ignored) {
                    // what arrived is checked; a cut-off body fails the signature below
                }
                byte[] body = response.body().source().buffer().clone().readByteArray();
                if (body == null) {
                    onCheckSignFail(callback, response.request(), new HttpException(null, "请求与响应不匹配", 7));
                    return false;
                }
                //解析响应中的nonce
                NonceEnvelope nonceEnvelop = null;
                // A parse or read failure leaves nonceEnvelop null, which then fails the nonce
                // check below with code 7.
                try {
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(body);
                    InputStreamReader isr = new InputStreamReader(byteArrayInputStream);
                    try {
                        nonceEnvelop = new Gson().fromJson(isr, NonceEnvelope.class);
                    } catch (Exception e) {
                    }
                    StreamUtils.closeQuietly(isr);
                    StreamUtils.closeQuietly(byteArrayInputStream);
                } catch (Exception e) {
                }
                //验证nonce是否匹配
                String nonceHeader = response.request().header("X-Nonce");
                // The nonce comes from the sent request's header, so a body carrying another
                // request's nonce fails with code 7.
                if (TextUtils.isEmpty(nonceHeader) || null == nonceEnvelop || !nonceHeader.equals(nonceEnvelop.nonce)) {
                    onCheckSignFail(callback, response.request(), new HttpException(null, "请求与响应不匹配", 7));
                    return false;
                }

                try {
                    //响应数据
                    MessageDigest messageDigest = MessageDigest.getInstance("md5");
                    byte[] digest = messageDigest.digest(body);
                    String mbodyMd5 = DigestUtils.toHexString(digest);
                    StringBuffer sb = new StringBuffer(mbodyMd5);
                    String reverseMd5 = sb.reverse().toString();
                    Signer sign = Signer.forKey(HttpClientUtils.getInstance().getAppKey());
                    String localSign = sign.sign(reverseMd5);
                    if (!TextUtils.isEmpty(clientSign) && clientSign.equals(localSign)) {
                        return true;
                    }
                } catch (Exception e) {
                    // A checked exception, such as an unavailable digest, is printed and falls
                    // through to the code-6 failure below.
                    e.printStackTrace();
                } catch (Throwable t) {
                    //执行失败回调
                    onCheckSignFail(callback, response.request(), new HttpException(null, "响应签名不匹配", 6));
                    // An Error is first reported to the callback and then rethrown on the OkHttp
                    // thread.
                    throw t;
                }
                onCheckSignFail(callback, response.request(), new HttpException(null, "响应签名不匹配", 6));
                return false;
            } else {
                return true;
            }
        }
        // Non-success codes pass; ResponseCallback handles them after conversion.
        return true;
    }

    /**
     * Unlike the switch path, this sends no switchLines report and never tries another host.
     */
    public void onCheckSignFail(final Callback callback, final okhttp3.Request request, final HttpException httpException) {
        if (PatchProxy.proxy(new Object[]{callback, request, httpException}, this, changeQuickRedirect, false, 15633, new Class[]{Callback.class, okhttp3.Request.class, HttpException.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15646, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                callback.onError(request, httpException);
                callback.onFinish();
            }
        });
    }
}
