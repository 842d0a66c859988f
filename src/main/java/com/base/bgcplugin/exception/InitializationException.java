package com.base.bgcplugin.exception;

/**
 * The plugin framework could not be set up (manager, work directories, system hooks).
 */
public class InitializationException extends PluginException {

    public InitializationException(String message) {
        super(message);
    }

    public InitializationException(String message, Throwable cause) {
        super(message, cause);
    }

    public InitializationException(Throwable cause) {
        super(cause);
    }
}
