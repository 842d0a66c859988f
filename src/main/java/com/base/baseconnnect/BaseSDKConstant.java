/*
 * Holds the preference keys the manager reads and writes through SPUtil.
 */
package com.base.baseconnnect;

public class BaseSDKConstant {
    public static String TRACKOPEN = "TRACKOPEN";

    public static String FIGERPRINT = "FIGERPRINT";
}
