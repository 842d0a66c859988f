/*
 * Abstract result callback carrying an integer tag, for which INIT, TRACK and TRACKIP are defined.
 * Subclasses receive either success, with a method name and a string map, or error, with a
 * message.
 */
package com.base.deviceutils.interfaces;

import com.base.autopathbase.ChangeQuickRedirect;

import java.util.Map;

public abstract class BaseDeviceCallBack {

    public static final int INIT = 1;
    public static final int TRACK = 2;
    public static final int TRACKIP = 3;
    public static ChangeQuickRedirect changeQuickRedirect;

    public int tag;

    public BaseDeviceCallBack(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public abstract void success(String method, Map<String, String> data);

    public abstract void error(String method, String errorMsg);
}
