/*
 * Holds process-wide bridge state as an enum singleton: a name-to-handler map, a list of
 * reflection-based method handlers, and a debug flag that JSBridgeLog reads before printing. Each
 * method that changes this state first hands its arguments to PatchProxy.proxy and returns without
 * touching state when the result reports isSupported. Handler names are map keys, so registering a
 * second handler under the same name replaces the first.
 */
package com.calvalio.webcontainer.jsbridge;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JSBridge
 */
public enum JSBridge {
    /**
     * The only constant, so every caller shares the same maps and flag.
     */
    INSTANCE;

    public static ChangeQuickRedirect changeQuickRedirect;
    public String TAG = "Bridge";

    /**
     * Boxed flag; openLog only ever sets it to true, and nothing in this class sets it back to
     * false.
     */
    public Boolean DEBUG = false;

    /**
     * GlobalHandlers Callback
     */
    public Map<String,JSBridgeHandler> mMessageHandlers = new HashMap<>();

    /**
     * ReflectMethodHandlers
     */
    public List<JSBridgeReflectMethodHandler> reflectMethodHandlers = new ArrayList<>();

    public Boolean getDEBUG() {
        return DEBUG;
    }

    /**
     * Returns the live map rather than a copy, so a caller's changes alter the global registry
     * directly.
     */
    public Map<String, JSBridgeHandler> getMessageHandlers() {
        return mMessageHandlers;
    }

    public List<JSBridgeReflectMethodHandler> getReflectMethodHandlers() {
        return reflectMethodHandlers;
    }

    public void openLog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15095, new Class[0], void.class).isSupported) {
            return;
        }
        DEBUG = true;
    }

    /**
     * Global Handler
     */
    public void registerHandler(String name,JSBridgeHandler handler){
        if (PatchProxy.proxy(new Object[]{name, handler}, this, changeQuickRedirect, false, 15096,
                new Class[]{String.class, JSBridgeHandler.class}, void.class).isSupported) {
            return;
        }
        // A null handler is skipped instead of stored, so this overload never puts a null value
        // into the map.
        if (handler != null){
            mMessageHandlers.put(name, handler);
        }
    }

    /**
     * Reflect MethodHandler
     * @param methodHandler
     */
    public void registerRefMethodHandler(JSBridgeReflectMethodHandler methodHandler){
        if (PatchProxy.proxy(new Object[]{methodHandler}, this, changeQuickRedirect, false, 15100,
                new Class[]{JSBridgeReflectMethodHandler.class}, void.class).isSupported) {
            return;
        }
        // contains compares with equals, so registering the same handler twice keeps a single
        // entry in its first position.
        if (!reflectMethodHandlers.contains(methodHandler)) {
            reflectMethodHandlers.add(methodHandler);
        }
    }

    /**
     * Global Handler Remove
     * @param name
     */
    public void unregisterHandler(String name){
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 15098, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // A null name is skipped without touching the map.
        if(name != null) {
            mMessageHandlers.remove(name);
        }
    }

    /**
     * Global Handler Remove All
     */
    public void unregisterHandlerAll(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15099, new Class[0], void.class).isSupported) {
            return;
        }
        if(mMessageHandlers!=null&&!mMessageHandlers.isEmpty()){
            mMessageHandlers.clear();
        }
    }

    /**
     * Global Handler All
     * @param messageHandlers
     */
    public void registerHandler(Map<String,JSBridgeHandler> messageHandlers){
        if (PatchProxy.proxy(new Object[]{messageHandlers}, this, changeQuickRedirect, false, 15097, new Class[]{Map.class},
                void.class).isSupported) {
            return;
        }
        // Merges into the existing map: entries whose names already exist replace the current
        // handlers, other handlers stay, and a null map is ignored.
        if (messageHandlers != null){
            mMessageHandlers.putAll(messageHandlers);
        }
    }

}
