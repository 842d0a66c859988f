/*
 * Small file helpers for the app's private files directory. writeFile and readFile store and load
 * a whole string under a file name, and closeQuietly closes streams, readers or writers without
 * raising. checkCacheSize decides whether a payload may be cached by comparing its UTF-8 size to a
 * 5 MB cap and to the space available. Read and write errors are swallowed rather than reported.
 */
package com.obratix.android.utils;

import android.content.Context;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.nio.charset.Charset;


public class FileUtils2 {
    public static void writeFile(Context context, String fileName, String str) {
        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE without append replaces any existing file with the new content.
            fos = context.openFileOutput(fileName,
                    Context.MODE_PRIVATE);
            fos.write(str.getBytes(Charset.defaultCharset()));
        } catch (Exception e) {
            // ignore
        } finally {
            closeQuietly(fos);
        }
    }

    public static String readFile(Context context, String filename) {
        FileInputStream in = null;
        try {
            in = context.openFileInput(filename);

            int len = in.available();
            byte[] buffer = new byte[len];
            in.read(buffer);

            return new String(buffer, "utf-8");
        } catch (Exception e) {
            // ignore
        } finally {
            closeQuietly(in);
        }

        // A missing file or any read error yields an empty string, not null.
        return "";
    }

    // 静默关闭
    public static void closeQuietly(Object io) {
        // Types other than the four stream kinds are ignored, as is any IOException from close.
        if (io == null)
            return;

        try {
            if (io instanceof InputStream)
                ((InputStream) io).close();
            else if (io instanceof OutputStream)
                ((OutputStream) io).close();
            else if (io instanceof Writer)
                ((Writer) io).close();
            else if (io instanceof Reader)
                ((Reader) io).close();
        } catch (IOException e) {
            // ignore
        }
    }

    public static boolean checkCacheSize(Context context, String apiParams) {
        boolean flag = false;
        File file = context.getFilesDir();
        //检查缓存文件大小和可用存储空间
        String cachDir = "collectApi_params_cache";
        // File.length() is 0 when the cache file doesn't exist, so then only free space counts.
        long collectApiParamsCacheSize = new File(file, cachDir).length();
        long apiParamsSize = 0;
        try {
            // If encoding fails the size stays 0 and the checks below pass.
            apiParamsSize = apiParams.getBytes("utf-8").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //超过 5MB 不缓存
        if (apiParamsSize > (5 * 1024 * 1024))
            return flag;
        try {
            StatFs statFs = new StatFs(file.getPath());
            long blockSize = statFs.getBlockSize();
            long totalAvailableBlocks = statFs.getAvailableBlocks();
            // Space counted is the existing cache file plus free blocks: a 1 MB cache file and
            // 2000 free 4096-byte blocks give 1048576 + 8192000 = 9240576 bytes, so a 4 MB payload
            // passes.
            long totalCacheSize = collectApiParamsCacheSize + totalAvailableBlocks * blockSize;
            if (apiParamsSize > totalCacheSize)
                return flag;
        } catch (IllegalArgumentException e) {
            //缓存剩余大小检查异常
        }
        // Also reached when StatFs rejects the path, so a failed space check allows caching.
        return true;
    }
}
