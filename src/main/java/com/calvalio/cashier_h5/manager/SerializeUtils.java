/*
 * Turns any Java-serializable object into URL-encoded text and back again. encodeObject writes the
 * object with ObjectOutputStream, maps each byte to one ISO-8859-1 character and URL-encodes that
 * text as UTF-8; decodeObject undoes the same three steps in reverse order. Both methods swallow
 * every Throwable and close their streams through closeQuietly.
 */
package com.calvalio.cashier_h5.manager;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 序列化obj 与 string
 */
public class SerializeUtils {
    /**
     * Every method here passes this to PatchProxy.proxy first; when the proxy reports isSupported,
     * its result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 序列化，将obj序列化成string
     *
     * @param obj 序列化的对象
     */
    public static <T> String encodeObject(T obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 12798, new Class[]{Object.class}, String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;
        // A null object gives null without creating any stream.
        if (obj == null)
            return null;

        ObjectOutputStream oos = null;
        ByteArrayOutputStream baos = null;
        String ret = null;

        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            // If writeObject throws, for example on a non-serializable object, ret stays null and
            // null is returned.
            oos.writeObject(obj);
            // ISO-8859-1 maps all 256 byte values one to one onto characters, so the exact bytes
            // can be recovered later; e.g. byte 0xAC becomes char U+00AC, which URL-encodes to
            // %C2%AC, decodes back to U+00AC and then turns back into 0xAC.
            ret = baos.toString("ISO-8859-1");
            ret = URLEncoder.encode(ret, "UTF-8");
        } catch (Throwable t) {
        } finally {
            closeQuietly(baos);
            closeQuietly(oos);
        }
        return ret;
    }

    /**
     * 反序列化，将序列化的String 反序列成Object
     *
     * @param str 序列化的字符串
     */
    public static <T> T decodeObject(final String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 12799, new Class[]{String.class}, Object.class);
        if (proxyResult.isSupported)
            return (T) proxyResult.result;
        // Null or empty input returns null before any decoding.
        if (str == null || str.length() < 1) {
            return null;
        }

        ObjectInputStream ois = null;
        ByteArrayInputStream bais = null;
        T object = null;

        try {
            // The order must mirror encodeObject: URL-decode as UTF-8 first, then turn the text
            // back into bytes with ISO-8859-1; another charset here would change every byte above
            // 0x7F.
            String codeStr = URLDecoder.decode(str, "UTF-8");
            byte[] data = codeStr.getBytes("ISO-8859-1");
            bais = new ByteArrayInputStream(data);
            ois = new ObjectInputStream(bais);
            // The cast is unchecked because of erasure, so a type mismatch shows up as a
            // ClassCastException at the caller, not inside this try.
            object = (T) ois.readObject();
        } catch (Throwable t) {
            // Any failure, from bad escapes to an unknown class, ends in a null result.
            object = null;
        } finally {
            closeQuietly(bais);
            closeQuietly(ois);
        }
        return object;
    }


    /**
     * 关闭流, 忽略异常
     *
     * @param closeable 可关闭对象
     */
    public static void closeQuietly(Object closeable) {
        if (PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true, 12800, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }

        // Null is ignored; only the four stream kinds below are closed, any other object is left
        // alone, and a failing close is swallowed.
        if (null == closeable)
            return;
        try {
            if (closeable instanceof InputStream) {
                ((InputStream) closeable).close();
            } else if (closeable instanceof OutputStream) {
                ((OutputStream) closeable).close();
            } else if (closeable instanceof Writer) {
                ((Writer) closeable).close();
            } else if (closeable instanceof Reader) {
                ((Reader) closeable).close();
            }
        } catch (Throwable t) {
        }
    }
}
