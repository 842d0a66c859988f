/*
 * Carries a captcha outcome from a web page back into native code. The page calls finishWithResult
 * with a JSON string, and the bridge turns it into a result code and, on success, a CaptchModel.
 * setResultAndFinish then routes the outcome. When mode equals CaptchaWebActivity.CAPTCHA_PUBLIC,
 * the outcome goes to the OnBackListener. In any other mode it is returned to the launching
 * activity as Intent extras under result code 3002, and the host activity finishes.
 */
package com.obratix.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.obratix.android.model.CaptchModel;
import com.obratix.android.model.CaptchResultModel;

import org.json.JSONObject;

/**
 * js的jsBridge调用
 */
public class CaptchaJSBridge {

    /**
     * Only its captcha key is read, and that key is copied into each model built in
     * finishWithResult; when this is null the model gets an empty key.
     */
    public CaptchResultModel captchResult;

    /**
     * backListener is only called in public mode; in every other mode activity receives setResult
     * and finish.
     */
    public CaptchaJSBridge(Activity activity, int captchaType, CaptchResultModel captchResult, String mode, OnBackListener onBackListener) {
        this.activity = activity;
        this.captchResult = captchResult;
        this.mode = mode;
        this.backListener = onBackListener;
    }

    public Activity activity;
    public OnBackListener backListener;
    public String mode;

    /**
     * Result code passed to Activity.setResult on every non-public finish.
     */
    public static final int JSBRIDGE_FINISH = 3002;

    public static final String TYPE_JS = "type_js";
    public static final String TYPE_JSON = "type_json";
    public static final String CAPTCH_MODEL = "capthc_model";

    /**
     * H5调用本地结束webview方法，传入的json：
     * 成功 {"status": 1, "captcha_type": 1, "userid": "", "challenge": "", "validate": "", "seccode": ""}
     * 失败 {"status": 0}
     */
    @JavascriptInterface
    public void finishWithResult(String jsonText) {

        // Null or empty text and the exact string "{}" both report "-1". The check is a plain
        // string comparison, so "{ }" is parsed instead: its status reads as 0 and it reports "0".
        if (!TextUtils.isEmpty(jsonText)) {
            if (TextUtils.equals(jsonText, "{}")) {
                setResultAndFinish(activity, "-1", null, jsonText);
                return;
            }
            try {
                JSONObject json = new JSONObject(jsonText);
                // optInt yields 0 for a missing or non-numeric field, so a missing status counts
                // as failure. A missing captcha_type matches neither branch and leaves every model
                // field empty.
                int status = json.optInt("status");
                int captcha_type = json.optInt("captcha_type");
                String captcha = "";
                String token = "";
                String challenge = "";
                String validate = "";
                String seccode = "";
                String userid = "";
                if (1 == captcha_type) {
                    challenge = json.optString("challenge");
                    validate = json.optString("validate");
                    seccode = json.optString("seccode");
                    userid = json.optString("userid");
                } else if (2 == captcha_type) {
                    captcha = json.optString("captcha");
                    token = json.optString("token");
                }

                // The model is built before status is checked but is only passed on for status 1;
                // captcha_type is turned into a string, e.g. 2 becomes "2".
                CaptchModel model = new CaptchModel(captcha_type + "", token, captcha, challenge, validate, seccode, userid, captchResult != null ? captchResult.getCaptchaKey() : "");
                // A status other than 0 or 1, e.g. 2, matches neither branch, so no result is set
                // and the activity stays open.
                if (status == 0) {
                    setResultAndFinish(activity, "0", null, jsonText);
                } else if (1 == status) {
                    setResultAndFinish(activity, "1", model, jsonText);
                }
            } catch (Throwable e) {
                setResultAndFinish(activity, "0", null, jsonText);
            }
        } else {
            setResultAndFinish(activity, "-1", null, jsonText);
        }
    }

    public void makeToast(String errorMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The callBackUrl argument is ignored; the outcome is "-1" with an empty JSON string.
     */
    @JavascriptInterface
    public void goBackWithResult(String callBackUrl) {
        setResultAndFinish(activity, "-1", null, "");
    }

    /**
     * In public mode the result string is dropped and only the model and raw text reach the
     * listener. Otherwise all three go into the Intent.
     */
    public final void setResultAndFinish(Activity activity, String result, CaptchModel model, String jsonText) {
        if (TextUtils.equals(CaptchaWebActivity.CAPTCHA_PUBLIC, mode)) {
            backListener.onClick(model, jsonText);
        } else {
            Intent intent = new Intent();
            intent.putExtra(CaptchaJSBridge.TYPE_JS, result);
            intent.putExtra(CaptchaJSBridge.TYPE_JSON, jsonText);
            intent.putExtra(CaptchaJSBridge.CAPTCH_MODEL, model);
            activity.setResult(JSBRIDGE_FINISH, intent);
            activity.finish();
        }
    }

    public interface OnBackListener {
        void onClick(CaptchModel model, String jsonText);
    }
}
