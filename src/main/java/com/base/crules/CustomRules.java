/*
 * Wraps a native library named custom_rules, loaded once when the class initializes, and derives
 * keys and numbers from the shared static ref. Each instance holds an IProvider, and the native
 * methods do the encoding, decoding and token work.
 */
package com.base.crules;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class CustomRules {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static long ref;
    public final IProvider mProvider;

    static {
        System.loadLibrary("custom_rules");
    }

    /**
     * Joins ref, used and day with semicolons, so ref 7 with "a" and "b" gives "7;a;b". When the
     * patch proxy reports a supported result, that result is returned instead.
     */
    public String buildRefKey(String used, String day) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{used, day}, this, changeQuickRedirect, false, 2021,
                new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append(ref);
        buffer.append(";");
        buffer.append(used);
        buffer.append(";");
        buffer.append(day);

        return buffer.toString();
    }

    public long offsetRef(int offset) {
        return ref + offset;
    }

    /**
     * Java remainder takes the sign of ref, so ref -7 with mod 3 gives -1, and mod 0 throws
     * ArithmeticException.
     */
    public long moduloRef(int mod) {
        return ref % mod;
    }

    public interface IProvider {
        int getVersion();

        String getRule();

        String getUdid();

        String getCdid();

        String getID();

        String getDeviceInfo();
    }

    public static native String getVersion();

    public CustomRules(IProvider provider) {
        mProvider = provider;
    }

    public native String encodeStr(String raw);

    public native String decodeStr(String encode);

    public native Map<String, String> getTokens(HashMap<String,String> params);
}
