package com.calvalio.webcontainer;

import com.base.autopathbase.ChangeQuickRedirect;

/**
 * Subclasses override the getters; each default returns an empty string instead of a JSON object.
 */
public abstract class BusinessInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取用户设备信息<br>
     * @return 设备信息 json字符串
     */
    public String getDeviceInfo() {
        // Callers receive "" here, not "{}", unless a subclass overrides this.
        return "";
    }

    /**
     * 获取用户游戏信息<br>
     * @return 游戏信息 json字符串
     */
    public String getGameInfo() {
        return "";
    }

    /**
     * 获取用户账号信息<br>
     * @return 账号信息 json字符串
     */
    public String getUserInfo() {
        return "";
    }

}
