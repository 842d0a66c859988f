/*
 * Carries three integer anti-addiction settings; the three-argument constructor sets them all,
 * while the empty one leaves each at zero.
 */
package com.calvalio.base.interfaces.heartbeat.model;

public class AntiAddictionConfig {

    /**
     * 最大失败登录时间
     */
    public int maxFailure;
    /**
     * 防沉迷模式
     */
    public int antiMode;
    /**
     * 防沉迷提前登出时间
     */
    public int antiAddictionTimeMs;

    public AntiAddictionConfig(int maxFailure, int antiMode, int antiAddictionTimeMs) {
        this.maxFailure = maxFailure;
        this.antiMode = antiMode;
        this.antiAddictionTimeMs = antiAddictionTimeMs;
    }

    public AntiAddictionConfig() {

    }

}
