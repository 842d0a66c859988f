/*
 * Runs the third-party start-up for SDKCentral. init posts to the UI thread of the stored activity
 * and starts Tracking with the stored application first. It then starts GSCPubCommon, whose
 * success listener sends result code 100 and whose exit listener sends 500 through
 * SDKCentral.makeCallBack. SDKCentral must have stored both the activity and the application
 * beforehand. The other two hooks only log or do nothing.
 */
package com.gm88.thirdskeleton;

import android.app.Activity;
import android.content.Context;

import com.obratix.android.callbacklistener.ExitCallbackListener;
import com.obratix.android.callbacklistener.InitCallbackListener;
import com.gm88.gmutils.SDKLog;
import com.calvalio.pub.GSCPubCommon;
import com.reyun.tracking.sdk.InitParameters;
import com.reyun.tracking.sdk.Tracking;

public class SDKInit {

    private static final String TAG = SDKInit.class.toString();


    protected static void init() {
        final Activity context = SDKCentral.getActivity();

        // With no activity there is no UI thread to post to, so the failure is reported as 101
        // straight away.
        if (context == null) {
            SDKLog.e(TAG, "init failed, context is null !!!");
            SDKCentral.makeCallBack(101,"init failed, context is null !!!");
            return;
        }

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Tracking is given the application, not the activity, and is started before
                // GSCPubCommon within the same runnable.
                InitParameters initParameters = new InitParameters();
                initParameters.appKey = "YOUR_TRACKING_APP_KEY";
                initParameters.channelId = "_default_";
                SDKLog.i(TAG, "init tracking");
                Tracking.initWithKeyAndChannelId(SDKCentral.getApplication(), initParameters);
                GSCPubCommon.getInstance().init(context, "YOUR_MERCHANT_ID", "YOUR_APP_ID", "YOUR_SERVER_ID", "YOUR_APP_KEY", new InitCallbackListener() {
                    @Override
                    public void onSuccess() {
                        SDKLog.i(TAG, "bilibili sdk init success");
                        SDKCentral.makeCallBack(100,"init success");

                    }

                    @Override
                    public void onFailed() {
                        SDKCentral.getActivity().finish();
                        System.exit(0);
                        SDKCentral.makeCallBack(101,"init failed");
                    }
                }, new ExitCallbackListener() {
                    @Override
                    public void onExit() {
                        SDKCentral.makeCallBack(500,"exit");
                        SDKLog.i(TAG, "bilibili sdk init exit");

                    }
                });
            }
        });


    }

    protected static void initApplication(Context ctx) {
        SDKLog.d(TAG, "initApplication初始化成功");
    }
    protected static void initGM(Context ctx) {

    }


}
