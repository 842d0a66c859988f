/*
 * Exposes an SDK's public entry points through one lazily built instance, and most methods hand
 * their work to SdkManager. Those methods turn its JSON string results into Bundles or
 * ObraTixError values for the caller's listeners. applicationAttach runs at the Application level:
 * it tracks the resumed activity and page views, then starts plugin loading, Provider and Router.
 * init sets up HTTP clients, device info and CDN config, then reaches initInternal or
 * initInternalV2 either directly or through an init task group; both register callbacks, start
 * InitManager, register bridge modules and check for an RN plugin. Cloud archive calls pass
 * through checkArchiveInit first.
 */
package com.calvalio.pub;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.base.apm.Skynet;
import com.base.apm.jcrash.JCrashPlugin;
import com.base.apm.network.NetworkPlugin;
import com.base.apm.network.NetworkTraceConfig;
import com.base.apm.network.SkynetEventListenerFactory;
import com.base.apm.plugin.Plugin;
import com.base.apm.runtime.AppRuntimePlugin;
import com.base.apm.runtime.RuntimeConfig;
import com.base.apm.trace.TracePlugin;
import com.base.apm.trace.config.TraceConfig;
import com.base.baseconnnect.BaseSDKConnectManager;
import com.base.bgcplugin.exception.InitializationException;
import com.base.bridge.NativeBridgeManager;
import com.base.commonlib.callback.CallbackManager;
import com.base.commonlib.config.AttriConfigHelper;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.toast.ToastUtils;
import com.base.featureflag.FeatureFlagsAPI;
import com.base.qrcodeinterface.IResultCallback;
import com.base.qrcodeinterface.QrCodeInterceptor;
import com.base.qrcodeinterface.QrConfig;
import com.base.qrcodeinterface.QrException;
import com.base.qrcodewrapper.QrWrapper;
import com.base.router.launcher.Router;
import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.bilibili.game.sdk.gscloudstorage.GSCloudStorage;
import com.vallerex.cloudgame.message.CloudGameMessage;
import com.obratix.android.callbacklistener.AccountCallBackListener;
import com.obratix.android.callbacklistener.ObraTixError;
import com.obratix.android.callbacklistener.CallbackListener;
import com.obratix.android.callbacklistener.ExitCallbackListener;
import com.obratix.android.callbacklistener.InitCallbackListener;
import com.obratix.android.callbacklistener.OrderCallbackListener;
import com.obratix.android.dc.ExitListener;
import com.gs.base.mvp.ICallback;
import com.calvalio.base.InitManager;
import com.calvalio.base.RouteObserver;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.heartBeat.HeartBeatApplication;
import com.calvalio.base.interceptors.CaptchaInterceptor;
import com.calvalio.base.interceptors.NetworkMonitorInterceptor;
import com.calvalio.base.interceptors.ParamsSignInterceptors;
import com.calvalio.base.interceptors.PreInterceptor;
import com.calvalio.base.interceptors.Retry403Interceptor;
import com.calvalio.base.interceptors.RetryInterceptor;
import com.calvalio.base.interceptors.WaterInterceptors;
import com.calvalio.base.interfaces.Provider;
import com.calvalio.base.model.ApmConfig;
import com.calvalio.base.model.CallBackModel;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.base.model.ConfigAgreementResModel;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.RnConfig;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.IConfigService;
import com.calvalio.base.service.ILogService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ActivityManager;
import com.calvalio.base.utils.AgreementUtils;
import com.calvalio.base.utils.CommonDialog;
import com.calvalio.base.utils.CommonHeaderUtils;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.utils.TagUtils;
import com.calvalio.base.utils.UiThreadUtils;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.common_interface.interfaces.CommonPresenter;
import com.calvalio.free.model.FreeResModel;
import com.calvalio.pub.deploy.PluginConfig;
import com.calvalio.pub.deploy.PluginPrefs;
import com.calvalio.pub.deploy.RequestParamInterceptor;
import com.calvalio.pub.modules.BundleModule;
import com.calvalio.pub.modules.CacheModule;
import com.calvalio.pub.modules.CaptchaModule;
import com.calvalio.pub.modules.CommonModule;
import com.calvalio.pub.modules.DeviceInfoModule;
import com.calvalio.pub.modules.DialogModule;
import com.calvalio.pub.modules.GameTypeModule;
import com.calvalio.pub.modules.GscNetworkModule;
import com.calvalio.pub.modules.NetAddressModule;
import com.calvalio.pub.modules.NetHostModule;
import com.calvalio.pub.modules.RouterModule;
import com.calvalio.pub.modules.SecurityModule;
import com.calvalio.pub.modules.ToastModule;
import com.calvalio.pub.modules.TraceModule;
import com.calvalio.pub.modules.UserInfoModule;
import com.calvalio.pub.modules.VerifyCodeModule;
import com.calvalio.pub.task.AgreementConfigTask;
import com.calvalio.pub.task.CobblerInitTask;
import com.calvalio.rn.RnPluginManager;
import com.calvalio.rn.service.IRnService;
import com.calvalio.webcontainer.BridgeHandlerController;
import com.calvalio.webcontainer.WebContainerConfig;
import com.calvalio.webcontainer.WebContainerEntrance;
import com.calvalio.webcontainer.bridgehandler.CommonRedirectHandler;
import com.calvalio.webcontainer.bridgehandler.DeviceInfoHandler;
import com.calvalio.webcontainer.bridgehandler.GameInfoHandler;
import com.calvalio.webcontainer.bridgehandler.NativeSchemeBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.OpenUriBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.ReportEventBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.ToastBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.UserInfoHandler;
import com.jallevan.net.ConfigPresenter;
import com.http.lib.HttpClientUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.Gson;

import app.net.DownloadConfig;
import app.net.HeaderMapHolder;
import app.net.InitTask;
import app.net.InitTaskListener;
import app.net.OkHttpManager;
import app.net.PluginInfo;
import app.net.PluginManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import okhttp3.Interceptor;

// SDK 公共入口：负责初始化各模块（网络、APM、路由、桥接模块、RN 等），
// 并把大部分功能入口转发给 `SdkManager`。
public class GSCPubCommon {

    /**
     * The single shared instance, created on the first getInstance call. It is volatile so the
     * double-checked lock below publishes the object only after its constructor has run.
     */
    public static volatile GSCPubCommon instance;
    // Event tracking (config and upload), feature flag, attribution config and RN update service hosts.
    public static String trackConfigUrl = "https://log-collector.example/collector/admin/config";
    public static String trackReportUrl = "https://log-collector.example/collector/api/report";
    public static String featureFlagHost = "https://api.sdk-host.example";
    public static String attriConfigHost = "https://api.sdk-host.example";
    public static String rnUpdateUrl = "https://api.sdk-host.example/sdk-hot-deploy";
    /**
     * Wall-clock start of init. init sets it before logging anything, and logTimedEvent uses it as
     * the zero point for durations. It stays 0 until init runs, so a timed event logged earlier
     * reports the whole epoch-millisecond time as its duration.
     */
    public long startTimeMillis = 0L;

    /**
     * Set by the first initSkynet call that gets past its config checks. From then on initSkynet
     * only restarts plugins and never builds the APM library a second time for this instance.
     */
    public boolean apmStarted = false;

    /**
     * Creates the instance under the class lock only while the field is still null. The second
     * null check inside the lock stops two threads that both saw null from each building their
     * own.
     */
    public static GSCPubCommon getInstance() {
        if (instance == null) {
            synchronized (GSCPubCommon.class) {
                if (instance == null) {
                    instance = new GSCPubCommon();
                }
            }
        }
        return instance;
    }

    // 注册 Web 容器处理器与原生桥接模块
    public final void registerNativeModules() {
        // The Gson instance is handed to NativeBridgeManager before any module is registered. Next
        // come the general, openUri and business handlers on BridgeHandlerController, then eight
        // handlers under string keys and sixteen module objects on NativeBridgeManager.
        // OpenUriBridgeHandler is registered on both sides. initInternal and initInternalV2 each
        // call this after their callbacks are in place.
        NativeBridgeManager.setJson(new GsonBuilder().create());
        BridgeHandlerController.registerGeneralHandler();
        BridgeHandlerController.registerBridgeHandler("openUri", new OpenUriBridgeHandler());
        BridgeHandlerController.registerBusinessHandler();

        // These handlers are registered under explicit string keys, while the module objects
        // further down are registered without one.
        NativeBridgeManager.registerNativeModule("native_scheme", new NativeSchemeBridgeHandler());
        NativeBridgeManager.registerNativeModule("report_event", new ReportEventBridgeHandler());
        NativeBridgeManager.registerNativeModule("toast", new ToastBridgeHandler());
        NativeBridgeManager.registerNativeModule("common_redirect", new CommonRedirectHandler());
        NativeBridgeManager.registerNativeModule("getDeviceInfo", new DeviceInfoHandler());
        NativeBridgeManager.registerNativeModule("getGameInfo", new GameInfoHandler());
        NativeBridgeManager.registerNativeModule("getUserInfo", new UserInfoHandler());
        NativeBridgeManager.registerNativeModule("openUri", new OpenUriBridgeHandler());

        NativeBridgeManager.registerNativeModule(new ToastModule());
        NativeBridgeManager.registerNativeModule(new BundleModule());
        NativeBridgeManager.registerNativeModule(new DeviceInfoModule());
        NativeBridgeManager.registerNativeModule(new DialogModule());

        NativeBridgeManager.registerNativeModule(new GscNetworkModule());
        NativeBridgeManager.registerNativeModule(new RouterModule());
        NativeBridgeManager.registerNativeModule(new TraceModule());

        NativeBridgeManager.registerNativeModule(new NetHostModule());
        NativeBridgeManager.registerNativeModule(new CaptchaModule());
        NativeBridgeManager.registerNativeModule(new NetAddressModule());
        NativeBridgeManager.registerNativeModule(new GameTypeModule());
        NativeBridgeManager.registerNativeModule(new SecurityModule());
        NativeBridgeManager.registerNativeModule(new VerifyCodeModule());
        NativeBridgeManager.registerNativeModule(new CommonModule());
        NativeBridgeManager.registerNativeModule(new CacheModule());
        NativeBridgeManager.registerNativeModule(new UserInfoModule());
    }


