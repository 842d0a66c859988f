package com.base.bgcplugin.exception;

/**
 * A system hook (instrumentation, activity manager, layout inflater cache) could not be put in place.
 */
public class HookException extends InitializationException {

    public HookException(String message) {
        super(message);
    }

    public HookException(String message, Throwable cause) {
        super(message, cause);
    }
}
