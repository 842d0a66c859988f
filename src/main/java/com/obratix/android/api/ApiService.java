/*
 * Wraps each SDK server call in a blocking method that builds a form map, hands it to call, and
 * turns the reply into a model, an auth object, a single value or nothing. call picks the host
 * list for a module and postTo adds the common signed fields. postTo then tries those hosts in
 * order, and call moves the host that answered to the front in SdkConfig. The image methods use
 * get and decode instead of the JSON path. One lazily built static OkHttp client serves all of
 * these requests, including InfocApi's reports, which go through postTo.
 */
package com.obratix.android.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.obratix.android.ErrorMessages;
import com.obratix.android.model.CaptchModel;
import com.obratix.android.model.CaptchResultModel;
import com.obratix.android.model.GameAccountInfo;
import com.obratix.android.model.GameConfig;
import com.obratix.android.model.LoginCache;
import com.obratix.android.model.Notice;
import com.obratix.android.model.TouristUserParceable;
import com.obratix.android.model.UserParcelable;
import com.obratix.android.utils.InputValidator;
import com.obratix.android.utils.LogUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Blocking calls to the SDK back end; callers run them off the main thread (TaskRequester, the
 * AsyncTasks of the screens). Each request is a signed form POST to the host list of its module in
 * SdkConfig, tried host by host; the reply is {code, message, ...} and any code but 0 is thrown as
 * ObraTixExceptionCode with the whole reply in newConfig. A host that answers moves to the front.
 */
public class ApiService {
    /**
     * A module name selects a host list in hosts. MODULE_CONFIG also turns off host reordering in
     * call.
     */
    public static final String MODULE_LOGIN = "login";
    public static final String MODULE_PAY = "pay";
    public static final String MODULE_REG = "reg_tour";
    public static final String MODULE_APP_API = "sdk_app_api";
    public static final String MODULE_CONFIG = "config";

    /**
     * Each request URL is the host string with one of these paths appended directly.
     */
    public static final String START_CAPTCHA = "/api/client/v1/start_captcha";
    public static final String CAPTCHA_IMG = "/api/client/v1/captcha.img";
    public static final String SMS_SEND = "/api/client/v1/sms.send";
    public static final String SMS_CHECK = "/api/client/v1/sms.check";
    public static final String LOGIN = "/api/client/v1/login";
    public static final String LOGIN_TOKEN = "/api/client/v1/login.token";
    public static final String TOKEN_RENEWAL = "/api/client/v1/token.renewal";
    public static final String USER_INFO = "/api/client/v1/user.info";
    public static final String LOGOUT = "/api/client/v1/logout";
    public static final String LOGIN_APPLE = "/api/client/v1/login.apple";
    public static final String TOURIST_LOGIN = "/api/client/v1/tourist.login";
    public static final String TOURIST_BIND = "/api/client/v1/tourist.bind";
    public static final String REGISTER = "/api/client/v1/reg";
    public static final String REAL_NAME = "/api/client/v1/real_name";
    public static final String CONFIG = "/api/client/v1/config";
    public static final String CAN_PAY = "/api/client/v1/can_pay";
    public static final String ADD_PAY_ORDER = "/api/client/v1/add.pay.order";
    public static final String QUERY_PAY_ORDER = "/api/client/v1/query_pay_order";
    public static final String PAYPAL_VERIFY = "/api/client/v1/paypal_verify";
    public static final String NOTICE = "/api/client/v1/notice";

    /**
     * The shared client, read only through client(), which creates it.
     */
    public static OkHttpClient httpClient;

