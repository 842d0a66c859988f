/*
 * Serializable holder of five identifier strings with plain getters and setters. app_id,
 * merchant_id, uid and server_id carry NeedField with isNeed set to 2.
 */
package com.calvalio.base.heartBeat.model;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.heartBeat.interfaces.NeedField;

import java.io.Serializable;

public class DataParamsModel implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * appkey has no NeedField. Reflection therefore finds no annotation here, not the default
     * isNeed of 1.
     */
    public String appkey;
    @NeedField(isNeed = 2)
    public String app_id;
    @NeedField(isNeed = 2)
    public String merchant_id;
    @NeedField(isNeed = 2)
    public String uid;
    @NeedField(isNeed = 2)
    public String server_id;

    /**
     * The getters and setters read and write the public fields directly, without checks, so null
     * and empty strings pass through.
     */
    public String getAppkey() {
        return appkey;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getUid() {
        return uid;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }
}
