package com.base.deviceutils.interfaces;

/**
 * Hardware of the device: sensors, cameras, screen, CPU.
 */
public interface BasicInfoDeviceInter {

    /**
     * Every value, counts and sizes included, is returned as a String.
     */
    String getSensors();

    String getCamcnt();

    String getCamzoom();

    String getCamLight();

    String getCampx();

    String getCampa();

    String getBrightness();

    String getDensityInfo();

    String getCPUInfo();

    String getCPU_ABIS();

    String getCpuCount();
}
