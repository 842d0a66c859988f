package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * Stand-in for the QQ Connect SDK's entry point (the SDK is not on Maven Central; no QQ app runs
 * here). A share or login request opens the QQ app ({@link #QQ_PACKAGE}) for a result, as the real
 * SDK does, with the request's bundle as extras; the answer comes back to the calling activity's
 * onActivityResult and is read by {@link #onActivityResultData}. Without an installed QQ app the
 * request fails at once.
 */
public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    /** Action of the intents that carry a request to the QQ app. */
    public static final String ACTION_REQUEST = "com.tencent.tauth.stand_in.REQUEST";
    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;
    /** Extra of the answer intent: the JSON text handed to {@link IUiListener#onComplete}. */
    public static final String EXTRA_RESULT = "key_response";

    private final String appId;
    private final Context context;
    private final String authority;

    private Tencent(String appId, Context context, String authority) {
        this.appId = appId;
        this.context = context;
        this.authority = authority;
    }

    public static Tencent createInstance(String appId, Context context) {
        return createInstance(appId, context, null);
    }

    public static Tencent createInstance(String appId, Context context, String authority) {
        if (appId == null || appId.isEmpty() || context == null) {
            return null;
        }
        return new Tencent(appId, context.getApplicationContext(), authority);
    }

    public String getAppId() {
        return appId;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        Bundle params = new Bundle();
        params.putString("scope", scope);
        return request(activity, "login", params, REQUEST_LOGIN, listener) ? 0 : -1;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        request(activity, "shareToQQ", params, REQUEST_QQ_SHARE, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        request(activity, "shareToQzone", params, REQUEST_QZONE_SHARE, listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        request(activity, "publishToQzone", params, REQUEST_QZONE_SHARE, listener);
    }

    private boolean request(Activity activity, String method, Bundle params, int requestCode, IUiListener listener) {
        if (!isQQInstalled(activity)) {
            if (listener != null) {
                listener.onError(new UiError(-1, "QQ is not installed", null));
            }
            return false;
        }
        Intent intent = new Intent(ACTION_REQUEST).setPackage(QQ_PACKAGE);
        intent.putExtras(params);
        intent.putExtra("appid", appId);
        intent.putExtra("method", method);
        intent.putExtra("authority", authority);
        activity.startActivityForResult(intent, requestCode);
        return true;
    }

    private static boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Hands a result of the QQ app to the listener: OK with the answer's JSON, cancelled, or an
     * error with the result code. Returns false for request codes that are not the SDK's.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN && requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        if (listener == null) {
            return true;
        }
        if (resultCode == Activity.RESULT_OK) {
            String text = data == null ? null : data.getStringExtra(EXTRA_RESULT);
            try {
                listener.onComplete(text == null ? new JSONObject() : new JSONObject(text));
            } catch (org.json.JSONException e) {
                listener.onError(new UiError(-4, "bad response", text));
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            listener.onError(new UiError(resultCode, "request failed", null));
        }
        return true;
    }
}
