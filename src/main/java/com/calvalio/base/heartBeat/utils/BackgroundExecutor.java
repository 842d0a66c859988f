/*
 * Lazily creates one shared BackgroundExecutor and hands submitted runnables to the
 * RealTimeThreadPool singleton. Both methods first call PatchProxy.proxy with changeQuickRedirect.
 * When the returned result is marked isSupported, they return that result instead of running their
 * own body.
 */
package com.calvalio.base.heartBeat.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.utils.RealTimeThreadPool;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class BackgroundExecutor {
    public static volatile BackgroundExecutor instance = null;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static BackgroundExecutor getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11991, new Class[0],
                BackgroundExecutor.class);
        if (result.isSupported) {
            return (BackgroundExecutor) result.result;
        }
        // Double-checked locking: the volatile field lets the unsynchronized first check see a
        // fully built instance, and the second check inside the lock stops two racing threads from
        // each creating one.
        if (instance == null) {
            synchronized (BackgroundExecutor.class) {
                if (instance == null) {
                    instance = new BackgroundExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * 需要实时在线程池中使用
     */
    public void execute3(Runnable command) {
        if (PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 11993,
                new Class[]{Runnable.class}, void.class).isSupported) {
            return;
        }
        // Nothing runs on the caller's thread; the shared pool decides when the command runs.
        RealTimeThreadPool.getInstance().execute(command);
    }

}
