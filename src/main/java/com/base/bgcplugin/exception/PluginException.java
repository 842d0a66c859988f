package com.base.bgcplugin.exception;

/**
 * Base of every plugin framework error: download, install, load, store and hook failures.
 */
public class PluginException extends Exception {

    public PluginException(String message) {
        super(message);
    }

    public PluginException(String message, Throwable cause) {
        super(message, cause);
    }

    public PluginException(Throwable cause) {
        super(cause);
    }

    /**
     * Returns the throwable itself when it already is a PluginException, otherwise wraps it.
     */
    public static PluginException convert(Throwable error) {
        // Never wraps twice, so callers can convert at every layer; null gives a PluginException
        // with no cause.
        if (error instanceof PluginException) {
            return (PluginException) error;
        }
        return new PluginException(error);
    }
}
