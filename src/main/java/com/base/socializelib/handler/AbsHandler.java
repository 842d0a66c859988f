/*
 * Shared base for platform handlers. It holds the current Activity, the config, an image helper
 * and the share and login listeners, and gives subclasses helpers that run work on the config's
 * executor or on the main looper. Lifecycle callbacks and the share and login entry points refresh
 * the Activity and listener on each call, so later reports go to the most recent caller. release,
 * also reached from onActivityDestroy, drops the listeners and the Activity and clears the main
 * handler, after which doOnMainThread posts nothing.
 */
package com.base.socializelib.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.error.SocializeStatusCode;
import com.base.socializelib.helper.ShareImageHelper;
import com.base.socializelib.interfcace.ILoginListener;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.calvalio.webcontainer.util.ResourceUtil;

public abstract class AbsHandler implements IShareHandler {

    /**
     * Bound to the main looper so posted runnables run on the UI thread whichever thread calls
     * doOnMainThread; release sets it to null.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    protected ShareImageHelper mImageHelper;
    protected Activity mContext;
    protected SocializeConfig socializeConfig;
    private ShareLisener mShareListener;

    private ILoginListener loginListener;

    /**
     * Field initializers run before this body, so mImageCallback is already set when it is handed
     * to the image helper.
     */
    public AbsHandler(Activity context, SocializeConfig config) {
        initContext(context);
        socializeConfig = config;
        mImageHelper = new ShareImageHelper(mContext, config, mImageCallback);
    }

    /**
     * Stores only the Activity; the type argument is not kept, and socializeConfig and
     * mImageHelper remain null.
     */
    public AbsHandler(Activity context, String type) {
        mContext = context;
    }

    private void initContext(Activity context) {
        mContext = context;
    }

    @Override
    public void onActivityCreated(Activity act, Bundle instanceState, ShareLisener lisener) {
        initContext(act);
        mShareListener = lisener;
    }

    @Override
    public void onActivityNewIntent(Activity act, Intent intent) {
        initContext(act);
    }

    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data, ShareLisener lisener) {
        initContext(act);
        mShareListener = lisener;
    }

    @Override
    public void onActivityDestroy() {
        release();
    }

    @Override
    public void release() {
        loginListener = null;
        mShareListener = null;
        mContext = null;

        if (mMainHandler != null) {
            // A null token removes every pending callback and message, so runnables queued by
            // doOnMainThread before release never run.
            mMainHandler.removeCallbacksAndMessages(null);
            mMainHandler = null;
        }
    }

    /**
     * 使用分享图片下载回调
     */
    private ShareImageHelper.Callback mImageCallback = new ShareImageHelper.Callback() {

        // Called when an image download fails; reports ST_CODE_ERROR under the subclass's getMedia
        // name if a listener is still attached.
        @Override
        public void onImageDownloadFailed() {
            if (null != getShareListener()) {
                getShareListener().onFailure(getMedia(), SocializeStatusCode.ST_CODE_ERROR,
                        getContext().getString(ResourceUtil.getStringId(getContext(), "share_sdk_not_install")));

            }
        }

    };

    @Override
    public void share(BaseShareParam params, ShareLisener lisener) {
        mShareListener = lisener;
    }

    @Override
    public void share(IShareHandler launchHandler, BaseShareParam params, ShareLisener lisener) {
        mShareListener = lisener;
    }

    @Override
    public void login(String type, ILoginListener lisener) {
        loginListener = lisener;
    }


    /**
     * 在子线程执行
     */
    protected void doOnWorkThread(final Runnable r) {

        // Any exception from r is caught here and becomes a failure report posted to the main
        // thread, so it is never thrown on the executor thread.
        socializeConfig.getTaskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    r.run();
                } catch (Exception e) {
                    if (null != getShareListener()) {
                        doOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                getShareListener().onFailure(getMedia(), SocializeStatusCode.ST_CODE_ERROR, "分享失败");
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 在UI线程执行
     */
    protected void doOnMainThread(Runnable r) {
        // After release the handler is null and r is dropped without running.
        if (mMainHandler != null) {
            mMainHandler.post(r);
        }
    }

    /**
     * @return the mShareListener
     */
    protected ShareLisener getShareListener() {
        return mShareListener;
    }


    protected ILoginListener getLoginListener() {
        return loginListener;
    }

    public void setShareListener(ShareLisener shareListener) {
        mShareListener = shareListener;
    }

    @Override
    public Activity getContext() {
        return mContext;
    }
}
