/*
 * Runs on a worker thread to mark a HeartBeatManager as bound and start CDN config loading for an
 * activity. On success, ActivationTaskCallback brings the manager online for the same activity.
 */
package com.calvalio.base.heartBeat;

import android.app.Activity;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.heartBeat.api.ConfigLoader;
import com.calvalio.cobbler.patch.PatchProxy;

public class ActivationTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final HeartBeatManager heartBeatManager;
    public final Activity activity;

    public ActivationTask(HeartBeatManager manager, Activity activity) {
        this.heartBeatManager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The manager's lock is held so this setup cannot interleave with initData's model update.
        // setBound runs before initCdn, so if initCdn throws, the exception is swallowed and
        // serviceBound stays true.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11824, new Class[0], Void.TYPE).isSupported) {
            synchronized (HeartBeatManager.getLock(this.heartBeatManager)) {
                try {
                    HeartBeatManager.setBound(this.heartBeatManager, true);
                    new ConfigLoader(HeartBeatManager.getPreDefined()).initCdn(this.activity, new ActivationTaskCallback(this));
                } catch (Exception unused) {
                }
            }
        }
    }
}
