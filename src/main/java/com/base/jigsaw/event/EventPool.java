/*
 * Process-wide registry that maps action names to BaseEvent handlers; EventManager looks up
 * clicked actions and the report event here.
 */
package com.base.jigsaw.event;

import java.util.HashMap;
import java.util.Map;

//所有方法的事件的注册池，全局只有一个
public class EventPool {
    //关闭当前页面的事件
    public static final String CLOSE_EVENT = "closeEvent";
    //关闭所有的页面统一事件
    public static final String CLOSE_ALL_EVENT = "closeAllEvent";
    //事件拆分综合页面上报事件
    public static final String REPORT_EVENT = "reportEvent";
    //页面跳转事件
    public static final String JUMP_EVENT = "jumpEvent";

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    public static EventPool INSTANCE;

    public Map<String, BaseEvent> eventMap = new HashMap<>();

    public static EventPool getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new EventPool();
        }
        return INSTANCE;
    }

    public void addEvent(String tag, BaseEvent event) {
        // Registering a tag that already exists replaces its handler.
        eventMap.put(tag, event);
    }

    public void addEvent(Map<String, BaseEvent> events) {
        if (events == null) return;
        // A null map is ignored, and entries whose tags already exist overwrite the old handlers.
        eventMap.putAll(events);
    }

    public Map<String, BaseEvent> getEventMap() {
        return eventMap;
    }

    public void removeEvent(String tag) {
        if (eventMap != null && !eventMap.isEmpty()) {
            eventMap.remove(tag);
        }
    }
}
