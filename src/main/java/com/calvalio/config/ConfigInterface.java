/*
 * Exposes configuration and CDN config loading as an IConfigService registered under a route path,
 * and forwards each call to a static ConfigPresenter method without logic of its own. Every method
 * except init first hands its arguments to PatchProxy.proxy and returns the proxy's result instead
 * when it reports isSupported. For that call, boolean arguments are boxed as a Byte of 1 for true
 * or 0 for false.
 */
package com.calvalio.config;

import android.content.Context;

import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.interfaces.InCallback;
import com.calvalio.base.service.IConfigService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.config.interfaces.ConfigPresenter;

/**
 * Lookups by this path string reach this class, so the path must match the one callers ask for.
 */
@Route(path = "/jallevan_library/ConfigInterface")
public class ConfigInterface implements IConfigService {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 初始化
     */
    @Override
    public void init(Context context) {

    }

    /**
     * 获取路由配置
     */
    @Override
    public String doGetRouteConfig(boolean hasHotConfig) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(hasHotConfig ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 12957, new Class[]{boolean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // hasHotConfig is passed straight through, and the returned string comes unchanged from
        // ConfigPresenter.getRouteConfig.
        return ConfigPresenter.getRouteConfig(hasHotConfig);
    }

    /**
     * 获取配置
     */
    @Override
    public void doGetConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12958, new Class[0], void.class).isSupported) {
            return;
        }
        // The no-argument form passes null as the callback to the same loadConfig that the
        // callback form uses.
        ConfigPresenter.loadConfig(null);
    }

    /**
     * 获取配置
     */
    @Override
    public void doGetConfig(InCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 12959,
                new Class[]{InCallback.class}, void.class).isSupported) {
            return;
        }
        ConfigPresenter.loadConfig(callback);
    }


    /**
     * 获取包含cdn配置的配置
     */
    @Override
    public void doGetCDN() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12960, new Class[0], void.class).isSupported) {
            return;
        }
        // Unlike the other doGetCDN forms, this one takes no callback and calls refreshCdnConfig
        // rather than loadCdnConfig.
        ConfigPresenter.refreshCdnConfig();
    }

    /**
     * 获取包含cdn配置的配置
     */
    @Override
    public void doGetCDN(boolean fromInterface, InCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Byte(fromInterface ? (byte) 1 : (byte) 0), callback}, this,
                changeQuickRedirect, false, 12961, new Class[]{boolean.class, InCallback.class},
                void.class).isSupported) {
            return;
        }
        // fromInterface and the callback are passed on unchanged.
        ConfigPresenter.loadCdnConfig(fromInterface, callback);
    }

    /**
     * 获取包含cdn配置的配置
     */
    @Override
    public void doGetCDN(InCallback callback, InCallback secondCallback) {
        if (PatchProxy.proxy(new Object[]{callback, secondCallback}, this, changeQuickRedirect, false, 12962,
                new Class[]{InCallback.class, InCallback.class}, void.class).isSupported) {
            return;
        }
        // Both callbacks go to refreshCdnWithCallbacks in the order given.
        ConfigPresenter.refreshCdnWithCallbacks(callback, secondCallback);
    }
}
