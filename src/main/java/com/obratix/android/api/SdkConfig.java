/*
 * Holds the SDK's runtime configuration: host lists for login, pay, registration, app API and game
 * info reporting in http and https variants, plus endpoint URLs, notice texts and feature
 * switches. The constructor seeds every list from the static default arrays. applyConfig then
 * overlays a server JSON object: it moves server-supplied hosts to the front of each list and
 * saves the raw JSON to a private file. Request code picks a list by a module key ("login", "pay",
 * "sdk_app_api", "gameInfoc", "reg_tour", "config", or anything else for the default list), and
 * the per-service https flags decide which variant a getter returns. getHostByKey,
 * getHighestPriorityHost, prioritizeHost, copyHosts and each mergeHosts insertion synchronize on
 * the shared lock object, which the constructor creates.
 */
package com.obratix.android.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.obratix.android.buvid.PrefsHelper;
import com.obratix.android.model.GameConfig;
import com.obratix.android.utils.LogUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * getInstance lazily builds one shared instance, but the constructor is public, so other instances
 * can exist. Every static field is shared by all of them, and applyConfig on any instance rewrites
 * the static URLs.
 */
public class SdkConfig {
    /**
     * Static, unlike the per-instance login, pay and reg flags. A value of 1 makes getAppApiHosts
     * return the https list; any other value returns the http list.
     */
    public static int appApiHttpsEnabled = 1;

    /**
     * Baseline for getElapsedTime. It holds Java's default 0 until it is assigned.
     */
    public static long startTimeMillis;

    public static int connectTimeoutMs = 1500;
    public static int readTimeoutMs = 1500;
    public static int payConnectTimeoutMs = 5000;
    public static int payReadTimeoutMs = 5000;

    /**
     * Fallback that applyConfig copies into riskVerifyUrl whenever config_risk_verify_url is
     * absent, so it must stay a usable URL.
     */
    public static String defaultRiskVerifyUrl = "https://game.mainsite.example/sdk/geetest/";

    public static String riskVerifyUrl = "https://game.mainsite.example/sdk/geetest/";

    /**
     * Fallback that applyConfig copies into riskVerifyPayUrl when config_risk_verify_url_pay is
     * absent.
     */
    public static String defaultRiskVerifyPayUrl = "https://game.mainsite.example/sdk/gamepay";

    public static String riskVerifyPayUrl = "https://game.mainsite.example/sdk/gamepay";

    public static boolean testFlag;
    public static boolean blockedFlag;

    public static SdkConfig instance;

    /**
     * Seed arrays the constructor copies into fresh LinkedLists through toLinkedList, so
     * reordering the lists never touches the arrays. The login arrays feed the default lists,
     * while the Alt arrays hold the same three hosts rotated and feed the login lists.
     */
    public static String[] loginHttpDefaults = {
            "http://p.gameportal.example",
            "http://line3-sdk-center-login-sh.gamesdk.example",
            "http://line3-sdkcenter-login.gamecenter.example"
    };
    public static String[] loginHttpsDefaults = {
            "https://p.gameportal.example",
            "https://line3-sdk-center-login-sh.gamesdk.example",
            "https://line3-sdkcenter-login.gamecenter.example"
    };
    public static String[] loginHttpAltDefaults = {
            "http://line3-sdk-center-login-sh.gamesdk.example",
            "http://line3-sdkcenter-login.gamecenter.example",
            "http://p.gameportal.example"
    };
    public static String[] loginHttpsAltDefaults = {
            "https://line3-sdk-center-login-sh.gamesdk.example",
            "https://line3-sdkcenter-login.gamecenter.example",
            "https://p.gameportal.example"
    };
    public static String[] payHttpDefaults = {
            "http://line3-sdk-pay-sh.gamesdk.example",
            "http://line3-sdk-svr-pay.gamesdk.example",
            "http://line3-pay.gamesdk.example"
    };
    public static String[] payHttpsDefaults = {
            "https://line3-sdk-pay-sh.gamesdk.example",
            "https://line3-sdk-svr-pay.gamesdk.example",
            "https://line3-pay.gamesdk.example"
    };
    public static String[] regHttpDefaults = {
            "http://p.gameportal.example",
            "http://pinterface.gamesdk.example",
    };
    public static String[] regHttpsDefaults = {
            "https://p.gameportal.example",
            "https://pinterface.gamesdk.example",
    };
    public static String[] appApiHttpDefaults = {
            "http://line1-sdk-app-api.gamesdk.example",
            "http://line3-sdk-app-api.gamesdk.example"
    };
    public static String[] appApiHttpsDefaults = {
            "https://line1-sdk-app-api.gamesdk.example",
            "https://line3-sdk-app-api.gamesdk.example"
    };
    public static String[] gameInfocDefaults = {
            "https://gameinfoc.gamesdk.example"
    };
    /**
     * Zero-length array; toLinkedList turns it into an empty list.
     */
    public static String[] emptyDefaults = new String[0];

    /**
     * Static map from server error code to notice template, filled by the constructor. Each new
     * instance re-puts the same four keys, which overwrites the entries rather than adding to
     * them.
     */
    @SuppressLint("UseSparseArrays")
    public static final Map<Integer, String> errorMessages = new HashMap<Integer, String>();

