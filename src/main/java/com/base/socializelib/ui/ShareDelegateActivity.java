/*
 * The launch handler and share parameters travel from start() to onCreate through static fields,
 * and the platform type travels as an intent extra. onCreate takes and clears the static fields,
 * builds the platform handler, registers the WeChat receiver for WeChat types, and then starts the
 * share. Every outcome goes through answer(), which lets only the first one through, tracks it,
 * reports it to a ShareTransitHandler and finishes. onDestroy undoes the registration under the
 * same test and releases both handlers.
 */
package com.base.socializelib.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.base.socializelib.SocializeAPI;
import com.base.socializelib.config.SocializeMedia;
import com.base.socializelib.data.SocializeData;
import com.base.socializelib.error.SocializeStatusCode;
import com.base.socializelib.handler.IShareHandler;
import com.base.socializelib.handler.ShareTransitHandler;
import com.base.socializelib.handler.qq.QQChatShareHandler;
import com.base.socializelib.handler.qq.QQZoneShareHandler;
import com.base.socializelib.handler.weixin.WxChatShareHandler;
import com.base.socializelib.handler.weixin.WxMomentShareHandler;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.calvalio.webcontainer.util.ResourceUtil;

/**
 * The transparent screen a platform share runs in: it builds the platform's handler, passes its
 * own lifecycle to it, and hands the first result (from the handler, from the QQ app's activity
 * result, or from WeChat's result broadcast) back to the transit handler, then closes.
 */
public class ShareDelegateActivity extends Activity {
    /**
     * Intent extra holding the platform type; createHandler switches on it, and onCreate and
     * onDestroy test it to decide on the WeChat receiver.
     */
    public static final String EXTRA_TYPE = "share_type";
    /** Broadcast of the WeChat entry activity with a share's result. */
    public static final String ACTION_WECHAT_RESULT = "com.base.share.wechat.result";

    /**
     * Static slots carry the handler and parameters to the new instance outside the intent; a
     * second start() before onCreate runs overwrites the first.
     */
    private static IShareHandler sLaunchHandler;
    private static BaseShareParam sParams;

    private IShareHandler mLaunchHandler;
    private IShareHandler mPlatformHandler;
    private String mType;
    /**
     * Set by the first answer(), so a result reported again or from a second source is dropped.
     */
    private boolean mAnswered;

    /**
     * Given to the platform handler for both the share and its lifecycle calls; it maps each
     * outcome to a status code for answer().
     */
    private final ShareLisener mResultListener = new ShareLisener() {
        @Override
        public void onSuccess(String platformType, int errorCode) {
            answer(SocializeStatusCode.ST_CODE_SUCCESSED, null);
        }

        @Override
        public void onCancel(String platformType, int errorCode) {
            answer(SocializeStatusCode.ST_CODE_ERROR_CANCEL, null);
        }

        @Override
        public void onFailure(String platformType, int errorCode, String error) {
            answer(SocializeStatusCode.ST_CODE_ERROR, error);
        }
    };

