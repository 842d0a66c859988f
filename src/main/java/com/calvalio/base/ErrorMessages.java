/*
 * Turns numeric error codes into text for the user. A built-in table is filled once when the class
 * loads. loadServerMessages can replace a second table with codes read from the "error_code"
 * object of a JSON text. resolveErrorMessage picks, in order, a caller message, the server table,
 * the built-in table, the caller's errMsg, then "unknown error". Each public method first calls
 * PatchProxy.proxy and, when the returned result reports isSupported, returns that result instead
 * of running its own body.
 */
package com.calvalio.base;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.exception.HttpException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ErrorMessages {
    /**
     * Passed to every PatchProxy.proxy call below, together with a number that differs from method
     * to method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled only by the static block and never cleared here. It is read after serverMessages, so
     * a server entry with the same code wins.
     */
    @SuppressLint("UseSparseArrays")
    public static final Map<Integer, String> builtinMessages = new HashMap<>();
    /**
     * Filled only by loadServerMessages, and empty until a JSON text with an "error_code" object
     * has been loaded.
     */
    @SuppressLint("UseSparseArrays")
    public static final Map<Integer, String> serverMessages = new HashMap<>();

    static {
        // Keys are exact ints: the code string "-101" parses to -101 in resolveErrorMessage and
        // matches this entry through autoboxing.
        builtinMessages.put(-1, "AppKey不存在或者已封禁");
        builtinMessages.put(-2, "无效的登录Token(登录已过期)");
        builtinMessages.put(-3, "无效的API签名(程序错误)");
        builtinMessages.put(-101, "未登录");
        builtinMessages.put(-102, "帐号已封禁");
        builtinMessages.put(-103, "积分不足(网站功能)");
        builtinMessages.put(-104, "硬币不足(网站功能)");
        builtinMessages.put(-105, "与验证码不匹配");
        builtinMessages.put(-201, "抽奖还未开始(网站功能)");
        builtinMessages.put(-202, "抽奖已结束(网站功能)");
        builtinMessages.put(-203, "(网站功能)");
        builtinMessages.put(-400, "请求错误(参数不合法,请求方式不正确)");
        builtinMessages.put(-403, "拒绝访问(未登录,或用户权限不足)");
        builtinMessages.put(-404, "请求的内容不存在(网站功能)");
        builtinMessages.put(-444, "服务端维护中");
        builtinMessages.put(-500, "服务器内部错误");
        builtinMessages.put(-501, "服务器数据库错误");
        builtinMessages.put(-502, "服务器内部API请求错误");
        builtinMessages.put(-503, "服务器调用速度过快");
        builtinMessages.put(500006, "用户名或密码长度不对");
        builtinMessages.put(500007, "用户名不合法");
        builtinMessages.put(500005, "用户名过长");
        builtinMessages.put(500008, "用户名已存在");
        builtinMessages.put(-621, "邮箱格式不合法");
        builtinMessages.put(500009, "邮箱已注册");
        builtinMessages.put(500001, "游戏还未激活(网站功能)");//游戏还未激活(网站功能)
        builtinMessages.put(500031, "您尚未绑定手机/邮箱，为了您的账号安全，请使用用户名密码登录");
        builtinMessages.put(-624, "激活次数超过限制(网站功能)");//激活次数超过限制(网站功能)
        builtinMessages.put(500004, "密码错误次数过多");
        builtinMessages.put(500003, "不存在此用户");
        builtinMessages.put(500002, "密码错误");
        builtinMessages.put(-628, "被泄露过的密码");
        builtinMessages.put(500010, "无效的激活码");
        builtinMessages.put(500011, "激活码已被使用");
        builtinMessages.put(500012, "该游戏不需要激活");
        builtinMessages.put(500013, "激活失败，激活码可能已被使用");
        builtinMessages.put(500014, "无效的激活码");
        builtinMessages.put(500015, "手机号不合法");
        builtinMessages.put(500016, "手机号已存在");
        builtinMessages.put(500017, "验证码发送失败");
        builtinMessages.put(500018, "添加订单失败");
        builtinMessages.put(500019, "用户名不存在");
        builtinMessages.put(500020, "昵称或者密码过短");
        builtinMessages.put(500021, "昵称过长");
        builtinMessages.put(500022, "昵称已存在");
        builtinMessages.put(500023, "重置密码与原密码相同");//The password to reset is the same as the previous one
        builtinMessages.put(-1001, "(内部错误), code:-1001");
        builtinMessages.put(-1002, "(内部错误), code:-1002");
        builtinMessages.put(-1003, "(内部错误), code:-1003");
        builtinMessages.put(-1004, "(内部错误), code:-1004");
        builtinMessages.put(-1005, "(内部错误), code:-1005");
        builtinMessages.put(-1006, "(内部错误), code:-1006");
        builtinMessages.put(-1007, "(内部错误), code:-1007");
        builtinMessages.put(-1008, "(内部错误), code:-1008");
        builtinMessages.put(-1009, "(内部错误), code:-1009");
        builtinMessages.put(-1010, "(内部错误), code:-1010");
        builtinMessages.put(-1011, "(内部错误), code:-1011");
        builtinMessages.put(-10002, "请检查网络,-10002");
        builtinMessages.put(-10001, "请检查网络,-10001");
        builtinMessages.put(-662, "请检查网络,-662");
        builtinMessages.put(-15, "游客不能充值");
        builtinMessages.put(-5, "订单参数异常");
        builtinMessages.put(900001, "服务器连接错误");
        builtinMessages.put(60005, "服务器繁忙，请稍后尝试（60005）");
        builtinMessages.put(60006, "服务器繁忙，请稍后尝试（60006）");
        builtinMessages.put(500024, "密码不安全，请立即修改密码");
        builtinMessages.put(-707, "注册过频繁");
        builtinMessages.put(-14, "充值已暂时关闭");
        builtinMessages.put(-900, "游客注册关闭");
        builtinMessages.put(500025, "今日验证码发送次数已达上限");
        builtinMessages.put(900000, "服务器连接失败（900000）");
        builtinMessages.put(200000, "触发风控，需要极验证/或图形验证");
        builtinMessages.put(200001, "极验证失败/或图形验证失败");
        builtinMessages.put(200002, "获取极验或图形验证失败");
        builtinMessages.put(200003, "需要进行实名认证");//需要进行实名认证
        builtinMessages.put(720002, "游戏商品不存在");
        builtinMessages.put(500064, "请求第三方失败");
        builtinMessages.put(500061, "该账号已绑定苹果账号,请绑定其他账号");
        builtinMessages.put(500063, "苹果已被绑定");
        builtinMessages.put(500062, "注册成功，绑定第三方失败");
    }

    /**
     * Replaces serverMessages with the pairs in json's "error_code" object, each key parsed as an
     * int and each value taken as its text. Any failure is swallowed.
     */
    public static void loadServerMessages(String json) {
        if (PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 11718, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // A null or empty json leaves the table from an earlier load in place.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject root = new JSONObject(json);
            JSONObject errorCode = root.optJSONObject("error_code");
            // A root without an "error_code" object also keeps the earlier table. A root that is
            // not JSON at all throws and ends in the catch.
            if (errorCode == null) {
                return;
            }
            // Clearing waits until a usable object is found. If a key later fails to parse, the
            // catch ends the loop and the table keeps only the keys read before that one, in
            // JSONObject's iteration order.
            serverMessages.clear();
            Iterator<String> keys = errorCode.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString gives the text form of a non-string value, so 12 becomes "12".
                String val = errorCode.optString(key);
                // A non-numeric key such as "abc" makes Integer.valueOf throw
                // NumberFormatException.
                Integer code = Integer.valueOf(key);
                serverMessages.put(code, val);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Example: code "-101", empty msg and no server entry give the built-in text for -101. Code
     * "abc" fails to parse, so both tables are skipped and the catch returns msg, errMsg or
     * "unknown error".
     */
    public static String resolveErrorMessage(String msg, String errMsg, String code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg, errMsg, code}, null, changeQuickRedirect, true, 11719,
                new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // The parse runs before the msg check. A null or non-numeric code therefore reaches
            // the catch, which still returns msg first, so a non-empty msg comes back either way.
            int errCode = Integer.parseInt(code);

            if (!TextUtils.isEmpty(msg)) {
                return msg;
            }

            if (serverMessages.containsKey(errCode)) {
                return serverMessages.get(errCode);
            }

            if (builtinMessages.containsKey(errCode)) {
                return builtinMessages.get(errCode);
            }

            // An errMsg of exactly "invalid response" counts as empty.
            if (!TextUtils.isEmpty(errMsg) && !TextUtils.equals("invalid response", errMsg)) {
                return errMsg;
            }

            return "unknown error";
        } catch (Throwable e) {
            // Same order as the try block, but without the table lookups, because no int code is
            // available.
            if (!TextUtils.isEmpty(msg)) {
                return msg;
            }

            if (!TextUtils.isEmpty(errMsg) && !TextUtils.equals("invalid response", errMsg)) {
                return errMsg;
            }

            return "unknown error";
        }
    }

    /**
     * e must not be null. A message of exactly "Canceled" becomes "". Any other message, null
     * included, is returned as it is.
     */
    public static String getExceptionMessage(HttpException e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 11720,
                new Class[]{HttpException.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String errMsg = e.getMessage();
        if (TextUtils.equals("Canceled", errMsg)) {
            errMsg = "";
        }
        return errMsg;
    }
}
