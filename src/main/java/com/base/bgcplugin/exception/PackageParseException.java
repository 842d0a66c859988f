package com.base.bgcplugin.exception;

/**
 * A plugin APK could not be parsed.
 */
public class PackageParseException extends PluginException {

    public PackageParseException(String message) {
        super(message);
    }

    public PackageParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
