/*
 * Holds the current user's info in memory, persists login records through a database helper, and
 * broadcasts user changes to subscribers via java.util.Observable. init must run before any
 * login-record method, since they all go through dbUtils, which stays null until then. setUserInfo
 * is the only method that changes currUserInfo and the only one that notifies; observers receive
 * the new model as the notify argument.
 */
package com.calvalio.login_service;

import android.content.Context;

import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.db.DbUtils;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Observable;
import java.util.Observer;

/**
 * 用户信息服务实现类
 */
@Route(path = "/auth/user_info_service")
public class UserInfoServiceImpl extends Observable implements UserInfoService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setUserInfo is called; getUserInfo hands it back as is.
     */
    public UserInfoModel currUserInfo;
    public DbUtils dbUtils;

    @Override
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4709, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        if (dbUtils == null) {
            // Only the first init fetches the helper; later calls keep the existing one.
            dbUtils = DbUtils.getInstance(context);
        }
    }

    @Override
    public UserInfoModel getUserInfo() {
        return currUserInfo;
    }

    /**
     * 设置当前登录用户信息
     *
     * @param user 用户信息模型
     */
    @Override
    public void setUserInfo(UserInfoModel user) {
        if (PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 4702,
                new Class[]{UserInfoModel.class}, void.class).isSupported) {
            return;
        }
        currUserInfo = user;
        // Observable notifies only while its changed flag is set, so without this call subscribers
        // would receive nothing; notifyObservers then clears the flag and calls each observer
        // synchronously on this thread.
        setChanged();
        notifyObservers(user);
    }

    @Override
    public void clearCurrentUserLoginState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4703, new Class[0], void.class).isSupported) {
            return;
        }
        dbUtils.clearCurrentLoginState();
    }

    @Override
    public void clearUserLoginStateById(String id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 4704, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        dbUtils.clearLoginStateById(id);
    }

    @Override
    public void insertLoginInfo(String token, UserInfoModel loginBean) {
        if (PatchProxy.proxy(new Object[]{token, loginBean}, this, changeQuickRedirect, false, 4705,
                new Class[]{String.class, UserInfoModel.class}, void.class).isSupported) {
            return;
        }
        // The model's uid is used as the record key, so a null loginBean throws here.
        dbUtils.insertLoginInfo(loginBean.uid, token, loginBean);
    }

    @Override
    public UserInfoModel queryLastLoginInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4706, new Class[0],
                UserInfoModel.class);
        if (result.isSupported) {
            return (UserInfoModel) result.result;
        }
        return dbUtils.queryLastLoginInfo();
    }


    // ====================== 订阅者模式 =======================

    @Override
    public void subscribe(Observer observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 4707,
                new Class[]{Observer.class}, void.class).isSupported) {
            return;
        }
        addObserver(observer);
    }

    @Override
    public void unsubscribe(Observer observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 4708,
                new Class[]{Observer.class}, void.class).isSupported) {
            return;
        }
        deleteObserver(observer);
    }

    @Override
    public Observable getObservable() {
        // Returns this very instance, so observers added through it share the list used by
        // subscribe and setUserInfo.
        return this;
    }

}
