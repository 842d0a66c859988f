/*
 * Receives the result of ActivationTask's CDN config load and, on success, calls the manager's
 * appOnline with the activity that started the task.
 */
package com.calvalio.base.heartBeat;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.heartBeat.interfaces.CDNCallback;
import com.calvalio.cobbler.patch.PatchProxy;

public class ActivationTaskCallback implements CDNCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ActivationTask activationTask;

    public ActivationTaskCallback(ActivationTask task) {
        this.activationTask = task;
    }

    @Override // com.calvalio.base.heartBeat.interfaces.CDNCallback
    public void onSuccess() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11825, new Class[0], Void.TYPE).isSupported) {
            ActivationTask task = this.activationTask;
            // appOnline acts on the service only because ActivationTask already set serviceBound
            // to true before starting the load.
            task.heartBeatManager.appOnline(task.activity);
        }
    }
}
