/*
 * Reads device-level strings in two ways: the first line of a file, or an Android system property
 * through reflection on android.os.SystemProperties. Both return an empty string instead of null
 * for missing data or any failure, so callers test the length instead of checking for null.
 */
package com.android.data.sdk.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.Charset;

public class SystemReader {
    public static String readFirstLine(File file) {
        FileInputStream fileIn = null;
        BufferedReader read = null;
        try {
            // A missing file raises FileNotFoundException, which is logged before falling through
            // to return an empty string.
            fileIn = new FileInputStream(file.getAbsolutePath());
            read = new BufferedReader(new InputStreamReader(fileIn,
                    Charset.defaultCharset()));
            String content = read.readLine();
            if (content == null) {
                return "";
            }
            // Leading and trailing whitespace, including any stray line ending, is removed.
            return content.trim();
        } catch (FileNotFoundException e) {
            LogUtils.printExceptionStackTrace(e);
        } catch (IOException e) {
            LogUtils.printExceptionStackTrace(e);
        } finally {
            // Both readers are closed in finally, the buffered reader first, whether reading
            // succeeded or not.
            if (read != null) {
                try {
                    read.close();
                } catch (IOException e) {
                    LogUtils.printExceptionStackTrace(e);
                }
            }
            if (fileIn != null) {
                try {
                    fileIn.close();
                } catch (IOException e) {
                    LogUtils.printExceptionStackTrace(e);
                }
            }
        }
        return "";
    }

    public static String getSystemProperty(String name) {
        try {
            // The class is not part of the public SDK, so it is reached by reflection; get is
            // static, so invoke receives null as its target.
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getMethod("get", String.class);
            String result = (String) method.invoke(null, name);
            if (result == null) {
                return "";
            }
            return result.trim();
        } catch (Exception e) {
            return "";
        }
    }
}
