package com.base.bgcplugin.exception;

/**
 * A plugin or a framework part could not be loaded.
 */
public class LoadException extends PluginException {

    public LoadException(String message) {
        super(message);
    }

    public LoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
