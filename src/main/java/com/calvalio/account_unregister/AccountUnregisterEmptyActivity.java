/*
 * Finishes itself as soon as it is created. When destroyed, it fires the callback manager's
 * callback with key "key_account_unregister_empty_activity" and a null bundle.
 */
package com.calvalio.account_unregister;

import android.app.Activity;
import android.os.Bundle;

import com.base.annotation.annotation.Route;
import com.base.commonlib.callback.CallbackManager;

/**
 * 注销账号空 activity，创建后立即关闭，销毁时回调通知
 */
@Route(path = "/gsc_account_unregister_library/AccountUnregisterEmptyActivity")
public class AccountUnregisterEmptyActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        CallbackManager.getInstance().getCallback().callback("key_account_unregister_empty_activity", null);
    }
}
