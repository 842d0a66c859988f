package com.base.apm.trace.util;

/**
 * Text helpers for trace issues.
 */
public class Utils {

    public static String getStack(StackTraceElement[] trace) {
        return getStack(trace, "", -1);
    }

    /**
     * One "at class.method(file:line)" line per frame, each starting with the prefix; all frames
     * when limit is negative.
     */
    public static String getStack(StackTraceElement[] trace, String preFixStr, int limit) {
        // Null and empty traces give "" without the leading blank line.
        if (trace == null || trace.length == 0) {
            return "";
        }
        // A limit past the end is clamped, so limit 10 on 4 frames prints 4.
        if (limit < 0 || limit > trace.length) {
            limit = trace.length;
        }
        // Every non-empty result starts with " \n", so the frames begin on their own line.
        StringBuilder builder = new StringBuilder(" \n");
        for (int i = 0; i < limit; i++) {
            builder.append(preFixStr).append("at ").append(trace[i].getClassName()).append('.')
                    .append(trace[i].getMethodName()).append('(').append(trace[i].getFileName()).append(':')
                    .append(trace[i].getLineNumber()).append(")\n");
        }
        return builder.toString();
    }

    /**
     * Share of the wall time spent on the CPU, as "37.50%". With no wall time the thread time
     * alone decides: none gives "0%", some gives "100%".
     */
    public static String calculateCpuUsage(long threadMs, long ms) {
        if (ms <= 0) {
            return threadMs > 0 ? "100%" : "0%";
        }
        // Thread time can go past wall time, since the two clocks are read separately; the share
        // is capped at 100%.
        if (threadMs >= ms) {
            return "100%";
        }
        // Example: 3 ms of CPU in 8 ms of wall time gives "37.50%".
        return String.format("%.2f", 1.0f * threadMs / ms * 100) + "%";
    }
}
