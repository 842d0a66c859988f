/*
 * Runs QQ login through the Tencent SDK and reports the outcome to an ILoginListener. The
 * constructor stores the app id and calls init, which creates the Tencent instance. login first
 * calls super.login with the platform and listener, then starts the SDK login with scope "all" on
 * the main thread. Activity results have to be passed to onActivityResult so the SDK can deliver
 * them to mUiListener. That listener turns access_token and openid into onQQLoginSuccess, and
 * turns errors, cancels and empty responses into onFailure.
 */
package com.base.socializelib.handler.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.base.socializelib.handler.BaseLoginHandler;
import com.base.socializelib.interfcace.ILoginListener;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQLoginHandler extends BaseLoginHandler {
    private String mAppId;
    protected Tencent mTencent;

    protected final IUiListener mUiListener = new IUiListener() {
        @Override
        public void onComplete(Object object) {
            if (getLoginListener() != null) {
                try {
                    JSONObject jsonResponse = (JSONObject) object;
                    // An empty JSON object is reported with the localized "login_sdk_not_install"
                    // text.
                    if (null != jsonResponse && jsonResponse.length() == 0) {
                        getLoginListener().onFailure(getMedia(), getContext().getString(ResourceUtil.getStringId(getContext(), "login_sdk_not_install")));
                        return;
                    }
                    // A null or non-JSONObject response, or a missing key, throws here and is
                    // swallowed by the catch below. In that case, or when either value is empty,
                    // no listener method is called.
                    String accessToken = jsonResponse.getString("access_token");
                    String openId = jsonResponse.getString("openid");

                    if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId)) {
                        getLoginListener().onQQLoginSuccess(openId, accessToken);
                    }
                } catch (Exception e) {

                }
            }
        }

        @Override
        public void onError(UiError e) {
            if (getLoginListener() != null) {
                getLoginListener().onFailure(getMedia(), e.errorMessage);
            }
        }

        @Override
        public void onCancel() {
            // A cancel is reported through onFailure with the "login_failed" text; there is no
            // separate cancel callback.
            if (getLoginListener() != null) {
                getLoginListener().onFailure(getMedia(), getContext().getString(ResourceUtil.getStringId(getContext(), "login_failed")));
            }
        }

        @Override
        public void onWarning(int viewType) {

        }
    };

    public QQLoginHandler(Activity activity, String appId) {
        // init runs in the constructor, so mTencent is normally ready before the first login call.
        super(activity, appId);
        mAppId = appId;
        init();
    }

    @Override
    public void init() {
        try {
            if (mTencent == null) {
                Context applicationContext = getContext().getApplicationContext();
                // No file-provider authority is passed here. An exception leaves mTencent null,
                // and login then reports "login_failed".
                mTencent = Tencent.createInstance(mAppId, applicationContext);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void login(String loginPlat, ILoginListener lisener) {
        super.login(loginPlat, lisener);
        login(getContext());
    }

    @Override
    public String getMedia() {
        return "QQ";
    }

    /**
     * Every result goes to the SDK with no request-code filter, and mUiListener is passed in to
     * receive the login callbacks.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, mUiListener);
    }

    protected void login(final Activity activity) {
        doOnMainThread(new Runnable() {
            @Override
            public void run() {
                // With no Tencent instance, login fails at once with the "login_failed" text.
                if (mTencent != null) {
                    mTencent.login(activity, "all", mUiListener);
                } else {
                    if (getLoginListener() != null) {
                        getLoginListener().onFailure(getMedia(), getContext().getString(ResourceUtil.getStringId(getContext(), "login_failed")));
                    }
                }
            }
        });
    }

}
