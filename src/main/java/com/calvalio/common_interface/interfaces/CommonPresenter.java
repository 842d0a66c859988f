/*
 * Runs the SDK's server calls for device activation, automatic login with an optional renewal
 * step, the country list, notices, order-resume queries and role reporting. Each request goes
 * through a model's execute method with an anonymous LoadCallback. That callback's onSuccess hands
 * the string body to its own handleResponse, while onFailure and onComplete handle errors and
 * completion. Activation and role creation each run up to three attempts on a RealTimeThreadPool
 * worker, and each attempt blocks on a CountDownLatch until its request completes. If an attempt
 * sequence still has not succeeded, the worker starts PollThread or RolePollThread. Volatile
 * static fields hold the shared success flags and retry delays; startActivation and
 * startRoleReport reset them before their workers read them.
 */
package com.calvalio.common_interface.interfaces;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.area.CountryManager;
import com.calvalio.base.db.AppleConfigStore;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.interfaces.InAutoLoginCallback;
import com.calvalio.base.interfaces.InCallback;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.utils.CommonParamUtils;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.LogUtils;
import com.calvalio.base.utils.RealTimeThreadPool;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.common_interface.model.RenewalResModel;
import com.calvalio.common_interface.thread.PollThread;
import com.calvalio.common_interface.thread.RolePollThread;
import com.http.lib.callback.StringCallback;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static members, so all callers share the same flags and retry delays.
 */
public class CommonPresenter {

    /**
     * Passed to every PatchProxy.proxy call in the class; when that call reports isSupported, the
     * method returns the proxy's result and skips its own body. Each anonymous callback declares
     * its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Written by the startActivation worker from whether AppleConfigStore holds the "activate"
     * key. It is volatile so that a value written by one thread is seen by the others that read
     * it.
     */
    public static volatile boolean activateSuccess;
    /**
     * Milliseconds the activation worker sleeps before each check. It is 0 for the first pass and
     * 5000 after every failed pass, so the three checks wait 0, 5000 and 5000 ms.
     */
    public static volatile int activateInterval = 0;


    public static boolean isActivateSuccess() {
        return activateSuccess;
    }

    public static boolean setActivateSuccess(boolean activateSuccess) {
        // Returns the value it stored so the setter can be used inside an expression.
        CommonPresenter.activateSuccess = activateSuccess;
        return activateSuccess;
    }

    public static int getActivateInterval() {
        return activateInterval;
    }

    public static int setActivateInterval(int activateInterval) {
        CommonPresenter.activateInterval = activateInterval;
        return activateInterval;
    }

