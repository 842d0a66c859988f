/*
 * Holds tunable client switches and limits with built-in defaults: request timeouts in
 * milliseconds, switch and retry counts, feature flags, page addresses and a notice text. Each
 * field keeps its default until something assigns it, and nothing here checks the ranges of the
 * values.
 */
package com.calvalio.base.model;

public class CDNSwitchResModel {

    public int auto_login_use_cache = 1;
    public String[] android_limit_request;// sdk安卓端初始化和支付前回调游戏接口限制
    public int config_init_timeout = 5000;
    public int config_init_switch_times = -1;
    public int config_login_timeout = 5000;//登录接口请求超时结束时间 单位毫秒
    public int config_activate_interval_time = 180000;//yhb activate 接口请求超时结束时间 单位毫秒
    public int config_login_switch_times = 0; //登录接口请求超时切换域名次数

    /**
     * The head timeouts default to 1500 ms, shorter than the 5000 ms defaults of the general
     * connect and socket timeouts below.
     */
    public int android_head_connect_timeout = 1500;
    public int android_head_so_timeout = 1500;
    public int android_connect_timeout = 5000;
    public int android_so_timeout = 5000;
    public int android_http_retry_switch = 0;
    public int userinfo_switch_count = 1;
    public int login_switch_nocache_count = -1;
    public int login_switch_cache_count = -1;
    public int guest_update_realname_verified = 1;//是否启用游客帐号自动审核接口
    public int useNewSSOLogin = 0;//是否启用新sso登录
    public int oaid_switch_new = 0;//oaid开关
    public int enable_login_route_config = 1;//是否开启登录sdk全局路由
    public int enable_init_route_config = 1;//是否开启初始化sdk全局路由开关
    public int fingerprint_switch = 0;
    public boolean android_https_error_intercept_switch = false;
    public int queryOrderDelayMillis = 2000;//开始查询订单延迟间隔 单位毫秒
    public int oaid2ActivateDelayMillis = 100;//第二次激活延迟时间 仅支持android_device 单位毫秒
    /**
     * With the defaults, a failing request runs at most three times in all, one first try plus two
     * retries, waiting 5000 ms between tries.
     */
    public int retryCount = 2;//接口请求失败最多重试次数 不包含首次请求
    public int delayMillis = 5000;//接口请求失败后下一次重试间隔 单位毫秒

    public String licenceUrl = "https://www.gamesdk.example/blackboard/account-useragreement.html";
    public String privacyUrl = "https://www.gamesdk.example/blackboard/privacy-h5.html";
    public String serviceUrl ="https://game.gamesdk.example/yhxy/";
    public String realNameUrl = "https://game.gamesdk.example/sdk/authentication";
    public String sdkYHXYJointUrl = "https://game.gamesdk.example/sdkyhxy/joint/h5/";

    // 动态更新,默认0表示不动态更新
    public int cobbler = 0;
    public int cobblerPriority = 0;
    // 动态更新超时设置，默认0s
    // 如果指定超过多少秒没有完成补丁更新，默认直接使用线上代码执行
    public int cobblerTimeout = 0;

    // 优化启动线程策略，默认0表示不优化，
    public int bgc_plugin = 0;

    // 防沉迷月度免登提示
    public String anti_addiction_guard = "【健康系统】您的账号实名信息为未成年人，根据《关于进一步严格管理切实防止未成年人沉迷网络游戏的通知》要求，目前已对您进行登录限制。您仅可在周五、周六、周日和法定节假日每日20时至21时登录游戏，如有特殊调整，请参考官方公告信息。";

    public int oaidTimeout = 2000;
}
