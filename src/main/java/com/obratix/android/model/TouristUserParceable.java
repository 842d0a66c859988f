/*
 * Serializable record of a tourist account's identity, tokens, expiry and login flags, which
 * GameAccountInfo writes and reads as serialized text.
 */
package com.obratix.android.model;

import java.io.Serializable;

public class TouristUserParceable implements Serializable {

	/**
	 * Fixed so that stored tourists stay readable; Java serialization rejects saved data whose
	 * serialVersionUID differs from this one.
	 */
	public static final long serialVersionUID = -7574168478161916834L;

	public String nickname;

	public String original_password, access_token;

	public long uid_long;

	public String avatar;

	public String s_avatar;

	public String refresh_token;

	public String activation;

	public long last_login_time;

	public long expire_in;

	public long long_expire_in;
	public boolean is_fast_reg;
	public boolean is_login;

	/**
	 * Copies every field into a new object; the String references are shared rather than
	 * duplicated.
	 */
	public TouristUserParceable copy() {
		TouristUserParceable copy = new TouristUserParceable();
		copy.uid_long = uid_long;
		copy.nickname = nickname;
		copy.original_password = original_password;
		copy.access_token = access_token;
		copy.avatar = avatar;
		copy.s_avatar = s_avatar;
		copy.refresh_token = refresh_token;
		copy.activation = activation;
		copy.last_login_time = last_login_time;
		copy.expire_in = expire_in;
		copy.is_fast_reg = is_fast_reg;
		copy.is_login = is_login;
		copy.long_expire_in = long_expire_in;
		copy.realname_verified = realname_verified;
		return copy;
	}

	@Override
	public String toString() {
		return "TouristUserParceable [uid_long=" + uid_long + ", nickname="
				+ nickname + ", original_password=" + original_password
				+ ", access_token=" + access_token + ", avatar=" + avatar
				+ ", s_avatar=" + s_avatar + ", refresh_token=" + refresh_token
				+ ", activation=" + activation + ", last_login_time="
				+ last_login_time + ", expire_in=" + expire_in
				+ ", is_fast_reg=" + is_fast_reg + ", is_login=" + is_login
				+ "]";
	}

	/**
	 * Defaults to 0 and is carried over by copy.
	 */
	public int realname_verified = 0;
}
