/*
 * Receives captcha results from a web page through methods exposed to JavaScript, turns them into
 * a CaptchaH5Model and passes it to the app-wide callback, then closes the hosting Activity.
 * finishWithResult parses the page's JSON and fills in the type and token from the CaptchaResModel
 * given at construction. goBackWithResult reports a null result. Both end in sendResult, which
 * picks the callback key from captchaType and then finishes the Activity, so every bridge call
 * closes the screen.
 */
package com.calvalio.captcha;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.captcha.model.CaptchaResModel;
import com.calvalio.cobbler.patch.PatchProxy;

import com.google.gson.Gson;

public class CaptchaWebBridge {
    /**
     * Static hook checked at the start of each method through PatchProxy; when the proxy reports
     * isSupported, the method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Activity activity;
    public CaptchaResModel captchaRes;
    public String captchaType;

    public CaptchaWebBridge(Activity activity, CaptchaResModel captchaRes, String captchaType) {
        this.activity = activity;
        this.captchaRes = captchaRes;
        this.captchaType = captchaType;
    }

    @JavascriptInterface
    public void finishWithResult(final String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12622, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // An empty payload or the literal "{}" counts as no result, and the callback receives a
        // null parcelable.
        if (TextUtils.isEmpty(result) || TextUtils.equals("{}", result)) {
            sendResult(activity, null);
        } else {
            try {
                CaptchaH5Model captchaResAccAct = new Gson().fromJson(result, CaptchaH5Model.class);
                // The page's captcha_type is overwritten with the server's. ctoken then comes from
                // a field chosen by type: "1" uses gt_user_id and "2" uses image_token, while any
                // other unlisted type keeps the ctoken parsed from the JSON.
                captchaResAccAct.captcha_type = captchaRes.captcha_type;
                if (TextUtils.equals(captchaRes.captcha_type, "geetest")) {
                    captchaResAccAct.ctoken = captchaRes.ctoken;
                } else if (TextUtils.equals(captchaRes.captcha_type, "1")) {
                    captchaResAccAct.ctoken = captchaRes.gt_user_id;
                } else if (TextUtils.equals(captchaRes.captcha_type, "2")) {
                    captchaResAccAct.ctoken = captchaRes.image_token;
                }
                sendResult(activity, captchaResAccAct);
            } catch (Throwable e) {
                UserInfoUtils.logExData("web", e);
                sendResult(activity, null);
            }
        }
    }


    @JavascriptInterface
    public void goBackWithResult(final String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12623, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // The page's argument is ignored, so going back always reports null.
        sendResult(activity, null);
    }

    public final void sendResult(final Activity activity, CaptchaH5Model captchaResAccAct) {
        if (PatchProxy.proxy(new Object[]{activity, captchaResAccAct}, this, changeQuickRedirect, false, 12624, new Class[]{Activity.class, CaptchaH5Model.class}, void.class).isSupported) {
            return;
        }
        Bundle data = new Bundle();
        // The model goes under "cb_captcha" whatever the callback key is, and a null model is
        // stored as a null entry.
        data.putParcelable("cb_captcha", captchaResAccAct);
        // For example, "captcha_initiative_acct" goes to "cb_captcha_initiative_acct", and both
        // unregister types share "cb_captcha_account_unregister". A null or unknown captchaType
        // falls back to "cb_captcha".
        if (TextUtils.equals(captchaType, "captcha_initiative")) {
            CallbackManager.getInstance().getCallback().callback("cb_captcha_initiative", data);
        } else if (TextUtils.equals(captchaType, "captcha_initiative_pub")) {
            CallbackManager.getInstance().getCallback().callback("cb_captcha_initiative_pub", data);
        } else if (TextUtils.equals(captchaType, "captcha_initiative_acct")) {
            CallbackManager.getInstance().getCallback().callback("cb_captcha_initiative_acct", data);
        } else if (TextUtils.equals(captchaType, "captcha_initiative_acc_unregister_mobile") || TextUtils.equals(captchaType, "captcha_initiative_acc_unregister_email")) {
            CallbackManager.getInstance().getCallback().callback("cb_captcha_account_unregister", data);
        } else {
            CallbackManager.getInstance().getCallback().callback("cb_captcha", data);
        }
        // The callback runs before finish, so listeners get the result while the Activity is still
        // alive.
        activity.finish();
    }

}
