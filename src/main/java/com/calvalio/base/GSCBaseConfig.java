/*
 * Holds the client's runtime configuration: ordered host lists for login, alternate login, pay,
 * registration, reporting and free-flow requests, plus feature switches, agreement state and a
 * clock offset. Everything starts from built-in defaults, and getInstance lazily creates and
 * returns a shared instance. applyConfig, applyAgreement and applyFreeFlow copy server response
 * models into the fields. Comma-separated host strings are split and moved to the front of the
 * matching list by prependHosts, and getters then pick the https or http list by checking whether
 * a switch string equals "1". moveHostToEnd and resolveHostUrls read and reorder these same live
 * lists under the shared lock. Most methods first call PatchProxy.proxy with their own id and
 * return that call's result, skipping their body, whenever isSupported is set.
 */
package com.calvalio.base;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.ConfigAgreementResModel;
import com.calvalio.base.model.ConfigFreeResModel;
import com.calvalio.base.model.ConfigLoginOptionResModel;
import com.calvalio.base.model.ConfigResModel;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * GSC 基础配置。
 */
public class GSCBaseConfig {

    /**
     * hosts
     */
    public static String[] defaultHttpHosts = new String[]{
            "http://p.portal.example",
            "http://line3-sdk-center-login-sh.gamenet.example",
            "http://line3-sdkcenter-login.gamebackup.example"
    };
    /**
     * Each static array only seeds a per-instance LinkedList through toHostList, so reordering an
     * instance list leaves the arrays untouched. The alternate arrays hold the same three entries
     * as the default ones, in a different starting order.
     */
    public static String[] defaultHttpsHosts = new String[]{
            "https://p.portal.example",
            "https://line3-sdk-center-login-sh.gamenet.example",
            "https://line3-sdkcenter-login.gamebackup.example"
    };
    public static String[] altHttpHosts = new String[]{
            "http://line3-sdk-center-login-sh.gamenet.example",
            "http://line3-sdkcenter-login.gamebackup.example",
            "http://p.portal.example"
    };
    public static String[] altHttpsHosts = new String[]{
            "https://line3-sdk-center-login-sh.gamenet.example",
            "https://line3-sdkcenter-login.gamebackup.example",
            "https://p.portal.example"
    };
    public static String[] payHttpHosts = new String[]{
            "http://line3-sdk-pay-sh.gamenet.example",
            "http://line3-sdk-svr-pay.gamenet.example",
            "http://line3-pay.gamenet.example"
    };
    public static String[] payHttpsHosts = new String[]{
            "https://line3-sdk-pay-sh.gamenet.example",
            "https://line3-sdk-svr-pay.gamenet.example",
            "https://line3-pay.gamenet.example"
    };
    public static String[] pinterfaceHttpHosts = new String[]{
            "http://p.portal.example",
            "http://pinterface.gamenet.example"
    };
    public static String[] pinterfaceHttpsHosts = new String[]{
            "https://p.portal.example",
            "https://pinterface.gamenet.example"
    };
    public static String[] appApiHttpHosts = new String[]{
            "http://line1-sdk-app-api.gamenet.example",
            "http://line3-sdk-app-api.gamenet.example"
    };
    public static String[] appApiHttpsHosts = new String[]{
            "https://line1-sdk-app-api.gamenet.example",
            "https://line3-sdk-app-api.gamenet.example"
    };
    public static String[] gameInfoHosts = new String[]{
            "https://gameinfoc.gamenet.example"
    };
    /**
     * Built with double-brace initialization, which makes an anonymous ArrayList subclass holding
     * one entry; the list stays mutable and is shared by every instance because it is static.
     */
    public static List<String> apiHosts = new ArrayList<String>() {
        {
            add("https://api.gamenet.example");
        }
    };
    /**
     * Holds the same two entries as appApiHttpsHosts, but as a static mutable List rather than an
     * array; the instance field appApiHttpsHostList2 is built separately from the array.
     */
    public static List<String> appApiHttpsHostList = new ArrayList<String>() {
        {
            add("https://line1-sdk-app-api.gamenet.example");
            add("https://line3-sdk-app-api.gamenet.example");
        }
    };
    /**
     * Guards the per-host moves in prependHosts and the whole bodies of resolveHostUrls and
     * moveHostToEnd; the getters hand out the lists without taking it.
     */
    public final Object lock = new Object();
    /**
     * Field initializers run before the constructor body and call the instance method toHostList,
     * so every list here is a fresh LinkedList holding the non-empty entries of its array, in
     * array order.
     */
    public LinkedList<String> httpHostList = toHostList(defaultHttpHosts);// 登录http
    public LinkedList<String> httpsHostList = toHostList(defaultHttpsHosts);// 登录https
    public LinkedList<String> altHttpHostList = toHostList(altHttpHosts);// 备用登陆http
    public LinkedList<String> altHttpsHostList = toHostList(altHttpsHosts);// 备用登陆https
    public LinkedList<String> payHttpHostList = toHostList(payHttpHosts);// 充值http
    public LinkedList<String> payHttpsHostList = toHostList(payHttpsHosts);// 充值https
    public LinkedList<String> pinterfaceHttpHostList = toHostList(pinterfaceHttpHosts);// pinterface http
    public LinkedList<String> pinterfaceHttpsHostList = toHostList(pinterfaceHttpsHosts);// pinterface https
    public LinkedList<String> appApiHttpHostList = toHostList(appApiHttpHosts);// app api http
    public LinkedList<String> appApiHttpsHostList2 = toHostList(appApiHttpsHosts);// app api https
    public LinkedList<String> gameInfoHostList = toHostList(gameInfoHosts);// 上报
    //支付用的 idc
    public LinkedList<String> idcPayHostsSh = new LinkedList<String>();
    /**
     * The three idc lists start empty and are replaced as whole lists by applyIdcPayHosts, not
     * merged. resolveHostUrls searches them in the order plain, then Sh, then Gz.
     */
    public LinkedList<String> idcPayHosts = new LinkedList<String>();
    public LinkedList<String> idcPayHostsGz = new LinkedList<String>();
    /**
     * 配置
     */
    public String httpsMode = "1";
    /**
     * Each of these switches selects a list in one getter: httpsMode drives getLoginHosts,
     * loginAndroidHttps drives getLoginAndroidHosts, payAndroidHttps drives getPayHosts and the
     * scheme in resolveHostUrls, and regAndroidHttps drives getRegHosts. Any value other than
     * exactly "1", null included, picks the http list.
     */
    public String loginAndroidHttps = "1";
    public String payAndroidHttps = "1";
    public String regAndroidHttps = "1";
    /**
     * The version compared by needsWikiAgreement and stored alongside a uid by
     * saveWikiAgreementUid; applyConfig replaces it with gjoa_lasted_version.
     */
    public String gjoaLatestVersion = "0";
    /**
     * applyConfig overwrites this default text with auth_content, even when that is null, and
     * getAuthContent returns it unchanged.
     */
    public String authContent = "根据国家规定，未实名账号的游戏体验时长不得超过60分钟，且不可进行游戏内充值。请尽快完成实名认证，获得完整游戏体验。";
    /**
     * 水印开关，1:开启 0:关闭
     */
    public String waterMark = "0";
    /**
     * 登陆强制实名认证，1:开启 0:关闭
     */
    public String loginRealname = "1";
    /**
     * 协议流程开关，1:开启 0:关闭
     */
    public String agreementStatus = "0";
    /**
     * 行为验证开关地址
     */
    public String riskVerifyUrl = "https://game.mainsite.example/sdk/geetest/";
    /**
     * Like riskVerifyUrl, geetestUrl and imgUrl, this default is overwritten by applyConfig
     * without a null check. A response lacking the field therefore leaves null here.
     */
    public String riskVerifyUrlPay = "https://game.mainsite.example/sdk/gamepay";
    /**
     * 极验弹窗加载地址
     */
    public String geetestUrl = "https://game.mainsite.example/sdk/geetest_v2/";
    /**
     * 图形验证码地址
     */
    public String imgUrl = "https://api.mainsite.example/x/recaptcha/img";
    /**
     * 当前时间和服务器时间差，毫秒
     */
    public long timeOffset = 0;
    /**
     * Set by applyFreeFlow; "1" makes getFreeFlowHosts return the https app-api list.
     */
    public String freeFlowAndroidHttps = "1";
    /**
     * 登录选项
     */
    public List<ConfigLoginOptionResModel> loginOptions = new LinkedList<>();

