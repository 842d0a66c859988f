/*
 * Holds the text and images for a share page: a page title, cancel text, an image and title for
 * each share target, and a list of platform strings. Callers fill it through paired
 * set*ImageAndTitle methods, single-field setters or the chaining with* methods, and all of these
 * write the same public fields. Each title getter first consults a PatchProxy hook, then falls
 * back to a fixed label when the stored title is null or empty. Image getters return the raw
 * field, so an image that was never set reads as null.
 */
package com.base.socializelib.share;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;

public class SharePanel {
    public static ChangeQuickRedirect changeQuickRedirect;
    //分享导航页面标题
    public String pageTitle = "";
    /**
     * Cancel text starts empty rather than null, and unlike the target titles its getter applies
     * no default.
     */
    public String pageCancleTitle = "";
    /**
     * Starts as an empty list; setPlatform replaces the reference itself, so passing null leaves
     * this field null.
     */
    public ArrayList<String> mPlatform = new ArrayList<>();

    /**
     * Returns the stored image as is, which is null until setDynamicImageAndTitle or a direct
     * assignment sets it.
     */
    public String getDtBt() {
        return dtBt;
    }

    public String getDtTitle() {
        // When the proxy result reports isSupported, its value is returned unchanged and the
        // default logic below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10286, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null and empty both fall back to the fixed label; for example,
        // setDynamicImageAndTitle("a", "") makes this return "动态".
        return TextUtils.isEmpty(dtTitle)? "动态" : dtTitle;
    }

    public String getPageCancleTitle() {
        return pageCancleTitle;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getQqBt() {
        return qqBt;
    }

    public String getQqTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10283, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same fallback rule as the other title getters: after setQqTitle(null) this returns "QQ".
        return TextUtils.isEmpty(qqTitle)? "QQ" : qqTitle;
    }

    public String getQqZoneBt() {
        return qqZoneBt;
    }

    public String getQqZoneTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10284, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextUtils.isEmpty(qqZoneTitle)? "QQ空间" : qqZoneTitle;
    }

    public String getSinaBt() {
        return sinaBt;
    }

    public String getSinaTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10285, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextUtils.isEmpty(sinaTitle)? "微博" : sinaTitle;
    }

    public String getWxBt() {
        return wxBt;
    }

    public String getWxTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10281, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextUtils.isEmpty(wxTitle)? "微信" : wxTitle;
    }

    public String getWxcBt() {
        return wxcBt;
    }

    public String getWxcTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10282, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The WeChat circle entry has its own fields, so it can differ from the plain WeChat entry
        // returned by getWxTitle.
        return TextUtils.isEmpty(wxcTitle)? "朋友圈" : wxcTitle;
    }

    /**
     * Image fields have no initializer, and their getters add no default, unlike the title
     * getters.
     */
    public String dtBt;
    public String qqBt;
    public String qqZoneBt;
    public String sinaBt;
    public String wxBt;
    public String wxcBt;
    /**
     * Title fields may stay null because every title getter substitutes a label on read.
     */
    public String dtTitle;
    public String qqTitle;
    public String qqZoneTitle;
    public String sinaTitle;
    public String wxTitle;
    public String wxcTitle;


    /**
     * Sets both fields of the dynamic entry in one call; an empty name still reads back as the
     * default title.
     */
    public void setDynamicImageAndTitle(String img,String name){
        dtBt = img;
        dtTitle = name;
    }

    public void setQQZoneImageAndTitle(String img,String name){
        qqZoneBt = img;
        qqZoneTitle = name;
    }

    public void setQQImageAndTitle(String img,String name){
        qqBt = img;
        qqTitle = name;
    }

    public void setWeiXinCicleImageAndTitle(String img,String name){
        wxcBt = img;
        wxcTitle = name;
    }

    public void setWeiXinImageAndTitle(String img,String name){
        wxBt = img;
        wxTitle = name;
    }

    public void setSinaImageAndTitle(String img,String name){
        sinaBt = img;
        sinaTitle = name;
    }

    /**
     * Writes the same field as withPageCancleText, which differs only in returning this for
     * chaining.
     */
    public void setPageCancleTitle(String name){
        pageCancleTitle = name;
    }

    public void setPageTitle(String name){
        pageTitle = name;
    }

    /**
     * Single-field setters overwrite the same fields as the paired set*ImageAndTitle methods, so
     * whichever call comes last wins.
     */
    public void setQqBt(String qqBt) {
        this.qqBt = qqBt;
    }


    public void setQqTitle(String qqTitle) {
        this.qqTitle = qqTitle;
    }

    public void setQqZoneBt(String qqZoneBt) {
        this.qqZoneBt = qqZoneBt;
    }

    public void setQqZoneTitle(String qqZoneTitle) {
        this.qqZoneTitle = qqZoneTitle;
    }

    public void setSinaBt(String sinaBt) {
        this.sinaBt = sinaBt;
    }


    public void setSinaTitle(String sinaTitle) {
        this.sinaTitle = sinaTitle;
    }

    public void setWxBt(String wxBt) {
        this.wxBt = wxBt;
    }


    public void setWxTitle(String wxTitle) {
        this.wxTitle = wxTitle;
    }

    public void setWxcBt(String wxcBt) {
        this.wxcBt = wxcBt;
    }


    public void setWxcTitle(String wxcTitle) {
        this.wxcTitle = wxcTitle;
    }

    /**
     * Returns the list held by this panel rather than a copy, so a caller's additions change this
     * panel's platforms.
     */
    public ArrayList<String> getmPlatform() {
        return mPlatform;
    }

    /**
     * Returns this so the call can be chained with the with* methods.
     */
    public SharePanel setPlatform(ArrayList<String> platform){
        mPlatform = platform;
        return this;
    }


    ///////////////////////////////////////////////////////////////////////////
    // link
    ///////////////////////////////////////////////////////////////////////////
    public SharePanel withPageCancleText(String cancleText){
        pageCancleTitle = cancleText;
        return this;
    }

    /**
     * Same effect as setPageTitle, but returns this for chaining.
     */
    public SharePanel withPageTitleText(String titleText){
        pageTitle = titleText;
        return this;
    }
}
