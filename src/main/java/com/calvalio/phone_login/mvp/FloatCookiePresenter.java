/*
 * Turns an access key into cookie data. The key goes into a parameter map under access_key,
 * FloatCookieModel sends it, and a successful string reply is parsed with Gson into
 * CookieBeanResp. Only the inner CookieBean reaches CookieCallback, while failures, completion and
 * parse errors produce no call at all.
 */
package com.calvalio.phone_login.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.CookieBean;
import com.calvalio.base.model.CookieBeanResp;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.base.mvp.Presenter;
import com.calvalio.cobbler.patch.PatchProxy;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class FloatCookiePresenter extends Presenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in the constructor, so each presenter sends through its own model instance.
     */
    public FloatCookieModel floatCookieModel;

    public interface CookieCallback {
        void onCookieReceived(CookieBean cookieBeanResp);
    }

    public FloatCookiePresenter() {
        this.floatCookieModel = new FloatCookieModel();
    }

    /**
     * Exchanges the access key for cookie data; the callback is only called on success.
     */
    public void exchangeCookie(String token, final CookieCallback callback) {
        if (PatchProxy.proxy(new Object[]{token, callback}, this, changeQuickRedirect, false, 13634,
                new Class[]{String.class, CookieCallback.class}, void.class).isSupported) {
            return;
        }
        // A fresh map is built per call, and a null token is stored as a null value because
        // HashMap accepts it.
        Map<String, Object> params = new HashMap<>();
        params.put("access_key", token);

        this.floatCookieModel.execute(params, new LoadCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String respStr) {
                if (PatchProxy.proxy(new Object[]{respStr}, this, changeQuickRedirect, false, 13635,
                        new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                handleResponse(respStr);
            }

            // Failures are dropped, so a caller waiting on CookieCallback gets no signal when the
            // exchange fails.
            @Override
            public void onFailure(String errMsg, int errorCode) {
            }

            @Override
            public void onComplete() {
            }

            private void handleResponse(String respStr) {
                // The try also wraps onCookieReceived, so an exception thrown by the caller's
                // callback is swallowed along with JSON syntax errors.
                try {
                    Gson gson = new Gson();
                    CookieBeanResp resp = gson.fromJson(respStr, CookieBeanResp.class);
                    // Both checks are needed: fromJson can yield null, and a parsed reply may
                    // still lack its data field.
                    if (resp != null && resp.getData() != null) {
                        CookieBean data = resp.getData();
                        callback.onCookieReceived(data);
                    }
                } catch (Throwable th) {
                }
            }
        });
    }

}
