/*
 * Holds process-wide request parameters and device details as static fields and static methods,
 * and reads setup values from the app package. init fills the merchant, app, server and key
 * fields, then derives the paid-game flag, channel, game type and ad values from assets and
 * application meta. setInfo and clearUidAndAK change the login pair together. Device getters read
 * DeviceUtil, mostly from its cache, and pass each value through CommonTools.params2Str, while
 * defaultQueryString joins several fields into a query string. Because everything is static, each
 * write is seen by every caller in the process.
 */
package com.calvalio.base.model;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.baseconnnect.BaseSDKConnectManager;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.annotations.RequestParam;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;

/**
 * Fields marked RequestParam carry the parameter name to use for them, and the getters and setters
 * below read and replace the same static values without any checks.
 */
public class UpDataModel implements Cloneable {
    /**
     * Static hook passed into every PatchProxy.proxy call below; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by init from its last argument; no method in this class reads it back.
     */
    public static String appKey;

    @RequestParam(name = "merchant_id")
    public static String merchant_id;
    @RequestParam(name = "app_id")
    public static String app_id;
    /**
     * init copies app_id into game_id, so both hold the same value unless setGame_id is called
     * afterwards.
     */
    @RequestParam(name = "game_id")
    public static String game_id;
    @RequestParam(name = "server_id")
    public static String server_id;

    @RequestParam(name = "version")
    public static String version = "1";
    // 渠道号
    @RequestParam(name = "channel_id")
    public static String channel_id = "1";
    @RequestParam(name = "sdk_ver")
    public static String sdk_ver = "5.9.0";
    // 平台号(3)
    @RequestParam(name = "platform")
    public static String platform = "3";
    // 平台类型(3)
    @RequestParam(name = "platform_type")
    public static String platform_type = "3";

    /**
     * Overwritten in init by readGameType, which also falls back to "1" when no usable meta value
     * is found.
     */
    @RequestParam(name = "sdk_type")
    public static String sdk_type = "1";
    @RequestParam(name = "sdk_log_type")
    public static String sdk_log_type = "1";

    /**
     * Starts null and becomes a string only through setInfo, setAccess_key or clearUidAndAK.
     */
    @RequestParam(name = "access_key")
    public static String access_key;
    /**
     * Reset to an empty string, not null, when there is no logged-in user.
     */
    @RequestParam(name = "uid")
    public static String uid = "";
    /**
     * 标识是普通游戏还是付费游戏，true=付费游戏，false=普通游戏
     */
    public static boolean isPaidGame = false;

    public static String key;
    public static String sdk_name = "CGameSdk";
    public static String wxappid;
    public static String role = "";
    /**
     * roleId, cpServerId and cpServerName start null and change only through their setters; role
     * has no setter here and keeps its empty default.
     */
    public static String roleId, cpServerId, cpServerName;


    @RequestParam(name = "cloudgame_platform")
    public static String cloudgame_platform;

    /**
     * Left null unless init runs while CommonTools.isCloudGame() is true.
     */
    @RequestParam(name = "package_type")
    public static String package_type;
    //当前的环境
    @RequestParam(name = "current_env")
    public static String current_env = "0";


    /**
     * init sets this and ad_ext to the same ext.txt content; setAd_info and setAd_ext can later
     * make the two differ.
     */
    @RequestParam(name = "ad_info")
    public static String ad_info = null;
    @RequestParam(name = "ad_ext")
    public static String ad_ext = null;

    /**
     * Returns the content of the distributor.txt asset when it is non-empty; an empty read, or any
     * Throwable from the asset read, falls through to the default "1".
     */
    public static String readDistributor(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12140, new Class[]{Context.class}, String.class);
        // When the hook reports isSupported, its result is returned and the body below is skipped;
        // the same check opens every method in this class that calls PatchProxy.
        if (proxy.isSupported == true) {
            return (String) proxy.result;
        }
        String res = "";
        try {
            res = CommonTools.getAssets(context, "distributor.txt");
            if (TextUtils.isEmpty(res) == false) {
                return res;
            }
        } catch (Throwable e) {
        }

