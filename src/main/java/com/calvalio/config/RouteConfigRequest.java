/*
 * Builds a GET request for the hot-deploy router package config, against either one base URL or a
 * list of them. Both constructors set the same request path and the HotDeployClient client tag, so
 * the two forms differ only in how many hosts they get.
 */
package com.calvalio.config;

import com.http.lib.request.GetRequest;

import java.util.List;

/**
 * 热部署
 */
public class RouteConfigRequest extends GetRequest {

    /**
     * 构造
     *
     * @param url url
     */
    public RouteConfigRequest(String url) {
        super(url);
        setRequestPath("/sdk-hot-deploy/routerPackage/client/config");
        setHttpClientTag("HotDeployClient");
    }

    /**
     * 构造
     *
     * @param urls url列表
     */
    public RouteConfigRequest(List<String> urls) {
        super(urls);
        setRequestPath("/sdk-hot-deploy/routerPackage/client/config");
        setHttpClientTag("HotDeployClient");
    }
}
