/*
 * Plain holder for identifier strings that other classes fill, store and read back; SPUtils uses
 * curBuvid and oldBuvid when it saves a buvid to preferences. Copies are shallow, and every field
 * is an immutable String.
 */
package com.base.commonlib.buvid;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class PersistEnv implements Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String androidid;
    public String buvid;
    public String buvid2;
    public String curBuvid;
    public String guid;
    public String oldBuvid;

    /**
     * initBuvid may throw any Throwable, so its callers must catch broadly.
     */
    public interface Persist {
        void initBuvid() throws Throwable;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1263, new Class[0], Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        return copyEnv();
    }

    /**
     * Relies on Object.clone, which works because the class implements Cloneable; the checked
     * exception can only arise if that interface is removed, and it is then rethrown unchecked.
     */
    public PersistEnv copyEnv() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1262, new Class[0], PersistEnv.class);
        if (proxy.isSupported) {
            return (PersistEnv) proxy.result;
        }
        try {
            return (PersistEnv) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }


}
