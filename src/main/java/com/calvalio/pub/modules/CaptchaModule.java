/*
 * Bridge module that opens the captcha screen by route and then waits for its result through
 * CallbackManager. The screen is started first, and a DataCallback is then registered under a
 * fixed key. A later callback on that key carries a parcelable "cb_captcha", which decides the
 * bridge result: the model itself when present, code 1 with an empty message when it is absent, or
 * code 1 with the exception message when reading it throws.
 */
package com.calvalio.pub.modules;

import android.content.Context;
import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.IBridgeHandler;
import com.base.bridge.InvocationResultBean;
import com.base.bridge.annotations.GscModule;
import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.cobbler.patch.PatchProxy;

@GscModule(name = "GscCaptchaModule")
public class CaptchaModule extends BaseBridgeHandler {
    public static final String NAME = "GscCaptchaModule";
    public static ChangeQuickRedirect changeQuickRedirect;

    public void getCaptcha(Context context, String captchaType, final IBridgeHandler.BridgeCallback bridgeCallback) {
        if (PatchProxy.proxy(new Object[]{context, captchaType, bridgeCallback}, this, changeQuickRedirect, false, 14111, new Class[]{Context.class, String.class, IBridgeHandler.BridgeCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The captcha type travels as the "key_captcha_type" extra, and navigation starts from the
        // context the caller passes in.
        Router.getInstance().build("/gsc_captcha_library/CaptchaActivity").withString("key_captcha_type", captchaType).navigation(context);
        // Every call registers under the same key; whether a new registration replaces an earlier
        // one is up to CallbackManager.
        CallbackManager.getInstance().registerCallback("cb_captcha_initiative", new CallbackManager.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.base.commonlib.callback.CallbackManager.DataCallback
            public void callback(Bundle bundle) {
                if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 14112, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // A null bundle throws here, and the catch below reports that failure as code
                    // 1.
                    CaptchaH5Model captchaH5Model = (CaptchaH5Model) bundle.getParcelable("cb_captcha");
                    if (captchaH5Model != null) {
                        // The model is wrapped directly, so on success the caller gets the captcha
                        // data instead of a code and message.
                        bridgeCallback.onResult(new InvocationResultBean(captchaH5Model).toString());
                    } else if (bridgeCallback != null) {
                        bridgeCallback.onResult(new InvocationResultBean(1, "").toString());
                    }
                } catch (Exception e) {
                    IBridgeHandler.BridgeCallback callback = bridgeCallback;
                    if (callback != null) {
                        callback.onResult(new InvocationResultBean(1, e.getMessage()).toString());
                    }
                }
            }
        });
    }
}
