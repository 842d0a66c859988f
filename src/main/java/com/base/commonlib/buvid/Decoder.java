/*
 * Reads a stored environment laid out as an 8-byte checksum followed by a payload. decode splits
 * the two parts, and verify recomputes the checksum with CodingProtocol.getChecksum. Only on a
 * match does parseDataBytes turn the payload into text and doDecode read it as JSON into a
 * PersistEnv. Short input, a checksum mismatch or bad JSON all give null.
 */
package com.base.commonlib.buvid;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Arrays;

import org.json.JSONObject;

public class Decoder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static PersistEnv decode(byte[] data, int encoding) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, encoding}, null, changeQuickRedirect, true, 1213, new Class[]{byte[].class, int.class}, PersistEnv.class);
        if(proxyResult.isSupported) {
            return (PersistEnv) proxyResult.result;
        }

        PersistEnv env = null;
        // The do/while(false) lets break jump straight to the shared return of null.
        do {
            // Eight bytes or fewer leave no payload after the checksum, so the record is rejected.
            if (data == null || data.length <= 8) {
                break;
            }

            byte[] checksum = Arrays.copyOfRange(data, 0, 8);
            byte[] bytes = Arrays.copyOfRange(data, 8, data.length);

            if (verify(bytes, checksum)) {
                env = parseDataBytes(bytes, encoding);
            }
        } while(false);

        return env;
    }

    public static boolean verify(byte[] data, byte[] checksum) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, checksum}, null, changeQuickRedirect, true, 1214, new Class[]{byte[].class, byte[].class}, boolean.class);
        if(proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // Arrays.equals is false for a null checksum or for one of a different length.
        return Arrays.equals(CodingProtocol.getChecksum(data), checksum);
    }

    public static PersistEnv parseDataBytes(byte[] bytes, int encoding) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes, encoding}, null, changeQuickRedirect, true, 1215, new Class[]{byte[].class, int.class}, PersistEnv.class);
        if(proxyResult.isSupported) {
            return (PersistEnv) proxyResult.result;
        }

        // The bytes are decoded with the platform default charset.
        return doDecode(new String(bytes), encoding);
    }

    public static PersistEnv doDecode(String text, int encoding) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text, encoding}, null, changeQuickRedirect, true, 1216, new Class[]{String.class, int.class}, PersistEnv.class);
        if(proxyResult.isSupported) {
            return (PersistEnv) proxyResult.result;
        }

        PersistEnv env = null;
        try {
            env = new PersistEnv();
            JSONObject jo = new JSONObject(text);
            // optString gives an empty string for a missing key, so a valid object without buvid
            // still produces an env.
            env.buvid = jo.optString("buvid");
            env.buvid2 = jo.optString("buvid2");
        } catch(Throwable ex) {
            // Malformed JSON discards the partly built env and returns null.
            env = null;
        }
        return env;
    }
}
