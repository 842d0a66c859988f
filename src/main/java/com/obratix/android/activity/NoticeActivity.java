/*
 * Shows a server-supplied notice on top of a caller that is waiting for a result. onCreate copies
 * game configuration and the caller's pid from the intent extras into static state, shows a
 * progress dialog and calls loadNotice. loadNotice fetches the notice in the background and, back
 * on the main thread, shows either its text or an image downloaded through loadImageFor. The
 * notice's back behavior sets finishOnBack, which decides in onBackPressed whether leaving starts
 * the switch-user login flow or hands an error JSON to the caller. A failed fetch posts to the
 * main-thread handler, which starts the switch-user flow and finishes.
 */
package com.obratix.android.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obratix.android.ObraTixImpl;
import com.obratix.android.ErrorMessages;
import com.obratix.android.ServiceLocator;
import com.obratix.android.api.ObraTixExceptionCode;
import com.obratix.android.helper.ActivityLauncher;
import com.obratix.android.model.GameConfig;
import com.obratix.android.model.Notice;
import com.obratix.android.task.ParallelAsyncTask;
import com.obratix.android.utils.BitmapUtils;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.ProgressDialogHelper;
import com.obratix.android.utils.ResourceIds;
import com.obratix.android.utils.ToastUtils2;

import org.json.JSONObject;

public class NoticeActivity extends BaseActivity {
    public View containerView;
    public TextView titleView;
    public TextView messageView;
    public ImageView imageView;
    public Button closeButton;
    public Bundle extras;
    /**
     * Static, so the static getCallingPid and the handler read the pid set by the latest onCreate.
     * It is the key into ActivityLauncher's objectParams and intParams maps.
     */
    public static int callingPid;
    /**
     * Starts as true, so a back press before the notice arrives takes the switch-user path.
     * onPostExecute overwrites it from the notice's back behavior.
     */
    public boolean finishOnBack = true;
    /**
     * Set to this in onCreate. onBackPressed casts it back to Activity.
     */
    public Context context;
    /**
     * Bound to the main looper, so the message sent from the background fetch is handled on the UI
     * thread. Any message, whatever its content, starts the switch-user flow for the calling pid
     * and closes the screen.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            new ActivityLauncher(NoticeActivity.this).startLoginSwitchUser(getCallingPid(), false);
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an initialized SDK instance the screen closes at once, before any layout is set.
        if (ObraTixImpl.getInstance() == null) {
            finish();
            return;
        }
        setContentView(ResourceIds.LayoutIds.noticeLayout);
        context = this;
        extras = getIntent().getExtras();
        // Only extras whose "intent" value is "notice" set up the screen. Otherwise the layout
        // stays on screen with no views bound and no fetch started.
        if (extras != null && extras.getString("intent").equals("notice")) {
            // The configuration copy is inside a try, so a failure while reading extras is only
            // logged and the views are still bound below.
            try {
                GameConfig.appId = extras.getString("appId");
                GameConfig.channel = extras.getString("channel");
                GameConfig.serverId = extras.getString("serverId");
                GameConfig.merchantId = extras.getString("merchantId");
                GameConfig.key = extras.getString("key");
                GameConfig.appKey = extras.getString("appKey");

                // Bundle.getInt returns 0 when the key is absent, so a missing pid becomes 0.
                callingPid = extras.getInt("CallingPid");

            } catch (Exception e) {
                LogUtils.printExceptionStackTrace(e);

            }
            // 公告
            containerView = findViewById(ResourceIds.ViewIds.noticeContainer);
            messageView = (TextView) findViewById(ResourceIds.ViewIds.noticeText);
            imageView = (ImageView) findViewById(ResourceIds.ViewIds.noticeImage);
            closeButton = (Button) findViewById(ResourceIds.ViewIds.noticeCloseButton);
            titleView = (TextView) findViewById(ResourceIds.ViewIds.titleText);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            titleView.setText("");
            // The container stays hidden until onPostExecute decides which kind of content to
            // reveal.
            containerView.setVisibility(View.GONE);
            //信息的显示
            ProgressDialogHelper.showProgress(context, null,
                    "数据发送中，请稍候...", true, false);
            // The progress dialog shown above is dismissed in onPostExecute, or in onDestroy if
            // the screen closes first.
            loadNotice();
        }
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Dropping all pending messages keeps a failure message that has not been handled yet
            // from starting the switch-user flow after the screen is gone.
            handler.removeCallbacksAndMessages(null);
        }
        ProgressDialogHelper.dismissProgress();
        super.onDestroy();
    }

    /**
     * -------------------------------------------公告相关-------------------------------------
     */
    public final void loadNotice() {
        // Runs the fetch off the main thread. This task's doInBackground never calls
        // publishProgress, so onProgressUpdate stays idle and failures go through the handler
        // instead.
        ParallelAsyncTask.executeTask(new AsyncTask<String, String, Notice>() {
            @Override
            public void onProgressUpdate(String... values) {
                if (values == null) {
                    return;
                }
                ToastUtils2.showMessage(getContext(NoticeActivity.this), values[0]);
            }

            @Override
            public Notice doInBackground(String... params) {
                try {
                    return ServiceLocator.apiService.getNotice(getContext(NoticeActivity.this));
                } catch (ObraTixExceptionCode e) {
                    LogUtils.printExceptionStackTrace(e);
                    e.getErrorMessage();
                    // The handler message closes this screen. Returning null leaves onPostExecute
                    // to do nothing but dismiss the dialog.
                    getHandler(NoticeActivity.this).sendMessage(new Message());
                    return null;
                }

            }

            @Override
            public void onPostExecute(Notice notice) {
                ProgressDialogHelper.dismissProgress();
                if (notice != null) {
                    int state = notice.getState();
                    // Back behavior 1 makes back start the switch-user flow. Any other value makes
                    // back return error 91001 to the caller.
                    if (notice.getBackBehavior() == 1) {
                        setFinishOnBack(NoticeActivity.this, true);
                    } else {
                        setFinishOnBack(NoticeActivity.this, false);
                    }
                    // State 1 means the notice is shown. Any other state leaves at once through
                    // onBackPressed, using the back behavior set just above.
                    if (state == 1) {
                        int type = notice.getType();
                        //当数据的显示为文字类型的时候
                        if (type == 1) {
                            String message = notice.getContent();
                            getMessageView(NoticeActivity.this).setText(message);
                            getContainerView(NoticeActivity.this).setVisibility(View.VISIBLE);
                            getMessageView(NoticeActivity.this).setVisibility(View.VISIBLE);
                        } else if (type == 2) {
                            // Type 2 shows an image. A shown notice of any other type keeps the
                            // container hidden.
                            String URL = notice.getImageUrl();
                            // The download is asynchronous, so the container becomes visible
                            // before the bitmap arrives.
                            loadImage(NoticeActivity.this, getImageView(NoticeActivity.this), URL);
                            getContainerView(NoticeActivity.this).setVisibility(View.VISIBLE);
                            getImageView(NoticeActivity.this).setVisibility(View.VISIBLE);
                        }
                    } else {
                        onBackPressed();
                    }
                }
            }

        }, new String[]{});
    }

