package com.base.router.core;

import android.content.Context;

import com.base.annotation.annotation.Route;
import com.base.router.facade.Postcard;
import com.base.router.facade.callback.InterceptorCallback;
import com.base.router.facade.service.InterceptorService;

/**
 * Runs the interceptors before a page opens. No module of this SDK has an interceptor table, so
 * every postcard goes on at once, on the caller's thread.
 */
@Route(path = "/Router/service/interceptor")
public class InterceptorServiceImpl implements InterceptorService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void doInterceptions(Postcard postcard, InterceptorCallback callback) {
        // Every postcard continues at once and none is ever interrupted, so onInterrupt is never
        // called from here.
        callback.onContinue(postcard);
    }
}
