/*
 * Screens IMEI strings, rejecting empty values, values that begin with four zeros and a fixed list
 * of known placeholder numbers.
 */
package com.base.commonlib.buvid;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public final class RomSpecificIds {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String[] KNOWN_FAKE_IMEI = {"012345678912345", "812345678912345"};

    public static boolean isValidImei(String imei) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imei}, null, changeQuickRedirect, true, 1272, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // For example, "000012345678901" fails the prefix test; a null or empty string is rejected
        // before any other check.
        if (TextUtils.isEmpty(imei) || imei.startsWith("0000")) {
            return false;
        } else {
            for (String knownFakeImei : KNOWN_FAKE_IMEI) {
                // The comparison ignores case, and a value must match a listed entry in full to be
                // rejected.
                if (knownFakeImei.equalsIgnoreCase(imei)) {
                    return false;
                }
            }
            return true;
        }
    }
}
