/*
 * Holds the tracking configuration as one string through PersistentIdentity under the name
 * "TRACK_CONFIG", with SharedPreferences supplied as a Future. The serializer stores and returns
 * that string as is, so any parsing of the configuration happens elsewhere. create returns null,
 * so no built-in default configuration comes from here. Each method yields to PatchProxy when it
 * reports isSupported.
 */
package com.base.track.storage.presistent;

import android.content.SharedPreferences;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.track.storage.presistent.config.PersistentIdentity;
import com.base.track.storage.presistent.interfaces.PersistentSerializer;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.Future;

public class RemoteSDKConfig extends PersistentIdentity<String> {
    public RemoteSDKConfig(Future<SharedPreferences> storedPreferences) {
        super(storedPreferences, "TRACK_CONFIG", new PersistentSerializer<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String load(String value) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 10536, new Class[]{String.class}, Object.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                // Returned exactly as stored; this class does not check that the text is a valid
                // configuration.
                return value;
            }

            @Override
            public String save(String item) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 10535, new Class[]{Object.class}, String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                // Saved exactly as given, so the caller decides the string's format.
                return item;
            }

            @Override
            public String create() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10534, new Class[]{}, Object.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                // Null here means no configuration is created when none is stored.
                return null;
            }
        });
    }
}
