/*
 * Public entry for opening the web container page through the router. open merges extra parameters
 * into the URL, turns the WebContainerConfig into string extras for the /gsc_web/ContainerActivity
 * route and then navigates. The two openWebContainer overloads first register a close callback
 * under CALLBACK_WEB_CONTAINER_CLOSE and then call open with a preset config. This class fires
 * that key when the route is lost, and WebContainerActivity.onDestroy fires it when the page
 * closes, so the listener hears of both outcomes.
 */
package com.calvalio.webcontainer.outer;

import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.base.router.facade.Postcard;
import com.base.router.facade.callback.NavigationCallback;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.webcontainer.BusinessInfo;
import com.calvalio.webcontainer.WebContainerConfig;
import com.calvalio.webcontainer.util.WebContainerUtil;

import java.util.Map;

public class WebContainer {
    /**
     * Key shared through CallbackManager with WebContainerActivity for the close event. Changing
     * it here alone would cut the link between openWebContainer's listener and the activity's
     * onDestroy.
     */
    public static final String CALLBACK_WEB_CONTAINER_CLOSE = "callback_web_container_close";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 打开公共Webview容器
     *
     * @param pageUrl 打开页面的url链接，包括scheme
     * @param config  容器配置，其中 sizeModel 为窗口显示模式
     *                1：全屏，背景透明
     *                2：容器宽320dp，高300dp
     *                3：容器宽490dp，高310dp（竖屏时宽高互换）
     *                4：自定义宽高，单位是dp
     *                5：容器宽540dp，高320dp（竖屏时宽高互换）
     */
    public static void open(String pageUrl, WebContainerConfig config) {
        // If PatchProxy reports the call as supported, the body is skipped.
        if (PatchProxy.proxy(new Object[]{pageUrl, config}, null, changeQuickRedirect, true, 15109, new Class[]{String.class,
                WebContainerConfig.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null config is rejected first, because every extra below is read from it.
        if (config == null) {
            throw new IllegalArgumentException("WebContainerConfig should not be null");
        }

        //将额外业务参数拼接到Url
        if (config.extraParams() != null && !config.extraParams().isEmpty()) {
            // Extra params are appended with urlAddParams. The resulting pageUrl is the base for
            // both the url extra and the container_url_extra_object extra.
            pageUrl = WebContainerUtil.urlAddParams(pageUrl, config.extraParams());
        }

        // Every value travels as a String, and the activity parses them back with Integer.valueOf
        // or Boolean.valueOf; for example, sizeModel 5 is sent as "5" under web_size. The key
        // names must match those read in WebContainerActivity$$Router$$Autowired. A missing
        // businessInfo sends empty strings for the three business extras.
        Router.getInstance()
                .build("/gsc_web/ContainerActivity")
                .withString("url", pageUrl)
                .withString("auto_params", Boolean.toString(config.autoCarryExtraParams()))
                .withString("enable_close", Boolean.toString(config.enableClose()))
                .withString("web_size", Integer.toString(config.sizeModel()))
                .withString("container_width", Integer.toString(config.containerWidth()))
                .withString("container_height", Integer.toString(config.containerHeight()))
                .withString("container_matching_url", Boolean.toString(config.matchingWhiteUrlList()))
                .withString("container_url_extra_object", config.urlExtraParamsObject() != null ?
                        WebContainerUtil.urlWithObject(pageUrl, config.urlExtraParamsObject()) :
                        pageUrl)
                .withString("web_business_device_info", config.businessInfo() != null ?
                        config.businessInfo().getDeviceInfo() : "")
                .withString("web_business_game_info", config.businessInfo() != null ?
                        config.businessInfo().getGameInfo() : "")
                .withString("web_business_user_info", config.businessInfo() != null ?
                        config.businessInfo().getUserInfo() : "")
                .navigation(null, new NavigationCallback() {
                    @Override
                    public void onFound(Postcard postcard) {
                    }

                    // When no route matches, the close event fires at once, so a listener
                    // registered by openWebContainer still runs even though no activity opened.
                    @Override
                    public void onLost(Postcard postcard) {
                        if (PatchProxy.proxy(new Object[]{postcard}, this, changeQuickRedirect, false, 15113, new Class[]{Postcard.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        CallbackManager.getInstance().getCallback().callback(WebContainer.CALLBACK_WEB_CONTAINER_CLOSE, null);
                    }

                    @Override
                    public void onArrival(Postcard postcard) {
                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {
                    }

                });

    }

    /**
     * @param pageUrl      要打开的h5链接，包括互联网地址或者本地拉起页面
     * @param isFullScreen 是否全屏显示
     * @param extraParam   url 需要携带的额外业务参数
     * @param listener     容器关闭时的回调
     */
    public static void openWebContainer(final String pageUrl, final boolean isFullScreen,
                                        final Map extraParam, final WebContainerListener listener) throws Exception {

        if (PatchProxy.proxy(new Object[]{pageUrl, new Byte(isFullScreen ? (byte) 1 : (byte) 0), extraParam, listener}, null, changeQuickRedirect, true, 15107, new Class[]{String.class, Boolean.TYPE, Map.class, WebContainerListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // The callback is registered before open so that it is in place both when onLost fires
        // during navigation and when the activity's onDestroy fires it later. With a null
        // listener, the callback does nothing.
        CallbackManager.getInstance().registerCallback(CALLBACK_WEB_CONTAINER_CLOSE, new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle callbackData) {
                if (PatchProxy.proxy(new Object[]{callbackData}, this, changeQuickRedirect, false, 15110, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.onWebContainerCloseCallback();
                }
            }
        });

        // The config maps isFullScreen to sizeModel 1 (full screen) or otherwise to 5 (540 by 320
        // dp, swapped in portrait). It always carries the extra params and enables the close
        // button.
        open(pageUrl, new WebContainerConfig() {
            @Override
            public int sizeModel() {
                return isFullScreen ? 1 : 5;
            }

            @Override
            public Map extraParams() {
                return extraParam;
            }

            @Override
            public Object urlExtraParamsObject() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15111, new Class[0], Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                // Falls back to the WebContainerConfig default.
                return super.urlExtraParamsObject();
            }

            @Override
            public boolean autoCarryExtraParams() {
                return true;
            }

            @Override
            public boolean enableClose() {
                return true;
            }
        });
    }

    /**
     * Same flow as the Map overload, but it passes a BusinessInfo instead of URL params. Its
     * device, game and user strings become extras that the activity passes to
     * registerBusinessHandler.
     */
    public static void openWebContainer(final String pageUrl, final boolean isFullScreen,
                                        final BusinessInfo info,
                                        final WebContainerListener listener) throws Exception {
        if (PatchProxy.proxy(new Object[]{pageUrl, new Byte(isFullScreen ? (byte) 1 : (byte) 0), info, listener}, null, changeQuickRedirect, true, 15108, new Class[]{String.class, Boolean.TYPE, BusinessInfo.class, WebContainerListener.class}, Void.TYPE).isSupported) {
            return;
        }

        CallbackManager.getInstance().registerCallback(CALLBACK_WEB_CONTAINER_CLOSE, new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle bundle) {
                if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 15112, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.onWebContainerCloseCallback();
                }
            }
        });

        open(pageUrl, new WebContainerConfig() {
            @Override
            public int sizeModel() {
                return isFullScreen ? 1 : 5;
            }

            @Override
            public BusinessInfo businessInfo() {
                return info;
            }

            @Override
            public boolean autoCarryExtraParams() {
                return true;
            }

            @Override
            public boolean enableClose() {
                return true;
            }
        });
    }
}
