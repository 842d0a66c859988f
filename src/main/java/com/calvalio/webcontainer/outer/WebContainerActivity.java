/*
 * Activity behind the /gsc_web/ContainerActivity route that hosts a CommonWebView. onCreate styles
 * the window, injects the string extras sent by WebContainer.open, registers bridge handlers and
 * inflates the layout by resource name. It then sizes the container from windowSize, configures
 * the web view and loads it. Back goes through web history first. The web view's close listener
 * finishes the activity, and onDestroy destroys the WebView and fires CALLBACK_WEB_CONTAINER_CLOSE
 * so that a listener registered through WebContainer is told.
 */
package com.calvalio.webcontainer.outer;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.webcontainer.BridgeHandlerController;
import com.calvalio.webcontainer.CommonWebView;
import com.calvalio.webcontainer.jsbridge.OnBridgeCallback;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.webcontainer.util.WebContainerInputCoverWorkaround;

/**
 * 公共Webview容器页面
 */
@Route(path = "/gsc_web/ContainerActivity")
public class WebContainerActivity extends Activity implements OnBridgeCallback, CommonWebView.OnCommonWebViewCloseListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CommonWebView webView;
    @Autowired
    public String url;
    @Autowired
    public String route;
    @Autowired
    public String showCloseBtn;
    /**
     * Defaults to "3" (490 by 310 dp) when the web_size extra is missing.
     */
    @Autowired
    public String windowSize = Integer.toString(3);
    @Autowired
    public String container_width;
    @Autowired
    public String container_height;
    @Autowired
    public String auto_params;
    @Autowired
    public String matchingWhiteUrl;
    @Autowired
    public String urlWithExtraParams;
    @Autowired
    public String deviceInfo;
    @Autowired
    public String gameInfo;
    @Autowired
    public String userInfo;
    /**
     * Found in onCreate from the layout. adjustContainerSize reads its layout params, so it must
     * be found before sizing.
     */
    public LinearLayout webViewParentLayout;

    /**
     * Turns windowModel into a width and height in dp, converts them to pixels with applyDimension
     * and swaps them when the screen is not landscape. For example, mode 3 on a density 2.0 screen
     * gives 980 by 620 px in landscape and 620 by 980 in portrait. Mode 1 only makes the decor
     * background transparent and keeps the layout's own size. Any value outside 1 to 5 returns
     * without touching the layout.
     */
    private void adjustContainerSize(int windowModel, String width, String height) {
        if (PatchProxy.proxy(new Object[]{new Integer(windowModel), width, height}, this, changeQuickRedirect, false, 15119, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The cast expects the parent layout's params to be RelativeLayout.LayoutParams; any other
        // type throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webViewParentLayout.getLayoutParams();
        if (1 == windowModel) {
            getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        } else if (2 == windowModel) {
            params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320,
                    getResources().getDisplayMetrics());
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300,
                    getResources().getDisplayMetrics());
        } else if (3 == windowModel) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 490,
                        getResources().getDisplayMetrics());
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 310,
                        getResources().getDisplayMetrics());
            } else {
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 490,
                        getResources().getDisplayMetrics());
                params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 310,
                        getResources().getDisplayMetrics());
            }
        } else if (4 == windowModel) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Mode 4 parses the width and height strings. A null or non-numeric value throws
                // NumberFormatException, which onCreate catches, and the rest of its setup is
                // skipped.
                params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        Integer.valueOf(width),
                        getResources().getDisplayMetrics());
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        Integer.valueOf(height),
                        getResources().getDisplayMetrics());
            } else {
                // In portrait the given width becomes the height and the given height becomes the
                // width, as in modes 3 and 5.
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        Integer.valueOf(width),
                        getResources().getDisplayMetrics());
                params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        Integer.valueOf(height),
                        getResources().getDisplayMetrics());
            }
        } else if (5 == windowModel) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 540,
                        getResources().getDisplayMetrics());
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320,
                        getResources().getDisplayMetrics());
            } else {
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 540,
                        getResources().getDisplayMetrics());
                params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320,
                        getResources().getDisplayMetrics());
            }
        } else {
            return;
        }
        // Also reached for mode 1, where the params are set back unchanged.
        webViewParentLayout.setLayoutParams(params);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 15114, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The window styling runs before super.onCreate and before setContentView. The empty
        // before and after hooks let a subclass act on either side of super.onCreate.
        beforeActivityOnCreate();
        setStatusT();
        super.onCreate(bundle);
        afterActivityOnCreate();
        // Injection must come after super.onCreate and before the lines below, because
        // registerBusinessHandler and the sizing and loading steps read the injected fields.
        Router.getInstance().inject(this);
        BridgeHandlerController.registerGeneralHandler();
        BridgeHandlerController.registerBusinessHandler(deviceInfo, gameInfo, userInfo);
        // Layout and view ids are resolved by name through ResourceUtil.
        setContentView(ResourceUtil.getLayoutId(this, "gsc_activity_web_container"));
        webView = (CommonWebView) findViewById(ResourceUtil.getId(this, "gsc_announcement_web"));
        webViewParentLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "gsc_activity_web_container_parent"));

        // Every step here starts with parsing windowSize. Any exception, such as
        // NumberFormatException, is printed, and the remaining steps, including loadUrl, are
        // skipped.
        try {
            adjustContainerSize(Integer.valueOf(windowSize), container_width, container_height);
            // Only the windowed modes call setWebViewCornerRadius; full screen (1) does not.
            if (Integer.valueOf(windowSize) != 1) {
                webView.setWebViewCornerRadius();
            }

            // Boolean.valueOf returns true only for "true", ignoring case, so a missing extra
            // (null) gives false for each of these three settings.
            webView.showCloseBtn(Boolean.valueOf(showCloseBtn));
            webView.setAutoParams(Boolean.valueOf(auto_params));
            webView.setMatchingWhiteUrl(Boolean.valueOf(matchingWhiteUrl));
            webView.setUrlWithExtraParams(urlWithExtraParams);
            webView.setRoute(route);
            // The activity is the web view's close listener, so onClose finishes it.
            webView.setCommonWebViewCloseListener(this);
            webView.loadUrl(url);

            WebContainerInputCoverWorkaround.assistActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15115, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Back first steps through the WebView's history.
        if (webView.getWebView().canGoBack()) {
            webView.getWebView().goBack();
        } else {
            //显示关闭按钮时，按back 键关闭webview
            if (Boolean.valueOf(showCloseBtn)) {
                // With the close button hidden, back on the first page does nothing.
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15116, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.onDestroy runs first. The WebView is then destroyed and the close event fired,
        // which runs any listener registered by WebContainer.openWebContainer.
        super.onDestroy();
        // webView stays null when onCreate returned early through PatchProxy.
        if (webView != null) {
            webView.getWebView().destroy();
        }
        CallbackManager.getInstance().getCallback().callback(WebContainer.CALLBACK_WEB_CONTAINER_CLOSE, null);
    }

    /**
     * Results passed back through this bridge callback are ignored.
     */
    @Override
    public void onCallBack(String data) {

    }

    /**
     * Empty hook that runs before super.onCreate, for subclasses.
     */
    public void beforeActivityOnCreate() {

    }

    /**
     * Empty hook that runs right after super.onCreate and before injection, so the injected fields
     * are not yet set.
     */
    public void afterActivityOnCreate() {

    }

    @Override
    public void onClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15117, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        finish();
    }

    /**
     * Lays content out under the status bar and, on API 21 and above, makes the bar transparent.
     * On API 28 and above it lets content extend into display cutouts on the short edges.
     */
    private void setStatusT() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15118, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Window window = getWindow();
        //内容布局延伸至状态栏下
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        //标题栏设置透明状态栏
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        //空间延伸至刘海区域
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }
}
