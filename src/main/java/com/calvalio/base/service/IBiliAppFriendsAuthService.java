/*
 * Declares the router-provided service that queries, grants and cancels friends authorization,
 * each reporting its result through an In2Callback.
 */
package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.interfaces.In2Callback;

public interface IBiliAppFriendsAuthService extends IProvider {

    /**
     * 获取哔哩哔哩友情授权参数
     * @param inCallback
     */
    void friendsAuthQuery(In2Callback inCallback);

    /**
     * 哔哩哔哩友情授权
     * @param inCallback
     */
    void friendsAuth(In2Callback inCallback);

    /**
     * 取消哔哩哔哩友情授权
     * @param inCallback
     */
    void friendsAuthCancel(In2Callback inCallback);
}
