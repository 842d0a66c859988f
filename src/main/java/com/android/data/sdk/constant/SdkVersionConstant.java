package com.android.data.sdk.constant;

/**
 * Name under which this data SDK reports itself.
 */
public class SdkVersionConstant {
    /**
     * Changing this value renames the SDK everywhere SDK_KEY is read.
     */
    public static final String SDK_KEY = "data_sdk";
}
