package com.base.deviceutils.interfaces;

/**
 * Signs of a tampered environment: root, emulator, Xposed, ADB.
 */
public interface RiskDeviceInter {

    /**
     * Each check returns its result as a String, not a boolean.
     */
    String getIsRoot();

    String getEmu();

    String getAxposed();

    String isEnableADB();
}