    public static String healthNoticeFallback = "\u8bf7\u5408\u7406\u5b89\u6392\u6e38\u620f\u65f6\u95f4\uff0c\u4eab\u53d7\u5065\u5eb7\u751f\u6d3b<br/>\u5177\u4f53\u89c4\u5219\u8be6\u89c1\u5b98\u7f51\u516c\u544a";

    /**
     * The %1% marker inside is stored as is; this class never substitutes it.
     */
    public static String antiAddictionDeniedNotice = "\u3010\u5065\u5eb7\u7cfb\u7edf\u3011\u6839\u636e\u661f\u6cb3\u6e38\u620f\u5065\u5eb7\u7cfb\u7edf\u89c4\u5219\uff0c<font color='#23aee5'>\u60a8\u5728%1%\u65e0\u6cd5\u8fdb\u884c\u6e38\u620f</font>";

    public static String dailyLimitReachedNotice = "\u3010\u5065\u5eb7\u7cfb\u7edf\u3011\u60a8\u4eca\u65e5\u7d2f\u8ba1\u6e38\u620f\u65f6\u95f4\u5df2\u8d85\u8fc7%1%\uff0c\u6839\u636e\u661f\u6cb3\u6e38\u620f\u5065\u5eb7\u7cfb\u7edf\u89c4\u5219\uff0c<font color='#23aee5'>\u4eca\u65e5\u5df2\u65e0\u6cd5\u7ee7\u7eed\u6e38\u620f</font>";

    public static String healthNotice = "\u8bf7\u5408\u7406\u5b89\u6392\u6e38\u620f\u65f6\u95f4\uff0c\u4eab\u53d7\u5065\u5eb7\u751f\u6d3b<br/>\u5177\u4f53\u89c4\u5219\u8be6\u89c1\u5b98\u7f51\u516c\u544a";

    public static int defaultTimeoutMs = 5000;

    public static String paymentLimitReachedNotice = "\u5df2\u8fbe\u5230\u5bb6\u957f\u7ed9\u60a8\u8bbe\u7f6e\u7684\u652f\u4ed8\u989d\u5ea6\uff0c\u6682\u65f6\u65e0\u6cd5\u4e3a\u60a8\u63d0\u4f9b\u652f\u4ed8\u670d\u52a1\uff0c\u5982\u6709\u7591\u95ee\u53ef\u81f4\u7535\u5b88\u62a4\u70ed\u7ebf\uff1a400-555-0100<br/><br/>\u5171\u7b51\u7eff\u8272\u5065\u5eb7\u6e38\u620f\u73af\u5883\uff0c\u611f\u8c22\u60a8\u7684\u7406\u89e3\u4e0e\u652f\u6301";

    /**
     * The text getPayLimitNotice returns.
     */
    public static String paymentLimitNotice = "\u5df2\u8fbe\u5230\u5bb6\u957f\u7ed9\u60a8\u8bbe\u7f6e\u7684\u652f\u4ed8\u989d\u5ea6\uff0c\u6682\u65f6\u65e0\u6cd5\u4e3a\u60a8\u63d0\u4f9b\u652f\u4ed8\u670d\u52a1\uff0c\u5982\u6709\u7591\u95ee\u53ef\u81f4\u7535\u5b88\u62a4\u70ed\u7ebf\uff1a400-555-0100<br/><br/>\u5171\u7b51\u7eff\u8272\u5065\u5eb7\u6e38\u620f\u73af\u5883\uff0c\u611f\u8c22\u60a8\u7684\u7406\u89e3\u4e0e\u652f\u6301";

    public static String defaultShareWellbeingNotice = "\u5171\u7b51\u7eff\u8272\u5065\u5eb7\u6e38\u620f\u73af\u5883\uff0c\u611f\u8c22\u60a8\u7684\u7406\u89e3\u4e0e\u652f\u6301\u3002\u5982\u6709\u7591\u95ee\u53ef\u81f4\u7535\u6210\u957f\u5b88\u62a4\u70ed\u7ebf\uff1a400-555-0100";

    public static String dailyPlayTimeNotice = "\u6839\u636e\u5bb6\u957f\u7ed9\u60a8\u8bbe\u7f6e\u7684\u6bcf\u65e5\u53ef\u73a9\u65f6\u95f4\u6bb5\uff0c<font color='#23aee5'>\u60a8\u6682\u65f6\u65e0\u6cd5\u8fdb\u884c\u6e38\u620f</font>\uff0c\u4e0e\u7236\u6bcd\u7684\u4eb2\u60c5\u65f6\u95f4\u6bd4\u72ec\u81ea\u6e38\u620f\u66f4\u91cd\u8981\u54e6";

    public static String dailyPlayDurationNotice = "\u6839\u636e\u5bb6\u957f\u7ed9\u60a8\u8bbe\u7f6e\u7684\u6bcf\u65e5\u53ef\u73a9\u65f6\u957f\uff0c<font color='#23aee5'>\u60a8\u4eca\u65e5\u5df2\u65e0\u6cd5\u7ee7\u7eed\u6e38\u620f</font>\uff0c\u4e0e\u7236\u6bcd\u7684\u4eb2\u60c5\u65f6\u95f4\u6bd4\u72ec\u81ea\u6e38\u620f\u66f4\u91cd\u8981\u54e6";

