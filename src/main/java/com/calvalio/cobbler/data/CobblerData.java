/*
 * Routes tracking events to one static ICobblerData sink, which is set through setICobbler. Each
 * event carries a mode, an action name from the constants here and an extra string. Its parameter
 * map is enriched with the Cobbler singleton's patch config params and the sink's device fields.
 * While no sink is set, events are dropped.
 */
package com.calvalio.cobbler.data;

import com.calvalio.cobbler.Cobbler;

import java.util.HashMap;
import java.util.Map;

public class CobblerData {
    public static ICobblerData cobblerData;

    public static final String LOG_EVEL = "1";
    public static final String CUSTOM = "custom";

    public static final String MODULE = "cobbler";
    /**
     * 开始加载patch
     */
    public static final String PATCH_APPLY = "patch_apply";
    /**
     * 拉取补丁配置接口 异常
     */
    public static final String PATCH_CONFIG_ERROR = "patch_config_error";
    /**
     * 补丁配置接口请求成功
     */
    public static final String PATCH_CONFIG_NET_SUCCESS = "patch_config_net_success";
    /**
     * 开始下载patch
     */
    public static final String PATCH_DOWNLOAD = "patch_download";
    /**
     * patch下载异常
     */
    public static final String PATCH_DOWNLOAD_FAILED = "patch_download_failed";
    /**
     * patch download end 下载完成
     */
    public static final String PATCH_DOWNLOAD_SUCCESS = "patch_download_success";
    /**
     * patch 加载异常
     */
    public static final String PATCH_ERROR = "patch_apply_error";
    /**
     * Cobbler init失败
     */
    public static final String PATCH_INIT_FAILED = "patch_init_failed";
    /**
     * Patch配置接口请求
     */
    public static final String PATCH_REQUEST_CONFIG = "patch_req_config";
    /**
     * patch 加载成功
     */
    public static final String PATCH_SUCCESS = "patch_apply_success";
    /**
     * 开始验证patch
     */
    public static final String PATCH_VERIFY = "patch_verify";
    /**
     * patch 校验异常
     */
    public static final String PATCH_VERIFY_ERR = "patch_verify_err";
    /**
     * patch check end 校验完成
     */
    public static final String PATCH_VERIFY_SUCCESS = "patch_verify_success";


    public static void setICobbler(ICobblerData cobbleData) {
        cobblerData = cobbleData;
    }

    /**
     * Convenience form that starts from a fresh empty map.
     */
    public static void trackData(String mode, String act, String ext) {
        trackData(mode, act, ext, new HashMap<String, String>());
    }

    /**
     * Merge order matters: caller params come first, then patch config params, then device params,
     * so on a shared key the later source wins. The passed map itself is filled in, not copied.
     * Any Exception, including one thrown by the sink, is swallowed so tracking does not disrupt
     * the caller.
     */
    public static void trackData(String mode, String act, String ext, Map<String, String> params) {
        try {
            if (cobblerData == null) {
                return;
            }
            if (params == null) {
                params = new HashMap<>();
            }
            params.putAll(Cobbler.getInstance().getPatchConfigParams());
            Map<String, String> deviceParams = cobblerData.deviceParams();
            if (deviceParams != null) {
                params.putAll(deviceParams);
            }
            cobblerData.trackData(mode, act, ext, params);
        } catch (Exception e) {
        }
    }
}
