/*
 * Launches a share into another app's dynamic feed and relays the outcome back to the caller's
 * listener. It packs a request into the extras of an intent for ShareTransFormActivity. shareMedia
 * and shareSketch store the listener in the process-wide singleton, then start that activity with
 * share_type 1 or 2. The activity later calls onShareSuccess, onShareFailed or onShareCancel on
 * that same singleton. Because there is a single listener slot, a newer share call replaces the
 * listener of an earlier one still in flight. isSupportShare decides whether the target package is
 * installed and advertises a positive share version in its manifest metadata.
 */
package com.bilibili.bplus.followingshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bilibili.bplus.followingshare.api.entity.MediaRequest;
import com.bilibili.bplus.followingshare.api.entity.SketchRequest;

@SuppressWarnings({"SameParameterValue", "WeakerAccess", "unused"})
public class BiliDynamicShare {

    // Written as share_sdk_version into both intents built here, whether or not a request object
    // is present.
    private static final int VERSION_CODE = 1;

    // Single listener slot: each shareMedia or shareSketch call overwrites it, and the three
    // onShare methods read it. When it is null, results are silently dropped.
    private DynamicShareListener shareCallBack;
    // Volatile so that a thread reading it outside the lock in getInstance sees a fully
    // constructed object under double-checked locking.
    private static volatile BiliDynamicShare instance;

    // Stored under the "from" key of sketch intents only; generalDynamic never writes that key.
    private static final int SHARE_TAG = 3;
    private static final String SHARE_FROM = "from";

    // These values match the literals ShareTransFormActivity compares resultCode against: 1 is
    // success, 2 is failure, and anything else is treated as cancel.
    public static final int SHARE_SUCCESS = 1;
    public static final int SHARE_CANCEL = 0;
    public static final int SHARE_FAILED = 2;

    // The unsynchronized check skips locking once the instance exists. The second check inside the
    // lock stops two racing threads from each constructing one.
    public static BiliDynamicShare getInstance() {
        if (instance == null) {
            synchronized (BiliDynamicShare.class) {
                if (instance == null) {
                    instance = new BiliDynamicShare();
                }
            }
        }
        return instance;
    }

    // Builds a sketch-share intent with a fixed repost code of 20000. share_type 2 routes it to
    // startShareIntent, so no image URIs are attached. param must be non-null; shareSketch checks
    // this before calling.
    protected static Intent generalCommentSketch(final Activity activity, final SketchRequest param) {
        Intent intent = new Intent(activity, ShareTransFormActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(SHARE_FROM, SHARE_TAG);
        bundle.putString("share_edit_content", param.getInputContent());
        bundle.putString("share_cover_url", param.getConverUrl());
        bundle.putInt("share_content_type", param.getContentType());
        bundle.putString("share_description", param.getDescription());
        bundle.putInt("share_repost_code", 20000);
        bundle.putString("share_from", param.getFrom());

        bundle.putString("share_sketch", param.getSketch());
        bundle.putString("share_ctrl", param.getCtrl());
        bundle.putString("share_extension", param.getExtension());

        bundle.putInt("share_sdk_version", VERSION_CODE);

        intent.putExtras(bundle);
        // Although it is added after putExtras, share_type lands in the same extras bundle. That
        // means getExtras in the activity, and the bundle the sender forwards, both include it.
        intent.putExtra("share_type", 2);
        return intent;
    }

    // Builds a media-share intent whose share_type 1 routes it to shareWithImages, which converts
    // the share_images paths into content URIs. A null param is tolerated: only the publish flags
    // and SDK version are sent.
    private static Intent generalDynamic(final Activity activity, MediaRequest param) {
        Intent intent = new Intent(activity, ShareTransFormActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("share_publish", true);
        bundle.putBoolean("need_init_app", true);
        if (param != null) {
            bundle.putString("share_description", param.getInputContent());
            bundle.putStringArray("share_images", param.getLocalImages());
            bundle.putString("share_from", param.getFrom());

            bundle.putString("share_extension", param.getExtension());
            bundle.putLong("share_biz_id", param.getShareBizId());
            bundle.putInt("share_biz_type", param.getShareBizType());
        }
        bundle.putInt("share_sdk_version", VERSION_CODE);
        intent.putExtras(bundle);
        intent.putExtra("share_type", 1);
        return intent;
    }

    private BiliDynamicShare() {
    }

    // Reads FLAG_DEBUGGABLE of the calling app itself, and any exception yields false. shareSketch
    // uses it to throw on a null request only in debuggable builds.
    private static boolean isDebug(Context context) {
        boolean debug = false;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            debug = ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } catch (Exception e) {
        }
        return debug;
    }

    // Returns true only when the package is found, its metadata exists, and the version key is
    // above zero. A missing key reads as 0 through getInt and so gives false.
    public static boolean isSupportShare(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo appInfo = packageManager.getApplicationInfo("tv.danmaku.bili", PackageManager.GET_META_DATA);
            if (null != appInfo && null != appInfo.metaData) {
                return appInfo.metaData.getInt("tv.danmaku.bili_dynamic_share_version") > 0;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * 分享图文到动态
     *
     * @param activity    请提供{@link Activity#startActivityForResult(Intent, int)}功能的activity
     * @param request     请提供分享内容
     * @param shareResult 请提供动态发生结果监听，回调不与Activity声明周期绑定
     */
    public static void shareMedia(final Activity activity, final MediaRequest request, DynamicShareListener shareResult) {
        // The listener is stored before launching so that the activity's result path can reach it.
        // Passing null clears any earlier listener.
        BiliDynamicShare.getInstance().shareCallBack = shareResult;
        activity.overridePendingTransition(0, 0);
        activity.startActivity(generalDynamic(activity, request));
    }

    /**
     * 评论草稿发动态
     *
     * @param activity    请提供{@link Activity#startActivityForResult(Intent, int)}功能的activity
     * @param param       请提供草稿内容
     * @param shareResult 请提供动态发生结果监听，回调不与Activity声明周期绑定
     */
    public static void shareSketch(final Activity activity, final SketchRequest param, DynamicShareListener shareResult) {
        BiliDynamicShare.getInstance().shareCallBack = shareResult;
        // A null request is reported as failure code 3 to the listener. Without a listener,
        // debuggable builds throw and release builds return quietly.
        if (null == param) {
            if (shareResult != null) {
                shareResult.onShareFailed(3, "sketchRequest is null");
            } else if (BiliDynamicShare.isDebug(activity)) {
                throw new RuntimeException("sketchRequest is null");
            }
            return;
        } else if (!param.isSupportType() && shareResult != null) {
            shareResult.onShareFailed(3, activity.getString(R.string.bili_dynamic_no_support_type));
            return;
        }
        activity.startActivity(generalCommentSketch(activity, param));
    }

    // Posts to the main looper so that the listener runs on the UI thread whichever thread
    // reports. The field is read when the runnable runs, not when it is posted.
    protected void onShareCancel() {
        if (null != shareCallBack) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    shareCallBack.onShareCancel();
                }
            });
        }
    }

    // Uses the same main-thread posting as onShareCancel; code and msg are captured by the
    // runnable as effectively final parameters.
    protected void onShareFailed(int code, String msg) {
        if (null != shareCallBack) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    shareCallBack.onShareFailed(code, msg);
                }
            });
        }
    }

    protected void onShareSuccess() {
        if (null != shareCallBack) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    shareCallBack.onShareSuccess();
                }
            });
        }
    }

}
