package com.calvalio.base.service;

import android.content.Context;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.model.UserInfoModel;

/**
 * All three methods are deprecated and kept only so existing callers still compile.
 */
public interface IAccountMoveService extends IProvider {

    /**
     * 迁移老的用户账号至新的后台
     * @param userInfoModel 用户信息
     * @param context 上下文
     */
    @Deprecated
    void synchronousOld(UserInfoModel userInfoModel, Context context);

    /**
     * 删除老的用户账号
     * @param userInfoModel 用户信息
     * @param context 上下文
     */
    @Deprecated
    void deleteOld(UserInfoModel userInfoModel, Context context);

    /**
     * 游客登录成功，清除之前的老游客登录方式
     * @param context 上下文
     */
    @Deprecated
    void clearTourist(Context context);
}
