/*
 * Holds the host and path strings for the SDK's HTTP calls and wraps HttpClientUtils in static GET
 * and POST helpers. Each helper builds one request the same way: base URL or URL list, request
 * path, a fixed User-Agent, then params, timeout, switch count or probe path where the overload
 * takes them, and finally execute with the caller's callback. The methods return void, so results
 * reach the caller only through that callback. The typed requestPost and requestGet overloads
 * first ask PatchProxy whether to skip their body. The @Deprecated requestBase variants make no
 * such check. Short overloads forward -1 for timeout and switch count to the fuller ones.
 */
package com.calvalio.base.interfaces;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.http.lib.HttpClientUtils;

import java.util.List;
import java.util.Map;

public class CommonInterface {
    /**
     * Passed into every PatchProxy.proxy call in this class. The methods are static, so the call's
     * target argument is null.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Hosts are full origins with no trailing slash, and every path constant below begins with
     * "/".
     */
    public static final String CDN_HOST = "https://static.gamesdk.example";
    public static final String HOST_COMMON_BUSINESS = "https://api.gamesdk.example";
    /**
     * Unlike the other hosts, this one uses plain http and ends in a path segment rather than a
     * bare origin.
     */
    public static final String HOST_FLOAT_BALL = "http://line1-game-box-api.gamesdk.example/game";
    public static final String FLOATING_INIT = "/api/config/init";
    public static final String FLOATBALL_COOKIES = "/float/user/token_exchange";
    public static final String FREE_CONFIG = "/api/config";

    /**
     * Some endpoints exist in more than one version, such as CAPTCHA and CAPTCHA_V3, or CAN_PAY
     * and CAN_PAY_V2. Each version is a separate constant, so the caller chooses a version by
     * choosing the constant.
     */
    public static final String CAPTCHA = "/api/client/start_captcha";
    public static final String CAPTCHA_V3 = "/api/external/start_captcha/v3";
    public static final String LOGIN = "/api/external/login/v3";
    public static final String LOGIN_OPT = "/api/external/login/otp/v3";
    public static final String BIND_TEL = "/api/external/bind/tel/v3";
    public static final String PWD_MODIFY = "/api/external/pwd/modify/v3";
    public static final String OTP_SEND = "/api/external/otp/send/v3";
    public static final String CHECK_SMS = "/api/external/reset/msg/check/v3";
    public static final String RESET_PWD = "/api/external/reset/pwd/v3";
    public static final String CONFIG = "/api/external/config/v3";
    public static final String THIRD_CONFIG = "/api/external/third.config/v3";
    public static final String CAN_PAY = "/api/client/can_pay";
    public static final String CAN_PAY_V2 = "/api/client/v2/can_pay";
    public static final String NOTIFY_ZONE = "/api/client/notify.zone";
    public static final String ACCT_INFO = "/api/external/user/acct/info/v3";
    public static final String CONFIRM_AUTH = "/api/client/confirm_auth";
    public static final String TOURIST_BIND = "/api/external/tourist/bind/tel.pwd/v3";
    public static final String TOURIST_LOGIN = "/api/external/tourist.login/v3";

    public static final String THIRD_LOGIN = "/api/external/third/login/v3";
    public static final String MOBILE_BIND = "/api/external/third/login/mobile/bind/v3";
    public static final String REAL_NAME = "/api/external/real.name/v3";

    public static final String ADD_PAY_ORDER = "/api/client/add.pay.order";
    public static final String QUERY_PAY_ORDER = "/api/client/query_pay_order";

    public static final String NOTICE = "/api/client/notice.list";
    public static final String SHARE_THIRD_PARTY = "/api/config/jump";
    public static final String PAY_PAL_VERIFY = "/api/client/paypal_verify";
    public static final String PURCHASE_RESUME = "/api/client/v2/purchase/resume";

    public static final String CREATE_ROLE = "/api/client/createrole";
    public static final String SHARE = "/api/client/share";

    public static final String SEAL_BIND = "/api/client/seal.bind";

    public static final String ACTIVATE = "/api/client/activate";

