/*
 * Drops clicks that arrive within one second of the last accepted click and passes the rest to
 * onCustomClick.
 */
package com.calvalio.base.utils;

import android.view.View;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * 防止快速点击事件监听器
 */
public abstract class CustomClickListener implements View.OnClickListener {

    public long mLastClickTime;

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onClick(View v) {
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12421, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        long clickTime = System.currentTimeMillis();
        // More than 1000 ms is strictly required, and the time is stored only for accepted clicks:
        // after a click at T, a click at T+1000 is dropped and one at T+1001 passes.
        if(clickTime - mLastClickTime > 1000){
            onCustomClick(v);
            mLastClickTime = clickTime;
        }
    }

    /**
     * 自定义回调的点击事件
     * @param v
     */
    public abstract void onCustomClick(View v);

}
