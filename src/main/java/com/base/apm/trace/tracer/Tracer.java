package com.base.apm.trace.tracer;

import com.base.apm.AppActiveSkynetDelegate;
import com.base.apm.trace.core.LooperObserver;

/**
 * A looper observer that can be switched on and off: onStartTrace brings it alive (onAlive),
 * onCloseTrace ends it (onDead).
 */
public abstract class Tracer extends LooperObserver implements ITracer {

    private volatile boolean isAlive = false;

    public void onAlive() {
    }

    public void onDead() {
    }

    @Override
    public final synchronized void onStartTrace() {
        if (!isAlive) {
            isAlive = true;
            onAlive();
        }
    }

    @Override
    public final synchronized void onCloseTrace() {
        if (isAlive) {
            isAlive = false;
            onDead();
        }
    }

    @Override
    public boolean isAlive() {
        return isAlive;
    }

    @Override
    public void onForeground(boolean isForeground) {
    }

    public boolean isForeground() {
        return AppActiveSkynetDelegate.INSTANCE.isAppForeground();
    }
}
