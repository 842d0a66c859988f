/*
 * Turns an uncaught throwable into an Issue and then hands it on. The innermost cause supplies the
 * error type, message and top-frame class, while the stack text comes from the outer throwable.
 * The Issue goes to the registered JCrashPlugin before the replaced handler runs.
 */
package com.base.apm.jcrash;

import com.base.apm.Skynet;
import com.base.apm.report.Issue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public class SkynetUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    public Thread.UncaughtExceptionHandler originHandler;

    public SkynetUncaughtExceptionHandler(Thread.UncaughtExceptionHandler handler) {
        originHandler = handler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Map<String, String> extensions = new HashMap<>();
        Throwable cause = throwable;
        //找到最里面的异常
        while ((cause.getCause()) != null) {
            cause = cause.getCause();
        }
        extensions.put("errorType", cause.getClass().getName());
        extensions.put("errorMessage", cause.getMessage());

        StackTraceElement[] stack = cause.getStackTrace();
        if (stack != null && stack.length > 0) {
            // Set only when the innermost cause has frames; otherwise the map has no "key" entry.
            extensions.put("key", stack[0].getClassName());
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter, false);
        // Printed from the outer throwable, so the text keeps the whole Caused by chain.
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        extensions.put("errorStack", stringWriter.toString());
        Issue issue = new Issue();
        issue.setType(1);
        issue.setExtensions(extensions);
        JCrashPlugin plugin = Skynet.with().getPluginByClass(JCrashPlugin.class);
        if (plugin != null) {
            plugin.onDetectIssue(issue);
        }
        // Called last, so reporting finishes before the prior handler, which may end the process,
        // takes over.
        if (originHandler != null) {
            originHandler.uncaughtException(thread, throwable);
        }
    }

}
