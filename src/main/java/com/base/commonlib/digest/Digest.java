package com.base.commonlib.digest;

import java.util.Arrays;

/**
 * A computed message digest of a fixed length, with its algorithm name.
 */
public abstract class Digest {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public final byte[] digest;

    /**
     * @param digest the digest bytes
     * @param length the output length of the algorithm in bytes; other lengths are refused
     */
    public Digest(byte[] digest, int length) {
        // A null array is refused too, so digest is never null.
        if (digest == null || digest.length != length) {
            throw new IllegalArgumentException("digest length must be " + length);
        }
        // Copied, so later changes to the caller's array do not alter this value.
        this.digest = digest.clone();
    }

    public abstract String getAlgorithm();

    public byte[] digest() {
        return digest.clone();
    }

    /** Lower-case hex of the digest. */
    public String asHex() {
        char[] out = new char[digest.length * 2];
        for (int i = 0; i < digest.length; i++) {
            // The mask undoes sign extension: byte 0xAB is -85, -85 >> 4 is -6, and & 0x0f gives
            // 0xA, so the output is "ab".
            out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[digest[i] & 0x0f];
        }
        return new String(out);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares classes, so an MD5 never equals another Digest subclass with the same bytes.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return Arrays.equals(digest, ((Digest) o).digest);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(digest);
    }

    @Override
    public String toString() {
        return getAlgorithm() + ":" + asHex();
    }
}
