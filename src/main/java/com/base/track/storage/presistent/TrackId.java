/*
 * Stores the tracking id as a string through PersistentIdentity under the name "TRACKID", reading
 * SharedPreferences from a Future. The serializer is a pass-through for load and save, and create
 * returns null, so this class never makes up an id. Each serializer method first lets PatchProxy
 * supply the result when it reports isSupported.
 */
package com.base.track.storage.presistent;

import android.content.SharedPreferences;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.track.storage.presistent.config.PersistentIdentity;
import com.base.track.storage.presistent.interfaces.PersistentSerializer;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.Future;

public class TrackId extends PersistentIdentity<String> {

    public TrackId(Future<SharedPreferences> storedPreferences) {
        super(storedPreferences, "TRACKID", new PersistentSerializer<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String load(String value) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 10539, new Class[]{String.class}, Object.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                // The stored text is the id itself, so it is returned unchanged.
                return value;
            }

            @Override
            public String save(String item) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 10538, new Class[]{Object.class}, String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                // Saved unchanged; whatever string the caller sets becomes the stored id.
                return item;
            }

            @Override
            public String create() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10537, new Class[]{}, Object.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                // No id is created here; any fresh id must be produced and saved by the caller.
                return null;
            }
        });
    }
}