    // 利用下载工具获取图片并显示
    public final void loadImageFor(View view, String url) {
        // The target view is passed as the task parameter and the url is captured from the method
        // argument. If the download fails, its message is published and shown as a toast, and the
        // view is left unchanged.
        ParallelAsyncTask.executeTask(new AsyncTask<View, String, Bitmap>() {
            public ImageView imageView;

            @Override
            public Bitmap doInBackground(View... params) {
                // params[0] must be an ImageView, or this cast throws on the background thread.
                imageView = (ImageView) params[0];
                try {
                    return ServiceLocator.apiService.downloadImage(getContext(NoticeActivity.this), url);
                } catch (ObraTixExceptionCode e) {
                    LogUtils.printExceptionStackTrace(e);
                    publishProgress("" + e.getErrorMessage());
                    return null;
                }
            }

            @Override
            public void onPostExecute(Bitmap result) {
                if (result != null) {
                    BitmapUtils.setBitmapWhenLaidOut(imageView, result);
                }
            }

            @Override
            public void onProgressUpdate(String... values) {
                if (values == null) {
                    return;
                }
                ToastUtils2.showMessage(getContext(NoticeActivity.this), values[0]);
            }
        }, new View[]{view});
    }

    /**
     * These static accessors let the anonymous tasks reach the instance fields of the activity
     * they were given.
     */
    public static Handler getHandler(NoticeActivity noticeActivity) {
        return noticeActivity.handler;
    }

    public static View getContainerView(NoticeActivity noticeActivity) {
        return noticeActivity.containerView;
    }

    public static TextView getMessageView(NoticeActivity noticeActivity) {
        return noticeActivity.messageView;
    }

    public static ImageView getImageView(NoticeActivity noticeActivity) {
        return noticeActivity.imageView;
    }

    public static Context getContext(NoticeActivity noticeActivity) {
        return noticeActivity.context;
    }

    public static int getCallingPid() {
        return callingPid;
    }

    /**
     * Returns the value it was given, not the previous value.
     */
    public static boolean setFinishOnBack(NoticeActivity noticeActivity, boolean finishOnBack) {
        noticeActivity.finishOnBack = finishOnBack;
        return finishOnBack;
    }

    public static void loadImage(NoticeActivity noticeActivity, View view, String url) {
        noticeActivity.loadImageFor(view, url);
    }


    @Override
    public void onBackPressed() {
        // finishOnBack reflects the last notice's back behavior, or true if no notice has been
        // applied yet.
        if (finishOnBack) {
            new ActivityLauncher(((Activity) context)).startLoginSwitchUser(callingPid, false);
            finish();
        } else {
            // The error result has result -1, error_code 91001 and the message that ErrorMessages
            // maps to 91001.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("result", -1);
                jsonObject.put("error_code", 91001);
                jsonObject.put("error_msg", ErrorMessages.getMessage(91001));
            } catch (Exception e) {
                LogUtils.printExceptionStackTrace(e);
            }
            finishWithResult(jsonObject);
        }
    }

    /**
     * Hands a result to the waiting caller. The JSON string is stored under callingPid in
     * objectParams, and then every thread waiting on the Integer registered in intParams for that
     * pid is woken. Storing comes before notifying, so a woken waiter finds the result. A null
     * json skips the store but still wakes the waiters and finishes.
     */
    public void finishWithResult(JSONObject jsonObject) {
        if (jsonObject != null) {
            ActivityLauncher.objectParams.put(callingPid, jsonObject.toString());
        }
        Integer lock = ActivityLauncher.intParams.get(callingPid);
        try {
            // If no lock is registered for the pid, synchronizing on null throws. The catch logs
            // it and the screen still finishes.
            synchronized (lock) {
                lock.notifyAll();
            }
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
        finish();
    }
}
