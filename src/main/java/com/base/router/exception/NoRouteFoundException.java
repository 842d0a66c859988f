package com.base.router.exception;

/**
 * No table lists the path or interface, or the class it names is not there.
 */
public class NoRouteFoundException extends RuntimeException {
    /**
     * Unchecked, so completion's callers need not declare it; catch it to handle a lost route.
     */
    public NoRouteFoundException(String message) {
        super(message);
    }
}
