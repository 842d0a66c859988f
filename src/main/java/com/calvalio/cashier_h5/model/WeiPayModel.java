package com.calvalio.cashier_h5.model;

import com.calvalio.base.model.BaseResModel;

/**
 * WeChat app-pay parameters taken from the cashier's http://quickpay_wechat/ URL. The URL carries
 * no package value, so it defaults to the fixed value WeChat app pay takes. The
 * timestamp is the inherited field.
 */
public class WeiPayModel extends BaseResModel {

    public String appid;
    public String noncestr;
    public String partnerid;
    public String prepayid;
    public String sign;
    /**
     * Left at this default unless the caller sets it. The other fields stay null until set.
     */
    public String packageStr = "Sign=WXPay";

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPackageStr() {
        return packageStr;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    /**
     * timestamp is declared in BaseResModel. These accessors only expose it next to the other pay
     * fields, so all the pay parameters read alike.
     */
    public String getTimestamp() {
        return timestamp;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setPackageStr(String packageStr) {
        this.packageStr = packageStr;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
