/*
 * Loads a stored environment by handing Reader.read the legacy and public file names, in that
 * order, and returns its result unchanged.
 */
package com.base.commonlib.buvid;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class ExternalStorage {
    public static final String STORAGE_FILE_LEGACY = "environment";
    public static final String STORAGE_FILE_PUBLIC = "environment.pub";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static PersistEnv load() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1223, new Class[0], PersistEnv.class);
        if(proxyResult.isSupported) {
            return (PersistEnv) proxyResult.result;
        }

        return Reader.read(STORAGE_FILE_LEGACY, STORAGE_FILE_PUBLIC);
    }
}
