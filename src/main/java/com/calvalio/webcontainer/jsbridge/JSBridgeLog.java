/*
 * Wraps android.util.Log so bridge messages at debug, info, warning and error level print only
 * after JSBridge.INSTANCE.openLog() has set DEBUG. Each method first passes its arguments to
 * PatchProxy.proxy with a null target, because the methods are static, and returns silently when
 * that reports isSupported.
 */
package com.calvalio.webcontainer.jsbridge;

import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * LOG
 **/
public class JSBridgeLog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public JSBridgeLog() {
    }

    public static void d(String tag,String msg){
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 15101,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // getDEBUG returns a Boolean that is unboxed here, so DEBUG must stay non-null; it starts
        // as false.
        if(JSBridge.INSTANCE.getDEBUG()) {
            Log.d(tag, msg);
        }
    }
    public static void i(String tag,String msg){
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 15102,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if(JSBridge.INSTANCE.getDEBUG()) {
            Log.i(tag, msg);
        }
    }
    public static void w(String tag,String msg){
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 15103,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if(JSBridge.INSTANCE.getDEBUG()) {
            Log.w(tag, msg);
        }
    }
    public static void e(String tag,String msg){
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 15104,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if(JSBridge.INSTANCE.getDEBUG()) {
            Log.e(tag, msg);
        }
    }

}
