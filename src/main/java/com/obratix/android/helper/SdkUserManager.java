/*
 * Keeps process-wide user state behind one lazily created instance. init binds a Context and opens
 * the login cache, the tourist store and the user-info store, and the other methods write login
 * results into them. init has to run before any save or clear call, since every store field is
 * null until then. Login and merge results go to userStore, while saveUserInfo, updateUserInfo and
 * saveUser go to cacheStore.
 */
package com.obratix.android.helper;

import android.content.Context;
import android.text.TextUtils;

import com.obratix.android.api.ObraTixAuth;
import com.obratix.android.api.SdkConfig;
import com.obratix.android.model.GameAccountInfo;
import com.obratix.android.model.LoginCache;
import com.obratix.android.model.UNamePwdStore;
import com.obratix.android.model.UserParcelable;
import com.obratix.android.model.UserinfoStore;

public class SdkUserManager {
	public volatile static SdkUserManager instance = null;
	public Context context;
	public LoginCache userStore;
	public GameAccountInfo touristStore;
	public UserinfoStore cacheStore;

	/**
	 * Double-checked locking on the volatile field creates the instance at most once, even with
	 * concurrent callers.
	 */
	public static SdkUserManager getInstance() {
		if (instance == null) {
			synchronized (SdkUserManager.class) {
				if (instance == null) {
					instance = new SdkUserManager();
				}
			}
		}

		return instance;
	}

	/**
	 * Replaces the context and every store on each call and returns the singleton rather than
	 * this, so chaining it after getInstance() yields the same object.
	 */
	public SdkUserManager init(Context con) {
		synchronized (SdkUserManager.class) {
			context = con;
			userStore = new LoginCache(context);
			touristStore = new GameAccountInfo(context);
			new UNamePwdStore(context);
			cacheStore = new UserinfoStore(context);
			return instance;
		}

	}

	public void saveUserInfo(UserParcelable tourist, ObraTixAuth user) {
		cacheStore.saveAuthUser(tourist, user);
	}

	public void updateUserInfo(UserParcelable tourist, ObraTixAuth user) {
		cacheStore.updateAuthUser(tourist, user);
	}

	public void mergeUserInfo(UserParcelable tourist, ObraTixAuth user) {
		// Starts from the user currently saved in userStore, overwrites its token and expiry
		// values with the tourist's, then stamps the login time.
		UserParcelable u = userStore.getUser();
		u.access_token = tourist.access_token;
		u.refresh_token = tourist.access_token;
		u.expire_in = tourist.expire_in;
		u.long_expire_in = tourist.long_expire_in;
		u.last_login_time = SdkConfig.getElapsedTime();
		// Profile fields are copied only when a user is given; the uid is parsed only from a
		// non-empty mMid, and a non-numeric mMid makes parseLong throw.
		if (user != null) {
			u.nickname = user.mUName;
			u.avatar = user.mAvatar;
			u.s_avatar = user.mBig_Avatar;
			u.realname_verified = user.realname_verified;
			u.h5_paid_download = user.h5_paid_download;
			u.h5_paid_download_sameSign = user.h5_paid_download_sameSign;
			if (!TextUtils.isEmpty(user.mMid)) {
				u.uid_long = Long.parseLong(user.mMid);
			}
		}
		userStore.saveUser(u);
	}

	public void saveLoginUser(ObraTixAuth user, String user_name,
			String user_pwd) {
		// Builds a fresh record, so any field not set here is saved with its default value. Null
		// inputs are skipped, and expiry strings such as 7200 are parsed to longs.
		UserParcelable u = new UserParcelable();
		if (!TextUtils.isEmpty(user.mMid)) {
			u.uid_long = Long.parseLong(user.mMid);
		}
		if (user_name != null) {
			u.username = user_name;
		}

		if (user.mUName != null) {
			u.nickname = user.mUName;
		}

		if (user.mAccessKey != null) {
			u.access_token = user.mAccessKey;
			u.refresh_token = user.mAccessKey;
		}

		if (!TextUtils.isEmpty(user.mExpires)) {
			u.expire_in = Long.parseLong(user.mExpires);
		}

		if (!TextUtils.isEmpty(user.mLongExpires)) {
			u.long_expire_in = Long.parseLong(user.mLongExpires);
		}

		if (user.mAvatar != null) {
			u.avatar = user.mAvatar;
		}
		if (user.mBig_Avatar != null) {
			u.s_avatar = user.mBig_Avatar;
		}
		u.realname_verified = user.realname_verified;
		u.h5_paid_download = user.h5_paid_download;
		u.h5_paid_download_sameSign = user.h5_paid_download_sameSign;
		// The given password fills both password fields.
		if (user_pwd != null) {
			u.original_password = user_pwd;
			u.password = user_pwd;
		}
		u.last_login_time = SdkConfig.getElapsedTime();

		userStore.saveUser(u);
		u = userStore.getUser();
	}

	public void saveUser(UserParcelable user) {
		cacheStore.saveUser(user);

	}

	/**
	 * Only the TouristLogin preferences held by touristStore are emptied.
	 */
	public void clearTouristInfo() {
		touristStore.clearValues();
	}

}
