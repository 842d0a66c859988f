/*
 * Base class for the stores. Each subclass gets its own encrypted preferences namespace plus a
 * token store that every subclass opens under the same name, with string get, put and clear
 * helpers over both.
 */
package com.obratix.android.model;

import android.content.Context;
import android.text.TextUtils;

import com.obratix.android.utils.SecureKeyStore;
import com.calvalio.cashier_h5.manager.SecurePreferences;

/**
 * 数据缓存基类
 * 
 */
public abstract class SharedCache {
	public SecurePreferences securePrefs;

	public SecurePreferences tokenPrefs;

	public String prefsNamespace;

	public SharedCache(Context ctx, String namespace, boolean useCompress) {
		ctx = ctx.getApplicationContext();
		// prefsNamespace is still null when the constructor runs, so it always becomes this
		// class's package name; that value goes to the token store in the position where
		// securePrefs gets the secure key.
		if (TextUtils.isEmpty(prefsNamespace)) {
			prefsNamespace = SharedCache.class.getPackage().getName();
		}

		// Any failure in this block is swallowed, leaving securePrefs or tokenPrefs null for later
		// calls.
		try {
			String secure_key = GameConfig.secureKey;
			// The key is read from SecureKeyStore once and cached in GameConfig.secureKey, so
			// later stores reuse it.
			if (TextUtils.isEmpty(secure_key)) {// 内存中没有secure_key
				secure_key = SecureKeyStore.getInstance(ctx)
						.getOrCreateKey();
				GameConfig.secureKey = secure_key;
			}
			securePrefs = new SecurePreferences(ctx, namespace, secure_key, useCompress);
			if (tokenPrefs == null) {
				tokenPrefs = new SecurePreferences(ctx, "bili_access_token",
						prefsNamespace, true);
			}
		} catch (Throwable e) {
			// 初始化失败时忽略
		}
	}

	public void saveValue(String key, String value) {
		securePrefs.put(key, value);
	}

	public void saveToken(String key, String value) {
		tokenPrefs.put(key, value);
	}

	public String getValue(String key) {
		return securePrefs.getString(key);
	}

	public String getToken(String key) {
		return tokenPrefs.getString(key);
	}

	public void clearValues() {
		// apply clears the in-memory preferences at once and writes the change to disk in the
		// background.
		securePrefs.prefs.edit().clear().apply();
	}

	public void clearTokens() {
		tokenPrefs.prefs.edit().clear().apply();
	}
}
