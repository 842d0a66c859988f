/*
 * Holds the SDK's runtime settings in one lazily created shared instance, starting from built-in
 * defaults until applyCdnConfig overwrites them from a CDN config model. applyCdnConfig copies the
 * sdk_switch values into fields, turns the whole model back into JSON for parseHeartbeats and
 * applyDynamicConfig, hands the channel config, app id list and limit list to their parsers, and
 * then posts the caller's callback to the main thread. getRnConfig and getApmConfig fall back to
 * the JSON stored under "cdn_s" in AppleConfigStore while their fields are still null. Methods
 * that begin with a PatchProxy.proxy call return its result, and skip their own body, whenever it
 * reports the call as supported.
 */
package com.calvalio.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.baseconnnect.StrategyInfo;
import com.base.jigsaw.Jigsaw;
import com.calvalio.base.db.AppleConfigStore;
import com.calvalio.base.interfaces.InCallback;
import com.calvalio.base.model.ApmConfig;
import com.calvalio.base.model.CDNResModel;
import com.calvalio.base.model.CDNSwitchResModel;
import com.calvalio.base.model.RnConfig;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SdkConfig {
    /**
     * Redirect handle passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared zero-length array that seeds limitRequestList as an empty list.
     */
    public static String[] EMPTY_STRINGS = new String[0];
    /**
     * Single shared instance, created on the first getInstance call and reused after that.
     */
    public static SdkConfig instance;
    public ApmConfig apmConfig;
    /**
     * Integer switches in this class mean "on" only when equal to 1, as their is* getters check,
     * so any other value the CDN sends reads as off.
     */
    public int autoLoginUseCache = 1;
    public int bgcPlugin = 0;
    public int cobbler = 1;
    public int cobblerPriority = 0;
    public int cobblerTimeout;
    public int connectTimeout = 5000;
    public int delayMillis = 5000;
    public int enableInitRouteConfig = 0;
    public int enableLoginRouteConfig = 0;
    public int fingerprintSwitch = 0;
    public int guestUpdateRealnameVerified = 1;
    public boolean httpsErrorInterceptSwitch = false;
    public int headSoTimeout = 1500;
    public int httpRetrySwitch = 0;
    public int oaidTimeout = 2000;
    /**
     * Starts at -1 until the CDN sdk_switch block supplies a value.
     */
    public int configInitSwitchTimes = -1;
    public int configInitTimeout = 5000;
    public int activateIntervalTime = 180000;
    public int heartbeats = 0;
    public String licenceUrl = "https://www.portal.example/blackboard/account-useragreement.html";
    public int oaidSwitchNew = 0;
    public RnConfig rnConfig;
    public String privacyUrl = "https://www.portal.example/blackboard/privacy-h5.html";
    public int queryOrderDelayMillis = 2000;
    public int retryCount = 2;
    // 防沉迷守护标语
    public String antiAddictionGuard =
            "【健康系统】您的账号实名信息为未成年人，根据《关于进一步严格管理切实防止未成年人沉迷网络游戏的通知》要求，目前已对您进行登录限制。您仅可在周五、周六、周日和法定节假日每日20时至21时登录游戏，如有特殊调整，请参考官方公告信息。";

    public String realNameUrl = "https://game.portal.example/sdk/authentication";

    public String serviceUrl = "https://game.portal.example/yhxy/";
    public String sdkJointUrl = "https://game.portal.example/sdkyhxy/joint/h5/";
    public int soTimeout = 5000;
    public boolean readCache = false;
    public String version = "1.5.4";
    public boolean coverCache = false;
    public boolean limitRequestHit = false;
    public int useNewSSOLogin = 1;

    /**
     * Holds only non-empty entries; setLimitRequestList clears and refills it on each CDN apply
     * that has an sdk_switch block.
     */
    public LinkedList<String> limitRequestList = toLinkedList(EMPTY_STRINGS);

    public static SdkConfig getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11653, new Class[0], SdkConfig.class);
        if (proxy.isSupported) {
            return (SdkConfig) proxy.result;
        }
        // The instance is created on the first call with no locking, and every later call returns
        // that same object.
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }

    /**
     * Copies only the non-null, non-empty strings, so {"a", "", null, "b"} becomes [a, b], and a
     * null or empty array gives an empty list.
     */
    public static LinkedList<String> toLinkedList(String[] values) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{values}, null, changeQuickRedirect, true, 11665, new Class[]{String[].class}, LinkedList.class);
        if (proxy.isSupported) {
            return (LinkedList) proxy.result;
        }
        LinkedList<String> linkedList = new LinkedList<>();
        if (values != null && values.length > 0) {
            for (String value : values) {
                if (value != null && value.length() > 0) {
                    linkedList.add(value);
                }
            }
        }
        return linkedList;
    }

    public String getRealNameUrl() {
        return realNameUrl;

    }

    public int getRetryCount() {
        return this.retryCount;
    }

    /**
     * Returns the CDN value once applyCdnConfig has set it; otherwise it tries to parse the cached
     * "cdn_s" JSON on each call until that yields a non-null rnSwitch.
     */
    public RnConfig getRnConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11664, new Class[0], RnConfig.class);
        if (proxy.isSupported) {
            return (RnConfig) proxy.result;
        }
        if (this.rnConfig == null) {
            try {
                String value = AppleConfigStore.getInstance().getValue("cdn_s");
                if (!TextUtils.isEmpty(value)) {
                    this.rnConfig = ((CDNResModel) new Gson().fromJson(value, CDNResModel.class)).rnSwitch;
                }
            } catch (Exception ignored) {
            }
        }
        return this.rnConfig;
    }

    public String getSdkJointUrl() {
        return this.sdkJointUrl;
    }

    public String getServiceUrl() {
        return this.serviceUrl;
    }

    /**
     * Only the value 1 counts as enabled, so 0 or any other CDN value returns false.
     */
    public boolean isUseNewSSOLogin() {
        return useNewSSOLogin == 1;
    }

    public boolean isAutoLoginUseCache() {
        return autoLoginUseCache == 1;
    }

    public boolean isBgcPlugin() {
        return bgcPlugin == 1;
    }

    public boolean isCobbler() {
        return cobbler == 1;
    }

    public boolean isCobblerPriority() {
        return cobblerPriority == 1;
    }

    /**
     * A null model returns at once, and in that case inCallback is never invoked.
     */
    public void applyCdnConfig(final CDNResModel cdnConfig, final InCallback inCallback) {
        if (PatchProxy.proxy(new Object[]{cdnConfig, inCallback}, this, changeQuickRedirect, false, 11654, new Class[]{CDNResModel.class, InCallback.class}, Void.TYPE).isSupported || cdnConfig == null) {
            return;
        }
        CDNSwitchResModel sdkSwitch = cdnConfig.sdk_switch;
        // Without an sdk_switch block, the switch fields, heartbeats and limitRequestList keep
        // their earlier values, but every step from the dynamic config onward still runs.
        if (sdkSwitch != null) {
            autoLoginUseCache = sdkSwitch.auto_login_use_cache;
            configInitTimeout = cdnConfig.sdk_switch.config_init_timeout;
            configInitSwitchTimes = cdnConfig.sdk_switch.config_init_switch_times;
            int configLoginTimeout = cdnConfig.sdk_switch.config_login_timeout;
            activateIntervalTime = cdnConfig.sdk_switch.config_activate_interval_time;
            int configLoginSwitchTimes = cdnConfig.sdk_switch.config_login_switch_times;
            int headConnectTimeout = cdnConfig.sdk_switch.android_head_connect_timeout;
            headSoTimeout = cdnConfig.sdk_switch.android_head_so_timeout;
            connectTimeout = cdnConfig.sdk_switch.android_connect_timeout;
            soTimeout = cdnConfig.sdk_switch.android_so_timeout;
            httpRetrySwitch = cdnConfig.sdk_switch.android_http_retry_switch;
            int userinfoSwitchCount = cdnConfig.sdk_switch.userinfo_switch_count;
            int loginSwitchNocacheCount = cdnConfig.sdk_switch.login_switch_nocache_count;
            int loginSwitchCacheCount = cdnConfig.sdk_switch.login_switch_cache_count;
            guestUpdateRealnameVerified = cdnConfig.sdk_switch.guest_update_realname_verified;
            useNewSSOLogin = cdnConfig.sdk_switch.useNewSSOLogin;

            oaidSwitchNew = cdnConfig.sdk_switch.oaid_switch_new;
            enableLoginRouteConfig = cdnConfig.sdk_switch.enable_login_route_config;
            enableInitRouteConfig = cdnConfig.sdk_switch.enable_init_route_config;
            fingerprintSwitch = cdnConfig.sdk_switch.fingerprint_switch;
            httpsErrorInterceptSwitch = sdkSwitch.android_https_error_intercept_switch;
            queryOrderDelayMillis = cdnConfig.sdk_switch.queryOrderDelayMillis;
            int oaid2ActivateDelayMillis = cdnConfig.sdk_switch.oaid2ActivateDelayMillis;
            retryCount = cdnConfig.sdk_switch.retryCount;
            delayMillis = cdnConfig.sdk_switch.delayMillis;
            // URLs and the guard text are copied as sent, so a missing entry in the CDN JSON
            // replaces the built-in default with whatever Gson left in the model.
            licenceUrl = cdnConfig.sdk_switch.licenceUrl;
            privacyUrl = cdnConfig.sdk_switch.privacyUrl;
            serviceUrl = cdnConfig.sdk_switch.serviceUrl;
            antiAddictionGuard = cdnConfig.sdk_switch.anti_addiction_guard;
            realNameUrl = cdnConfig.sdk_switch.realNameUrl;
            sdkJointUrl = cdnConfig.sdk_switch.sdkYHXYJointUrl;

            cobbler = cdnConfig.sdk_switch.cobbler;
            cobblerPriority = cdnConfig.sdk_switch.cobblerPriority;
            cobblerTimeout = cdnConfig.sdk_switch.cobblerTimeout;
            bgcPlugin = cdnConfig.sdk_switch.bgc_plugin;

            oaidTimeout = cdnConfig.sdk_switch.oaidTimeout;
            // parseHeartbeats reads the serialized model and not the typed object, because it
            // looks up baseCmptConfigNew by key.
            String configJson = CommonTools.Object2Str(new Gson().toJson(cdnConfig));
            parseHeartbeats(configJson);
            setLimitRequestList(cdnConfig.sdk_switch.android_limit_request);
        }
        // Serialization and the dynamic-config step are wrapped so that a failure there cannot
        // stop the channel, error-code and APM steps below.
        try {
            String configJson = CommonTools.Object2Str(new Gson().toJson(cdnConfig));
            applyDynamicConfig(configJson);
        } catch (Throwable ignored) {
        }
        // Sets readCache, version and possibly coverCache from the channel config JSON.
        parseCoverCache(CommonTools.Object2Str(cdnConfig.channelConfig));
        logRelativeApps(cdnConfig.relative_apps);
        checkAppIdLimit(cdnConfig.disable_exit_gameid_android);
        ErrorMessages.loadServerMessages(CommonTools.Object2Str(cdnConfig.error_code));
        logWebUrlWhiteList(cdnConfig.web_url_white_list);
        // Both fields are assigned even when the model's values are null, which sends the getters
        // back to the cached "cdn_s" JSON on their next call.
        this.apmConfig = cdnConfig.apm_config;
        this.rnConfig = cdnConfig.rnSwitch;
        // The callback is posted to the main looper, so onSuccess("") runs after all the
        // synchronous parsing above and always on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11666, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (inCallback != null) {
                    inCallback.onSuccess("");
                }
            }
        });
    }

    /**
     * Expects JSON whose "dynamic" entry holds dynamicState, androidPercent and a strategy array,
     * and toggles the Jigsaw view config open or closed from them.
     */
    public void applyDynamicConfig(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 11656, new Class[]{String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(json)) {
            return;
        }
        try {
            // With no view config there is nothing to toggle, so parsing is skipped entirely.
            if (Jigsaw.getInstance().getViewConfig() == null) {
                return;
            }
            JSONObject root = new JSONObject(json);
            String dynamicJson = root.optString("dynamic");
            JSONObject dynamic = new JSONObject(dynamicJson);
            String dynamicState = dynamic.optString("dynamicState");
            int androidPercent = dynamic.optInt("androidPercent");
            // getJSONArray throws when "strategy" is missing, so the catch below exits before the
            // view can be opened.
            JSONArray strategyArray = dynamic.getJSONArray("strategy");
            // The draw yields 1 to 100 and must be below androidPercent, so a percent of 30 opens
            // on draws 1 to 29, a percent of 0 or 1 never opens, and a dynamicState other than "1"
            // never opens.
            if (dynamicState != null && dynamicState.equals("1") && ((int) ((Math.random() * 100.0d) + 1.0d)) < androidPercent) {
                Jigsaw.getInstance().getViewConfig().setOpen(true);
            }
            List<StrategyInfo> strategies = parseStrategies(strategyArray);
            // With no strategies, the open state set above stands as it is.
            if (strategies == null || strategies.isEmpty()) {
                return;
            }
            // Closes the view again as soon as one strategy does not apply to this SDK version
            Iterator<StrategyInfo> it = strategies.iterator();
            while (true) {
                if (!it.hasNext()) {
                    return;
                }
                // Every strategy must report needInit true for the current SDK version for the
                // view to stay open.
                if (!it.next().needInit(UpDataModel.getSdk_ver())) {
                    Jigsaw.getInstance().getViewConfig().setOpen(false);
                    return;
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Keeps the previous heartbeats value when baseCmptConfigNew is missing, because the resulting
     * null dereference is caught; a present block without the key sets heartbeats to 0.
     */
    public final void parseHeartbeats(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 11655, new Class[]{String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject baseCmptConfig = new JSONObject(json).optJSONObject("baseCmptConfigNew");
            this.heartbeats = baseCmptConfig.optInt("heartbeats");
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns early for a null or empty array.
     */
    public final void logWebUrlWhiteList(String[] urls) {
        if (PatchProxy.proxy(new Object[]{urls}, this, changeQuickRedirect, false, 11662, new Class[]{String[].class}, Void.TYPE).isSupported || urls == null || urls.length == 0) {
            return;
        }
        Arrays.toString(urls);
    }


    public int getHeadSoTimeout() {
        return headSoTimeout;
    }

    public int getHttpRetrySwitch() {
        return httpRetrySwitch;
    }

    public boolean isHttpsErrorIntercept() {
        return httpsErrorInterceptSwitch;
    }

    public int getSoTimeout() {
        return soTimeout;
    }


    public String getAntiAddictionGuard() {
        return antiAddictionGuard;
    }

    public ApmConfig getApmConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11663, new Class[0], ApmConfig.class);
        if (proxy.isSupported) {
            return (ApmConfig) proxy.result;
        }
        if (this.apmConfig == null) {
            try {
                String value = AppleConfigStore.getInstance().getValue("cdn_s");
                if (!TextUtils.isEmpty(value)) {
                    this.apmConfig = ((CDNResModel) new Gson().fromJson(value, CDNResModel.class)).apm_config;
                }
            } catch (Throwable ignored) {
            }
        }
        return this.apmConfig;
    }

    public boolean isReadCache() {
        return this.readCache;
    }

    public String getVersion() {
        return this.version;
    }

    public int getCobblerTimeout() {
        return this.cobblerTimeout;
    }

    public int getConfigInitSwitchTimes() {
        return this.configInitSwitchTimes;
    }

    public int getConfigInitTimeout() {
        return this.configInitTimeout;
    }

    public int getDelayMillis() {
        return this.delayMillis;
    }

    public boolean isFingerprintSwitch() {
        return this.fingerprintSwitch == 1;
    }

    public boolean isGuestUpdateRealnameVerified() {
        return this.guestUpdateRealnameVerified == 1;
    }

    public int getHeartbeats() {
        return heartbeats;
    }

    public boolean isCoverCache() {
        return coverCache;
    }

    public boolean isLimitRequestHit() {
        return this.limitRequestHit;
    }

    public String getLicenceUrl() {
        return licenceUrl;
    }

    public boolean isOaidSwitchNew() {
        return this.oaidSwitchNew == 1;
    }

    /**
     * Non-positive values fall back to 2000, so a CDN oaidTimeout of 0 yields 2000 while 3000 is
     * returned unchanged.
     */
    public int getOaidTimeout() {
        int timeout = this.oaidTimeout;
        if (timeout <= 0) {
            return 2000;
        }
        return timeout;
    }

    public String getPrivacyUrl() {
        return this.privacyUrl;
    }

    public int getQueryOrderDelayMillis() {
        return this.queryOrderDelayMillis;
    }

    public int getConnectTimeout() {
        return this.connectTimeout;
    }

    /**
     * Returns early for a null or empty array.
     */
    public final void logRelativeApps(String[] apps) {
        if (PatchProxy.proxy(new Object[]{apps}, this, changeQuickRedirect, false, 11660, new Class[]{String[].class}, Void.TYPE).isSupported || apps == null || apps.length <= 0) {
            return;
        }
        Arrays.toString(apps);
    }

    public int getActivateIntervalTime() {
        return this.activateIntervalTime;
    }

    /**
     * Sets limitRequestHit when the current app id appears in the list and stops at the first
     * match; nothing in this class ever sets it back to false.
     */
    public final void checkAppIdLimit(String[] appIds) {
        if (PatchProxy.proxy(new Object[]{appIds}, this, changeQuickRedirect, false, 11661, new Class[]{String[].class}, Void.TYPE).isSupported || appIds == null || appIds.length <= 0) {
            return;
        }
        for (String appId : appIds) {
            if (TextUtils.equals(UpDataModel.getApp_id(), appId)) {
                this.limitRequestHit = true;
                return;
            }
        }
    }

    public boolean isEnableLoginRouteConfig() {
        return this.enableLoginRouteConfig == 1;
    }

    /**
     * Always returns a non-null list.
     */
    public final List<StrategyInfo> parseStrategies(JSONArray strategyArray) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{strategyArray}, this, changeQuickRedirect, false, 11657, new Class[]{JSONArray.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList strategyList = new ArrayList();
        if (strategyArray != null) {
            try {
                if (strategyArray.length() > 0) {
                    for (int i = 0; i < strategyArray.length(); i++) {
                        // A non-object element throws a ClassCastException, which is caught, so
                        // the list keeps only the strategies parsed before it.
                        JSONObject item = (JSONObject) strategyArray.get(i);
                        // optString returns an empty string for a missing "type" or "value", so
                        // such entries are still added.
                        String type = item.optString("type");
                        String value = item.optString("value");
                        StrategyInfo strategyInfo = new StrategyInfo(type, value);
                        strategyList.add(strategyInfo);
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return strategyList;
    }

    /**
     * readCache and version are applied before the coverCache lookup, so they stay set even when
     * that lookup fails.
     */
    public final void parseCoverCache(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 11658, new Class[]{String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject config = new JSONObject(json);
            readCache = config.optBoolean("readCache");
            // A missing "version" key replaces the default with an empty string.
            version = config.optString("version");
            // getJSONObject throws when "coverCache" is missing; the catch then leaves coverCache
            // unchanged.
            JSONObject coverCacheJson = config.getJSONObject("coverCache");
            // The coverCache object is keyed by the app id as a string, and each value lists
            // version names, e.g. {"123": ["2.0.1"]} matches app 123 running version 2.0.1.
            JSONArray versionNames = coverCacheJson.optJSONArray(String.valueOf(UpDataModel.getApp_id()));
            if (versionNames == null) {
                return;
            }
            for (int i = 0; i < versionNames.length(); i++) {
                if (TextUtils.equals(versionNames.optString(i), UpDataModel.versionName())) {
                    // coverCache is only ever set to true here and never reset by this class.
                    coverCache = true;
                    return;
                }
            }
        } catch (Throwable ignored) {
        }
    }

    public final void setLimitRequestList(String[] limitRequests) {
        if (PatchProxy.proxy(new Object[]{limitRequests}, this, changeQuickRedirect, false, 11659, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing comes first, so a null array leaves the list empty and does not keep the older
        // entries.
        this.limitRequestList.clear();
        if (limitRequests == null) {
            return;
        }
        for (String request : limitRequests) {
            if (!TextUtils.isEmpty(request)) {
                this.limitRequestList.add(request);
            }
        }
    }

    public boolean isEnableInitRouteConfig() {
        return this.enableInitRouteConfig == 1;
    }
}