    /**
     * Sends the activation request and blocks until it completes.
     */
    public static boolean activateBlocking() {
        // Returns the proxy's Boolean directly when the call is intercepted, so no request is
        // sent.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12875, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The latch starts at 1 and is released in onComplete, and await blocks this thread until
        // then. The only caller shown, startActivation, invokes this method from a pool worker.
        final CountDownLatch cd = new CountDownLatch(1);
        // The anonymous map's initializer adds bd_info, URL-encoded as UTF-8, only when
        // UpDataModel.bdInfo() is non-empty. If reading or encoding it throws, the trace is
        // printed and the request is sent without that field.
        new ActivateModel().execute(new HashMap<String, Object>() {
            {
                try {
                    String bdInfo = UpDataModel.bdInfo();
                    if (!TextUtils.isEmpty(bdInfo)) {
                        put("bd_info", URLEncoder.encode(bdInfo, "UTF-8"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new LoadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;


            public void handleResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12906, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Gson returns null for an empty body; in that case nothing is stored and the
                // method's result depends only on the existing store contents.
                BaseResModel baseResModel = (BaseResModel) new Gson().fromJson(response, BaseResModel.class);
                if (baseResModel == null) {
                    return;
                }
                // Only code "0" counts as success. It persists the "activate" key and sets
                // CommonParamUtils.addBDInfo, and it is this persisted key, not the response, that
                // activateBlocking returns.
                if (TextUtils.equals("0", baseResModel.code)) {
                    AppleConfigStore.getInstance().saveKeyAsValue("activate");
                    CommonParamUtils.addBDInfo = true;
                }
            }

            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12908, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse((String) response);
            }

            // A failure changes nothing, so the result is whatever the store already held.
            public void onFailure(String error, int code) {
            }

            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12907, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Releases the blocked caller whether or not handleResponse stored the key.
                cd.countDown();
            }
        });
        try {
            // An interrupted wait is ignored, and the method goes on to the store check.
            cd.await();
        } catch (Throwable th) {
        }
        // Reads the persisted flag, so an activation stored by an earlier run also returns true
        // here.
        return AppleConfigStore.getInstance().hasValue("activate");
    }

    public static void startActivation() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12874, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // These are reset before the worker is queued, so the first pass sleeps 0 ms and starts
        // from a false flag.
        setActivateInterval(0);
        setActivateSuccess(false);
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12905, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Makes at most three activation requests. Trace: at count 0 the worker reads the
                // flag, sleeps 0 and, if the flag is unset, sends request 1. At count 1 it sleeps
                // 5000 before checking the result of request 1, and so on up to request 3.
                int count = 0;
                while (count < 3) {
                    // The flag is read before the sleep, so the result of the previous
                    // activateBlocking call is only seen on the next pass.
                    setActivateSuccess(AppleConfigStore.getInstance().hasValue("activate"));
                    try {
                        Thread.sleep((long) getActivateInterval());
                    } catch (Throwable th) {
                    }
                    // On success it records status "true" under event "activate" and returns, so
                    // no poller is started. A tracking exception also just returns.
                    if (isActivateSuccess()) {
                        try {
                            Map<String, String> map = new HashMap<>();
                            map.put("status", "true");
                            LogUtils.trackData("activate", "3", map);
                            return;
                        } catch (Throwable th2) {
                            return;
                        }
                    } else {
                        try {
                            Map<String, String> map2 = new HashMap<>();
                            map2.put("status", "false");
                            LogUtils.trackData("activate", "3", map2);
                        } catch (Throwable th3) {
                        }
                        // From now on each pass waits 5 seconds before checking again.
                        setActivateInterval(5000);
                        CommonPresenter.activateBlocking();
                        count++;
                    }
                }
                // The flag here still holds the value read before the third request, so PollThread
                // starts whenever that read was false.
                if (!isActivateSuccess()) {
                    new PollThread().start();
                }
            }
        });
    }

    /**
     * Posts the device's bd_info to HOST_DEVICE_INFO at /api/device/update. Nothing is sent when
     * bdInfo is empty, the empty StringCallback ignores the reply, and any exception is swallowed.
     */
    public static void uploadDeviceInfo() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12872, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            String bdInfo = UpDataModel.bdInfo();
            if (!TextUtils.isEmpty(bdInfo)) {
                Map<String, Object> to = new HashMap<>();
                to.put("bd_info", URLEncoder.encode(bdInfo, "UTF-8"));
                CommonInterface.requestPost(to, Arrays.asList(CommonInterface.HOST_DEVICE_INFO), "/api/device/update", new StringCallback() {
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Dereferences info without a check, so info must be non-null. queryStr becomes query_period
     * and momentStr becomes page_token.
     */
    public static Map<String, Object> buildOrderResumeParams(String queryStr, String momentStr, UserInfoModel info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{queryStr, momentStr, info}, null, changeQuickRedirect, true, 12882, new Class[]{String.class, String.class, UserInfoModel.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", info.uid);
        map.put("access_key", info.access_key);
        map.put("query_period", queryStr);
        map.put("page_token", momentStr);
        return map;
    }


    /**
     * Builds the auto-login body: access_key plus version "3". Device info is appended through
     * paramAddBDInfo only once activation has been persisted.
     */
    public static Map<String, Object> buildActivateParams(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 12884, new Class[]{String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_key", key);
        map.put("version", "3");
        if (AppleConfigStore.getInstance().hasValue("activate")) {
            CommonParamUtils.paramAddBDInfo(map);
        }
        return map;
    }

    /**
     * Lets exceptions from parseCountryList propagate; loadCountryList relies on that to fall back
     * to the cached copy.
     */
    public static void applyCountryList(String rsp, boolean fromDB) throws Throwable {
        if (PatchProxy.proxy(new Object[]{rsp, new Byte(fromDB ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 12887, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        parseCountryList(rsp, fromDB);
    }

    public static void loadCountryList() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12877, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Tries the network list first. On a parse error or a request failure it applies the copy
        // cached under "base_area".
        new CountryModel().execute(new HashMap(), new LoadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12914, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse((String) response);
            }

            public void handleResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12912, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    CommonPresenter.applyCountryList(response, false);
                } catch (Throwable th) {
                    // Fall back to the cached country list
                    try {
                        // Falls back to the cached copy when the network response cannot be
                        // parsed. fromDB is true so the cached text is not written back again.
                        String db = AppleConfigStore.getInstance().getValue("base_area");
                        if (!TextUtils.isEmpty(db)) {
                            CommonPresenter.applyCountryList(db, true);
                        }
                    } catch (Throwable th2) {
                    }
                }
            }

            public void onFailure(String error, int code) {
                if (PatchProxy.proxy(new Object[]{error, new Integer(code)}, this, changeQuickRedirect, false, 12913, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // On a request failure the cached list is applied if present. When neither
                    // source is usable, CountryManager is left unchanged.
                    String db = AppleConfigStore.getInstance().getValue("base_area");
                    if (!TextUtils.isEmpty(db)) {
                        CommonPresenter.applyCountryList(db, true);
                    }
                } catch (Throwable th) {
                }
            }

            @Override // com.calvalio.base.mvp.LoadCallback
            public void onComplete() {
            }
        });
    }

    public static boolean hasValidCredentials(UserInfoModel userInfoModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userInfoModel}, null, changeQuickRedirect, true, 12881, new Class[]{UserInfoModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (userInfoModel == null || TextUtils.isEmpty(userInfoModel.uid) || TextUtils.isEmpty(userInfoModel.access_key)) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isLoginModelValid(UserInfoModel userInfoModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userInfoModel}, null, changeQuickRedirect, true, 12888, new Class[]{UserInfoModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Currently the same check as hasValidCredentials; autoLogin uses this name to decide
        // whether to persist the returned user.
        return hasValidCredentials(userInfoModel);
    }

    /**
     * Renews the login first when the stored login status requires it, then logs in automatically.
     */
    public static void autoLoginWithCheck(final UserInfoModel userInfoModel, final Context context, final InAutoLoginCallback l) {
        if (PatchProxy.proxy(new Object[]{userInfoModel, context, l}, null, changeQuickRedirect, true, 12879, new Class[]{UserInfoModel.class, Context.class, InAutoLoginCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // checkLoginStatus is evaluated up to twice. Status 1002 or 1003 takes the renewal path
        // first, and any other status logs in at once.
        boolean renewalCalled = CommonTools.checkLoginStatus(userInfoModel) == 1002 || CommonTools.checkLoginStatus(userInfoModel) == 1003;
        if (!renewalCalled) {
            autoLogin(userInfoModel, context, l);
        } else {
            // The renewal request carries only access_key and version "3"; unlike the login
            // request, it never adds device info.
            new RenewalModel().execute(buildRenewalParams(userInfoModel.access_key), new LoadCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onSuccess(Object response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12897, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    handleResponse((String) response);
                }

                public void handleResponse(String response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12895, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        // Only a non-empty expires value overwrites the caller's model. A parse
                        // error is swallowed, so login continues with the old expiry.
                        RenewalResModel renewalResModel = (RenewalResModel) new Gson().fromJson(response, RenewalResModel.class);
                        if (!TextUtils.isEmpty(renewalResModel.expires)) {
                            userInfoModel.expires = renewalResModel.expires;
                        }
                    } catch (Throwable th) {
                    }
                }

                // A renewal failure is ignored, because onComplete still continues to login.
                public void onFailure(String error, int code) {
                }

                @Override // com.calvalio.base.mvp.LoadCallback
                public void onComplete() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12896, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Login starts from onComplete, so it follows the renewal whether the renewal
                    // succeeded, failed or could not be parsed.
                    CommonPresenter.autoLoginAfterRenewal(userInfoModel, context, l);
                }
            });
        }
    }

    public static void autoLoginAfterRenewal(UserInfoModel userInfoModel, Context context, InAutoLoginCallback callback) {
        if (PatchProxy.proxy(new Object[]{userInfoModel, context, callback}, null, changeQuickRedirect, true, 12889, new Class[]{UserInfoModel.class, Context.class, InAutoLoginCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards to autoLogin with the same model and callback.
        autoLogin(userInfoModel, context, callback);
    }

    public static void autoLogin(final UserInfoModel userInfoModel, final Context context, final InAutoLoginCallback callback) {
        if (PatchProxy.proxy(new Object[]{userInfoModel, context, callback}, null, changeQuickRedirect, true, 12878, new Class[]{UserInfoModel.class, Context.class, InAutoLoginCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The access_key of the given model is required; the request body comes from
        // buildActivateParams.
        new AutoLoginModel().execute(buildActivateParams(userInfoModel.access_key), new LoadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.calvalio.base.mvp.LoadCallback
            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12894, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse((String) response);
            }

            public void handleResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12891, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    UserInfoModel resModel = (UserInfoModel) new Gson().fromJson(response, UserInfoModel.class);
                    // The caller's login_type is copied onto the parsed result before either
                    // branch uses it. A null parse result throws here and ends in the catch below.
                    resModel.login_type = userInfoModel.login_type;
                    // On code "0", addBDInfo is set, and the user is persisted only when uid and
                    // access_key are both present. The parsed model, not the caller's, is passed
                    // to onSuccess.
                    if (TextUtils.equals("0", resModel.code)) {
                        CommonParamUtils.addBDInfo = true;
                        if (CommonPresenter.isLoginModelValid(resModel)) {
                            // Stores a cloneModel copy keyed by uid, so later changes to resModel
                            // do not reach the stored record.
                            UserDbManager.getInstance().updateUserInfo(resModel.uid, resModel.cloneModel());
                        }
                        callback.onSuccess(resModel);
                    } else {
                        // On any other code, the server's code, message and account-close info are
                        // copied onto the caller's model. custom_message is then resolved from
                        // server_message, message and code, the last login for that uid is
                        // cleared, and the event is logged.
                        userInfoModel.code = resModel.code;
                        userInfoModel.message = resModel.message;
                        userInfoModel.account_close_info = resModel.account_close_info;
                        userInfoModel.custom_message = ErrorMessages.resolveErrorMessage(resModel.server_message, resModel.message, resModel.code);
                        UserDbManager.getInstance().clearLastLogin(userInfoModel.uid);
                        UserInfoUtils.logData("login", "auto_login", "0", userInfoModel, userInfoModel.code, userInfoModel.message, userInfoModel.login_type, CommonTools.checkLoginStatusForRenewal3(userInfoModel), CommonTools.checkLoginStatusForRenewal2(userInfoModel), "0");
                        // The second argument is false on this path, which separates a server
                        // rejection from the network-style failures below.
                        callback.onFailed(userInfoModel, false);
                    }
                } catch (Throwable th) {
                    // Any exception in the success path is reported with a fresh model carrying
                    // code "-11", a fixed custom message and the flag true.
                    UserInfoModel ee = new UserInfoModel();
                    ee.custom_message = "网络异常，请重试";
                    ee.code = String.valueOf(-11);
                    callback.onFailed(ee, true);
                }
            }

            public void onFailure(String error, int code) {
                if (PatchProxy.proxy(new Object[]{error, new Integer(code)}, this, changeQuickRedirect, false, 12892, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The error text and code are copied onto the caller's model before the failure is
                // reported.
                userInfoModel.custom_message = error;
                userInfoModel.code = String.valueOf(code);
                // The flag is true unless the code is 6 or 7, or the error is empty and the code
                // is 0. For example, code 500 with text gives true, and code 7 gives false.
                if (!TextUtils.isEmpty(error) || code != 0) {
                    if (code == 6 || code == 7) {
                        callback.onFailed(userInfoModel, false);
                    } else {
                        callback.onFailed(userInfoModel, true);
                    }
                } else {
                    callback.onFailed(userInfoModel, false);
                }
            }

            @Override // com.calvalio.base.mvp.LoadCallback
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12893, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The caller's onComplete runs after whichever of onSuccess or onFailed was sent.
                callback.onComplete();
            }
        });
    }

    /**
     * Used only before renewal: access_key and version "3", with no device info.
     */
    public static Map<String, Object> buildRenewalParams(String access_key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{access_key}, null, changeQuickRedirect, true, 12883, new Class[]{String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("access_key", access_key);
        map.put("version", "3");
        return map;
    }

    /**
     * Passes the raw body through without parsing it.
     */
    public static void loadNotices(final InCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 12876, new Class[]{InCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        new NoticeListModel().execute(new HashMap(), new LoadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12911, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse((String) response);
            }

            public void handleResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12909, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onSuccess(response);
            }

            public void onFailure(String error, int code) {
                if (PatchProxy.proxy(new Object[]{error, new Integer(code)}, this, changeQuickRedirect, false, 12910, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A failure is reported as onSuccess with an empty string, so callers see an empty
                // result rather than an error.
                callback.onSuccess("");
            }

            @Override // com.calvalio.base.mvp.LoadCallback
            public void onComplete() {
            }
        });
    }

    public static void resumeOrder(UserInfoModel userInfoModel, String dateStr, String moment, final InCallback callback) {
        if (PatchProxy.proxy(new Object[]{userInfoModel, dateStr, moment, callback}, null, changeQuickRedirect, true, 12880, new Class[]{UserInfoModel.class, String.class, String.class, InCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same pass-through as loadNotices. buildOrderResumeParams reads uid and
        // access_key from userInfoModel, so that argument must be non-null.
        new OrderResumeModel().execute(buildOrderResumeParams(dateStr, moment, userInfoModel), new LoadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12900, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse((String) response);
            }

            public void handleResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12898, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onSuccess(response);
            }

            public void onFailure(String error, int code) {
                if (PatchProxy.proxy(new Object[]{error, new Integer(code)}, this, changeQuickRedirect, false, 12899, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A failed query is also reported as an empty-string success.
                callback.onSuccess("");
            }

            @Override // com.calvalio.base.mvp.LoadCallback
            public void onComplete() {
            }
        });
    }

    /**
     * Sends the create-role request and blocks until it completes.
     */
    public static boolean createRoleSync(Map<String, Object> params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 12873, new Class[]{Map.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Same blocking pattern as activateBlocking, but success is kept in the in-memory
        // roleCreated flag rather than in AppleConfigStore.
        final CountDownLatch cd = new CountDownLatch(1);
        new CreateRoleModel().execute(params, new LoadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;


            public void handleResponse(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12902, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                BaseResModel baseResModel = (BaseResModel) new Gson().fromJson(response, BaseResModel.class);
                if (baseResModel == null) {
                    return;
                }
                // Only code "0" sets roleCreated. Nothing here clears it, so a true value from an
                // earlier call stays until startRoleReport resets it.
                if (TextUtils.equals("0", baseResModel.code)) {
                    CommonPresenter.setRoleCreated(true);
                }
            }

            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12904, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse((String) response);
            }

            public void onFailure(String error, int code) {
            }

            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12903, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Releases the waiting worker after every outcome that reaches onComplete.
                cd.countDown();
            }
        });
        try {
            cd.await();
        } catch (Throwable th) {
        }
        // Reads the shared flag, so this call's result matches what the callback just stored.
        return isRoleCreated();
    }

    public static boolean isRoleCreated() {
        return roleCreated;
    }

    public static boolean setRoleCreated(boolean roleCreated2) {
        roleCreated = roleCreated2;
        return roleCreated2;
    }

    public static int getRoleSleepTime() {
        return roleSleepTime;
    }

    public static int setRoleSleepTime(int roleSleepTime2) {
        roleSleepTime = roleSleepTime2;
        return roleSleepTime2;
    }

    /**
     * Reset by startRoleReport and set by createRoleSync's callback. Volatile so the pool worker
     * sees the callback's write.
     */
    public static volatile boolean roleCreated = false;
    /**
     * Delay in milliseconds before each role check: 0 first, then 5000.
     */
    public static volatile int roleSleepTime = 0;

    public static void startRoleReport(final String roleName, final String roleId) {
        if (PatchProxy.proxy(new Object[]{roleName, roleId}, null, changeQuickRedirect, true, 12871, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reset before queuing the worker so the first attempt starts at once with a false flag.
        setRoleSleepTime(0);
        setRoleCreated(false);
        final Map<String, Object> params = new HashMap<>();
        // The parameters are built once, normalized through params2Str, and reused for all three
        // attempts.
        params.put("role", CommonTools.params2Str(roleName));
        params.put("role_id", CommonTools.params2Str(roleId));
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12901, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Each pass sleeps, checks and then requests. Trace: pass 0 sleeps 0 and sends
                // request 1; pass 1 sleeps 5000 and returns if request 1 succeeded; otherwise it
                // sends request 2, and so on.
                for (int i = 0; i < 3; i++) {
                    try {
                        Thread.sleep((long) getRoleSleepTime());
                    } catch (Throwable th) {
                    }
                    if (isRoleCreated()) {
                        return;
                    }
                    setRoleSleepTime(5000);
                    CommonPresenter.createRoleSync(params);
                }
                // createRoleSync has already updated the flag when it returns, so this check sees
                // the third request's outcome. RolePollThread starts only if all three requests
                // failed.
                if (!isRoleCreated()) {
                    new RolePollThread(roleName, roleId).start();
                }
            }
        });
    }

    public static void reportRoleInfo(String userId, String serverId, String serverName, String roleId, String roleName) {
        if (PatchProxy.proxy(new Object[]{userId, serverId, serverName, roleId, roleName}, null, changeQuickRedirect, true, 12870, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each value is passed through params2Str before it is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("server_id", CommonTools.params2Str(serverId));
        params.put("server_name", CommonTools.params2Str(serverName));
        params.put("role_id", CommonTools.params2Str(roleId));
        params.put("role_name", CommonTools.params2Str(roleName));
        params.put("user_id", CommonTools.params2Str(userId));
        // The report is sent once with no retry, and every callback ignores the reply.
        new NotifyZoneModel().execute(params, new LoadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12890, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse((String) response);
            }

            public void handleResponse(String response) {
            }

            public void onFailure(String error, int code) {
            }

            @Override // com.calvalio.base.mvp.LoadCallback
            public void onComplete() {
            }
        });
    }

    public static void parseCountryList(String rsp, boolean fromDB) throws Throwable {
        if (PatchProxy.proxy(new Object[]{rsp, new Byte(fromDB ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 12885, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Expects an object whose "countryList" field is a string containing further JSON with a
        // "list" array. getString and getJSONArray throw if a field is missing, and the exception
        // reaches the caller's fallback.
        JSONObject jsonObject = new JSONObject(rsp);
        String countryListRsp = jsonObject.getString("countryList");
        JSONArray jSONArray = new JSONObject(countryListRsp).getJSONArray("list");
        List<com.calvalio.base.area.CountryModel> countries = new ArrayList<>();
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject ii = jSONArray.getJSONObject(i);
            // optString gives an empty string for a missing id, cname or country_id instead of
            // failing the whole list.
            countries.add(new com.calvalio.base.area.CountryModel(ii.optString("id"), ii.optString("cname"), ii.optString("country_id")));
        }
        // An empty list leaves CountryManager untouched and caches nothing, so the last good list
        // survives.
        if (countries.size() > 0) {
            CountryManager.getInstance().setCountries(countries);
            // Only cache the list when it came from the network
            if (!fromDB) {
                // The raw response text is cached, so a later fallback parses it through this same
                // path with fromDB set to true.
                AppleConfigStore.getInstance().putValue("base_area", rsp);
            }
        }
    }
}