    /**
     * Synchronized so that concurrent first calls build a single client. The pay timeouts from
     * SdkConfig apply to every request. With retryOnConnectionFailure off, a failed connection
     * surfaces as an IOException, and postTo's loop moves on to the next host.
     */
    public static synchronized OkHttpClient client() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(SdkConfig.payConnectTimeoutMs, TimeUnit.MILLISECONDS)
                    .readTimeout(SdkConfig.payReadTimeoutMs, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(false)
                    .build();
        }
        return httpClient;
    }

    // ---------------------------------------------------------------- captcha

    public CaptchResultModel startCaptcha(int type) throws ObraTixExceptionCode {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("type", String.valueOf(type));
        // Every field is read with optString, so a missing field becomes an empty string in the
        // model.
        JSONObject data = call(MODULE_LOGIN, START_CAPTCHA, params);
        CaptchResultModel model = new CaptchResultModel();
        model.type = data.optString("type");
        model.captchaType = data.optString("captcha_type");
        model.captcha = data.optString("captcha");
        model.ctoken = data.optString("ctoken");
        model.challenge = data.optString("challenge");
        model.geetestParam = data.optString("gt");
        model.userId = data.optString("gt_user_id");
        model.userParam = data.optString("user_param");
        model.url = data.optString("url");
        model.token = data.optString("token");
        model.captchaKey = data.optString("captcha_key");
        return model;
    }

    /**
     * Image of the captcha under token; an empty token asks the server for a new one.
     */
    public Bitmap fetchCaptcha(Context context, String token) throws ObraTixExceptionCode {
        // Walks the hosts like postTo does, but with GET. A transport IOException is logged and
        // the next host is tried. An HTTP error or an undecodable image is kept as the error to
        // throw if no host succeeds. If no host gives an image, the last kept error is thrown, and
        // when only transport failures happened that is the network error.
        List<String> hosts = hosts(MODULE_LOGIN);
        // A null token is sent empty, and ts gives each request a distinct URL.
        String query = "?token=" + (token == null ? "" : token) + "&ts=" + System.currentTimeMillis();
        ObraTixExceptionCode last = network();
        for (String host : hosts) {
            try {
                return decode(get(host + CAPTCHA_IMG + query));
            } catch (IOException e) {
                LogUtils.printExceptionStackTrace(e);
            } catch (ObraTixExceptionCode e) {
                last = e;
            }
        }
        throw last;
    }

    // ---------------------------------------------------------------- sms, login, register

    /**
     * Sends an SMS code; the reply's captcha_key goes with the code to the next call. -105 asks for
     * an image or web captcha first.
     */
    public String sendSmsCode(String phone, String imgCode, String areaCode, CaptchModel captcha)
            throws ObraTixExceptionCode {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("tel", phone);
        params.put("country_id", areaCode);
        params.put("img_code", imgCode);
        putCaptcha(params, captcha);
        // Returns "" when the reply has no captcha_key.
        return call(MODULE_REG, SMS_SEND, params).optString("captcha_key");
    }

    public String checkSmsCode(String phone, String areaCode, String smsCode) throws ObraTixExceptionCode {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("tel", phone);
        params.put("country_id", areaCode);
        params.put("sms_code", smsCode);
        // Also returns the reply's captcha_key, or "" when it is absent.
        return call(MODULE_REG, SMS_CHECK, params).optString("captcha_key");
    }

    /**
     * Account and password login, or phone and SMS code login when the password is empty.
     */
    public ObraTixAuth login(String account, String password, String phone, String smsCode, CaptchModel captcha)
            throws ObraTixExceptionCode {
        // All four fields are always sent; a null one goes out as an empty string, because postTo
        // replaces null values.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("user_id", account);
        params.put("pwd", password);
        params.put("tel", phone);
        params.put("sms_code", smsCode);
        putCaptcha(params, captcha);
        // ObraTixAuth is built from the whole reply object.
        return new ObraTixAuth(call(MODULE_LOGIN, LOGIN, params));
    }

    public ObraTixAuth loginByToken(String uid, String accessKey, CaptchModel captcha) throws ObraTixExceptionCode {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("access_key", accessKey);
        putCaptcha(params, captcha);
        return new ObraTixAuth(call(MODULE_LOGIN, LOGIN_TOKEN, params));
    }

    public ObraTixAuth renewToken(String accessKey) throws ObraTixExceptionCode {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("access_key", accessKey);
        return new ObraTixAuth(call(MODULE_LOGIN, TOKEN_RENEWAL, params));
    }

    public ObraTixAuth getUserInfo(String accessKey) throws ObraTixExceptionCode {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("access_key", accessKey);
        return new ObraTixAuth(call(MODULE_LOGIN, USER_INFO, params));
    }

    public void logout(String accessKey) throws ObraTixExceptionCode {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("access_key", accessKey);
        // Only the server's code matters: a non-zero code is thrown, and success returns nothing.
        call(MODULE_LOGIN, LOGOUT, params);
    }

    /**
     * Login with the code of Apple's sign-in page; createAccount lets the server make an account
     * for a new Apple id, asTourist binds it to the current tourist.
     */
    public ObraTixAuth appleLogin(String code, boolean createAccount, boolean asTourist, CaptchModel captcha)
            throws ObraTixExceptionCode {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("apple_code", code);
        // Booleans travel as "1" or "0".
        params.put("create", createAccount ? "1" : "0");
        params.put("tourist", asTourist ? "1" : "0");
        putCaptcha(params, captcha);
        return new ObraTixAuth(call(MODULE_LOGIN, LOGIN_APPLE, params));
    }

    public ObraTixAuth touristLogin(String deviceId, CaptchModel captcha) throws ObraTixExceptionCode {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("udid", deviceId);
        putCaptcha(params, captcha);
        return new ObraTixAuth(call(MODULE_REG, TOURIST_LOGIN, params));
    }

    public ObraTixAuth bindTourist(String phone, String areaCode, String smsCode, String touristToken,
                                   String password, String captchaKey) throws ObraTixExceptionCode {
        // Unlike the calls that take a CaptchModel, this one receives the captcha key as a plain
        // argument and sends it as captcha_key.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("tel", phone);
        params.put("country_id", areaCode);
        params.put("sms_code", smsCode);
        params.put("access_key", touristToken);
        params.put("pwd", password);
        params.put("captcha_key", captchaKey);
        return new ObraTixAuth(call(MODULE_REG, TOURIST_BIND, params));
    }

    /**
     * Registers a user name (mode "0") or a phone number with its SMS code (any other mode).
     */
    public ObraTixAuth register(String account, String password, String areaCode, String smsCode, String captchaKey,
                                String nickname, String realName, String idNo, String mode)
            throws ObraTixExceptionCode {
        Map<String, String> params = new LinkedHashMap<>();
        // Every field is sent whatever the mode; fields the mode does not use travel as empty
        // strings when null.
        params.put("mode", mode);
        params.put("user_id", account);
        params.put("pwd", password);
        params.put("country_id", areaCode);
        params.put("sms_code", smsCode);
        params.put("captcha_key", captchaKey);
        params.put("nickname", nickname);
        params.put("realname", realName);
        params.put("id_card", idNo);
        return new ObraTixAuth(call(MODULE_REG, REGISTER, params));
    }

    /**
     * Code 500034/35/37/38 replies carry the anti-indulgence text in limit_alert_message.
     */
    public void verifyRealName(String uid, String name, String idNo, CaptchModel captcha) throws ObraTixExceptionCode {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("realname", name);
        params.put("id_card", idNo);
        putCaptcha(params, captcha);
        // Returns normally only on code 0. Every refusal, including the anti-indulgence codes,
        // arrives as ObraTixExceptionCode carrying the full reply.
        call(MODULE_LOGIN, REAL_NAME, params);
    }

    /**
     * Fetches the SDK config and applies it to SdkConfig (saved when context is given).
     */
    public JSONObject fetchConfig(Context context) throws ObraTixExceptionCode {
        // The config request has no fields of its own and is tried against all the HTTP hosts of
        // SdkConfig.
        JSONObject data = call(MODULE_CONFIG, CONFIG, new LinkedHashMap<String, String>());
        // Runs only after a code 0 reply, so a failed fetch never reaches applyConfig.
        SdkConfig.getInstance().applyConfig(data, context);
        return data;
    }

    // ---------------------------------------------------------------- pay

    /**
     * 0 when the logged-in user may pay this amount; refusals (minor limits, missing goods) are
     * thrown.
     */
    public int checkPayCondition(Context context, int money, String productId) throws ObraTixExceptionCode {
        Map<String, String> params = new LinkedHashMap<>();
        putUser(context, params);
        params.put("money", String.valueOf(money));
        params.put("product_id", productId);
        // call throws on any non-zero code, and optInt gives 0 for a missing code. So this returns
        // 0 whenever it returns, and callers learn of refusals only from the exception.
        return call(MODULE_PAY, CAN_PAY, params).optInt("code");
    }

    /**
     * Creates the order; returns [cashier url, redirect, pay extra, payload].
     */
    public String[] createPayOrder(Context context, String accessToken, String uid, String uidStr, String username,
                                   String role, String outTradeNo, String totalFee, String gameMoney, String subject,
                                   String itemDesc, String extInfo, String notifyUrl, String orderSign,
                                   CaptchModel captcha, String productId) throws ObraTixExceptionCode {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("access_key", accessToken);
        params.put("uid", uid);
        params.put("login_uid", uidStr);
        params.put("username", username);
        params.put("role", role);
        params.put("out_trade_no", outTradeNo);
        params.put("money", totalFee);
        params.put("game_money", gameMoney);
        params.put("item_name", subject);
        params.put("item_desc", itemDesc);
        params.put("extension_info", extInfo);
        params.put("notify_url", notifyUrl);
        params.put("order_sign", orderSign);
        params.put("product_id", productId);
        putCaptcha(params, captcha);
        JSONObject data = call(MODULE_PAY, ADD_PAY_ORDER, params);
        // Missing reply fields become empty strings, so all four entries are non-null.
        return new String[]{data.optString("url"), data.optString("redirect"), data.optString("pay_extra"),
                data.optString("payload")};
    }

    /**
     * The order's reply: pay_status 1 paid, 0 not (yet) paid, and the SDK's order_no.
     */
    public JSONObject queryPayOrder(Context context, String uid, String outTradeNo, String bsTradeNo)
            throws ObraTixExceptionCode {
        Map<String, String> params = new LinkedHashMap<>();
        putUser(context, params);
        params.put("uid", uid);
        params.put("out_trade_no", outTradeNo);
        // bsTradeNo is sent as order_no.
        params.put("order_no", bsTradeNo);
        return call(MODULE_PAY, QUERY_PAY_ORDER, params);
    }

    /**
     * result 2 verified; 1, 3 and 4 are the refusals.
     */
    public int verifyPaypalOrder(String host, String bsOrder, String paymentId, String payload)
            throws ObraTixExceptionCode {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("order_no", bsOrder);
        params.put("payment_id", paymentId);
        params.put("payload", payload);
        List<String> hosts = new LinkedList<>();
        if (!TextUtils.isEmpty(host)) {
            hosts.add(host.contains("://") ? host : "https://" + host);
        }
        hosts.addAll(hosts(MODULE_PAY));
        // optInt gives 0 when result is absent.
        return postTo(hosts, PAYPAL_VERIFY, params, true).optInt("result");
    }

    // ---------------------------------------------------------------- notice and images

    public Notice getNotice(Context context) throws ObraTixExceptionCode {
        // Notice fields map one to one; absent ints become 0 and absent strings become "".
        JSONObject data = call(MODULE_APP_API, NOTICE, new LinkedHashMap<String, String>());
        Notice notice = new Notice();
        notice.state = data.optInt("state");
        notice.backBehavior = data.optInt("back_behavior");
        notice.type = data.optInt("type");
        notice.content = data.optString("content");
        notice.imageUrl = data.optString("image_url");
        return notice;
    }

    public Bitmap downloadImage(Context context, String url) throws ObraTixExceptionCode {
        // Uses one URL with no host fallback. An unparsable URL makes Request.Builder throw
        // IllegalArgumentException, which is reported as the E_DATA error with message 2001; any
        // I/O failure becomes the network error.
        try {
            return decode(get(url));
        } catch (IOException e) {
            throw network();
        } catch (IllegalArgumentException e) {
            throw new ObraTixExceptionCode(ObraTixExceptionCode.E_DATA, ErrorMessages.getMessage(2001));
        }
    }

    public Bitmap fetchImage(Context context, String url) throws ObraTixExceptionCode {
        // An empty or null URL returns null instead of failing, so callers must handle a null
        // bitmap.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return downloadImage(context, url);
    }

    // ---------------------------------------------------------------- transport

    public static List<String> hosts(String module) {
        SdkConfig config = SdkConfig.getInstance();
        LinkedList<String> list;
        // Unknown modules fall back to the default hosts. The config module returns
        // getAllHttpHosts directly, without going through copyHosts.
        switch (module) {
            case MODULE_LOGIN:
                list = config.getLoginHosts();
                break;
            case MODULE_PAY:
                list = config.getPayHosts();
                break;
            case MODULE_REG:
                list = config.getRegHosts();
                break;
            case MODULE_APP_API:
                list = config.getAppApiHosts();
                break;
            case MODULE_CONFIG:
                return config.getAllHttpHosts();
            default:
                list = config.getDefaultHosts();
        }
        return config.copyHosts(list);
    }

    public static JSONObject call(String module, String path, Map<String, String> params)
            throws ObraTixExceptionCode {
        // Example: hosts are [A, B], A times out and B answers code 0. postTo returns B's reply
        // tagged with _host B. The tag is removed here so callers never see it, and prioritizeHost
        // is told that B answered for this module.
        List<String> hosts = hosts(module);
        JSONObject result = postTo(hosts, path, params, true);
        String used = result.optString("_host");
        result.remove("_host");
        if (!TextUtils.isEmpty(used) && !MODULE_CONFIG.equals(module)) {
            // A new list is handed over, holding the host order as it was tried.
            SdkConfig.getInstance().prioritizeHost(new LinkedList<>(hosts), used, module);
        }
        return result;
    }

    /**
     * Posts to each host in turn until one answers. With sign, the common game fields, a timestamp
     * and the signature are added first.
     */
    public static JSONObject postTo(List<String> hosts, String path, Map<String, String> params, boolean sign)
            throws ObraTixExceptionCode {
        // Common fields are inserted first, and ts is the current time in milliseconds. A caller
        // key with the same name replaces the value but keeps the position LinkedHashMap first
        // gave it.
        Map<String, String> all = new LinkedHashMap<>();
        if (sign) {
            all.put("app_id", GameConfig.appId);
            all.put("merchant_id", GameConfig.merchantId);
            all.put("server_id", GameConfig.serverId);
            all.put("channel_id", GameConfig.channelId);
            all.put("sdk_ver", GameConfig.sdkVersion);
            all.put("ts", String.valueOf(System.currentTimeMillis()));
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            all.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        // GameConfig values may be null; this pass turns any remaining null into "", so the signer
        // and FormBody.add see only strings.
        for (Map.Entry<String, String> entry : all.entrySet()) {
            if (entry.getValue() == null) {
                entry.setValue("");
            }
        }
        // The signature is computed over every field gathered so far and added last, so sign is
        // not part of its own input.
        if (sign) {
            all.put("sign", InputValidator.signParams(all));
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : all.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        // The body is built once and reused for each host attempt.
        FormBody body = form.build();
        // This is the error thrown if no host gives a usable reply. It stays the network error
        // when every host fails in transport, and becomes the data error after an unparsable body.
        ObraTixExceptionCode last = network();
        for (String host : hosts) {
            String text;
            try {
                Request request = new Request.Builder().url(host + path).post(body).build();
                try (Response response = client().newCall(request).execute()) {
                    ResponseBody responseBody = response.body();
                    // The body is read fully before the response closes. The HTTP status is not
                    // checked, so an error page is judged by its text.
                    text = responseBody == null ? "" : responseBody.string();
                }
            } catch (IOException | IllegalArgumentException e) {
                LogUtils.printExceptionStackTrace(e);
                continue;
            }
            JSONObject json;
            try {
                json = new JSONObject(text);
            } catch (Exception e) {
                // An unparsable body, including an empty one, records the data error and moves on
                // to the next host.
                last = new ObraTixExceptionCode(ObraTixExceptionCode.E_DATA, ErrorMessages.getMessage(2001));
                continue;
            }
            // A reply without a code counts as E_DATA.
            int code = json.optInt("code", ObraTixExceptionCode.E_DATA);
            // A server refusal is final: it is thrown at once with the reply, and the remaining
            // hosts are not tried. For example, if A answers code 500034, B is never contacted.
            if (code != 0) {
                throw new ObraTixExceptionCode(code, json.optString("message"), json);
            }
            try {
                // The answering host rides in the reply under _host, where call reads it.
                json.put("_host", host);
            } catch (Exception ignore) {
            }
            return json;
        }
        // With an empty host list this throws the network error without making any request.
        throw last;
    }

    /**
     * Returns the whole body as bytes. A non-2xx status or a missing body becomes
     * ObraTixExceptionCode with the HTTP status code and reason text; transport failures stay
     * IOException.
     */
    public static byte[] get(String url) throws IOException, ObraTixExceptionCode {
        Request request = new Request.Builder().url(url).get().build();
        try (Response response = client().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new ObraTixExceptionCode(response.code(), response.message());
            }
            return body.bytes();
        }
    }

    public static Bitmap decode(byte[] data) throws ObraTixExceptionCode {
        // BitmapFactory returns null for data it cannot decode, and that null is turned into the
        // data error here.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            throw new ObraTixExceptionCode(ObraTixExceptionCode.E_DATA, ErrorMessages.getMessage(2001));
        }
        return bitmap;
    }

    /**
     * Builds a new exception on each call, so each throw carries its own stack trace.
     */
    public static ObraTixExceptionCode network() {
        return new ObraTixExceptionCode(ObraTixExceptionCode.E_NETWORK, ErrorMessages.getMessage(2002));
    }

    /**
     * The captcha the user solved: image code or geetest fields, with the captcha key.
     */
    public static void putCaptcha(Map<String, String> params, CaptchModel captcha) {
        // Without a captcha, no captcha fields are sent.
        if (captcha == null) {
            return;
        }
        params.put("captcha_type", captcha.getCaptcha_type());
        params.put("image_token", captcha.getImage_token());
        params.put("captcha", captcha.getCaptcha_code());
        params.put("challenge", captcha.getChallenge());
        params.put("validate", captcha.getValidate());
        params.put("seccode", captcha.getSeccode());
        params.put("gt_user_id", captcha.getGt_user_id());
        // The captcha's ctoken is sent under the name captcha_key.
        params.put("captcha_key", captcha.getCtoken());
    }

    /**
     * The logged-in user's uid and token, or the tourist's when no user is logged in.
     */
    public static void putUser(Context context, Map<String, String> params) {
        UserParcelable user = new LoginCache(context).getUser();
        // The logged-in user wins whenever its access token is non-empty. Otherwise the saved
        // tourist's token and uid are sent, even when they are empty.
        if (!TextUtils.isEmpty(user.access_token)) {
            params.put("access_key", user.access_token);
            params.put("uid", String.valueOf(user.uid_long));
            return;
        }
        TouristUserParceable tourist = new GameAccountInfo(context).loadTourist();
        params.put("access_key", tourist.access_token);
        params.put("uid", String.valueOf(tourist.uid_long));
    }
}