        return "1";
    }

    /**
     * This getter and oaid call DeviceUtil without a ValueType argument, unlike the other device
     * getters.
     */
    @RequestParam(name = "udid")
    public static String udid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12130, new Class[0], String.class);
        if (proxy.isSupported == true) {
            return (String) proxy.result;
        }
        return CommonTools.params2Str(DeviceUtil.getInstance().getUdid());
    }

    /**
     * Reads the cached bd id and passes it through params2Str, as the other device getters do.
     */
    @RequestParam(name = "bd_id")
    public static String bdid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12126, new Class[0], String.class);
        if (proxy.isSupported == true) {
            return (String) proxy.result;
        }
        return CommonTools.params2Str(DeviceUtil.getInstance().getBdid(ValueType.CACHE));
    }

    /**
     * Returns DeviceUtil's cached density info; it carries no RequestParam annotation, so it has
     * no parameter name attached.
     */
    public static String dp() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12122, new Class[0], String.class);
        if (proxy.isSupported == true) {
            return (String) proxy.result;
        }
        return CommonTools.params2Str(DeviceUtil.getInstance().getDensityInfo(ValueType.CACHE));
    }

    /**
     * cur_buvid comes from getBuvidV2 and old_buvid below from getBuvidV1, both read from cache.
     */
    @RequestParam(name = "cur_buvid")
    public static String curBuvid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12128, new Class[0], String.class);
        if (proxy.isSupported == true) {
            return (String) proxy.result;
        }
        return CommonTools.params2Str(DeviceUtil.getInstance().getBuvidV2(ValueType.CACHE));
    }

    @RequestParam(name = "old_buvid")
    public static String oldBuvid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12129, new Class[0], String.class);
        if (proxy.isSupported == true) {
            return (String) proxy.result;
        }
        return CommonTools.params2Str(DeviceUtil.getInstance().getBuvidV1(ValueType.CACHE));
    }

    /**
     * Maps the SIM operator name to a code: three specific carrier names give "1", "2" and "3",
     * and anything else, including a read failure or the "UNKNOWN" value, gives "5".
     */
    public static String operators() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12125, new Class[0], String.class);
        if (proxy.isSupported == true) {
            return (String) proxy.result;
        }
        String operator = "UNKNOWN";

        try {
            // The operator name is read at run time rather than from cache; a Throwable here
            // leaves the "UNKNOWN" default in place.
            operator = DeviceUtil.getInstance().getSimOperatorName(ValueType.RUN_TIME);
        } catch (Throwable e) {
        }

        try {
            // A null name makes equals throw here, and the outer catch then lets the method return
            // "5".
            if (!operator.equals("UNKNOWN")) {
                char c = '\uffff';
                switch (operator.hashCode()) {
                    case 618558396:
                        if (operator.equals("中国电信")) {
                            c = 2;
                        }
                        break;
                    case 618596989:
                        if (operator.equals("中国移动")) {
                            c = 0;
                        }
                        break;
                    case 618663094:
                        if (operator.equals("中国联通")) {
                            c = 1;
                        }
                }

                // Only c values 0, 1 and 2 return early; the default case breaks out to the final
                // return. For example, a name that set c to 1 returns "2".
                switch (c) {
                    case 0:
                        return "1";
                    case 1:
                        return "2";
                    case 2:
                        return "3";
                    default:
                        break;
                }
            }
        } catch (Throwable e) {

        }


        return "5";
    }

    public static String model() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12136, new Class[0], String.class);
        if (proxy.isSupported == true) {
            return (String) proxy.result;
        }
        return CommonTools.params2Str(DeviceUtil.getInstance().getModel(ValueType.CACHE));
    }

    /**
     * Reads the cached device id; the result goes through params2Str like the other getters.
     */
    public static String imei() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12133, new Class[0], String.class);
        if (proxy.isSupported == true) {
            return (String) proxy.result;
        }
        return CommonTools.params2Str(DeviceUtil.getInstance().getDeviceId(ValueType.CACHE));
    }

    public static String mac() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12132, new Class[0], String.class);
        if (proxy.isSupported == true) {
            return (String) proxy.result;
        }
        return CommonTools.params2Str(DeviceUtil.getInstance().getWifiMac(ValueType.CACHE));
    }

    public static String androidId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12134, new Class[0], String.class);
        if (proxy.isSupported == true) {
            return (String) proxy.result;
        }
        return CommonTools.params2Str(DeviceUtil.getInstance().getAndroId(ValueType.CACHE));
    }

    public static String isRoot() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12131, new Class[0], String.class);
        if (proxy.isSupported == true) {
            return (String) proxy.result;
        }
        return CommonTools.params2Str(DeviceUtil.getInstance().getIsRoot(ValueType.CACHE));
    }

    /**
     * Network type is read at run time, unlike most getters here, so each call reflects the
     * current connection.
     */
    public static String net() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12137, new Class[0], String.class);
        if (proxy.isSupported == true) {
            return (String) proxy.result;
        }
        return CommonTools.params2Str(DeviceUtil.getInstance().getNetworkType(ValueType.RUN_TIME));
    }

    public static String brand() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12135, new Class[0], String.class);
        if (proxy.isSupported == true) {
            return (String) proxy.result;
        }
        return CommonTools.params2Str(DeviceUtil.getInstance().getBrand(ValueType.CACHE));
    }

    /**
     * Reads ext.txt through getAssetsOldWay with no try block or default, so any exception that
     * call throws is not caught here and reaches init.
     */
    public static String readExtTxt(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12141, new Class[]{Context.class}, String.class);
        if (proxy.isSupported == true) {
            return (String) proxy.result;
        }
        String res = CommonTools.getAssetsOldWay(context, "ext.txt");
        return res;
    }

    /**
     * Returns true only when the application meta value under the fixed key is a Boolean true; a
     * missing value, another type or an Exception gives false.
     */
    public static boolean readPaidGameFlag(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12139, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported == true) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only Exception is caught here, whereas readDistributor and readGameType catch Throwable,
        // so an Error from the meta read still propagates.
        try {
            Object typeObj = CommonTools.readApplicationMeta(context, "ObraTix_PaidGame");
            if (typeObj instanceof Boolean) {
                return (Boolean) typeObj;
            }
        } catch (Exception e) {

        }
        return false;
    }


    /**
     * OS version, app version code and app version name below are all read at run time rather than
     * from cache.
     */
    public static String osVer() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12118, new Class[0], String.class);
        if (proxy.isSupported == true) {
            return (String) proxy.result;
        }
        return CommonTools.params2Str(DeviceUtil.getInstance().getOsVer(ValueType.RUN_TIME));
    }

    @RequestParam(name = "version_code")
    public static String versionCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12119, new Class[0], String.class);
        if (proxy.isSupported == true) {
            return (String) proxy.result;
        }
        return CommonTools.params2Str(DeviceUtil.getInstance().getAppVersionCode(ValueType.RUN_TIME));
    }

    @RequestParam(name = "app_ver")
    public static String versionName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12120, new Class[0], String.class);
        if (proxy.isSupported == true) {
            return (String) proxy.result;
        }
        return CommonTools.params2Str(DeviceUtil.getInstance().getAppVersionName(ValueType.RUN_TIME));
    }

    /**
     * The APK signature is read from cache, as are the ABI list below and most other device
     * values.
     */
    @RequestParam(name = "apk_sign")
    public static String apkSign() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12121, new Class[0], String.class);
        if (proxy.isSupported == true) {
            return (String) proxy.result;
        }
        return CommonTools.params2Str(DeviceUtil.getInstance().getAPKSign(ValueType.CACHE));
    }

    public static String oaid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12123, new Class[0], String.class);
        if (proxy.isSupported == true) {
            return (String) proxy.result;
        }
        return CommonTools.params2Str(DeviceUtil.getInstance().getOaid());
    }

    public static String supportAbis() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12124, new Class[0], String.class);
        if (proxy.isSupported == true) {
            return (String) proxy.result;
        }
        return CommonTools.params2Str(DeviceUtil.getInstance().getCPU_ABIS(ValueType.CACHE));
    }

    /**
     * Returns the device info string unchanged, but first reports an empty_bd_info event when it
     * is empty or starts with "{". A failure while reporting is swallowed, so the caller still
     * gets the value.
     */
    public static String bdInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12127, new Class[0], String.class);
        if (proxy.isSupported == true) {
            return (String) proxy.result;
        }
        String res = DeviceUtil.getInstance().getDeviceInfo();
        try {
            HashMap<String, String> map = null;
            if (TextUtils.isEmpty(res)) {
                map = new HashMap<>();
                map.put("msg", "content is null");
            } else {
                // Non-empty content starting with "{" is reported under the "content encrypt
                // error" message; any other content leaves map null and nothing is reported.
                if (res.startsWith("{")) {
                    map = new HashMap<>();
                    map.put("msg", "content encrypt error");
                }
            }
            if (map != null) {
                BaseSDKConnectManager.getInstance().reportEvent("empty_bd_info", map);
            }
        } catch (Throwable e) {

        }
        return res;
    }

    /**
     * Copies uid and access_key from the user model, or sets both to empty strings when userInfo
     * is null, so the pair always changes together.
     */
    public static void setInfo(UserInfoModel userInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userInfo}, null, changeQuickRedirect, true, 12143, new Class[]{UserInfoModel.class}, Void.TYPE);
        if (proxy.isSupported == true) {
            return;
        }
        if (userInfo != null) {
            setUid(userInfo.uid);
            setAccess_key(userInfo.access_key);
        } else {
            setUid("");
            setAccess_key("");
        }
    }

    /**
     * Must run before the id fields are read, because until then they are null. The steps run in
     * order; if readExtTxt throws, channel_id and sdk_type are already updated but ad_info, ad_ext
     * and package_type keep their previous values.
     */
    public static void init(Context context, String merchant, String appId, String serverId, String cloudgame_app_key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, merchant, appId, serverId, cloudgame_app_key}, null, changeQuickRedirect, true, 12117, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Void.TYPE);
        if (proxy.isSupported == true) {
            return;
        }
        merchant_id = merchant;
        app_id = appId;
        // game_id follows app_id only at this moment; later setApp_id calls do not update it.
        game_id = app_id;
        server_id = serverId;
        appKey = cloudgame_app_key;
        isPaidGame = readPaidGameFlag(context);
        // 官方渠道-通过读取 assets/distributor.txt文件去获取的渠道号
        channel_id = CommonTools.params2Str(readDistributor(context));
        sdk_type = CommonTools.params2Str(readGameType(context));
        // Chained assignment: ad_info receives the ext.txt value first, and ad_ext then receives
        // the same string.
        ad_ext = ad_info = CommonTools.params2Str(readExtTxt(context));
        // Outside the cloud-game case package_type is not touched and keeps its earlier value,
        // null by default.
        if (CommonTools.isCloudGame()) {
            package_type = CommonTools.getPackageType(context);
        }


    }

    /**
     * Returns the meta value under the fixed type key as a String, or converts an Integer with ""
     * +, so Integer 2 gives "2"; null, any other type or a Throwable gives "1".
     */
    public static String readGameType(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12138, new Class[]{Context.class}, String.class);
        if (proxy.isSupported == true) {
            return (String) proxy.result;
        }
        try {
            Object typeObj = CommonTools.readApplicationMeta(context, "ObraTix_Type");
            if (typeObj != null) {
                if (typeObj instanceof String) {
                    return (String) typeObj;
                }

                if (typeObj instanceof Integer) {
                    return "" + typeObj;
                }
            }
        } catch (Throwable e) {

        }

        return "1";
    }

    /**
     * Reads the server time from GSCBaseConfig on every call, so two calls with unchanged fields
     * differ only in the timestamp.
     */
    public static String defaultQueryString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12142, new Class[0], String.class);
        if (proxy.isSupported == true) {
            return (String) proxy.result;
        }
        // The version is fixed at "1" and net at "0" here, so the version field is not used.
        // Values are joined without URL encoding, and an unset id appears as "null". For example,
        // with app_id 10, merchant_id 5, server_id 7, sdk_ver 5.9.0, sdk_type 1 and sdk_log_type
        // 1, the result starts
        // "game_id=10&merchant_id=5&server_id=7&version=1&sdk_ver=5.9.0&sdk_type=1&timestamp=",
        // followed by the server time, "&sdk_log_type=1&net=0".
        return "game_id=" + getApp_id() + "&merchant_id=" + getMerchant_id() + "&server_id=" + getServer_id() + "&version=1&sdk_ver=" + getSdk_ver() + "&sdk_type=" + getSdk_type() + "&timestamp=" + GSCBaseConfig.getInstance().getServerTime() + "&sdk_log_type=" + getSdk_log_type() + "&net=0";
    }

    /**
     * Has the same effect as setInfo(null), but with no PatchProxy check, so the hook cannot
     * replace it.
     */
    public static void clearUidAndAK() {
        uid = "";
        access_key = "";
    }

    public static String getAd_info() {
        return ad_info;
    }

    public static void setAd_info(String ad_info) {
        UpDataModel.ad_info = ad_info;
    }

    public static String getAd_ext() {
        return ad_ext;
    }

    public static void setAd_ext(String ad_ext) {
        UpDataModel.ad_ext = ad_ext;
    }


    /**
     * Setting game_id here separates it from app_id, and defaultQueryString takes its game_id
     * value from app_id, not from this field.
     */
    public static String getGame_id() {
        return game_id;
    }

    public static void setGame_id(String game_id) {
        UpDataModel.game_id = game_id;
    }

    public static String getPlatform() {
        return platform;
    }

    public static void setPlatform(String platform) {
        UpDataModel.platform = platform;
    }

    public static String getPlatform_type() {
        return platform_type;
    }

    public static void setPlatform_type(String platform_type) {
        UpDataModel.platform_type = platform_type;
    }

    public static String getCloudgame_platform() {
        return cloudgame_platform;
    }

    public static void setCloudgame_platform(String cloudgame_platform) {
        UpDataModel.cloudgame_platform = cloudgame_platform;
    }

    public static String getPackage_type() {
        return package_type;
    }

    public static void setPackage_type(String package_type) {
        UpDataModel.package_type = package_type;
    }

    public static String getCurrent_env() {
        return current_env;
    }

    public static void setCurrent_env(String current_env) {
        UpDataModel.current_env = current_env;
    }

    public static String getVersion() {
        return version;
    }

    public static void setVersion(String version) {
        UpDataModel.version = version;
    }

    public static String getChannel_id() {
        return channel_id;
    }

    /**
     * Replaces the channel value that init read from the distributor asset.
     */
    public static void setChannel_id(String channel_id) {
        UpDataModel.channel_id = channel_id;
    }

    public static String getSdk_ver() {
        return sdk_ver;
    }

    /**
     * A change here shows up as the sdk_ver value of the next defaultQueryString call.
     */
    public static void setSdk_ver(String sdk_ver) {
        UpDataModel.sdk_ver = sdk_ver;
    }

    public static String getMerchant_id() {
        return merchant_id;
    }

    public static void setMerchant_id(String merchant_id) {
        UpDataModel.merchant_id = merchant_id;
    }

    public static String getApp_id() {
        return app_id;
    }

    public static void setApp_id(String app_id) {
        UpDataModel.app_id = app_id;
    }

    public static String getServer_id() {
        return server_id;
    }

    public static void setServer_id(String server_id) {
        UpDataModel.server_id = server_id;
    }

    public static String getAccess_key() {
        return access_key;
    }

    /**
     * Sets only the key; setInfo changes uid and key together.
     */
    public static void setAccess_key(String access_key) {
        UpDataModel.access_key = access_key;
    }

    public static String getUid() {
        return uid;
    }

    public static void setUid(String uid) {
        UpDataModel.uid = uid;
    }


    public static String getRoleId() {
        return roleId;
    }

    /**
     * These role and CP server setters are the only place roleId, cpServerId and cpServerName get
     * a value.
     */
    public static void setRoleId(String roleId) {
        UpDataModel.roleId = roleId;
    }

    public static String getCpServerId() {
        return cpServerId;
    }

    public static void setCpServerId(String cpServerId) {
        UpDataModel.cpServerId = cpServerId;
    }

    public static String getCpServerName() {
        return cpServerName;
    }

    public static void setCpServerName(String cpServerName) {
        UpDataModel.cpServerName = cpServerName;
    }


    public static String getSdk_type() {
        return sdk_type;
    }

    /**
     * sdk_type and sdk_log_type are both written into defaultQueryString, so setting them changes
     * the next query string.
     */
    public static void setSdk_type(String sdk_type) {
        UpDataModel.sdk_type = sdk_type;
    }

    public static String getSdk_log_type() {
        return sdk_log_type;
    }

    public static void setSdk_log_type(String sdk_log_type) {
        UpDataModel.sdk_log_type = sdk_log_type;
    }

    /**
     * Starts with a fixed default and is read only through this getter.
     */
    public static String getSdk_name() {
        return sdk_name;
    }

    public static void setSdk_name(String sdk_name) {
        UpDataModel.sdk_name = sdk_name;
    }
}
