/*
 * Persists one UserParcelable in the "login" SharedCache, serialized under the key "user". Reads
 * return an empty UserParcelable when nothing deserializes.
 */
package com.obratix.android.model;

import android.content.Context;

import com.obratix.android.utils.SerializeUtils;

public class LoginCache extends SharedCache {
	public LoginCache(Context context) {
		super(context,"login", false);
	}

	public void saveUser(UserParcelable user){
		saveValue("user", SerializeUtils.serialize(user));
	}

	public UserParcelable getUser(){
		UserParcelable user = (UserParcelable)SerializeUtils.deserialize(getValue("user"));
		if(user==null){
			return new UserParcelable();
		}else{
			return user;
		}
	}
}
