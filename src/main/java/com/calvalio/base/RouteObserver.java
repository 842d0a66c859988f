/*
 * Turns a route result pushed through java.util.Observable into one of three callbacks that a
 * subclass implements: start, success with a Bundle, or error.
 */
package com.calvalio.base;

import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Observable;
import java.util.Observer;

public abstract class RouteObserver implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void onError();

    public abstract void onStart();

    public abstract void onSuccess(Bundle bundle);

    @Override
    public void update(Observable o, Object arg) {
        if (PatchProxy.proxy(new Object[]{o, arg}, this, changeQuickRedirect, false, 11744, new Class[]{Observable.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // All observers are detached before dispatch, so each registration hears at most one
        // notification; after onStart, no later result from the same Observable reaches this or
        // any other observer.
        o.deleteObservers();
        if (arg instanceof GSRoute.RouteResult) {
            GSRoute.RouteResult result = (GSRoute.RouteResult) arg;
            switch (result.getCode()) {
                case 0:
                    onStart();
                    return;
                case 1:
                    onSuccess(result.getBundle());
                    return;
                case 2:
                    onError();
                    return;
                // Other codes, and arguments that are not a RouteResult, are ignored, though the
                // observers have already been removed.
                default:
                    return;
            }
        }
    }
}
