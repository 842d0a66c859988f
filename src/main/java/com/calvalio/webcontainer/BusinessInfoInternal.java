/*
 * Builds the same device, game and user JSON strings as BusinessInfoImpl, but as static methods
 * that need no instance. Each method passes its call to PatchProxy.proxy with a null receiver and
 * returns the proxy's result when isSupported. getDeviceInfo calls the public getStatusBarHeight,
 * which reads system resources and falls back first to 48dp and then to a fixed 108. Values come
 * from UpDataModel and DeviceUtil at each call, so every result reflects the state at that moment.
 */
package com.calvalio.webcontainer;

import android.content.res.Resources;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.DensityUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import org.json.JSONObject;

public class BusinessInfoInternal {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getDeviceInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14948, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Quoting every value makes statusBarHeight a string, e.g. "statusBarHeight": "72" for a
        // 72-pixel bar.
        return "{"
                + "\"os_name\":\"Android\","
                + "\"os_version\": " + "\"" + UpDataModel.osVer() + "\","
                + "\"network_type\": " + "\"" + UpDataModel.net() + "\","
                + "\"carrier\": " + "\"" + DeviceUtil.getInstance().getSimOperatorName(ValueType.CACHE) + "\","
                + "\"brand\": " + "\"" + UpDataModel.brand() + "\","
                + "\"model\": " + "\"" + UpDataModel.model() + "\","
                + "\"buvid\": " + "\"" + UpDataModel.curBuvid() + "\","
                + "\"statusBarHeight\": " + "\"" + getStatusBarHeight() + "\""
                + "}";
    }

    public static String getGameInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14950, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The three channel_ fields are fixed to a single space and do not come from UpDataModel.
        return "{"
                + "\"sdk_type\":\"" + UpDataModel.getSdk_type() + "\","
                + "\"channelid\": " + "\"" + UpDataModel.getChannel_id() + "\","
                + "\"cpid\": " + "\"" + UpDataModel.getMerchant_id() + "\","
                + "\"appid\": " + "\"" + UpDataModel.getApp_id() + "\","
                + "\"app_name\": " + "\"" + DeviceUtil.getInstance().getAppName(ValueType.CACHE) + "\","
                + "\"package_name\": " + "\"" + DeviceUtil.getInstance().getAppPackageName(ValueType.CACHE) + "\","
                + "\"serverid\": " + "\"" + UpDataModel.getServer_id() + "\","
                + "\"app_ver\": " + "\"" + UpDataModel.versionName() + "\","
                + "\"channel_cpid\":\" \","
                + "\"channel_appid\":\" \","
                + "\"channel_serverid\":\" \""
                + "}";
    }

    /**
     * Public here so callers can read the height directly; no Exception from the resource or
     * density lookups escapes, so the body always returns a value.
     */
    public static int getStatusBarHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14949, new Class[0],
                Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        try {
            Resources resources = Resources.getSystem();
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            // getDimensionPixelSize converts the dimension to pixels for the current density, for
            // example 24dp at 3x density gives 72.
            return resources.getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            try {
                //获取失败  默认高度48dp
                return DensityUtil.dip2px(CommonUtils.getApplication(), 48.0F);
            } catch (Exception e2) {
                // Last resort when DensityUtil or the application lookup also throws; this
                // constant is returned as-is, with no density applied.
                return 108;
            }
        }
    }

    public static String getUserInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14951, new Class[0],
                String.class);
        if (result.isSupported) {
            // The proxy's result must be a String for this cast to succeed.
            return (String) result.result;
        }
        // role_level is always empty; role_name and cp_name are quoted with escaping, while values
        // such as the token and uid are inserted into the JSON without escaping.
        return "{"
                + "\"token\":\"" + UpDataModel.getAccess_key() + "\","
                + "\"role_name\": " + JSONObject.quote(String.valueOf(UpDataModel.role)) + ","
                + "\"role_level\": \"\","
                + "\"cp_id\": " + "\"" + UpDataModel.getCpServerId() + "\","
                + "\"cp_name\": " + JSONObject.quote(String.valueOf(UpDataModel.getCpServerName())) + ","
                + "\"uid\": " + "\"" + UpDataModel.getUid() + "\""
                + "}";
    }
}
