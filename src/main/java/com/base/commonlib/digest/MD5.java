/*
 * Wraps a 16-byte MD5 result and builds digesters for it. Each static digest method creates a
 * fresh Digester, feeds it the whole array, file or stream, and returns the MD5 that its digest()
 * yields. getDigester also copies every written byte to the given output streams, so data can be
 * hashed while it is written elsewhere.
 */
package com.base.commonlib.digest;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Value type for an MD5 result (16 bytes), built like {@link SHA1}.
 */
public class MD5 extends Digest {
    public static final String ALGORITHM = "MD5";

    public MD5(byte[] digest) {
        // 16 is the MD5 output length in bytes; Digest refuses any other length with
        // IllegalArgumentException.
        super(digest, 16);
    }

    @Override
    public String getAlgorithm() {
        return ALGORITHM;
    }

    public static MD5 digest(byte[] data) throws Exception {
        return getDigester().from(data);
    }

    public static MD5 digest(File file) throws Exception {
        return getDigester().from(file);
    }

    public static MD5 digest(InputStream input) throws Exception {
        return getDigester().from(input);
    }

    public static Digester<MD5> getDigester(OutputStream... output) throws NoSuchAlgorithmException {
        return new Digester<MD5>(MessageDigest.getInstance(ALGORITHM), output) {
            @Override
            public MD5 digest() {
                return new MD5(md.digest());
            }

            @Override
            public MD5 digest(byte[] digest) {
                return new MD5(digest);
            }

            @Override
            public String getAlgorithm() {
                return ALGORITHM;
            }
        };
    }
}
