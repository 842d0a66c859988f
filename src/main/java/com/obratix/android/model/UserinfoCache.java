/*
 * Serializable holder of two maps of saved users, one for each lookup key.
 */
package com.obratix.android.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 已登录用户Cache,支持按登录用户名和uid进行两种方式的缓存
 * 
 */
public class UserinfoCache implements Serializable {

	public static final long serialVersionUID = 1703718200488885454L;

	public Map<String, UserParcelable> mUserinfoList = new HashMap<String, UserParcelable>();
	public Map<String, UserParcelable> mUserinfoUidList = new HashMap<String, UserParcelable>();

	public UserinfoCache() {

	}

	/**
	 * Keeps the given maps themselves rather than copies, so later changes made by the caller show
	 * through.
	 */
	public UserinfoCache(Map<String, UserParcelable> mUserinfoList,
			Map<String, UserParcelable> mUserinfoUidList) {
		this.mUserinfoList = mUserinfoList;
		this.mUserinfoUidList = mUserinfoUidList;
	}

}