    public static final String ISSUE_CIPHER = "/api/external/issue/cipher/v3";

    public static final String TOKEN_EXCHANGE = "/api/external/token.exchange/v3";

    public static final String ANNOUNCEMENT_PATH = "/game-marketing/notice/game/list";
    public static final String ANNOUNCEMENT_LOGIN_PATH = "/game-marketing/ac/notice/game/list";

    public static final String TOKEN_RENEWAL = "/api/external/token.renewal/v3";
    public static final String USER_TOKEN_OAUTH_LOGIN = "/api/external/user.token.oauth.login/v3";

    public static final String BILI_FRIENDS_AUTH = "/game/sr/authority/grant";
    public static final String BILI_FRIENDS_AUTH_QUERY = "/game/sr/authority/query";
    public static final String BILI_FRIENDS_AUTH_CANCEL = "/game/sr/authority/revoke";

    public static final String COUNTRY_LIST = "/api/client/country.list";

    public static final String AGREEMENT_CONFIG = "/api/agreement/config";

    /**
     * These three are .json file paths rather than api routes. The caller chooses which host they
     * are requested from.
     */
    public static final String DATA_SDK_HOT_CONFIG = "/gamesdk/dataSdkHotConfig.json";
    public static final String SDK_HOT_CONFIG = "/gamesdk/sdkHotConfig.json";
    public static final String SDK_HOT_CONFIG_V2 = "/gamesdk/sdkHotConfig_v2.json";
    public static final String ROUTE_CONFIG = "/sdk-hot-deploy/routerPackage/client/config";
    public static final String PATH_DEVICE_INFO_CONFIG = "/sdk-hot-deploy/businessPath/client/config";
    public static final String PATH_DEVICE_INFO_UPDATE = "/api/device/update";
    public static final String TIME_CONF = "/app/time/conf";
    public static final String TIME_HEARTBEAT = "/app/v2/time/heartbeat";

    /**
     * A tag string, not a request path. Nothing in this class reads it.
     */
    public static final String TAG_HOT_DEPLOY_HTTP_CLIENT = "HotDeployClient";

    /**
     * This is the only path field that is not final, so it can be reassigned at runtime and every
     * later read sees the new value.
     */
    public static String FORCE_UPDATE = "/api/package/force_update";


    /**
     * Two candidate hosts in one array. The List overloads below take several base URLs, so the
     * array must be turned into a List before it can be passed to them.
     */
    public static final String[] HOST_DEVICE_INFO = {
            "https://line1-sdk-app-api.gamesdk.example",
            "https://line3-sdk-app-api.gamesdk.example"
    };

    public static final String GET_FREE_URL = "/api/free_flow/unicom/product/get_free_url";

    /**
     * 通用请求的接口,慎用!
     * @param params
     * @param baseUrls
     * @param path
     * @param callback
     */
    @Deprecated
    public static void requestBaseGet(Map<String, Object> params,List<String> baseUrls, String path, com.http.lib.callback.Callback callback){

        // This is the only GET helper that sends params. It sets no timeout or switch count, so
        // the builder's own defaults apply. It is not routed through PatchProxy.
        HttpClientUtils.doGet(baseUrls)
                .setRequestPath(path)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 ObraTix")
                .setParams(params)
                .execute(callback);
    }

    @Deprecated
    public static void requestBase(Map<String, Object> params,String baseUrl, String path, com.http.lib.callback.Callback callback){
        // Single-host POST with a raw Callback. It has no PatchProxy check and no timeout or
        // switch count.
        HttpClientUtils.doPost(baseUrl)
                .setRequestPath(path)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 ObraTix")
                .setParams(params)
                .execute(callback);
    }

