/*
 * Supplies everything Cobbler.init reads once: Application, callback, patch API, reporter, debug
 * flag, config URL and the gameId, appVer and sdkVer strings that select the config section and
 * are sent as request headers.
 */
package com.calvalio.cobbler;

import android.app.Application;

import com.calvalio.cobbler.api.PatchApi;
import com.calvalio.cobbler.callback.CobblerCallback;
import com.calvalio.cobbler.data.ICobblerData;

/**
 * 在使用Cobbler组件前需要提供Application 和 请求补丁下发能力{@link PatchApi}.
 */
@SuppressWarnings("unused")
public interface ConfigProvider {

    /**
     * May return null; Cobbler.init then uses EmptyCallback.
     */
    CobblerCallback getCallback();

    Application getApplication();

    PatchApi patchRequest();

    /**
     * 为记录数据提供的上报组件
     */
    ICobblerData reporter();

    /**
     * 是否开启补丁插件Debug日志
     */
    boolean debuggable();

    /**
     * 请求配置下发地址，Cobbler不限定该地址，只是提供封装的下发请求来使用。
     * {@link PatchApi#getPatchConfig(String, String, String)},如果使用自定义补丁请求，该方法可不实现。
     */
    String configUrl();

    /**
     * 游戏gameid
     */
    String gameId();

    /**
     * 游戏安装包的版本号
     */
    String appVer();

    /**
     * sdk版本号
     */
    String sdkVer();
}
