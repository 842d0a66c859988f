/*
 * Implements IUtils by forwarding login and logout checks to LoginChecker and checking network
 * connectivity directly. It adds static helpers that turn a flat String map into brace-delimited
 * text and back. mapToJson quotes keys but writes values raw, and jsonToMap strips quotes from
 * keys only. A map written by one therefore reads back with the same keys and values as long as
 * neither contains commas, colons or quotes.
 */
package com.obratix.android.utils;

import android.content.Context;
import android.text.TextUtils;

import com.obratix.android.LoginChecker;
import com.obratix.android.dynamic.IUtils;
import com.obratix.android.model.TouristUserParceable;

import java.util.HashMap;
import java.util.Map;

/**
 * Map 与 JSON 风格字符串互转等工具方法
 */
public class SdkUtils implements IUtils {

    /**
     * getAppContext returns null until this static field is assigned.
     */
    public static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public boolean checkIsLogined(Context context) {
        return LoginChecker.checkIsLogined(context);
    }

    @Override
    public boolean checkIsTouristLogined(Context context) {
        return LoginChecker.checkIsTouristLogined(context);
    }

    @Override
    public boolean checkIsTouristLogined(TouristUserParceable tourist) {
        return LoginChecker.checkIsTouristLogined(tourist);
    }

    @Override
    public boolean isConnectingToInternet(Context context) {
        try {
            android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Only the active network counts; any failure, such as a missing service or
            // permission, reports no connection.
            android.net.NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Throwable t) {
            return false;
        }
    }

    @Override
    public void loginout(Context context) {
        LoginChecker.loginout(context);
    }

    @Override
    public void loginoutUser(Context context) {
        LoginChecker.loginoutUser(context);
    }

    @Override
    public void loginoutTourist(Context context) {
        LoginChecker.loginoutTourist(context);
    }

    public static String mapToJson(Map<String, String> paramsMap) {
        // paramsMap must be non-null, since this check runs outside the try block.
        if (paramsMap.isEmpty()) {
            return "{}";
        }

        // Initial capacity is 16 chars per entry (size << 4): 3 entries reserve 48.
        StringBuilder sb = new StringBuilder(paramsMap.size() << 4);
        try {
            sb.append("{");
            for (String key : paramsMap.keySet()) {
                Object value = paramsMap.get(key);
                sb.append('"');
                sb.append(key);
                sb.append('"');
                sb.append(':');

                // Values go in unquoted and unescaped: a map with a=1 and b=x is written as
                // {"a":1,"b":x}.
                sb.append(value);
                sb.append(',');
            }

            // Replaces the trailing comma with the closing brace; the empty-map return above keeps
            // this from overwriting the opening brace.
            sb.setCharAt(sb.length() - 1, '}');
        } catch (Throwable tr) {
            ;
        }
        return sb.toString();
    }

    public static Map<String, String> jsonToMap(String json) {
        Map<String, String> result = new HashMap<String, String>();
        if (TextUtils.isEmpty(json)) {
            return result;
        }

        try {
            if (!json.startsWith("{") || !json.endsWith("}")) {
                return result;
            }

            json = json.substring(1, json.length() - 1);
            String[] values = json.split(",");
            for (int i = 0; i < values.length; i++) {
                // Entries are split on commas and keys from values on colons, with quotes removed
                // from keys only, so {"a":1} maps a to 1, while {"a":"1"} keeps the quotes around
                // the value. An entry without a colon throws, which ends parsing and returns the
                // entries read so far.
                String[] tmp = values[i].split(":");
                result.put(tmp[0].replaceAll("\"", ""), tmp[1]);
            }
            return result;
        } catch (Throwable tr) {
            LogUtils.printThrowableStackTrace(tr);
        }
        return result;
    }
}
