package com.calvalio.pub;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.LoginManager;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.interfaces.In2Callback;
import com.calvalio.base.interfaces.InCallback;
import com.calvalio.base.interfaces.Provider;
import com.calvalio.base.interfaces.heartbeat.HeartBeatDataCallback;
import com.calvalio.base.interfaces.heartbeat.IHeartBeatProvider;
import com.calvalio.base.interfaces.heartbeat.callback.HeartbeatCallback;
import com.calvalio.base.interfaces.heartbeat.model.ConnectionConfig;
import com.calvalio.base.interfaces.heartbeat.model.Env;
import com.calvalio.base.model.CallBackModel;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.AntiAddictionGuardService;
import com.calvalio.base.service.IBiliAppFriendsAuthService;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.IConfigService;
import com.calvalio.base.service.IFreeService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.AESUtil;
import com.calvalio.base.utils.AgreementUtils;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.floatball.api.IFloatingService;
import com.calvalio.floatball.openlive.LiveUtils;
import com.calvalio.pub.deploy.PluginPrefs;
import com.calvalio.pub.heartbeat.Config;
import com.bilibili.bplus.followingshare.content.FileProvider;
import com.dorrelix.service.IShareService;
import com.obratix.android.dc.ExitListener;

import com.google.gson.Gson;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

/**
 * The engine behind GSCPubCommon: each call goes to the route, provider or module that does the
 * work, and results come back through {@link Callback}. Results of screens arrive on the
 * CallbackManager keys that the screens fire ("key_login", "key_pay", "key_protect",
 * "key_loginout_exit", "cb_captcha_initiative_pub"); each call registers its key before it opens
 * the screen.
 */
public class SdkManager {

    /**
     * volatile so that a thread passing the unlocked check in getInstance never sees a partly
     * built instance.
     */
    public static volatile SdkManager instance;

    /**
     * Set by the first initSdk; initSdk is reached both from "key_agreement" and from "key_init",
     * and the start-up requests go out once.
     */
    public boolean sdkInitialized = false;

