package com.base.router.facade.callback;

import com.base.router.facade.Postcard;

/**
 * Outcome of a navigation: route found or lost, page opened, or stopped by an interceptor.
 */
public interface NavigationCallback {
    /**
     * Called once the route resolves, before any interceptor runs.
     */
    void onFound(Postcard postcard);

    void onLost(Postcard postcard);

    void onArrival(Postcard postcard);

    void onInterrupt(Postcard postcard);
}
