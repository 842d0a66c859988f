/*
 * Gathers login-related helpers. It reports login results and exits back to the game through
 * CallbackManager, reads the current user from UserDbManager, tells tourist logins from others by
 * login_type, picks an avatar and checks the paid-download state. It also sends logging and
 * tracking events to an ILogService looked up through Router. Every log builder starts from the
 * non-empty common parameters of a fresh UpDataModel, then adds its own fields. logExData formats
 * exceptions on one background thread, and each method first lets PatchProxy answer in its place.
 */
package com.calvalio.base.utils;

import com.calvalio.webcontainer.util.ResourceUtil;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.base.imageloader.ImageLoader;
import com.base.router.launcher.Router;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.CallBackModel;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ILogService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UserInfoUtils {

    /**
     * Class-name prefix used by logExData to keep only matching stack frames and to shorten their
     * names in the trace.
     */
    public static final String PACKAGE = "com.calvalio.";

    public static final String EVENTID_SDK_BECOME_ACTIVE = "sdk_become_active";//从后台进入前台

    public static final String EVENTID_SDK_ENTER_BACKGROUND = "sdk_enter_background";//进入后台

    public static final String EVENTID_SDK_ANTI_ADDICTION_HEART = "sdk_anti_addiction_heart";

    public static final String EVENTID_SDK_ANTI_ADDICTION = "sdk_anti_addiction";//防沉迷时回调

    public static final String EVENTID_SDK_OFFLINE = "sdk_offline";

    public static final String EVENTID_SDK_ONLINE = "sdk_online";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One worker thread shared by all logExData calls, so exception reports are formatted and sent
     * off the caller's thread, one at a time in submission order.
     */
    public static final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    public static void callback2GameExit() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12513, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Sends "key_exit" with no bundle and, unlike callback2Game, leaves the open activities
        // alone.
        CallbackManager.getInstance().getCallback().callback("key_exit", null);
    }

    /**
     * @param code   0（成功） code ！=0  表示失败
     */
    public static void callback2GameClose(String code, String result) {
        if (PatchProxy.proxy(new Object[]{code, result}, null, changeQuickRedirect, true, 12515,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Reported under "key_login" like a login result, carrying the caller's code and message
        // with empty data.
        callback2Game("key_login", new CallBackModel(code, result, ""));
    }

    public static void callback2GameClose() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12516, new Class[0],
                void.class).isSupported) {
            return;
        }
        // A fixed cancel result: code "6002" with a user-cancelled message and empty data.
        callback2Game("key_login", new CallBackModel("6002", "用户取消登录", ""));
    }

    public static void callback2GameSuccess(String data) {
        if (PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 12514,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Code "0" marks success, and the caller's data string travels in the bundle's "data"
        // entry.
        callback2Game("key_login", new CallBackModel("0", "用户登录成功", data));
    }

    public static void callback2Game(String key, CallBackModel callBackModel) {
        if (PatchProxy.proxy(new Object[]{key, callBackModel}, null, changeQuickRedirect, true, 12517,
                new Class[]{String.class, CallBackModel.class}, void.class).isSupported) {
            return;
        }
        // ActivityManager is asked to finish all activities before the game is called back, so the
        // callback comes after the SDK screens are told to close.
        ActivityManager.getInstance().finishAllActivity();
        Bundle bundle = new Bundle();
        // callBackModel must be non-null. The bundle carries the whole model as JSON under
        // "result" and again as separate "data", "code" and "message" strings.
        bundle.putString("result", new Gson().toJson(callBackModel));
        bundle.putString("data", callBackModel.data);
        bundle.putString("code", callBackModel.code);
        bundle.putString("message", callBackModel.msg);
        CallbackManager.getInstance().getCallback().callback(key, bundle);
    }

    /**
     * 判断是否登录
     */
    public static UserInfoModel isLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12506,
                new Class[0], UserInfoModel.class);
        if (result.isSupported) {
            return (UserInfoModel) result.result;
        }
        // Delegates unchanged to isHavLogin, so both give the same answer unless PatchProxy
        // answers one of them.
        return isHavLogin();
    }

    /**
     * 判断是否登录
     */
    public static UserInfoModel isHavLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12507,
                new Class[0], UserInfoModel.class);
        if (result.isSupported) {
            return (UserInfoModel) result.result;
        }
        UserInfoModel currentUser = UserDbManager.getInstance().getLastLoginUser();
        // The last login user counts as logged in only when both access_key and uid are non-empty;
        // otherwise null is returned, never a partial user.
        if (currentUser == null || TextUtils.isEmpty(currentUser.access_key) || TextUtils.isEmpty(currentUser.uid)) {
            return null;
        }
        return currentUser;
    }

    /**
     * @return true 非游客登录
     */
    public static boolean isNoTourist(String login_type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{login_type}, null, changeQuickRedirect, true, 12508,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Exactly the opposite of isTourist: only "5" is a tourist, so null or any other value
        // counts as a non-tourist.
        return !TextUtils.equals("5", login_type);
    }

    /**
     * @return true 游客登录
     */
    public static boolean isTourist(String login_type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{login_type}, null, changeQuickRedirect, true, 12509,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Compared with TextUtils.equals, so a null login_type is not a tourist.
        return TextUtils.equals("5", login_type);
    }

    /**
     * 设置头像
     */
    public static void setImage(ImageView icon, UserInfoModel table, Context context) {
        if (PatchProxy.proxy(new Object[]{icon, table, context}, null, changeQuickRedirect, true, 12510,
                new Class[]{ImageView.class, UserInfoModel.class, Context.class}, void.class).isSupported) {
            return;
        }
        if (icon == null) return;
        if (table == null) return;
        try {
            // Login type "5" shows the bundled visitor drawable and "3" another bundled drawable.
            // Any other type loads the user's face URL with a default head as placeholder, and any
            // thrown failure is swallowed.
            if (TextUtils.equals(table.login_type, "5")) {
                icon.setImageResource(ResourceUtil.getDrawableId(context, "gsc_ic_visitor"));
            } else if (TextUtils.equals(table.login_type, "3")) {
                icon.setImageResource(ResourceUtil.getDrawableId(context, "gsc_ic_apple"));
            } else {
                ImageLoader.with(context).load(table.face)
                        .placeholder(ResourceUtil.getDrawableId(context, "gsc_default_head")).into(icon);
            }
        } catch (Throwable throwable) {
        }
    }

    public static UserInfoModel getCacheUserInfo(Context context, String oldUid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, oldUid}, null, changeQuickRedirect, true,
                12511, new Class[]{Context.class, String.class}, UserInfoModel.class);
        if (result.isSupported) {
            return (UserInfoModel) result.result;
        }
        try {
            // Looks the user up by uid in UserDbManager; any thrown failure returns null.
            return UserDbManager.getInstance().getUserByUid(oldUid);
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static boolean paid(UserInfoModel userInfoModel, Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userInfoModel, context}, null, changeQuickRedirect,
                true, 12512, new Class[]{UserInfoModel.class, Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // Works on a copy of the user from cloneModel and checks it for the paid-download state.
            UserInfoModel user = CommonTools.parseH5PaidDownloadSameSign(userInfoModel.cloneModel());
            // When a purchase tip is needed for the copied user, the paid page is opened, every
            // stored user is cleared and true is returned; otherwise the method returns false.
            if (CommonTools.needShowPurchaseTip(user.h5_paid_download, user.h5_paid_download_sameSign)) {
                Router.getInstance()
                        .build("/gsc_paid_library/PaidActivity")
                        .navigation();
                UserDbManager.getInstance().clearAllUsers();
                return true;
            }
        } catch (Throwable throwable) {
            // Any failure, such as a null userInfoModel, is reported through logExData, and the
            // method then falls through to false.
            logExData("paid", throwable);
        }
        return false;
    }

    /**
     * The fullest login log: common parameters plus page, result, uid, code, message, login type,
     * expiry and cache fields, sent under the caller's event id.
     */
    public static void logData(String eventId, String pageName, String result, UserInfoModel userInfoModel, String code, String msg, String loginType,
            String expired, String originExpired, String cache) {
        if (PatchProxy.proxy(new Object[]{eventId, pageName, result, userInfoModel, code, msg, loginType, expired,
                originExpired, cache}, null, changeQuickRedirect, true, 12519,
                new Class[]{String.class, String.class, String.class, UserInfoModel.class, String.class, String.class,
                String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        try {
            Map<String, String> map = new HashMap<>();
            Map<String, Object> params = new HashMap<String, Object>(CommonTools.params2BodyMap(new UpDataModel()));
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Common values are cast to CharSequence. Null or empty ones are skipped, and a
                // value of another type makes the cast throw, which the catch below turns into a
                // dropped event.
                if (TextUtils.isEmpty((CharSequence) entry.getValue())) {
                    continue;
                }
                map.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            // Added after the common parameters, so these keys replace any common entry of the
            // same name; null arguments are stored as null values.
            map.put("pageName", pageName);
            map.put("result", result);
            // With no user, the uid is sent as an empty string rather than left out.
            map.put("uid", userInfoModel != null ? userInfoModel.uid : "");
            map.put("code", code);
            map.put("message", msg);
            map.put("loginType", loginType);
            map.put("expired", expired);
            map.put("originExpired", originExpired);
            map.put("cache", cache);
            ((ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation()).logData(eventId, pageName, "3", map);
        } catch (Exception exception) {
        }
    }

    public static void trackData(String eventId) {
        if (PatchProxy.proxy(new Object[]{eventId}, null, changeQuickRedirect, true, 12525,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Shorthand for a page-view event with an empty page name, an empty page id and an empty
        // map.
        trackData("", "", eventId, false, new HashMap<>());
    }

    public static void trackData(String pageName, String pageId, String eventId, boolean isClick, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{pageName, pageId, eventId, new Byte(isClick ? (byte) 1 : (byte) 0), map},
                null, changeQuickRedirect, true, 12524,
                new Class[]{String.class, String.class, String.class, boolean.class, Map.class},
                void.class).isSupported) {
            return;
        }
        try {
            // isClick picks trackDataClick; otherwise the event goes out as a page view. Any
            // failure along the way is ignored.
            if (isClick) {
                ((ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation()).trackDataClick(eventId, pageId, pageName, "3", map);
            }
            else {
                ((ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation()).trackDataPageView(eventId, pageId, pageName, "3", map);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Same as the fullest login log but without the login type, expiry and cache fields.
     */
    public static void logData(String eventId, String pageName, String result, UserInfoModel userInfoModel, String code, String msg) {
        if (PatchProxy.proxy(new Object[]{eventId, pageName, result, userInfoModel, code, msg}, null,
                changeQuickRedirect, true, 12520,
                new Class[]{String.class, String.class, String.class, UserInfoModel.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        try {
            Map<String, String> map = new HashMap<>();
            Map<String, Object> params = new HashMap<String, Object>(CommonTools.params2BodyMap(new UpDataModel()));
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (TextUtils.isEmpty((CharSequence) entry.getValue())) {
                    continue;
                }
                map.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            map.put("pageName", pageName);
            map.put("result", result);
            map.put("uid", userInfoModel != null ? userInfoModel.uid : "");
            map.put("code", code);
            map.put("message", msg);
            ((ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation()).logData(eventId, pageName, "3", map);
        } catch (Exception exception) {
        }
    }

    /**
     * Reports a code and message under the fixed event id "net_error", with an empty page name.
     */
    public static void logData(String code, String msg) {
        if (PatchProxy.proxy(new Object[]{code, msg}, null, changeQuickRedirect, true, 12521,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        try {
            Map<String, String> map = new HashMap<>();
            Map<String, Object> params = new HashMap<String, Object>(CommonTools.params2BodyMap(new UpDataModel()));
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (TextUtils.isEmpty((CharSequence) entry.getValue())) {
                    continue;
                }
                map.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            map.put("code", code);
            map.put("message", msg);
            ((ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation()).logData("net_error", "", "3", map);
        } catch (Exception exception) {
        }
    }

    /**
     * Sends a single message under the fixed event id "OrderVerifyManager", with only the common
     * parameters besides it.
     */
    public static void logData(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 12522,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        try {
            Map<String, String> map = new HashMap<>();
            Map<String, Object> params = new HashMap<String, Object>(CommonTools.params2BodyMap(new UpDataModel()));
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (TextUtils.isEmpty((CharSequence) entry.getValue())) {
                    continue;
                }
                map.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            map.put("message", msg);
            ((ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation()).logData("OrderVerifyManager", "", "3", map);
        } catch (Exception exception) {
        }
    }

    /**
     * Payment variant: adds origin code and message, pay method, order ids, and amounts taken from
     * orderReqModel to the login-style fields.
     */
    public static void logData(String eventId, String pageName, String result, UserInfoModel userInfoModel, String code, String msg, String originCode, String originMsg, String out_pay_method,
            String payment_id, String recharge_order_no, String bs_trade_no, OrderReqModel orderReqModel) {
        if (PatchProxy.proxy(new Object[]{eventId, pageName, result, userInfoModel, code, msg, originCode, originMsg,
                out_pay_method, payment_id, recharge_order_no, bs_trade_no, orderReqModel}, null,
                changeQuickRedirect, true, 12518,
                new Class[]{String.class, String.class, String.class, UserInfoModel.class, String.class, String.class,
                String.class, String.class, String.class, String.class, String.class, String.class, OrderReqModel.class},
                void.class).isSupported) {
            return;
        }
        try {
            Map<String, String> map = new HashMap<>();
            Map<String, Object> params = new HashMap<String, Object>(CommonTools.params2BodyMap(new UpDataModel()));
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (TextUtils.isEmpty((CharSequence) entry.getValue())) {
                    continue;
                }
                map.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            map.put("pageName", pageName);
            map.put("result", result);
            map.put("uid", userInfoModel != null ? userInfoModel.uid : "");
            map.put("code", code);
            map.put("message", msg);
            map.put("originCode", originCode);
            map.put("originMsg", originMsg);
            map.put("payMethod", out_pay_method);
            // orderReqModel must be non-null; a null one throws here and the catch drops the whole
            // event.
            map.put("game_money", String.valueOf(orderReqModel.getGame_money()));
            map.put("money", String.valueOf(orderReqModel.getMoney()));
            // Example: with an empty out_trade_no and product id "p1", the event carries "p1" as
            // out_trade_no.
            map.put("out_trade_no", TextUtils.isEmpty(orderReqModel.getOut_trade_no()) ? orderReqModel.getProduct_id() : orderReqModel.getOut_trade_no());
            map.put("currency", orderReqModel.getCurrency());
            map.put("product_name", orderReqModel.getProduct_name());
            map.put("payment_id", payment_id);
            map.put("recharge_order_no", recharge_order_no);
            map.put("bs_trade_no", bs_trade_no);
            ((ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation()).logData(eventId, pageName, "3", map);
        } catch (Throwable throwable) {
        }
    }

    /**
     * Returns at once after queuing the report on singleThreadExecutor; formatting and sending
     * happen later on that thread.
     */
    public static void logExData(String pageName, final Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{pageName, throwable}, null, changeQuickRedirect, true, 12523,
                new Class[]{String.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        try {
            // The try only covers queuing the task; a failure thrown inside run is not caught by
            // it.
            singleThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    StackTraceElement[] stackTraceElements = throwable.getStackTrace();
                    StringBuilder exTraceBuilder = new StringBuilder();
                    // The trace text is the throwable's own string, then its direct cause, then
                    // each matching frame, every part ending in ';'.
                    exTraceBuilder.append(throwable.toString()).append(';');
                    // Only the direct cause is included; deeper causes are not walked.
                    if (throwable.getCause() != null) {
                        exTraceBuilder.append(throwable.getCause().toString()).append(';');
                    }
                    for (StackTraceElement stackTraceElement : stackTraceElements) {
                        String className = stackTraceElement.getClassName();
                        // Only frames from classes starting with PACKAGE are kept, with that
                        // prefix removed: a frame in com.calvalio.base.utils.UserInfoUtils.paid
                        // becomes "base.utils.UserInfoUtils.paid;".
                        if (className.startsWith(PACKAGE)) {
                            String methodName = stackTraceElement.getMethodName();
                            exTraceBuilder.append(className.replace(PACKAGE, "")).append('.').append(methodName).append(';');
                        }
                    }

                    // Common parameters are gathered on the worker thread, so they reflect the
                    // moment the report runs, not the moment logExData was called.
                    Map<String, String> map = new HashMap<>();
                    Map<String, Object> params = new HashMap<String, Object>(CommonTools.params2BodyMap(new UpDataModel()));
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        if (TextUtils.isEmpty((CharSequence) entry.getValue())) {
                            continue;
                        }
                        map.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                    map.put("pageName", pageName);
                    // The built trace is sent as "errorLog" next to the common parameters, under
                    // the fixed event id "logError".
                    map.put("errorLog", exTraceBuilder.toString());

                    ((ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation())
                            .logData("logError", "", "3", map);
                }
            });
        } catch (Exception ignored) {
        }
    }

}
