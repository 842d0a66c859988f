package com.base.deviceutils.interfaces;

/**
 * Every getter returns its device or build property as a String.
 */
public interface DeviceInter {

    /**
     * 系统名称。
     */
    String getOs();

    /**
     * 获取Android系统版本号
     */
    String getOsVer();

    /**
     * 获取 Android Api Level
     */
    String getOsApi();

    /**
     * 系统架构
     */
    String getOsArch();

    /**
     * 品牌
     */
    String getBrand();

    /**
     * 机型
     */
    String getModle();

    /**
     * CODENAME
     */
    String getCodeName();

    /**
     * INCREMENTAL
     */
    String getBuildIt();

    /***
     * 主板
     */
    String getBoard();

    /***
     * BOOTLOADER
     */
    String getBid();

    /***
     * DEVICE
     */
    String getDevice();

    /***
     * Res/display
     */
    String getDisplayName();

    /***
     * HOST
     */
    String getHost();

    /***
     * SERIAL
     */
    String getSerial();

    /**
     * MANUFACTURER
     */
    String getManufacturer();

    /***
     * TIME
     */
    String getBuildTime();

    /**
     * 获取IMEI
     * UDID
     */
    String getDeviceId();

    /***
     * 获取oaid
     */
    void getOaid();

     /**
     * 获取gadid
     */
    String getGadid();

    /**
     * 获取android id
     */
    String getAndroId();

    /**
     * 获取wifi Mac地址
     */
    String getWifiMac();
}
