/*
 * Login parameters tagged "WEIXIN" that carry a single appId, read through getAppId.
 */
package com.base.socializelib.login;

public class WeChatLoginParam extends BaseLoginParam {

    private String appId;

    public WeChatLoginParam(String appId) {
        super("WEIXIN");
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
