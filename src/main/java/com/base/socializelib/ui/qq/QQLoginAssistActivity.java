/*
 * start() puts the app id and listener in static fields and opens this activity with no animation.
 * onCreate takes and clears the listener, builds a QQLoginHandler for this activity and app id,
 * and starts the login. The inner listener passes on the first success or failure, nulls mListener
 * and finishes. onActivityResult passes the QQ app's reply to the handler, and onDestroy releases
 * it.
 */
package com.base.socializelib.ui.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.base.socializelib.config.SocializeMedia;
import com.base.socializelib.handler.qq.QQLoginHandler;
import com.base.socializelib.interfcace.ILoginListener;

/**
 * The transparent screen a QQ login runs in: it logs in through {@link QQLoginHandler}, passes the
 * QQ app's activity result to it and closes with the first answer.
 */
public class QQLoginAssistActivity extends Activity {
    /**
     * sAppId isn't cleared, so it keeps the last start()'s value.
     */
    private static String sAppId;
    private static ILoginListener sListener;

    private QQLoginHandler mHandler;
    private ILoginListener mListener;

    public static void start(Activity activity, String appId, ILoginListener listener) {
        sAppId = appId;
        sListener = listener;
        activity.startActivity(new Intent(activity, QQLoginAssistActivity.class));
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListener = sListener;
        sListener = null;
        // With no listener (a recreated instance, since the first create cleared it) the activity
        // closes without logging in.
        if (mListener == null) {
            finish();
            return;
        }
        mHandler = new QQLoginHandler(this, sAppId);
        mHandler.login(SocializeMedia.QQ, new ILoginListener() {
            @Override
            public void onQQLoginSuccess(String openId, String accessToken) {
                // mListener is nulled after the first report, so a second callback only finishes
                // the activity.
                if (mListener != null) {
                    mListener.onQQLoginSuccess(openId, accessToken);
                    mListener = null;
                }
                finish();
            }

            @Override
            public void onFailure(String platform, String error) {
                if (mListener != null) {
                    mListener.onFailure(platform, error);
                    mListener = null;
                }
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The handler reads the QQ app's reply here and answers through the inner listener.
        if (mHandler != null) {
            mHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is released on every destroy, whether or not it answered.
        if (mHandler != null) {
            mHandler.release();
            mHandler = null;
        }
    }
}
