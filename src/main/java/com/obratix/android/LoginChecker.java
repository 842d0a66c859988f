package com.obratix.android;

import android.content.Context;
import android.text.TextUtils;

import com.calvalio.base.utils.DensityUtil;
import com.obratix.android.model.GameAccountInfo;
import com.obratix.android.model.LoginCache;
import com.obratix.android.model.TouristUserParceable;
import com.obratix.android.model.UserParcelable;

/**
 * Login state of the stored user and tourist, and their logout.
 */
public class LoginChecker {

    /**
     * A user counts as logged in while it has a token that has not expired (expire_in is the expiry
     * in seconds, 0 when unknown).
     */
    public static boolean checkIsLogined(Context context) {
        // Reads the stored user on every call, so a logout saved elsewhere is seen at once.
        UserParcelable user = new LoginCache(context).getUser();
        return !TextUtils.isEmpty(user.access_token) && !isExpired(user.expire_in);
    }

    public static boolean checkIsTouristLogined(Context context) {
        return checkIsTouristLogined(new GameAccountInfo(context).loadTourist());
    }

    public static boolean checkIsTouristLogined(TouristUserParceable tourist) {
        return tourist != null && tourist.is_login && !TextUtils.isEmpty(tourist.access_token)
                && !isExpired(tourist.expire_in);
    }

    /**
     * expire_in is in seconds and is scaled to milliseconds before comparing with the clock, e.g.
     * 1000 s becomes 1000000 ms, long past. Zero or a negative value never expires.
     */
    public static boolean isExpired(long expireSeconds) {
        return expireSeconds > 0 && expireSeconds * 1000L < System.currentTimeMillis();
    }

    /**
     * Logs out the user and the tourist together, user first.
     */
    public static void loginout(Context context) {
        loginoutUser(context);
        loginoutTourist(context);
    }

    /**
     * Drops the user's tokens and keeps the name, so the login screen can offer it again.
     */
    public static void loginoutUser(Context context) {
        LoginCache cache = new LoginCache(context);
        UserParcelable user = cache.getUser();
        user.access_token = "";
        user.refresh_token = "";
        cache.saveUser(user);
    }

    /**
     * Only the login flag is cleared and the tourist's token stays stored. checkIsTouristLogined
     * reports false through is_login.
     */
    public static void loginoutTourist(Context context) {
        GameAccountInfo store = new GameAccountInfo(context);
        TouristUserParceable tourist = store.loadTourist();
        tourist.is_login = false;
        store.saveTourist(tourist);
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }
}
