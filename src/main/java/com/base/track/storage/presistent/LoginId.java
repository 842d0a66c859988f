/*
 * Keeps the logged-in user id as a string through PersistentIdentity, which gets its
 * SharedPreferences as a Future that may still be loading. The serializer hands strings through
 * unchanged in both directions, and create returns null, so this class never generates an id of
 * its own. Each serializer method first lets PatchProxy answer when it reports isSupported.
 */
package com.base.track.storage.presistent;

import android.content.SharedPreferences;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.track.storage.presistent.config.PersistentIdentity;
import com.base.track.storage.presistent.interfaces.PersistentSerializer;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.Future;

/**
 * 原生存储登录user id
 */
public class LoginId extends PersistentIdentity<String> {

    public LoginId(Future<SharedPreferences> storedPreferences) {
        // Name passed to PersistentIdentity; LoginId, TrackId and RemoteSDKConfig each pass a
        // different one, so their values stay apart.
        super(storedPreferences, "LOGINID", new PersistentSerializer<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String load(String value) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 10533, new Class[]{String.class}, Object.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                // The stored string is already the id, so load needs no conversion.
                return value;
            }

            @Override
            public String save(String item) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 10532, new Class[]{Object.class}, String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                return item;
            }

            @Override
            public String create() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10531, new Class[]{}, Object.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                // No default id exists; a value appears only once one is saved.
                return null;
            }
        });
    }
}
