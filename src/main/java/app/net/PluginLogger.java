package app.net;

/**
 * Log sink of the plugin framework ({@link PluginLog}); {@link AndroidLogger} writes to logcat.
 */
public interface PluginLogger {

    /**
     * Each method takes a tag, then a format string and its arguments.
     */
    int v(String tag, String format, Object... args);

    int d(String tag, String format, Object... args);

    int i(String tag, String format, Object... args);

    int w(String tag, String format, Object... args);

    int e(String tag, String format, Object... args);

    /**
     * This overload logs the throwable with no message.
     */
    int warn(String tag, Throwable throwable);

    int warn(String tag, Throwable throwable, String format, Object... args);

    int error(String tag, Throwable throwable, String format, Object... args);
}
