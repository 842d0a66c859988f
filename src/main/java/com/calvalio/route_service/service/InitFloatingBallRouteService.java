/*
 * Initializes the floating ball and requests its plugin, then finishes the init step either when
 * the request answers or after a 3000 ms timeout on the main thread, whichever comes first. Both
 * paths go through one guard, so "key_floating" is reported and the step finishes once per run.
 */
package com.calvalio.route_service.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.base.annotation.annotation.Route;
import com.base.commonlib.callback.CallbackManager;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.floatball.api.FloatBallControl;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Desc: 初始化浮球服务
 *
 * @see BaseRouteProcessService
 */
@Route(
        path = "/init/floating_ball"
)
public class InitFloatingBallRouteService extends BaseRouteProcessService {


    /**
     * Set by the first caller of callbackAndFinish. getAndSet checks and sets in one atomic step,
     * so the answer and the timeout cannot both report.
     */
    public final AtomicBoolean callbackState = new AtomicBoolean(false);

    private void callbackAndFinish() {
        if (callbackState.getAndSet(true)) {
            return;
        }
        CallbackManager.getInstance().getCallback().callback("key_floating", new Bundle());
        notifyFinish();
    }

    public Handler handler;
    public Runnable timeoutRunnable;
    @Override
    public void process() {
        // Reset so that a new run of process can finish again.
        callbackState.set(false);
        FloatBallControl.getInstance().init();
        FloatBallControl.getInstance().requestPlugin(new FloatBallControl.Callback<Boolean>() {
            @Override
            public void result(Boolean aBoolean) {
                // The Boolean answer is not read, so success and failure finish alike. If the
                // answer comes before the handler below is set, the timeout is not removed, but
                // the guard makes its later run do nothing.
                if (handler != null && timeoutRunnable != null) {
                    handler.removeCallbacks(timeoutRunnable);
                }

                callbackAndFinish();
            }
        });

        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                callbackAndFinish();
            }
        }, 3000L);
    }

    @Override
    public String name() {
        return "/init/floating_ball";
    }
}
