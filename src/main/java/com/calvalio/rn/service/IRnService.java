/*
 * Declares the router-facing entry points of the RN module: setup with the Application, launching
 * a page by name, preloading a container and checking for updates.
 */
package com.calvalio.rn.service;

import android.app.Application;

import com.base.router.facade.template.IProvider;

/**
 * RN 业务模块对外提供的路由服务接口。
 */
public interface IRnService extends IProvider {

    void initRn(Application application);

    boolean launchBiz(String pageName);

    void preloadContainer();

    void checkUpdate(String gameId, String uid, String channelName, String serverId, String roleId, String pluginCode,
            String pluginType);

}
