/*
 * Turns a Serializable object into a URL-encoded string and back. serialize writes the object with
 * Java serialization, maps each byte to one character through ISO-8859-1 and URL-encodes the
 * result as UTF-8. deserialize undoes the three steps in reverse order. Any failure yields null,
 * as does null or empty input, and the streams are closed quietly in finally.
 */
package com.obratix.android.utils;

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

public class SerializeUtils {

    @SuppressWarnings("unchecked")
    public static <T> T deserialize(String str) {
        if (str == null || str.length() < 1) {
            return null;
        }
        T result = null;
        ObjectInputStream objectIs = null;
        ByteArrayInputStream byteIs = null;
        try {
            String heji = URLDecoder.decode(str, "UTF-8");
            // ISO-8859-1 maps chars U+0000 to U+00FF back to single bytes one to one, so the bytes
            // come back unchanged: byte 0xAC travels as char U+00AC, URL-encoded as %C2%AC.
            byteIs = new ByteArrayInputStream(heji.getBytes("ISO-8859-1"));
            objectIs = new ObjectInputStream(byteIs);
            // Unchecked cast: a stored object of another type fails only where the caller uses the
            // result as T.
            result = (T) objectIs.readObject();
        } catch (Throwable ee) {

        } finally {
            closeQuietly(byteIs);
            closeQuietly(objectIs);
        }
        return result;
    }

    public static <T> String serialize(T object) {
        if (object == null) {
            return null;
        }
        ByteArrayOutputStream byteOs = null;
        ObjectOutputStream objectOs = null;
        String result = null;
        try {
            byteOs = new ByteArrayOutputStream();
            objectOs = new ObjectOutputStream(byteOs);
            objectOs.writeObject(object);
            result = byteOs.toString("ISO-8859-1");
            result = URLEncoder.encode(result, "UTF-8");
        } catch (Throwable e) {

        } finally {
            closeQuietly(byteOs);
            closeQuietly(objectOs);
        }

        return result;
    }

    public static void closeQuietly(Object io) {
        if (io == null) {
            return;
        }
        try {
            if (io instanceof InputStream)
                ((InputStream) io).close();
            else if (io instanceof OutputStream)
                ((OutputStream) io).close();
            else if (io instanceof Writer)
                ((Writer) io).close();
            else if (io instanceof Reader)
                ((Reader) io).close();
        } catch (Throwable e) {
            // ignore
        }
    }
}
