/*
 * Plain mutable holder for three identifiers, oaid, aaid and vaid, with public fields and matching
 * getters and setters; nothing here fills or checks them, so each stays null until set.
 */
package com.base.deviceutils.entity;

import com.base.autopathbase.ChangeQuickRedirect;

public class OaidBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String aaid;
    public String oaid;
    public String vaid;

    public String getAaid() {
        return aaid;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getVaid() {
        return vaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }

}