    /**
     * Replaced by crule_ver in applyConfig and read back through getCruleVersion.
     */
    public String cruleVersion = "0";

    /**
     * Assigned by the first getInstance call that the patch proxy does not answer.
     */
    public static GSCBaseConfig instance;

    /**
     * Filling the two default login options here means getLoginOptions has entries before any
     * server config has been applied.
     */
    public GSCBaseConfig() {
        resetLoginOptions();
    }

    public static GSCBaseConfig getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11667, new Class[0],
                GSCBaseConfig.class);
        if (result.isSupported) {
            return (GSCBaseConfig) result.result;
        }
        // Lazy creation: the first call builds the instance with all defaults, and later calls
        // return that same object.
        if (instance == null) {
            instance = new GSCBaseConfig();
        }
        return instance;
    }

    public boolean isLoginRealname() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11710, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the exact string "1" turns the check on, so "0", null or any other text reads as
        // off.
        return android.text.TextUtils.equals("1", loginRealname);
    }

    public boolean isWaterMarkOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11708, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return android.text.TextUtils.equals("1", waterMark);
    }

    /**
     * 是否是 SDK 模式
     */
    public boolean isSdkMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11701, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Modes 0, 3, 4, 5 and 6 count as SDK mode, while isAccountMode covers 1 and 2. A null
        // mode or any other value is neither.
        return "0".equals(cooperationMode)
                || "3".equals(cooperationMode)
                || "4".equals(cooperationMode)
                || "5".equals(cooperationMode)
                || "6".equals(cooperationMode);
    }

    /**
     * 协议流程开关是否开启
     */
    public boolean isAgreementSigned() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11712, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reports whether the server's agreement_status switch equals "1"; it reads no locally
        // stored acceptance.
        return android.text.TextUtils.equals("1", agreementStatus);
    }

    /**
     * 存储协议版本号
     */
    public void saveInitialAgreementVersion() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11692, new Class[0], void.class).isSupported) {
            return;
        }
        // Stores the current agreementVersion, which stays null until applyAgreement has run.
        CommonTools.putInitialAgreementVersion(agreementVersion);
    }

    /**
     * 是否有更新公告地址
     */
    public boolean hasAuthContent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11705, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Despite the name, this checks updateTipsLink through getUpdateTipsLink, not authContent.
        // It is true only for a non-empty link that is not the literal text "null" in any letter
        // case.
        return !android.text.TextUtils.isEmpty(getUpdateTipsLink()) && !"null".equalsIgnoreCase(getUpdateTipsLink());
    }

    /**
     * 设置配置
     *
     * @param configModel 配置
     */
    public void applyConfig(ConfigResModel configModel) {
        if (PatchProxy.proxy(new Object[]{configModel}, this, changeQuickRedirect, false, 11668,
                new Class[]{ConfigResModel.class}, void.class).isSupported) {
            return;
        }
        // A null model leaves every field as it was.
        if (configModel == null) {
            return;
        }
        // These assignments overwrite even when the response field is null. A null switch then
        // reads as off in the "1" checks, and a null URL is returned as null by its getter.
        waterMark = configModel.config_waterMark;
        String dns = configModel.config_dns;
        String realname = configModel.config_realname;
        loginRealname = configModel.config_login_realname;
        agreementStatus = configModel.agreement_status;
        String desc = configModel.game_name;
        String policy = configModel.cp_name;
        String tourist = configModel.config_tourist_register;
        String quick = configModel.config_namepwd_register;
        httpsMode = configModel.config_https;
        loginAndroidHttps = configModel.config_login_android_https;
        payAndroidHttps = configModel.config_pay_android_https;
        regAndroidHttps = configModel.config_reg_android_https;
        String way2 = configModel.account_phone_mail_bind;
        String way3 = configModel.account_security;
        riskVerifyUrl = configModel.config_risk_verify_url;
        riskVerifyUrlPay = configModel.config_risk_verify_url_pay;
        geetestUrl = configModel.config_geetest_url;
        imgUrl = configModel.config_img_url;

        // Each raw value is a comma-separated host string. The helpers below move the hosts it
        // names to the front of one list, and entries the server did not mention stay behind them.
        String httpHostList = configModel.http_list;
        String httpsHostList = configModel.http_lists;
        String altHttpHosts = configModel.config_login_http;
        String altHttpsHosts = configModel.config_login_https;
        String gameInfoHosts = configModel.config_gameinfoc;
        String payHttpHosts = configModel.config_pay_http;
        String payHttpsHosts = configModel.config_pay_https;
        String pinterfaceHttpHosts = configModel.config_reg_http_list;
        String pinterfaceHttpsHosts = configModel.config_reg_https_list;
        deviceFingerprintScope = configModel.device_fingerprint_scope;
        authContent = configModel.auth_content;
        String appleLoginSwitch = configModel.config_apple_login_switch;
        gjoaLatestVersion = configModel.gjoa_lasted_version;
        String idcPayHosts = configModel.idc_pay_host;
        String idcPayHostsSh = configModel.idc_pay_host_sh;
        String idcPayHostsGz = configModel.idc_pay_host_gz;
        String serverTime = configModel.timestamp;
        // login_option is JSON text for applyLoginOptions. That method and applyTimeOffset catch
        // their own parse failures, so the trailing crule assignments still run after bad input.
        String loginOption = configModel.login_option;
        // 应用域名
        applyLoginHosts(httpHostList, httpsHostList);
        // 应用备用域名
        prioritizeAltHosts(altHttpHosts, altHttpsHosts);
        // 应用支付域名
        prioritizePayHosts(payHttpHosts, payHttpsHosts);
        // 应用注册域名
        prioritizePinterfaceHosts(pinterfaceHttpHosts, pinterfaceHttpsHosts);
        // 应用上报域名
        prioritizeGameInfoHosts(gameInfoHosts);
        //应用idc支付域名
        applyIdcPayHosts(idcPayHosts, idcPayHostsSh, idcPayHostsGz);
        // 记录时间差
        applyTimeOffset(serverTime);
        // 记录登录选项
        applyLoginOptions(loginOption);
        crule = configModel.crule;

        cruleVersion = configModel.crule_ver;

    }

    /**
     * Guards only against null. An empty string splits into one empty token, which toHostList
     * drops, leaving nothing to prepend and the list unchanged.
     */
    public final void prioritizeAppApiHosts(String httpHosts, String httpsHosts) {
        if (PatchProxy.proxy(new Object[]{httpHosts, httpsHosts}, this, changeQuickRedirect, false, 11675,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (httpHosts != null) {
            // Example: "a,b" applied to the list [x, a] yields [a, b, x]; the server order leads
            // and the duplicate a is moved rather than repeated.
            LinkedList<String> hosts = toHostList(httpHosts.split(","));
            if (hosts != null && hosts.size() > 0) {
                prependHosts(hosts, appApiHttpHostList);
            }
        }
        if (httpsHosts != null) {
            LinkedList<String> hosts = toHostList(httpsHosts.split(","));
            if (hosts != null && hosts.size() > 0) {
                prependHosts(hosts, appApiHttpsHostList2);
            }
        }
    }

    /**
     * The http and https strings are handled independently, so a response carrying only one of
     * them reorders only that list.
     */
    public final void prioritizeAltHosts(String altHttpHosts, String altHttpsHosts) {
        if (PatchProxy.proxy(new Object[]{altHttpHosts, altHttpsHosts}, this, changeQuickRedirect, false, 11677,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (!android.text.TextUtils.isEmpty(altHttpHosts)) {
            LinkedList<String> hosts = toHostList(altHttpHosts.split(","));
            if (hosts != null && hosts.size() > 0) {
                prependHosts(hosts, GSCBaseConfig.this.altHttpHostList);
            }
        }
        if (!android.text.TextUtils.isEmpty(altHttpsHosts)) {
            LinkedList<String> hosts = toHostList(altHttpsHosts.split(","));
            if (hosts != null && hosts.size() > 0) {
                prependHosts(hosts, GSCBaseConfig.this.altHttpsHostList);
            }
        }
    }

    /**
     * Same prepend pattern for the pay lists that getPayHosts chooses between.
     */
    public final void prioritizePayHosts(String payHttpHosts, String payHttpsHosts) {
        if (PatchProxy.proxy(new Object[]{payHttpHosts, payHttpsHosts}, this, changeQuickRedirect, false, 11678,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(payHttpHosts)) {
            LinkedList<String> hosts = toHostList(payHttpHosts.split(","));
            if (hosts != null && hosts.size() > 0) {
                prependHosts(hosts, GSCBaseConfig.this.payHttpHostList);
            }
        }
        if (!TextUtils.isEmpty(payHttpsHosts)) {
            LinkedList<String> hosts = toHostList(payHttpsHosts.split(","));
            if (hosts != null && hosts.size() > 0) {
                prependHosts(hosts, GSCBaseConfig.this.payHttpsHostList);
            }
        }
    }

    /**
     * Same prepend pattern for the registration lists that getRegHosts chooses between.
     */
    public final void prioritizePinterfaceHosts(String pinterfaceHttpHosts, String pinterfaceHttpsHosts) {
        if (PatchProxy.proxy(new Object[]{pinterfaceHttpHosts, pinterfaceHttpsHosts}, this, changeQuickRedirect, false,
                11679, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (!android.text.TextUtils.isEmpty(pinterfaceHttpHosts)) {
            LinkedList<String> hosts = toHostList(pinterfaceHttpHosts.split(","));
            if (hosts != null && hosts.size() > 0) {
                prependHosts(hosts, GSCBaseConfig.this.pinterfaceHttpHostList);
            }
        }
        if (!android.text.TextUtils.isEmpty(pinterfaceHttpsHosts)) {
            LinkedList<String> hosts = toHostList(pinterfaceHttpsHosts.split(","));
            if (hosts != null && hosts.size() > 0) {
                prependHosts(hosts, GSCBaseConfig.this.pinterfaceHttpsHostList);
            }
        }
    }

    /**
     * Returns the live list rather than a copy, so later prependHosts or moveHostToEnd reorders
     * are visible to a caller holding it.
     */
    public LinkedList<String> getPayHosts() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11688, new Class[0],
                LinkedList.class);
        if (result.isSupported) {
            return (LinkedList<String>) result.result;
        }
        return android.text.TextUtils.equals(payAndroidHttps, "1") ? payHttpsHostList : payHttpHostList;
    }

    /**
     * Null or empty input yields a new empty list. Otherwise the text is split on commas and empty
     * tokens are dropped; surrounding spaces are kept as part of a host.
     */
    public final LinkedList<String> splitHosts(String hosts) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{hosts}, this, changeQuickRedirect, false, 11684,
                new Class[]{String.class}, LinkedList.class);
        if (patchResult.isSupported) {
            return (LinkedList<String>) patchResult.result;
        }
        LinkedList<String> result = new LinkedList<String>();
        if (!android.text.TextUtils.isEmpty(hosts)) {
            result = toHostList(hosts.split(","));
        }
        return result;
    }

    /**
     * The reporting list has only an https variant, so one string feeds it.
     */
    public final void prioritizeGameInfoHosts(String gameInfoHosts) {
        if (PatchProxy.proxy(new Object[]{gameInfoHosts}, this, changeQuickRedirect, false, 11680,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (!android.text.TextUtils.isEmpty(gameInfoHosts)) {
            LinkedList<String> hosts = toHostList(gameInfoHosts.split(","));
            if (hosts != null && hosts.size() > 0) {
                prependHosts(hosts, GSCBaseConfig.this.gameInfoHostList);
            }
        }
    }

    /**
     * An empty uid stores nothing. Otherwise the uid is saved with the current agreementVersion,
     * the same version needsCooperationAgreement compares against.
     */
    public void saveCooperationAgreementUid(String uid) {
        if (PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect, false, 11693, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        CommonTools.putCooperationGameAgreementUidWithVersion(uid, this.agreementVersion);
    }

    /**
     * The server timestamp is treated in the same unit as System.currentTimeMillis. Example: local
     * 1000 and server 400 give an offset of 600, and getServerTime at local 1100 then returns 500.
     * Null or non-numeric input throws inside the try, so the previous offset is kept.
     */
    public final void applyTimeOffset(String serverTime) {
        if (PatchProxy.proxy(new Object[]{serverTime}, this, changeQuickRedirect, false, 11674,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        try {
            long serverTimestamp = Long.parseLong(serverTime);
            long localTimestamp = System.currentTimeMillis();
            timeOffset = localTimestamp - serverTimestamp;
        } catch (Throwable ignored) {
        }
    }

    /**
     * An empty string keeps the current options. Valid JSON replaces them, and a parse failure
     * restores the two defaults.
     */
    public final void applyLoginOptions(String loginOption) {
        if (PatchProxy.proxy(new Object[]{loginOption}, this, changeQuickRedirect, false, 11671,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(loginOption)) {
            return;
        }
        try {
            // The anonymous TypeToken subclass carries the generic element type, so Gson builds
            // ConfigLoginOptionResModel objects instead of plain maps.
            List<ConfigLoginOptionResModel> list = new Gson().fromJson(loginOption, new TypeToken<List<ConfigLoginOptionResModel>>() {
            }.getType());
            // An empty JSON array or JSON null falls through here and keeps the existing list;
            // only a thrown exception triggers the reset below.
            if (list != null && list.size() > 0) {
                loginOptions.clear();
                loginOptions.addAll(list);
            }
        } catch (Throwable ignored) {
            resetLoginOptions();
        }
    }

    /**
     * Mirrors saveCooperationAgreementUid but saves gjoaLatestVersion, the version
     * needsWikiAgreement compares against.
     */
    public void saveWikiAgreementUid(String uid) {
        if (PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect, false, 11694, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        CommonTools.putWikiGameAgreementUidWithVersion(uid, gjoaLatestVersion);
    }

    public String getCruleVersion() {
        return cruleVersion;
    }

    /**
     * 获取极验弹窗加载地址
     */
    public String getGeetestUrl() {
        return geetestUrl;
    }

    /**
     * 获取图形验证码地址
     */
    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * A comma-separated list of scope ids set by applyConfig and matched exactly, token by token,
     * in isDeviceFingerprintInScope.
     */
    public String deviceFingerprintScope;
    /**
     * 隐私政策弹窗开关
     */
    public String privacyTipsSwitch;
    /**
     * 合作方与渠道对应的关系
     */
    public String cooperationMode;
    /**
     * 协议弹窗开关
     */
    public String agreementSwitch;
    /**
     * 当前App协议的版本
     */
    public String agreementVersion;
    /**
     * 协议弹窗跳转的协议地址
     */
    public String agreementLink;
    /**
     * 更新公告弹窗开关
     */
    public String updateTipsSwitch;
    /**
     * Copied from the response by applyConfig and returned unchanged by getCrule.
     */
    public String crule;
    /**
     * 更新公告弹窗跳转的公告地址
     */
    public String updateTipsLink;
    /**
     * CP用户协议弹窗跳转的协议地址
     */
    public String cpUserTermsLink;
    /**
     * CP隐私政策弹窗跳转的协议地址
     */
    public String cpPrivacyLink;

    /**
     * Builds a new list on every call, so sorting and caller changes never alter loginOptions
     * itself, although the option objects are shared.
     */
    public List<ConfigLoginOptionResModel> getLoginOptions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11672, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List<ConfigLoginOptionResModel>) result.result;
        }
        List<ConfigLoginOptionResModel> availableOptions = filterLoginOptions(loginOptions);
        // The ordering is ascending by the numeric value of level. Collections.sort is stable, so
        // options with equal levels keep the order filterLoginOptions produced, and a non-numeric
        // level makes Integer.valueOf throw.
        Collections.sort(availableOptions, new Comparator<ConfigLoginOptionResModel>() {
            @Override
            public int compare(ConfigLoginOptionResModel o1, ConfigLoginOptionResModel o2) {
                return Integer.valueOf(o1.level).compareTo(Integer.valueOf(o2.level));
            }
        });
        return availableOptions;
    }

    /**
     * 隐私政策弹窗开关
     */
    public boolean isPrivacyTipsOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11707, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // "ON" in any letter case turns the switch on; null or any other text is off.
        return "ON".equalsIgnoreCase(privacyTipsSwitch);
    }

    /**
     * 极验行为认证付费时的验证地址
     */
    public String getRiskVerifyUrlPay() {
        return riskVerifyUrlPay;
    }

    /**
     * 极验行为认证的验证地址
     */
    public String getRiskVerifyUrl() {
        return riskVerifyUrl;
    }

    /**
     * 获取服务器时间
     *
     * @return 毫秒
     */
    public long getServerTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11713, new Class[0],
                long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Subtracts the offset recorded by applyTimeOffset. With the default offset of 0 this
        // equals the device clock.
        return System.currentTimeMillis() - timeOffset;
    }

    /**
     * 更新公告弹窗跳转的公告地址
     */
    public String getUpdateTipsLink() {
        return updateTipsLink;
    }

    /**
     * 更新公告弹窗开关
     */
    public boolean isUpdateTipsOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11706, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Same case-insensitive "ON" test as isPrivacyTipsOn, applied to updateTipsSwitch.
        return "ON".equalsIgnoreCase(updateTipsSwitch);
    }

    /**
     * Both default types, ACCT and VISITOR, pass the allowlist in filterLoginOptions, so the
     * defaults always survive getLoginOptions.
     */
    public final void resetLoginOptions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11670, new Class[0], void.class).isSupported) {
            return;
        }
        loginOptions.clear();
        loginOptions.add(new ConfigLoginOptionResModel("账号密码", "1", "ACCT"));
        loginOptions.add(new ConfigLoginOptionResModel("游客登录", "2", "VISITOR"));
    }

    /**
     * 合作方协议弹窗开关
     */
    public boolean isAgreementSwitchOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11702, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "ON".equalsIgnoreCase(this.agreementSwitch);
    }

    /**
     * 是账号模式下
     */
    public boolean isAccountMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11703, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only modes "1" and "2" count, which keeps this disjoint from isSdkMode.
        return TextUtils.equals("1", this.cooperationMode) ||
                TextUtils.equals("2", this.cooperationMode);
    }

    /**
     * 需要重新签署协议
     */
    public boolean needsInitialAgreement() {
        // The flag starts false and becomes true only when CommonTools.compareVersion reports true
        // for the stored version against agreementVersion. Any exception from the lookup or the
        // comparison leaves it false.
        boolean needed = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11698, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            String acceptedVersion = CommonTools.getInitialAgreementAcceptedVersion();
            if (CommonTools.compareVersion(acceptedVersion, this.agreementVersion)) {
                needed = true;
            }
        } catch (Throwable ignored) {
        }
        return needed;
    }

    /**
     * 合作方隐私政策协议
     */
    public String getCpPrivacyLink() {
        return cpPrivacyLink;
    }

    /**
     * An empty gameId means no agreement is needed; otherwise the version stored for that game is
     * compared with gjoaLatestVersion, and any exception reads as false.
     */
    public boolean needsWikiAgreement(String gameId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{gameId}, this, changeQuickRedirect, false, 11700,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(gameId)) {
            return false;
        }
        try {
            String acceptedVersion = CommonTools.getWikiGameUserAgreementAcceptedVersion(gameId);
            if (CommonTools.compareVersion(acceptedVersion, gjoaLatestVersion)) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Returns the live registration list chosen by regAndroidHttps.
     */
    public LinkedList<String> getRegHosts() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11689, new Class[0],
                LinkedList.class);
        if (result.isSupported) {
            return (LinkedList<String>) result.result;
        }
        return android.text.TextUtils.equals(regAndroidHttps, "1") ?
                pinterfaceHttpsHostList : pinterfaceHttpHostList;
    }

    public String getAuthContent() {
        return authContent;
    }

    public String getCrule() {
        return crule;
    }

    /**
     * 获取协议弹窗跳转的协议地址
     */
    public String getAgreementLink() {
        return this.agreementLink;
    }

    /**
     * Selects by httpsMode between the primary login lists, whereas getLoginAndroidHosts uses
     * loginAndroidHttps and the alternate lists.
     */
    public LinkedList<String> getLoginHosts() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11686, new Class[0],
                LinkedList.class);
        if (result.isSupported) {
            return (LinkedList<String>) result.result;
        }
        return android.text.TextUtils.equals(this.httpsMode, "1") ?
                httpsHostList : httpHostList;
    }

    /**
     * Returns a new list with every https entry first, then every http entry, so callers can
     * change it without touching the configured lists.
     */
    public LinkedList<String> getAllLoginHosts() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11690, new Class[0],
                LinkedList.class);
        if (result.isSupported) {
            return (LinkedList<String>) result.result;
        }
        LinkedList<String> allHosts = new LinkedList<>();
        if (httpsHostList != null && httpsHostList.size() > 0) {
            allHosts.addAll(httpsHostList);
        }
        if (httpHostList != null && httpHostList.size() > 0) {
            allHosts.addAll(httpHostList);
        }
        return allHosts;
    }

    /**
     * Returns the live app-api list chosen by freeFlowAndroidHttps.
     */
    public LinkedList<String> getFreeFlowHosts() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11685, new Class[0],
                LinkedList.class);
        if (result.isSupported) {
            return (LinkedList<String>) result.result;
        }
        return android.text.TextUtils.equals(freeFlowAndroidHttps, "1") ?
                appApiHttpsHostList2 : appApiHttpHostList;
    }

    /**
     * Returns the live alternate login list chosen by loginAndroidHttps.
     */
    public LinkedList<String> getLoginAndroidHosts() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11687, new Class[0],
                LinkedList.class);
        if (result.isSupported) {
            return (LinkedList<String>) result.result;
        }
        return android.text.TextUtils.equals(loginAndroidHttps, "1") ?
                altHttpsHostList : altHttpHostList;
    }

    /**
     * 合作方用户协议
     */
    public String getCpUserTermsLink() {
        return cpUserTermsLink;
    }

    /**
     * An empty gameId counts as accepted, unlike hasAcceptedWikiAgreement, which returns false for
     * it. Any non-empty stored version counts regardless of its value, and a failed lookup reads
     * as not accepted.
     */
    public boolean hasAcceptedCooperationAgreement(String gameId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{gameId}, this, changeQuickRedirect, false, 11696,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (android.text.TextUtils.isEmpty(gameId)) {
            return true;
        }
        try {
            String acceptedVersion = CommonTools.getCooperationGameAgreementAcceptedVersion(gameId);
            if (!android.text.TextUtils.isEmpty(acceptedVersion)) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * A null deviceFingerprintScope makes split throw inside the try, so the result is false.
     * Tokens are matched exactly, with no trimming, so "a, b" matches "a" but not "b".
     */
    public boolean isDeviceFingerprintInScope(String scopeId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{scopeId}, this, changeQuickRedirect, false, 11711,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            String[] scopes = deviceFingerprintScope.split(",");
            for (String scope : scopes) {
                if (android.text.TextUtils.equals(scope, scopeId)) {
                    return true;
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Requires a gameId and any non-empty stored wiki version; exceptions read as not accepted.
     */
    public boolean hasAcceptedWikiAgreement(String gameId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{gameId}, this, changeQuickRedirect, false, 11695,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(gameId)) {
            return false;
        }
        try {
            String acceptedVersion = CommonTools.getWikiGameUserAgreementAcceptedVersion(gameId);
            if (!TextUtils.isEmpty(acceptedVersion)) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Like needsWikiAgreement but compares the stored cooperation version against
     * agreementVersion.
     */
    public boolean needsCooperationAgreement(String gameId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{gameId}, this, changeQuickRedirect, false, 11699,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (android.text.TextUtils.isEmpty(gameId)) {
            return false;
        }
        try {
            String acceptedVersion = CommonTools.getCooperationGameAgreementAcceptedVersion(gameId);
            if (CommonTools.compareVersion(acceptedVersion, agreementVersion)) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * 将“接口返回的域名”和“本地的域名列表”组合起来，确保域名重试时始终在尝试的域名列表里
     *
     * */
    public void reorderHosts(LinkedList<String> localHostList, LinkedList<String> sdkApiHostList) {
        if (PatchProxy.proxy(new Object[]{localHostList, sdkApiHostList}, this, changeQuickRedirect, false, 11715,
                new Class[]{LinkedList.class, LinkedList.class}, void.class).isSupported) {
            return;
        }
        // Nothing happens for an empty or null api list or a null local list.
        if (sdkApiHostList == null || sdkApiHostList.size() == 0 || localHostList == null) {
            return;
        }
        // 接口返回 host 必须是本地预置 host  == 禁止任意跳转
        for (String sdkApiHost : sdkApiHostList) {
            // Every api host must already be in the local list. A single unknown host aborts
            // without changes, so this can only reorder existing entries and never add new ones.
            if (!localHostList.contains(sdkApiHost)) {
                return;
            }
        }
        int localSize = localHostList.size();
        int apiHostSize = sdkApiHostList.size();
        // There are three cases. An api list as long as the local one replaces the local list
        // outright, a single api host moves to the front, and otherwise the slots held by api
        // hosts are refilled with them in api order.
        boolean apiHostAsAll = apiHostSize == localSize;
        if (apiHostAsAll) {
            localHostList.clear();
            localHostList.addAll(sdkApiHostList);
        } else if (apiHostSize == 1) {
            String apiHost = sdkApiHostList.get(0);
            int index = localHostList.indexOf(apiHost);
            localHostList.add(0, apiHost);
            localHostList.remove(index + 1);
        } else {
            // Example: local [A, B, C, D] with api [C, A]. Slot 0 held A and becomes C, slot 2
            // held C and becomes A, and B and D keep their places, giving [C, B, A, D].
            int apiHostIndex = 0;
            for (int localIndex = 0; localIndex < localSize; localIndex++) {
                if (sdkApiHostList.contains(localHostList.get(localIndex))) {
                    if (apiHostIndex < apiHostSize) {
                        localHostList.add(localIndex, sdkApiHostList.get(apiHostIndex));
                        localHostList.remove(localIndex + 1);
                        apiHostIndex++;
                    }
                }
            }
        }
    }

    /**
     * 应用协议配置
     *
     * @param agreementConfig 配置
     */
    public void applyAgreement(ConfigAgreementResModel agreementConfig) {
        // Unlike its neighbours, this method makes no PatchProxy call. A null model is ignored,
        // and otherwise every field is overwritten, possibly with null.
        if (null == agreementConfig) {
            return;
        }
        cooperationMode = agreementConfig.cooperation_mode;
        agreementSwitch = agreementConfig.agreement_switch;
        agreementVersion = agreementConfig.agreement_version;
        agreementLink = agreementConfig.agreement_link;
        updateTipsLink = agreementConfig.update_tips_link;
        updateTipsSwitch = agreementConfig.update_tips_switch;
        privacyTipsSwitch = agreementConfig.privacy_tips_switch;
        cpUserTermsLink = agreementConfig.cp_user_terms_link;
        cpPrivacyLink = agreementConfig.cp_privacy_link;
    }

    /**
     * 应用流量赠送
     *
     * @param freeConfig 配置
     */
    public void applyFreeFlow(ConfigFreeResModel freeConfig) {
        if (PatchProxy.proxy(new Object[]{freeConfig}, this, changeQuickRedirect, false, 11669,
                new Class[]{ConfigFreeResModel.class}, void.class).isSupported) {
            return;
        }
        // The nested data object carries the actual values; the switch is set before the hosts are
        // prepended, and a missing data object changes nothing.
        if (freeConfig != null && freeConfig.data != null) {
            ConfigFreeResModel data = (ConfigFreeResModel) freeConfig.data;
            freeFlowAndroidHttps = data.free_flow_android_https;
            prioritizeAppApiHosts(data.free_flow_http_list, data.free_flow_https_list);
        }
    }

    /**
     * Keeps the first option of each loginType and drops later duplicates. Only APPLE, ACCT and
     * VISITOR are allowed through, and input order is preserved.
     */
    public final List<ConfigLoginOptionResModel> filterLoginOptions(List<ConfigLoginOptionResModel> configLoginOptionResModels) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{configLoginOptionResModels}, this, changeQuickRedirect,
                false, 11673, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List<ConfigLoginOptionResModel>) result.result;
        }
        List<ConfigLoginOptionResModel> availableOptions = new LinkedList<>();
        for (ConfigLoginOptionResModel option : configLoginOptionResModels) {
            boolean valid = true;
            for (ConfigLoginOptionResModel availableOption : availableOptions) {
                if (TextUtils.equals(availableOption.loginType, option.loginType)) {
                    valid = false;
                }
            }
            if (TextUtils.equals(option.loginType, "APPLE")
                    || TextUtils.equals(option.loginType, "ACCT")
                    || TextUtils.equals(option.loginType, "VISITOR")) {
            } else {
                valid = false;
            }
            if (valid) {
                availableOptions.add(option);
            }
        }
        return availableOptions;
    }

    /**
     * Updates the primary login lists that getLoginHosts chooses between, and guards only against
     * null, as prioritizeAppApiHosts does.
     */
    public final void applyLoginHosts(String loginHttpHosts, String loginHttpsHosts) {
        if (PatchProxy.proxy(new Object[]{loginHttpHosts, loginHttpsHosts}, this, changeQuickRedirect, false, 11676,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (loginHttpHosts != null) {
            LinkedList<String> hosts = toHostList(loginHttpHosts.split(","));
            if (hosts != null && hosts.size() > 0) {
                prependHosts(hosts, httpHostList);
            }
        }
        if (loginHttpsHosts != null) {
            LinkedList<String> hosts = toHostList(loginHttpsHosts.split(","));
            if (hosts != null && hosts.size() > 0) {
                prependHosts(hosts, httpsHostList);
            }
        }
    }

    /**
     * Each call replaces all three lists. A missing or empty field leaves that list empty, so
     * resolveHostUrls then treats its hosts as standalone.
     */
    public final void applyIdcPayHosts(String idcPayHosts, String idcPayHostsSh, String idcPayHostsGz) {
        if (PatchProxy.proxy(new Object[]{idcPayHosts, idcPayHostsSh, idcPayHostsGz}, this, changeQuickRedirect, false,
                11681, new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        this.idcPayHosts = splitHosts(idcPayHosts);
        this.idcPayHostsSh = splitHosts(idcPayHostsSh);
        this.idcPayHostsGz = splitHosts(idcPayHostsGz);
    }

    /**
     * 将服务器返回的域名拼到列表前面
     */
    public final void prependHosts(LinkedList<String> serverReturnedHosts, LinkedList<String> localHostList) {
        if (PatchProxy.proxy(new Object[]{serverReturnedHosts, localHostList}, this, changeQuickRedirect, false, 11682,
                new Class[]{LinkedList.class, LinkedList.class}, void.class).isSupported) {
            return;
        }
        // An empty server list leaves the local list unchanged.
        if (serverReturnedHosts == null || serverReturnedHosts.size() <= 0) {
            return;
        }
        // Walking backwards and inserting each host at index 0 puts the server list at the front
        // in its original order. Removing the host first keeps one copy: [X, Y, Z] with [Z, W]
        // becomes [Z, W, X, Y]. The lock is held per host, not for the whole batch.
        for (int i = serverReturnedHosts.size() - 1; i >= 0; i--) {
            String host = serverReturnedHosts.get(i);
            if (!TextUtils.isEmpty(host)) {
                synchronized (lock) {
                    localHostList.remove(host);
                    localHostList.add(0, host);
                }
            }
        }
    }

    /**
     * Null or empty arrays yield an empty list, and null or empty entries are skipped. The result
     * is always a new list that the caller owns.
     */
    public final LinkedList<String> toHostList(String[] hostStringArray) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hostStringArray}, this, changeQuickRedirect, false,
                11683, new Class[]{String[].class}, LinkedList.class);
        if (result.isSupported) {
            return (LinkedList<String>) result.result;
        }
        LinkedList<String> hostList = new LinkedList<String>();
        if (hostStringArray != null && hostStringArray.length > 0) {
            for (String host : hostStringArray) {
                if (host != null && host.length() > 0) {
                    hostList.add(host);
                }
            }
        }
        return hostList;
    }

    /**
     * 传递 host 并返回多个完整路径组成的 host 列表
     */
    public LinkedList<String> resolveHostUrls(String host) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 11691,
                new Class[]{String.class}, LinkedList.class);
        if (result.isSupported) {
            return (LinkedList<String>) result.result;
        }
        synchronized (lock) {
            LinkedList<String> hosts = new LinkedList<>();
            if (android.text.TextUtils.isEmpty(host)) {
                return hosts;
            }
            LinkedList<String> originalHosts;
            if (idcPayHosts.contains(host)) {
                originalHosts = idcPayHosts;
            } else if (idcPayHostsSh.contains(host)) {
                originalHosts = idcPayHostsSh;
            } else if (idcPayHostsGz.contains(host)) {
                originalHosts = idcPayHostsGz;
            } else {
                originalHosts = new LinkedList<String>();
                originalHosts.add(host);
            }
            String protocol;
            if (android.text.TextUtils.equals(payAndroidHttps, "1")) {
                protocol = "https://";
            } else {
                protocol = "http://";
            }
            for (String originalHost : originalHosts) {
                hosts.add(protocol + originalHost);
            }
            return hosts;
        }
    }

    /**
     * Treats the literal text "null", in any letter case, the same as a missing link.
     */
    public boolean hasAgreementLink() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11704, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !android.text.TextUtils.isEmpty(getAgreementLink())
                && !("null".equalsIgnoreCase(getAgreementLink()));
    }

    /**
     * Example: [A, B, C] with failed host A becomes [B, C, A] through the equal-size path of
     * reorderHosts. A failed host not in the list makes the copy contain an unknown entry, so
     * reorderHosts leaves the list unchanged.
     */
    public void moveHostToEnd(LinkedList<String> originalHosts, String failedHost) {
        if (PatchProxy.proxy(new Object[]{originalHosts, failedHost}, this, changeQuickRedirect, false, 11714,
                new Class[]{LinkedList.class, String.class}, void.class).isSupported) {
            return;
        }
        synchronized (lock) {
            LinkedList<String> newHosts = new LinkedList<String>(originalHosts);
            newHosts.remove(failedHost);
            newHosts.add(failedHost);
            reorderHosts(originalHosts, newHosts);
        }
    }

    /**
     * Passed into every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
