/*
 * Stores a byte-array cache entry as a header followed by the raw payload bytes, and reads it back
 * in the same order. Header handling is delegated to the inherited writeHeader and readHeader. The
 * payload runs from the end of the header to the end of the stream. IO failures are printed and
 * turned into false or null rather than thrown.
 */
package app.net;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.cachelib.bean.CacheData;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ByteArrayCacheSerializer extends CacheSerializer<byte[]> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Writes but does not close the stream; the caller owns it. A null payload makes
     * OutputStream.write throw NullPointerException, which the IOException handler does not catch.
     */
    public boolean write(CacheData<byte[]> cacheData, OutputStream outputStream) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cacheData, outputStream}, this, changeQuickRedirect, false, 1081, new Class[]{CacheData.class, OutputStream.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            writeHeader(outputStream, cacheData);
            outputStream.write(cacheData.getData());
            outputStream.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public CacheData<byte[]> read(InputStream inputStream) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 1082, new Class[]{InputStream.class}, CacheData.class);
        if (proxy.isSupported) {
            return (CacheData) proxy.result;
        }
        CacheData<byte[]> cacheData = new CacheData<>();
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            // Copies in chunks of up to 1024 bytes until read returns -1. For example, a 2500-byte
            // payload might arrive as 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            byteArrayOutputStream = new ByteArrayOutputStream();
            try {
                // The header must be consumed first so that the loop copies only payload bytes;
                // the whole remainder is then held in memory.
                readHeader(inputStream, cacheData);
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                byteArrayOutputStream.flush();
                cacheData.setData(byteArrayOutputStream.toByteArray());
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return cacheData;
            } catch (IOException e) {
                e.printStackTrace();
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                        return null;
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                        return null;
                    }
                }
                return null;
            }
        } catch (Throwable throwable) {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            throw throwable;
        }
    }
}
