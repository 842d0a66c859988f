package com.base.gsc_data.model;

import com.base.autopathbase.ChangeQuickRedirect;

/**
 * 线程标识
 */
public enum RuntimeThread {
    /** The main thread. */
    MAIN,

    /** Thread that issues the webservice call. */
    CALLER,

    /** Thread for backgrounding long-running web service calls. */
    EXECUTOR;

    /**
     * A patch hook field on an enum; it does not change the three constants.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
