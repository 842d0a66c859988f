package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.interfaces.InCallback;

/**
 * Game id, key and package name identify the game whose config is fetched.
 */
public interface IFreeService extends IProvider {

    /**
     * sdk请求游戏相关配置
     * @param gameId
     * @param gameKey
     * @param package_name
     * @param inCallback
     */
    void getFree(String gameId, String gameKey, String package_name, InCallback inCallback);
}
