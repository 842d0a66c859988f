/*
 * Carries the WebView's file-chooser ValueCallback through an activity result and answers it with
 * the picked file. PatchedBridgeWebViewChromeClient creates it when it launches the picker.
 */
package com.calvalio.webcontainer.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.utils.HookActivityResult;
import com.calvalio.cobbler.patch.PatchProxy;

public class WebChromeClientActivityResultCallback extends HookActivityResult.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ValueCallback<Uri[]> filePathCallback;

    public WebChromeClientActivityResultCallback(ValueCallback<Uri[]> filePathCallback) {
        this.filePathCallback = filePathCallback;
    }

    @Override
    public void onActivityResult(final int resultCode, final Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(resultCode), intent}, this, changeQuickRedirect, false, 15106, new Class[]{Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only an OK result with a data Uri counts as a pick, and it gives a one-element array. A
        // cancel, a null intent or a missing Uri each send null, which reports to the WebView that
        // no file was chosen.
        if (resultCode == Activity.RESULT_OK && intent != null
                && intent.getData() != null) {
            filePathCallback.onReceiveValue(new Uri[]{intent.getData()});
        } else {
            filePathCallback.onReceiveValue(null);
        }
    }
}
