/*
 * Computes SHA-1 digests of a byte array, a file or an input stream and wraps the result in a SHA1
 * value. Each static digest method builds a fresh Digester through getDigester() and hands the
 * input to its from method, so no hashing state is kept between calls. Every method first calls
 * PatchProxy with its own index. When that result reports isSupported, the proxy's result is
 * returned in place of the body below.
 */
package com.base.commonlib.digest;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA1 extends Digest {
    public static final String ALGORITHM = "SHA-1";
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 构造函数
     *
     * @param digest 摘要
     */
    public SHA1(byte[] digest){
        // 20 equals the byte length of a SHA-1 output; it is passed to the Digest constructor
        // together with the raw bytes.
        super(digest, 20);
    }


    /**
     * 获取摘要算法
     */
    @Override
    public String getAlgorithm() {
        return ALGORITHM;
    }


    /**
     * 摘要
     *
     * @throws Exception
     */
    public static SHA1 digest(byte[] data) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 1605,
                new Class[]{byte[].class}, SHA1.class);
        if (result.isSupported) {
            return (SHA1) result.result;
        }
        // Calling getDigester() with no arguments passes an empty OutputStream array, so this
        // Digester is given no extra output streams.
        return getDigester().from(data);
    }

    /**
     * 获取摘要器
     */
    public static Digester<SHA1> getDigester(OutputStream... output) throws NoSuchAlgorithmException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{output}, null, changeQuickRedirect, true, 1604,
                new Class[]{OutputStream[].class}, Digester.class);
        if (result.isSupported) {
            return (Digester) result.result;
        }
        // MessageDigest.getInstance throws NoSuchAlgorithmException when the runtime has no SHA-1
        // provider. The output streams are passed on to the Digester unchanged.
        return new Digester<SHA1>(MessageDigest.getInstance(ALGORITHM), output) {
            // The anonymous Digester has its own changeQuickRedirect, separate from the one on
            // SHA1, and both of its digest methods consult it.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public SHA1 digest() throws Exception {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1608,
                        new Class[0], SHA1.class);
                if (result.isSupported) {
                    return (SHA1) result.result;
                }
                // Wraps the bytes from md.digest() in a new SHA1, so the Digester finishes with a
                // typed value instead of a raw array.
                return new SHA1(md.digest());
            }

            @Override
            public SHA1 digest(byte[] digest) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{digest}, this, changeQuickRedirect, false,
                        1609, new Class[]{byte[].class}, SHA1.class);
                if (result.isSupported) {
                    return (SHA1) result.result;
                }
                // Wraps bytes supplied by the caller without hashing them.
                return new SHA1(digest);
            }

            @Override
            public String getAlgorithm() {
                return ALGORITHM;
            }
        };
    }

    /**
     * 摘要
     *
     * @param file 文件
     */
    public static SHA1 digest(File file) throws NoSuchAlgorithmException, Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 1606,
                new Class[]{File.class}, SHA1.class);
        if (result.isSupported) {
            return (SHA1) result.result;
        }
        return getDigester().from(file);
    }

    /**
     * 摘要
     *
     * @param input 输入流
     * @throws Exception
     */
    public static SHA1 digest(InputStream input) throws NoSuchAlgorithmException, Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 1607,
                new Class[]{InputStream.class}, SHA1.class);
        if (result.isSupported) {
            return (SHA1) result.result;
        }
        return getDigester().from(input);
    }


}