    public static String shareWellbeingNotice = "\u5171\u7b51\u7eff\u8272\u5065\u5eb7\u6e38\u620f\u73af\u5883\uff0c\u611f\u8c22\u60a8\u7684\u7406\u89e3\u4e0e\u652f\u6301\u3002\u5982\u6709\u7591\u95ee\u53ef\u81f4\u7535\u6210\u957f\u5b88\u62a4\u70ed\u7ebf\uff1a400-555-0100";

    public static String defaultUserAgreementUrl =
            "https://game.mainsite.example/yhxy/";

    public static String userAgreementUrl =
            "https://game.mainsite.example/yhxy/";

    public static String privacyPolicyUrl =
            "https://game.mainsite.example/yszc/";

    public static int pollIntervalMs = 2000;

    public static String authContentDefault = "国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》要求，" +
            "网络游戏用户需进行实名认证，请先进行实名认证再进入游戏。" +
            "实名认证信息仅用于星河游戏实名认证，我们不会泄露或用于其他用途。";

    /**
     * Static; isVerifyModeOne is true only for exactly 1.
     */
    public static int verifyMode = 0;

    public static String antiAddictionNoticeDefault = "\u9632\u6c89\u8ff7\u8ba4\u8bc1\u529f\u80fd\u5347\u7ea7\uff0c\u6e38\u620f\u4e2d\u6240\u6709\u7528\u6237\u8d26\u53f7\u90fd\u9700\u8981\u63a5\u53d7\u516c\u5b89\u5b9e\u540d\u6821\u9a8c\uff0c\u4ee5\u786e\u4fdd\u76f8\u5173\u8eab\u4efd\u4fe1\u606f\u7684\u771f\u5b9e\u6709\u6548";

    public static String modifyNoticeDefault = "<font " +
            "color='#23aee5'>每个账号仅有一次修改机会</font>，请您谨慎填写";

    public static String upgradeNoticeDefault = "请尽快升级正式账号，提高账号安全，防止游戏数据丢失";

    /**
     * Used for agreementVersion at construction, and again by applyConfig when
     * effective_agreement_version is missing.
     */
    public static String defaultAgreementVersion = "0.0.0";

    public static String defaultLicenceUrl =
            "https://game.mainsite.example/licence/h5/";

    public static String licenceUrl =
            "https://game.mainsite.example/licence/h5/";

    public static String defaultPrivacyUrl =
            "https://game.mainsite.example/privacy/h5/";

    public static String privacyUrl =
            "https://game.mainsite.example/privacy/h5/";

    public static String defaultUserAgreementH5Url =
            "https://game.mainsite.example/sdkyhxy/h5/";

    public static String userAgreementH5Url =
            "https://game.mainsite.example/sdkyhxy/h5/";

    public static String defaultGeetestV2Url = "https://game.mainsite.example/sdk/geetest_v2/";

    public static String geetestV2Url = "https://game.mainsite.example/sdk/geetest_v2/";

    public static String authenticationUrlDefault = "https://game.mainsite.example/sdk/authentication";

    public static String authenticationUrl = "https://game.mainsite.example/sdk/authentication";

    /**
     * Java default false until applyConfig reads agreement_status.
     */
    public boolean agreementSigned;

    /**
     * Mutable per-instance host lists, with index 0 as the most preferred host. mergeHosts and the
     * reorder methods change them in place, so anyone holding a reference sees the new order;
     * copyHosts returns a snapshot instead.
     */
    public LinkedList<String> httpHosts;
    public LinkedList<String> httpsHosts;
    public LinkedList<String> loginHttpHosts;
    public LinkedList<String> loginHttpsHosts;
    public LinkedList<String> payHttpHosts;
    public LinkedList<String> payHttpsHosts;
    public LinkedList<String> regHttpHosts;
    public LinkedList<String> regHttpsHosts;
    public LinkedList<String> appApiHttpHosts;
    public LinkedList<String> appApiHttpsHosts;
    public LinkedList<String> gameInfocHosts;

    /**
     * Set to 1 by the constructor; no code here changes it later.
     */
    public int loginMode;

    public String phoneMailBindUrl;

    public String securityUrl;

    // Whether to use https
    public int httpsMode;

    /**
     * 0 不允许游客注册
     * 1 允许游客注册
     */
    public int touristRegister;

    /**
     * 0 不允许用户名密码注册
     * 1 允许用户名密码注册
     */
    public int namePwdRegister;

    /**
     * 0 http登录
     * 1 https登录
     */
    public int loginAndroidHttps;
    /**
     * 0 http支付
     * 1 https支付
     */
    public int payAndroidHttps;
    /**
     * 0 http注册
     * 1 https注册
     */
    public int regAndroidHttps;

    /**
     * applyConfig changes this only for config_realname values of 0 or 1; any other value keeps
     * the previous setting.
     */
    public boolean realNameRequired;

    public boolean loginRealNameRequired;

    public String gameName;
    public String cpName;

    /**
     * Expected to hold JSON array text, which isChannelSubscribed parses. The constructor sets it
     * to empty and applyConfig leaves it alone.
     */
    public String channelList;

    public String authContent;

    public int appleLoginSwitch;

    public String antiAddictionNotice;

    public String modifyNotice;

    public String upgradeNotice;

    public String agreementVersion;

    /**
     * Fallback for cooperation_mode in applyConfig.
     */
    public String cooperationModeDefault;
    public String cooperationMode;

    public String agreementMode;

    /**
     * isAppleWebEnabled is true only when this equals 1.
     */
    public int appleWebEnabled;

