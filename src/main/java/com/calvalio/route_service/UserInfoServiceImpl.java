/*
 * Holds the current user in memory and broadcasts changes through java.util.Observable, while
 * stored login records go to UserDbManager. setUserInfo replaces the held model and notifies every
 * subscribed Observer, passing the new model. subscribe and unsubscribe add and remove observers,
 * and getObservable returns this object itself. The methods that clear, log out, save and query
 * logins all call the UserDbManager singleton and leave currUserInfo unchanged.
 */
package com.calvalio.route_service;

import android.content.Context;

import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Observable;
import java.util.Observer;

/**
 * Registered under "/auth/user_info_service", the path the route-service injectors use to look
 * this object up.
 */
@Route(path = "/auth/user_info_service")
public class UserInfoServiceImpl extends Observable implements UserInfoService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept only in memory; it stays null until setUserInfo is first called.
     */
    public UserInfoModel currUserInfo;

    @Override
    public void init(Context context) {

    }

    @Override
    public void setUserInfo(UserInfoModel userInfoModel) {
        if (PatchProxy.proxy(new Object[]{userInfoModel}, this, changeQuickRedirect, false, 14657,
                new Class[]{UserInfoModel.class}, void.class).isSupported) {
            return;
        }
        this.currUserInfo=userInfoModel;
        // setChanged is required because Observable.notifyObservers does nothing unless the
        // changed flag is set, and it clears the flag again after notifying. A null model is
        // broadcast like any other.
        setChanged();
        notifyObservers(userInfoModel);
    }

    @Override
    public UserInfoModel getUserInfo() {
        return currUserInfo;
    }

    @Override
    public void subscribe(Observer observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 14662,
                new Class[]{Observer.class}, void.class).isSupported) {
            return;
        }
        // Observable.addObserver ignores an observer that is already registered and throws
        // NullPointerException for null.
        addObserver(observer);
    }

    @Override
    public void unsubscribe(Observer observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 14663,
                new Class[]{Observer.class}, void.class).isSupported) {
            return;
        }
        deleteObserver(observer);
    }

    @Override
    public Observable getObservable() {
        return this;
    }

    @Override
    public void clearCurrentUserLoginState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14658, new Class[0], void.class).isSupported) {
            return;
        }

        UserDbManager.getInstance().resetUsers();
    }


    @Override
    public void clearUserLoginStateById(String uid) {
        if (PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect, false, 14659, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        UserDbManager.getInstance().logoutUser(uid);
    }

    @Override
    public void insertLoginInfo(String loginType, UserInfoModel userInfoModel) {
        if (PatchProxy.proxy(new Object[]{loginType, userInfoModel}, this, changeQuickRedirect, false, 14660,
                new Class[]{String.class, UserInfoModel.class}, void.class).isSupported) {
            return;
        }
        // The record is keyed by userInfoModel.uid, so a null model throws NullPointerException
        // before the database is reached.
        UserDbManager.getInstance().saveUserWithType(userInfoModel.uid,loginType,userInfoModel);

    }

    @Override
    public UserInfoModel queryLastLoginInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14661, new Class[0],
                UserInfoModel.class);
        if (result.isSupported) {
            return (UserInfoModel) result.result;
        }
        // Read from the database, not from currUserInfo, so it can differ from what getUserInfo
        // returns.
        return UserDbManager.getInstance().getLastLoginUser();
    }
}
