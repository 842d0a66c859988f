/*
 * Plain bean of the four registration strings; the setters store whatever they get, null included,
 * and nothing here checks that the values belong together.
 */
package com.veltefen.messagesdk.entity;

/** What the app registers its message channel with. */
public class RegistRequestData {
    /**
     * cid, serviceId and mtoken are the three values a CidInfo holds; packageName is the one field
     * CidInfo lacks.
     */
    public String cid;
    public String serviceId;
    public String packageName;
    public String mtoken;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getMtoken() {
        return mtoken;
    }

    public void setMtoken(String mtoken) {
        this.mtoken = mtoken;
    }
}
