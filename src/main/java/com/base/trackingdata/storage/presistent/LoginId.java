/*
 * Keeps the login id as a plain string under the key "LOGINID" through PersistentIdentity, with a
 * serializer that passes values through unchanged in both directions and creates null as its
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

public class LoginId extends PersistentIdentity<String> {
    public LoginId(Future<SharedPreferences> future) {
        super(future, "LOGINID", new PersistentSerializer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // The stored string is the id itself, with no encoding in either direction.
            public String save(String item) {
                return item;
            }

            public String loadValue(String value) {
                return value;
            }

            // Untyped bridge reached through the PersistentSerializer interface; after the
            // PatchProxy check it hands the raw stored value to loadValue unchanged.
            public Object load(String value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 10759, new Class[]{String.class}, Object.class);
                if (proxy.isSupported) {
                    return proxy.result;
                }
                return loadValue(value);
            }

            // The default is null, not an empty string, so readers of this identity must handle
            // null.
            public String createDefault() {
                return null;
            }

            public Object create() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10757, new Class[0], Object.class);
                if (proxy.isSupported) {
                    return proxy.result;
                }
                return createDefault();
            }

            // Casts to String before delegating, so any other type throws ClassCastException; null
            // passes the cast and comes back as null.
            public String save(Object item) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 10758, new Class[]{Object.class}, String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                return save((String) item);
            }
        });
    }
}
