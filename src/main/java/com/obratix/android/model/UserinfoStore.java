/*
 * Keeps one serialized UserinfoCache in the "userinfoCache" SharedCache under "userinfo_cache",
 * holding two maps of UserParcelable: one keyed by username and one keyed by uid. saveAuthUser and
 * saveUser write to the username map, while updateAuthUser writes to the uid map. Each write loads
 * the whole cache (or a fresh one), puts one entry and serializes everything back.
 */
package com.obratix.android.model;

import android.content.Context;
import android.text.TextUtils;

import com.obratix.android.api.ObraTixAuth;
import com.obratix.android.api.SdkConfig;
import com.obratix.android.utils.SerializeUtils;

public class UserinfoStore extends SharedCache {
	public UserinfoStore(Context context) {
		super(context,"userinfoCache", false);
	}

	public void saveUserinfoCache(UserinfoCache value){
		saveValue("userinfo_cache", SerializeUtils.serialize(value));
	}

	/**
	 * Copies token, expiry, uid, avatar, verification and download flags from the auth result into
	 * the given user, stamps last_login_time, then files the user by username. Numeric fields are
	 * parsed only when the source string is non-empty, so an empty mExpires keeps the user's
	 * previous expire_in. A non-numeric string makes Long.parseLong throw before anything is
	 * saved.
	 */
	public void saveAuthUser(UserParcelable userParcelable, ObraTixAuth userauth) {
		userParcelable.access_token = userauth.mAccessKey;

		if (!TextUtils.isEmpty(userauth.mMid))
			userParcelable.uid_long = Long.parseLong(userauth.mMid);

		userParcelable.refresh_token = userauth.mAccessKey;

		if (!TextUtils.isEmpty(userauth.mExpires))
			userParcelable.expire_in = Long
					.parseLong(userauth.mExpires);

		if (!TextUtils.isEmpty(userauth.mLongExpires))
			userParcelable.long_expire_in = Long
					.parseLong(userauth.mLongExpires);

		if (!TextUtils.isEmpty(userauth.mMid))
			userParcelable.uid_long = Long
					.parseLong(userauth.mMid);

		userParcelable.avatar = userauth.mAvatar;
		userParcelable.s_avatar = userauth.mAvatar;

		userParcelable.realname_verified = userauth.realname_verified;

		userParcelable.last_login_time = SdkConfig.getElapsedTime();
		userParcelable.h5_paid_download = userauth.h5_paid_download;
		userParcelable.h5_paid_download_sameSign = userauth.h5_paid_download_sameSign;

		//存入
		UserinfoCache userinfoCache = this.getUserinfoCache();
		// Keyed by username, so saving a user whose username is already present replaces that
		// entry.
		userinfoCache.mUserinfoList.put(userParcelable.username,userParcelable);
		this.saveUserinfoCache(userinfoCache);
	}

	/**
	 * Never returns null: a missing or undeserializable value yields a new empty UserinfoCache,
	 * which the save methods then mutate and write back.
	 */
	public UserinfoCache getUserinfoCache() {
		UserinfoCache Userinfocache= (UserinfoCache) SerializeUtils.deserialize(getValue("userinfo_cache"));
		if(Userinfocache==null){
			Userinfocache=new UserinfoCache();
		}
		return Userinfocache;
	}

	/**
	 * Stores the user unchanged under its username; no fields are copied from an auth result.
	 */
	public void saveUser(UserParcelable user) {
		UserinfoCache userinfoCache = this.getUserinfoCache();
		userinfoCache.mUserinfoList.put(user.username,user);
		this.saveUserinfoCache(userinfoCache);
	}

	/**
	 * Copies the same fields as saveAuthUser, but files the user in the uid map instead of the
	 * username map.
	 */
	public void updateAuthUser(UserParcelable userParcelable, ObraTixAuth mUserAuth) {
		userParcelable.access_token = userParcelable.refresh_token = mUserAuth.mAccessKey;

		if (!TextUtils.isEmpty(mUserAuth.mExpires))
			userParcelable.expire_in = Long.parseLong(mUserAuth.mExpires);

		if (!TextUtils.isEmpty(mUserAuth.mLongExpires))
			userParcelable.long_expire_in = Long.parseLong(mUserAuth.mLongExpires);

		if (!TextUtils.isEmpty(mUserAuth.mMid))
			userParcelable.uid_long = Long.parseLong(mUserAuth.mMid);

		userParcelable.avatar = mUserAuth.mAvatar;
		userParcelable.s_avatar = mUserAuth.mAvatar;

		userParcelable.last_login_time = SdkConfig.getElapsedTime();

		userParcelable.realname_verified = mUserAuth.realname_verified;

		userParcelable.h5_paid_download = mUserAuth.h5_paid_download;
		userParcelable.h5_paid_download_sameSign = mUserAuth.h5_paid_download_sameSign;

		//存入
		UserinfoCache userinfoCache = this.getUserinfoCache();
		// The key is the decimal uid text, e.g. uid_long 42 becomes "42". If mMid was empty, the
		// user's existing uid_long is used.
		userinfoCache.mUserinfoUidList.put(String.valueOf(userParcelable.uid_long),userParcelable);
		this.saveUserinfoCache(userinfoCache);
	}
}
