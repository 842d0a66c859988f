package com.base.bgcplugin.exception;

/**
 * An installed plugin failed verification (signature or files); the plugin is marked failed and uninstalled.
 */
public class VerifyException extends PluginException {

    public VerifyException(String message) {
        super(message);
    }

    public VerifyException(String message, Throwable cause) {
        super(message, cause);
    }
}
