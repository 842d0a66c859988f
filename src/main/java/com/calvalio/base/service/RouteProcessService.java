/*
 * Declares a route step that receives a params Bundle, runs process when subscribed, and reports
 * interrupt, finish or cancel to subscribed observers.
 */
package com.calvalio.base.service;

import android.os.Bundle;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.RouteObserver;

import java.util.Observable;

public interface RouteProcessService extends IProvider {

    void process();

    void notifyInterrupt();

    void notifyFinish();

    void notifyFinish(Bundle extra);

    void notifyCancel();

    Observable subscribe(RouteObserver observer);

    void unSubscribe(RouteObserver observer);

    RouteProcessService withParams(Bundle params);
}
