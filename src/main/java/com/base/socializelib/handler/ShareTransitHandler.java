/*
 * Relays a share through ShareDelegateActivity. It prepares the images, waits for any downloads,
 * then starts the delegate with the real platform handler, the parameters and the media type name.
 * onSuccess, onError and onCancel pass the result on to the listener stored at share time, and do
 * nothing once no listener is attached.
 */
package com.base.socializelib.handler;

import android.app.Activity;
import android.content.Context;

import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.error.SocializeStatusCode;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.ui.ShareDelegateActivity;

public class ShareTransitHandler extends AbsHandler {

    private String mTypeName;

    public ShareTransitHandler(Activity context, SocializeConfig configuration, String typeName) {
        super(context, configuration);
        this.mTypeName = typeName;
    }

    @Override
    public final void share(final IShareHandler handler, final BaseShareParam params, final ShareLisener lisener) {
        super.share(params, lisener);

        // Read before the download starts, because release can clear the Activity field before the
        // callback runs; the value is cast to Activity when the delegate starts.
        final Context context = getContext();

        // 1.将图片转换成二进制存储到扩展sdcard中，后续分享需要用到.
        mImageHelper.saveBitmapToExternalIfNeed(params);
        // 2.将参数中非本地图片复制到App缓存目录
        mImageHelper.copyImageToCacheFileDirIfNeed(params);
        // 3.下载参数中所有非本地图片，
        mImageHelper.downloadImageIfNeed(params, new Runnable() {

            @Override
            public void run() {
                // 把handler也传给中转页
                ShareDelegateActivity.start(handler, (Activity) context, params, mTypeName);
            }
        });
    }

    @Override
    public String getMedia() {
        return mTypeName;
    }

    public void onSuccess(String type, int st){
        ShareLisener shareLisener = getShareListener();
        if(shareLisener == null){
            return ;
        }
        shareLisener.onSuccess(type, st);
    }

    public void onError(String type, int st, String msg){
        ShareLisener shareLisener = getShareListener();
        if(shareLisener == null){
            return ;
        }
        shareLisener.onFailure(type, st, msg);
    }

    public void onCancel(String type){
        ShareLisener shareLisener = getShareListener();
        if(shareLisener == null){
            return ;
        }
        // Cancel takes no code from the caller; ST_CODE_ERROR_CANCEL (201) is always sent.
        shareLisener.onCancel(type, SocializeStatusCode.ST_CODE_ERROR_CANCEL);
    }
}
