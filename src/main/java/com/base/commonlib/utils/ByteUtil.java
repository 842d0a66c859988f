/*
 * Converts between primitive integers and byte arrays in either byte order, with the one-argument
 * versions defaulting to big-endian, and sizes byte buffers. Decoders mask each byte with 255 so
 * negative bytes are not sign-extended. They read only the first 2, 4 or 8 bytes and throw
 * ArrayIndexOutOfBoundsException for shorter arrays. Encoders return fresh arrays of those sizes.
 * Any endianness other than ByteOrder.LITTLE_ENDIAN, null included, is treated as big-endian. Only
 * the one-argument converters and grow consult PatchProxy.proxy first.
 */
package com.base.commonlib.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.nio.ByteOrder;

public class ByteUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static short bytesToShort(byte[] bytes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 1856, new Class[]{byte[].class}, Short.TYPE);
        if (proxy.isSupported) {
            return ((Short) proxy.result).shortValue();
        }
        return bytesToShort(bytes, ByteOrder.BIG_ENDIAN);
    }

    /**
     * Example: {0x12, 0x34} gives 0x1234 big-endian and 0x3412 little-endian. {0xFF, 0xFE}
     * big-endian gives -2, because the final cast to short keeps the top bit as the sign.
     */
    public static short bytesToShort(byte[] byteArray, ByteOrder endianness) {
        short n;
        short n2;
        if (ByteOrder.LITTLE_ENDIAN == endianness) {
            n = (short) ((byteArray[0] & 255) | 0);
            n2 = (short) ((byteArray[1] & 255) << 8);
        } else {
            n = (short) ((byteArray[1] & 255) | 0);
            n2 = (short) ((byteArray[0] & 255) << 8);
        }
        return (short) (n2 | n);
    }

    public static byte[] shortToBytes(short i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Short(i)}, null, changeQuickRedirect, true, 1857, new Class[]{Short.TYPE}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        return shortToBytes(i, ByteOrder.BIG_ENDIAN);
    }

    /**
     * Example: 0x1234 big-endian gives {0x12, 0x34}. The shift on a negative value sign-extends,
     * but the mask keeps only 8 bits, so -2 gives {0xFF, 0xFE}.
     */
    public static byte[] shortToBytes(short value, ByteOrder endianness) {
        byte[] byteArray = new byte[2];
        if (ByteOrder.LITTLE_ENDIAN == endianness) {
            byteArray[0] = (byte) (value & 255);
            byteArray[1] = (byte) ((value >> 8) & 255);
        } else {
            byteArray[1] = (byte) (value & 255);
            byteArray[0] = (byte) ((value >> 8) & 255);
        }
        return byteArray;
    }

    public static int bytesToInt(byte[] bytes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 1858, new Class[]{byte[].class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return bytesToInt(bytes, ByteOrder.BIG_ENDIAN);
    }

    /**
     * Example: {0x00, 0x00, 0x01, 0x00} gives 256 big-endian and 65536 little-endian. The most
     * significant byte lands in bits 24 to 31, so 0x80 there yields a negative int.
     */
    public static int bytesToInt(byte[] byteArray, ByteOrder endianness) {
        int n;
        int n2;
        if (ByteOrder.LITTLE_ENDIAN == endianness) {
            n = (byteArray[0] & 255) | 0 | ((byteArray[1] & 255) << 8) | ((byteArray[2] & 255) << 16);
            n2 = (byteArray[3] & 255) << 24;
        } else {
            n = (byteArray[3] & 255) | 0 | ((byteArray[2] & 255) << 8) | ((byteArray[1] & 255) << 16);
            n2 = (byteArray[0] & 255) << 24;
        }
        return n2 | n;
    }

    public static byte[] intToBytes(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, 1859, new Class[]{Integer.TYPE}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        return intToBytes(i, ByteOrder.BIG_ENDIAN);
    }

    /**
     * Example: 258 (0x00000102) gives {0, 0, 1, 2} big-endian and {2, 1, 0, 0} little-endian.
     */
    public static byte[] intToBytes(int value, ByteOrder endianness) {
        if (ByteOrder.LITTLE_ENDIAN == endianness) {
            return new byte[]{(byte) (value & 255), (byte) ((value >> 8) & 255), (byte) ((value >> 16) & 255), (byte) ((value >> 24) & 255)};
        }
        return new byte[]{(byte) ((value >> 24) & 255), (byte) ((value >> 16) & 255), (byte) ((value >> 8) & 255), (byte) (value & 255)};
    }

    public static long bytesToLong(byte[] bytes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 1861, new Class[]{byte[].class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        return bytesToLong(bytes, ByteOrder.BIG_ENDIAN);
    }

    /**
     * Each step shifts the total left 8 bits and ORs in the next byte. It walks from index 0 for
     * big-endian and from index 7 backwards for little-endian, so big-endian {0,0,0,0,0,0,1,0}
     * gives 256.
     */
    public static long bytesToLong(byte[] byteArray, ByteOrder endianness) {
        long j = 0;
        if (ByteOrder.LITTLE_ENDIAN == endianness) {
            for (int i = 7; i >= 0; i--) {
                j = (j << 8) | (byteArray[i] & 255);
            }
        } else {
            for (int i2 = 0; i2 < 8; i2++) {
                j = (j << 8) | (byteArray[i2] & 255);
            }
        }
        return j;
    }

    public static byte[] longToBytes(long j) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(j)}, null, changeQuickRedirect, true, 1860, new Class[]{Long.TYPE}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        return longToBytes(j, ByteOrder.BIG_ENDIAN);
    }

    /**
     * Each step stores the lowest 8 bits and shifts them away, filling from index 7 down for
     * big-endian. For example, 256 gives {0,0,0,0,0,0,1,0} big-endian and {0,1,0,0,0,0,0,0}
     * little-endian.
     */
    public static byte[] longToBytes(long value, ByteOrder endianness) {
        byte[] byteArray = new byte[8];
        if (ByteOrder.LITTLE_ENDIAN == endianness) {
            for (int i = 0; i < 8; i++) {
                byteArray[i] = (byte) (value & 255);
                value >>= 8;
            }
        } else {
            for (int i2 = 7; i2 >= 0; i2--) {
                byteArray[i2] = (byte) (value & 255);
                value >>= 8;
            }
        }
        return byteArray;
    }

    /**
     * Reads the byte as 0 to 255, so (byte) 0xF0, which is -16, becomes 240.
     */
    public static int byteToUnsignedInt(byte b) {
        return b & 255;
    }

    /**
     * Keeps only the low 8 bits, so 300 becomes 44 and 255 becomes -1.
     */
    public static byte intToByte(int i) {
        return (byte) i;
    }

    /**
     * A null origin gives a new array of at least 512 bytes: len 100 gives 512 and len 1000 gives
     * 1000. An origin already holding len bytes is returned as is. A shorter one gets a fresh
     * zero-filled array of len * 2, so 64 bytes with len 100 gives 200.
     */
    public static byte[] grow(byte[] origin, int len) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{origin, new Integer(len)}, null, changeQuickRedirect, true, 1855, new Class[]{byte[].class, Integer.TYPE}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        } else if (origin == null) {
            return new byte[Math.max(len, 512)];
        } else {
            if (origin.length < len) {
                return new byte[(len * 2)];
            }
            return origin;
        }
    }
}
