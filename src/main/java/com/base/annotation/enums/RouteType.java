/*
 * Lists the destination kinds a route can have, each paired with an id and the fully qualified
 * base class its target extends.
 */
package com.base.annotation.enums;

/**
 * Kind of a route's destination.
 */
public enum RouteType {
    /**
     * Only the first three have distinct ids 0, 1 and 2; every other kind shares -1, and BOARDCAST
     * and METHOD have an empty class name.
     */
    ACTIVITY(0, "android.app.Activity"),
    SERVICE(1, "android.app.Service"),
    PROVIDER(2, "com.base.router.facade.template.IProvider"),
    CONTENT_PROVIDER(-1, "android.app.ContentProvider"),
    BOARDCAST(-1, ""),
    METHOD(-1, ""),
    FRAGMENT(-1, "android.app.Fragment"),
    UNKNOWN(-1, "Unknown route type");

    private final int id;
    private final String className;

    RouteType(int id, String className) {
        this.id = id;
        this.className = className;
    }

    public int getId() {
        return id;
    }

    public String getClassName() {
        return className;
    }
}
