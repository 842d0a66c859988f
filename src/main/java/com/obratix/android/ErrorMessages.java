/*
 * Maps numeric SDK result codes to user-facing message strings, filled once in a static
 * initializer when the class loads; getMessage looks a code up and returns null for any code that
 * is not in the table.
 */
package com.obratix.android;

import java.util.HashMap;

public class ErrorMessages {

    public static HashMap<Integer, String> messages;

    static {
        messages = new HashMap<>();
        messages.put(2001, "服务器返回数据异常");
        messages.put(2002, "网络未连接");
        messages.put(3001, "注销失败");
        messages.put(3002, "未登录或者登录已过期");
        messages.put(6001, "用户取消注册");
        messages.put(6002, "用户取消登录");
        messages.put(7004, "查单失败");
        messages.put(7005, "uid不统一,支付失败");
        messages.put(8001, "支付前请先调用nofiyZone方法通知区服，并确保与支付参数相符");
        messages.put(91001, "关闭登入");
        messages.put(2003, "用户还未购买此游戏");
    }

    public static String getMessage(int code) {
        return messages.get(code);
    }
}
