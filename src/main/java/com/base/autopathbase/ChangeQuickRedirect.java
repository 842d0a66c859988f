package com.base.autopathbase;

/**
 * A patch class that PatchManager installs into the static {@code changeQuickRedirect} field of a patched class.
 * The method key is {@code className:methodName:isStatic:methodNumber}.
 */
public interface ChangeQuickRedirect {

    /**
     * Whether this patch handles the method with that key and those arguments.
     */
    boolean isSupport(String methodKey, Object[] args);

    /**
     * Runs the patched method and returns its result in place of the original body.
     */
    Object accessDispatch(String methodKey, Object[] args);
}
