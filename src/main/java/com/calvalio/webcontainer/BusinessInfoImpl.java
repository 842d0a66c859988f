/*
 * Supplies the device, game and user information strings that BusinessInfo declares. Each string
 * is JSON text built by concatenation from UpDataModel and DeviceUtil values read at call time.
 * Each override first asks PatchProxy.proxy and returns its result when isSupported, skipping the
 * body. The device info embeds a status bar height from the private helper, which falls back in
 * two steps if the system dimension cannot be read. The output matches BusinessInfoInternal field
 * for field, but these are instance overrides, not static methods.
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

public class BusinessInfoImpl extends BusinessInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reads the platform status_bar_height dimension in pixels. If that throws, for example
     * because getIdentifier yields 0 for an unknown name and looking up id 0 fails, it converts
     * 48dp with DensityUtil against the application; if that also throws, it returns 108.
     */
    private int getStatusBarHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14945, new Class[0],
                Integer.TYPE);
        if (result.isSupported) {
            // The proxy's result is cast and unboxed, so it has to be an Integer, or the cast
            // throws ClassCastException.
            return ((Integer) result.result).intValue();
        }
        try {
            Resources resources = Resources.getSystem();
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            return resources.getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            try {
                //获取失败  默认高度48dp
                return DensityUtil.dip2px(CommonUtils.getApplication(), 48.0F);
            } catch (Exception e2) {
                return 108;
            }
        }
    }

    @Override
    public String getDeviceInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14944, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Every value is put between quotes, numbers too: a 72-pixel status bar becomes
        // "statusBarHeight": "72", so the page reads it as a string.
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

    @Override
    public String getGameInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14946, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The three channel_ fields always carry a single space as their value, whatever
        // UpDataModel holds.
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

    @Override
    public String getUserInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14947, new Class[0],
                String.class);
        if (result.isSupported) {
            // The proxy's result must be a String for this cast to succeed.
            return (String) result.result;
        }
        // role_level is always an empty string; role_name and cp_name are quoted with escaping, the
        // other values are inserted unescaped, like the device info.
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
