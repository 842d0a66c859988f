/*
 * Holds one device-targeting rule parsed from two parallel comma-separated strings and decides
 * whether it matches the current device. type gives an operator code for each position and value
 * gives the operand at the same position. Only positions 1, 3, 4 and 5 are read, compared with the
 * API level, the caller's SDK version, Build.BRAND and Build.MODEL. needInit combines the four
 * checks with AND.
 */
package com.bilibili.baseconnect;

import android.os.Build;
import android.text.TextUtils;

public class StrategyInfo {

    public int sysVer;
    public String sdkVer;
    public String brand;
    public String model;

    public int key_sysVer;
    public int key_sdkVer;
    public int key_brand;
    public int key_model;

    /**
     * Both strings must split into exactly 7 parts; String.split drops trailing empty parts, so
     * trailing empty fields fail this test. Otherwise all codes stay 0 and the operands stay null,
     * and the rule then matches every device. Non-numeric codes or a non-numeric system version
     * throw NumberFormatException. Example: type "0,3,0,0,4,0,0" with value "0,29,0,0,X,0,0"
     * requires API level 29 or higher and brand exactly X.
     */
    public StrategyInfo(String type, String value) {
        String[] keys = type.split(",");
        String[] values = value.split(",");
        if (keys.length == 7 && values.length == 7) {
            this.sysVer = Integer.parseInt(values[1]);
            this.sdkVer = values[3];
            this.brand = values[4];
            this.model = values[5];

            this.key_sysVer = Integer.parseInt(keys[1]);
            this.key_sdkVer = Integer.parseInt(keys[3]);
            this.key_brand = Integer.parseInt(keys[4]);
            this.key_model = Integer.parseInt(keys[5]);
        }
    }

    public boolean needInit(String sdkVer) {
        return matchSysVer() && matchSdkVer(sdkVer) && matchBrand() && matchModel();
    }

    /**
     * Compares Build.VERSION.SDK_INT with sysVer. With key 3 and sysVer 29, the check passes on
     * API 33 and fails on API 28. Codes outside 0 to 4 leave match true.
     */
    private boolean matchSysVer() {
        boolean match = true;
        //运算符号（0=未知，1=不等于，2=小于等于，3=大于等于，4=等于）
        switch (key_sysVer) {
            case 0:
                match = true;
                break;
            case 1:
                match = sysVer != getSysVer();
                break;
            case 2:
                match = getSysVer() <= sysVer;
                break;
            case 3:
                match = getSysVer() >= sysVer;
                break;
            case 4:
                match = sysVer == getSysVer();
                break;
        }
        return match;
    }

    private boolean matchSdkVer(String sdkVer) {
        // An empty caller version, or a configured "0", matches everything. Otherwise code 4
        // passes only when the versions are equal, and any other code only when they differ.
        if (TextUtils.isEmpty(sdkVer) || "0".equals(this.sdkVer)) {
            return true;
        }
        if (key_sdkVer == 4) {
            return sdkVer.equals(this.sdkVer);
        }
        return !sdkVer.equals(this.sdkVer);
    }

    /**
     * Compares exactly and case-sensitively. Codes 2 and 3, and unknown codes, pass every brand.
     * An empty Build.BRAND is compared as an empty string.
     */
    private boolean matchBrand() {
        boolean match = true;
        //运算符号（0=未知，1=不等于，2=小于等于，3=大于等于，4=等于）
        switch (key_brand) {
            case 0:
                match = true;
                break;
            case 1:
                match = !getBrand().equals(brand);
                break;
            case 2:
                break;//没有这个选项
            case 3:
                break;//没有这个选项
            case 4:
                match = getBrand().equals(brand);
                break;
        }
        return match;
    }

    /**
     * Follows the same rules as matchBrand, applied to Build.MODEL.
     */
    private boolean matchModel() {
        boolean match = true;
        //运算符号（0=未知，1=不等于，2=小于等于，3=大于等于，4=等于）
        switch (key_model) {
            case 0:
                match = true;
                break;
            case 1:
                match = !getModel().equals(model);
                break;
            case 2:
                break;//没有这个选项
            case 3:
                break;//没有这个选项
            case 4:
                match = getModel().equals(model);
                break;
        }
        return match;
    }

    private int getSysVer() {
        return Build.VERSION.SDK_INT;
    }

    private String getBrand() {
        return TextUtils.isEmpty(Build.BRAND)?"":Build.BRAND;
    }

    private String getModel() {
        return TextUtils.isEmpty(Build.MODEL)?"":Build.MODEL;
    }
}
