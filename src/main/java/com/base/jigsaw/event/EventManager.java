/*
 * Binds click listeners to rendered views and runs the action registered in EventPool for a
 * clicked view. The view's tag selects a ComponentBean in methodHashMap, and that bean's method
 * name picks a BaseEvent. The action call, the report event and the caller's IEvent callback then
 * run on the main thread. setMethodHashMap must be called before a bound view is clicked.
 */
package com.base.jigsaw.event;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.base.jigsaw.parser.ComponentBean;
import com.base.jigsaw.parser.MethodBean;
import com.base.jigsaw.parser.TrackData;
import com.base.jigsaw.view.base.BaseView;

import java.util.HashMap;
import java.util.Map;

public class EventManager {
    /**
     * Every CLICK_TYPE_CLICK bind replaces this field, so it holds only the listener of the latest
     * bound view.
     */
    public View.OnClickListener onClickListener;

    /**
     * Holds the Activity most recently passed to getInstance; each caller replaces the shared
     * context.
     */
    public static EventManager eventManager;
    public Context context;
    public Handler mMainHandler = new Handler(Looper.getMainLooper());
    public HashMap<String, ComponentBean> methodHashMap;
    public static final int CLICK_TYPE_CLICK = 1;
    public static final int CLICK_TYPE_LONG = 2;

    public EventManager(Context context) {
        this.context = context;
    }

    /**
     * Only creation and the context update are synchronized; the field is read again outside the lock.
     */
    public static EventManager getInstance(Activity activity) {
        synchronized (EventManager.class) {
            if (eventManager == null) {
                eventManager = new EventManager(activity);
            } else {
                eventManager.context = activity;
            }
        }
        return eventManager;
    }

    /**
     * Only CLICK_TYPE_CLICK attaches a listener; CLICK_TYPE_LONG or any other value does nothing.
     */
    public void bindEvent(BaseView view, final int clickType, final IEvent iEvent) {
        if (clickType == CLICK_TYPE_CLICK) {
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    event(v, iEvent);
                }
            };
            view.getNativeView().setOnClickListener(onClickListener);
        }
    }

    private void event(View v, final IEvent iEvent) {
        // The clicked view's tag is the lookup key into methodHashMap, so bound views need tags
        // that match its keys.
        final MethodBean methodBean = getMethodHashMap().get(v.getTag()).getMethod();
        final TrackData trackData = getMethodHashMap().get(v.getTag()).getTrackData();
        if (methodBean != null) {
            String methodName = methodBean.getName();
            final Map<String, BaseEvent> map = EventPool.getInstance().getEventMap();
            // An empty pool skips the click with no callback, while an unknown method name only
            // yields a null baseEvent that is checked later on the main thread.
            if (map == null || map.isEmpty()) {
                return;
            }
            final BaseEvent baseEvent = map.get(methodName);
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (baseEvent != null) {
                        baseEvent.call(context, methodBean.getParameters(), trackData);
                        // After the action, any REPORT_EVENT handler gets the same tracking data
                        // with null parameters, and iEvent is called only when the action exists.
                        BaseEvent event = EventPool.getInstance().getEventMap().get(EventPool.REPORT_EVENT);
                        if (event != null) {
                            event.call(context, null, trackData);
                        }
                        iEvent.callBack(baseEvent);
                    }
                }
            });
        }
    }

    public HashMap<String, ComponentBean> getMethodHashMap() {
        return methodHashMap;
    }

    public void setMethodHashMap(HashMap<String, ComponentBean> methodHashMap) {
        this.methodHashMap = methodHashMap;
    }
}