    /**
     * Builds and starts the APM library from SdkConfig's ApmConfig. A null config, or enable equal
     * to 0, returns before apmStarted is touched, so a later call with an enabled config can still
     * build it. Each per-feature switch counts as on at 1 or more. For example, crash_enable 1
     * adds JCrashPlugin, while 0 or a negative value leaves it out.
     */
    public final void initSkynet(Application application) {
        ApmConfig apmConfig = SdkConfig.getInstance().getApmConfig();
        if (apmConfig == null) {
            return;
        }
        if (apmConfig.enable == 0) {
            return;
        }

        if (apmStarted) {
            // If Skynet was never installed there is nothing to restart.
            if (!Skynet.isInstalled()) {
                return;
            }
            // Restart path: whichever plugin the HashSet iterator yields first stands for all of
            // them. If that plugin is already started nothing happens. Otherwise every plugin is
            // started again, as needed after appDestroy has stopped them.
            HashSet<Plugin> plugins = Skynet.with().getPlugins();
            if (plugins != null && plugins.iterator().next().isPluginStarted()) {
                return;
            } else {
                Skynet.with().startAllPlugins();
                return;
            }
        } else {
            // This is set before the build below, so later calls take the restart branch above
            // rather than trying to build again.
            apmStarted = true;
        }

        // Debug is forced off. A plugin is added only for each section whose switch is on, and the
        // init and startAllPlugins at the end run at most once for this instance because
        // apmStarted is already true by now.
        Skynet.Builder builder = new Skynet.Builder(application);
        builder.isDebug(false);
        if (apmConfig.crash_enable >= 1) {
            builder.plugin(new JCrashPlugin());
        }
        if (apmConfig.trace_enable >= 1) {
            TraceConfig.Builder traceBuilder = new TraceConfig.Builder();
            // ANR tracing and the evil-message option are sub-switches read only when trace_enable
            // is on. They follow the same 1-or-more rule.
            traceBuilder.enableAnrTrace(apmConfig.anr_enable >= 1)
                    .enableEvilMsg(apmConfig.evil_msg_enable >= 1);
            builder.plugin(new TracePlugin(traceBuilder.build()));
        }

        if (apmConfig.net_enable >= 1) {
            NetworkTraceConfig.Builder networkBuilder = new NetworkTraceConfig.Builder();
            networkBuilder.traceNetSuccessEnable(apmConfig.net_success_enable >= 1);
            networkBuilder.traceNetFailEnable(apmConfig.net_fail_enable >= 1);
            // net_success_aggregation is passed to the network config unchanged, without any range
            // check here.
            networkBuilder.setAggregationNum(apmConfig.net_success_aggregation);
            builder.plugin(new NetworkPlugin(networkBuilder.build()));
        }
        if (apmConfig.env_enable >= 1) {
            // 按 env_percent 抽样采集运行环境信息
            Random env_random = new Random();
            int env_hit = env_random.nextInt(100);
            // env_hit is uniform over 0..99 and the sample hits when env_hit < env_percent, so
            // env_percent 30 lets 30 of 100 values through, 100 or more always hits, and zero or a
            // negative value never does. A miss only skips the runtime plugin; the plugins added
            // above are still installed.
            if (env_hit >= apmConfig.env_percent) {
                Log.e("GSCPubCommon", "not hit");
            } else {
                // The four collect switches use the 1-or-more rule, and env_interval goes to the
                // runtime plugin unchanged.
                RuntimeConfig.Build build = new RuntimeConfig.Build();
                build.isCollectCpuInfo(apmConfig.cpu_enable >= 1);
                build.isCollectDiskInfo(apmConfig.disk_enable >= 1);
                build.isCollectMemInfo(apmConfig.mem_enable >= 1);
                build.isCollectNetInfo(apmConfig.net_state_enable >= 1);
                build.interval(apmConfig.env_interval);
                builder.plugin(new AppRuntimePlugin(build.build()));
            }
        }
        Skynet.init(builder.build());
        Skynet.with().startAllPlugins();
    }

    /**
     * Picks the init route. Without cobbler priority it calls initInternal straight away. With it,
     * an AgreementConfigTask group holding a CobblerInitTask runs first, and finishing leads to
     * initInternalV2. An error is reported as a task_group custom event carrying the message, or
     * unknown when the throwable is null, plus a timestamp. It then falls back to initInternal, so
     * the init callbacks are still registered.
     */
    public final void initWithTaskGroup(final Activity activity, final String app_key,
                             final InitCallbackListener initCallbackListener, final ExitCallbackListener exitCallbackListener) {
        if (!SdkConfig.getInstance().isCobblerPriority()) {
            initInternal(activity, app_key, initCallbackListener, exitCallbackListener);
            return;
        }
        InitTask taskGroup = new AgreementConfigTask();
        taskGroup.add(new CobblerInitTask());
        taskGroup.start(new InitTaskListener() {
            @Override
            public void onFinish() {
                initInternalV2(activity, app_key, initCallbackListener, exitCallbackListener);
            }

            @Override
            public void onError(Throwable e) {
                Map<String, String> params = new HashMap<>();
                params.put("error", e != null ? e.getMessage() : "unknown");
                params.put("timestamp", String.valueOf(System.currentTimeMillis()));
                BaseSDKConnectManager.getInstance().reportCustomEvent(
                        true, "task_group", "task_group_error", "task_group", "1", params);
                initInternal(activity, app_key, initCallbackListener, exitCallbackListener);
            }
        });
    }

    /**
     * Logs an event through the log service that Router resolves, with duration equal to now minus
     * startTimeMillis. For example, init at 1000 and a call at 1350 give a duration of 350. Any
     * Throwable is swallowed, including one from a service that did not resolve, so tracking
     * cannot stop the caller's flow.
     */
    public final void logTimedEvent(String logValue, String keyType) {
        try {
            ILogService ilogService = (ILogService) Router.getInstance()
                    .build("/gsc_log_interface_library/LogInterface").navigation();
            HashMap<String, String> map = new HashMap<>();
            long duration = System.currentTimeMillis() - startTimeMillis;
            map.put("duration", String.valueOf(duration));
            ilogService.logData(logValue, "", keyType, map);
        } catch (Throwable ignore) {
        }
    }


    /**
     * Registers two HTTP clients and the signing setup. The SdkConfig timeouts are divided by 1000
     * with integer division: 15000 becomes 15, 1500 becomes 1, and anything under 1000 becomes 0.
     * Retry on failure is on only when the retry switch is exactly 1. getHeaders builds the map
     * afresh from CommonHeaderUtils on every call rather than capturing it once here.
     */
    public final void initHttpClients(Application application, String app_key) {
        HttpClientUtils.getInstance().init(application).config()
                .addClient(new OkHttpManager.ClientBuilder(application)
                        .setConfigName("/api/client/verify_channel")
                        .setConnectTimeout(SdkConfig.getInstance().getConnectTimeout()/1000)
                        .setReadTimeout(SdkConfig.getInstance().getSoTimeout()/1000)
                        .setWriteTimeout(SdkConfig.getInstance().getSoTimeout()/1000)
                        .setIgnoredTimeout(SdkConfig.getInstance().getHeadSoTimeout()/1000)
                        .setLogging(false)
                        .setRetryOnFailure(SdkConfig.getInstance().getHttpRetrySwitch()==1)
                        .setDns(null)
                        .setHeaders(new HeaderMapHolder() {
                            @Override
                            public Map<String, String> getHeaders() {
                                return CommonHeaderUtils.commonHeaders(application);
                            }
                        })
                        .setInterceptors(new Interceptor[]{new WaterInterceptors(),
                                new CaptchaInterceptor(), new Retry403Interceptor(), new RetryInterceptor(),
                                new PreInterceptor(), new ParamsSignInterceptors(), new NetworkMonitorInterceptor()})
                        .setEventListenerFactory(new SkynetEventListenerFactory())
                        .build());

        // The second client is built under the name HotDeployClient. It carries only
        // RequestParamInterceptor and the same event listener factory, and no timeouts or headers
        // are set for it here.
        HttpClientUtils.getInstance().init(application).config()
                .addClient(new OkHttpManager.ClientBuilder(application)
                        .setInterceptors(new Interceptor[]{new RequestParamInterceptor()})
                        .setEventListenerFactory(new SkynetEventListenerFactory())
                        .buildClient("HotDeployClient"));
        // The key set here is whatever init passed as govClientId, not the app_key that init
        // forwards to the init route.
        HttpClientUtils.getInstance().setAppKey(app_key);

        // Six paths go to setNeedVerifySignPaths: five login or token endpoints and the heartbeat
        // endpoint.
        List<String> verifyPaths = new ArrayList<>();
        verifyPaths.add("/api/external/login/otp/v3");
        verifyPaths.add("/api/external/login/v3");
        verifyPaths.add("/api/external/user.token.oauth.login/v3");
        verifyPaths.add("/api/external/third/login/v3");
        verifyPaths.add("/api/external/token.exchange/v3");
        verifyPaths.add("/app/v2/time/heartbeat");
        HttpClientUtils.getInstance().setNeedVerifySignPaths(verifyPaths);
    }

