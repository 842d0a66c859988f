/*
 * Lists the share targets, each constant carrying the matching SocializeMedia string that
 * getPlatform returns; QQ_ZONE carries QZONE, and BILI and APPLE have no constant.
 */
package com.base.socializelib.config;

import com.base.autopathbase.ChangeQuickRedirect;

/**
 * 分享平台枚举
 */
public enum SharePlatform {

    QQ(SocializeMedia.QQ),
    QQ_ZONE(SocializeMedia.QZONE),
    WEIXIN(SocializeMedia.WEIXIN),
    WEIXIN_CIRCL(SocializeMedia.WEIXIN_CIRCL),
    SINA(SocializeMedia.SINA),
    DYNAMIC(SocializeMedia.DYNAMIC);

    public static ChangeQuickRedirect changeQuickRedirect;

    SharePlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }

    public final String platform;

}
