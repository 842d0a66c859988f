/*
 * Wraps a bridge-enabled WebView in a FrameLayout with a toolbar (back, forward, refresh and
 * close), a loading image and a load-error panel, and switches between content, loading and error
 * as page callbacks arrive. The child views are looked up and wired only in initView, which runs
 * from onFinishInflate, so the setters that touch them (showToolbar, showCloseBtn, loadUrl) must
 * be called after inflation. loadUrl passes the address through assembleUrl, which reads the
 * extra-params string and the flags set beforehand. The loadingError flag is set by the error
 * paths and read by onPageFinished to decide whether to reveal the page. Rounded clipping is
 * applied in dispatchDraw once setWebViewCornerRadius has run.
 */
package com.calvalio.webcontainer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.calvalio.base.service.ILogService;
import com.calvalio.webcontainer.jsbridge.BridgeWebView;
import com.calvalio.webcontainer.jsbridge.ClientCallback;
import com.calvalio.webcontainer.util.ResourceUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public class CommonWebView extends FrameLayout implements View.OnClickListener, ClientCallback {
    /**
     * Gates onReceivedError; when false, network errors change nothing on screen but are still
     * logged.
     */
    public boolean showErrorView;
    /**
     * When false, showWebLoadingErrorDialog skips the dialog and shows the error panel directly.
     */
    public boolean showLoadingUrlErrAlertDialog;
    public View rootView;
    public BridgeWebView webView;
    public TextView refreshView;
    public RelativeLayout webContainerTopLayout;
    public LinearLayout loadErrorLayout;
    public ImageView loadingView;
    public ImageView ivBack;
    public ImageView ivForward;
    public ImageView ivRefresh;
    public ImageView ivClose;
    public boolean showToolbar;
    /**
     * Set by the error paths and cleared by reload clicks and showWebViewContent; while true,
     * onPageFinished leaves the error panel in place.
     */
    public boolean loadingError;
    /**
     * Replaces the whole requested address, not just its query, when autoParams or
     * matchingWhiteUrl is on.
     */
    public String urlWithExtraParams;
    public String assembledUrl;
    public Context mContext;
    /**
     * Turns on the rounded clip in dispatchDraw; nothing in this class sets it back to false.
     */
    public boolean refresh;
    /**
     * Eight values, an x and y radius for each of the four corners, as Path.addRoundRect expects.
     */
    public float[] radiusArray;
    public int vHeight;
    public int vWidth;
    public int x, y;
    public float webViewCornerRadius;
    public boolean autoParams;
    public boolean matchingWhiteUrl;
    public OnCommonWebViewCloseListener closeListener;
    public AgreementWebInterface agreementWebInterface;

    private void initView(Context context) {

        // Passing this as the parent attaches the layout's children directly to this FrameLayout;
        // resources are resolved by name through ResourceUtil.
        rootView = FrameLayout.inflate(context, ResourceUtil.getLayoutId(context,
                "gsc_common_web_view"), this);
        webView = rootView.findViewById(ResourceUtil.getId(context, "web_gsc_web_view"));
        webContainerTopLayout = rootView.findViewById(ResourceUtil.getId(context,
                "rl_gsc_web_container_top"));
        loadErrorLayout = rootView.findViewById(ResourceUtil.getId(context,
                "ll_gsc_web_load_error"));
        refreshView = rootView.findViewById(ResourceUtil.getId(context, "tv_gsc_refresh"));

        loadingView = rootView.findViewById(ResourceUtil.getId(context,
                "iv_web_container_loading"));
        ivBack = rootView.findViewById(ResourceUtil.getId(context, "iv_gsc_back"));
        ivForward = rootView.findViewById(ResourceUtil.getId(context, "iv_gsc_forward"));
        ivClose = rootView.findViewById(ResourceUtil.getId(context, "iv_gsc_close"));
        ivRefresh = rootView.findViewById(ResourceUtil.getId(context, "iv_gsc_refresh"));

        // All six clickable views share this class as listener, and onClick tells them apart by
        // view id.
        ivBack.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivForward.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
        refreshView.setOnClickListener(this);
        loadErrorLayout.setOnClickListener(this);

        initWebView();
    }

    private void initWebView() {
        // Makes this view receive the page start, finish and error callbacks below.
        webView.setClientCallback(this);
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        // Stored so getAssembledUrl returns the address that was actually loaded.
        assembledUrl = assembleUrl(url);
        webView.loadUrl(assembledUrl);
    }

    public void setRoute(String serviceName) {
        BridgeHandlerController.registerNativeSchemeBridgeHandler(serviceName);
    }

    public void showCloseBtn(boolean enableClose) {
        if (enableClose) {
            ivClose.setVisibility(VISIBLE);
        } else {
            ivClose.setVisibility(GONE);
        }
    }

    public void showToolbar(boolean showToolbar) {
        this.showToolbar = showToolbar;
        if (showToolbar) {
            webContainerTopLayout.setVisibility(VISIBLE);
        } else {
            webContainerTopLayout.setVisibility(GONE);
        }
    }

    public void setUrlWithExtraParams(String customUrl) {
        urlWithExtraParams = customUrl;
    }

    public void setAutoParams(boolean mAutoParams) {
        this.autoParams = mAutoParams;
    }

    public void setMatchingWhiteUrl(boolean hasMatch) {
        this.matchingWhiteUrl = hasMatch;
    }

    public String getAssembledUrl() {
        return assembledUrl;
    }

    public void setCommonWebViewCloseListener(OnCommonWebViewCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /*****Whether to display the load failure page*****/

    public void showErrorView(boolean showErrorView) {
        this.showErrorView = showErrorView;
    }

    /**
     * 页面加载异常时是否弹出提示框
     */
    public void showLoadUrlErrorAlertDialog(boolean showAlreadyErrorAlertDialog) {
        this.showLoadingUrlErrAlertDialog = showAlreadyErrorAlertDialog;
    }

    /**
     * Setting loadingError here keeps a later onPageFinished from bringing the WebView back over
     * the error panel.
     */
    private void showErrorView() {
        loadingError = true;
        loadErrorLayout.setVisibility(VISIBLE);
        webView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
    }

    private void showWebViewContent() {
        loadingError = false;
        loadingView.setVisibility(GONE);
        loadErrorLayout.setVisibility(GONE);
        webView.setVisibility(VISIBLE);
        // The toolbar is only re-hidden here, never shown, so its visibility otherwise follows
        // showToolbar(boolean).
        if (!showToolbar) {
            webContainerTopLayout.setVisibility(GONE);
        }
    }

    private void showLoading() {
        loadErrorLayout.setVisibility(GONE);
        webView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        loadingView.animate();
    }

    private void showWebLoadingErrorDialog(DialogInterface.OnClickListener retryListener,
                                           DialogInterface.OnClickListener cancerListener) {
        // When the dialog is disabled, this falls back to showErrorView().
        if (!showLoadingUrlErrAlertDialog) {
            showErrorView();
            return;
        }
        // Non-cancelable, so it closes only through a button; both callers pass null for retry, so
        // the continue button just dismisses the dialog.
        new AlertDialog.Builder(mContext, android.R.style.Theme_Material_Light_Dialog_Alert)
                .setMessage("加载存在异常，是否继续加载")
                .setPositiveButton("继续", retryListener)
                .setNegativeButton("取消", cancerListener)
                .setCancelable(false)
                .create()
                .show();
    }

    public void setAgreementWebListener(AgreementWebInterface webListener) {
        this.agreementWebInterface = webListener;
    }

    /**
     * 将地址转成带参数的地址
     */
    private String assembleUrl(String url) {
        String assembled = url;
        if ((autoParams || matchingWhiteUrl) && !TextUtils.isEmpty(urlWithExtraParams)) {
            assembled = urlWithExtraParams;
        }
        try {
            // The scheme is checked on the original address
            URI parseUri = new URI(url);
            if (TextUtils.isEmpty(parseUri.getScheme())) {
                assembled = "https://" + assembled;
            }
        } catch (URISyntaxException e) {
            // On a parse failure the chosen string is returned without any prefix.
            e.printStackTrace();
        }
        return assembled;
    }

    @Override
    public void onClick(View v) {
        // Back navigates history while there is any, then falls through to the close listener as
        // the close button does.
        if (v.getId() == ivBack.getId()) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        } else if (v.getId() == ivClose.getId()) {
            if (closeListener != null) {
                closeListener.onClose();
            }
        } else if (v.getId() == refreshView.getId() || v.getId() == loadErrorLayout.getId()) {
            // Clearing the flag before reloading lets onPageFinished reveal the page if the reload
            // succeeds.
            loadingError = false;
            webView.reload();
        } else if (v.getId() == ivForward.getId()) {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        } else if (v.getId() == ivRefresh.getId()) {
            loadingError = false;
            webView.reload();
        }
    }

    public interface OnCommonWebViewCloseListener {
        void onClose();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // mContext is already set because every constructor assigns it before inflation completes.
        initView(mContext);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // An error reported during this load keeps the error panel up instead of showing the page.
        if (!loadingError) {
            showWebViewContent();
        }

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        // Each page start hides both content and error panel until the page finishes.
        showLoading();
    }

    @Override
    public void onReceivedError(final WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        Log.e("SDKWebContainer", "onReceivedError " + webResourceError.toString());
        if (showErrorView) {
            showWebLoadingErrorDialog(null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showErrorView();
                    dialog.cancel();
                }
            });
        }
        // Looks up the logging service by router path; when none is registered the error is only
        // written to Logcat.
        ILogService logService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
        if (logService == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("error", webResourceError.toString());
        // The request URL is added only on API 21 and above; otherwise just the error text is
        // logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            params.put("url", webResourceRequest.getUrl().toString());
        logService.logData("web_container", "", "3", params);
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        // A registered agreement interface takes over HTTP errors entirely, including the
        // main-frame check below.
        if (agreementWebInterface != null) {
            agreementWebInterface.httpError(webView, webResourceRequest, webResourceResponse);
            return;
        }
        // HTTP errors on sub-resources such as images or scripts are ignored; only the main
        // document triggers the dialog.
        if (!webResourceRequest.isForMainFrame()) {
            return;
        }
        showWebLoadingErrorDialog(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showErrorView();
                dialog.cancel();
            }
        });
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (agreementWebInterface != null) {
            agreementWebInterface.sslError(view, handler, error);
            return;
        }
        try {
            // Cancelling aborts the insecure load; the toolbar and close button are then forced
            // visible so the user can leave even when the toolbar was disabled.
            handler.cancel();
            loadingError = true;
            loadErrorLayout.setVisibility(VISIBLE);
            webView.setVisibility(GONE);
            loadingView.setVisibility(GONE);
            webContainerTopLayout.setVisibility(VISIBLE);
            ivClose.setVisibility(VISIBLE);
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    public void setWebViewCornerRadius() {
        refresh = true;
        // 12 dp in pixels, e.g. 36 px at a display density of 3.
        webViewCornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        radiusArray = new float[]{
                webViewCornerRadius, webViewCornerRadius, webViewCornerRadius, webViewCornerRadius,
                webViewCornerRadius, webViewCornerRadius, webViewCornerRadius, webViewCornerRadius
        };
        // Forces a redraw so dispatchDraw applies the new clip immediately.
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for the clip rectangle in dispatchDraw.
        vWidth = getMeasuredWidth();
        vHeight = getMeasuredHeight();

    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (refresh) {
            x = getScrollX();
            y = getScrollY();
            final Path path = new Path();
            // With no scroll and a 1080 by 1920 measure this is the rectangle from (0, 0) to
            // (1080, 1920), so the clip follows the visible area as the view scrolls vertically.
            RectF oval = new RectF(0, y, x + vWidth, y + vHeight);

            path.addRoundRect(oval, radiusArray, Path.Direction.CW);
            // The clip limits the children drawn by super.dispatchDraw below, which rounds the
            // WebView's corners.
            canvas.clipPath(path);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public CommonWebView(Context context) {
        super(context);
        mContext = context;
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * When set, receives HTTP and SSL errors in place of the built-in handling, so an
     * implementation becomes responsible for calling proceed or cancel on the SslErrorHandler.
     */
    public interface AgreementWebInterface {

        void httpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse);

        void sslError(WebView view, SslErrorHandler handler, SslError error);
    }
}
