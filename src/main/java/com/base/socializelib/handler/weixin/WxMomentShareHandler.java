/*
 * Shares to the WeChat timeline scene under the media name WEIXIN_CIRCL, and screens out image
 * shares that have no usable image before the base class runs.
 */
package com.base.socializelib.handler.weixin;

import android.app.Activity;

import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class WxMomentShareHandler extends BaseWxShareHandler{
    public WxMomentShareHandler(Activity context, SocializeConfig socializeConfig) {
        super(context, socializeConfig);
    }

    protected void shareImage(final ShareParamImage params){
        // A null or unknown image returns silently, and no listener is told.
        if(params.getImage()==null || params.getImage().isUnknowImage()){
            return;
        }
        super.shareImage(params);
    }


    @Override
    public String getMedia() {
        return "WEIXIN_CIRCL";
    }

    @Override
    int getShareType() {
        return SendMessageToWX.Req.WXSceneTimeline;
    }
}
