/*
 * Enum with three constants: MAIN, CALLER and EXECUTOR.
 */
package com.calvalio.base.heartBeat.model;

import com.base.autopathbase.ChangeQuickRedirect;

public enum RuntimeThread {
    MAIN,
    CALLER,
    EXECUTOR;

    public static ChangeQuickRedirect changeQuickRedirect;

}
