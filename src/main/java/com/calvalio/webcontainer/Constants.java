/*
 * Holds the router paths for the web container service, activity and fragment, the string keys
 * under which its options travel (address, toolbar, close button, automatic parameters, whitelist
 * matching, extra-params object, input method, size and dimensions) and the integer size-type
 * codes. Callers building the container's arguments and the container reading them must use the
 * same keys for an option to take effect.
 */
package com.calvalio.webcontainer;

public class Constants {
    public static final String PATH_SERVICE_WEB_CONTAINER = "/common/web";
    public static final String WEB_CONTAINER_ACTIVITY = "/gsc_web/ContainerActivity";
    public static final String WEB_CONTAINER_FRAGMENT = "/gsc_web/ContainerFragment";
    /**
     * 注册到交互容器中的路由
     */
    public static final String KEY_ROUTE = "route";
    /**
     * 游戏信息
     */
    public static final String KEY_WEB_BUSINESS_GAME_INFO = "web_business_game_info";
    /**
     * 设备信息
     */
    public static final String KEY_WEB_BUSINESS_DEVICE_INFO = "web_business_device_info";
    /**
     * 用户信息
     */
    public static final String KEY_WEB_BUSINESS_USER_INFO = "web_business_user_info";

    /**
     * 需要跳转的地址
     */
    public static final String KEY_URL = "url";

    /**
     * 标题栏是否显示
     */
    public static final String KEY_WEB_CONTAINER_TOOLBAR = "toolbar";

    /**
     * 是否显示关闭按钮
     */
    public static final String KEY_WEB_CONTAINER_CLOSE_BTN = "enable_close";

    /**
     * 自动添加参数
     */
    public static final String KEY_WEB_AUTO_PARAMS = "auto_params";

    /**
     * client 是否使用输入法交互
     */
    public static final String KEY_WEB_CONTAINER_INPUT_METHOD = "container_input_method_ifx";

    /**
     * 匹配白名单地址
     */
    public static final String KEY_WEB_CONTAINER_MATCHING_WHITE = "container_matching_url";

    /**
     * 拼接额外参数的对象
     */
    public static final String KEY_WEB_CONTAINER_EXTRA_OBJECT = "container_url_extra_object";

    /**
     * url中调用此方法则直接调用原生的finish并携带json返回
     */
    public static final String FINISH_WITH_JSON_JS_BRIDGE = "finish_with_json_js_bridge";
    /**
     * 指定容器大小类型
     * WEB_CONTAINER_SIZE_1 传递宽高
     * WEB_CONTAINER_SIZE_2 手机全屏
     * WEB_CONTAINER_SIZE_3 手机一半
     * WEB_CONTAINER_SIZE_4 折叠屏单屏
     * WEB_CONTAINER_SIZE_5 手机全面屏
     */
    public static final String KEY_WEB_SIZE = "web_size";
    /**
     * Values stored under KEY_WEB_SIZE; the codes run from 1 to 5 with no constant for 0, and only
     * code 1 pairs with the width and height keys below.
     */
    public static final int WEB_CONTAINER_SIZE_1 = 1;
    public static final int WEB_CONTAINER_SIZE_2 = 2;
    public static final int WEB_CONTAINER_SIZE_3 = 3;
    public static final int WEB_CONTAINER_SIZE_4 = 4;
    public static final int WEB_CONTAINER_SIZE_5 = 5;
    /**
     * 指定大小时传递的宽高
     */
    public static final String KEY_WEB_CONTAINER_WIDTH = "container_width";
    /**
     * Read together with KEY_WEB_CONTAINER_WIDTH; both are meaningful only when the size type is
     * WEB_CONTAINER_SIZE_1.
     */
    public static final String KEY_WEB_CONTAINER_HEIGHT = "container_height";
}
