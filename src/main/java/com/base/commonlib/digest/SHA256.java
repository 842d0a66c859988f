/*
 * Computes SHA-256 digests of a byte array, a file or an input stream and returns them as SHA256
 * values. Each static digest method creates a new Digester from getDigester() and calls its from
 * method on the input, so separate calls share no MessageDigest. Every method first calls
 * PatchProxy with its own index. When the returned result has isSupported set, that result
 * replaces the method body.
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

/**
 * <pre>
 *     説明：SHA256
 * </pre>
 */
public class SHA256 extends Digest {
    public static final String ALGORITHM = "SHA-256";
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 构造函数
     *
     * @param digest 摘要
     */
    public SHA256(byte[] digest){
        // 32 equals the byte length of a SHA-256 output; it is handed to the Digest constructor
        // along with the bytes.
        super(digest, 32);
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
    public static SHA256 digest(byte[] data) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 1613,
                new Class[]{byte[].class}, SHA256.class);
        if (result.isSupported) {
            return (SHA256) result.result;
        }
        // getDigester() is called with no arguments, so its varargs array is empty and the
        // Digester is given no additional output streams.
        return getDigester().from(data);
    }

    /**
     * 获取摘要器
     */
    public static Digester<SHA256> getDigester(OutputStream... output) throws NoSuchAlgorithmException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{output}, null, changeQuickRedirect, true, 1612,
                new Class[]{OutputStream[].class}, Digester.class);
        if (result.isSupported) {
            return (Digester) result.result;
        }
        // MessageDigest.getInstance throws NoSuchAlgorithmException if no SHA-256 implementation
        // is available. The given output streams go to the Digester as they are.
        return new Digester<SHA256>(MessageDigest.getInstance(ALGORITHM), output) {
            // This changeQuickRedirect belongs to the anonymous Digester, not to SHA256. The two
            // digest overrides below check it.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public SHA256 digest() throws Exception {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1616,
                        new Class[0], SHA256.class);
                if (result.isSupported) {
                    return (SHA256) result.result;
                }
                // The raw bytes from md.digest() are wrapped in a SHA256, so callers of the
                // Digester receive the typed value.
                return new SHA256(md.digest());
            }

            @Override
            public SHA256 digest(byte[] digest) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{digest}, this, changeQuickRedirect, false,
                        1617, new Class[]{byte[].class}, SHA256.class);
                if (result.isSupported) {
                    return (SHA256) result.result;
                }
                // Wraps already computed bytes; nothing is hashed here.
                return new SHA256(digest);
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
    public static SHA256 digest(File file) throws NoSuchAlgorithmException, Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 1614,
                new Class[]{File.class}, SHA256.class);
        if (result.isSupported) {
            return (SHA256) result.result;
        }
        return getDigester().from(file);
    }

    /**
     * 摘要
     *
     * @param input 输入流
     * @throws Exception
     */
    public static SHA256 digest(InputStream input) throws NoSuchAlgorithmException, Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 1615,
                new Class[]{InputStream.class}, SHA256.class);
        if (result.isSupported) {
            return (SHA256) result.result;
        }
        return getDigester().from(input);
    }

}
