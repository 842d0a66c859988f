package com.base.commonlib.digest;

import com.base.commonlib.io.IOUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * An OutputStream that feeds every byte written to a MessageDigest, and copies it to the given
 * output streams. {@link #from} digests a whole array, file or stream in one call.
 */
public abstract class Digester<D extends Digest> extends OutputStream {
    public final MessageDigest md;
    public final OutputStream[] outputs;

    public Digester(MessageDigest md, OutputStream... outputs) {
        this.md = md;
        // A null varargs array becomes empty, so the write loops need no null check.
        this.outputs = outputs == null ? new OutputStream[0] : outputs;
    }

    /** The digest of everything written so far; resets the MessageDigest. */
    public abstract D digest() throws Exception;

    /** Wraps digest bytes that are already computed. */
    public abstract D digest(byte[] digest);

    public abstract String getAlgorithm();

    @Override
    public void write(int b) throws IOException {
        // The byte reaches the MessageDigest before any output, so it is counted even when an
        // output throws.
        md.update((byte) b);
        for (OutputStream output : outputs) {
            output.write(b);
        }
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        md.update(b, off, len);
        for (OutputStream output : outputs) {
            output.write(b, off, len);
        }
    }

    @Override
    public void flush() throws IOException {
        for (OutputStream output : outputs) {
            output.flush();
        }
    }

    @Override
    public void close() throws IOException {
        for (OutputStream output : outputs) {
            output.close();
        }
    }

    public D from(byte[] data) throws Exception {
        // A null array throws NullPointerException. The digest() call resets the MessageDigest, so
        // the next from starts fresh.
        write(data, 0, data.length);
        return digest();
    }

    /** Reads the stream to its end; the caller closes it. */
    public D from(InputStream input) throws Exception {
        // Reads in 8192-byte chunks; an empty stream gives the digest of no bytes.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = input.read(buffer)) != -1) {
            write(buffer, 0, n);
        }
        return digest();
    }

    public D from(File file) throws Exception {
        // This method opens the stream, so it closes it, even when reading fails.
        InputStream input = new FileInputStream(file);
        try {
            return from(input);
        } finally {
            IOUtil.close(input);
        }
    }
}
