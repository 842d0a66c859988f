/*
 * Holds the string fields of a WeChat Pay request, set through setters or the public fields and
 * read back by getters. All fields start null except packageValue, which has no setter and keeps
 * its preset value unless the public field is assigned directly.
 */
package com.obratix.android.model;

public class WeChatPayParams
{
    /**
     * The fields are public, so callers may bypass the setters; getters return whatever was last
     * assigned, including null.
     */
    public String appId      = null;
    public String partnerId  = null;
    public String prepayId   = null;
    public String sign        = null;
    public String nonceStr    = null;
    public String timestamp   = null;
    public String packageValue = "Sign=WXPay";

    public String getAppId()
    {
        return appId;
    }

    public String getSign()
    {
        return sign;
    }

    public void setPartnerId(String partnerId)
    {
        this.partnerId = partnerId;
    }

    public String getPartnerId()
    {
        return partnerId;
    }

    public String getPrepayId()
    {
        return prepayId;
    }

    public void setNonceStr(String nonceStr)
    {
        this.nonceStr = nonceStr;
    }

    public String getNonceStr()
    {
        return nonceStr;
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
    }

    public void setSign(String sign)
    {
        this.sign = sign;
    }

    public String getPackageValue()
    {
        return packageValue;
    }

    public void setPrepayId(String prepayId)
    {
        this.prepayId = prepayId;
    }

    public void setTimestamp(String timestamp)
    {
        this.timestamp = timestamp;
    }

    public String getTimestamp()
    {
        return timestamp;
    }
}
