/*
 * Sends a share to the dynamic feed through BiliDynamicShare and maps its outcome onto
 * ShareLisener calls under the media name "DYNAMIC". When the SDK reports it cannot share, the
 * listener gets an ST_CODE_ERROR failure and a short toast shows the same message. Otherwise a
 * MediaRequest is built from the content, origin and biz id and type, with the image path attached
 * only when one is given. Each SDK result is tracked through SocializeData before it is forwarded.
 */
package com.base.socializelib.handler.dynamic;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.base.socializelib.data.SocializeData;
import com.base.socializelib.error.SocializeStatusCode;
import com.base.socializelib.interfcace.ShareLisener;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.bilibili.bplus.followingshare.BiliDynamicShare;
import com.bilibili.bplus.followingshare.DynamicShareListener;
import com.bilibili.bplus.followingshare.api.entity.MediaRequest;

public class DynamicAPI {

    /**
     * shareLisener is called without a null check, so callers must pass one;
     * DynamicHandler.shareDynamic returns early on a null listener.
     */
    public static void shareDynamic(Activity activity, String content, String imagePath, String from,
                                    Long bizId, int bizType, final ShareLisener shareLisener) {
        if (!BiliDynamicShare.isSupportShare(activity)) {
            shareLisener.onFailure("DYNAMIC", SocializeStatusCode.ST_CODE_ERROR,
                    activity.getString(ResourceUtil.getStringId(activity, "share_sdk_not_install")));
            Toast.makeText(activity, activity.getString(ResourceUtil.getStringId(activity, "share_sdk_not_install")), Toast.LENGTH_SHORT).show();
            return;
        }
        // If building or launching the request throws, the exception is caught below and the
        // listener receives no callback.
        try {
            // TextUtils.isEmpty treats null and the empty string alike, so both send a text-only
            // request with no local images.
            if (!TextUtils.isEmpty(imagePath)) {
                MediaRequest mediaRequest = new MediaRequest.Builder()
                        .setInputContent(content)
                        .setLocalImages(new String[]{imagePath})
                        .setFrom(from)
                        .setSharebizId(bizId)
                        .setSharebizType(bizType)
                        .build();
                BiliDynamicShare.shareMedia(activity, mediaRequest, new DynamicShareListener() {
                    @Override
                    public void onShareSuccess() {
                        // The tracking codes are "1" for success, "2" for failure and "3" for
                        // cancel, the same in both branches.
                        SocializeData.trackMediaData("DYNAMIC", "1");
                        shareLisener.onSuccess("DYNAMIC", SocializeStatusCode.ST_CODE_SUCCESSED);
                    }

                    @Override
                    public void onShareFailed(int errCode, String errMsg) {
                        SocializeData.trackMediaData("DYNAMIC", "2");
                        // The SDK's errCode is dropped; only its message reaches the listener,
                        // always under ST_CODE_ERROR.
                        shareLisener.onFailure("DYNAMIC", SocializeStatusCode.ST_CODE_ERROR, errMsg);
                    }

                    @Override
                    public void onShareCancel() {
                        SocializeData.trackMediaData("DYNAMIC", "3");
                        shareLisener.onCancel("DYNAMIC", SocializeStatusCode.ST_CODE_ERROR_CANCEL);
                    }
                });
            } else {
                MediaRequest mediaRequest = new MediaRequest.Builder()
                        .setInputContent(content)
                        .setFrom(from)
                        .setSharebizId(bizId)
                        .setSharebizType(bizType)
                        .build();
                BiliDynamicShare.shareMedia(activity, mediaRequest, new DynamicShareListener() {
                    @Override
                    public void onShareSuccess() {
                        SocializeData.trackMediaData("DYNAMIC", "1");
                        shareLisener.onSuccess("DYNAMIC", SocializeStatusCode.ST_CODE_SUCCESSED);
                    }

                    @Override
                    public void onShareFailed(int errCode, String errMsg) {
                        SocializeData.trackMediaData("DYNAMIC", "2");
                        shareLisener.onFailure("DYNAMIC", SocializeStatusCode.ST_CODE_ERROR, errMsg);
                    }

                    @Override
                    public void onShareCancel() {
                        SocializeData.trackMediaData("DYNAMIC", "3");
                        shareLisener.onCancel("DYNAMIC", SocializeStatusCode.ST_CODE_ERROR_CANCEL);
                    }
                });
            }
        } catch (Exception e) {

        }
    }
}
