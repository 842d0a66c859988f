/*
 * Registers and removes the named JavaScript bridge handlers that H5 pages call, all on the shared
 * JSBridge.INSTANCE registry. Each static method first hands its arguments to PatchProxy.proxy and
 * returns at once when the result reports isSupported. Otherwise it adds or removes handlers under
 * the name constants declared here. The device, game and user info handlers come in two overloads:
 * one builds them from caller-supplied strings, the other uses their no-argument constructors.
 * registerContainerCallback and unregisterContainerCallback act on the same pair of names, so one
 * callback serves both confirm and cancel until that pair is removed.
 */
package com.calvalio.webcontainer;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.webcontainer.bridgehandler.BridgeResultCallback;
import com.calvalio.webcontainer.bridgehandler.CancelBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.CommonRedirectHandler;
import com.calvalio.webcontainer.bridgehandler.ConfirmBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.DeviceInfoHandler;
import com.calvalio.webcontainer.bridgehandler.GameInfoHandler;
import com.calvalio.webcontainer.bridgehandler.NativeSchemeBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.ReportEventBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.ToastBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.UserInfoHandler;
import com.calvalio.webcontainer.jsbridge.JSBridge;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;

public class BridgeHandlerController {

    /**
     * Passed into every PatchProxy.proxy call in this class, and no method here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String FormerJavascriptInterfaceName = "BiliJsObject";
    public static final String TOAST_HANDLER = "toast";//提示
    public static final String GAME_INFO_HANDLER = "getGameInfo";//游戏信息
    public static final String USER_INFO_HANDLER = "getUserInfo";//用户信息
    public static final String DEVICE_INFO_HANDLER = "getDeviceInfo";//设备信息
    /**
     * The cancel and confirm names are always registered and removed together, and both are bound
     * to one BridgeResultCallback.
     */
    public static final String CONTAINER_CANCEL_HANDLER = "cancel";//容器关闭回调
    public static final String CONTAINER_CONFIRM_HANDLER = "confirm";//容器关闭回调
    public static final String REPORT_EVENT_HANDLER = "report_event";//上报数据
    public static final String NATIVE_SCHEME_HANDLER = "native_scheme";//协议
    public static final String COMMON_REDIRECT_HANDLER = "common_redirect";//跳转
    public static final String FUNCTION_IN_JS = "functionInJs";

    /**
     * 注册指定名称的 JSBridge 处理器
     */
    public static void registerBridgeHandler(String name, JSBridgeHandler handler){
        // A null receiver and the true flag go with these static methods, and the Class array
        // lists the parameter types in order, here String then JSBridgeHandler.
        if (PatchProxy.proxy(new Object[]{name, handler}, null, changeQuickRedirect, true, 14941, new Class[]{String.class, JSBridgeHandler.class}, Void.TYPE).isSupported) {
            return;
        }
        // Generic entry point that accepts any handler name, not only the constants declared
        // above.
        JSBridge.INSTANCE.registerHandler(name, handler);
    }


    /**
     * 注册设备信息、游戏信息、用户信息处理器
     */
    public static void registerBusinessHandler(String deviceInfo, String gameInfo, String userInfo){
        if (PatchProxy.proxy(new Object[]{deviceInfo, gameInfo, userInfo}, null, changeQuickRedirect, true, 14939, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each handler receives the string it hands back to the page, under the same three names
        // the no-argument overload at the end of the class registers without strings.
        JSBridge.INSTANCE.registerHandler(DEVICE_INFO_HANDLER, new DeviceInfoHandler(deviceInfo));
        JSBridge.INSTANCE.registerHandler(GAME_INFO_HANDLER, new GameInfoHandler(gameInfo));
        JSBridge.INSTANCE.registerHandler(USER_INFO_HANDLER, new UserInfoHandler(userInfo));
    }

    /**
     *
     * 注册容器关闭回调
     *
     */
    public static void registerContainerCallback(BridgeResultCallback resultCallback){
        if (PatchProxy.proxy(new Object[]{resultCallback}, null, changeQuickRedirect, true, 14936, new Class[]{BridgeResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // One callback instance backs both handlers, so the caller learns of confirm and cancel
        // through the same object; unregisterContainerCallback removes both names again.
        JSBridge.INSTANCE.registerHandler(CONTAINER_CONFIRM_HANDLER, new ConfirmBridgeHandler(resultCallback));
        JSBridge.INSTANCE.registerHandler(CONTAINER_CANCEL_HANDLER, new CancelBridgeHandler(resultCallback));
    }

    /**
     *
     * 注册基础JSBridge
     *
     */
    public static void registerGeneralHandler(){
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14935, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // These three need no caller data and are built with no-argument constructors.
        JSBridge.INSTANCE.registerHandler(TOAST_HANDLER, new ToastBridgeHandler());
        JSBridge.INSTANCE.registerHandler(REPORT_EVENT_HANDLER, new ReportEventBridgeHandler());
        JSBridge.INSTANCE.registerHandler(COMMON_REDIRECT_HANDLER, new CommonRedirectHandler());
    }

    /**
     *
     * 注册协议
     *
     */
    public static void registerNativeSchemeBridgeHandler(String scheme){
        if (PatchProxy.proxy(new Object[]{scheme}, null, changeQuickRedirect, true, 14938, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The scheme is passed to the handler's constructor once, at registration.
        JSBridge.INSTANCE.registerHandler(NATIVE_SCHEME_HANDLER, new NativeSchemeBridgeHandler(scheme));

    }
    /**
     *
     * 移除JS回调
     *
     */
    public static void unregisterContainerCallback(){
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14937, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes only the two container names, and handlers added by the other methods stay
        // registered.
        JSBridge.INSTANCE.unregisterHandler(CONTAINER_CONFIRM_HANDLER);
        JSBridge.INSTANCE.unregisterHandler(CONTAINER_CANCEL_HANDLER);
    }

    /**
     * 移除 H5方法
     * @param functionInJs 例如 functionInJs
     *
     */
    public static void unregisterHandler(String functionInJs) {
        if (PatchProxy.proxy(new Object[]{functionInJs}, null, changeQuickRedirect, true, 14942, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Takes the raw handler name; for example, passing TOAST_HANDLER's value "toast" removes
        // the handler that registerGeneralHandler added.
        JSBridge.INSTANCE.unregisterHandler(functionInJs);
    }

    /**
     * 移除全部 H5方法
     */
    public static void unregisterHandlerAll() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14943, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Delegates to JSBridge.INSTANCE.unregisterHandlerAll; to offer handlers to pages
        // afterwards, call the register methods again.
        JSBridge.INSTANCE.unregisterHandlerAll();
    }

    /**
     * 注册设备信息、游戏信息、用户信息处理器（默认数据）
     */
    public static void registerBusinessHandler(){
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14940, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Default-data variant of registerBusinessHandler(String, String, String), using the same
        // three names with handlers built without strings.
        JSBridge.INSTANCE.registerHandler(DEVICE_INFO_HANDLER, new DeviceInfoHandler());
        JSBridge.INSTANCE.registerHandler(GAME_INFO_HANDLER, new GameInfoHandler());
        JSBridge.INSTANCE.registerHandler(USER_INFO_HANDLER, new UserInfoHandler());
    }

}
