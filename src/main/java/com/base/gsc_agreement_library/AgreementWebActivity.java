/*
 * Shows one agreement page inside the base web view activity. The router injects the target
 * address into url, and initData loads it. onCallBack closes the activity, clears the stored
 * agreement state and passes the page's value to the registered callback. Back only moves through
 * web history. Each method first asks PatchProxy, and it returns early when the proxy reports the
 * call as handled.
 */
package com.base.gsc_agreement_library;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.base.gsc_agreement_library.base.BaseWebViewActivity;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.utils.TagUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

@Route(path = "/gsc_agreement_library/AgreementWebActivity")
public class AgreementWebActivity extends BaseWebViewActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The generated injector fills this from the "url" intent extra. initData passes it to loadUrl
     * unchanged.
     */
    @Autowired
    public String url;

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2257, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        // This runs from the base onCreate after initView, so the web view already exists when the
        // injected address is loaded.
        loadUrl(url);
    }

    @Override
    public void onCallBack(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 2259, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.onCallBack(value);
        // finish also clears saveAgreementState in the base class, so onDestroy will not save an
        // agreement type for this page.
        finish();
        TagUtils.clearAgreementState();
        Bundle bundle = new Bundle();
        // Listeners of "cb_web" receive the page's value under "bundle_web_value". onClose sends
        // the same key with an empty string.
        bundle.putString("bundle_web_value", value);
        CallbackManager.getInstance().getCallback().callback("cb_web", bundle);
    }
    @Override
    public void loadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2258, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.loadUrl(url);
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public int initLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2260, new Class[0],
                Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The layout is resolved by resource name at run time. It must contain the wv_gsc and
        // base_web_layout views that initView looks up.
        return ResourceUtil.getLayoutId(this, "activity_base_webview_layout");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 2261,
                new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Reapplies the fixed landscape or portrait box size once the new orientation is in the
        // resources.
        updateLayoutSize();
    }
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2262, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Back only navigates the web history; it never closes the page
        if (this.getWebView() != null && this.getWebView().canGoBack()) {
            try {
                WebView view = this.getWebView();
                Uri uri = Uri.parse(view.getUrl());
                // A page on a host containing "bilibili" or "zallatix" is never stepped back from;
                // a null host or any failure is swallowed and back does nothing.
                if (!uri.getHost().contains("bilibili") && !uri.getHost().contains("zallatix")) {
                    view.goBack();
                }
            } catch (Exception exception) {
            }
        }

    }
}
