/*
 * Starts the cloud game SDK, waits for its login callback to supply a token, then exchanges that
 * token for an account through YyxModel and reports the outcome to the attached LoginView.
 * tokenObtained lets only the first good SDK token start a login, and that login is posted to the
 * main thread through mainHandler. loginByKey shows the loading dialog, builds the request with
 * buildLoginParams, parses the reply into UserInfoModel, stores valid users with type "4" and
 * hides the dialog in onComplete. Every error reaches the view as a UserInfoModel whose code and
 * custom_message describe it.
 */
package com.calvalio.yyx.mvp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.base.router.launcher.Router;
import com.vallerex.cloudgame.message.CloudGameMessage;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.mvp.Presenter;
import com.calvalio.base.service.ILogService;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.yyx.base.CloudGameListener;
import com.calvalio.yyx.base.CloudGameManager;
import com.calvalio.yyx.model.YyxModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class CloudGameLoginPresenter extends Presenter<LoginView> {
    // 主线程的handler
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    // 标记token是否获取
    public boolean tokenObtained = false;
    public YyxModel yyxModel = new YyxModel();

    // 初始化
    public void initCloudGame() {
        // Any Throwable from reading the platform or starting the SDK is swallowed, which leaves
        // the presenter with no SDK callbacks and no login.
        try {
            // 初始化上报参数
            UpDataModel.setCloudgame_platform(String.valueOf(CloudGameMessage.getCloudGamePlatform(getView().getContext())));
            // 初始化
            CloudGameManager.getInstance().initCloudGame(getView().getContext(), new CloudGameListener() {
                @Override
                public void onMessageInit(int i, String msg) {
                    // 初始化返回
                }

                @Override
                public void onMessageInitLogin(int code, String logMsg, final String token, String uid, boolean isNewUser) {
                    // SDK初始化返回token
                    if (!tokenObtained) {
                        // A non-zero code or an empty token yields a local error model with code
                        // -11 and a fixed message, with no network call; tokenObtained stays
                        // false, so a later good callback can still log in.
                        if (code == 0 && !TextUtils.isEmpty(token)) {
                            // 标记token已获取到
                            tokenObtained = true;
                            // 在主线程中进行登录
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // key_type "0" makes buildLoginParams set acct_exchange_type
                                    // to "10".
                                    loginByKey(token, "0");
                                }
                            });
                        } else {
                            // token异常
                            UserInfoModel userInfoModel = new UserInfoModel();
                            userInfoModel.custom_message = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5";
                            userInfoModel.code = String.valueOf(-11);
                            if (isViewAttached()) {
                                getView().onLoginSuccess(userInfoModel);
                            }
                        }
                    }
                }

                @Override
                public void onReportTrack(String logMsg, Map<String, String> map) {
                    // 日志上报
                    map.put("msg", logMsg);
                    // The log service is looked up through the router on each report, and the
                    // SDK's map is changed in place by adding msg before it is sent.
                    ILogService service = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
                    service.logData("cloud_game_report", "cloudgame", "3", map);
                }
            });
        } catch (Throwable t) {
            // DO NOTHING
        }
    }

    // 组装登录参数
    public final Map<String, Object> buildLoginParams(String access_key, String key_type) {
        final String KEY_ACCESS_KEY = "access_key";
        final String KEY_KEY_TYPE = "key_type";

        Map<String, Object> param = new HashMap<>();
        param.put(KEY_ACCESS_KEY, access_key);
        param.put(KEY_KEY_TYPE, key_type);
        param.put("version", "3");
        // Only key_type "2" selects exchange type "11"; every other value, null included, gives
        // "10". Example: buildLoginParams("abc", "2") yields access_key=abc, key_type=2,
        // version=3, acct_exchange_type=11.
        if (TextUtils.equals(key_type, "2")) {
            param.put("acct_exchange_type", "11");
        } else {
            param.put("acct_exchange_type", "10");
        }
        return param;
    }

    // 通过渠道sdk的key登录
    public void loginByKey(String access_key, String key_type) {
        // 先检查是否已经失效了
        if (isViewDetached()) {
            // Stops before showDialog and getContext, which both need an attached view.
            return;
        }

        // 显示Loading
        getView().showDialog();

        Map<String, Object> param = buildLoginParams(access_key, key_type);

        // 登录网络请求
        yyxModel.execute(param, new LoadCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    // 将response转换为UserInfoModel
                    UserInfoModel userInfoModel = new Gson().fromJson(response, UserInfoModel.class);

                    // 判断是否登录成功
                    boolean isLoginSuccess = TextUtils.equals("0", userInfoModel.code);
                    // Only the string code "0" counts as success; any other code goes to the
                    // branch where ErrorMessages builds custom_message from server_message,
                    // message and code.
                    if (isLoginSuccess) {
                        // 判断是否需要补单
                        boolean isMakeUpOrder = UserInfoUtils.paid(userInfoModel, getView().getContext());
                        // When UserInfoUtils.paid returns true, nothing is saved and the view gets
                        // no login result, though YyxModel still calls onComplete, which hides the
                        // dialog.
                        if (isMakeUpOrder) {
                            // 补单不做登录操作
                            return;
                        }

                        // 保存登录信息
                        boolean isValidUser = checkUserValid(userInfoModel);
                        // Only users passing checkUserValid are saved, keyed by uid with login
                        // type "4".
                        if (isValidUser) {
                            userInfoModel.login_type = "4";
                            UserDbManager.getInstance().saveUserWithType(userInfoModel.uid,
                                    "4",
                                    userInfoModel.cloneModel());
                        }

                        // 返回登录结果
                        if (isViewAttached()) {
                            getView().onLoginFailure(userInfoModel);
                        }
                    } else {
                        // 登录异常 组装 custom_message的错误描述
                        userInfoModel.custom_message = ErrorMessages.resolveErrorMessage(userInfoModel.server_message, userInfoModel.message, userInfoModel.code);
                        if (isViewAttached()) {
                            getView().onLoginSuccess(userInfoModel);
                        }
                    }
                } catch (Throwable t) {
                    // Any parse or processing error is logged under "bl_oauth_login" and reported
                    // as code -11 with a fixed message.
                    UserInfoUtils.logExData("bl_oauth_login", t);

                    // 物理异常
                    UserInfoModel userInfoModel = new UserInfoModel();
                    userInfoModel.custom_message = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5";
                    userInfoModel.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().onLoginSuccess(userInfoModel);
                    }
                }
            }

            @Override
            public void onFailure(String msg, int errCode) {
                // 登录异常 组装 custom_message的错误描述
                UserInfoModel userInfoModel = new UserInfoModel();
                // msg and errCode come from YyxModel: either -10001 for a non-JSON reply or the
                // HttpException's message and code.
                userInfoModel.custom_message = msg;
                userInfoModel.code = String.valueOf(errCode);
                if (isViewAttached()) {
                    getView().onLoginSuccess(userInfoModel);
                }
            }

            @Override
            public void onComplete() {
                // 关闭loading
                if (isViewAttached()) {
                    // Runs after the success and failure paths alike, including the paid early
                    // return, so the dialog closes once per request.
                    getView().hideDialog();
                }
            }
        });
    }

    // 判断是否需要存账号
    public final boolean checkUserValid(UserInfoModel userInfoModel) {
        // A null model, an empty uid or an empty access_key each return false, so only accounts
        // with both values reach UserDbManager.
        return userInfoModel != null && !TextUtils.isEmpty(userInfoModel.uid) && !TextUtils.isEmpty(userInfoModel.access_key);
    }
}
