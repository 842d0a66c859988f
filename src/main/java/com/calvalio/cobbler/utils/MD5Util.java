/*
 * Computes MD5 digests of streams, files, paths and byte arrays and returns them as 32-character
 * lowercase hex strings or as raw bytes. The path and File overloads check that the file exists,
 * open a FileInputStream and delegate to one of two stream methods. getMD5(InputStream,int) hashes
 * everything up to end of stream, while getMD5ExtendBytes hashes a window given by offset and
 * length and can append extra bytes. Bad arguments and caught exceptions are reported by returning
 * null rather than by throwing.
 */
package com.calvalio.cobbler.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class MD5Util {

    public static String getMD5ExtendBytes(InputStream stream, int bufferSize, int offset, int length, byte[] extraBytes) {
        if ((stream == null) || (bufferSize <= 0) || (offset < 0) || (length <= 0)) {
            return null;
        }
        try {
            long skip = offset;
            // If skip reports fewer bytes than offset, the method returns null rather than hashing
            // from the wrong position.
            if (stream.skip(skip) < skip) {
                return null;
            }
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            StringBuilder builder = new StringBuilder(32);
            byte[] buffer = new byte[bufferSize];
            int total = 0;
            while (true) {
                int read = stream.read(buffer);
                // total is tested only after a read, so once the window is full one more buffer is
                // read and then discarded.
                if (read == -1 || total >= length) {
                    break;
                }
                int next = total + read;
                // Example: with length 250 and a 100-byte buffer, two reads bring total to 200;
                // the third read gives next = 300, so only 50 bytes are digested and total becomes
                // 250.
                if (next <= length) {
                    messageDigest.update(buffer, 0, read);
                    total = next;
                } else {
                    // only digest up to the requested length
                    messageDigest.update(buffer, 0, length - total);
                    total = length;
                }
            }
            // Extra bytes are digested after the window, so the result is the MD5 of the window
            // followed by extraBytes.
            if (extraBytes != null && extraBytes.length > 0) {
                messageDigest.update(extraBytes);
            }
            byte[] digest = messageDigest.digest();
            for (int j = 0; j < digest.length; j++) {
                // Adding 256 forces three hex digits and substring(1) drops the leading 1, which
                // leaves a zero-padded pair; byte 0x0a becomes 266, "10a", then "0a".
                builder.append(Integer.toString((digest[j] & 0xFF) + 256, 16).substring(1));
            }
            return builder.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getMD5(InputStream stream, int bufferSize) {
        if ((stream == null) || (bufferSize <= 0)) {
            return null;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            StringBuilder builder = new StringBuilder(32);
            byte[] buffer = new byte[bufferSize];
            for (;;) {
                // Reads until end of stream; this method never closes the stream, so the caller
                // owns it.
                int read = stream.read(buffer);
                if (read == -1) {
                    break;
                }
                messageDigest.update(buffer, 0, read);
            }
            byte[] digest = messageDigest.digest();
            for (int i = 0; i < digest.length; i++) {
                builder.append(Integer.toString((digest[i] & 0xFF) + 256, 16).substring(1));
            }
            return builder.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getMD5(InputStream stream, int bufferSize, int offset, int length) {
        return getMD5ExtendBytes(stream, bufferSize, offset, length, null);
    }

    public static String getMD5(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (file.exists()) {
            // Uses a 102400-byte read buffer, the same size the other file overloads use.
            return getMD5(file, 102400);
        }
        return null;
    }

    public static String getMD5(String path, int offset, int length) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (file.exists()) {
            return getMD5(file, offset, length);
        }
        return null;
    }

    public static String getMD5(File file) {
        return getMD5(file, 102400);
    }

    public static String getMD5(File file, int bufferSize) {
        if (file == null || bufferSize <= 0 || !file.exists()) {
            return null;
        }
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
            // The buffer size is capped at the file length, so small files do not allocate the
            // full buffer.
            String md5 = getMD5(stream, (int) Math.min(bufferSize, file.length()));
            // An explicit close before returning means a close error lands in the catch and yields
            // null; IOUtil.closeSafe in finally runs on every path as well.
            stream.close();
            return md5;
        } catch (Exception e) {
            return null;
        } finally {
            IOUtil.closeSafe(stream);
        }
    }

    public static String getMD5ExtendBytes(File file, int offset, int length, byte[] extraBytes) {
        if (file == null || !file.exists() || offset < 0 || length <= 0) {
            return null;
        }
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
            // The range is checked here as well as in the stream method, so an invalid offset or
            // length returns null before the file is opened.
            String md5 = getMD5ExtendBytes(stream, 102400, offset, length, extraBytes);
            stream.close();
            return md5;
        } catch (Exception e) {
            return null;
        } finally {
            IOUtil.closeSafe(stream);
        }
    }

    public static String getMD5(File file, int offset, int length) {
        if (file == null || !file.exists() || offset < 0 || length <= 0) {
            return null;
        }
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
            String md5 = getMD5(stream, 102400, offset, length);
            stream.close();
            return md5;
        } catch (Exception e) {
            return null;
        } finally {
            IOUtil.closeSafe(stream);
        }
    }

    /**
     * Gives the same lowercase hex MD5 as the stream methods, but for an in-memory array, and
     * builds the hex string from a 16-character lookup table.
     */
    public static String getMessageDigest(byte[] data) {
        char[] hexChars = new char[16];
        hexChars[0] = '0';
        hexChars[1] = '1';
        hexChars[2] = '2';
        hexChars[3] = '3';
        hexChars[4] = '4';
        hexChars[5] = '5';
        hexChars[6] = '6';
        hexChars[7] = '7';
        hexChars[8] = '8';
        hexChars[9] = '9';
        hexChars[10] = 'a';
        hexChars[11] = 'b';
        hexChars[12] = 'c';
        hexChars[13] = 'd';
        hexChars[14] = 'e';
        hexChars[15] = 'f';
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data);
            byte[] digest = messageDigest.digest();
            int length = digest.length;
            char[] result = new char[length * 2];
            int pos = 0;
            for (int i = 0; i < length; i++) {
                byte b = digest[i];
                // b >>> 4 widens the byte with sign extension and & 0xF keeps only the high
                // nibble, so negative bytes still index 0 to 15; byte 0xAB gives 'a' and then 'b'.
                result[pos++] = hexChars[(b >>> 4 & 0xF)];
                result[pos++] = hexChars[(b & 0xF)];
            }
            return new String(result);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the 16 raw digest bytes instead of hex, or null when the digest fails.
     */
    public static byte[] getRawDigest(byte[] data) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data);
            return messageDigest.digest();
        } catch (Exception e) {
            return null;
        }
    }
}
