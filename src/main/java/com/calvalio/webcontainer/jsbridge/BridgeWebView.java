/*
 * A WebView that sets up the JavaScript bridge: it configures settings and zoom, creates a
 * BridgeTiny, and installs a bridge-aware WebViewClient and chrome client. init runs only from
 * onFinishInflate, so bridgeTiny, mClient and mChromeClient exist only after the view has been
 * inflated from a layout. Local handlers kept here take precedence over the bridge's shared
 * handlers when page JavaScript calls a handler by name. After inflation, the chrome client
 * created in init is replaced with a PatchedBridgeWebViewChromeClient.
 */
package com.calvalio.webcontainer.jsbridge;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvalio.base.utils.CommonUtils;
import com.calvalio.webcontainer.bridgehandler.KVReadBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.KVWriteBridgeHandler;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class BridgeWebView extends WebView implements IWebView {
    public BridgeTiny bridgeTiny;
    public BridgeWebViewClient mClient;
    public BridgeWebViewChromeClient mChromeClient;

    public String TAG = "BridgeWebView";

    /**
     * onFinishInflate adds kvRead and kvWrite here; BridgeJavaScriptInterface checks this map
     * before BridgeTiny's map.
     */
    public Map<String, JSBridgeHandler> mLocalMessageHandlers = new HashMap<>();

    public Context mContext;

    @SuppressLint("JavascriptInterface")
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @SuppressLint("JavascriptInterface")
    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public BridgeWebView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Besides the settings, this creates bridgeTiny first, because both clients are given it.
     */
    private void init() {
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setDisplayZoomControls(false);
        getSettings().setUseWideViewPort(true);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setSupportMultipleWindows(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setDatabaseEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setAppCacheEnabled(true);
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web contents is turned on only on API 19 and above, and only
            // while the JSBridge DEBUG flag is set.
            if (JSBridge.INSTANCE.getDEBUG()) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        setHorizontalScrollBarEnabled(false);

        bridgeTiny = new BridgeTiny(this);
        mClient = new BridgeWebViewClient(this, bridgeTiny);
        mChromeClient = new BridgeWebViewChromeClient(this, bridgeTiny);

        setWebScale(this, getSettings());

        // Installed through super because this class's setWebViewClient hands the client to
        // mClient instead of installing it.
        super.setWebViewClient(mClient);
        super.setWebChromeClient(mChromeClient);
    }

    @SuppressWarnings("deprecation")
    private void setWebScale(WebView webView, WebSettings settings) {

        DisplayMetrics dm = new DisplayMetrics();

        // On API 17 and above, a missing or destroyed current activity ends the method early, so
        // default zoom, text zoom and initial scale are left unset.
        if (Build.VERSION.SDK_INT >= 17) {
            if(CommonUtils.getCurrentActivity() == null || CommonUtils.getCurrentActivity().isDestroyed()){
                return;
            }
        }

        CommonUtils.getCurrentActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Density maps as follows: 120 dpi gives CLOSE, 160 gives MEDIUM, 213, 240 and 320 give
        // FAR, and any other value gives MEDIUM.
        if (dm.densityDpi == 240) {
            settings.setDefaultZoom(ZoomDensity.FAR);
        } else if (dm.densityDpi == 160) {
            settings.setDefaultZoom(ZoomDensity.MEDIUM);
        } else if (dm.densityDpi == 120) {
            settings.setDefaultZoom(ZoomDensity.CLOSE);
        } else if (dm.densityDpi == 320) {
            settings.setDefaultZoom(ZoomDensity.FAR);
        } else if (dm.densityDpi == 213) {
            settings.setDefaultZoom(ZoomDensity.FAR);
        } else {
            settings.setDefaultZoom(ZoomDensity.MEDIUM);
        }
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (Build.VERSION.SDK_INT >= 14) {
            // Text zoom is fixed at 100 percent, so the page's text scale stays the same.
            settings.setTextZoom(100);
        } else {
            settings.setTextSize(TextSize.NORMAL);
        }

        int wWidth = 0;

        try {
            WindowManager wm = (WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE);
            wWidth = wm.getDefaultDisplay().getWidth();

            // The width is in pixels and is compared with strict greater-than: 1080 gives 190, 480
            // gives 140, and exactly 300 gives 100; any exception leaves the initial scale
            // unchanged.
            if (wWidth > 650) {
                webView.setInitialScale(190);
            } else if (wWidth > 520) {
                webView.setInitialScale(160);
            } else if (wWidth > 450) {
                webView.setInitialScale(140);
            } else if (wWidth > 300) {
                webView.setInitialScale(120);
            } else {
                webView.setInitialScale(100);
            }

        } catch (Throwable e) {
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void evaluateJavascript(String script, Object callback) {
        // Below KitKat the script is silently not run; the callback must be a ValueCallback of
        // String, or the cast throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            super.evaluateJavascript(script, (ValueCallback<String>) callback);
        }
    }

    @Override
    public void addHandlerLocal(String handlerName, JSBridgeHandler messageHandler) {
        mLocalMessageHandlers.put(handlerName, messageHandler);
    }

    @Override
    public Map<String, JSBridgeHandler> getLocalMessageHandlers() {
        return mLocalMessageHandlers;
    }

    @Override
    public void callHandler(String functionName, Object data, OnBridgeCallback callback) {
        bridgeTiny.callHandler(functionName, data, callback);
    }

    @Override
    public void destroy() {
        // The WebView is destroyed first, and then the bridge releases its own state.
        super.destroy();
        bridgeTiny.freeMemory();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        init();

        // A handler already stored under this name is kept, not replaced by the default one.
        if (!getLocalMessageHandlers().containsKey("kvRead")) {
            getLocalMessageHandlers().put("kvRead", new KVReadBridgeHandler());
        }
        if (!getLocalMessageHandlers().containsKey("kvWrite")) {
            getLocalMessageHandlers().put("kvWrite", new KVWriteBridgeHandler());
        }


        BridgeWebViewHolder holder = new BridgeWebViewHolder();
        holder.setWebView(this);

        // This replaces the chrome client installed in init, and mChromeClient is updated to
        // match, so setWebChromeClientCallback reaches the client that is actually installed.
        PatchedBridgeWebViewChromeClient patchedBridgeWebViewChromeClient = new PatchedBridgeWebViewChromeClient(holder.getWebView(), bridgeTiny);
        super.setWebChromeClient(patchedBridgeWebViewChromeClient);
        mChromeClient = patchedBridgeWebViewChromeClient;
    }

    public void setClientCallback(ClientCallback clientCallback) {
        mClient.setWebViewClientCallback(clientCallback);
    }

    public void setWebChromeClientCallback(WebChromeClientCallback webChromeClientCallback) {
        mChromeClient.setWebChromeClientCallback(webChromeClientCallback);
    }

    @Override
    public void setWebViewClient(WebViewClient webViewClient) {
        // mClient stays the installed client; the client passed in is handed to it rather than
        // installed on the WebView.
        mClient.setWebViewClient(webViewClient);
    }
}
