/*
 * Keeps one loader that opens the "com.base.track" SharedPreferences file on a background thread
 * and hands that pending Future to the config and login-id stores, chosen by a type name.
 * initLoader must run before loadPersistent, which otherwise throws. The static storedPreferences
 * Future is shared by every store that loadPersistent creates. Every method first offers its call
 * to PatchProxy.proxy and returns that result instead whenever it is marked supported.
 */
package com.base.track.storage.presistent.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.track.storage.presistent.LoginId;
import com.base.track.storage.presistent.RemoteSDKConfig;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.Future;

public class PersistentLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by the constructor, and the Future may still be pending when it is handed to a
     * store.
     */
    public static Future<SharedPreferences> storedPreferences;
    public static volatile PersistentLoader instance;
    public static Context context;

    public PersistentLoader(Context context) {
        // Keeps the application context rather than the given one, so the static field does not
        // hold on to an Activity.
        PersistentLoader.context = context.getApplicationContext();
        SharedPreferencesLoader preferencesLoader = new SharedPreferencesLoader();
        storedPreferences = preferencesLoader.loadPreferences(context, "com.base.track");
    }

    public static PersistentLoader initLoader(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 10542,
                new Class[]{Context.class}, PersistentLoader.class);
        if (result.isSupported) {
            return (PersistentLoader) result.result;
        }
        // Only the first call builds the loader; later calls return it and ignore the context they
        // pass.
        if (instance == null) {
            instance = new PersistentLoader(context);
        }
        return instance;
    }

    //Persistent 持久化存储
    public static PersistentIdentity loadPersistent(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 10543,
                new Class[]{String.class}, PersistentIdentity.class);
        if (result.isSupported) {
            return (PersistentIdentity) result.result;
        }

        if (instance == null) {
            throw new RuntimeException("you should call 'PersistentLoader.initLoader(Context)' first");
        }
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        // Only "TRACK_CONFIG" and "LOGINID" yield a store, and each call builds a new object over
        // the same shared Future; any other name gives null.
        switch (type) {
            case "TRACK_CONFIG":
                return new RemoteSDKConfig(storedPreferences);
            case "LOGINID":
                return new LoginId(storedPreferences);
            default:
                break;
        }
        return null;
    }
}
