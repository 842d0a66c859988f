/*
 * Holds a switch configuration that Gson can fill from JSON: a top-level androidRnOpen value and a
 * nested AndroidSwitch read from the "android" key. Both classes print their values through
 * toString, which first defers to PatchProxy and builds its own string only when the proxy result
 * is not supported.
 */
package com.calvalio.base.model;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.annotations.SerializedName;

public class RnConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int androidRnOpen;
    /**
     * Stays null when the JSON has no "android" object. The outer toString then prints
     * androidSwitch=null, because string concatenation turns a null reference into that text.
     */
    @SerializedName("android") public AndroidSwitch androidSwitch;

    public static class AndroidSwitch {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int preload;
        public int ResetPwd;

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12112, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // For preload=1 and ResetPwd=0 this gives AndroidSwitch{preload=1, ResetPwd=0}, which
            // the outer toString then embeds after androidSwitch=.
            return "AndroidSwitch{" +
                    "preload=" + preload +
                    ", ResetPwd=" + ResetPwd +
                    '}';
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12111, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "RnConfig{" +
                "androidRnOpen=" + androidRnOpen +
                ", androidSwitch=" + androidSwitch +
                '}';
    }
}
