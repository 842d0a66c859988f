/*
 * Decides whether initialization should run on this device, using two comma-separated records. The
 * constructor reads expected values from info and a comparison code for each field from keyInfo.
 * needInit then compares the system API level, a caller-given sdk string, Build.BRAND and
 * Build.MODEL against them. It returns true only when every comparison passes.
 */
package com.calvalio.cobbler.cdn;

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
     * Both records must split into exactly 7 parts, and only positions 1, 3, 4 and 5 are read.
     * Otherwise every field keeps its default and every check passes. A non-numeric numeric field
     * throws NumberFormatException. String.split drops trailing empty parts, so a record ending in
     * a comma yields fewer than 7.
     */
    public StrategyInfo(String keyInfo, String info) {
        String[] keyValues = keyInfo.split(",");
        String[] values = info.split(",");
        if (keyValues.length == 7 && values.length == 7) {
            sysVer = Integer.parseInt(values[1]);
            sdkVer = values[3];
            brand = values[4];
            model = values[5];
            key_sysVer = Integer.parseInt(keyValues[1]);
            key_sdkVer = Integer.parseInt(keyValues[3]);
            key_brand = Integer.parseInt(keyValues[4]);
            key_model = Integer.parseInt(keyValues[5]);
        }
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

    /**
     * Code 1 passes when the device brand differs from brand, code 4 when it equals it, and any
     * other code always passes.
     */
    private boolean matchBrand() {
        switch (key_brand) {
            case 1:
                return !getBrand().equals(brand);
            case 4:
                return getBrand().equals(brand);
            default:
                return true;
        }
    }

    /**
     * Uses the same codes as matchBrand, applied to Build.MODEL.
     */
    private boolean matchModel() {
        switch (key_model) {
            case 1:
                return !getModel().equals(model);
            case 4:
                return getModel().equals(model);
            default:
                return true;
        }
    }

    /**
     * Passes when sdk is empty or sdkVer is "0". Otherwise key 4 passes only when they are equal,
     * and any other key only when they differ.
     */
    private boolean matchSdkVer(String sdk) {
        if (!TextUtils.isEmpty(sdk) && !"0".equals(sdkVer)) {
            if (key_sdkVer == 4) {
                return sdk.equals(sdkVer);
            }
            return !sdk.equals(sdkVer);
        }
        return true;
    }

    /**
     * Code 1 passes when the levels differ, 2 when the device level is at most sysVer, 3 when it
     * is at least sysVer, 4 when they are equal; others pass. Example: sysVer 26 with code 2 on a
     * level-28 device gives false.
     */
    private boolean matchSysVer() {
        switch (key_sysVer) {
            case 1:
                return sysVer != getSysVer();
            case 2:
                return getSysVer() <= sysVer;
            case 3:
                return getSysVer() >= sysVer;
            case 4:
                return sysVer == getSysVer();
            default:
                return true;
        }
    }

    /**
     * Short-circuits in this order, so once one check fails the later ones are skipped.
     */
    public boolean needInit(String sdk) {
        return matchSysVer() &&
                matchSdkVer(sdk) &&
                matchBrand() &&
                matchModel();
    }

}
