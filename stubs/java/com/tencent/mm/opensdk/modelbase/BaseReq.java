package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

/**
 * Stand-in for the WeChat open SDK's request base class (the SDK ships only as an AAR): the fields
 * and members this SDK's callers use.
 */
public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("_wxapi_command_type", getType());
        bundle.putString("_wxapi_basereq_transaction", transaction);
        bundle.putString("_wxapi_basereq_openid", openId);
    }

    public boolean checkArgs() {
        return true;
    }
}
