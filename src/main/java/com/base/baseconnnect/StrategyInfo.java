/*
 * Parses one device-targeting rule from two comma-separated strings, a key string of match types
 * and a value string of targets, and decides whether the running device fits it. The constructor
 * fills the four target fields and four type fields. needInit then ANDs the system version, SDK
 * version, brand and model checks against Build and the caller's SDK version. Every method except
 * getSysVer first calls PatchProxy, and when the result reports isSupported its value is returned
 * instead of running the body.
 */
package com.base.baseconnnect;

import android.os.Build;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class StrategyInfo {

    /**
     * Passed to every PatchProxy.proxy call in this class; each call also carries its own method
     * index.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 不相等匹配<br/>
     * type=1<br/>
     * 相等匹配<br/>
     * type=4<br/>
     */
    private static final int EXTACT = 1;
    /**
     * Type 1 passes when the device value differs from the target, and type 4 passes when they are
     * equal.
     */
    private static final int INCLUDE = 4;

    /**
     * 高版本条件<br/>
     * 例如：大于等于4<br/>
     * 对应type值：3<br/>
     */
    private static final int HIGHER_VERSION = 3;

    /**
     * 系统版本小于等于某个版本<br/>
     * 例如：5.0版本<br/>
     * 对应type值：2<br/>
     */
    private static final int LOWER_VERSION = 2;

    /**
     * 系统版本
     */
    public int sysVer;
    /**
     * SDK版本
     */
    public String sdkVer;
    /**
     * 厂商
     */
    public String brand;
    /**
     * 机型
     */
    public String model;

    /**
     * 系统版本匹配条件类型
     */
    public int key_sysVer;
    /**
     * 厂商匹配条件类型
     */
    public int key_brand;
    /**
     * 机型匹配条件类型
     */
    public int key_model;
    /**
     * sdk版本匹配条件类型
     */
    public int key_sdkVer;

    /**
     * Both strings must split into exactly seven items, and only items 1, 3, 4 and 5 are read,
     * with the same index giving a target in value and its type in key. For key 0,3,0,4,1,0,0 and
     * value x,21,x,2.0,acme,m1,x the rule becomes system version at least 21, SDK equal to 2.0,
     * brand not acme, and any model. Integer.parseInt throws if value item 1 or key items 1, 3, 4
     * or 5 are not numbers.
     */
    public StrategyInfo(String key, String value) {

        String[] keyItems = key.split(",");
        String[] valueItems = value.split(",");

        // split drops trailing empty strings, so a string ending in empty items counts fewer than
        // seven. On a mismatch the fields keep 0 and null, and needInit then returns true.
        if (keyItems.length != 7 || valueItems.length != 7) {
            return;
        }
        /**
         * 填充匹配内容
         * 系统版本，SDK版本，品牌、机型
         */
        // 系统版本
        sysVer = Integer.parseInt(valueItems[1]);
        // sdk版本
        sdkVer = valueItems[3];
        // 品牌
        brand = valueItems[4];
        // 机型
        model = valueItems[5];
        /**
         * 填充匹配逻辑类型
         */
        // 系统版本
        key_sysVer = Integer.parseInt(keyItems[1]);
        // sdk版本
        key_sdkVer = Integer.parseInt(keyItems[3]);
        // 品牌
        key_brand = Integer.parseInt(keyItems[4]);
        // 机型
        key_model = Integer.parseInt(keyItems[5]);
    }

    /**
     *
     * 功能: 判断机型是否符合初始化条件
     * 参数：
     * 返回：boolean
     */
    public boolean needInit(String sdkVer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sdkVer}, this, changeQuickRedirect, false, 476,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The checks short-circuit in this order, so once one fails, the later ones and their
        // proxy calls are skipped.
        return matchSysVer() && matchSdkVer(sdkVer) && matchBrand() && matchModel();
    }

    /**
     *
     * 功能: 获取厂商
     * 参数：
     * 返回：String
     */
    private String getBrand() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 477, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null or empty Build.BRAND becomes an empty string, so the equals calls in matchBrand
        // never run on a null receiver.
        return TextUtils.isEmpty(Build.BRAND) ? "" : Build.BRAND;
    }

    /**
     *
     * 功能: 获取手机型号
     * 参数：
     * 返回：String
     */
    private String getModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 478, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same null guard as getBrand, for the equals calls in matchModel.
        return TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL;
    }

    /**
     *
     * 功能: 获取系统的版本
     * 参数：
     * 返回：int
     */
    private int getSysVer() {
        // This method makes no proxy call, so it always returns Build.VERSION.SDK_INT.
        return Build.VERSION.SDK_INT;
    }

    /**
     *
     * 功能: 匹配SDK版本是否符合逻辑
     * 参数：[sdkVer]
     * 返回：boolean
     */
    private boolean matchSdkVer(String sdkVer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sdkVer}, this, changeQuickRedirect, false, 480,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // 非法值，默认true
        if (TextUtils.isEmpty(sdkVer) || "0".equals(this.sdkVer)) {
            return true;
        }
        // 相等
        if (key_sdkVer == INCLUDE) {
            return sdkVer.equals(this.sdkVer);
        }
        // Every type other than 4, including 0, 2 and 3, is treated as must differ, so a null
        // target from an unparsed rule passes here.
        return !sdkVer.equals(this.sdkVer);
    }

    /**
     *
     * 功能: 匹配系统版本是否符合逻辑
     * 参数：
     * 返回：boolean
     */
    private boolean matchSysVer() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 479, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean matched;
        // With target 23 and device API 21, type 2 passes since 21 <= 23 and type 3 fails. Type 1
        // fails only when the API equals 23, and any other type passes.
        switch (key_sysVer) {
            // 不相等
            case EXTACT:
                matched = sysVer != getSysVer();
                break;
            case LOWER_VERSION:
                matched = getSysVer() <= sysVer;
                break;
            case HIGHER_VERSION:
                matched = getSysVer() >= sysVer;
                break;
            // 相等
            case INCLUDE:
                matched = sysVer == getSysVer();
                break;
            default:
                matched = true;
        }
        return matched;
    }

    /**
     *
     * 功能: 匹配厂商是否符合逻辑
     * 参数：
     * 返回：boolean
     */
    private boolean matchBrand() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 481, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean matched;
        // Only types 1 and 4 test the brand, using case-sensitive equals; every other type passes.
        switch (key_brand) {
            // 不相等
            case EXTACT:
                matched = !getBrand().equals(brand);
                break;
            // 相等
            case INCLUDE:
                matched = getBrand().equals(brand);
                break;
            default:
                matched = true;
        }
        return matched;
    }

    /**
     *
     * 功能: 匹配机型是否符合逻辑
     * 参数：
     * 返回：boolean
     */
    private boolean matchModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 482, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean matched;
        // As in matchBrand, only types 1 and 4 compare the model.
        switch (key_model) {
            // 不相等
            case EXTACT:
                matched = !getModel().equals(model);
                break;
            // 相等
            case INCLUDE:
                matched = getModel().equals(model);
                break;
            default:
                matched = true;
        }
        return matched;
    }

}
