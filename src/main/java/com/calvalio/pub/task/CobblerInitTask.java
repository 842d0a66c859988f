/*
 * Startup task that initialises the Cobbler patch framework and completes once high-priority
 * patches are done. execute builds a CobblerConfig around the application and a
 * CobblerPatchCallback stamped with the start time, then calls init; the callback reports each
 * high-priority patch result as a custom event and calls onFinish when Cobbler signals all of them
 * have ended. getTimeout supplies the task's timeout from SdkConfig with a fallback.
 */
package com.calvalio.pub.task;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.baseconnnect.BaseSDKConnectManager;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.cobbler.Cobbler;
import com.calvalio.cobbler.bean.Patch;
import com.calvalio.cobbler.callback.CobblerCallback;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.pub.deploy.CobblerConfig;

import app.net.BaseTask;
import app.net.TaskCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Cobbler初始化
 */
public class CobblerInitTask extends BaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int defaultTimeout = 2000;

    @Override
    public void execute(final TaskCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 14240, new Class[]{TaskCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The start time is taken before init, so each reported cost includes the whole
        // initialisation.
        CobblerConfig config = new CobblerConfig(CommonUtils.getApplication(), new CobblerPatchCallback(callback, System.currentTimeMillis()));
        Cobbler.getInstance().init(config);
    }

    @Override
    public long getTimeout() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14241, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        // A positive configured timeout wins, otherwise defaultTimeout: a configured 5000 gives
        // 5000, while 0 or -1 gives 2000.
        return SdkConfig.getInstance().getCobblerTimeout() > 0 ? SdkConfig.getInstance().getCobblerTimeout() : defaultTimeout;
    }

    public static final class CobblerPatchCallback implements CobblerCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final TaskCallback callback;
        public final long startTime;

        @Override // com.calvalio.cobbler.callback.CobblerCallback
        public void onResultForHighPriorityPatch(Patch patch, boolean success) {
            // The boolean goes to the proxy boxed as a Byte, 1 for true and 0 for false.
            if (PatchProxy.proxy(new Object[]{patch, Byte.valueOf(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14242, new Class[]{Patch.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            Map<String, String> extensions = new HashMap<>();
            // cost is elapsed milliseconds since execute: started at 1000 and called at 1350 gives
            // "350".
            extensions.put("cost", String.valueOf(System.currentTimeMillis() - startTime));
            if (patch != null) {
                extensions.put("patchId", patch.patchId);
                extensions.put("patchName", patch.patchName);
            }
            // Every high-priority result is reported as forced with the same page, model and log
            // level; only the event id changes with success.
            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "cobbler_high_priority", success ? "patch_success" : "patch_fail", "cobbler", "1", extensions);
        }

        @Override
        public void onAllHighPriorityPatchEnd() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14243, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Finishing is tied to this end signal, so individual patch results never finish the
            // task.
            if (callback != null) {
                callback.onFinish();
            }
        }

        public CobblerPatchCallback(TaskCallback callback, long startTime) {
            this.callback = callback;
            this.startTime = startTime;
        }
    }
}
