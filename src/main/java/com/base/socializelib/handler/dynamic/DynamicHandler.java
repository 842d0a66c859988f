/*
 * Adapts the common share parameters to DynamicAPI. It checks its arguments and has the image
 * helper save, copy and download any images. Once they are ready it builds one text from the
 * content and target URL and passes it with a local image path chosen by parameter type. It
 * reports under "DYNAMIC", the same name DynamicAPI uses in its callbacks.
 */
package com.base.socializelib.handler.dynamic;

import android.app.Activity;
import android.text.TextUtils;

import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.handler.AbsHandler;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.base.socializelib.share.shareparam.ShareParamText;
import com.base.socializelib.share.shareparam.ShareParamWebPage;

public class DynamicHandler extends AbsHandler {
    private static DynamicHandler dynamicHandler;

    public DynamicHandler(Activity context, SocializeConfig configuration) {
        super(context, configuration);
    }

    @Override
    public String getMedia() {
        return "DYNAMIC";
    }

    public void shareDynamic(final Activity activity, final BaseShareParam baseShareParam, final ShareLisener shareLisener) {
        // A null parameter, Activity or listener returns silently, and no listener is called in
        // any of these cases.
        if (baseShareParam == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (shareLisener == null) {
            return;
        }
        mImageHelper.saveBitmapToExternalIfNeed(baseShareParam);
        mImageHelper.copyImageToCacheFileDirIfNeed(baseShareParam);
        // The share runs only inside this callback, after the download step completes, so the
        // image steps have finished before any local path is read.
        mImageHelper.downloadImageIfNeed(baseShareParam, new Runnable() {
            @Override
            public void run() {
                // Content and target URL are joined with no separator: content "Look" and URL "u"
                // give "Looku", and an empty or null part is simply left out.
                StringBuffer stringBuffer = new StringBuffer();
                if (!TextUtils.isEmpty(baseShareParam.getContent())) {
                    stringBuffer.append(baseShareParam.getContent());
                }
                if (!TextUtils.isEmpty(baseShareParam.getTargetUrl())) {
                    stringBuffer.append(baseShareParam.getTargetUrl());
                }

                // Text sends no image, an image share sends the image's local path and a web page
                // sends its thumbnail's local path; any other parameter type sends nothing and the
                // listener hears nothing.
                if (baseShareParam instanceof ShareParamText) {
                    // 分享文本
                    DynamicAPI.shareDynamic(activity, stringBuffer.toString(), null, baseShareParam.getmFrom(),
                            baseShareParam.getmShareBizId(), baseShareParam.getmShareBizType(), shareLisener);
                } else if (baseShareParam instanceof ShareParamImage) {
                    // 分享图片
                    ShareParamImage shareParamImage = (ShareParamImage) baseShareParam;
                    DynamicAPI.shareDynamic(activity, stringBuffer.toString(), shareParamImage.getImage().getLocalPath(), baseShareParam.getmFrom(),
                            baseShareParam.getmShareBizId(), baseShareParam.getmShareBizType(), shareLisener);
                } else if (baseShareParam instanceof ShareParamWebPage) {
                    // 分享网页
                    ShareParamWebPage shareParamWebPage = (ShareParamWebPage) baseShareParam;
                    DynamicAPI.shareDynamic(activity, stringBuffer.toString(), shareParamWebPage.getThumb().getLocalPath(), baseShareParam.getmFrom(),
                            baseShareParam.getmShareBizId(), baseShareParam.getmShareBizType(), shareLisener);
                }


            }
        });
    }
}
