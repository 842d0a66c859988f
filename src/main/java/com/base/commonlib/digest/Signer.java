/*
 * Acts as an OutputStream that feeds every written byte both to a Signature and to a Digester, so
 * one pass over the data updates a signature and a digest together. After writing, digest() gives
 * the Digester's result and signature() returns the same Signature object for the caller to
 * finish. The Signature must be initialised before the first write, or Signature.update fails.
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
 *     説明：signer
 * </pre>
 */
public class Signer<D extends Digest> extends OutputStream {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 签名
     */
    public Signature signature;
    /**
     * 摘要
     */
    public Digester<D> digester;


    /**
     * 构造函数
     *
     * @param signature 签名器
     * @param digester  摘要器
     */
    public Signer(Signature signature, Digester<D> digester) {
        this.signature = signature;
        this.digester = digester;
    }


    /**
     * 获取摘要
     *
     * @throws Exception
     */
    public D digest() throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1622,
                new Class[0], Digest.class);
        if (result.isSupported) {
            return (D) result.result;
        }

        // Delegates to the Digester that received every byte written here, so it belongs after the
        // last write.
        return digester.digest();
    }

    /**
     * 获取签名器
     *
     * @throws Exception
     */
    public Signature signature() throws Exception {
        return signature;
    }


    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        if (PatchProxy.proxy(new Object[]{b, new Integer(off), new Integer(len)}, this, changeQuickRedirect, false,
                1620, new Class[]{byte[].class, int.class, int.class}, void.class).isSupported) {
            return;
        }

        try {
            // The signature is updated before the digester, so if Signature.update fails the
            // digester gets none of these bytes. The SignatureException becomes an IOException
            // with its localized message, because OutputStream.write may only throw IOException.
            signature.update(b, off, len);
            digester.write(b, off, len);
        } catch (SignatureException e) {
            throw new IOException(e.getLocalizedMessage());
        }
    }

    @Override
    public void write(int b) throws IOException {
        if (PatchProxy.proxy(new Object[]{new Integer(b)}, this, changeQuickRedirect, false, 1621,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }

        try {
            // The cast keeps only the low 8 bits, so 0x1FF is signed as 0xFF, while the digester
            // receives the int unchanged.
            signature.update((byte) b);
            digester.write(b);
        } catch (SignatureException e) {
            throw new IOException(e.getLocalizedMessage());
        }
    }


}
