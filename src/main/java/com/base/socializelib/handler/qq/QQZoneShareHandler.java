/*
 * Sends text, image and web-page shares to Qzone, with the same routing as the QQ chat handler but
 * with Qzone Bundle formats. Link-style shares require a title and a target URL. They build a
 * req_type 1 Bundle whose "imageUrl" entry is a string list, and they go through doShareToQQ to
 * shareToQzone. Plain image shares build a req_type 3 Bundle inside the callback of
 * mImageHelper.downloadImageIfNeed and go through doPushToQQ to publishToQzone. Local images go
 * through BitmapUtil.compressFile with a 5242880-byte limit first. SDK results arrive through
 * onActivityResult under request code 10104.
 */
package com.base.socializelib.handler.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.share.shareparam.ShareImage;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.base.socializelib.share.shareparam.ShareParamText;
import com.base.socializelib.share.shareparam.ShareParamWebPage;
import com.base.socializelib.utils.BitmapUtil;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;

public class QQZoneShareHandler extends BaseQQShareHandler {

    public QQZoneShareHandler(Activity activity, SocializeConfig socializeConfig) {
        super(activity, socializeConfig);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, ShareLisener shareLisener) {
        // super always receives the result. Only code 10104 is also handed to the SDK so that
        // mUiListener fires.
        super.onActivityResult(activity, requestCode, resultCode, data, shareLisener);
        // request code of a Qzone share
        if (requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mUiListener);
        }
    }

    @Override
    public String getMedia() {
        return "QZONE";
    }

    @Override
    protected void shareText(ShareParamText param) {
        shareImageText(param, null);
    }

    @Override
    protected void shareImage(ShareParamImage param) {
        if (param.getImage() != null) {
            // With both title and target URL, the image goes out as part of a link share;
            // otherwise it is published as a plain image.
            if (!TextUtils.isEmpty(param.getTargetUrl()) && !TextUtils.isEmpty(param.getTitle())) {
                shareImageText(param, param.getImage());
            } else {
                shareImage(param, param.getImage());
            }
        } else {
            if (getShareListener() != null) {
                String tips = getContext().getString(ResourceUtil.getStringId(getContext(), "share_sdk_invalidParam"));
                getShareListener().onFailure("QQ", 202, tips);
            }
        }
    }

    private void shareImage(final BaseShareParam param, final ShareImage image) {
        // This path ends in doPushToQQ, so it reaches onPushShare and publishToQzone instead of
        // shareToQzone.
        mImageHelper.downloadImageIfNeed(image, new Runnable() {
            @Override
            public void run() {
                Bundle params = new Bundle();
                params.putInt("req_type", 3);
                // A local image is compressed, stored through setLocalFile, and then its path
                // becomes the single entry of the "imageUrl" list.
                if (image.isLocalImage()) {
                    File file = BitmapUtil.compressFile(getContext(), image.getLocalPath(), 5242880);
                    image.setLocalFile(file);
                    ArrayList<String> imageUrls = new ArrayList<String>();
                    imageUrls.add(image.getLocalPath());
                    params.putStringArrayList("imageUrl", imageUrls);
                }
                doPushToQQ(getContext(), params);
            }
        });
    }

    @Override
    protected void shareWebPage(ShareParamWebPage param) {
        shareImageText(param, param.getThumb());
    }

    private void shareImageText(final BaseShareParam param, final ShareImage image) {

        // Title and target URL are both required, and a missing one is reported under media
        // "QZONE" with code 202.
        if (TextUtils.isEmpty(param.getTitle()) || TextUtils.isEmpty(param.getTargetUrl())) {
            if (getShareListener() != null) {
                String tips = getContext().getString(ResourceUtil.getStringId(getContext(), "share_sdk_invalidParam"));
                getShareListener().onFailure("QZONE", 202, tips);
            }
            return;
        }

        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        if (!TextUtils.isEmpty(param.getTitle())) {
            params.putString("title", param.getTitle());
        }
        if (!TextUtils.isEmpty(param.getContent())) {
            params.putString("summary", param.getContent());
        }
        if (!TextUtils.isEmpty(param.getTargetUrl())) {
            params.putString("targetUrl", param.getTargetUrl());
        }
        // The list is always put under "imageUrl", even when it is empty. It holds at most one
        // entry: the network URL or the compressed local path.
        ArrayList<String> imageUrls = new ArrayList<String>();
        if (image != null) {
            if (image.isNetImage()) {
                imageUrls.add(image.getNetImageUrl());
            } else if (image.isLocalImage()) {
                image.setLocalFile(BitmapUtil.compressFile(getContext(), image.getLocalPath(), 5242880));
                imageUrls.add(image.getLocalPath());
            }
        }

        params.putStringArrayList("imageUrl", imageUrls);

        doShareToQQ(getContext(), params);
    }

    @Override
    protected void onShare(Activity activity, Tencent tencent, Bundle param, IUiListener uiListener) {
        // Link shares from shareImageText arrive here through doShareToQQ.
        if (tencent != null) {
            tencent.shareToQzone(activity, param, uiListener);
        } else {
            if (getShareListener() != null) {
                String tips = getContext().getString(ResourceUtil.getStringId(getContext(), "share_sdk_invalidParam"));
                getShareListener().onFailure("QQ", 202, tips);
            }
        }
    }

    @Override
    protected void onPushShare(Activity activity, Tencent tencent, Bundle param, IUiListener uiListener) {
        // Plain image shares arrive here through doPushToQQ.
        if (tencent != null) {
            tencent.publishToQzone(activity, param, uiListener);
        } else {
            if (getShareListener() != null) {
                String tips = getContext().getString(ResourceUtil.getStringId(getContext(), "share_sdk_invalidParam"));
                getShareListener().onFailure("QQ", 202, tips);
            }
        }
    }
}