    /**
     * Shorthand for the full single-host POST. It forwards timeout -1 and maxSwitchTimes -1; in
     * Java integer division -1 / 1000 is 0, so the builder receives setTimeout(0) and
     * setMaxSwitchTimes(-1).
     */
    public static <T> void requestPost(Map<String, Object> params,String baseUrl, String path, com.http.lib.callback.Callback<T> callback){
        // If the proxy reports the call as supported, the method returns without building a
        // request; otherwise the body runs. Each method passes its own integer and its exact
        // parameter types.
        if (PatchProxy.proxy(new Object[]{params, baseUrl, path, callback}, null, changeQuickRedirect, true, 12032,
                new Class[]{Map.class, String.class, String.class, com.http.lib.callback.Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        requestPost(params, baseUrl, path, -1, -1, callback);
    }

    /**
     * The timeout is divided by 1000 before setTimeout, and the division truncates. For example,
     * 15000 becomes 15, 1500 becomes 1, and 999 becomes 0.
     */
    public static <T> void requestPost(Map<String, Object> params,String baseUrl, String path,  long timeout,
                                       int maxSwitchTimes, com.http.lib.callback.Callback<T> callback) {
        // The primitive arguments are boxed into Long and Integer so they fit in the Object[] that
        // the proxy takes.
        if (PatchProxy.proxy(new Object[]{params, baseUrl, path, new Long(timeout), new Integer(maxSwitchTimes), callback},
                null, changeQuickRedirect, true, 12033,
                new Class[]{Map.class, String.class, String.class, long.class, int.class,
                        com.http.lib.callback.Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The builder steps are: set the path, swap the header, set the timeout, set the switch
        // count, set the params, then execute with the callback.
        HttpClientUtils.doPost(baseUrl)
                .setRequestPath(path)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 ObraTix")
                .setTimeout(timeout / 1000)
                .setMaxSwitchTimes(maxSwitchTimes)
                .setParams(params)
                .execute(callback);
    }

    /**
     * List-of-hosts shorthand. Like the single-host form, it forwards -1 for both timeout and
     * switch count.
     */
    public static <T> void requestPost(Map<String, Object> params, List<String> baseUrl, String path,
                                       com.http.lib.callback.Callback<T> callback) {
        if (PatchProxy.proxy(new Object[]{params, baseUrl, path, callback}, null, changeQuickRedirect, true, 12034,
                new Class[]{Map.class, List.class, String.class, com.http.lib.callback.Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        requestPost(params, baseUrl, path, -1, -1, callback);
    }

    /**
     * Same steps as the single-host version, except that doPost receives the whole list of base
     * URLs.
     */
    public static <T> void requestPost(Map<String, Object> params, List<String> baseUrl, String path,  long timeout,
                                       int maxSwitchTimes, com.http.lib.callback.Callback<T> callback) {
        if (PatchProxy.proxy(new Object[]{params, baseUrl, path, new Long(timeout), new Integer(maxSwitchTimes), callback},
                null, changeQuickRedirect, true, 12035,
                new Class[]{Map.class, List.class, String.class, long.class, int.class,
                        com.http.lib.callback.Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpClientUtils.doPost(baseUrl)
                .setRequestPath(path)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 ObraTix")
                .setTimeout(timeout / 1000)
                .setMaxSwitchTimes(maxSwitchTimes)
                .setParams(params)
                .execute(callback);
    }

    @Deprecated
    public static void requestBase(Map<String, Object> params,List<String> baseUrl, String path, com.http.lib.callback.Callback callback){
        // List-of-hosts POST with no timeout, no switch count and no PatchProxy check.
        HttpClientUtils.doPost(baseUrl)
                .setRequestPath(path)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 ObraTix")
                .setParams(params)
                .execute(callback);
    }

    @Deprecated
    public static void requestBase(Map<String, Object> params, String baseUrl, String path, String probePath, com.http.lib.callback.Callback callback) {
        // Passes probePath straight to setProbePath. Here it is set before setParams; the list
        // variant sets it after. Both are set before execute.
        HttpClientUtils.doPost(baseUrl)
                .setRequestPath(path)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 ObraTix")
                .setProbePath(probePath)
                .setParams(params)
                .execute(callback);
    }

    @Deprecated
    public static void requestBase(Map<String, Object> params, List<String> baseUrl, String path, String probePath, com.http.lib.callback.Callback callback) {
        HttpClientUtils.doPost(baseUrl)
                .setRequestPath(path)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 ObraTix")
                .setParams(params)
                .setProbePath(probePath)
                .execute(callback);
    }

    @Deprecated
    public static void requestBase(Map<String, Object> params,List<String> baseUrl, String path, long timeout,
                                   int maxSwitchTimes, com.http.lib.callback.Callback callback){
        // Takes the same millisecond division as requestPost (for example, 3000 becomes 3) but has
        // no PatchProxy check.
        HttpClientUtils.doPost(baseUrl)
                .setRequestPath(path)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 ObraTix")
                .setParams(params)
                .setTimeout(timeout / 1000)
                .setMaxSwitchTimes(maxSwitchTimes)
                .execute(callback);
    }

    @Deprecated
    public static void requestBase(Map<String, Object> params,List<String> baseUrl, String path, long timeout,
                                   int maxSwitchTimes, String probePath, com.http.lib.callback.Callback callback){
        // Combines the timeout, the switch count and the probe path in one builder chain.
        HttpClientUtils.doPost(baseUrl)
                .setRequestPath(path)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 ObraTix")
                .setParams(params)
                .setTimeout(timeout / 1000)
                .setProbePath(probePath)
                .setMaxSwitchTimes(maxSwitchTimes)
                .execute(callback);
    }

    /**
     * Single-host GET shorthand that forwards -1, -1. No params are set, so anything the endpoint
     * needs must already be in the path.
     */
    public static <T> void requestGet(String baseUrl, String path, com.http.lib.callback.Callback<T> callback){
        if (PatchProxy.proxy(new Object[]{baseUrl, path, callback}, null, changeQuickRedirect, true, 12028,
                new Class[]{String.class, String.class, com.http.lib.callback.Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        requestGet(baseUrl, path, -1, -1, callback);
    }
    /**
     * Full single-host GET. The timeout is truncated the same way as in POST, so -1 or any value
     * under 1000 becomes 0.
     */
    public static <T> void requestGet(String baseUrl, String path, long timeout, int maxSwitchTimes,
                                      com.http.lib.callback.Callback<T> callback){
        if (PatchProxy.proxy(new Object[]{baseUrl, path, new Long(timeout), new Integer(maxSwitchTimes), callback},
                null, changeQuickRedirect, true, 12029,
                new Class[]{String.class, String.class, long.class, int.class, com.http.lib.callback.Callback.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Unlike the POST helpers, this chain never calls setParams.
        HttpClientUtils.doGet(baseUrl)
                .setRequestPath(path)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 ObraTix")
                .setTimeout(timeout / 1000)
                .setMaxSwitchTimes(maxSwitchTimes)
                .execute(callback);
    }

    /**
     * List-of-hosts GET shorthand that forwards -1 for both timeout and switch count.
     */
    public static <T> void requestGet(List<String> baseUrl, String path, com.http.lib.callback.Callback<T> callback){
        if (PatchProxy.proxy(new Object[]{baseUrl, path, callback}, null, changeQuickRedirect, true, 12030,
                new Class[]{List.class, String.class, com.http.lib.callback.Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        requestGet(baseUrl, path, -1, -1, callback);
    }
    /**
     * Full list-of-hosts GET with the same PatchProxy guard and boxing as the other typed
     * overloads.
     */
    public static <T> void requestGet(List<String> baseUrl, String path, long timeout, int maxSwitchTimes,
                                      com.http.lib.callback.Callback<T> callback){
        if (PatchProxy.proxy(new Object[]{baseUrl, path, new Long(timeout), new Integer(maxSwitchTimes), callback},
                null, changeQuickRedirect, true, 12031,
                new Class[]{List.class, String.class, long.class, int.class, com.http.lib.callback.Callback.class},
                Void.TYPE).isSupported) {
            return;
        }
        // doGet receives every base URL in the list, and the builder carries no params.
        HttpClientUtils.doGet(baseUrl)
                .setRequestPath(path)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 ObraTix")
                .setTimeout(timeout / 1000)
                .setMaxSwitchTimes(maxSwitchTimes)
                .execute(callback);
    }

}
