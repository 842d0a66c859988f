/*
 * Keeps the track id as a plain string under the key "TRACKID" through PersistentIdentity; its
 * serializer returns values unchanged when saving and loading and creates null as the default.
 */
package com.base.trackingdata.storage.presistent;

import android.content.SharedPreferences;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.storage.presistent.config.PersistentIdentity;
import com.base.trackingdata.storage.presistent.interfaces.PersistentSerializer;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.Future;

public class TrackId extends PersistentIdentity<String> {
    public TrackId(Future<SharedPreferences> future) {
        super(future, "TRACKID", new PersistentSerializer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Identity conversion: the id string is stored exactly as given.
            public String save(String item) {
                return item;
            }

            public String loadValue(String value) {
                return value;
            }

            // Reached through the untyped PersistentSerializer interface; after the PatchProxy
            // check it delegates to loadValue, which returns the stored string as is.
            public Object load(String value) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 10765, new Class[]{String.class}, Object.class);
                if (proxy.isSupported) {
                    return proxy.result;
                }
                return loadValue(value);
            }

            // Creates no id by default; the default value is null, so the identity stays unset
            // until a string is saved.
            public String createDefault() {
                return null;
            }

            public Object create() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10763, new Class[0], Object.class);
                if (proxy.isSupported) {
                    return proxy.result;
                }
                return createDefault();
            }

            // Bridges the untyped save to the String overload; a non-String item fails the cast
            // with ClassCastException, and null is passed through.
            public String save(Object item) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 10764, new Class[]{Object.class}, String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                return save((String) item);
            }
        });
    }
}
