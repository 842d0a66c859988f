/*
 * Keeps the remote SDK configuration as one raw string under the key "TRACK_CONFIG" through
 * PersistentIdentity; the serializer neither parses nor encodes it and creates null as the
 * default.
 */
package com.base.trackingdata.storage.presistent;

import android.content.SharedPreferences;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.storage.presistent.config.PersistentIdentity;
import com.base.trackingdata.storage.presistent.interfaces.PersistentSerializer;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.Future;

public class RemoteSDKConfig extends PersistentIdentity<String> {
    public RemoteSDKConfig(Future<SharedPreferences> future) {
        super(future, "TRACK_CONFIG", new PersistentSerializer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Writes the configuration text exactly as given; any parsing has to happen where the
            // value is read.
            public String save(String item) {
                return item;
            }

            public String loadValue(String value) {
                return value;
            }

            // Untyped interface bridge: after the PatchProxy check it returns the stored text
            // unchanged through loadValue.
            public Object load(String value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 10762, new Class[]{String.class}, Object.class);
                if (proxy.isSupported) {
                    return proxy.result;
                }
                return loadValue(value);
            }

            // A missing configuration is represented by null rather than by an empty or default
            // config string.
            public String createDefault() {
                return null;
            }

            public Object create() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10760, new Class[0], Object.class);
                if (proxy.isSupported) {
                    return proxy.result;
                }
                return createDefault();
            }

            // The cast means a non-String argument throws ClassCastException, while a null
            // argument is passed on and saved as null.
            public String save(Object item) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 10761, new Class[]{Object.class}, String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                return save((String) item);
            }
        });
    }
}
