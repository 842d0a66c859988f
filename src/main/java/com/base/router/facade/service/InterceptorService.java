package com.base.router.facade.service;

import com.base.router.facade.Postcard;
import com.base.router.facade.callback.InterceptorCallback;
import com.base.router.facade.template.IProvider;

/**
 * Route "/Router/service/interceptor": runs the interceptors before a page is opened.
 */
public interface InterceptorService extends IProvider {
    /**
     * The page opens only when this calls callback.onContinue.
     */
    void doInterceptions(Postcard postcard, InterceptorCallback callback);
}
