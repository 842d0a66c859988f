/*
 * Base for route steps that run process() when subscribed and report the outcome to
 * java.util.Observable observers as a GSRoute result: 0 for interrupt, 1 for finish with an extra
 * Bundle, 2 for cancel. Each notify call logs first, then posts the notification to the front of
 * the main-thread queue, so observers hear it on the main thread after the caller returns. Params
 * set with withParams are the ones in place when subscribe runs process.
 */
package com.calvalio.base.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.base.commonlib.logger.Logger;
import com.base.router.launcher.Router;
import com.calvalio.base.GSRoute;
import com.calvalio.base.RouteObserver;

import java.util.Map;
import java.util.Observable;

/**
 * @description 路由处理类基类。可被继承，实现自己独有的逻辑
 */
public abstract class BaseRouteProcessService extends Observable implements RouteProcessService {

    public Bundle params;

    @Override
    public void init(Context context) {
        Router.getInstance().inject(this);
    }

    public abstract String name();

    public void logEvent(String event) {
        logEvent(event, null);
    }

    @Override
    public void notifyInterrupt() {
        Logger.d("RouteProcessService " + name() + " notifyInterrupt");
        logEvent("notifyInterrupt");
        new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                // Observable delivers to observers only after setChanged has been called, so
                // dropping it would silence every notification.
                setChanged();
                notifyObservers(GSRoute.newResult(0));
            }
        });
    }


    @Override
    public void notifyCancel() {
        Logger.d("RouteProcessService " + name() + " notifyCancel");
        logEvent("notifyCancel");
        new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                setChanged();
                notifyObservers(GSRoute.newResult(2));
            }
        });
    }

    @Override
    public void notifyFinish() {
        // A finish with no extra still passes an empty Bundle rather than null.
        notifyFinish(new Bundle());
    }

    @Override
    public void notifyFinish(Bundle extra) {
        Logger.d("RouteProcessService " + name() + " notifyFinish");
        logEvent("notifyFinish");
        new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                setChanged();
                notifyObservers(GSRoute.newResult(1, extra));
            }
        });
    }

    @Override
    public Observable subscribe(RouteObserver observer) {
        Logger.d("RouteProcessService " + name() + " subscribe", null, null);
        logEvent("subscribe");
        // A null observer is skipped, yet process still runs.
        if (observer != null) {
            this.addObserver(observer);
        }
        // process runs synchronously on the caller's thread, and any exception it throws becomes
        // an interrupt result instead of reaching the caller.
        try {
            process();
        } catch (Exception e) {
            notifyInterrupt();
        }
        return this;
    }

    @Override
    public void unSubscribe(RouteObserver observer) {
        Logger.d("RouteProcessService " + name() + " unSubscribe", null, null);
        logEvent("unSubscribe");
        this.deleteObserver(observer);
    }

    @Override
    public RouteProcessService withParams(Bundle params) {
        this.params = params;
        return this;
    }

    public void logEvent(String event, Map<String, String> params) {
        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "Route: " + name(), event, "", "1", params);
    }

}
