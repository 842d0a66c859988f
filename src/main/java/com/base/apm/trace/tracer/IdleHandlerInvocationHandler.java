/*
 * Wraps a target object for a java.lang.reflect proxy. Each call made through the proxy is
 * forwarded to the target, timed in milliseconds, and reported with the target's class name to the
 * AggregationMessage singleton.
 */
package com.base.apm.trace.tracer;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class IdleHandlerInvocationHandler  implements InvocationHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final Object target;

    public IdleHandlerInvocationHandler(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // If PatchProxy reports the call as supported, its result is returned and the whole body
        // is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{proxy, method, args}, this, changeQuickRedirect,
                false, 260, new Class[]{Object.class, Method.class, Object[].class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        Object result = null;
        // With a null target, nothing is invoked or recorded and null is returned.
        if (target != null) {
            long time = System.currentTimeMillis();
            // If the target throws, the exception propagates and no cost is recorded.
            result = method.invoke(target, args);
            // Elapsed wall-clock milliseconds, narrowed to int. For example, a start of 1000 and
            // an end of 1012 record a cost of 12.
            int cost = (int) (System.currentTimeMillis() - time);
            AggregationMessage.getInstance().recordIdleHandlerInfo(target.getClass().getName(), cost);
        }
        return result;
    }
}
