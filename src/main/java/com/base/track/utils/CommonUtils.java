/*
 * Parses a decimal int without ever throwing.
 */
package com.base.track.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class CommonUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int safeParseInt(String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 10547,
                new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Any failure gives 0: null, "abc", " 12" with its leading space, and "2147483648" above
        // int range all return 0, while "-12" returns -12.
        try {
            int i = Integer.parseInt(s);
            return i;
        } catch (Exception e) {
            return 0;
        }
    }
}
