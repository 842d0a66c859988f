/*
 * WeChat login handler that adds nothing of its own to BaseWxLoginHandler: both constructors pass
 * straight through and isSupportWeCha returns the parent's answer unchanged.
 */
package com.base.socializelib.handler;

import android.app.Activity;

import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.handler.weixin.BaseWxLoginHandler;

/**
 * 微信登陆
 */
public class WxLoginHandler extends BaseWxLoginHandler {

    public WxLoginHandler(Activity context, SocializeConfig configuration) {
        super(context, configuration);
    }

    public WxLoginHandler(Activity context, String type) {
        super(context, type);
    }

    @Override
    public boolean isSupportWeCha() {
        return super.isSupportWeCha();
    }
}
