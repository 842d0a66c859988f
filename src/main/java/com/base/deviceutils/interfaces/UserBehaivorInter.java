/*
 * Declares argument-free getters for boot, input, user agent, network, app identity and version,
 * system time and SIM details. Each returns a String, so an implementation decides the format and
 * the fallback text for every value.
 */
package com.base.deviceutils.interfaces;

public interface UserBehaivorInter {

    /**
     * 获取Boot 信息
     */
    String getBoot();

    /**
     * 获取开机次数
     */
    String getBootCnt();

    /**
     * 用户输入event
     */
    String getInput();

    /**
     * 获取UserAgent
     */
    String getUserAgent();

    /**
     * 网络类型
     */
    String getNetworkType();

    /**
     * App_name
     */
    String getAppName();

    /**
     * 获取源App包名
     */
    String getAppPN();

    /**
     * 获取源Apk的签名md5值
     */
    String getSigndn();

    String getAppIT();

    /**
     * 获取源Apk的versionName
     */
    String getAppVn();

    /**
     * 获取源Apk的versionCode
     */
    String getAppVc();

    /**
     * 获取systemdate
     */
    String getSysTime();

    /***
     * 获取运营商
     */
    String getSimOperator();
    /**
     * 获取sim卡状态
     */
    String getSimState();
}
