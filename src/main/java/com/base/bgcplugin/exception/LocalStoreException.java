package com.base.bgcplugin.exception;

/**
 * Reading or writing the local plugin record store failed; the message names the operation.
 */
public class LocalStoreException extends PluginException {

    public LocalStoreException(String operation, Throwable cause) {
        super(operation, cause);
    }
}
