/*
 * Holds a socket URL together with bId and sign strings, with bean accessors and a toString
 * showing all three.
 */
package com.veltefen.messagesdk.entity;

public class LinkBean {
    public String socketUrl;
    public String bId;
    public String sign;

    public String getSign() {
        return sign;
    }

    public String getSocketUrl() {
        return socketUrl;
    }

    /**
     * Accessor names keep the lowercase b from the field, so the pair is getbId and setbId.
     */
    public String getbId() {
        return bId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSocketUrl(String socketUrl) {
        this.socketUrl = socketUrl;
    }

    public void setbId(String bId) {
        this.bId = bId;
    }

    @Override
    public String toString() {
        return "LinkBean{" +
                "socketUrl='" + socketUrl + '\'' +
                ", bId='" + bId + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