    /**
     * Starts tracking, feature flags, attribution config, APM and toasts, reading the values
     * UpDataModel.init stored during init. It then registers four CallbackManager callbacks that
     * close over the activity and the listeners. When the attribution config completes, it calls
     * BaseSDKConnectManager.update.
     */
    public final void registerCallbacks(final Activity activity, final String app_key,
                                   final InitCallbackListener initCallbackListener, final ExitCallbackListener exitCallbackListener) {
        Application app = activity.getApplication();
        BaseSDKConnectManager.getInstance().initTrack(app, trackConfigUrl, trackReportUrl, "", UpDataModel.curBuvid(),
                UpDataModel.getGame_id(), UpDataModel.udid(), UpDataModel.getServer_id(), UpDataModel.getChannel_id(),
                UpDataModel.getMerchant_id(), UpDataModel.getSdk_type(), UpDataModel.getSdk_ver());
        BaseSDKConnectManager.getInstance().setSwitchTrack("1", "0");
        FeatureFlagsAPI.getInstance().init(app, featureFlagHost, "/api/feature/flags", UpDataModel.udid(), UpDataModel.brand(),
                UpDataModel.model(), UpDataModel.osVer(), "", UpDataModel.getGame_id(), UpDataModel.getChannel_id(), "1",
                UpDataModel.getSdk_ver(), null);
        AttriConfigHelper.getConfig(attriConfigHost, "1", app_key, UpDataModel.getSdk_ver(),
                new AttriConfigHelper.OnCompletionListener() {
                    @Override
                    public void onComplete() {
                        BaseSDKConnectManager.getInstance().update();
                    }
                });
        initSkynet(activity.getApplication());
        ToastUtils.init(activity.getApplication());

        // 协议初始化完成Callback
        CallbackManager.getInstance().registerCallback("key_agreement", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                // When the agreement flow finishes, the time since init is logged as
                // agreement_success, and then SdkManager.initSdk runs with the captured activity.
                logTimedEvent("agreement_success", "3");
                SdkManager.getInstance().initSdk(activity);
            }
        });

        // 悬浮球Callback
        CallbackManager.getInstance().registerCallback("key_floating", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                SdkManager.getInstance().loadFloatingConfig();
            }
        });

        //sdk初始化CallBack
        CallbackManager.getInstance().registerCallback("key_init", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                // Acts only when an init listener was given. A result string of 0 reports failure.
                // Any other value, including a missing result (getString gives null), runs initSdk
                // and then reports success.
                if (initCallbackListener != null) {
                    if ("0".equals(data.getString("result"))) {
                        initCallbackListener.onFailed();
                    } else {
                        SdkManager.getInstance().initSdk(activity);
                        initCallbackListener.onSuccess();
                    }
                }
            }
        });
        //退出CallBack
        CallbackManager.getInstance().registerCallback("key_exit", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                // Tracks sdk_offline first. The host's exit listener, if any, is told only after
                // ActivityManager has finished the activities.
                UserInfoUtils.trackData("sdk_offline");
                //退出全部界面
                ActivityManager.getInstance().finishAllActivity();
                if (exitCallbackListener != null) {
                    exitCallbackListener.onExit();
                }
            }
        });
    }

    /**
     * Requests config, then agreement config, and starts InitManager in every outcome: success,
     * failure, or an UnsupportedEncodingException from getAgreementConfig. The agreement data
     * itself is not read, and onComplete does nothing.
     */
    public final void loadAgreementConfig() {
        ConfigPresenter.getConfig(null);
        try {
            ConfigPresenter.getAgreementConfig(new LoadCallback<ConfigAgreementResModel>() {
                @Override
                public void onSuccess(ConfigAgreementResModel data) {
                    handleAgreement(data);
                }

                @Override
                public void onFailure(String errorMsg, int errorCode) {
                    InitManager.getInstance().startInit();
                }

                private void handleAgreement(ConfigAgreementResModel data) {
                    InitManager.getInstance().startInit();
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            InitManager.getInstance().startInit();
        }
    }

    /**
     * Asks RnPluginManager for a plugin and calls unregisterPlugin on every result, null included,
     * before checking it. RN starts only when the plugin is non-null, the RN service resolves,
     * RnConfig exists and androidRnOpen is 1. The update check gets the last login uid, or an
     * empty string when none is stored, plus this class's device and channel ids.
     */
    public final void checkRnUpdate(Activity activity, String app_key) {
        RnPluginManager.getInstance().requestPlugin(new RnPluginManager.PluginCallback() {
            @Override
            public void onResult(PluginInfo pluginInfo) {
                RnPluginManager.getInstance().unregisterPlugin();
                if (pluginInfo == null) return;

                IRnService service = (IRnService) Router.getInstance().build("/rn/GscRnServiceImpl").navigation();
                RnConfig rnConfig = SdkConfig.getInstance().getRnConfig();
                if (service != null && rnConfig != null && rnConfig.androidRnOpen == 1) {
                    service.initRn(pluginInfo.getApplication());
                    UserInfoService userInfoService = (UserInfoService)
                            Router.getInstance().build("/auth/user_info_service").navigation();
                    String uid = userInfoService.queryLastLoginInfo() == null ? "" : userInfoService.queryLastLoginInfo().uid;
                    service.checkUpdate(rnUpdateUrl, "1", app_key,
                            UpDataModel.getSdk_ver(), uid, getSdkDeviceId(activity), getChannelId(activity));
                    // Preload is a separate switch. It runs on the UI thread, looks the service up
                    // again there, and skips preloading if that lookup gives null.
                    if (rnConfig.androidSwitch != null && rnConfig.androidSwitch.preload == 1) {
                        UiThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                IRnService service = (IRnService) Router.getInstance()
                                        .build("/rn/GscRnServiceImpl").navigation();
                                if (service != null) {
                                    service.preloadContainer();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 初始化
     *
     * @param activity        调用SDK的Activity
     * @param app_id
     * @param app_key
     * @param client_id
     * @param govClientId
     * @param callbackListener
     * @param exitCallbackListener
     */
    public void init(final Activity activity, final String app_id, final String app_key, final String client_id, final String govClientId, final InitCallbackListener callbackListener, final ExitCallbackListener exitCallbackListener) {
        // startTimeMillis is set before the first timed event, so init_start logs a duration close
        // to 0. CommonUtils and UpDataModel are filled before the HTTP clients, CDN fetch and init
        // route run, since registerCallbacks and checkRnUpdate later read UpDataModel. The stored
        // agreement state is cleared on each init.
        Log.i("GSCPubCommon", "init");
        startTimeMillis = System.currentTimeMillis();
        logTimedEvent("init_start", "3");
        CommonUtils.setApplication(activity.getApplication());
        CommonUtils.setHostActivity(activity);
        UpDataModel.init(activity, app_id, app_key, client_id, govClientId);
        TagUtils.clearAgreementState();
        DownloadConfig.getInstance().init(activity.getApplication());

        initHttpClients(activity.getApplication(), govClientId);
        DeviceUtil.getInstance().init(activity.getApplication(), "DEVICE_APP_KEY_PLACEHOLDER");
        fetchCdnConfig();
        initWithTaskGroup(activity, app_key, callbackListener, exitCallbackListener);
    }

    /**
     * Registers callbacks first, before anything starts InitManager. Then it loads the agreement
     * config, whose answer starts InitManager, and finally registers bridge modules and checks for
     * an RN plugin.
     */
    public void initInternal(final Activity activity, String app_key,
                      final InitCallbackListener initCallbackListener, final ExitCallbackListener exitCallbackListener) {
        Log.i("GSCPubCommon", "initInternal");
        registerCallbacks(activity, app_key, initCallbackListener, exitCallbackListener);
        loadAgreementConfig();
        registerNativeModules();
        checkRnUpdate(activity, app_key);
    }

    /**
     * Follows the same steps as initInternal, except that InitManager starts right after
     * ConfigPresenter.getConfig instead of waiting for the agreement config request.
     */
    public void initInternalV2(final Activity activity, String app_key,
                      final InitCallbackListener initCallbackListener, final ExitCallbackListener exitCallbackListener) {
        Log.i("GSCPubCommon", "initInternalV2");
        registerCallbacks(activity, app_key, initCallbackListener, exitCallbackListener);
        ConfigPresenter.getConfig(null);
        InitManager.getInstance().startInit();
        registerNativeModules();
        checkRnUpdate(activity, app_key);
    }

    /**
     * Asks the config service that Router resolves for the CDN config, passing false and no
     * callback, so nothing here waits for or sees the result.
     */
    public final void fetchCdnConfig() {
        IConfigService configService = (IConfigService) Router.getInstance().
                build("/jallevan_library/ConfigInterface").navigation();
        configService.doGetCDN(false, null);
    }

    /**
     * 判断app是否开播
     *
     * @return
     */
    public boolean liveState() {
        // Returns SdkManager's live flag unchanged.
        return SdkManager.getInstance().isLiveEnabled();
    }

    /**
     * 登录
     *
     * @param accountCallBackListener
     */
    public void login(final CallbackListener accountCallBackListener) {
        // Marks the privacy policy as agreed on DeviceUtil unless the agreement flow failed,
        // ignoring any exception, then logs in through SdkManager. On success the JSON becomes a
        // UserInfoModel and then a Bundle with result 1, where uname fills both username and
        // nickname. Gson gives a null model for null or empty JSON. Reading its uid then throws,
        // and any Throwable in that block becomes onError 2001 and returns early.
        Log.i("GSCPubCommon", "login");
        try {
            if (!CommonUtils.isAgreementFailed) {
                DeviceUtil.getInstance().setAgreePrivacyPolicy();
            }
        } catch (Exception ignore) {
        }
        SdkManager.getInstance().login(new Callback() {
            @Override
            public void onSuccess(String data) {
                if (accountCallBackListener != null) {
                    UserInfoModel userInfoModel = null;
                    try {
                        userInfoModel = new Gson().fromJson(data, UserInfoModel.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("result", 1);
                        bundle.putString("uid", userInfoModel.uid);
                        bundle.putString("username", userInfoModel.uname);
                        bundle.putString("nickname", userInfoModel.uname);
                        bundle.putString("access_token", userInfoModel.access_key);
                        bundle.putString("expire_times", userInfoModel.expires);
                        bundle.putString("refresh_token", userInfoModel.access_key);
                        accountCallBackListener.onSuccess(bundle);
                        /*上报*/
                        BaseSDKConnectManager.getInstance().trackLogin(userInfoModel.uid);
                    } catch (Throwable throwable) {
                        ObraTixError error = new ObraTixError(Integer.valueOf("2001"), "服务器返回数据异常");

                        accountCallBackListener.onError(error);
                        return;
                    }


                    try {
                        // Records the uid as agreement acceptor only when none is stored yet. This
                        // is reached only after the Bundle has been delivered, and failures here
                        // are ignored.
                        if (CommonTools.isAgreementAcceptedEmpty()) {
                            CommonTools.setAgreementAccepted(userInfoModel.uid);
                        }
                    } catch (Throwable ignore) {
                    }

                }
            }

            @Override
            public void onFailed(String json) {
                if (accountCallBackListener != null) {
                    try {
                        // Failure JSON becomes an ObraTixError whose code string is parsed as an
                        // integer, so code "-1" gives -1. A non-numeric code or unparsable JSON
                        // lands in the catch and becomes onError 2001 instead of onFailed.
                        CallBackModel callBackModel = new Gson().fromJson(json, CallBackModel.class);
                        ObraTixError error = new ObraTixError(Integer.valueOf(callBackModel.code), callBackModel.msg);
                        accountCallBackListener.onFailed(error);
                    } catch (Throwable ex) {
                        ObraTixError error = new ObraTixError(Integer.valueOf("2001"), "服务器返回数据异常");

                        accountCallBackListener.onError(error);
                    }
                }

            }
        });
    }

    /**
     * Clears the initial agreement tag and logs out through SdkManager. It reports a fixed success
     * Bundle and tracks uid 0 only when a listener was given. The cloud storage register info is
     * reset whether or not there is a listener.
     */
    public void logout(final CallbackListener logoutCallBackListener) {
        Log.i("GSCPubCommon", "logout");
        TagUtils.removeInitialAgreementTag();
        SdkManager.getInstance().logout();
        if (logoutCallBackListener != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("result", 1);
            bundle.putString("tips", "注销成功");
            logoutCallBackListener.onSuccess(bundle);
            /*上报*/
            BaseSDKConnectManager.getInstance().trackLogin("0");
        }

        GSCloudStorage.getInstance().resetRegisterInfo(null, null, null);
    }

    /**
     * 支付
     *
     * @param paymentCallbackListener
     */

    public void pay(final String originUid, final String username, final String role, final String prodId, final int amount, final int extensionAmount,
                    final String outTradeNO, final String amountDesc, final String productName, String amountUnit, final String extraData,
                    final String sign, final OrderCallbackListener paymentCallbackListener) {
        // Uploads device info, ignoring errors, then checks the uid. The check runs only when
        // someone is logged in: logged-in uid 100 with originUid 101 fails with 7201, while
        // missing login info lets the order through. amount and extensionAmount go into money and
        // game money unchanged.
        Log.i("GSCPubCommon", "pay");

        try {
            CommonPresenter.uploadDeviceInfo();
        } catch (Exception ignore) {
        }

        UserInfoModel userInfoModel = SdkManager.getInstance().getLoginInfo();
        if (userInfoModel != null && !TextUtils.equals(userInfoModel.uid, originUid)) {
            paymentCallbackListener.onError(outTradeNO,
                    new ObraTixError(7201, "uid与SDK当前登录账号不匹配，请尝试重新登录"));
            return;
        }

        OrderReqModel paymentReqModel = new OrderReqModel();
        paymentReqModel.setOrigin_uid(originUid);
        paymentReqModel.setRole(role);


        paymentReqModel.setMoney(amount);
        paymentReqModel.setGame_money(extensionAmount);

        paymentReqModel.setOut_trade_no(outTradeNO);
        paymentReqModel.setProduct_name(amountDesc);
        paymentReqModel.setProduct_desc(productName);
        paymentReqModel.setExtension_info(amountUnit);
        paymentReqModel.setNotify_url(extraData);
        paymentReqModel.setOrder_sign(sign);
        paymentReqModel.setUsername(username);

        SdkManager.getInstance().payOrder(paymentReqModel, new Callback() {
            @Override
            public void onSuccess(String data) {
                if (paymentCallbackListener != null) {
                    try {
                        // Success JSON supplies out_trade_no and bs_trade_no from the response. A
                        // parse failure reports onError against the caller's own outTradeNO.
                        CallBackModel callBackModel = new Gson().fromJson(data, CallBackModel.class);
                        paymentCallbackListener.onSuccess(callBackModel.out_trade_no, callBackModel.bs_trade_no);
                    } catch (Throwable throwable) {
                        ObraTixError error = new ObraTixError(Integer.valueOf("2001"), "服务器返回数据异常");

                        paymentCallbackListener.onError(outTradeNO, error);
                        return;
                    }
                }
            }

            @Override
            public void onFailed(String json) {
                if (paymentCallbackListener != null) {
                    try {
                        CallBackModel callBackModel = new Gson().fromJson(json, CallBackModel.class);
                        // An empty msg falls back to a fixed payment-failed text. Code parsing and
                        // the 2001 fallback work as in login.
                        ObraTixError error = new ObraTixError(Integer.valueOf(callBackModel.code), !TextUtils.isEmpty(callBackModel.msg) ? callBackModel.msg : "支付失败");
                        paymentCallbackListener.onFailed(outTradeNO, error);
                    } catch (Throwable ex) {
                        ObraTixError error = new ObraTixError(Integer.valueOf("2001"), "服务器返回数据异常");

                        paymentCallbackListener.onError(outTradeNO, error);

                    }
                }
            }
        });
    }

    /**
     * Overload for a numeric uid. The uid becomes its decimal string, for example 12345 becomes
     * "12345", before the String version runs, so the uid check compares text.
     */
    public void pay(long originUid, String username, String role, String prodId, int amount, int extensionAmount,
                    String outTradeNO, String amountDesc, String productName, String amountUnit, String extraData,
                    String sign, OrderCallbackListener paymentCallbackListener) {
        pay(String.valueOf(originUid), username, role, prodId, amount, extensionAmount, outTradeNO, amountDesc,
                productName, amountUnit, extraData, sign, paymentCallbackListener);
    }

    public void payV2(final String originUid, final String username, final String role, final String prodId,
                      final String amountId, final OrderCallbackListener paymentCallbackListener) {
        // Same uid check as pay. Only uid, role and amountId go into the request, which is sent
        // through SdkManager.payOrderWithAnti. Every callback reports amountId where pay reports
        // outTradeNO, and success pairs it with bs_trade_no from the response.
        Log.i("GSCPubCommon", "payV2");

        UserInfoModel userInfoModel = SdkManager.getInstance().getLoginInfo();
        if (userInfoModel != null && !TextUtils.equals(userInfoModel.uid, originUid)) {
            paymentCallbackListener.onError(amountId,
                    new ObraTixError(7201, "uid与SDK当前登录账号不匹配，请尝试重新登录"));
            return;
        }

        OrderReqModel paymentReqModel = new OrderReqModel();
        paymentReqModel.setOrigin_uid(originUid);
        paymentReqModel.setRole(role);
        paymentReqModel.setProduct_id(amountId);
        SdkManager.getInstance().payOrderWithAnti(paymentReqModel, new Callback() {
            @Override
            public void onSuccess(String data) {
                if (paymentCallbackListener != null) {
                    try {
                        CallBackModel callBackModel = new Gson().fromJson(data, CallBackModel.class);
                        paymentCallbackListener.onSuccess(amountId, callBackModel.bs_trade_no);
                    } catch (Throwable throwable) {
                        ObraTixError error = new ObraTixError(Integer.valueOf("2001"), "服务器返回数据异常");

                        paymentCallbackListener.onError(amountId, error);
                        return;
                    }
                }
            }

            @Override
            public void onFailed(String json) {
                if (paymentCallbackListener != null) {
                    try {
                        CallBackModel callBackModel = new Gson().fromJson(json, CallBackModel.class);
                        ObraTixError error = new ObraTixError(Integer.valueOf(callBackModel.code), callBackModel.msg);
                        paymentCallbackListener.onFailed(amountId, error);
                    } catch (Throwable ex) {
                        ObraTixError error = new ObraTixError(Integer.valueOf("2001"), "服务器返回数据异常");

                        paymentCallbackListener.onError(amountId, error);

                    }
                }
            }
        });
    }

    public void payV2(long originUid, String username, String role, String prodId, String amountId,
                      OrderCallbackListener paymentCallbackListener) {
        // Converts the numeric uid to its decimal string and delegates, as the long pay overload
        // does.
        payV2(String.valueOf(originUid), username, role, prodId, amountId, paymentCallbackListener);
    }

    public void getOrderResume(String orderInfo, String extraInfo, final CallbackListener callbackListener) {
        // The resume data string is passed through unparsed under result. Only failures are
        // parsed, with login's code rules.
        Log.i("GSCPubCommon", "gOR");
        SdkManager.getInstance().getOrderResume(orderInfo, extraInfo, new Callback() {
            @Override
            public void onSuccess(String data) {
                if (callbackListener != null) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("result", data);
                        callbackListener.onSuccess(bundle);
                    } catch (Throwable throwable) {
                        ObraTixError error = new ObraTixError(Integer.valueOf("2001"), "服务器返回数据异常");

                        callbackListener.onError(error);
                    }
                }
            }

            @Override
            public void onFailed(String json) {
                if (callbackListener != null) {
                    try {
                        CallBackModel callBackModel = new Gson().fromJson(json, CallBackModel.class);
                        ObraTixError error = new ObraTixError(Integer.valueOf(callBackModel.code), callBackModel.msg);
                        callbackListener.onFailed(error);
                    } catch (Throwable ex) {
                        ObraTixError error = new ObraTixError(Integer.valueOf("2001"), "服务器返回数据异常");

                        callbackListener.onError(error);
                    }
                }
            }
        });
    }

    public void startLiveWithFailure(Callback callBackListener) {
        SdkManager.getInstance().startLiveFragment(callBackListener);
    }

    /**
     * 应用销毁
     */
    public void appDestroy(Activity activity) {
        // Shuts down in order: SdkManager first, then cloud game messaging, then the APM plugins
        // if the APM library was installed. apmStarted stays true, so a later initSkynet restarts
        // the stopped plugins instead of building again.
        Log.i("GSCPubCommon", "aD");
        SdkManager.getInstance().onAppDestroy(activity);
        CloudGameMessage.getInstance().appDestroy();
        if(Skynet.isInstalled()){
            Skynet.with().stopAllPlugins();
        }
    }

    /**
     * 应用离线事件
     */
    public void appOffline(Activity activity) {
        Log.i("GSCPubCommon", "aOfl");
        SdkManager.getInstance().onEnterBackground(activity);

    }

    /**
     * 应用上线事件
     */
    public void appOnline(Activity activity) {

        // Reopens the agreement from the stored state before SdkManager hears that the app is
        // active. The state is parsed as an int. 5 calls openAgreement(0, 5), and any other number
        // n calls openAgreement(1, n), for example "3" gives (1, 3). A null or non-numeric state
        // throws inside the try, is only logged, and no agreement opens. onBecomeActive runs in
        // every case.
        String agreementState = TagUtils.getAgreementStateNew();
        try {
            int agreementVersion = Integer.parseInt(agreementState);
            if (agreementVersion == 5) {
                // 状态5 以类型0打开协议
                AgreementUtils.openAgreement(0, 5);
            } else {
                AgreementUtils.openAgreement(1, agreementVersion);
            }
        } catch (Exception ignored) {
            Log.i("GSCPubCommon", "aOl");
        }
        SdkManager.getInstance().onBecomeActive(activity);
    }

    /**
     * 进入游戏后 启动 心跳相关服务
     *
     * @param activity
     */
    public void startHeart(Activity activity) {
        Log.i("GSCPubCommon", "sH");
        SdkManager.getInstance().startHeartbeat(activity);
    }

    /**
     * 停止心跳
     */
    public void stopHeart(Activity activity) {
        Log.i("GSCPubCommon", "stH");
        SdkManager.getInstance().onAppStop(activity);
    }

    /**
     * 获取SDK类型
     *
     * @return
     */
    public String getSdkType() {
        Log.i("GSCPubCommon", "gSType");
        return SdkManager.getInstance().getSdkType();
    }

    /**
     * 获取渠道id
     *
     * @param activity
     * @return
     */
    public String getChannelId(Activity activity) {
        Log.i("GSCPubCommon", "gCID");
        // The channel id is SdkManager's distributor value. checkRnUpdate passes it to the RN
        // update check.
        return SdkManager.getInstance().getDistributor(activity);
    }

    /**
     * 获取指纹
     *
     * @return
     */
    public String getFingerprint() {
        return SdkManager.getInstance().getEncryptedFingerprint();
    }

    /**
     * 获取免费链接
     *
     * @param activity
     * @param game_id
     * @param uid
     * @param zoneid
     * @param callbackListener
     */
    public void getFreeUrl(Activity activity, final String game_id, String uid, final String zoneid, final CallbackListener callbackListener) {
        // On success the flag string is parsed into the int result, and target_url is passed
        // along. A bad flag or bad JSON gives onError 2001. Failures ignore the JSON and always
        // report onError 2001, never onFailed.
        Log.i("GSCPubCommon", "gFU");
        SdkManager.getInstance().getFreeData(game_id, uid, zoneid, new Callback() {
            @Override
            public void onSuccess(String data) {
                if (callbackListener != null) {
                    try {
                        FreeResModel freeResModel = new Gson().fromJson(data, FreeResModel.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("result", Integer.valueOf(freeResModel.flag));
                        bundle.putString("target_url", freeResModel.target_url);
                        callbackListener.onSuccess(bundle);
                    } catch (Throwable throwable) {
                        ObraTixError error = new ObraTixError(Integer.valueOf("2001"), "服务器返回数据异常");

                        callbackListener.onError(error);
                        return;
                    }
                }
            }

            @Override
            public void onFailed(String json) {
                if (callbackListener != null) {
                    ObraTixError error = new ObraTixError(Integer.valueOf("2001"), "服务器返回数据异常");

                    callbackListener.onError(error);
                }
            }
        });
    }

    public void closeAccountWithUserInfo(String gamerole,  CallbackListener callbackListener){

        // The result callback is registered before the fragment is built, and only non-null data
        // reaches the listener. The fragment is shown only when CommonUtils tracks a current
        // activity.
        CallbackManager.getInstance().registerCallback("key_account_unregister", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                if( callbackListener!=null && data!=null ){
                    callbackListener.onSuccess(data);
                }
            }
        });

        DialogFragment desc = (DialogFragment) Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterDescFragment")
                .withString("game_role", gamerole).navigation();
        if( CommonUtils.getCurrentActivity()!=null ){
            desc.show(CommonUtils.getCurrentActivity().getFragmentManager(), "/gsc_account_unregister_library/AccountUnregisterDescFragment");
        }
    }

    public void createRole(String role_id, String role_name){
        Log.i("GSCPubCommon", "cR");
        SdkManager.getInstance().createRole2(role_id, role_name);
    }

    public void notifyZone(String zone_id, String zone_name, String role_id, String role_name){
        Log.i("GSCPubCommon", "nZ");
        SdkManager.getInstance().notifyZoneInfo(zone_id, zone_name, role_id, role_name);
    }

    /**
     * Success puts the response's code string under result instead of a fixed 1. Failures follow
     * login's code rules and 2001 fallback.
     */
    public void accountProtect(final CallbackListener callbackListener){
        Log.i("GSCPubCommon", "accP");
        SdkManager.getInstance().openAccountProtect(new Callback() {
            @Override
            public void onSuccess(String data) {
                if (callbackListener != null) {
                    try {
                        CallBackModel callBackModel = new Gson().fromJson(data, CallBackModel.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("result", callBackModel.code);
                        callbackListener.onSuccess(bundle);
                    } catch (Throwable throwable) {
                        ObraTixError error = new ObraTixError(Integer.valueOf("2001"), "服务器返回数据异常");

                        callbackListener.onError(error);
                        return;
                    }
                }
            }

            @Override
            public void onFailed(String json) {
                if (callbackListener != null) {
                    try {
                        CallBackModel callBackModel = new Gson().fromJson(json, CallBackModel.class);
                        ObraTixError error = new ObraTixError(Integer.valueOf(callBackModel.code), callBackModel.msg);
                        callbackListener.onFailed(error);
                    } catch (Throwable ex) {
                        ObraTixError error = new ObraTixError(Integer.valueOf("2001"), "服务器返回数据异常");

                        callbackListener.onError(error);
                    }
                }
            }
        });
    }

    /**
     * Registers the key_friends_auth handler, logs an auth_grant event, then opens the
     * authorization activity. A null Bundle maps to onFailed with a fixed message, and auth true
     * maps to onSuccess with msg. Anything else maps to onFailed with msg, including a missing
     * auth flag, which getBoolean reads as false.
     */
    public void biliAppFriendsAuth(final Callback callback) {
        Log.i("GSCPubCommon", "biliAppFriendsAuth");
        CallbackManager.getInstance().registerCallback("key_friends_auth", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                if (callback != null) {
                    if (data == null) {
                        callback.onFailed("bili sdk internal error");
                    } else if (data.getBoolean("auth")) {
                        callback.onSuccess(data.getString("msg"));
                    } else {
                        callback.onFailed(data.getString("msg"));
                    }
                }
            }
        });
        ILogService ilogService = (ILogService) Router.getInstance()
                .build("/gsc_log_interface_library/LogInterface").navigation();
        Map<String, String> params = new HashMap<>();
        params.put("position", "auth_grant");
        params.put("result", "1");
        params.put("message", "auth_grant");
        ilogService.logData("friends_relationship_auth", "", "3", params);
        Router.getInstance().build("/gsc_float_ball_library/FriendsAuthorizationActivity").navigation();
    }

    public void biliAppFriendsAuthCancel(Callback callback) {
        Log.i("GSCPubCommon", "biliAppFriendsAuthCancel");
        // Cancel and query are passed straight to SdkManager with the caller's callback.
        SdkManager.getInstance().cancelFriendsAuth(callback);
    }

    public void biliAppFriendsAuthQuery(Callback callback) {
        Log.i("GSCPubCommon", "biliAppFriendsAuthQuery");
        SdkManager.getInstance().queryFriendsAuth(callback);
    }

    /**
     * 显示协议页面
     */
    public void showAgreementWithLicence(final CallbackListener callbackListener) {
        // Success always reports result 1, whatever data holds. Failure ignores the JSON and
        // reports onError 2001.
        Log.i("GSCPubCommon", "sAWL");
        SdkManager.getInstance().openUserAgreement(new Callback() {
            @Override
            public void onSuccess(String data) {
                if (callbackListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("result", 1);
                    callbackListener.onSuccess(bundle);
                }
            }

            @Override
            public void onFailed(String json) {
                if (callbackListener != null) {
                    ObraTixError error;
                    error = new ObraTixError(Integer.valueOf("2001"), "服务器返回数据异常");

                    callbackListener.onError(error);
                }
            }
        });
    }

    /**
     * 显示隐私协议页面
     */
    public void showAgreementWithPrivacy(final CallbackListener callbackListener) {
        // Same result mapping as the licence agreement page.
        Log.i("GSCPubCommon", "sAWP");
        SdkManager.getInstance().openPrivacyAgreement(new Callback() {
            @Override
            public void onSuccess(String data) {
                if (callbackListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("result", 1);
                    callbackListener.onSuccess(bundle);
                }
            }

            @Override
            public void onFailed(String json) {
                if (callbackListener != null) {
                    ObraTixError error = new ObraTixError(Integer.valueOf("2001"), "服务器返回数据异常");

                    callbackListener.onError(error);
                }
            }
        });
    }

    /**
     * 显示验证码界面
     *
     * @param callbackListener
     */
    public void showGeetestView(final CallbackListener callbackListener) {
        // Each captcha field goes through CommonTools.params2Str under its own key. The raw JSON
        // is also kept under captcha_json, so the caller can read either form.
        Log.i("GSCPubCommon", "sGV");
        SdkManager.getInstance().openCaptcha(new Callback() {
            @Override
            public void onSuccess(String data) {
                if (callbackListener != null) {
                    try {
                        Bundle bundle = new Bundle();
                        CaptchaH5Model captchaH5Model = new Gson().fromJson(data, CaptchaH5Model.class);
                        bundle.putInt("result", 1);
                        bundle.putString("captcha_type", CommonTools.params2Str(captchaH5Model.captcha_type));
                        bundle.putString("image_token", CommonTools.params2Str(captchaH5Model.token));
                        bundle.putString("captcha_code", CommonTools.params2Str(captchaH5Model.captcha));
                        bundle.putString("challenge", CommonTools.params2Str(captchaH5Model.challenge));
                        bundle.putString("validate", CommonTools.params2Str(captchaH5Model.validate));
                        bundle.putString("seccode", CommonTools.params2Str(captchaH5Model.seccode));
                        bundle.putString("gt_user_id", CommonTools.params2Str(captchaH5Model.userid));
                        bundle.putString("captcha_json", data);
                        callbackListener.onSuccess(bundle);
                    } catch (Throwable throwable) {
                        ObraTixError error = new ObraTixError(Integer.valueOf("2001"), "服务器返回数据异常");

                        callbackListener.onError(error);
                        return;
                    }
                }
            }

            @Override
            public void onFailed(String json) {
                if (callbackListener != null) {
                    ObraTixError error = new ObraTixError(Integer.valueOf("2001"), "服务器返回数据异常");

                    callbackListener.onError(error);
                }
            }
        });
    }

    /**
     * 判断是否登录
     *
     * @param callbackListener
     */
    public void isLogin(final CallbackListener callbackListener) {
        // logined is true only for the exact string "1". A value of "0", null or any other text
        // gives false, while result stays 1.
        Log.i("GSCPubCommon", "isL");
        SdkManager.getInstance().checkLoggedIn(new Callback() {
            @Override
            public void onSuccess(String data) {
                if (callbackListener != null) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putInt("result", 1);
                        bundle.putBoolean("logined", TextUtils.equals("1", data));
                        callbackListener.onSuccess(bundle);
                    } catch (Throwable throwable) {
                        ObraTixError error = new ObraTixError(Integer.valueOf("2001"), "服务器返回数据异常");

                        callbackListener.onError(error);
                        return;
                    }
                }
            }

            @Override
            public void onFailed(String json) {
                if (callbackListener != null) {
                    ObraTixError error = new ObraTixError(Integer.valueOf("2001"), "服务器返回数据异常");

                    callbackListener.onError(error);
                }
            }
        });
    }

    /**
     * 判断实名是否认证
     *
     * @param callbackListener
     */
    public void isRealNameAuth(final CallbackListener callbackListener) {
        Log.i("GSCPubCommon", "iRNA");
        // isRealNameAuth uses the same rule as isLogin: true only for the exact string "1".
        SdkManager.getInstance().checkRealNameVerified(new Callback() {
            @Override
            public void onSuccess(String data) {
                if (callbackListener != null) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putInt("result", 1);
                        bundle.putBoolean("isRealNameAuth", TextUtils.equals("1", data));
                        callbackListener.onSuccess(bundle);
                    } catch (Throwable throwable) {
                        ObraTixError error = new ObraTixError(Integer.valueOf("2001"), "服务器返回数据异常");

                        callbackListener.onError(error);
                        return;
                    }
                }
            }

            @Override
            public void onFailed(String json) {
                if (callbackListener != null) {
                    ObraTixError error = new ObraTixError(Integer.valueOf("2001"), "服务器返回数据异常");

                    callbackListener.onError(error);
                }
            }
        });
    }


    /**
     * Returns SdkManager's device id, or the empty string if the lookup throws anything.
     */
    public String getSdkDeviceId(Activity activity) {
        Log.i("GSCPubCommon", "gSDI");
        String buvidStr = "";
        try {
            buvidStr = SdkManager.getInstance().getBuvid(activity);
        } catch (Throwable ignore) {
        }
        return buvidStr;
    }

    /**
     * 获取用户信息
     *
     * @param callbackListener
     */
    public void getUserInfo(final CallbackListener callbackListener) {
        // Builds the same core keys as login, plus last_login_time and both avatar fields.
        // Failures follow login's code rules.
        Log.i("GSCPubCommon", "gUI");
        SdkManager.getInstance().getUserInfoJson(new Callback() {
            @Override
            public void onSuccess(String data) {
                if (callbackListener != null) {
                    try {
                        UserInfoModel userInfoModel = new Gson().fromJson(data, UserInfoModel.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("result", 1);
                        bundle.putString("uid", userInfoModel.uid);//用户唯一标识
                        bundle.putString("username", userInfoModel.uname);//用户昵称
                        bundle.putString("access_token", userInfoModel.access_key);//token
                        bundle.putString("expire_times", userInfoModel.expires);//token过期时间
                        bundle.putString("refresh_token", userInfoModel.access_key);// 刷新token
                        bundle.putString("last_login_time", userInfoModel.login_time);//最后登录时间
                        bundle.putString("s_avatar", userInfoModel.s_face);
                        bundle.putString("avatar", userInfoModel.face);
                        callbackListener.onSuccess(bundle);
                    } catch (Throwable throwable) {
                        ObraTixError error = new ObraTixError(Integer.valueOf("2001"), "服务器返回数据异常");

                        callbackListener.onError(error);
                        return;
                    }
                }
            }

            @Override
            public void onFailed(String json) {
                if (callbackListener != null) {
                    try {
                        CallBackModel callBackModel = new Gson().fromJson(json, CallBackModel.class);
                        ObraTixError error = new ObraTixError(Integer.valueOf(callBackModel.code), callBackModel.msg);
                        callbackListener.onFailed(error);
                    } catch (Throwable ex) {
                        ObraTixError error = new ObraTixError(Integer.valueOf("2001"), "服务器返回数据异常");

                        callbackListener.onError(error);
                    }
                }
            }
        });
    }

    /**
     * Registers an ExitListener with SdkManager that forwards onExit to the host listener when
     * that listener is non-null. Nothing else happens in this method.
     */
    public void exit(final ExitCallbackListener exitCallbackListener) {
        Log.i("GSCPubCommon", "exit");
        // Opens the SDK's exit confirmation; the listener hears only a confirmed exit.
        SdkManager.getInstance().registerExitListener(new ExitListener() {
            @Override
            public void onExit() {
                if (exitCallbackListener != null) {
                    exitCallbackListener.onExit();
                }
            }
        });
    }

    public String getConfigSwitch(String key, String def) {
        // def is passed to FeatureFlagsAPI as the fallback value for the key.
        return FeatureFlagsAPI.getInstance().getFeatureFlagByKey(key, def);
    }

    /**
     * Accepts only non-empty uris that start with the portal scheme prefix. Anything else throws
     * into the catch and reports onFailed 2001. Query parameters are copied into a Bundle as
     * strings, and the uri is routed to a BaseRouteProcessService, which is subscribed with that
     * Bundle. A route that yields null or another type also throws inside the try and ends in the
     * same catch.
     */
    public void openUri(String uri, CallbackListener callbackListener) {
        Log.i("GSCPubCommon", "openUri");
        try {
            if (TextUtils.isEmpty(uri) || !uri.startsWith("zallatix://portal")) {
                throw new IllegalArgumentException("invalid uri");
            }
            Uri gscUri = Uri.parse(uri);
            Bundle bundle = new Bundle();
            Map<String, String> maps = com.base.router.utils.TextUtils.splitQueryParameters(gscUri);
            Set<String> keySet = maps.keySet();
            Iterator<String> iterator = keySet.iterator();
            String key;
            while (iterator.hasNext()) {
                key = iterator.next();
                bundle.putString(key, maps.get(key));
            }
            BaseRouteProcessService routeService = (BaseRouteProcessService) Router.getInstance().build(gscUri).navigation();
            routeService.withParams(bundle).subscribe(new RouteObserver() {
                @Override
                public void onStart() {
                    if (callbackListener != null) {
                        callbackListener.onFailed(new ObraTixError(2001, "跳转失败，uri无效"));
                    }
                }

                @Override
                public void onSuccess(Bundle result) {
                    if (callbackListener != null) {
                        callbackListener.onSuccess(result);
                    }
                }

                @Override
                public void onError() {

                }
            });
        } catch (Exception ex) {
            if (callbackListener != null) {
                callbackListener.onFailed(new ObraTixError(2001, "跳转失败，uri无效"));
            }
        }
    }

    /**
     * 打开Web容器页面
     *
     * @param context
     * @param urlStr
     * @param useSmallSize
     * @param extParams
     * @param showToolbar
     * @param callbackListener
     */
    public void openWebContainer(Context context, String urlStr, boolean useSmallSize, final Map<String, String> extParams, final boolean showToolbar, CallbackListener callbackListener) {
        // Registers the close callback, then tags the url with biz_type=game and the app label as
        // biz_name. When biz_name is present, both values are rewritten by regex, so
        // page?biz_name=a&biz_type=b becomes page?biz_name=Label&biz_type=game. Otherwise both are
        // appended. If parsing or rewriting throws, the url is opened unchanged.
        Log.i("GSCPubCommon", "openWC");
        CallbackManager.getInstance().registerCallback("callback_web_container_close", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                if (callbackListener != null) {
                    callbackListener.onSuccess(data);
                }
            }
        });
        String result_url = urlStr;
        try {
            Uri url = Uri.parse(urlStr);
            if (!TextUtils.isEmpty(url.getQueryParameter("biz_name"))) {
                result_url = urlStr.replaceAll("(biz_type=[^&]*)", "biz_type=game");
                result_url = result_url.replaceAll("(biz_name=[^&]*)", "biz_name=" + context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
            } else {
                Uri.Builder builder = url.buildUpon();
                builder.appendQueryParameter("biz_type", "game");
                builder.appendQueryParameter("biz_name", context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString());
                result_url = builder.build().toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("GSCPubCommon", "oWC assembleUrl exception : " + ex.getMessage());
        }
        // Close is enabled and extra params are carried. The size model is 1 for small and 5
        // otherwise, and the toolbar setting and extra params are the caller's.
        WebContainerEntrance.open(result_url, new WebContainerConfig() {
            public boolean autoCarryExtraParams() {
                return true;
            }
            public boolean enableClose() {
                return true;
            }
            public int sizeModel() {
                return useSmallSize ? 1 : 5;
            }
            public boolean showToolbar() {
                return showToolbar;
            }
            public Map<String, String> extraParams() {
                return extParams;
            }
            @Override
            public Object urlExtraParamsObject() {
                return super.urlExtraParamsObject();
            }
        });
    }

    /**
     * Shares to the given platform through SdkManager. The overload below, which takes no
     * platform, calls SdkManager.share instead.
     */
    public void share(Activity activity, SharePlatform sharePlatform, BaseShareParam baseShareParam, ShareLisener shareLisener) {
        Log.i("GSCPubCommon", "share1");
        SdkManager.getInstance().shareToPlatform(activity, sharePlatform, baseShareParam, shareLisener);
    }

    public void share(Activity activity, BaseShareParam baseShareParam, ShareLisener shareLisener) {
        Log.i("GSCPubCommon", "share");
        SdkManager.getInstance().share(activity, baseShareParam, shareLisener);
    }

    public void shareVideo(String videoPath, String title, Callback callback) {
        SdkManager.getInstance().shareVideo(videoPath, title, callback);
    }

    /**
     * Every archive entry point has this shape: checkArchiveInit gates the call, its errors and
     * failures go straight to the caller, and success runs the internal operation. Here the gate's
     * empty Bundle is dropped, and internalDeleteArchiveInfo reports instead.
     */
    public void deleteArchive(final Activity activity, final String archiveName, final CallbackListener callbackListener) {
        Log.i("GSCPubCommon", "delA");
        checkArchiveInit(activity, new CallbackListener() {
            public void onSuccess(Bundle result) {
                internalDeleteArchiveInfo(archiveName, callbackListener);
            }

            public void onError(ObraTixError result) {
                callbackListener.onError(result);
            }

            public void onFailed(ObraTixError result) {
                callbackListener.onFailed(result);
            }
        });
    }

    /**
     * Same gate, then archiveName and filePath go to the download wrapper, which reports the
     * result.
     */
    public void downloadArchive(final Activity activity, final String archiveName, final String filePath, final CallbackListener callbackListener) {
        Log.i("GSCPubCommon", "dA");
        checkArchiveInit(activity, new CallbackListener() {
            public void onSuccess(Bundle result) {
                internalDownloadArchive(archiveName, filePath, callbackListener);
            }

            public void onError(ObraTixError result) {
                callbackListener.onError(result);
            }

            public void onFailed(ObraTixError result) {
                callbackListener.onFailed(result);
            }
        });
    }

    /**
     * Same gate, then the upload wrapper receives archiveName, filePath and opt.
     */
    public void uploadArchive(final Activity activity, final String archiveName, final String filePath, final long opt, final CallbackListener callbackListener) {
        Log.i("GSCPubCommon", "uA");
        checkArchiveInit(activity, new CallbackListener() {
            public void onSuccess(Bundle result) {
                internalUploadArchive(archiveName, filePath, opt, callbackListener);
            }

            public void onError(ObraTixError result) {
                callbackListener.onError(result);
            }

            public void onFailed(ObraTixError result) {
                callbackListener.onFailed(result);
            }
        });
    }

    /**
     * Same gate, then the fetch wrapper reports the cloud info Bundle.
     */
    public void fetchArchiveInfo(final Activity activity, final CallbackListener callbackListener) {
        Log.i("GSCPubCommon", "fAI");
        checkArchiveInit(activity, new CallbackListener() {
            public void onSuccess(Bundle result) {
                internalFetchArchiveInfo(callbackListener);
            }

            public void onError(ObraTixError result) {
                callbackListener.onError(result);
            }

            public void onFailed(ObraTixError result) {
                callbackListener.onFailed(result);
            }
        });
    }

    /**
     * Unlike the other archive calls, the caller gets the gate's empty Bundle first, and only
     * afterwards is the manager opened with filePath, archiveName and opt.
     */
    public void openArchiveManager(final Activity activity, final String archiveName, final String filePath, long opt, final CallbackListener callbackListener) {
        Log.i("GSCPubCommon", "oAM");
        checkArchiveInit(activity, new CallbackListener() {
            public void onSuccess(Bundle result) {
                callbackListener.onSuccess(result);
                GSCloudStorage.getInstance().open(filePath, archiveName, opt);
            }

            public void onError(ObraTixError result) {
                callbackListener.onError(result);
            }

            public void onFailed(ObraTixError result) {
                callbackListener.onFailed(result);
            }
        });
    }

    /**
     * Success casts the Object to Bundle and forwards it. Failure parses errCode, so "403" gives
     * 403, while null or non-numeric text keeps 2001. onComplete does nothing.
     */
    public void internalFetchArchiveInfo(final CallbackListener callbackListener) {
        Log.i("GSCPubCommon", "iFAI");
        GSCloudStorage.getInstance().fetchCloudInfo(new ICallback() {

            public void handleSuccess(Bundle data) {
                callbackListener.onSuccess(data);
            }

            @Override
            public void onFailure(String err, String errCode) {
                int code = 2001;
                try {
                    code = Integer.parseInt(errCode);
                } catch (Exception ignore) {
                }
                callbackListener.onFailed(new ObraTixError(code, err));
            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((Bundle) data);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Works like the fetch wrapper, but an unparsable errCode falls back to -11001 instead of
     * 2001.
     */
    public void internalUploadArchive(final String archiveName, final String filePath, final long opt, final CallbackListener callbackListener) {
        Log.i("GSCPubCommon", "iUA");
        // The archive at filePath is uploaded; its name is the archive's description.
        GSCloudStorage.getInstance().upload(filePath, archiveName, opt, new ICallback() {
            public void handleSuccess(Bundle data) {
                callbackListener.onSuccess(data);
            }

            @Override
            public void onFailure(String err, String errCode) {
                int code = Integer.parseInt("-11001");
                try {
                    code = Integer.parseInt(errCode);
                } catch (Exception ignore) {
                }
                callbackListener.onFailed(new ObraTixError(code, err));
            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((Bundle) data);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Same success cast and errCode rule as the fetch wrapper, with 2001 as the fallback.
     */
    public void internalDownloadArchive(final String archiveName, final String filePath, final CallbackListener callbackListener) {
        Log.i("GSCPubCommon", "iDA");
        GSCloudStorage.getInstance().download(archiveName, filePath, new ICallback() {
            public void handleSuccess(Bundle data) {
                callbackListener.onSuccess(data);
            }

            @Override
            public void onFailure(String err, String errCode) {
                int code = 2001;
                try {
                    code = Integer.parseInt(errCode);
                } catch (Exception ignore) {
                }
                callbackListener.onFailed(new ObraTixError(code, err));
            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((Bundle) data);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Same success cast and errCode rule as the fetch wrapper, with 2001 as the fallback.
     */
    public void internalDeleteArchiveInfo(final String archiveName, final CallbackListener callbackListener) {
        Log.i("GSCPubCommon", "iDelAI");
        GSCloudStorage.getInstance().delete(archiveName, new ICallback() {

            public void handleSuccess(Bundle data) {
                callbackListener.onSuccess(data);
            }

            @Override
            public void onFailure(String err, String errCode) {
                int code = 2001;
                try {
                    code = Integer.parseInt(errCode);
                } catch (Exception ignore) {
                }
                callbackListener.onFailed(new ObraTixError(code, err));
            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((Bundle) data);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Gate for the archive calls. A tourist login (isNoTourist false) fails at once with -11001.
     * Otherwise uid and token come from the login, and a missing or empty one fails with -11001,
     * as happens when nobody is logged in. Already registered storage succeeds at once. If not,
     * storage is initialised with app id, version name and channel, then registered with uid and
     * token.
     */
    public void checkArchiveInit(Activity activity, final CallbackListener callbackListener) {
        Log.i("GSCPubCommon", "cAI");
        String uid = null;
        String token = null;
        UserInfoModel userInfoModel = UserInfoUtils.isLogin();
        if (userInfoModel != null) {
            if (!UserInfoUtils.isNoTourist(userInfoModel.login_type)) {
                callbackListener.onFailed(new ObraTixError(Integer.parseInt("-11001"), "游客状态暂时无法使用此服务，请升级为正式账号"));
                return;
            }
            uid = userInfoModel.uid;
            token = userInfoModel.access_key;
        }
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            callbackListener.onFailed(new ObraTixError(Integer.parseInt("-11001"), "操作失败，请检查网络或尝试重新登录"));
            return;
        }

        if (!GSCloudStorage.getInstance().isRegistered()) {
            GSCloudStorage.getInstance().init(activity, UpDataModel.getApp_id(), UpDataModel.versionName(), UpDataModel.getChannel_id());
            GSCloudStorage.getInstance().register(uid, token, null, new ICallback() {
                public void handleSuccess(Bundle data) {
                    // The register Bundle is discarded. The caller gets a new empty Bundle, as on
                    // the already-registered path.
                    callbackListener.onSuccess(new Bundle());
                }

                @Override
                public void onFailure(String err, String errCode) {
                    // Register failures use -11001 when errCode does not parse, matching this
                    // method's other failure codes.
                    int code = Integer.parseInt("-11001");
                    try {
                        code = Integer.parseInt(errCode);
                    } catch (Exception ignore) {
                    }
                    callbackListener.onFailed(new ObraTixError(code, err));
                }

                @Override
                public void onSuccess(Object data) {
                    handleSuccess((Bundle) data);
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            callbackListener.onSuccess(new Bundle());
        }
    }

    /**
     * Scans on the current activity. With no current activity it returns without ever calling
     * resultCallback. Before asking for permission it shows the permission dialog layout: submit
     * asks for permission, cancel quits, and both dismiss the dialog. The scanned string, or the
     * exception message, goes to resultCallback.
     */
    public void scanQRCode(final Callback resultCallback) {
        if (CommonUtils.getCurrentActivity() == null) {
            return;
        }

        QrConfig.Builder builder = new QrConfig.Builder();
        QrWrapper.scanQRCode(CommonUtils.getCurrentActivity(), builder.build(), new QrCodeInterceptor() {
            @Override
            public boolean whenPermissionDenied(PermissionDeniedReason permissionDeniedReason, PermissionHandler permissionHandler) {
                return false;
            }

            @Override
            public boolean askPermissionBefore(final PermissionHandler permissionHandler) {
                CommonDialog
                        .showDialog(CommonUtils.getCurrentActivity(), ResourceUtil.getLayoutId(CommonUtils.getCurrentActivity(), "gsc_dialog_qr_permission"))
                        .setViewListener(new CommonDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, int viewId) {
                                if (viewId == ResourceUtil.getId(CommonUtils.getCurrentActivity(), "tv_gs_dialog_qr_submit")) {
                                    permissionHandler.askPermission();
                                    dialog.dismiss();
                                } else if (viewId == ResourceUtil.getId(CommonUtils.getCurrentActivity(), "tv_gs_dialog_qr_cancel")) {
                                    permissionHandler.quit();
                                    dialog.dismiss();
                                }
                            }
                        }, ResourceUtil.getId(CommonUtils.getCurrentActivity(), "tv_gs_dialog_qr_submit"), ResourceUtil.getId(CommonUtils.getCurrentActivity(), "tv_gs_dialog_qr_cancel"));
                return true;
            }
        }, new IResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                resultCallback.onSuccess(data);
            }

            @Override
            public void onFailed(QrException e) {
                resultCallback.onFailed(e.getMessage());
            }
        });
    }

    public String getAdChannel(Context context) {
        Log.i("GSCPubCommon", "gADC");
        return SdkManager.getInstance().getAdChannelId(context);
    }

    public void setAccountListener(AccountCallBackListener accountStatusCallback) {
    }

    /**
     * Static alias for trackPageView, called by the lifecycle callbacks in applicationAttach.
     */
    public static void trackPage(final String className, final String pageTag, final Map<String, String> extra) {
        trackPageView(className, pageTag, extra);
    }

    /**
     * Tracks a page view with the tag, the page name, an empty string and 3. Any Throwable is
     * swallowed, including one from a log service that Router did not resolve.
     */
    public static void trackPageView(final String pageName, final String tag, final Map<String, String> pageMap) {
        try {
            ILogService ilogService = (ILogService) Router.getInstance()
                    .build("/gsc_log_interface_library/LogInterface").navigation();
            ilogService.trackDataPageView(tag, pageName, "", "3", pageMap);
        } catch (Throwable ignore) { }
    }

    /**
     * Application-level setup that runs separately from init, and returns at once for a null
     * application. Lifecycle callbacks keep CommonUtils' current activity, which scanQRCode and
     * closeAccountWithUserInfo read, and they track onResume and onPause page views with a
     * timestamp. Plugin prefs and the plugin manager come next, then Provider with
     * HeartBeatApplication, and Router last. Only InitializationException is caught.
     */
    public static void applicationAttach(final Application application) {

        if (application == null) return;
        try {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // The current activity is set on every resume before tracking, so it is
                    // updated even if tracking throws.
                    CommonUtils.setCurrentActivity(activity);
                    if (activity != null) {
                        try {
                            Map<String, String> pageProperties = new HashMap<>(2);
                            pageProperties.put("timestamp", String.valueOf(System.currentTimeMillis()));
                            String className = activity.getClass().getSimpleName();
                            trackPage(className, "onResume", pageProperties);
                        } catch (Throwable ignore) { }
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (activity != null) {
                        try {
                            Map<String, String> pageProperties = new HashMap<>(2);
                            pageProperties.put("timestamp", String.valueOf(System.currentTimeMillis()));
                            trackPage(activity.getClass().getSimpleName(), "onPause", pageProperties);
                        } catch (Throwable ignore) { }
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Cleared only when the destroyed activity is the current one, so destroying a
                    // background activity leaves the resumed one in place.
                    if (activity == CommonUtils.getCurrentActivity()) {
                        CommonUtils.setCurrentActivity(null);
                    }
                }
            });
            PluginPrefs.getInstance().init(application);
            PluginConfig config = new PluginConfig(application);
            PluginManager.initManager(application, config);
            // The plugin run (list, download, install, load) starts with the host; listeners that register
            // later (float ball, RN) hear what they missed from the manager's registry.
            if (PluginManager.getInstance() != null) {
                PluginManager.getInstance().startLoad();
            }
            Provider.init(application, Arrays.asList(new HeartBeatApplication()));
            Router.init(application);
        } catch (InitializationException e) {
            e.printStackTrace();
        }
    }

}
