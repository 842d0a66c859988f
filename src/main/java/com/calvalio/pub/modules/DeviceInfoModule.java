/*
 * Passes SDK, account and device values to bridge callers as strings, under the module name
 * GscDeviceInfoModule. Nearly every getter first hands its arguments to PatchProxy.proxy along
 * with the shared static changeQuickRedirect. When the returned PatchProxyResult reports
 * isSupported, its result is cast and returned in place of the normal body. Otherwise most getters
 * read one static accessor on UpDataModel. getOsVersion and the brand and model getters read
 * android.os.Build instead, and the two by-code lookups go to the DeviceUtil singleton. The class
 * holds no instance state, so the getters can be called in any order.
 */
package com.calvalio.pub.modules;

import android.os.Build;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

@GscModule(name = "GscDeviceInfoModule")
public class DeviceInfoModule extends BaseBridgeHandler {

    public static final String NAME = "GscDeviceInfoModule";
    /**
     * The static redirect given to every PatchProxy.proxy call in this class. Nothing in the class
     * assigns it, so code elsewhere decides whether the redirect path or the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * @return 返回商户ID
     */
    public String getMerchantId() {
        // The empty Object and Class arrays match a method with no parameters. String.class is the
        // declared return type, and the redirect's result is cast to it below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14114, new Class[0],
                String.class);
        // Only when the redirect claims the call is its result used. A result that is not a String
        // would fail with ClassCastException at this cast.
        if (result.isSupported) {
            return (String) result.result;
        }
        // Normal path: the value comes straight from UpDataModel's static getter, and this class
        // caches nothing.
        return UpDataModel.getMerchant_id();
    }

    /**
     * @return 返回应用ID
     */
    public String getAppId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14116, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Every getter from here down to getUdid has the same shape: a redirect check, then
        // exactly one UpDataModel accessor. A new field can be added by copying this pattern.
        return UpDataModel.getApp_id();
    }

    /**
     * @return 返回区服ID
     */
    public String getServerId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14115, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return UpDataModel.getServer_id();
    }

    /**
     * @return 返回游戏ID
     */
    public String getGameId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14117, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return UpDataModel.getGame_id();
    }

    /**
     * @return 返回用户ID
     */
    public String getUid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14118, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return UpDataModel.getUid();
    }

    /**
     * @return 返回接入秘钥
     */
    public String getAccessKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14119, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return UpDataModel.getAccess_key();
    }

    /**
     * @return 返回渠道ID
     */
    public String getChannelId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14120, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return UpDataModel.getChannel_id();
    }

    /**
     * @return 返回SDK日志类型
     */
    public String getSdkLogType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14121, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return UpDataModel.getSdk_log_type();
    }

    /**
     * @return 返回SDK版本号
     */
    public String getSdkVer() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14122, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return UpDataModel.getSdk_ver();
    }

    /**
     * @return 返回SDK类型
     */
    public String getSdkType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14123, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return UpDataModel.getSdk_type();
    }

    /**
     * @return 返回当前SDK环境
     */
    public String getCurrentEnv() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14124, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return UpDataModel.getCurrent_env();
    }

    /**
     * @return 返回平台
     */
    public String getPlatform() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14125, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return UpDataModel.getPlatform();
    }

    /**
     * @return 返回平台类型
     */
    public String getPlatformType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14126, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return UpDataModel.getPlatform_type();
    }

    /**
     * @return 返回version字段
     */
    public String getVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14127, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return UpDataModel.getVersion();
    }

    /**
     * @return 返回云游戏平台
     */
    public String getCloudGamePlatform() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14131, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return UpDataModel.getCloudgame_platform();
    }

    /**
     * @return 返回包类型
     */
    public String getPackageType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14130, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return UpDataModel.getPackage_type();
    }

    /**
     * @return 返回游戏的版本号
     */
    public String getVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14132, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The version code reaches the bridge as a String taken from UpDataModel.versionCode(). It
        // is not an int here.
        return UpDataModel.versionCode();
    }

    /**
     * @return 返回游戏app版本
     */
    public String getAppVer() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14133, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The app version comes from versionName(), so getAppVer and getVersionCode read two
        // different UpDataModel accessors.
        return UpDataModel.versionName();
    }

    /**
     * @return 返回SDK apk签名信息，string
     */
    public String getApkSign() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14134, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return UpDataModel.apkSign();
    }

    /**
     * @return 返回bdid
     */
    public String getBdid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14135, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return UpDataModel.bdid();
    }

    /**
     * @return 返回当前buvid
     */
    public String getCurBuvid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14136, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // getCurBuvid and getOldBuvid read separate accessors, curBuvid() and oldBuvid(), so a
        // caller can ask for both values and compare them.
        return UpDataModel.curBuvid();
    }

    /**
     * @return 返回老buvid
     */
    public String getOldBuvid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14137, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return UpDataModel.oldBuvid();
    }

    /***
     * @return  返回设备udid值
     */
    public String getUdid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14138, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return UpDataModel.udid();
    }

    /**
     * @return 返回设备当前系统版本信息
     */
    public String getOsVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14139, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // SDK_INT is the integer API level turned into decimal text; for example, level 33 becomes
        // "33". It is not the Build.VERSION.RELEASE string.
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * @return 返回设备品牌
     */
    public String getDeviceBrand() {
        // Unlike the other getters, no PatchProxy check runs first, and Build.BRAND is returned
        // exactly as the platform reports it.
        return Build.BRAND;
    }

    /**
     * @return 返回设备型号
     */
    public String getDeviceModel() {
        // Build.MODEL is also returned directly, with no redirect check.
        return Build.MODEL;
    }

    /**
     * @return 返回广告扩展信息
     */
    public String getAdExt() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14128, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Ad extension and ad info are separate UpDataModel values, returned as plain strings with
        // no parsing in this class.
        return UpDataModel.getAd_ext();
    }

    /**
     * @return 返回广告信息
     */
    public String getAdInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14129, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return UpDataModel.getAd_info();
    }

    /***
     * 获取对应的值
     */
    public String getDeviceInfoByCode(int name) {
        // The int argument is boxed into the Object array, and int.class is listed in the Class
        // array, so the redirect sees both the value and the primitive parameter type.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(name)}, this, changeQuickRedirect, false,
                14140, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Passes only the code to DeviceUtil. No ValueType is supplied, so whatever DeviceUtil's
        // one-argument overload does applies, in contrast to getRtDeviceInfoByCode below.
        return DeviceUtil.getInstance().getValueByCode(name);
    }

    /***
     * 获取实时的值
     */
    public String getRtDeviceInfoByCode(int name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(name)}, this, changeQuickRedirect, false,
                14141, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same lookup by code, but with ValueType.REAL_TIME. The two methods differ only in this
        // argument and in the integer they give the redirect.
        return DeviceUtil.getInstance().getValueByCode(name, ValueType.REAL_TIME);
    }
}
