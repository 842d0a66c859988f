/*
 * Calls CommonPresenter.activateBlocking on a background thread again and again, sleeping the
 * SdkConfig activate interval before each try, until one call returns true or running is set to
 * false.
 */
package com.calvalio.common_interface.thread;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.SdkConfig;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.common_interface.interfaces.CommonPresenter;

public class PollThread extends Thread {

    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean running = true;

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12955, new Class[0], void.class).isSupported) {
            return;
        }
        boolean isFinish = false;
        while (running) {
            // 按配置的间隔轮询
            try {
                // Any throwable from sleep, an interrupt included, is swallowed and the loop goes
                // on. The first request is made only after one full interval.
                Thread.sleep(SdkConfig.getInstance().getActivateIntervalTime());
            } catch (Throwable t) {
            }
            // A success is acted on only after the next sleep, so the thread exits one interval
            // after it.
            if (isFinish) {
                // 上次请求已成功，停止运行
                running = false;
            }
            if (!running) {
                break;
            }
            isFinish = CommonPresenter.activateBlocking();
        }
    }
}
