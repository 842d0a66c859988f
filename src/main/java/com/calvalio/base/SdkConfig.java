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
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String[] EMPTY_STRINGS = new String[0];
    public static SdkConfig instance;
    public ApmConfig apmConfig;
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
     * -1 until a config with sdk_switch sets it.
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

    public LinkedList<String> limitRequestList = toLinkedList(EMPTY_STRINGS);

    /**
     * Lazy singleton without locking; two threads calling it first at the same time may each build
     * an instance.
     */
    public static SdkConfig getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11653, new Class[0], SdkConfig.class);
        if (proxy.isSupported) {
            return (SdkConfig) proxy.result;
        }
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }

    /**
     * Returns a fresh list that is never null; null or empty input gives an empty list, and null
     * or empty entries are dropped.
     */
    public static LinkedList<String> toLinkedList(String[] strArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{strArr}, null, changeQuickRedirect, true, 11665, new Class[]{String[].class}, LinkedList.class);
        if (proxy.isSupported) {
            return (LinkedList) proxy.result;
        }
        LinkedList<String> linkedList = new LinkedList<>();
        if (strArr != null && strArr.length > 0) {
            for (String str : strArr) {
                if (str != null && str.length() > 0) {
                    linkedList.add(str);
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

    public RnConfig getRnConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11664, new Class[0], RnConfig.class);
        if (proxy.isSupported) {
            return (RnConfig) proxy.result;
        }
        // Loaded lazily from the stored "cdn_s" JSON; a parse failure leaves it null, so the next
        // call tries again.
        if (this.rnConfig == null) {
            try {
                String value = AppleConfigStore.getInstance().getValue("cdn_s");
                if (!TextUtils.isEmpty(value)) {
                    this.rnConfig = ((CDNResModel) new Gson().fromJson(value, CDNResModel.class)).rnSwitch;
                }
            } catch (Exception unused) {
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

    public void applyCdnConfig(final CDNResModel cDNResModel, final InCallback inCallback) {
        // A patch that supports this id replaces the whole method; a null model changes nothing
        // and the callback is never called.
        if (PatchProxy.proxy(new Object[]{cDNResModel, inCallback}, this, changeQuickRedirect, false, 11654, new Class[]{CDNResModel.class, InCallback.class}, Void.TYPE).isSupported || cDNResModel == null) {
            return;
        }
        CDNSwitchResModel cDNSwitchResModel = cDNResModel.sdk_switch;
        // All switch fields are copied as they come, with no range checks; a missing key leaves
        // the model's default, which may be 0 or null rather than this class's initial value.
        if (cDNSwitchResModel != null) {
            autoLoginUseCache = cDNSwitchResModel.auto_login_use_cache;
            configInitTimeout = cDNResModel.sdk_switch.config_init_timeout;
            configInitSwitchTimes = cDNResModel.sdk_switch.config_init_switch_times;
            int configLoginTimeout = cDNResModel.sdk_switch.config_login_timeout;
            activateIntervalTime = cDNResModel.sdk_switch.config_activate_interval_time;
            int configLoginSwitchTimes = cDNResModel.sdk_switch.config_login_switch_times;
            int headConnectTimeout = cDNResModel.sdk_switch.android_head_connect_timeout;
            headSoTimeout = cDNResModel.sdk_switch.android_head_so_timeout;
            connectTimeout = cDNResModel.sdk_switch.android_connect_timeout;
            soTimeout = cDNResModel.sdk_switch.android_so_timeout;
            httpRetrySwitch = cDNResModel.sdk_switch.android_http_retry_switch;
            int userinfoSwitchCount = cDNResModel.sdk_switch.userinfo_switch_count;
            int loginSwitchNocacheCount = cDNResModel.sdk_switch.login_switch_nocache_count;
            int loginSwitchCacheCount = cDNResModel.sdk_switch.login_switch_cache_count;
            guestUpdateRealnameVerified = cDNResModel.sdk_switch.guest_update_realname_verified;
            useNewSSOLogin = cDNResModel.sdk_switch.useNewSSOLogin;

            oaidSwitchNew = cDNResModel.sdk_switch.oaid_switch_new;
            enableLoginRouteConfig = cDNResModel.sdk_switch.enable_login_route_config;
            enableInitRouteConfig = cDNResModel.sdk_switch.enable_init_route_config;
            fingerprintSwitch = cDNResModel.sdk_switch.fingerprint_switch;
            httpsErrorInterceptSwitch = cDNSwitchResModel.android_https_error_intercept_switch;
            queryOrderDelayMillis = cDNResModel.sdk_switch.queryOrderDelayMillis;
            int oaid2ActivateDelayMillis = cDNResModel.sdk_switch.oaid2ActivateDelayMillis;
            retryCount = cDNResModel.sdk_switch.retryCount;
            delayMillis = cDNResModel.sdk_switch.delayMillis;
            licenceUrl = cDNResModel.sdk_switch.licenceUrl;
            privacyUrl = cDNResModel.sdk_switch.privacyUrl;
            serviceUrl = cDNResModel.sdk_switch.serviceUrl;
            antiAddictionGuard = cDNResModel.sdk_switch.anti_addiction_guard;
            realNameUrl = cDNResModel.sdk_switch.realNameUrl;
            sdkJointUrl = cDNResModel.sdk_switch.sdkYHXYJointUrl;

            cobbler = cDNResModel.sdk_switch.cobbler;
            cobblerPriority = cDNResModel.sdk_switch.cobblerPriority;
            cobblerTimeout = cDNResModel.sdk_switch.cobblerTimeout;
            bgcPlugin = cDNResModel.sdk_switch.bgc_plugin;

            oaidTimeout = cDNResModel.sdk_switch.oaidTimeout;
            // Heartbeats are read back from the serialised model, so they update only when
            // sdk_switch is present.
            String Object2Str = CommonTools.Object2Str(new Gson().toJson(cDNResModel));
            parseHeartbeats(Object2Str);
            setLimitRequestList(cDNResModel.sdk_switch.android_limit_request);
        }
        try {
            // The dynamic config is applied even without sdk_switch, and any failure is dropped so
            // the steps below still run.
            String Object2Str2 = CommonTools.Object2Str(new Gson().toJson(cDNResModel));
            applyDynamicConfig(Object2Str2);
        } catch (Throwable th) {
        }
        parseCoverCache(CommonTools.Object2Str(cDNResModel.channelConfig));
        logRelativeApps(cDNResModel.relative_apps);
        checkAppIdLimit(cDNResModel.disable_exit_gameid_android);
        ErrorMessages.loadServerMessages(CommonTools.Object2Str(cDNResModel.error_code));
        logWebUrlWhiteList(cDNResModel.web_url_white_list);
        this.apmConfig = cDNResModel.apm_config;
        // These overwrite the cached values even with null, after which the getters reload them
        // from the stored "cdn_s" JSON.
        this.rnConfig = cDNResModel.rnSwitch;
        // The callback always runs later on the main thread, after every field above has been
        // written, so callers see the whole new config in onSuccess.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11666, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                InCallback inCallback2 = inCallback;
                if (inCallback2 != null) {
                    inCallback2.onSuccess("");
                }
            }
        });
    }

    public void applyDynamicConfig(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 11656, new Class[]{String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(str)) {
            return;
        }
        try {
            // Without a view config there is nothing to open or close, so no dynamic field is read
            // at all.
            if (Jigsaw.getInstance().getViewConfig() == null) {
                return;
            }
            JSONObject jSONObject2 = new JSONObject(str);
            String optString = jSONObject2.optString("dynamic");
            // The "dynamic" value is itself a JSON string; if it is missing, optString gives ""
            // and this constructor throws, so the whole method ends through the catch below with
            // no change.
            JSONObject jSONObject = new JSONObject(optString);
            String optString2 = jSONObject.optString("dynamicState");
            int i = jSONObject.optInt("androidPercent");
            // getJSONArray throws when "strategy" is absent, which also skips the open step above
            // because it comes first.
            JSONArray jSONArray = jSONObject.getJSONArray("strategy");
            // The roll (int)(random*100+1) gives 1..100, so the view opens for about
            // (androidPercent-1)% of devices; androidPercent 30 opens it when the roll is 1..29,
            // and 100 or less never opens it.
            if (optString2 != null && optString2.equals("1") && ((int) ((Math.random() * 100.0d) + 1.0d)) < i) {
                Jigsaw.getInstance().getViewConfig().setOpen(true);
            }
            List<StrategyInfo> parseStrategies = parseStrategies(jSONArray);
            if (parseStrategies == null || parseStrategies.isEmpty()) {
                return;
            }
            // Closes the view again as soon as one strategy does not apply to this SDK version
            Iterator<StrategyInfo> it = parseStrategies.iterator();
            while (true) {
                if (!it.hasNext()) {
                    return;
                }
                if (!it.next().needInit(UpDataModel.getSdk_ver())) {
                    Jigsaw.getInstance().getViewConfig().setOpen(false);
                    return;
                }
            }
        } catch (Throwable th) {
        }
    }

    public final void parseHeartbeats(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 11655, new Class[]{String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(str)) {
            return;
        }
        try {
            // A missing "baseCmptConfigNew" gives null, the next line throws, and heartbeats keep
            // their earlier value.
            JSONObject jSONObject = new JSONObject(str).optJSONObject("baseCmptConfigNew");
            this.heartbeats = jSONObject.optInt("heartbeats");
        } catch (Throwable th) {
        }
    }

    /**
     * Only builds the string form of the list; nothing is stored.
     */
    public final void logWebUrlWhiteList(String[] strArr) {
        if (PatchProxy.proxy(new Object[]{strArr}, this, changeQuickRedirect, false, 11662, new Class[]{String[].class}, Void.TYPE).isSupported || strArr == null || strArr.length == 0) {
            return;
        }
        Arrays.toString(strArr);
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
        // Same lazy load as getRnConfig; a store or parse failure leaves it null and the next call
        // retries.
        if (this.apmConfig == null) {
            try {
                String value = AppleConfigStore.getInstance().getValue("cdn_s");
                if (!TextUtils.isEmpty(value)) {
                    this.apmConfig = ((CDNResModel) new Gson().fromJson(value, CDNResModel.class)).apm_config;
                }
            } catch (Throwable unused) {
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
     * A zero or negative timeout from the server falls back to 2000 ms.
     */
    public int getOaidTimeout() {
        int i = this.oaidTimeout;
        if (i <= 0) {
            return 2000;
        }
        return i;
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
     * Only builds the string form of the list; nothing is stored.
     */
    public final void logRelativeApps(String[] strArr) {
        if (PatchProxy.proxy(new Object[]{strArr}, this, changeQuickRedirect, false, 11660, new Class[]{String[].class}, Void.TYPE).isSupported || strArr == null || strArr.length <= 0) {
            return;
        }
        Arrays.toString(strArr);
    }

    public int getActivateIntervalTime() {
        return this.activateIntervalTime;
    }

    /**
     * Sets limitRequestHit on the first entry equal to the app id; it is never reset to false
     * here, so a later config without the id keeps the earlier hit.
     */
    public final void checkAppIdLimit(String[] strArr) {
        if (PatchProxy.proxy(new Object[]{strArr}, this, changeQuickRedirect, false, 11661, new Class[]{String[].class}, Void.TYPE).isSupported || strArr == null || strArr.length <= 0) {
            return;
        }
        for (String str : strArr) {
            if (TextUtils.equals(UpDataModel.getApp_id(), str)) {
                this.limitRequestHit = true;
                return;
            }
        }
    }

    public boolean isEnableLoginRouteConfig() {
        return this.enableLoginRouteConfig == 1;
    }

    /**
     * Entries are parsed in order until one fails; the list then holds the entries read so far,
     * and it is empty but not null for null input.
     */
    public final List<StrategyInfo> parseStrategies(JSONArray jSONArray) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jSONArray}, this, changeQuickRedirect, false, 11657, new Class[]{JSONArray.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList arrayList = new ArrayList();
        if (jSONArray != null) {
            try {
                if (jSONArray.length() > 0) {
                    // The cast throws for a non-object entry, which ends the loop through the
                    // catch.
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject = (JSONObject) jSONArray.get(i);
                        String optString = jSONObject.optString("type");
                        String optString2 = jSONObject.optString("value");
                        StrategyInfo strategyInfo = new StrategyInfo(optString, optString2);
                        arrayList.add(strategyInfo);
                    }
                }
            } catch (Exception unused) {
            }
        }
        return arrayList;
    }

    /**
     * readCache and version are written before "coverCache" is read, so they change even when that
     * key is missing and getJSONObject throws.
     */
    public final void parseCoverCache(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 11658, new Class[]{String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(str)) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            boolean optBoolean = jSONObject.optBoolean("readCache");
            String optString = jSONObject.optString("version");
            readCache = optBoolean;
            version = optString;
            JSONObject optJSONObject = jSONObject.getJSONObject("coverCache");
            // The array is keyed by the app id; coverCache becomes true when any entry equals the
            // version name, and like limitRequestHit it is never cleared here.
            JSONArray optJSONArray = optJSONObject.optJSONArray(String.valueOf(UpDataModel.getApp_id()));
            if (optJSONArray == null) {
                return;
            }
            for (int i = 0; i < optJSONArray.length(); i++) {
                if (TextUtils.equals(optJSONArray.optString(i), UpDataModel.versionName())) {
                    coverCache = true;
                    return;
                }
            }
        } catch (Throwable th) {
        }
    }

    /**
     * The list is cleared first, so a null array empties it; empty entries are skipped.
     */
    public final void setLimitRequestList(String[] strArr) {
        if (PatchProxy.proxy(new Object[]{strArr}, this, changeQuickRedirect, false, 11659, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        this.limitRequestList.clear();
        if (strArr == null) {
            return;
        }
        for (String str : strArr) {
            if (!TextUtils.isEmpty(str)) {
                this.limitRequestList.add(str);
            }
        }
    }

    public boolean isEnableInitRouteConfig() {
        return this.enableInitRouteConfig == 1;
    }
}
