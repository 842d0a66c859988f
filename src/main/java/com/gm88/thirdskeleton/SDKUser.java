/*
 * Keeps the logged-in platform user for the adapter in one lazily created instance: login() fills
 * the user info and account from the platform SDK's result bundle and reports 200, or 201 on
 * failure or error; logout() clears both and reports 300 only on success. isLogin() depends on the
 * user info alone.
 */
package com.gm88.thirdskeleton;

import android.os.Bundle;

import com.gm88.gmcore.SDKUserInfo;
import com.gm88.gmutils.SDKLog;
import com.calvalio.pub.GSCPubCommon;
import com.obratix.android.callbacklistener.CallbackListener;
import com.obratix.android.callbacklistener.ObraTixError;

/**
 * The adapter's user: login and logout through the platform SDK, and the logged-in user for the
 * aggregator (account = uid, session id = uid, token = access token) and for payment.
 * Results reach the game as 200 login success, 201 login failed, 300 logout.
 */
public class SDKUser {

    private static final String TAG = SDKUser.class.toString();
    public static final int LOGIN_SUCCESS = 200;
    public static final int LOGIN_FAILED = 201;
    public static final int LOGOUT = 300;

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile SDKUser mInstance;
    /**
     * Volatile so a value written in a login or logout callback is seen by readers on any thread.
     */
    private volatile SDKUserInfo userInfo;
    private volatile BiliUser biliUser;

    private SDKUser() {
    }

    public static SDKUser getInstance() {
        if (mInstance == null) {
            synchronized (SDKUser.class) {
                if (mInstance == null) {
                    mInstance = new SDKUser();
                }
            }
        }
        return mInstance;
    }

    public boolean isLogin() {
        return userInfo != null;
    }

    public SDKUserInfo getUserInfo() {
        return userInfo;
    }

    public BiliUser getBiliUser() {
        return biliUser;
    }

    public void login() {
        SDKLog.i(TAG, "login bilibili");
        GSCPubCommon.getInstance().login(new CallbackListener() {
            @Override
            public void onSuccess(Bundle result) {
                // Missing keys give null here; the user info is still set, so isLogin() becomes
                // true even with a null uid or token.
                String uid = result.getString("uid");
                String token = result.getString("access_token");
                biliUser = new BiliUser(uid, result.getString("username"));
                // The uid fills both account and session id; biliUser is set before userInfo, so
                // once isLogin() is true the account is already there.
                userInfo = new SDKUserInfo(uid, uid, token);
                SDKCentral.makeCallBack(LOGIN_SUCCESS, "login success");
            }

            @Override
            public void onFailed(ObraTixError error) {
                // A failed login leaves any earlier user in place.
                SDKCentral.makeCallBack(LOGIN_FAILED, "login failed: " + error.getErrorMessage());
            }

            @Override
            public void onError(ObraTixError error) {
                SDKCentral.makeCallBack(LOGIN_FAILED, "login error: " + error.getErrorMessage());
            }
        });
    }

    public void logout() {
        GSCPubCommon.getInstance().logout(new CallbackListener() {
            @Override
            public void onSuccess(Bundle result) {
                userInfo = null;
                biliUser = null;
                SDKCentral.makeCallBack(LOGOUT, "logout");
            }

            // A failed or erroring logout keeps the user and sends the game no callback.
            @Override
            public void onFailed(ObraTixError error) {
            }

            @Override
            public void onError(ObraTixError error) {
            }
        });
    }

    /**
     * The platform account: numeric user id and user name.
     */
    public static class BiliUser {
        private final String userId;
        private final String userName;

        public BiliUser(String userId, String userName) {
            this.userId = userId;
            this.userName = userName;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }
    }
}
