package com.base.router.facade.callback;

import com.base.router.facade.Postcard;

/**
 * Result of the interceptors: go on to the page, or stop.
 */
public interface InterceptorCallback {
    /**
     * The router passes only the postcard on and drops the exception.
     */
    void onContinue(Postcard postcard);

    void onInterrupt(Throwable exception);
}
