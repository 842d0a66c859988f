/*
 * Parses a rule from two comma-separated strings and decides whether it applies to the running
 * device. The key string gives a comparison mode per field and the value string the target. Index
 * 1 is the API level, 3 the SDK version, 4 the brand and 5 the model. needInit requires all four
 * checks to pass. For brand, model and API level, mode 0 matches anything, 1 matches when the
 * device differs and 4 when it equals.
 */
package com.base.jigsaw.config;

import android.os.Build;
import android.text.TextUtils;

public class StrategyInfo {
    // Sdk 版本
    public String sdkVer;
    // 厂商
    public String brand;
    // 机型
    public String model;
    // 系统版本
    public int sysVer;

    public int key_sdkVer;
    public int key_brand;
    public int key_model;
    public int key_sysVer;

    /**
     * Both strings must split into exactly seven parts. split drops trailing empty fields, so a
     * string ending in commas fails this check. On failure every field keeps null or 0, and
     * needInit then returns true on every device. A non-number at key index 1, 3, 4 or 5, or at
     * value index 1, throws NumberFormatException. Example: key "0,3,0,0,0,0,0" with value
     * "x,26,x,0,x,x,x" matches API level 26 and above.
     */
    public StrategyInfo(String key, String value) {
        String[] keyArray = key.split(",");
        String[] valueArray = value.split(",");
        if (keyArray.length == 7 && valueArray.length == 7) {
            this.key_sdkVer = Integer.parseInt(keyArray[3]);
            this.key_brand = Integer.parseInt(keyArray[4]);
            this.key_model = Integer.parseInt(keyArray[5]);
            this.key_sysVer = Integer.parseInt(keyArray[1]);

            this.sdkVer = valueArray[3];
            this.brand = valueArray[4];
            this.model = valueArray[5];
            this.sysVer = Integer.parseInt(valueArray[1]);
        }
    }

    public boolean needInit(String sdkVer) {
        return matchSysVer() && matchSdkVer(sdkVer) && matchBrand() && matchModel();
    }

    private String getBrand() {
        return TextUtils.isEmpty(Build.BRAND) ? "" : Build.BRAND;
    }

    private String getModel() {
        return TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL;
    }

    private int getSysVer() {
        return Build.VERSION.SDK_INT;
    }

    private boolean matchBrand() {
        boolean result = true;
        // Modes 2 and 3 and unknown modes match any brand, and matchModel does the same for
        // models.
        switch (key_brand) {
            case 0:
                result = true;
                break;
            case 1:
                result = !getBrand().equals(brand);
                break;
            case 2:
                result = true;
                break;
            case 3:
                result = true;
                break;
            case 4:
                result = getBrand().equals(brand);
                break;
            default:
                break;
        }
        return result;
    }

    private boolean matchModel() {
        boolean result = true;
        switch (key_model) {
            case 0:
                result = true;
                break;
            case 1:
                result = !getModel().equals(model);
                break;
            case 2:
                result = true;
                break;
            case 3:
                result = true;
                break;
            case 4:
                result = getModel().equals(model);
                break;
            default:
                break;
        }
        return result;
    }

    private boolean matchSdkVer(String sdkVer) {
        boolean result;
        // A stored "0" or an empty argument matches. Otherwise key 4 matches only the stored
        // version, and any other key any version except the stored one.
        if (TextUtils.isEmpty(sdkVer) || "0".equals(this.sdkVer)) {
            result = true;
        } else if (key_sdkVer == 4) {
            result = sdkVer.equals(this.sdkVer);
        } else {
            result = !sdkVer.equals(this.sdkVer);
        }
        return result;
    }

    private boolean matchSysVer() {
        boolean result = true;
        switch (key_sysVer) {
            case 0:
                result = true;
                break;
            case 1:
                result = this.sysVer != getSysVer();
                break;
            case 2:
                // With a target of 28, mode 2 matches devices on API 28 or lower, and mode 3 those
                // on 28 or higher.
                result = getSysVer() <= this.sysVer;
                break;
            case 3:
                result = getSysVer() >= this.sysVer;
                break;
            case 4:
                result = this.sysVer == getSysVer();
                break;
            default:
                break;
        }
        return result;
    }
}
