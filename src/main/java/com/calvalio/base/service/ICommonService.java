package com.calvalio.base.service;

import android.content.Context;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.interfaces.InAutoLoginCallback;
import com.calvalio.base.interfaces.InCallback;
import com.calvalio.base.model.UserInfoModel;

public interface ICommonService extends IProvider {

    /**
     * 上报角色信息
     * @param roleId
     * @param roleName
     */
    void createRole(String roleId, String roleName);

    /**
     * 订单恢复接口
     * @param userInfoModel
     * @param cpOrderId
     * @param goodsID
     * @param inCallback
     */
    void getOrderResume(UserInfoModel userInfoModel, String cpOrderId,String goodsID,InCallback inCallback);

    /**
     * 自动登录接口
     * @param userInfoModel
     * @param setGm 上下文
     * @param internalListener sdk内部监听
     */
    void doAutoLogin(UserInfoModel userInfoModel, Context setGm, InAutoLoginCallback internalListener);

    /**
     * 境外sdk 区号接口
     */
    void doCountryList();

    /**
     * 公告内容接口
     * @param inCallback
     */
    void getNoticeList(InCallback inCallback);

    /**
     * Reports zone and user state to the server; all five values are strings.
     */
    void notifyZone(String zone,String userMsg, String state, String tipMsg, String sayingName);

    /**
     *  渠道tracker激活
     */
    void activate();

}
