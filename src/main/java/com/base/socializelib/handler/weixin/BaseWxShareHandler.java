/*
 * Sends text, image and web-page shares to WeChat, and leaves only the scene and media name to
 * subclasses. checkConfig() fills the app id from the WEIXIN config entry, and init() uses that id
 * to create and register the IWXAPI, so checkConfig() must run first. Each share method checks its
 * input, wraps a WeChat media object in a WXMediaMessage and a SendMessageToWX.Req carrying a
 * timestamped transaction and the subclass scene, then passes it to shareOnMainThread(). The image
 * and web-page paths first wait for mImageHelper to fetch any image they need. Every failure
 * reaches the share listener with code 202.
 */
package com.base.socializelib.handler.weixin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.bilibili.bplus.followingshare.content.FileProvider;

import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.data.SocializeData;
import com.base.socializelib.handler.BaseShareHandler;
import com.base.socializelib.share.shareparam.ShareImage;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.base.socializelib.share.shareparam.ShareParamText;
import com.base.socializelib.share.shareparam.ShareParamWebPage;
import com.base.socializelib.utils.BitmapUtil;
import com.base.socializelib.utils.FileUtil;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseWxShareHandler extends BaseShareHandler {

    /**
     * These three limits go to buildThumbData only when image bytes are embedded instead of a file
     * URI.
     */
    private static final int IMAGE_MAX = 32 * 1024; //32K
    private static final int IMAGE_WIDTH = 600;
    private static final int IMAGE_HEIGHT = 800;

    /**
     * Stays null until init() succeeds; shareOnMainThread() checks it before sending.
     */
    private IWXAPI mIWXAPI;
    private String mAppId;

    public BaseWxShareHandler(Activity context, SocializeConfig socializeConfig) {
        super(context, socializeConfig);
    }

    private Map<String, String> getAppConfig() {
        return socializeConfig.getPlatformConfig().getPlatformDevInfo("WEIXIN");
    }

    @Override
    public void checkConfig() {
        // The id is read only while empty, so once it is set a later config change is not picked
        // up.
        if (TextUtils.isEmpty(mAppId)) {
            Map<String, String> config = getAppConfig();
            if (config != null) {
                mAppId = config.get("app_id");
                if (TextUtils.isEmpty(mAppId)) {
                }
            }
        }
    }

    @Override
    public void init() {
        // A second call skips creation but still repeats the install check below.
        if (mIWXAPI == null) {
            try {
                mIWXAPI = WXAPIFactory.createWXAPI(getContext(), mAppId, true);
                if (mIWXAPI.isWXAppInstalled()) {
                    mIWXAPI.registerApp(mAppId);
                }
            } catch (Exception e) {
                if (getShareListener() != null) {
                    String errStrId = getContext().getString(ResourceUtil.getStringId(getContext(), "share_sdk_invalidParam"));
                    getShareListener().onFailure("WEIXIN", 202, errStrId);
                }
                return;
            }
        }
        // This check is skipped when the creation above threw.
        if (!mIWXAPI.isWXAppInstalled()) {
            String errStrId = getContext().getString(ResourceUtil.getStringId(getContext(), "share_sdk_not_install"));
            // A missing app both shows a toast and notifies the listener.
            Toast.makeText(getContext(), errStrId, Toast.LENGTH_SHORT).show();
            if (getShareListener() != null) {
                getShareListener().onFailure("WEIXIN", 202, errStrId);
            }
        }
    }

    @Override
    protected void shareText(final ShareParamText param) {
        final String content = param.getContent();
        // Null or empty content fails before any message is built.
        if (TextUtils.isEmpty(content)) {
            if (getShareListener() != null) {
                String errStrId = getContext().getString(ResourceUtil.getStringId(getContext(), "share_sdk_invalidParam"));
                getShareListener().onFailure("WEIXIN", 202, errStrId);
            }
            return;
        }

        WXTextObject textObject = new WXTextObject();
        textObject.text = content;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        // The text also serves as the message description.
        msg.description = content;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("textshare");
        req.message = msg;
        req.scene = getShareType();
        shareOnMainThread(req);
    }

    @Override
    protected void shareImage(final ShareParamImage params) {
        // The message is built only after the helper has finished any image fetch, since it reads
        // the image's local path.
        mImageHelper.downloadImageIfNeed(params, new Runnable() {
            @Override
            public void run() {
                WXMediaMessage msg = new WXMediaMessage();
                final WXImageObject imgObj = new WXImageObject();
                File file = new File(params.getImage().getLocalPath());
                File compressFile = null;
                // When the file is missing, compressFile stays null, and getFileUri() then returns
                // null for the image path.
                if (file.exists()) {
                    // files over 10MB are compressed into a temporary copy
                    if (file.length() > 10485760L) {
                        // The data is re-encoded with a 10485760 limit and written to temp.png
                        // beside the original. The image is then repointed to that copy before the
                        // thumbnail or the fallback object is built from params.getImage().
                        byte[] data = BitmapUtil.uriToByteArray(getContext(), Uri.fromFile(file), 10485760, true);
                        compressFile = new File(file.getParent(), "temp.png");
                        FileUtil.byteArray2File(data, compressFile.getParent(), compressFile.getName());
                        params.getImage().setLocalFile(compressFile);
                    }
                }
                // A content URI is used only when WeChat reports a high enough API level and the
                // device runs Android N or later; otherwise buildWXImageObject() supplies a raw
                // path or bytes.
                if (checkVersionValid() && checkAndroidNotBelowN()) {
                    imgObj.imagePath = getFileUri(getContext(), compressFile != null ? compressFile : file);
                    msg.mediaObject = imgObj;
                } else {
                    msg.mediaObject = buildWXImageObject(params.getImage());
                }
                msg.thumbData = mImageHelper.buildThumbData(params.getImage());
                msg.title = params.getTitle();
                msg.description = params.getContent();

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("imgshareappdata");
                req.message = msg;
                req.scene = getShareType();
                shareOnMainThread(req);
            }
        });
    }

    /**
     * Returns null for a null or missing file. Otherwise it builds a FileProvider URI under the
     * package name plus ".fileprovider" and grants WeChat's package read access to it.
     */
    public String getFileUri(Context context, File file) {
        String uri = null;
        if (file != null && file.exists()) {
            Uri shareFileUrl = FileProvider.getUriForFile(context, getContext().getPackageName() + ".fileprovider", file);
            context.grantUriPermission("com.tencent.mm", shareFileUrl, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = shareFileUrl.toString();
        }
        return uri;
    }

    //版本支持校验
    public boolean checkVersionValid() {
        // An uncreated API counts as unsupported; otherwise the app's reported API level is
        // compared with a fixed threshold.
        if (mIWXAPI != null && mIWXAPI.getWXAppSupportAPI() >= 0x27000D00) {
            return true;
        }
        return false;
    }

    //AndroidN以下兼容
    public boolean checkAndroidNotBelowN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * A null image gives an empty object and a local image gives a file path. Any other image that
     * is not marked unknown is embedded as bytes within 32K and 600x800.
     */
    protected WXImageObject buildWXImageObject(ShareImage shareImage) {
        final WXImageObject imageObject = new WXImageObject();
        if (shareImage == null) {
            return imageObject;
        } else if (shareImage.isLocalImage()) {
            imageObject.setImagePath(shareImage.getLocalPath());
        } else if (shareImage.isUnknowImage()) {

        } else {
            final byte[] thumb = mImageHelper.buildThumbData(shareImage,
                    IMAGE_MAX, IMAGE_WIDTH, IMAGE_HEIGHT, false);
            imageObject.imageData = thumb;
        }
        return imageObject;
    }

    /**
     * Supplies the request scene, chat or timeline, for every share type.
     */
    abstract int getShareType();

    private String buildTransaction(final String type) {
        // For example, type "webpage" at millisecond 1000 gives "webpage1000", and a null type
        // gives just "1000".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void shareOnMainThread(final SendMessageToWX.Req req) {
        doOnMainThread(new Runnable() {
            @Override
            public void run() {
                // init() has already told the listener when the API could not be created.
                if (mIWXAPI == null) {
                    return;
                }
                // A refused send fails with code 202 and an empty message; an accepted one tracks
                // a pageView event with type openWechat.
                if (!mIWXAPI.sendReq(req)) {
                    if (getShareListener() != null) {
                        getShareListener().onFailure(getMedia(), 202, "");
                    }
                } else {
                    Map<String, String> data = new HashMap<>();
                    data.put("type", "openWechat");
                    SocializeData.trackData("pageView", "share_custom", "share", data);
                }
            }
        });
    }

    @Override
    protected void shareWebPage(final ShareParamWebPage params) {
        // A missing target URL fails before any image fetch is started.
        if (TextUtils.isEmpty(params.getTargetUrl())) {
            if (getShareListener() != null) {
                String errStrId = getContext().getString(ResourceUtil.getStringId(getContext(), "share_sdk_invalidParam"));
                getShareListener().onFailure("WEIXIN", 202, errStrId);
            }
            return;
        }
        mImageHelper.downloadImageIfNeed(params, new Runnable() {
            @Override
            public void run() {
                final WXWebpageObject pageObject = new WXWebpageObject();
                pageObject.webpageUrl = params.getTargetUrl();
                final WXMediaMessage msg = new WXMediaMessage(pageObject);
                msg.title = params.getTitle();
                msg.description = params.getContent();
                // The thumbnail comes from the params' thumb image rather than from a main image.
                msg.thumbData = mImageHelper.buildThumbData(params.getThumb());


                final SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = getShareType();
                shareOnMainThread(req);
            }
        });
    }

    @Override
    public void release() {
        super.release();
        if (mIWXAPI != null) {
            // Detaching also covers an API object created by a failed-install init().
            mIWXAPI.detach();
        }
    }
}
