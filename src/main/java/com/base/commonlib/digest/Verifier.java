/*
 * Acts as an OutputStream that passes written bytes only to a Signature, then checks them with
 * verify(). The bytes returned by the stored Digest's digest() are given to Signature.verify as
 * the signature to test, so the Digest holds the expected value and nothing is hashed here. The
 * Signature must be set up for verifying before the first write.
 */
package com.base.commonlib.digest;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;
import java.io.OutputStream;
import java.security.Signature;
import java.security.SignatureException;

/**
 * <pre>
 *     説明：verifier
 * </pre>
 */

public class Verifier extends OutputStream {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 签名
     */
    public final Signature signature;
    /**
     * 摘要
     */
    public final Digest digest;


    /**
     * 构造函数
     *
     * @param signature 签名器
     * @param digest    摘要
     */
    public Verifier(Signature signature, Digest digest) {
        this.signature = signature;
        this.digest = digest;
    }


    /**
     * 验签
     *
     * @throws Exception
     */
    public boolean verify() throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1625,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        // Signature.verify resets the Signature afterwards, so a second verify() call checks an
        // empty data set unless the bytes are written again.
        return this.signature.verify(this.digest.digest());
    }


    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        if (PatchProxy.proxy(new Object[]{b, new Integer(off), new Integer(len)}, this, changeQuickRedirect, false,
                1623, new Class[]{byte[].class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        try {
            // A SignatureException, for example from a Signature that was never initialised,
            // becomes an IOException carrying its localized message.
            this.signature.update(b, off, len);
        } catch (SignatureException e) {
            throw new IOException(e.getLocalizedMessage());
        }
    }

    @Override
    public void write(int b) throws IOException {
        if (PatchProxy.proxy(new Object[]{new Integer(b)}, this, changeQuickRedirect, false, 1624,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }

        try {
            // Only the low 8 bits of b are used, so 256 is verified as byte 0.
            this.signature.update((byte) b);
        } catch (SignatureException e) {
            throw new IOException(e.getLocalizedMessage());
        }
    }


}
