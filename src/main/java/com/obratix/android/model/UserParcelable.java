/*
 * Serializable record of a logged-in account: uid, login name, passwords, tokens, expiry, profile
 * and flags. SdkUserManager fills it from login results, and the login and user-info stores keep
 * it.
 */
package com.obratix.android.model;

import android.annotation.SuppressLint;

import java.io.Serializable;

@SuppressLint("ParcelCreator")
public class UserParcelable implements Serializable {

	/**
	 * Kept fixed so that stored users remain readable; a changed value makes Java serialization
	 * reject the saved data.
	 */
	public static final long serialVersionUID = -4631826264873064818L;

	public String nickname;

	/**
	 * 数据一致性，注意修改copy
	 */
	public UserParcelable copy() {
		UserParcelable copy = new UserParcelable();
		copy.uid_long = uid_long;
		copy.username = username;
		copy.password = password;
		copy.nickname = nickname;
		copy.original_password = original_password;
		copy.access_token = access_token;
		copy.avatar = avatar;
		copy.s_avatar = s_avatar;
		copy.refresh_token = refresh_token;
		copy.activation = activation;
		copy.last_login_time = last_login_time;
		copy.expire_in = expire_in;
		copy.long_expire_in = long_expire_in;
		copy.is_fast_reg = is_fast_reg;
		copy.is_original_password = is_original_password;
		copy.remember_passwrod = remember_passwrod;
		copy.realname_verified = realname_verified;
		copy.h5_paid_download = h5_paid_download;
		copy.h5_paid_download_sameSign = h5_paid_download_sameSign;
		return copy;
	}

	/**
	 * The login path stores the entered password in both original_password and password.
	 */
	public String original_password, access_token;

	/**
	 * Parsed from the account id string; it stays 0 when no id was given.
	 */
	public long uid_long;

	public String username, password;

	public String avatar;

	public String s_avatar;

	public String refresh_token;

	public String activation;

	/**
	 * Set from SdkConfig.getElapsedTime() on each save or merge in SdkUserManager.
	 */
	public long last_login_time;

	public long expire_in;

	public long long_expire_in;

	public boolean is_fast_reg;

	public boolean is_original_password;

	public String remember_passwrod;

	/**
	 * Stays 0 until a login result copies its value in.
	 */
	public int realname_verified = 0;


	/**
	 * Both start at -1 and are replaced by the login result's values on every save or merge.
	 */
	public int h5_paid_download = -1;
	public int h5_paid_download_sameSign = -1;


	@Override
	public String toString() {
		return "UserParcelable [uid_long=" + uid_long + ", username="
				+ username + ", password=" + password + ", nickname="
				+ nickname + ", original_password=" + original_password
				+ ", access_token=" + access_token + ", avatar=" + avatar
				+ ", s_avatar=" + s_avatar + ", refresh_token=" + refresh_token
				+ ", activation=" + activation + ", last_login_time="
				+ last_login_time + ", expire_in=" + expire_in
				+ ", is_fast_reg=" + is_fast_reg + ", is_original_password="
				+ is_original_password + this.h5_paid_download + this.h5_paid_download_sameSign + "]";
	}

}
