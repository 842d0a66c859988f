/*
 * Hands a prepared share bundle to the target package's FOLLOWING_SHARE action for a result,
 * called from ShareTransFormActivity. shareWithImages also turns the share_images file paths into
 * content URIs from this app's provider and grants read access on each. It then attaches them as
 * ClipData, while startShareIntent forwards the bundle unchanged. When isSupportShare is false
 * both methods finish the activity, but only startShareIntent reports a failure to the listener.
 */
package com.bilibili.bplus.followingshare;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.bilibili.bplus.followingshare.content.FileProvider;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class FollowingShareSender {

    /**
     * Returns a content-URI item for an existing file after granting the target package read
     * access. If the file is missing or URI creation throws, it returns an item holding the raw
     * path text instead. On a throw it also tries to report the error through a crash-reporting
     * class found by reflection, ignoring any failure if that class is absent.
     */
    private static android.content.ClipData.Item createClipItem(Context context, String provider, String path) {
        try {
            File input = new File(path);
            if (input.exists()) {
                Uri uri = FileProvider.getUriForFile(context, provider, input);
                context.grantUriPermission("tv.danmaku.bili", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                return new android.content.ClipData.Item(uri);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            String className = "com.tencent.bugly.crashreport.CrashReport";
            try {
                Class<?> clz = Class.forName(className);
                Method method = clz.getDeclaredMethod("postCatchedException", Throwable.class);
                method.setAccessible(true);
                method.invoke(null, t);
            } catch (Throwable ignore) {
            }
        }
        return new android.content.ClipData.Item(path);
    }

    protected void shareWithImages(Activity activity, Bundle extra, int requestCode) {
        if (BiliDynamicShare.isSupportShare(activity)) {
            Intent share = new Intent();
            share.putExtras(extra);
            share.setAction("tv.danmaku.bili.intent.action.FOLLOWING_SHARE");
            share.setPackage("tv.danmaku.bili");
            String[] paths = share.getStringArrayExtra("share_images");
            if (null != paths && paths.length > 0) {
                // ClipData is attached only from API 16. Below that the extras still carry the
                // paths, but no URIs are created or granted.
                if (Build.VERSION.SDK_INT >= 16) {
                    List<android.content.ClipData.Item> array = new ArrayList<>(paths.length);
                    // The authority is this app's package name plus a fixed suffix, and it has to
                    // match the provider that FileProvider resolves against.
                    String provider = activity.getApplication().getPackageName() + ".share-to-follow-file-provider";
                    for (String path : paths) {
                        array.add(createClipItem(activity, provider, path));
                    }
                    // The first item seeds the ClipData and the rest are appended, so the order
                    // follows paths. Index 0 exists because paths.length > 0 was checked above.
                    ClipData clipData = new ClipData(
                            new ClipDescription("share_images", new String[]{ClipDescription.MIMETYPE_TEXT_URILIST, ClipDescription.MIMETYPE_TEXT_PLAIN}),
                            array.get(0));
                    for (int i = 1; i < array.size(); i++) {
                        clipData.addItem(array.get(i));
                    }
                    // With ClipData set, this flag extends read access to every clip URI for the
                    // receiving activity.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.setClipData(clipData);
                }
            }
            // The result comes back to ShareTransFormActivity.onActivityResult, which treats
            // request code 100 specially.
            activity.startActivityForResult(share, requestCode);
        } else {
            // The activity just finishes, and no listener callback is sent from this path.
            activity.finish();
        }
    }

    protected void startShareIntent(Activity activity, Bundle extra, int requestCode) {
        if (BiliDynamicShare.isSupportShare(activity)) {
            Intent share = new Intent();
            share.putExtras(extra);
            share.setAction("tv.danmaku.bili.intent.action.FOLLOWING_SHARE");
            share.setPackage("tv.danmaku.bili");
            activity.startActivityForResult(share, requestCode);
        } else {
            activity.finish();
            // Unlike shareWithImages, this path reports failure code 100 to the listener after
            // finishing.
            BiliDynamicShare.getInstance().onShareFailed(100, activity.getString(R.string.bili_dynamic_following_version_not_support));
        }
    }
}
