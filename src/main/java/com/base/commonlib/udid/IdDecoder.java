/*
 * Turns a stored byte record back into an IdEnv. decode splits off an 8-byte checksum, and verify
 * compares it with CodingProtocol's checksum of the remaining bytes. Only on a match are the bytes
 * read as JSON text whose udid field fills the result.
 */
package com.base.commonlib.udid;

import com.base.commonlib.buvid.CodingProtocol;

import java.util.Arrays;

import org.json.JSONObject;

public class IdDecoder {
    public static IdEnv decode(byte[] src) {
        IdEnv idEnv = null;

        // Layout: 8-byte checksum followed by the data bytes
        if (src != null && (src.length > 8)) {
            byte[] checksumBytes = Arrays.copyOfRange(src, 0, 8);
            byte[] dataBytes = Arrays.copyOfRange(src, 8, src.length);
            if (verify(dataBytes, checksumBytes)) {
                idEnv = parseDataBytes(dataBytes);
            }
        }
        return idEnv;
    }

    public static boolean verify(byte[] dataBytes, byte[] checksumBytes) {
        byte[] checksum = CodingProtocol.getChecksum(dataBytes);
        return Arrays.equals(checksum, checksumBytes);
    }

    public static IdEnv parseDataBytes(byte[] dataBytes) {
        return doDecode(new String(dataBytes));
    }

    public static IdEnv doDecode(String dataString) {
        IdEnv idEnv = null;
        try {
            idEnv = new IdEnv();
            JSONObject jsonObject = new JSONObject(dataString);
            idEnv.udid = jsonObject.optString("udid");
        } catch (Throwable t) {
            idEnv = null;
        }

        return idEnv;
    }
}
