/*
 * Gives bridge callers the current environment's host lists from GSCBaseConfig, grouped by use:
 * general, config file, free-flow, login, pay and registration. Two getters return the List
 * itself, while the other four turn their lists into a JSON array string with Gson. The return
 * type therefore depends on which method is called. Each getter first checks the static redirect
 * and returns that result when isSupported.
 */
package com.calvalio.pub.modules;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.util.List;

@GscModule(name = "GscNetHostModule")
public class NetHostModule extends BaseBridgeHandler {
    public static final String NAME = "GscNetHostModule";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 回调当前环境的主机地址,用于登录、支付以外插件
     */
    public List<String> getCurCommNetList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14152, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }
        // The general host list reads GSCBaseConfig.getLoginHosts() and is returned as a List, not
        // as JSON.
        return GSCBaseConfig.getInstance().getLoginHosts();
    }

    /**
     * 回调当前环境的配置文件中的主机地址列表,用于登录、支付以外插件
     */
    public String getCurConfigNetList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14154, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Gson writes the list as JSON array text; for example, a two-host list becomes
        // ["h1","h2"]. A null list would become the text "null".
        return new Gson().toJson(GSCBaseConfig.getInstance().getAllLoginHosts());
    }

    /**
     * 回调当前环境的免流量配置文件中的主机地址列表,用于登录、支付以外插件
     */
    public String getCurFreeNetList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14155, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return new Gson().toJson(GSCBaseConfig.getInstance().getFreeFlowHosts());
    }

    // Login 登录模块

    /**
     * 回调当前环境的主机地址,用于登录模块
     */
    public List<String> getCurLoginNetList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14153, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }
        // The login list comes from getLoginAndroidHosts() and, like getCurCommNetList, is
        // returned as a List rather than a JSON string.
        return GSCBaseConfig.getInstance().getLoginAndroidHosts();
    }

    // Pay 支付模块

    /**
     * 回调当前环境的主机地址列表,用于支付
     */
    public String getCurPayNetList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14156, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Pay hosts are serialized to JSON in the same way as the config and free-flow lists.
        return new Gson().toJson(GSCBaseConfig.getInstance().getPayHosts());
    }

    // Register 注册模块

    /**
     * 回调当前环境的主机地址列表,用于注册和游客登记
     */
    public String getCurRegTourNetList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14157, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return new Gson().toJson(GSCBaseConfig.getInstance().getRegHosts());
    }
}
