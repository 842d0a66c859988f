/*
 * start() puts the app id and listener in static fields and opens this activity with no animation.
 * onCreate takes and clears the listener, registers a receiver for
 * ShareDelegateActivity.ACTION_WECHAT_RESULT, then sends the login request through WxLoginHandler.
 * A success comes only from that broadcast; a failure can come from the broadcast or from the
 * handler's onFailure. Each path nulls mListener after the first report and finishes. mRegistered
 * lets onDestroy unregister only a receiver that onCreate registered.
 */
package com.base.socializelib.ui.wx;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.base.socializelib.config.SocializeMedia;
import com.base.socializelib.error.SocializeStatusCode;
import com.base.socializelib.handler.WxLoginHandler;
import com.base.socializelib.interfcace.ILoginListener;
import com.base.socializelib.ui.ShareDelegateActivity;

/**
 * The transparent screen a WeChat login runs in: it sends the login request through
 * {@link WxLoginHandler} and closes with the first answer, either the handler's failure or the
 * result that the WeChat entry activity broadcasts when WeChat returns.
 */
public class WxLoginAssistActivity extends Activity {
    private static String sAppId;
    private static ILoginListener sListener;

    private WxLoginHandler mHandler;
    private ILoginListener mListener;
    /**
     * Stays false when onCreate finishes early, so onDestroy doesn't unregister a receiver that
     * was never registered.
     */
    private boolean mRegistered;

    /**
     * A missing "status_code" counts as ST_CODE_ERROR. On success the "status_msg" string itself
     * goes to onWeChatLoginSuccess; otherwise it is the failure message.
     */
    private final BroadcastReceiver mResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int status = intent.getIntExtra("status_code", SocializeStatusCode.ST_CODE_ERROR);
            String message = intent.getStringExtra("status_msg");
            if (mListener != null) {
                if (status == SocializeStatusCode.ST_CODE_SUCCESSED) {
                    mListener.onWeChatLoginSuccess(message);
                } else {
                    mListener.onFailure(SocializeMedia.WEIXIN, message);
                }
                // Nulled so a later broadcast or handler failure reports nothing more.
                mListener = null;
            }
            finish();
        }
    };

    public static void start(Activity activity, String appId, ILoginListener listener) {
        sAppId = appId;
        sListener = listener;
        activity.startActivity(new Intent(activity, WxLoginAssistActivity.class));
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListener = sListener;
        sListener = null;
        if (mListener == null) {
            finish();
            return;
        }
        // The receiver is registered before the request goes out, so the result can't arrive
        // before anything is listening.
        IntentFilter filter = new IntentFilter(ShareDelegateActivity.ACTION_WECHAT_RESULT);
        // From API 33 on, RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mResultReceiver, filter);
        }
        mRegistered = true;
        mHandler = new WxLoginHandler(this, sAppId);
        // Only onFailure is handled here; a successful login is reported only by the result
        // broadcast.
        mHandler.login(SocializeMedia.WEIXIN, new ILoginListener() {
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

    /**
     * The receiver is unregistered and the handler released on destroy, whichever answer came
     * first or none.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRegistered) {
            unregisterReceiver(mResultReceiver);
            mRegistered = false;
        }
        if (mHandler != null) {
            mHandler.release();
            mHandler = null;
        }
    }
}