    public static SdkManager getInstance() {
        // The unlocked check skips the lock once the instance exists; the second check inside
        // stops two threads that both saw null from creating two.
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs once the init chain has passed the agreement: refreshes the CDN switches and the route
     * config from the network (the start only read their caches), keeps the plugin switch for the
     * next start (plugins start before any config arrives), and starts channel activation.
     */
    public void initSdk(Activity activity) {
        // Check and set share one lock, so of two concurrent calls only one runs the start-up
        // work.
        synchronized (this) {
            if (sdkInitialized) {
                return;
            }
            // Set before the work, so a call arriving while it runs also returns; an exception
            // further down still leaves the flag set and the work is not retried.
            sdkInitialized = true;
        }
        // PayPal orders left unverified by earlier runs are checked again.
        com.calvalio.cashier_h5.PaypalVerifyHelper.init(activity);
        // Dynamic pages stay closed until the CDN config below opens them.
        com.base.jigsaw.Jigsaw.init(activity.getApplication(), new com.base.jigsaw.config.ViewConfig.Builder().Build(),
                UpDataModel.getApp_id(), UpDataModel.model(), UpDataModel.brand(), UpDataModel.osVer(),
                UpDataModel.curBuvid(), UpDataModel.getGame_id(), UpDataModel.getChannel_id(), UpDataModel.getSdk_ver());
        IConfigService configService = (IConfigService) Router.getInstance().build("/jallevan_library/ConfigInterface").navigation();
        // Without the config service neither refresh runs and the values read at start stay in
        // use.
        if (configService != null) {
            configService.doGetCDN(null, new InCallback() {
                @Override
                public void onSuccess(String result) {
                    // Stored only when the CDN fetch reports success, for the next start to read.
                    PluginPrefs.getInstance().setEnabled(SdkConfig.getInstance().isBgcPlugin());
                }
            });
            configService.doGetRouteConfig(true);
        }
        ICommonService commonService = commonService();
        // Activation and the country list both need the common service; without it both are
        // skipped.
        if (commonService != null) {
            commonService.activate();
            commonService.doCountryList();
        }
        // The share panel and the screenshot share dialog are built from the share config.
        com.dorrelix.net.SharePresenter.getShareConfig();
    }

    public void loadFloatingConfig() {
        IFloatingService floatingService = Router.getInstance().navigation(IFloatingService.class);
        if (floatingService != null) {
            floatingService.getConfig(CommonUtils.getCurrentActivity());
        }
    }

    public boolean isLiveEnabled() {
        return LiveUtils.checkLiveSwitch();
    }

    public void startLiveFragment(Callback callback) {
        Activity activity = CommonUtils.getCurrentActivity();
        // A missing current activity is reported the same way as a disabled live switch.
        if (activity != null && LiveUtils.startLiveFragmentOrFailure(activity)) {
            if (callback != null) {
                callback.onSuccess("");
            }
        } else if (callback != null) {
            callback.onFailed("live is not enabled");
        }
    }

    /**
     * Starts the login chain; its outcome arrives on "key_login": code "0" carries the user JSON
     * in "data", any other code (6002 cancel, server codes) the CallBackModel JSON in "result".
     */
    public void login(final Callback callback) {
        CallbackManager.getInstance().registerCallback("key_login", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                deliver(data, "data", callback);
            }
        });
        LoginManager.getInstance().startLogin(null);
    }

    /**
     * Clears the stored login and stops a running minor-protection timer, so it cannot fire for
     * the next user.
     */
    public void logout() {
        UserInfoService userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
        if (userInfoService != null) {
            userInfoService.clearCurrentUserLoginState();
        }
        AntiAddictionGuardService guardService = (AntiAddictionGuardService)
                Router.getInstance().build("/gsc_minor_anti_library/anti_guard").navigation();
        if (guardService != null) {
            guardService.stop();
        }
    }

    /**
     * The user stored as logged in, or null.
     */
    public UserInfoModel getLoginInfo() {
        return UserInfoUtils.isLogin();
    }

    public void payOrder(OrderReqModel orderReqModel, Callback callback) {
        startPay(orderReqModel, callback);
    }

    public void payOrderWithAnti(OrderReqModel orderReqModel, Callback callback) {
        // Same path as payOrder; every order goes through the minor-protection check.
        startPay(orderReqModel, callback);
    }

    /**
     * The order goes through the minor-protection pay check, which continues to the cashier; the
     * cashier answers on "key_pay" with code "0" and the trade numbers in "result".
     */
    public final void startPay(OrderReqModel orderReqModel, final Callback callback) {
        CallbackManager.getInstance().registerCallback("key_pay", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                deliver(data, "result", callback);
            }
        });
        // The stored user travels with the order; with nobody logged in it is null.
        Router.getInstance().build("/gsc_minor_anti_pay_library/MinorAntiPayActivity")
                .withParcelable("key_req", orderReqModel)
                .withParcelable("model", UserInfoUtils.isLogin())
                .navigation();
    }

    public void getOrderResume(String orderInfo, String extraInfo, final Callback callback) {
        UserInfoModel userInfoModel = UserInfoUtils.isLogin();
        ICommonService commonService = commonService();
        // A missing common service is answered like a missing login, with code -101.
        if (userInfoModel == null || commonService == null) {
            failNotLoggedIn(callback);
            return;
        }
        commonService.getOrderResume(userInfoModel, orderInfo, extraInfo, new InCallback() {
            @Override
            public void onSuccess(String result) {
                // With no callback the result is dropped.
                if (callback == null) {
                    return;
                }
                // The presenter answers a failed request with "".
                if (TextUtils.isEmpty(result)) {
                    callback.onFailed(new Gson().toJson(new CallBackModel("2001", "服务器返回数据异常")));
                } else {
                    callback.onSuccess(result);
                }
            }
        });
    }

    public void onAppDestroy(Activity activity) {
        IHeartBeatProvider provider = Provider.of(IHeartBeatProvider.class);
        if (provider != null) {
            provider.appDestroy(activity);
        }
    }

    public void onEnterBackground(Activity activity) {
        UserInfoUtils.trackData(UserInfoUtils.EVENTID_SDK_ENTER_BACKGROUND);
        IHeartBeatProvider provider = Provider.of(IHeartBeatProvider.class);
        if (provider != null) {
            provider.appOffline(activity);
        }
    }

    public void onBecomeActive(Activity activity) {
        UserInfoUtils.trackData(UserInfoUtils.EVENTID_SDK_BECOME_ACTIVE);
        IHeartBeatProvider provider = Provider.of(IHeartBeatProvider.class);
        if (provider != null) {
            provider.appOnline(activity);
        }
    }

    /**
     * Called by the game once it is in play: hands the heartbeat module its hosts (from
     * pub.heartbeat.Config) and the current session, then starts it.
     */
    public void startHeartbeat(final Activity activity) {
        IHeartBeatProvider provider = Provider.of(IHeartBeatProvider.class);
        if (provider == null) {
            return;
        }
        provider.init(new HeartBeatDataCallback() {
            @Override
            public ConnectionConfig provideConnectConfig() {
                // Built fresh on each request from the static Config values.
                return buildConnectionConfig();
            }

            @Override
            public boolean provideHeartBeatStatus() {
                // Only the value 1 turns heartbeats on, and it is read again each time the module
                // asks.
                return SdkConfig.getInstance().getHeartbeats() == 1;
            }

            @Override
            public Context provideContext() {
                // The application context lets the module keep a context without holding on to the
                // activity.
                return activity.getApplicationContext();
            }

            @Override
            public Env provideEnv() {
                // A new Env on each request, so a login or logout after start shows in the uid.
                return buildEnv();
            }
        }, new HeartbeatCallback() {
            @Override
            public boolean onMessage(String jsonStr) {
                // Each answered heartbeat is played time for the minor-protection guard.
                AntiAddictionGuardService guard = (AntiAddictionGuardService)
                        Router.getInstance().build("/gsc_minor_anti_library/anti_guard").navigation();
                if (guard != null) {
                    guard.hit();
                }
                // Uploads continue after every answer.
                return false;
            }

            @Override
            public void preAppOnline() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        provider.start(activity);
    }

    public void onAppStop(Activity activity) {
        IHeartBeatProvider provider = Provider.of(IHeartBeatProvider.class);
        if (provider != null) {
            provider.stop(activity);
        }
    }

    public final ConnectionConfig buildConnectionConfig() {
        Uri cdn = Uri.parse(Config.CDN_URL);
        return new ConnectionConfig(Arrays.asList(Config.HTTP_LIST), Arrays.asList(Config.HTTPS_LIST),
                Arrays.asList(Config.GAMESDK_FREE_DATA_URL), Arrays.asList(Config.GAMESDK_FREE_DATA_SECURE_URL),
                Collections.singletonList(cdn.getScheme() + "://" + cdn.getAuthority()), cdn.getPath(),
                Config.GAME_INFO_URL, Config.GAME_INFO_URL_NET,
                com.calvalio.base.heartBeat.interfaces.CommonInterface.TIME_CONF,
                com.calvalio.base.heartBeat.interfaces.CommonInterface.TIME_HEARTBEAT,
                com.calvalio.base.heartBeat.interfaces.CommonInterface.VERIFY_CHANNEL_HREAT,
                Config.INTERVAL_TIME, com.calvalio.base.heartBeat.interfaces.CommonInterface.USER_AGENT);
    }

    public final Env buildEnv() {
        UserInfoModel userInfoModel = UserInfoUtils.isLogin();
        // Logged out, the uid is sent as "" rather than null.
        return new Env(userInfoModel == null ? "" : userInfoModel.uid, UpDataModel.getSdk_ver(), UpDataModel.getChannel_id(),
                UpDataModel.curBuvid(), null, UpDataModel.versionName(), UpDataModel.versionCode(), UpDataModel.getGame_id(),
                UpDataModel.getServer_id(), UpDataModel.getApp_id(), UpDataModel.getMerchant_id(), UpDataModel.bdid(),
                UpDataModel.udid(), UpDataModel.curBuvid(), UpDataModel.oldBuvid(), UpDataModel.osVer(), UpDataModel.brand(),
                UpDataModel.getPlatform(), UpDataModel.dp(), UpDataModel.net(), UpDataModel.oaid(), UpDataModel.operators(),
                new HashMap<String, String>());
    }

    public String getSdkType() {
        return UpDataModel.getSdk_type();
    }

    /**
     * The channel id that the package carries in assets/distributor.txt ("1" without one).
     */
    public String getDistributor(Activity activity) {
        return UpDataModel.readDistributor(activity);
    }

    /** AES key of the device fingerprint (placeholder). */
    public static String fingerprintKey = "YOUR_AES_KEY";

    /**
     * The device fingerprint as the signed requests send it: empty unless the CDN switch
     * fingerprint_switch is on.
     */
    public String getEncryptedFingerprint() {
        try {
            // Any error while reading or encrypting the fingerprint gives "" instead of an
            // exception.
            return AESUtil.encryptS5(CommonTools.getFingerprint(), fingerprintKey);
        } catch (Throwable e) {
            return "";
        }
    }

    public String getBuvid(Activity activity) {
        return UpDataModel.curBuvid();
    }

    /**
     * The ad channel the package carries in assets/ext.txt.
     */
    public String getAdChannelId(Context context) {
        return UpDataModel.readExtTxt(context);
    }

    public void getFreeData(String gameId, String uid, String zoneId, final Callback callback) {
        IFreeService freeService = (IFreeService) Router.getInstance().build("/gsc_free_library/FreeInterface").navigation();
        // Only a missing free service produces a failure, with empty text; the service's answer
        // always goes to onSuccess here.
        if (freeService == null) {
            if (callback != null) {
                callback.onFailed("");
            }
            return;
        }
        freeService.getFree(gameId, uid, zoneId, new InCallback() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    public void createRole2(String roleId, String roleName) {
        ICommonService commonService = commonService();
        if (commonService != null) {
            commonService.createRole(roleId, roleName);
        }
    }

    public void notifyZoneInfo(String zoneId, String zoneName, String roleId, String roleName) {
        ICommonService commonService = commonService();
        if (commonService != null) {
            // The uid comes from UpDataModel, not from the caller.
            commonService.notifyZone(UpDataModel.getUid(), zoneId, zoneName, roleId, roleName);
        }
    }

    /**
     * The account-protection screen answers on "key_protect" with its close code (6005 cancelled,
     * 6003 must log in again) as the result.
     */
    public void openAccountProtect(final Callback callback) {
        CallbackManager.getInstance().registerCallback("key_protect", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                // With no bundle the callback is never called.
                if (callback != null && data != null) {
                    callback.onSuccess(data.getString("result"));
                }
            }
        });
        Router.getInstance().build("/gsc_account_protect_library/AccountProtectActivity").navigation();
    }

    public void cancelFriendsAuth(Callback callback) {
        IBiliAppFriendsAuthService service = friendsAuthService();
        // A missing service is reported with fixed text, not as CallBackModel JSON.
        if (service == null) {
            if (callback != null) {
                callback.onFailed("bili sdk internal error");
            }
            return;
        }
        service.friendsAuthCancel(toIn2Callback(callback));
    }

    public void queryFriendsAuth(Callback callback) {
        IBiliAppFriendsAuthService service = friendsAuthService();
        if (service == null) {
            if (callback != null) {
                callback.onFailed("bili sdk internal error");
            }
            return;
        }
        service.friendsAuthQuery(toIn2Callback(callback));
    }

    public void openUserAgreement(Callback callback) {
        openAgreement(AgreementUtils.TYPE_AGREEMENT_USER, callback);
    }

    public void openPrivacyAgreement(Callback callback) {
        openAgreement(AgreementUtils.TYPE_AGREEMENT_PRIVACY, callback);
    }

    /**
     * Opens the agreement page of the game's kind: the cooperation agreement in account mode,
     * otherwise the SDK's own.
     */
    public final void openAgreement(int type, Callback callback) {
        try {
            // Account mode picks the cooperation page; type then selects the user or the privacy
            // agreement.
            AgreementUtils.openAgreement(GSCBaseConfig.getInstance().isAccountMode()
                    ? AgreementUtils.TYPE_COOPERATION_GAME : AgreementUtils.TYPE_WIKI_GAME, type);
            if (callback != null) {
                callback.onSuccess("");
            }
        } catch (Throwable e) {
            if (callback != null) {
                // A throwable without a message gives the text "null", since String.valueOf turns
                // a null reference into "null".
                callback.onFailed(String.valueOf(e.getMessage()));
            }
        }
    }

    /**
     * The captcha screen answers on "cb_captcha_initiative_pub" with the solved captcha under
     * "cb_captcha", or null when the user backed out.
     */
    public void openCaptcha(final Callback callback) {
        CallbackManager.getInstance().registerCallback("cb_captcha_initiative_pub", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                if (callback == null) {
                    return;
                }
                // A missing bundle and a missing model both count as backing out.
                CaptchaH5Model captchaH5Model = data == null ? null : (CaptchaH5Model) data.getParcelable("cb_captcha");
                if (captchaH5Model != null) {
                    callback.onSuccess(new Gson().toJson(captchaH5Model));
                } else {
                    callback.onFailed("");
                }
            }
        });
        Router.getInstance().build("/gsc_captcha_library/CaptchaActivity")
                .withString("key_captcha_type", "captcha_initiative_pub").navigation();
    }

    public void checkLoggedIn(Callback callback) {
        if (callback != null) {
            // Answers with the strings "1" and "0" and never fails.
            callback.onSuccess(UserInfoUtils.isLogin() != null ? "1" : "0");
        }
    }

    /**
     * "1" when the logged-in user is real-name verified (the value the login chain and the user
     * store use for verified).
     */
    public void checkRealNameVerified(Callback callback) {
        UserInfoModel userInfoModel = UserInfoUtils.isLogin();
        if (userInfoModel == null) {
            failNotLoggedIn(callback);
            return;
        }
        if (callback != null) {
            callback.onSuccess(userInfoModel.realname_verified);
        }
    }

    public void getUserInfoJson(Callback callback) {
        UserInfoModel userInfoModel = UserInfoUtils.isLogin();
        if (userInfoModel == null) {
            failNotLoggedIn(callback);
            return;
        }
        if (callback != null) {
            callback.onSuccess(new Gson().toJson(userInfoModel));
        }
    }

    /**
     * Opens the exit confirmation; its answer comes on "key_loginout_exit" with code "0" for
     * confirm and "-1" for cancel, and only a confirm reaches the listener.
     */
    public void registerExitListener(final ExitListener exitListener) {
        CallbackManager.getInstance().registerCallback("key_loginout_exit", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                // Cancel, any other code and a missing bundle leave the listener uncalled; the
                // screen opens on every call.
                if (data != null && "0".equals(data.getString("code")) && exitListener != null) {
                    exitListener.onExit();
                }
            }
        });
        Router.getInstance().build("/gsc_login_out_library/LoginOutActivity").navigation();
    }

    public void shareToPlatform(Activity activity, SharePlatform sharePlatform, BaseShareParam baseShareParam, ShareLisener shareLisener) {
        IShareService shareService = (IShareService) Router.getInstance().build("/share/share").navigation();
        // Without the share service the call does nothing and the listener is never told.
        if (shareService != null) {
            shareService.share(activity, sharePlatform, baseShareParam, shareLisener);
        }
    }

    public void share(Activity activity, BaseShareParam baseShareParam, ShareLisener shareLisener) {
        IShareService shareService = (IShareService) Router.getInstance().build("/share/share").navigation();
        if (shareService != null) {
            shareService.share(activity, baseShareParam, shareLisener);
        }
    }

    /**
     * Offers the video file to the video editors through the share dialog.
     */
    public void shareVideo(String videoPath, String title, Callback callback) {
        Activity activity = CommonUtils.getCurrentActivity();
        String fileUri = null;
        // With no current activity the NullPointerException is caught here too; fileUri stays null
        // and the check below reports the failure.
        try {
            // The editors read the video through the package's file provider; a file outside its folders gets none.
            fileUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(videoPath)).toString();
        } catch (RuntimeException e) {
        }
        // The dialog is built before the activity check, and the file path goes along even when
        // fileUri is null.
        DialogFragment dialog = (DialogFragment) Router.getInstance().build("/share/share_video_dialog")
                .withString("file_path", videoPath).withString("file_uri", fileUri).withString("notice", title).navigation();
        if (activity == null || dialog == null) {
            if (callback != null) {
                callback.onFailed("share video failed");
            }
            return;
        }
        // Shown on the platform fragment manager because the dialog is an
        // android.app.DialogFragment.
        dialog.show(activity.getFragmentManager(), "/share/share_video_dialog");
        if (callback != null) {
            // Success means only that the dialog was shown, not that anything was shared.
            callback.onSuccess("");
        }
    }

    public final ICommonService commonService() {
        // Looked up on every call; callers check the result for null.
        return (ICommonService) Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
    }

    public final IBiliAppFriendsAuthService friendsAuthService() {
        return (IBiliAppFriendsAuthService) Router.getInstance().build("/gsc_float_ball_library/BiliAppFriendsAuthInterface").navigation();
    }

    public static In2Callback toIn2Callback(final Callback callback) {
        return new In2Callback() {
            @Override
            public void onSuccess(String mesg) {
                if (callback != null) {
                    callback.onSuccess(mesg);
                }
            }

            @Override
            public void onFailed(String mesg) {
                if (callback != null) {
                    callback.onFailed(mesg);
                }
            }

            @Override
            public void onComplete() {
            }
        };
    }

    /**
     * A screen result: code "0" hands the entry {@code successKey} to onSuccess, any other code the
     * whole CallBackModel JSON ("result") to onFailed.
     */
    public static void deliver(Bundle data, String successKey, Callback callback) {
        if (callback == null) {
            return;
        }
        // A null bundle counts as a failure, and onFailed then gets null.
        if (data != null && "0".equals(data.getString("code"))) {
            callback.onSuccess(data.getString(successKey));
        } else {
            callback.onFailed(data == null ? null : data.getString("result"));
        }
    }

    public static void failNotLoggedIn(Callback callback) {
        if (callback != null) {
            // Every not-logged-in path answers with code -101 and the text ErrorMessages resolves
            // for it.
            callback.onFailed(new Gson().toJson(new CallBackModel("-101", ErrorMessages.resolveErrorMessage("", "", "-101"))));
        }
    }
}