    /**
     * The broadcast's "status_code" defaults to ST_CODE_ERROR when it is missing, so a bare
     * broadcast counts as an error.
     */
    private final BroadcastReceiver mWechatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            answer(intent.getIntExtra("status_code", SocializeStatusCode.ST_CODE_ERROR), intent.getStringExtra("status_msg"));
        }
    };

    /**
     * The static fields are set before startActivity because onCreate reads them;
     * overridePendingTransition(0, 0) switches off the opening animation.
     */
    public static void start(IShareHandler handler, Activity activity, BaseShareParam params, String type) {
        sLaunchHandler = handler;
        sParams = params;
        Intent intent = new Intent(activity, ShareDelegateActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The values are taken and the statics cleared, so only one launch uses them; a recreated
        // instance finds them null and closes.
        mLaunchHandler = sLaunchHandler;
        BaseShareParam params = sParams;
        sLaunchHandler = null;
        sParams = null;
        mType = getIntent().getStringExtra(EXTRA_TYPE);
        // Closes without answering, so the launch handler gets no result, though onDestroy still
        // releases it.
        if (mLaunchHandler == null || params == null || mType == null) {
            finish();
            return;
        }
        mPlatformHandler = createHandler(mType);
        // answer() finishes the activity; mPlatformHandler stays null, which makes onDestroy skip
        // the unregister for a receiver that was never registered.
        if (mPlatformHandler == null) {
            // No handler exists for this platform (Weibo has none).
            answer(SocializeStatusCode.ST_CODE_ERROR, getString(ResourceUtil.getStringId(this, "share_sdk_error")));
            return;
        }
        // Registered before share() runs, so a result broadcast sent when WeChat returns can't be
        // missed; onDestroy repeats this exact test to unregister.
        if (SocializeMedia.WEIXIN.equals(mType) || SocializeMedia.WEIXIN_CIRCL.equals(mType)) {
            IntentFilter filter = new IntentFilter(ACTION_WECHAT_RESULT);
            // From API 33 on, RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this
            // app.
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(mWechatReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mWechatReceiver, filter);
            }
        }
        // The handler gets the create call before share(), so it is set up when the share starts.
        mPlatformHandler.onActivityCreated(this, savedInstanceState, mResultListener);
        // An exception from share() is answered as an error carrying its message, which can be
        // null.
        try {
            mPlatformHandler.share(params, mResultListener);
        } catch (Exception e) {
            answer(SocializeStatusCode.ST_CODE_ERROR, e.getMessage());
        }
    }

    /**
     * Each handler is built with this activity and the shared SocializeAPI.msocializeconfig; any
     * other type returns null and is answered as an error.
     */
    private IShareHandler createHandler(String type) {
        switch (type) {
            case SocializeMedia.WEIXIN:
                return new WxChatShareHandler(this, SocializeAPI.msocializeconfig);
            case SocializeMedia.WEIXIN_CIRCL:
                return new WxMomentShareHandler(this, SocializeAPI.msocializeconfig);
            case SocializeMedia.QQ:
                return new QQChatShareHandler(this, SocializeAPI.msocializeconfig);
            case SocializeMedia.QZONE:
                return new QQZoneShareHandler(this, SocializeAPI.msocializeconfig);
            default:
                return null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mPlatformHandler != null) {
            mPlatformHandler.onActivityNewIntent(this, intent);
        }
    }

    /**
     * The QQ handlers get their result from the QQ app this way, and they report it through
     * mResultListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPlatformHandler != null) {
            mPlatformHandler.onActivityResult(this, requestCode, resultCode, data, mResultListener);
        }
    }

    /** Passes the first result of the share on; later ones (a handler may report twice) are dropped. */
    private void answer(int status, String message) {
        if (mAnswered) {
            return;
        }
        mAnswered = true;
        // Only a ShareTransitHandler receives the outcome; for other launch handlers the activity
        // just closes.
        if (mLaunchHandler instanceof ShareTransitHandler) {
            ShareTransitHandler transit = (ShareTransitHandler) mLaunchHandler;
            if (status == SocializeStatusCode.ST_CODE_SUCCESSED) {
                // Each outcome is tracked with its own code ("1" success, "3" cancel, "2" the
                // rest), and any status that is neither success nor cancel goes to onError
                // unchanged.
                SocializeData.trackMediaData(mType, "1");
                transit.onSuccess(mType, status);
            } else if (status == SocializeStatusCode.ST_CODE_ERROR_CANCEL) {
                SocializeData.trackMediaData(mType, "3");
                transit.onCancel(mType);
            } else {
                SocializeData.trackMediaData(mType, "2");
                transit.onError(mType, status, message);
            }
        }
        finish();
    }

    /**
     * The receiver is unregistered only where onCreate registered it (a handler exists and the
     * type is WeChat), and the launch handler is released whether or not a result came.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlatformHandler != null) {
            if (SocializeMedia.WEIXIN.equals(mType) || SocializeMedia.WEIXIN_CIRCL.equals(mType)) {
                unregisterReceiver(mWechatReceiver);
            }
            mPlatformHandler.onActivityDestroy();
            mPlatformHandler = null;
        }
        if (mLaunchHandler != null) {
            mLaunchHandler.release();
            mLaunchHandler = null;
        }
    }
}
