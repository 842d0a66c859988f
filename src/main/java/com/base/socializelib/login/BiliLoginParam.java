/*
 * Login parameters tagged "BILI" that hold a suBid and an appKey, both fixed at construction and
 * read back through getters.
 */
package com.base.socializelib.login;

public class BiliLoginParam extends BaseLoginParam {

    private String suBid;
    private String appKey;

    public BiliLoginParam(String suBid, String appKey) {
        super("BILI");
        this.suBid = suBid;
        this.appKey = appKey;
    }

    public String getSuBid() {
        return suBid;
    }

    public String getAppKey() {
        return appKey;
    }
}
