/*
 * Serialises an IdEnv into a checksum-prefixed byte record. The env's JSON text becomes bytes in
 * the platform default charset, and an Adler-32 checksum of those bytes is stored as an 8-byte
 * big-endian long placed in front of the data.
 */
package com.base.commonlib.udid;

import java.nio.ByteBuffer;
import java.util.zip.Adler32;

public class IdEncoder {

    public static byte[] encode(IdEnv idEnv) {

        byte[] dataBytes = getDataBytes(idEnv);

        if (dataBytes == null) {
            return null;
        } else {
            byte[] checksum = getChecksum(dataBytes);
            return concatenate(checksum, dataBytes);
        }
    }

    public static byte[] getChecksum(byte[] dataBytes) {
        Adler32 zip = new Adler32();
        zip.update(dataBytes);
        // Adler-32 values fit in 32 bits, so the first four of the eight bytes are always zero.
        return longToBytes(zip.getValue());
    }

    public static byte[] getDataBytes(IdEnv idEnv) {
        String dataString = doEncode(idEnv);

        return (dataString == null) ? null : dataString.getBytes();
    }

    public static String doEncode(IdEnv idEnv) {
        return idEnv.toMString();
    }

    public static byte[] longToBytes(long l) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.putLong(l);
        return buffer.array();
    }

    public static byte[] concatenate(byte[] a, byte[] b) {

        if(a == null) {
            return b;
        } else if(b == null) {
            return a;
        }

        byte[] result = new byte[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }
}
