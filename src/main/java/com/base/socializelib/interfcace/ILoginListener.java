/*
 * Login callback base: the per-platform success hooks are empty no-ops, so subclasses override
 * only the ones they need, but they must implement onFailure.
 */
package com.base.socializelib.interfcace;

import com.base.autopathbase.ChangeQuickRedirect;

public abstract class ILoginListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void onQQLoginSuccess(String platform, String result) {

    }

    public void onWeChatLoginSuccess(String result){

    }

    public void onBiliLoginSuccess(String result){

    }

    public void onAppLoginSuccess(String result){

    }

    /**
     * Gets the platform name alongside the error text.
     */
    public abstract void onFailure(String platform, String error);

}
