/*
 * Login parameters tagged "QQ" that carry a single appId.
 */
package com.base.socializelib.login;

public class QQLoginParam extends BaseLoginParam {

    private String appId;

    public QQLoginParam(String appId) {
        super("QQ");
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
