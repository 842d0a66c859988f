/*
 * Routes a call from a patchable method to its installed ChangeQuickRedirect. proxy() builds a key
 * from the calling method's class and name plus the static flag and method number. For instance
 * methods it appends the instance to the arguments. It then asks the redirect whether it supports
 * that key, and only then dispatches and marks the result supported. A null redirect or any thrown
 * error returns a result with isSupported unset.
 */
package com.calvalio.cobbler.patch;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.constant.Constant;
import com.calvalio.cobbler.utils.PatchLog;

/**
 * The hook at the top of each patchable method: it hands the call to the patch that PatchManager installed for the
 * method's class, if that patch supports the method.
 */
public class PatchProxy {

    public static PatchProxyResult proxy(Object[] args, Object self, ChangeQuickRedirect changeQuickRedirect,
                                         boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (changeQuickRedirect == null) {
            return result;
        }
        try {
            String methodKey = methodKey(isStatic, methodNumber);
            Object[] params = patchArgs(args, self, isStatic);
            if (changeQuickRedirect.isSupport(methodKey, params)) {
                result.isSupported = true;
                result.result = changeQuickRedirect.accessDispatch(methodKey, params);
            }
        } catch (Throwable throwable) {
            PatchLog.d(Constant.TAG, "patch dispatch error " + throwable);
        }
        return result;
    }

    private static String methodKey(boolean isStatic, int methodNumber) {
        // Index 3 is the method that called proxy(): 0 is getStackTrace, 1 this method and 2
        // proxy. It must stay called directly from proxy, or the key names the wrong method.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
        return caller.getClassName() + ":" + caller.getMethodName() + ":" + isStatic + ":" + methodNumber;
    }

    private static Object[] patchArgs(Object[] args, Object self, boolean isStatic) {
        if (args == null) {
            // A null argument array counts as a call with no arguments.
            args = new Object[0];
        }
        if (isStatic) {
            return args;
        }
        Object[] params = new Object[args.length + 1];
        System.arraycopy(args, 0, params, 0, args.length);
        // The instance goes last: args (a, b) on instance o become (a, b, o).
        params[args.length] = self;
        return params;
    }
}