    /**
     * Cache of the last value getRedirectUrl read from preferences; it starts empty.
     */
    public String redirectUrl;

    public String appleWebClientId;

    /**
     * Copies every seed array into its own list and resets the switches to their defaults.
     * httpsMode is first set to 1, then overwritten by the argument at the end, so the argument
     * wins.
     */
    public SdkConfig(int https) {
        httpHosts = toLinkedList(loginHttpDefaults);
        httpsHosts = toLinkedList(loginHttpsDefaults);
        loginHttpHosts = toLinkedList(loginHttpAltDefaults);
        loginHttpsHosts = toLinkedList(loginHttpsAltDefaults);
        payHttpHosts = toLinkedList(payHttpDefaults);
        payHttpsHosts = toLinkedList(payHttpsDefaults);
        regHttpHosts = toLinkedList(regHttpDefaults);
        regHttpsHosts = toLinkedList(regHttpsDefaults);
        appApiHttpHosts = toLinkedList(appApiHttpDefaults);
        appApiHttpsHosts = toLinkedList(appApiHttpsDefaults);
        gameInfocHosts = toLinkedList(gameInfocDefaults);
        // lists that are created but never kept
        new LinkedList<String>();
        new LinkedList<String>();
        new LinkedList<String>();
        // getLoginMode returns this value.
        loginMode = 1;
        toLinkedList(emptyDefaults);
        phoneMailBindUrl =
                "https://passport.mainsite.example/account/game/mobile/security.html#/safety";
        securityUrl =
                "https://passport.mainsite.example/account/game/mobile/security.html#/";
        httpsMode = 1;
        touristRegister = 1;
        namePwdRegister = 0;
        loginAndroidHttps = 1;
        payAndroidHttps = 1;
        regAndroidHttps = 1;
        realNameRequired = false;
        loginRealNameRequired = false;

        // Placeholder names, replaced by game_name and cp_name in applyConfig.
        gameName = "游戏名";
        cpName = "CP名";

        channelList = "";
        new LinkedList<String>();

        authContent = authContentDefault;

        appleLoginSwitch = 0;

        antiAddictionNotice = antiAddictionNoticeDefault;

        modifyNotice = modifyNoticeDefault;

        upgradeNotice = upgradeNoticeDefault;

        agreementVersion = defaultAgreementVersion;

        cooperationModeDefault = "0";
        cooperationMode = "0";
        agreementMode = "0";
        appleWebEnabled = 0;
        // Monitor for every synchronized host operation. It is created inside the constructor, so
        // no synchronized method can run before construction finishes.
        lock = new Object();
        redirectUrl = "";
        appleWebClientId = "";
        // Assigned last so that it overrides the default of 1 set earlier in the constructor.
        httpsMode = https;
        // Two of these four templates contain the %1% marker; the map shares the static notice
        // strings.
        errorMessages.put(500034, antiAddictionDeniedNotice);
        errorMessages.put(500035, dailyLimitReachedNotice);
        errorMessages.put(500037, dailyPlayTimeNotice);
        errorMessages.put(500038, dailyPlayDurationNotice);
    }

    public String getShareWellbeingNotice() {
        return shareWellbeingNotice;
    }

    public String getHealthNotice() {
        return healthNotice;
    }

    public String getPayLimitNotice() {
        return paymentLimitNotice;
    }

    public String getAntiAddictionNotice() {
        return antiAddictionNotice;
    }

    public String getModifyNotice() {
        return modifyNotice;
    }

