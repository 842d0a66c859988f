/*
 * Writes SDK log lines to Logcat and, optionally, to a daily file. Each level has its own Logcat
 * flag, while file output depends only on fileLogEnabled and a non-null logSuffix, and all flags
 * start off. The tag and location prefix come from the stack frame of whoever called the logging
 * method.
 */
package com.veltefen.messagesdk.support;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class MessageSdkLogger {


    /**
     * Log是否打印
     */
    public static boolean verboseEnabled = false;
    public static boolean debugEnabled = false;
    public static boolean infoEnabled = false;
    public static boolean warnEnabled = false;
    public static boolean errorEnabled = false;


    /**
     * 是否输出日志到文件
     */
    public static boolean fileLogEnabled = false;
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat dateF = new SimpleDateFormat("yyyy-MM-dd");
    public static String logSuffix = null;

    public static void logException(Exception e) {
        if (errorEnabled) {
            Log.e("saas_sdk_msg-" + callerClass(), callerLocation() + e);
        }
        if (fileLogEnabled) {
            writeToFile("e", callerClass(),  callerLocation() + e);
        }
    }

    public static void logError(String msg) {
        if (errorEnabled) {
            Log.e("saas_sdk_msg-" + callerClass(), callerLocation() + msg);
        }
        if (fileLogEnabled) {
            writeToFile("e", callerClass(), callerLocation() + msg);
        }
    }

    public static void logVerbose(String msg) {
        if (verboseEnabled) {
            // Verbose lines carry no method-and-line prefix, unlike the other levels.
            Log.v("saas_sdk_msg-" + callerClass(), msg);
        }
        if (fileLogEnabled) {
            writeToFile("v", callerClass(),  msg);
        }
    }

    public static void logWarn(String msg) {
        if (warnEnabled) {
            Log.w("saas_sdk_msg-" + callerClass(), callerLocation() + msg);
        }
        if (fileLogEnabled) {
            writeToFile("w", callerClass(),  callerLocation() + msg);
        }
    }

    public static void logDebug(String msg) {
        if (debugEnabled) {
            Log.d("saas_sdk_msg-" + callerClass(), callerLocation() + msg);
        }
        if (fileLogEnabled) {
            writeToFile("d", callerClass(),  callerLocation() + msg);
        }
    }


    public static String callerLocation() {
        final StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        // The fixed index 4 assumes this helper is called directly from one of the logX methods; a
        // wrapper in between would point it at the wrong frame. The line number is right-aligned
        // in five characters, as in "onEvent()[   42] ".
        int line = ste[4].getLineNumber();
        return String.format("%s()[%5s] ", ste[4].getMethodName(), line);
    }

    public static String callerClass() {
        final StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        String callerClazzName = ste[4].getClassName();
        // Keeps only the simple class name: "a.b.Foo" gives "Foo", and an inner class "a.b.Foo$1"
        // gives "Foo$1".
        callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1);
        return callerClazzName;
    }


    public static void writeToFile(String type, String tag, String msg) {

        // Without a suffix there is no file name, so file logging stays off even when
        // fileLogEnabled is set.
        if (logSuffix == null) {
            return;
        }

        Date date = new Date();
        String dateFile = dateF.format(date);
        String content = dateFormat.format(date) + "-" + type + "-" + tag + ":" + msg;

        File pathFile = new File(InfoReader.getSdkDir(), "HmMessageSdkLog");
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }

        // Each calendar day gets one file under HmMessageSdkLog in the storage root, named by the
        // date and suffix and opened in append mode, so lines accumulate.
        File file = new File(pathFile.getPath(), dateFile + "-" + logSuffix + ".log");

        FileWriter filerWriter = null;
        BufferedWriter bufWriter = null;
        try {
            filerWriter = new FileWriter(file, true);
            bufWriter = new BufferedWriter(filerWriter);
            bufWriter.write(content);
            bufWriter.newLine();
            bufWriter.close();
            filerWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
