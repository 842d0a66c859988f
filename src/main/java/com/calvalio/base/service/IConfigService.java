/*
 * Declares the router-provided service that fetches route config as a string and loads config and
 * CDN data, with overloads taking optional callbacks and a ready flag.
 */
package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.interfaces.InCallback;

public interface IConfigService extends IProvider {

    /**
     * 获取路由配置
     * @return String
     */
    String doGetRouteConfig(boolean isAllowRequest);

    /**
     * 获取cdn配置
     */
    void doGetConfig();
    void doGetConfig(InCallback inCallback);

    /**
     *
     * cdn获取cdn接口与获取公共配置接口
     */
    void doGetCDN();
    void doGetCDN(boolean isReadyCdn,InCallback inCallback);
    void doGetCDN(InCallback inCallback,InCallback config);

}
