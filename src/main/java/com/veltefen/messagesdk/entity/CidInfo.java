package com.veltefen.messagesdk.entity;

/** The cloud instance the app runs on: service (instance) id, cid and the app token. */
public class CidInfo {
    public String serviceId;
    public String cid;
    public String mtoken;

    public CidInfo(String serviceId, String cid, String mtoken) {
        this.serviceId = serviceId;
        this.cid = cid;
        this.mtoken = mtoken;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getCid() {
        return cid;
    }

    public String getMtoken() {
        return mtoken;
    }

    @Override
    public String toString() {
        return "CidInfo{serviceId='" + serviceId + "', cid='" + cid + "'}";
    }
}
