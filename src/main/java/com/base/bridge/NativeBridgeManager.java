/*
 * Static registry that maps module names to bridge handlers and holds the Gson shared with
 * BaseBridgeHandler's argument conversion. BaseBridgeHandler modules must register through their
 * own overload, which takes the name from the GscModule annotation and keeps the first handler for
 * a repeated name. The String overload refuses IBridgeHandler instances and overwrites existing
 * entries. getNativeModule returns null for a name never registered.
 */
package com.base.bridge;

import android.text.TextUtils;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bridge.annotations.GscModule;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class NativeBridgeManager {
    public static final String TAG = NativeBridgeManager.class.getSimpleName();
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Map<String, JSBridgeHandler> nativeModuleMap = new HashMap<>();
    /**
     * Null until setJson or the first getJson call.
     */
    public static Gson mJson;

    public static void setJson(Gson json) {
        mJson = json;
    }

    public static Gson getJson() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 1053, new Class[0], Gson.class);
        if (patch.isSupported) {
            return (Gson)patch.result;
        } else {
            // Created lazily; after setJson(null), the next call builds a fresh default Gson.
            if (mJson == null) {
                mJson = new Gson();
            }

            return mJson;
        }
    }

    public static void registerNativeModule(String moduleName, JSBridgeHandler module) {

        if(PatchProxy.proxy(new Object[]{moduleName, module}, (Object)null, NativeBridgeManager.changeQuickRedirect, true, 1054, new Class[]{String.class, JSBridgeHandler.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every BaseBridgeHandler is an IBridgeHandler, so it cannot be registered under a
        // free-form name here; other handlers replace any entry with the same name.
        if (module instanceof IBridgeHandler) {
            throw new IllegalArgumentException("请使用registerNativeModule(BaseBridgeHandler)函数进行注册");
        } else {
            nativeModuleMap.put(moduleName, module);
        }
    }

    public static void registerAllNativeModule(Map<String, JSBridgeHandler> nativeModuleMap) {

        if(PatchProxy.proxy(new Object[]{nativeModuleMap}, (Object)null, NativeBridgeManager.changeQuickRedirect, true, 1055, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null map is ignored; entries are copied without the IBridgeHandler check and overwrite
        // existing names.
        if (nativeModuleMap != null) {
            NativeBridgeManager.nativeModuleMap.putAll(nativeModuleMap);
        }

    }

    public static void registerNativeModule(BaseBridgeHandler baseBridgeHandler) {

        if(PatchProxy.proxy(new Object[]{baseBridgeHandler}, (Object)null, NativeBridgeManager.changeQuickRedirect, true, 1056, new Class[]{BaseBridgeHandler.class}, Void.TYPE).isSupported) {
            return;
        }
        Class clz = baseBridgeHandler.getClass();
        // Works because GscModule has runtime retention; it is not marked inherited, so a subclass
        // without its own annotation fails here.
        GscModule module = (GscModule)clz.getAnnotation(GscModule.class);
        if (module == null) {
            throw new IllegalArgumentException("not find annotation GscModule");
        } else {
            String moduleName = module.name();
            if (TextUtils.isEmpty(moduleName)) {
                throw new IllegalArgumentException("Annotation GscModule not name");
            }
            // A repeated name is logged and the first registration is kept.
            if (nativeModuleMap.containsKey(moduleName)) {
                Log.e(TAG, String.format("module %s has  been registered", moduleName));
            } else {
                nativeModuleMap.put(moduleName, baseBridgeHandler);
            }

        }
    }

    public static JSBridgeHandler getNativeModule(String moduleName) {

        PatchProxyResult patch = PatchProxy.proxy(new Object[]{moduleName}, (Object)null, changeQuickRedirect, true, 1057, new Class[]{String.class}, JSBridgeHandler.class);
        return patch.isSupported?(JSBridgeHandler)patch.result:(JSBridgeHandler)nativeModuleMap.get(moduleName);
    }
}
