/*
 * Base activity that hosts a CommonWebView for agreement pages inside a fixed-size box and reports
 * its load failures. onCreate registers the JS bridge handlers, inflates the layout from
 * initLayout, binds the views in initView, sizes the box and then calls initData, where subclasses
 * load their page through loadUrl. The web view sends SSL errors, HTTP errors and close requests
 * back to this activity. onClose ends the page through finish, which clears saveAgreementState.
 * onDestroy saves the agreement type of the last loaded URL only while that flag is still set,
 * then tears down the web view.
 */
package com.base.gsc_agreement_library.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.service.ILogService;
import com.calvalio.base.utils.AgreementUtils;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.utils.TagUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.webcontainer.BridgeHandlerController;
import com.calvalio.webcontainer.CommonWebView;
import com.calvalio.webcontainer.bridgehandler.FinishWithJsonJSBridge;
import com.calvalio.webcontainer.bridgehandler.OpenUriBridgeHandler;
import com.calvalio.webcontainer.jsbridge.OnBridgeCallback;
import com.calvalio.webcontainer.util.WebContainerUtil;

public abstract class BaseWebViewActivity extends BaseActivity implements CommonWebView.AgreementWebInterface, CommonWebView.OnCommonWebViewCloseListener, OnBridgeCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound in initView and set to null in onDestroy after the WebView inside it is destroyed.
     */
    public CommonWebView webView;
    /**
     * The last address passed to loadUrl. onDestroy maps it to an agreement type when deciding
     * whether to save state.
     */
    public String loadedUrl;
    /**
     * The box that updateLayoutSize resizes. Its layout params must be FrameLayout.LayoutParams,
     * or the resize is skipped.
     */
    public LinearLayout webLayout;
    /**
     * Starts true and is cleared by finish. Only a destroy that did not go through this class's
     * finish saves agreement state.
     */
    public boolean saveAgreementState = true;

    /**
     * Looks up the log service by router path and sends one record with url, error and error_url.
     * If the service is unavailable, nothing is logged.
     */
    public final void reportError(String event, String url, String error, String errorUrl) {
        ILogService logService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
        if (logService == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("url", url);
        params.put("error", error);
        params.put("error_url", errorUrl);
        logService.logData(event, "", "3", params);
    }

    @Override
    public void initView() {
        // As in every patched method here, a handled proxy result skips the body entirely.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2266, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Both views are looked up by resource name, so the layout from initLayout must define
        // wv_gsc and base_web_layout. The close button and toolbar are hidden.
        webView = (CommonWebView) findViewById(ResourceUtil.getId(this, "wv_gsc"));
        webView.showCloseBtn(false);
        webView.showToolbar(false);
        webView.setAutoParams(true);
        webLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "base_web_layout"));
        // Hands this activity to the web view as both its agreement listener and its close
        // listener.
        webView.setAgreementWebListener(this);
        webView.setCommonWebViewCloseListener(this);
    }

    /**
     * Hook called last in onCreate. It is empty here, and subclasses load their page from it.
     */
    public void initData() {
    }

    @Override
    public void onClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2267,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Finishing first clears saveAgreementState, so nothing is saved on destroy. The callback
        // then reports an empty value under the same key that onCallBack uses for real results.
        finish();
        TagUtils.clearAgreementState();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_web_value", "");
        CallbackManager.getInstance().getCallback().callback("cb_web", bundle);
    }


    @Override
    public void onCallBack(String value) {

    }

    @Override
    public void httpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (PatchProxy.proxy(new Object[]{view, request, errorResponse}, this, changeQuickRedirect, false, 2269, new Class[]{WebView.class, WebResourceRequest.class, WebResourceResponse.class}, Void.TYPE).isSupported) {
            return;
        } else if (Build.VERSION.SDK_INT >= 23) {
            int statusCode = errorResponse.getStatusCode();
            // Every HTTP error on API 23 and above is logged, with the status code in the
            // error_url field. For example, a 403 on an image is logged but shows no dialog.
            this.reportError("Agreement_onReceivedHttpError", view.getUrl(), "", String.valueOf(errorResponse.getStatusCode()));
            // Only a main-frame 404 or 500 opens the dialog; other responses are reported only.
            if ((404 != statusCode && 500 != statusCode) || !request.isForMainFrame()) {
                return;
            }

            // The positive button has no listener, so it only closes the dialog. The negative
            // button forwards the original error to the CommonWebView and then dismisses.
            this.showLoadErrorDialog(null, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2277, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }

                    // Passes the original view, request and response on to the CommonWebView's own
                    // error handler.
                    BaseWebViewActivity.getCommonWebView(BaseWebViewActivity.this).onReceivedHttpError(view, request, errorResponse);
                    dialog.dismiss();
                }
            });
        }

    }

    @Override
    public void sslError(WebView view, SslErrorHandler handler, SslError e) {
        if (PatchProxy.proxy(new Object[]{view, handler, e}, this,
                changeQuickRedirect, false, 2268, new Class[]{WebView.class, SslErrorHandler.class, SslError.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Cancelling refuses the page whose certificate failed, so it never loads. The report is
        // made afterwards.
        handler.cancel();
        try {
            // The primary error code goes into error_url. Anything thrown while reporting is
            // swallowed.
            this.reportError("Agreement_onReceivedSslError", view.getUrl(), "", String.valueOf(e.getPrimaryError()));
        } catch (Throwable throwable) {
        }

    }

    /**
     * Unwraps the platform WebView from the CommonWebView. The subclass uses it for its
     * back-history check.
     */
    public WebView getWebView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2265, new Class[0],
                WebView.class);
        if (result.isSupported) {
            return (WebView) result.result;
        }
        return this.webView.getWebView();
    }

    public void loadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2270,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The address is recorded before loading, so onDestroy can derive the agreement type from
        // the last requested address even if loading fails.
        loadedUrl = url;
        // The value that WebContainerUtil.urlWithObject builds from the address and a new
        // UpDataModel is given to the web view separately. The address itself reaches loadUrl
        // unchanged.
        this.webView.setUrlWithExtraParams(WebContainerUtil.urlWithObject(url, new UpDataModel()));
        if (this.webView != null) {
            this.webView.loadUrl(url);
        }
    }

    /**
     * Static accessor that the dialog listener in httpError uses to reach webView.
     */
    public static CommonWebView getCommonWebView(BaseWebViewActivity baseWebViewActivity) {
        return baseWebViewActivity.webView;
    }

    /**
     * Sizes webLayout in density-independent pixels, since unit 1 is DIP. Landscape (2) gets 480
     * wide by 310 tall, and portrait (1) gets 310 wide by 480 tall. Any other orientation value
     * leaves the layout untouched.
     */
    public void updateLayoutSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2272, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        try {
            int orientation = this.getResources().getConfiguration().orientation;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.webLayout.getLayoutParams();
            if (orientation == 2) {
                layoutParams.width = (int) TypedValue.applyDimension(1, 480.0F, this.getResources().getDisplayMetrics());
                layoutParams.height = (int) TypedValue.applyDimension(1, 310.0F, this.getResources().getDisplayMetrics());
                // Keeps 56dp of screen height free in landscape. For example, at density 2.0 the
                // box is 960 by 620 px. On a screen 700 px tall, 700 - 112 = 588 px becomes the
                // height.
                if (layoutParams.height > getScreenHeight(this) - dipToPx(this, 56.0F)) {
                    layoutParams.height = getScreenHeight(this) - dipToPx(this, 56.0F);
                }

                this.webLayout.setLayoutParams(layoutParams);
            } else if (orientation == 1) {
                layoutParams.height = (int) TypedValue.applyDimension(1, 480.0F, this.getResources().getDisplayMetrics());
                layoutParams.width = (int) TypedValue.applyDimension(1, 310.0F, this.getResources().getDisplayMetrics());
                this.webLayout.setLayoutParams(layoutParams);
            }
        } catch (Throwable throwable) {
        }
    }


    public int dipToPx(Context context, float dip) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dip)}, this, changeQuickRedirect,
                false, 2273, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Adds 0.5 before truncating, which rounds halves up for positive values. For example, 5dp
        // at density 1.5 is 7.5, then 8.0, stored as 8. 56dp at density 1.5 is 84.0, then 84.5,
        // stored as 84.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public int getScreenHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2274,
                new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (context != null) {
            // "window" is the window service name, so this returns the WindowManager. A null
            // context yields 0 instead.
            WindowManager windowManager = (WindowManager) context.getSystemService("window");
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            return metrics.heightPixels;
        } else {
            return 0;
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2276, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // The flag is cleared after super.finish. onDestroy runs later, sees false and skips
        // saving.
        super.finish();
        this.saveAgreementState = false;
    }

    /**
     * Shows a non-cancelable alert built on mContext, so back presses and outside taps cannot
     * close it. Only one of its two buttons can dismiss it, and either listener may be null.
     */
    public final void showLoadErrorDialog(DialogInterface.OnClickListener onClickListener, DialogInterface
            .OnClickListener cancelListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener, cancelListener}, this,
                changeQuickRedirect, false, 2275, new Class[]{DialogInterface.OnClickListener.class,
                        DialogInterface.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        (new AlertDialog.Builder(this.mContext, android.R.style.Theme_Material_Light_Dialog_Alert)).setMessage("加载存在异常，是否继续加载").setPositiveButton("继续", onClickListener).setNegativeButton("取消", cancelListener).setCancelable(false).create().show();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2271, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // State is saved only if the activity is destroyed without this class's finish and a URL
        // was loaded. AgreementUtils maps the URL to a type, and -1 means there is none.
        if (this.saveAgreementState && !TextUtils.isEmpty(loadedUrl)) {
            int v = AgreementUtils.getAgreementTypeByUrl(loadedUrl);
            //类型有效（不为-1）才保存，否则不保存
            if (v != -1) {
                TagUtils.saveAgreementStateNew(String.valueOf(v));
            }
        }
        super.onDestroy();

        // Only the handler named finishWithJson is removed. The other handlers registered in
        // onCreate are left in place.
        BridgeHandlerController.unregisterHandler("finishWithJson");

        if (webView != null) {
            // The page is blanked, cache and history are dropped, and the view is detached from
            // its parent before destroy runs, so the WebView is no longer attached when it is
            // destroyed.
            webView.getWebView().loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.getWebView().clearCache(true);
            webView.getWebView().clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.getWebView().destroy();
            webView = null;

        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2264, new
                Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Bridge handlers are registered before the layout and page exist, so they are in place by
        // the time initData loads a URL. finishWithJson receives this activity.
        BridgeHandlerController.registerGeneralHandler();
        BridgeHandlerController.registerBridgeHandler("openUri", new OpenUriBridgeHandler());
        BridgeHandlerController.registerBridgeHandler("finishWithJson", new FinishWithJsonJSBridge(this));
        BridgeHandlerController.registerBusinessHandler();
        // Order matters: initView binds the views that updateLayoutSize and initData rely on.
        this.setContentView(this.initLayout());
        this.initView();

        this.updateLayoutSize();
        this.initData();
    }
}
