package com.base.apm.trace.tracer;

import com.base.apm.listeners.IAppForeground;

/**
 * A tracer is also notified of app foreground changes through the inherited listener.
 */
public interface ITracer extends IAppForeground {

    /**
     * Whether it is open
     *
     * @return true if open
     */
    boolean isAlive();

    void onStartTrace();

    void onCloseTrace();
}
