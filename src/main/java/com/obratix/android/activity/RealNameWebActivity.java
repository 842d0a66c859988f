/*
 * Shows the SDK's real-name web page in a WebView and turns the page's single JSON answer into
 * this activity's result. goWebActivity packs the type, uid, token and request code into the
 * intent. onCreate reads them back, builds the page address with buildUrl and exposes a bridge
 * object to the page's script. When the page calls back, finishWithResult parses the JSON on the
 * UI thread, sets the result and closes the screen.
 */
package com.obratix.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obratix.android.ObraTixImpl;
import com.obratix.android.R;
import com.obratix.android.api.SdkConfig;
import com.obratix.android.model.GameConfig;
import com.obratix.android.utils.LogUtils;

import org.json.JSONObject;

/**
 * Real-name page (SdkConfig authentication url) for the uid and token given. The page answers
 * through RealNameJSBridge.finishWithResult with {type, code, message}; the screen returns them as
 * extras, with the request code as result code. The page can only be left through its answer.
 */
public class RealNameWebActivity extends BaseActivity {
    /**
     * Intent keys that onCreate and buildUrl read back; the value under EXTRA_REQUEST also becomes
     * the result code.
     */
    public static final String EXTRA_TYPE = "real_name_type";
    public static final String EXTRA_UID = "real_name_uid";
    public static final String EXTRA_TOKEN = "real_name_token";
    public static final String EXTRA_REQUEST = "real_name_request";

    public WebView webView;
    public int requestCode;

    /**
     * Caller extras are copied first, so the four real_name_ keys below win over any same-named
     * entries in them. The request code is both put in the intent and passed to
     * startActivityForResult, so the answer reaches the caller's onActivityResult with resultCode
     * equal to requestCode.
     */
    public static void goWebActivity(Activity activity, Bundle extras, int requestCode, String type, String uid,
                                     String token) {
        Intent intent = new Intent(activity, RealNameWebActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_UID, uid);
        intent.putExtra(EXTRA_TOKEN, token);
        intent.putExtra(EXTRA_REQUEST, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an SDK instance the screen closes before any layout is set. No result is set, so
        // the caller receives RESULT_CANCELED.
        if (ObraTixImpl.getInstance() == null) {
            finish();
            return;
        }
        setContentView(R.layout.obratix_activity_real_name_web);
        // 11001 is the fallback when the starter passed no request code.
        requestCode = getIntent().getIntExtra(EXTRA_REQUEST, 11001);
        webView = (WebView) findViewById(R.id.obratix_web_webview_real_name);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // The page's script reaches this bridge under the name BiliJsObject.
        webView.addJavascriptInterface(new RealNameJSBridge(new RealNameJSBridge.IJsBradgeCallBack() {
            @Override
            public void onJsBradgeCallBack(final String message) {
                // WebView calls JavaScript interface methods on a background thread, so setting
                // the result and finishing are moved to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishWithResult(message);
                    }
                });
            }
        }), "BiliJsObject");
        webView.loadUrl(buildUrl());
    }

    /**
     * Starts from SdkConfig's authentication URL and appends the intent values and the GameConfig
     * fields as query parameters. String.valueOf turns a missing extra into the text "null"
     * instead of dropping the parameter.
     */
    public final String buildUrl() {
        Uri.Builder builder = Uri.parse(SdkConfig.getInstance().getAuthenticationUrl()).buildUpon();
        builder.appendQueryParameter("type", String.valueOf(getIntent().getStringExtra(EXTRA_TYPE)));
        builder.appendQueryParameter("uid", String.valueOf(getIntent().getStringExtra(EXTRA_UID)));
        builder.appendQueryParameter("access_key", String.valueOf(getIntent().getStringExtra(EXTRA_TOKEN)));
        builder.appendQueryParameter("app_id", GameConfig.appId);
        builder.appendQueryParameter("merchant_id", GameConfig.merchantId);
        builder.appendQueryParameter("server_id", GameConfig.serverId);
        builder.appendQueryParameter("sdk_ver", GameConfig.sdkVersion);
        // The millisecond timestamp gives each load a distinct URL.
        builder.appendQueryParameter("ts", String.valueOf(System.currentTimeMillis()));
        return builder.build().toString();
    }

    /**
     * message is the page's JSON: type (back_type_anti, back_type_limit, or a success type), code,
     * message.
     */
    public final void finishWithResult(String message) {
        Intent data = new Intent();
        String type = "";
        int code = -1;
        String text = "";
        // If the parse fails, all three defaults stay: an empty type, code -1 and an empty
        // message. Absent fields also give "" and -1. For example,
        // {"type":"back_type_anti","code":0} yields type back_type_anti, code 0 and message "".
        try {
            JSONObject json = new JSONObject(message);
            type = json.optString("type");
            code = json.optInt("code", -1);
            text = json.optString("message");
        } catch (Throwable t) {
            LogUtils.printThrowableStackTrace(t);
        }
        data.putExtra("type", type);
        data.putExtra("code", code);
        data.putExtra("message", text);
        setResult(requestCode, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // real name must be finished on the page
    }

    @Override
    public void onDestroy() {
        // Releases the WebView's resources. The null check covers an activity that finished in
        // onCreate before the view was looked up.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
