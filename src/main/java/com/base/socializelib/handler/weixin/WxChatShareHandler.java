/*
 * Shares into a single WeChat chat by choosing the session scene and the media name WEIXIN, and
 * keeps all content handling from BaseWxShareHandler.
 */
package com.base.socializelib.handler.weixin;

import android.app.Activity;

import com.base.socializelib.config.SocializeConfig;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class WxChatShareHandler extends BaseWxShareHandler {
    public WxChatShareHandler(Activity context, SocializeConfig socializeConfig) {
        super(context, socializeConfig);
    }

    @Override
    public String getMedia() {
        return "WEIXIN";
    }

    @Override
    int getShareType() {
        return SendMessageToWX.Req.WXSceneSession;
    }
}