    /**
     * Creates the instance on the first call with httpsMode 1. That construction also fills
     * errorMessages, so the map is empty until some instance exists.
     */
    public static SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig(1);
        }
        return instance;
    }

    public boolean isTestFlag() {
        return testFlag;
    }

    public int getPollIntervalMs() {
        return pollIntervalMs;
    }

    public String getRiskVerifyUrl() {
        return riskVerifyUrl;
    }

    public String getAuthenticationUrl() {
        return authenticationUrl;
    }

    public int getLoginMode() {
        return loginMode;
    }

    /**
     * True only for exactly 1. applyConfig passes config_https straight through, so a value such
     * as 2 counts as http.
     */
    public boolean isHttpsMode() {
        return this.httpsMode == 1;
    }

    public boolean isCompatMode() {
        return false;
    }

    /**
     * Looks up the module's list under lock and returns the host at the given position, without
     * reordering anything.
     */
    @Deprecated
    public String getHostByKey(int index, String module) {
        String host = null;
        synchronized (lock) {
            LinkedList<String> hosts;
            switch (module) {
                case "login":
                    hosts = getLoginHosts();
                    break;
                case "pay":
                    hosts = getPayHosts();
                    break;
                case "sdk_app_api":
                    hosts = getAppApiHosts();
                    break;
                case "gameInfoc":
                    hosts = getGameInfocHosts();
                    break;
                case "reg_tour":
                    hosts = getRegHosts();
                    break;
                case "config":
                    // The "config" key yields a new combined list of https hosts followed by http
                    // hosts, so an index of 3 with three https hosts returns the first http host.
                    hosts = getAllHttpHosts();
                    break;
                default:
                    hosts = getDefaultHosts();
            }
            // An index outside the list throws IndexOutOfBoundsException. LinkedList.get walks the
            // nodes, so the cost grows with the index.
            host = hosts.get(index);
        }
        return host;
    }

    /**
     * Sorts the tail of the caller's list into the order of the module's reference list and
     * returns the entry at position param. The caller's list is changed in place.
     */
    public String getHighestPriorityHost(LinkedList<String> list, int param,
                                         String key, boolean increased) {
        synchronized (lock) {
            LinkedList<String> hosts;
            switch (key) {
                case "sdk_app_api":
                    hosts = getAppApiHosts();
                    break;
                case "pay":
                    hosts = getPayHosts();
                    break;
                case "config":
                    hosts = getAllHttpHosts();
                    break;
                case "login":
                    hosts = getLoginHosts();
                    break;
                case "reg_tour":
                    hosts = getRegHosts();
                    break;
                case "gameInfoc":
                    hosts = getGameInfocHosts();
                    break;
                default:
                    hosts = getDefaultHosts();
            }
            // When increased is true and param is non-zero, the tail starts one past param, so the
            // entry at param is not reordered. Example: len 4, param 1 → available 3, minus 1 → 2,
            // and only positions 2 and 3 are sorted.
            int len = list.size();
            int availableCount = len - param;
            if (param != 0 && increased) {
                availableCount -= 1;
            }
            // With fewer than two entries in the tail there is nothing to sort, so the list is
            // returned unchanged.
            if (availableCount >= 2) {
                int[] indexes = new int[availableCount];
                int startPos = len - availableCount;
                for (int i = startPos; i < len; ++i) {
                    String host = list.get(i);
                    // indexOf finds the first match. For the combined "config" list, a host
                    // present in both variants takes its https position.
                    indexes[i - startPos] = hosts.indexOf(host);
                    if (indexes[i - startPos] == -1) {
                        // host not among the known hosts: leave the order as is
                        return list.get(param);
                    }
                }
                // Sorting the reference positions yields the tail in reference order. Example:
                // reference [X,Y,Z], list [Z,Y,X], param 0 → indexes [2,1,0] → [0,1,2] → list
                // [X,Y,Z], so X is returned.
                Arrays.sort(indexes);
                for (int i = startPos; i < len; ++i) {
                    // Adding at i and removing at i+1 replaces the element at i, keeping the list
                    // length the same.
                    list.add(i, hosts.get(indexes[i - startPos]));
                    list.remove(i + 1);
                }
            }
            return list.get(param);
        }
    }

    /**
     * If startTimeMillis was never assigned, this is simply the current epoch time in
     * milliseconds.
     */
    public static long getElapsedTime() {
        return System.currentTimeMillis() - startTimeMillis;
    }

    public boolean isRealNameRequired() {
        return realNameRequired;
    }

    public boolean isLoginRealNameRequired() {
        return loginRealNameRequired;
    }

    public boolean isAgreementSigned() {
        return agreementSigned;
    }

    /**
     * True once a server config has been applied.
     */
    public boolean isInitDone() {
        return initDone;
    }

    /**
     * Set at the end of applyConfig, after every field has been parsed.
     */
    public boolean initDone;

    public boolean isAppleWebEnabled() {
        return appleWebEnabled == 1;
    }

    /**
     * Writes only to preferences; the appleWebClientId field is refreshed on the next
     * getAppleWebClientId call. Any Throwable is swallowed.
     */
    public void setAppleWebClientId(Context context, String value) {
        try {
            PrefsHelper.putValue(context, "apple_web_client_id", value);
        } catch (Throwable ignored) {

        }
    }

    /**
     * Re-reads preferences on every call, with "" as the default. If the read or the String cast
     * fails, the previously cached value is returned.
     */
    public String getAppleWebClientId(Context context) {
        try {
            appleWebClientId = (String) PrefsHelper.getValue(context,
                    "apple_web_client_id", (Object) "");
        } catch (Throwable ignored) {

        }
        return appleWebClientId;
    }

    /**
     * Writes only to preferences; the redirectUrl field is refreshed on the next getRedirectUrl
     * call.
     */
    public void setRedirectUrl(Context context, String value) {
        try {
            PrefsHelper.putValue(context, "redirect_url", value);
        } catch (Throwable ignored) {

        }
    }

    public String getRedirectUrl(Context context) {
        try {
            redirectUrl = (String) PrefsHelper.getValue(context,
                    "redirect_url", (Object) "");
        } catch (Throwable ignored) {

        }
        return redirectUrl;
    }

    public void setLegacyMode(int mode) {

    }

    public boolean isVerifyModeOne() {
        return verifyMode == 1;
    }

    public boolean isBlocked() {
        return blockedFlag;
    }

    /**
     * Follows isHttpsMode, so only a value of 1 picks the https list.
     */
    public LinkedList<String> getDefaultHosts() {
        if (isHttpsMode()) {
            return httpsHosts;
        }
        return httpHosts;
    }

    /**
     * Chooses by loginAndroidHttps, which applyConfig sets from config_login_android_https with a
     * default of 1.
     */
    public LinkedList<String> getLoginHosts() {
        if (loginAndroidHttps == 1) {
            return loginHttpsHosts;
        }
        return loginHttpHosts;
    }

    public LinkedList<String> getPayHosts() {
        if (payAndroidHttps == 1) {
            return payHttpsHosts;
        }
        return payHttpHosts;
    }

    public LinkedList<String> getRegHosts() {
        if (regAndroidHttps == 1) {
            return regHttpsHosts;
        }
        return regHttpHosts;
    }

    public LinkedList<String> getAppApiHosts() {
        if (appApiHttpsEnabled == 1) {
            return appApiHttpsHosts;
        }
        return appApiHttpHosts;
    }

    public LinkedList<String> getGameInfocHosts() {
        return gameInfocHosts;
    }

    /**
     * Stores the given reference itself, so later changes the caller makes to that list show up
     * here.
     */
    public void setHttpHosts(LinkedList<String> hosts) {
        httpHosts = hosts;
    }

    /**
     * Builds a new list on each call, https hosts first. Changes to the result never reach
     * httpsHosts or httpHosts.
     */
    public LinkedList<String> getAllHttpHosts() {
        LinkedList<String> allHosts = new LinkedList<>();
        if (httpsHosts != null && httpsHosts.size() > 0) {
            allHosts.addAll(httpsHosts);
        }
        if (httpHosts != null && httpHosts.size() > 0) {
            allHosts.addAll(httpHosts);
        }
        return allHosts;
    }

    /**
     * Keeps order and duplicates but drops null and empty elements; a null or empty array gives an
     * empty list. Example: ["a","","b"] → [a,b].
     */
    public static LinkedList<String> toLinkedList(String[] arr) {
        LinkedList<String> ret = new LinkedList<>();
        if (arr != null && arr.length > 0) {
            for (int i = 0; i < arr.length; ++i) {
                String s = arr[i];
                if (s != null && s.length() > 0) {
                    ret.add(arr[i]);
                }
            }
        }
        return ret;
    }

    public void setHttpsMode(int https) {
        this.httpsMode = https;
    }

    public Object lock;

    /**
     * Reads one server config object into this instance and the static URL fields. Host strings
     * are comma-separated and merged to the front of the matching lists. It ends by marking init
     * done and, when a context is given, writing the JSON to a file.
     */
    public void applyConfig(JSONObject data, Context context) {
        // A missing key gives 0, which switches the default lists to http.
        int https = data.optInt("config_https", 0);
        setHttpsMode(https);

        // org.json optString returns "" for a missing key. "".split(",") gives [""], which
        // toLinkedList reduces to an empty list, so no merge happens.
        String httpHosts = data.optString("http_list");
        String httpsHosts = data.optString("https_list");

        data.optInt("config_waterMark", 0);

        data.optInt("config_dns", 1);

        // A missing key reads as 0 and clears the flag.
        int realName = data.optInt("config_realname");
        if (realName == 0) {
            this.realNameRequired = false;
        } else if (realName == 1) {
            this.realNameRequired = true;
        }

        int loginRealName = data.optInt("config_login_realname");
        if (loginRealName == 0) {
            this.loginRealNameRequired = false;
        } else if (loginRealName == 1) {
            this.loginRealNameRequired = true;
        }

        // 协议签署状态
        int agreementStatus = data.optInt("agreement_status");
        // Any non-zero value, including a negative one, marks the agreement as signed; a missing
        // key reads as 0.
        if (agreementStatus == 0) {
            this.agreementSigned = false;
        } else {
            this.agreementSigned = true;
        }

        // A missing key overwrites the placeholder name with "".
        this.gameName = data.optString("game_name");
        this.cpName = data.optString("cp_name");

        // Each default matches the value the constructor set, so a missing key restores the
        // construction-time choice rather than keeping an earlier server value.
        this.touristRegister = data.optInt("config_tourist_register", 1);
        this.namePwdRegister = data.optInt("config_namepwd_register", 0);
        this.loginAndroidHttps = data.optInt("config_login_android_https", 1);
        this.payAndroidHttps = data.optInt("config_pay_android_https", 1);
        this.regAndroidHttps = data.optInt("config_reg_android_https", 1);

        this.phoneMailBindUrl =
                data.optString("account_phone_mail_bind",
                        "https://passport.mainsite.example/account/game/mobile/security.html#/safety");

        this.securityUrl =
                data.optString("account_security",
                        "https://passport.mainsite.example/account/game/mobile/security.html#/");

        // These three URLs are static, so a missing key resets them to their defaults for every
        // instance.
        riskVerifyUrl =
                data.optString("config_risk_verify_url",
                    defaultRiskVerifyUrl);

        riskVerifyPayUrl =
            data.optString("config_risk_verify_url_pay",
                defaultRiskVerifyPayUrl);

        geetestV2Url = data.optString("config_geetest_url",
            defaultGeetestV2Url);

        data.optString("config_img_url",
                "https://api.mainsite.example/x/recaptcha/img");

        LinkedList<String> hostsList = null;
        if (httpHosts != null) {
            hostsList = toLinkedList(httpHosts.split(","));
            if (hostsList != null && hostsList.size() > 0) {
                // Server hosts end up first in server order, and any previously known hosts not
                // named by the server follow them.
                mergeHosts(hostsList, this.httpHosts);
            }
        }
        if (httpsHosts != null) {
            hostsList = toLinkedList(httpsHosts.split(","));
            if (hostsList != null && hostsList.size() > 0) {
                mergeHosts(hostsList, this.httpsHosts);
            }
        }

        // TextUtils.isEmpty skips both missing and empty values, leaving the list as it was.
        String loginHttp = data.optString("config_login_http");
        String loginHttps = data.optString("config_login_https");
        if (!TextUtils.isEmpty(loginHttp)) {
            hostsList = toLinkedList(loginHttp.split(","));
            if (hostsList != null && hostsList.size() > 0) {
                mergeHosts(hostsList, this.loginHttpHosts);
            }
        }
        if (!TextUtils.isEmpty(loginHttps)) {
            hostsList = toLinkedList(loginHttps.split(","));
            if (hostsList != null && hostsList.size() > 0) {
                mergeHosts(hostsList, this.loginHttpsHosts);
            }
        }

        String gameInfoc = data.optString("config_gameinfoc");
        if (!TextUtils.isEmpty(gameInfoc)) {
            hostsList = toLinkedList(gameInfoc.split(","));
            if (hostsList != null && hostsList.size() > 0) {
                mergeHosts(hostsList, this.gameInfocHosts);
            }
        }

        String payHttp = data.optString("config_pay_http");
        String payHttps = data.optString("config_pay_https");
        if (!TextUtils.isEmpty(payHttp)) {
            hostsList = toLinkedList(payHttp.split(","));
            if (hostsList != null && hostsList.size() > 0) {
                mergeHosts(hostsList, this.payHttpHosts);
            }
        }
        if (!TextUtils.isEmpty(payHttps)) {
            hostsList = toLinkedList(payHttps.split(","));
            if (hostsList != null && hostsList.size() > 0) {
                mergeHosts(hostsList, this.payHttpsHosts);
            }
        }

        String regHttp = data.optString("config_reg_http_list");
        String regHttps = data.optString("config_reg_https_list");
        if (!TextUtils.isEmpty(regHttp)) {
            hostsList = toLinkedList(regHttp.split(","));
            if (hostsList != null && hostsList.size() > 0) {
                mergeHosts(hostsList, this.regHttpHosts);
            }
        }
        if (!TextUtils.isEmpty(regHttps)) {
            hostsList = toLinkedList(regHttps.split(","));
            if (hostsList != null && hostsList.size() > 0) {
                mergeHosts(hostsList, this.regHttpsHosts);
            }
        }

        // A present but empty auth_content stores ""; getAuthContent later replaces it with the
        // default.
        authContent = data.optString("auth_content", authContentDefault);
        appleLoginSwitch = data.optInt("config_apple_login_switch", 0);
        // A missing key restores defaultAgreementVersion rather than keeping an earlier server
        // value.
        agreementVersion = data.optString("effective_agreement_version", defaultAgreementVersion);
        cooperationMode = data.optString("cooperation_mode", cooperationModeDefault);
        data.optString("agreement_mode", agreementMode);

        String idcPayHost = data.optString("idc_pay_host");
        String idcPayHostSh = data.optString("idc_pay_host_sh");
        String idcPayHostGz = data.optString("idc_pay_host_gz");
        parseHostList(idcPayHost);
        parseHostList(idcPayHostSh);
        parseHostList(idcPayHostGz);

        // Set before the file write, so it is true even if saving fails.
        initDone = true;
        if (context != null) {
            // loadConfig passes a null context, so its path applies the config without writing a
            // file.
            saveConfig(context, data.toString());
        }
    }

    /**
     * Splits on commas and drops empty pieces; an empty or null input gives an empty list.
     */
    public final LinkedList<String> parseHostList(String hosts) {
        LinkedList<String> ret = new LinkedList<>();
        if (!TextUtils.isEmpty(hosts)) {
            ret = toLinkedList(hosts.split(","));
        }
        return ret;
    }

    /**
     * Applies a config without persisting it, which suits data that has already been stored.
     */
    public void loadConfig(JSONObject data) {
        applyConfig(data, null);
    }

    /**
     * Moves each host in base to the front of target, keeping base's order. Example: target
     * [A,B,C], base [C,D] → D gives [D,A,B,C], then C gives [C,D,A,B].
     */
    public final void mergeHosts(LinkedList<String> base,
                                 LinkedList<String> target) {
        if (base != null && base.size() > 0) {
            // Walking backwards is what keeps base's order: the last host is inserted first, so
            // the first host ends up at index 0. A duplicate in base ends up as a single entry.
            for (int i = base.size() - 1; i >= 0; --i) {
                String host = base.get(i);
                if (!TextUtils.isEmpty(host)) {
                    synchronized (lock) {
                        if (target.contains(host)) {
                            target.remove(host);
                        }
                        target.add(0, host);
                    }
                }
            }
        }
    }

    /**
     * Rewrites tobeUpdated in place so that hosts named in toBeUsed follow toBeUsed's order. It
     * does not lock; prioritizeHost calls it while holding lock.
     */
    public final void reorderList(LinkedList<String> tobeUpdated,
                                  LinkedList<String> toBeUsed) {
        if (toBeUsed == null || toBeUsed.size() == 0 ||
                tobeUpdated == null) {
            return;
        }
        // If any host in toBeUsed is missing from tobeUpdated, the whole reorder is skipped.
        for (String s: toBeUsed) {
            if (!tobeUpdated.contains(s)) {
                return;
            }
        }
        int lenOrigin = tobeUpdated.size();
        int lenSource = toBeUsed.size();
        // With equal sizes and every element present, toBeUsed becomes the full new order.
        if (lenSource == lenOrigin) {
            tobeUpdated.clear();
            tobeUpdated.addAll(toBeUsed);
        } else if (lenSource == 1) {
            String host = toBeUsed.get(0);
            int index = tobeUpdated.indexOf(host);
            tobeUpdated.add(0, host);
            tobeUpdated.remove(index + 1);
        } else {
            // Each slot holding a toBeUsed host takes the next toBeUsed host, while other hosts
            // keep their slots. Example: [A,B,C,D] with [C,A] → [C,B,A,D].
            int counter = 0;
            for (int i = 0; i < lenOrigin; ++i) {
                String s = tobeUpdated.get(i);
                if (toBeUsed.contains(s)) {
                    if (counter < lenSource) {
                        tobeUpdated.add(i, toBeUsed.get(counter));
                        tobeUpdated.remove(i + 1);
                        ++counter;
                    }
                }
            }
        }
    }

    /**
     * Puts param first within list, then applies that order to the module's stored host list under
     * lock. Example: stored [A,B,C], list [B,C], param C → toBeUsed [C,B] → stored becomes
     * [A,C,B].
     */
    public void prioritizeHost(LinkedList<String> list, String param,
                               String key) {
        LinkedList<String> hosts;
        synchronized (lock) {
            switch (key) {
                case "sdk_app_api":
                    hosts = getAppApiHosts();
                    break;
                case "pay":
                    hosts = getPayHosts();
                    break;
                case "config":
                    hosts = getAllHttpHosts();
                    break;
                case "login":
                    hosts = getLoginHosts();
                    break;
                case "reg_tour":
                    hosts = getRegHosts();
                    break;
                case "gameInfoc":
                    hosts = getGameInfocHosts();
                    break;
                default:
                    hosts = getDefaultHosts();
            }
            LinkedList<String> toBeUsed = new LinkedList<>(list);
            // remove drops only the first occurrence; if param was not in list, addFirst makes
            // toBeUsed one longer.
            toBeUsed.remove(param);
            toBeUsed.addFirst(param);
            reorderList(hosts, toBeUsed);
        }
    }

    /**
     * Copies under lock, so the snapshot never captures a half-finished lock-guarded merge or
     * reorder.
     */
    public LinkedList<String> copyHosts(LinkedList<String> list) {
        LinkedList<String> ret = null;
        synchronized (lock) {
            ret = new LinkedList<>(list);
        }
        return ret;
    }

    /**
     * MODE_PRIVATE replaces any earlier file of this name. A FileNotFoundException is silently
     * ignored, while other IOExceptions are logged.
     */
    public void saveConfig(Context context, String data) {
        FileOutputStream outStream = null;
        try {
            outStream =
                    context.openFileOutput(
                            "obratix-config.ini",
                            Context.MODE_PRIVATE
                    );
            // Encoded as UTF-8, so non-ASCII notice texts in the JSON survive the write.
            outStream.write(data.getBytes("UTF-8"));
            outStream.close();
        } catch (FileNotFoundException e) {

        } catch (IOException e) {
            LogUtils.printExceptionStackTrace(e);
        }
    }

    /**
     * Parses channelList as a JSON array and returns true if any element equals
     * GameConfig.channelName. An empty list, a parse error or a non-string element gives false.
     */
    public boolean isChannelSubscribed() {
        try {
            if (TextUtils.isEmpty(channelList)) {
                return false;
            }
            JSONArray array = new JSONArray(channelList);
            for (int i = 0; i < array.length(); ++i) {
                // The cast throws for non-string elements; the catch logs it and the method
                // returns false.
                if (TextUtils.equals((String) array.get(i),
                        GameConfig.channelName)) {
                    return true;
                }
            }
        } catch (Throwable throwable) {
            LogUtils.printThrowableStackTrace(throwable);
        }
        return false;
    }

    public String getUpgradeNotice() {
        return upgradeNotice;
    }

    public String getPhoneMailBindUrl() {
        return phoneMailBindUrl;
    }

    public String getSecurityUrl() {
        return securityUrl;
    }

    public int getDefaultTimeoutMs() {
        return defaultTimeoutMs;
    }

    public String getLicenceUrl() {
        return licenceUrl;
    }

    public String getUserAgreementH5Url() {
        return userAgreementH5Url;
    }

    public String getAgreementVersion() {
        return agreementVersion;
    }

    public boolean isAppleLoginSwitch() {
        return 1 == appleLoginSwitch;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    /**
     * Restores the default when the stored text is null or empty and keeps the restored value in
     * the field.
     */
    public String getAuthContent() {
        if (TextUtils.isEmpty(authContent)) {
            authContent = authContentDefault;
        }
        return authContent;
    }

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public String getCooperationMode() {
        return cooperationMode;
    }

    public String getGeetestV2Url() {
        return geetestV2Url;
    }

    public String getRiskVerifyPayUrl() {
        return riskVerifyPayUrl;
    }

    /**
     * Only the exact strings "1" and "2" count; the default "0" and any other value do not.
     */
    public boolean isCooperationEnabled() {
        return TextUtils.equals("1", getCooperationMode())
                || TextUtils.equals("2", getCooperationMode());
    }

    /**
     * True only for exactly 1; the default is 0.
     */
    public boolean isNamePwdRegister() {
        return namePwdRegister == 1;
    }

    /**
     * True only for exactly 1; the constructor and applyConfig both default to 1.
     */
    public boolean isTouristRegister() {
        return touristRegister == 1;
    }
}
