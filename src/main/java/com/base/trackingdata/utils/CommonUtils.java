/*
 * Parses a decimal string into an int, falling back to zero.
 */
package com.base.trackingdata.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class CommonUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int safeParseInt(String number) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{number}, null, changeQuickRedirect, true, 10773, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Stays 0 when parsing fails, e.g. for null, "abc" or "3000000000", which overflows int;
        // "42" gives 42.
        int num = 0;
        try {
            num = Integer.parseInt(number);
        } catch (Exception e) {
        }
        return num;
    }
}
