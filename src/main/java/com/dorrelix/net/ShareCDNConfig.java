/*
 * Holds the host lists used for requests and the latest share config model, shared through one
 * lazily created instance. The constructor seeds an HTTP list and an HTTPS list from the built-in
 * arrays. setConfig, which SharePresenter calls with a CDN response, sets the scheme flag and
 * moves server-listed hosts to the front of each list. currentCommonNetList then returns the list
 * that matches the flag. Share config arrives through setShareConfig and is read through
 * getShareConfig, which falls back to the JSON saved in storage.
 */
package com.dorrelix.net;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.buvid.SPUtils;
import com.calvalio.base.model.ConfigResModel;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.util.LinkedList;

public class ShareCDNConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Guards only the remove-then-insert pair in mergeListToFront; currentCommonNetList and the
     * list readers take no lock.
     */
    public final Object lock = new Object();
    /**
     * Set only by setShareConfig, and only to non-null values; while it is null, getShareConfig
     * parses the stored JSON again on every call.
     */
    public ShareResModel mShareResModel;

    //Https地址 默认支持
    public String configHttps = "1";
    //SDK初始化请求host支持超时时间 单位：毫秒 MS
    public int configInitTimeout = 5000;
    //域名切换次数 默认 -1
    public int configInitSwitchTimes = -1;

    //如果接口没下发 默认 http
    public static String[] COMMON_LIST_DEFAULT_HTTP = {
            "http://p.sdk-gateway.example",
            "http://login-a.sdk-gateway.example",
            "http://login-b.sdk-gateway.example"
    };

    //如果接口没下发 默认 https
    public static String[] COMMON_LIST_DEFAULT_HTTPS = {
            "https://p.sdk-gateway.example",
            "https://login-a.sdk-gateway.example",
            "https://login-b.sdk-gateway.example"
    };


    /**
     * Built from the arrays above and reordered in place by setConfig. currentCommonNetList
     * returns these lists themselves, so a caller holding one sees any later reordering.
     */
    public LinkedList<String> http_list_default;
    public LinkedList<String> https_list_default;


    /**
     * Created on the first shareConfig call. The constructor is public, so instances built
     * elsewhere keep their own separate lists.
     */
    public static ShareCDNConfig INSTANCE;

    /**
     * toNonEmptyList builds new lists, so later merging never changes the static default arrays.
     */
    public ShareCDNConfig() {
        http_list_default = toNonEmptyList(COMMON_LIST_DEFAULT_HTTP);
        https_list_default = toNonEmptyList(COMMON_LIST_DEFAULT_HTTPS);
    }

    public static ShareCDNConfig shareConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15354, new Class[0], ShareCDNConfig.class);
        if (result.isSupported) {
            return (ShareCDNConfig) result.result;
        }
        if (INSTANCE == null) {
            INSTANCE = new ShareCDNConfig();
        }
        return INSTANCE;
    }

    /**
     * Returns the in-memory model when one is set. Otherwise it parses the JSON saved under
     * SHARE_CONFIG and returns that without storing it. An exception is swallowed, and the field,
     * still null, is returned.
     */
    public ShareResModel getShareConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15355, new Class[0], ShareResModel.class);
        if (result.isSupported) {
            return (ShareResModel) result.result;
        }
        try {
            if (mShareResModel == null) {
                String shareConfigStr = (String) SPUtils.get(CommonUtils.getApplication(), ShareConstant.SHARE_CONFIG, "");
                ShareResModel shareResModel = new Gson().fromJson(shareConfigStr, ShareResModel.class);
                return shareResModel;
            } else {
                return mShareResModel;
            }
        } catch (Exception e) {
        }
        return mShareResModel;
    }

    public void setShareConfig(ShareResModel shareResModel) {
        // A null model is ignored, so a parse that yields nothing keeps the previous config.
        if (shareResModel == null) return;
        this.mShareResModel = shareResModel;
    }

    /**
     * 接口config 是否存在，这里影响HTTP HTTPS 及HOST的优先级
     */
    public void setConfig(ConfigResModel configRes) {
        if (PatchProxy.proxy(new Object[]{configRes}, this, changeQuickRedirect, false, 15358, new Class[]{ConfigResModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (configRes == null) return;

        // Assigned even when the response lacks this key; a null value then makes
        // currentCommonNetList choose the HTTP list.
        configHttps = configRes.config_https;

        // http_list is merged into the HTTP list and http_lists into the HTTPS list.
        updateNetLists(configRes.http_list, configRes.http_lists);
    }

    /**
     * 镶嵌到HOST原来的列表前面
     */
    public final void mergeListToFront(LinkedList<String> configList, LinkedList<String> listorig) {
        if (PatchProxy.proxy(new Object[]{configList, listorig}, this, changeQuickRedirect, false, 15357, new Class[]{LinkedList.class, LinkedList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: config [a,b] merged into [x,a,y]. Handling b gives [b,x,a,y]; handling a
        // removes its old entry and gives [a,b,x,y]. Only the first existing copy of each host is
        // removed.
        if (configList != null && configList.size() > 0) {
            //从后往前插入到列表前面,这样插入后顺序不变
            for (int i = configList.size() - 1; i >= 0; i--) {
                String addhost = configList.get(i);
                if (!TextUtils.isEmpty(addhost)) {
                    synchronized (lock) {
                        listorig.remove(addhost);
                        listorig.add(0, addhost);
                    }
                }
            }
        }
    }

    /**
     * 从配置列表优先设置HOST
     */
    public final void updateNetLists(String configList, String configListstr) {
        if (PatchProxy.proxy(new Object[]{configList, configListstr}, this, changeQuickRedirect, false, 15356, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Splits on commas without trimming, so "a, b" yields "a" and " b". Empty pieces, such as
        // the middle one in "a,,b", are dropped by toNonEmptyList.
        if (configList != null) {
            LinkedList<String> add_http_list_config = toNonEmptyList(configList.split(","));
            if (add_http_list_config != null && add_http_list_config.size() > 0) {
                mergeListToFront(add_http_list_config, http_list_default);
            }
        }
        if (configListstr != null) {
            LinkedList<String> add_https_list_config = toNonEmptyList(configListstr.split(","));
            if (add_https_list_config != null && add_https_list_config.size() > 0) {
                mergeListToFront(add_https_list_config, https_list_default);
            }
        }

    }

    /**
     * Returns a new list: empty for a null or empty array, otherwise skipping null and zero-length
     * entries while keeping whitespace-only ones.
     */
    public final LinkedList<String> toNonEmptyList(String[] list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 15359, new Class[]{String[].class}, LinkedList.class);
        if (result.isSupported) {
            return (LinkedList) result.result;
        }
        LinkedList<String> httplist = new LinkedList<String>();
        if (list != null && list.length > 0) {
            for (String str : list) {
                if (str != null && str.length() > 0)
                    httplist.add(str);
            }
        }
        return httplist;
    }

    /**
     * Chooses by the value of configHttps at call time: exactly "1" selects HTTPS and anything
     * else selects HTTP.
     */
    public LinkedList<String> currentCommonNetList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15360, new Class[0], LinkedList.class);
        if (result.isSupported) {
            return (LinkedList) result.result;
        }
        if (TextUtils.equals(configHttps, "1")) {
            return https_list_default;
        } else {
            return http_list_default;
        }
    }

    /**
     * No method in this class assigns the field, so the value stays 5000 ms unless the field is
     * set from outside.
     */
    public int getConfigInitTimeout() {
        return this.configInitTimeout;
    }

    /**
     * Defaults to -1; as with the timeout, this class never assigns it.
     */
    public int getConfigInitSwitchTimes() {
        return configInitSwitchTimes;
    }
}
