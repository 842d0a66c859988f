/*
 * Helpers for checksummed records. getChecksum turns an Adler-32 of the data into 8 big-endian
 * bytes, and bytesToLong reverses longToBytes. concatenate joins two arrays, and merge combines
 * two PersistEnv values. The Mode enum and the int constants name the same three kinds.
 */
package com.base.commonlib.buvid;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.zip.Adler32;

/**
 * 校验与合并工具
 */
public class CodingProtocol {
    public enum Mode {
        LEGACY,
        PUBLIC,
        PRIVATE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Values 0, 1 and 2 match the ordinals of Mode.LEGACY, PUBLIC and PRIVATE.
     */
    public static final int LEGACY = 0x00;
    public static final int PUBLIC = 0x01;
    public static final int PRIVATE = 0x02;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static PersistEnv merge(PersistEnv from, PersistEnv to) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{from, to}, null, changeQuickRedirect, true, 1206, new Class[]{PersistEnv.class, PersistEnv.class}, PersistEnv.class);
        if(proxyResult.isSupported) {
            return (PersistEnv) proxyResult.result;
        }
        // A null side yields the other argument unchanged; if both are null, the result is null.
        if (from == null) {
            return to;
        }

        if (to == null) {
            return from;
        }

        // The merged result copies only buvid from the first argument; every other field keeps its
        // default.
        PersistEnv result = new PersistEnv();
        // merge buvid
        result.buvid = from.buvid;

        return result;
    }

    public static byte[] getChecksum(byte[] data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 1207, new Class[]{byte[].class}, byte[].class);
        if(proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }

        Adler32 checksum = new Adler32();
        checksum.update(data);

        // Adler-32 fits in 32 bits, so the first four of the eight returned bytes are always zero.
        return longToBytes(checksum.getValue());
    }

    public static byte[] longToBytes(long chk) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chk}, null, changeQuickRedirect, true, 1208, new Class[]{long.class}, byte[].class);
        if(proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // ByteBuffer is big-endian by default, so 1 becomes seven zero bytes followed by 0x01.
        ByteBuffer buffer = ByteBuffer.allocate(Long.SIZE / Byte.SIZE);
        buffer.putLong(chk);
        return buffer.array();
    }

    @SuppressWarnings("unused")
    public static long bytesToLong(byte[] bytes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 1209, new Class[]{byte[].class}, long.class);
        if(proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }

        // An array longer than 8 bytes overflows the buffer, and fewer than 8 bytes make getLong
        // underflow. Only exactly 8 bytes, as longToBytes produces, round-trip.
        ByteBuffer buffer = ByteBuffer.allocate(Long.SIZE / Byte.SIZE);
        buffer.put(bytes);
        ((Buffer) buffer).flip();

        return buffer.getLong();
    }

    public static byte[] concatenate(byte[] ouput, byte[] input) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ouput, input}, null, changeQuickRedirect, true, 1210, new Class[]{byte[].class, byte[].class}, byte[].class);
        if(proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }

        // When one side is null, the other array is returned itself, not a copy.
        if(ouput == null) {
            return input;
        }

        if(input == null) {
            return ouput;
        }

        // Example: [1, 2] and [3] give [1, 2, 3], with the first array's bytes first.
        byte[] data = new byte[ouput.length + input.length];

        // Combine the two arrays together
        System.arraycopy(ouput, 0, data, 0, ouput.length);
        System.arraycopy(input, 0, data, ouput.length, input.length);

        return data;
    }

}
