/*
 * Declares the router-provided store for the current user, with observer subscription, clearing of
 * login state for the current user or by id, and recording and querying of login history.
 */
package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.model.UserInfoModel;

import java.util.Observable;
import java.util.Observer;

public interface UserInfoService extends IProvider {

    UserInfoModel getUserInfo();

    void setUserInfo(UserInfoModel userInfoModel);

    Observable getObservable();

    void subscribe(Observer observer);

    void unsubscribe(Observer observer);

    void clearCurrentUserLoginState();

    void clearUserLoginStateById(String id);

    void insertLoginInfo(String loginType, UserInfoModel param);

    UserInfoModel queryLastLoginInfo();
}
