package com.vallerex.cloudgame.message.utils;

import android.content.Context;
import android.util.Log;

import com.vallerex.cloudgame.message.CloudGameMessage;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log of the cloud game message library: always to logcat, and appended to
 * CloudGameMessageHandlerLog.txt in the external cache while file logging is on
 * ({@link CloudGameMessage#isLog}, set when that file exists at init).
 */
public class LogUtils {
    public static final String LOG_FILE = "CloudGameMessageHandlerLog.txt";

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
        if (!CloudGameMessage.isLog) {
            return;
        }
        Context context = CloudGameMessage.getInstance().mContext;
        if (context == null || context.getExternalCacheDir() == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        synchronized (LogUtils.class) {
            try (FileWriter writer = new FileWriter(new File(context.getExternalCacheDir(), LOG_FILE), true)) {
                writer.write(time + " " + tag + ": " + msg + "\n");
            } catch (IOException ignored) {
                // logging must never break the message flow
            }
        }
    }
}
