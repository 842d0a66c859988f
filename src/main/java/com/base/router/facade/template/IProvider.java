package com.base.router.facade.template;

import android.content.Context;

/**
 * A service reached by route path or by its interface. The router makes one instance per class and
 * calls init once, with the application context.
 */
public interface IProvider {
    /**
     * The interceptor service is created, and so initialized, inside Router.init.
     */
    void init(Context context);
}
