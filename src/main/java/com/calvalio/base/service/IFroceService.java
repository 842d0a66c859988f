/*
 * Declares a router-provided check for forced updates, answered through an In2Callback.
 */
package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.interfaces.In2Callback;

public interface IFroceService extends IProvider {

    /**
     * 强制更新检测
     *
     * @param inCallback
     */
    void getForceUpData(In2Callback inCallback);
}
