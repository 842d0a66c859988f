package com.obratix.android.dynamic;

/**
 * The SDK object this generation of screens is started by.
 */
public interface IBSGameSdk {
    /**
     * The version string is the only thing this interface exposes.
     */
    String getSdkVersion();
}
