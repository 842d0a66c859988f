/*
 * Each reading is returned as a String, so implementations choose units and formatting; none is
 * fixed here.
 */
package com.base.deviceutils.interfaces;

/**
 * Battery, memory, storage and CPU frequency readings.
 */
public interface DevicePerformanceInter {

    String getBatteryLevel();

    String getBatteryTemp();

    String getBatteryHealt();

    String getAvailableSM();

    String getTotalMemory();

    String getTotalStorage();

    String getAvailableSystem();

    String getSdMemory();

    String getCpuFreq();
}
