/*
 * Sends text, image and web-page shares to a QQ chat. Text and web-page shares, and image shares
 * that carry both a title and a target URL, go through shareImageText. That method requires the
 * title and URL, builds a req_type 1 Bundle and passes it to doShareToQQ. Other image shares build
 * a req_type 5 Bundle inside the callback of mImageHelper.downloadImageIfNeed. Local images go
 * through BitmapUtil.compressFile with a 5242880-byte (5 MiB) limit before their path is added.
 * onShare calls shareToQQ, and the SDK's result comes back through onActivityResult under request
 * code 10103.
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

public class QQChatShareHandler extends BaseQQShareHandler {

    public QQChatShareHandler(Activity activity, SocializeConfig socializeConfig) {
        super(activity, socializeConfig);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, ShareLisener shareLisener) {
        super.onActivityResult(activity, requestCode, resultCode, data, shareLisener);
        // request code of a QQ share
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mUiListener);
        }
    }

    @Override
    public void onActivityDestroy() {

    }

    @Override
    public String getMedia() {
        return "QQ";
    }

    @Override
    protected void shareText(ShareParamText param) {
        // A text share has no image but still needs a title and a target URL, or shareImageText
        // reports an invalid parameter.
        shareImageText(param, null);
    }

    @Override
    protected void shareImage(ShareParamImage param) {
        if (param.getImage() != null) {
            // With both title and target URL, the image is sent as the thumbnail of a link share;
            // otherwise it goes out as a plain image share.
            if (!TextUtils.isEmpty(param.getTargetUrl()) && !TextUtils.isEmpty(param.getTitle())) {
                shareImageText(param, param.getImage());
            } else {
                shareImage(param, param.getImage());
            }
        } else {
            // A missing image is reported as an invalid parameter with code 202 under media "QQ",
            // and nothing is sent.
            if (getShareListener() != null) {
                String tips = getContext().getString(ResourceUtil.getStringId(getContext(), "share_sdk_invalidParam"));
                getShareListener().onFailure("QQ", 202, tips);
            }
        }
    }

    @Override
    protected void shareWebPage(ShareParamWebPage param) {
        // The thumb may be null, in which case shareImageText adds no image key.
        shareImageText(param, param.getThumb());
    }

    private void shareImage(final BaseShareParam param, final ShareImage image) {
        // The Bundle is built inside the callback, so the image fields are read only after
        // downloadImageIfNeed has run it.
        mImageHelper.downloadImageIfNeed(image, new Runnable() {
            @Override
            public void run() {
                Bundle params = new Bundle();
                params.putInt("req_type", 5);
                if (image.isLocalImage()) {
                    // The compressed file is stored on the image through setLocalFile before
                    // getLocalPath is read for the Bundle.
                    File file = BitmapUtil.compressFile(getContext(), image.getLocalPath(), 5242880);
                    image.setLocalFile(file);

                    params.putString("imageLocalUrl", image.getLocalPath());
                }

                doShareToQQ(getContext(), params);
            }
        });
    }

    private void shareImageText(final BaseShareParam param, final ShareImage image) {

        // Title and target URL are both required. Because of this check, the later isEmpty tests
        // on those two always pass, and only the summary is optional.
        if (TextUtils.isEmpty(param.getTitle()) || TextUtils.isEmpty(param.getTargetUrl())) {
            if (getShareListener() != null) {
                String tips = getContext().getString(ResourceUtil.getStringId(getContext(), "share_sdk_invalidParam"));
                getShareListener().onFailure("QQ", 202, tips);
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

        // A network image is sent as "imageUrl" and a local image, after compression, as
        // "imageLocalUrl". An image that is neither adds no key.
        if (image != null) {
            if (image.isNetImage()) {
                params.putString("imageUrl", image.getNetImageUrl());
            } else if (image.isLocalImage()) {
                image.setLocalFile(BitmapUtil.compressFile(getContext(), image.getLocalPath(), 5242880));

                params.putString("imageLocalUrl", image.getLocalPath());
            }
        }

        doShareToQQ(getContext(), params);
    }

    @Override
    protected void onShare(Activity activity, Tencent tencent, Bundle param, IUiListener uiListener) {
        if (tencent != null) {
            tencent.shareToQQ(activity, param, uiListener);
        } else {
            if (getShareListener() != null) {
                String tips = getContext().getString(ResourceUtil.getStringId(getContext(), "share_sdk_invalidParam"));
                getShareListener().onFailure("QQ", 202, tips);
            }
        }
    }

    @Override
    protected void onPushShare(Activity activity, Tencent tencent, Bundle param, IUiListener uiListener) {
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
