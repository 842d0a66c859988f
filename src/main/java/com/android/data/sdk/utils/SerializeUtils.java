/*
 * Turns Serializable objects into URL-encoded text and back. Java serialization bytes are mapped
 * one to one onto characters through ISO-8859-1, and the result is then URL-encoded as UTF-8;
 * deserialize undoes these steps in reverse. Both methods return null on null or empty input and
 * on any failure.
 */
package com.android.data.sdk.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class SerializeUtils {

    /**
     * If the return is null caller must determine
     *
     * @return the return is null caller must determine if (object != null) {...} else {...}
     */
    public static <T> T deserialize(String textStr) {
        T result = null;
        if (textStr == null || textStr.length() < 1) {
            return result;
        }

        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;

        try {
            // Decoding must come before getBytes with ISO-8859-1, so that each character maps back
            // to the byte it came from.
            textStr = URLDecoder.decode(textStr, "UTF-8");
            bais = new ByteArrayInputStream(textStr
                    .getBytes("ISO-8859-1"));
            ois = new ObjectInputStream(bais);
            // The cast is unchecked, so an object of the wrong type fails with ClassCastException
            // where the caller assigns the result, not here.
            result = (T) ois.readObject();
        } catch (Exception e) {
            // Any decoding or deserialization error is swallowed and yields null.
            return result;
        } finally {
            closeQuietly(bais);
            closeQuietly(ois);
        }
        return result;
    }

    public static <T> String serialize(T obj) {
        String result = null;
        if (obj == null) {
            return result;
        }
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;

        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            // ISO-8859-1 maps all 256 byte values to one character each, so no serialized byte is
            // lost.
            result = baos.toString("ISO-8859-1");
            result = URLEncoder.encode(result, "UTF-8");
        } catch (Exception e) {
            return result;
        } finally {
            closeQuietly(baos);
            closeQuietly(oos);
        }
        return result;
    }

    /**
     * Closes the stream kinds it recognizes, ignores other objects, and swallows IOException.
     */
    public static void closeQuietly(Object stream) {
        if (stream == null) {
            return;
        }
        try {
            if (stream instanceof InputStream) {
                ((InputStream) stream).close();
            } else if (stream instanceof OutputStream) {
                ((OutputStream) stream).close();
            } else if (stream instanceof Writer) {
                ((Writer) stream).close();
            } else if (stream instanceof Reader) {
                ((Reader) stream).close();
            }
        } catch (IOException e2) {
        }
    }
}
