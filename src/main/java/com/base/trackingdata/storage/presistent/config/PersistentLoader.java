/*
 * Keeps one shared loader whose constructor starts reading the preferences file named
 * com.base.trackingdata in the background, and hands out persistent values bound to that pending
 * read. initLoader must run before loadPersistent, which maps a name to a newly built
 * RemoteSDKConfig or LoginId on that same Future of preferences.
 */
package com.base.trackingdata.storage.presistent.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.storage.presistent.LoginId;
import com.base.trackingdata.storage.presistent.RemoteSDKConfig;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.Future;

/**
 * <p>管理所有的PersistentIdentity，负责持久化</p>
 * 初始化后，使用{@link #loadPersistent(String)}方法拿到需要的PersistentIdentity
 */

public class PersistentLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile PersistentLoader instance;
    /**
     * Set by each construction; the values built by loadPersistent share this Future, so they all
     * read the same file.
     */
    public static Future<SharedPreferences> storedPreferences;
    public static Context context;

    public PersistentLoader(Context context) {
        super();
        this.context = context.getApplicationContext();
        storedPreferences = new SharedPreferencesLoader().loadPreferences(context,
                "com.base.trackingdata");
    }

    public static PersistentLoader initLoader(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 10768, new Class[]{Context.class}, PersistentLoader.class);
        if (result.isSupported) {
            return (PersistentLoader) result.result;
        }
        // Only the first call builds the loader; later calls return it and ignore their context
        // argument.
        if (instance == null) {
            instance = new PersistentLoader(context);
        }
        return instance;
    }

    public static PersistentIdentity loadPersistent(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 10769, new Class[]{String.class}, PersistentIdentity.class);
        if (result.isSupported) {
            return (PersistentIdentity) result.result;
        }
        if (instance == null) {
            throw new RuntimeException("you should call 'PersistentLoader.initLoader(Context)' first");
        }
        // Checked before the switch because switching on a null string throws; null, empty and
        // unrecognised names all give null.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        switch (name) {
            case "TRACK_CONFIG":
                return new RemoteSDKConfig(storedPreferences);
            case "LOGINID":
                return new LoginId(storedPreferences);
        }

        return null;
    }
}
