/*
 * Extends the bridge chrome client so that file inputs in web pages open the system content
 * picker. onShowFileChooser starts a chooser through HookActivityResultUtils and hands the
 * WebView's ValueCallback to a WebChromeClientActivityResultCallback, which later sends back the
 * picked Uri or null.
 */
package com.calvalio.webcontainer.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.HookActivityResultUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 增加打开文件能力
 */
public class PatchedBridgeWebViewChromeClient extends BridgeWebViewChromeClient{
    public static ChangeQuickRedirect changeQuickRedirect;

    public PatchedBridgeWebViewChromeClient(BridgeWebView webView, BridgeTiny bridgeTiny) {
        super(webView, bridgeTiny);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // When PatchProxy reports the call as supported, its result is returned and the picker
        // logic below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, filePathCallback, fileChooserParams}, this, changeQuickRedirect, false, 15105, new Class[]{WebView.class, ValueCallback.class, WebChromeClient.FileChooserParams.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // The current activity is used first, and the host activity is the fallback.
        Activity activity = CommonUtils.getCurrentActivity() == null ? CommonUtils.getHostActivity() : CommonUtils.getCurrentActivity();
        if (activity != null ) {
            HookActivityResultUtils.startActivityForResult(activity,
                    Intent.createChooser(intent,
                            "File Chooser"), new WebChromeClientActivityResultCallback(filePathCallback));
            // Returning true tells the WebView that filePathCallback will be answered later, from
            // the activity result.
            return true;
        } else {
            // With no activity, nothing is launched and false is returned, so this code keeps no
            // reference to filePathCallback.
            return false;
        }
    }
}
