/*
 * Serializable holder of app, user, server and merchant identifiers with plain getters and setters
 * and no logic. Four of its five instance fields carry NeedField(isNeed = 2); appkey carries no
 * marker at all.
 */
package com.base.gsc_data.model;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.gsc_data.interfaces.NeedField;

import java.io.Serializable;

public class DataParamsModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String appkey;
    /**
     * isNeed = 2 overrides the annotation's default of 1 on each marked field.
     */
    @NeedField(isNeed = 2)
    public String app_id;
    @NeedField(isNeed = 2)
    public String uid;
    @NeedField(isNeed = 2)
    public String server_id;
    @NeedField(isNeed = 2)
    public String merchant_id;

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }
}
