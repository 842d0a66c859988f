/*
 * Template for share handlers. Each share call stores the listener, asks the subclass to check its
 * config and initialize, and has the image helper save any bitmap to external storage and copy
 * images into the cache directory. It then hands the parameters to the text, image or web page
 * method that matches their runtime type. Both share overloads run this same sequence, and the
 * launch handler argument goes no further than the base call.
 */
package com.base.socializelib.handler;

import android.app.Activity;

import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.base.socializelib.share.shareparam.ShareParamText;
import com.base.socializelib.share.shareparam.ShareParamWebPage;

public abstract class BaseShareHandler extends AbsHandler {

    public BaseShareHandler(Activity context, SocializeConfig configuration) {
        super(context, configuration);
    }

    @Override
    public void share(BaseShareParam params, ShareLisener lisener) {
        super.share(params, lisener);
        // checkConfig and init run before the image helper touches the parameters and before any
        // share method is called.
        checkConfig();
        init();
        // 保存图片到扩展sdcard，分享时使用
        mImageHelper.saveBitmapToExternalIfNeed(params);
        // 复制图片文件，分享时使用
        mImageHelper.copyImageToCacheFileDirIfNeed(params);

        // Parameters of any other type are prepared but reach no share method, and the listener
        // gets no callback from here.
        if (params instanceof ShareParamText) {
            // 分享文本
            shareText((ShareParamText) params);
        } else if (params instanceof ShareParamImage) {

            // 分享图片
            ShareParamImage img = (ShareParamImage) params;

            shareImage(img);
        } else if (params instanceof ShareParamWebPage) {
            // 分享网页
            shareWebPage((ShareParamWebPage) params);
        }
    }

    /**
     * 子类在此实现初始化操作
     */
    public abstract void init();

    /**
     * 子类在此检查配置情况
     */
    public abstract void checkConfig();

    protected abstract void shareText(ShareParamText params);

    protected abstract void shareImage(ShareParamImage img);

    protected abstract void shareWebPage(ShareParamWebPage params);

    @Override
    public void share(IShareHandler launchHandler, BaseShareParam params, ShareLisener lisener) {
        super.share(launchHandler, params, lisener);
        checkConfig();
        init();
        // 保存图片到扩展sdcard，分享时使用
        mImageHelper.saveBitmapToExternalIfNeed(params);
        // 复制图片文件，分享时使用
        mImageHelper.copyImageToCacheFileDirIfNeed(params);

        if (params instanceof ShareParamText) {
            // 分享文本
            shareText((ShareParamText) params);
        } else if (params instanceof ShareParamImage) {

            // 分享图片
            ShareParamImage img = (ShareParamImage) params;

            shareImage(img);
        } else if (params instanceof ShareParamWebPage) {
            // 分享网页
            shareWebPage((ShareParamWebPage) params);
        }
    }
}
