/*
 * Shows a fixed-size WebView page for real-name verification and acts on the JSON result the page
 * sends back. setupWebView sizes the container and applies the WebView settings. It then registers
 * the JS bridge and the client, and loads the configured URL with user and app query parameters.
 * RealNameWebViewClient switches between the loading, error and content views. The errorShown flag
 * keeps an error visible past onPageFinished. The page's result arrives through RealNameJsBridge
 * into handleCallbackResult, which picks by result type and fromKey whether to close, open a
 * MinorAnti screen, notify the services or start login again.
 */
package com.calvalio.realname_web;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.LoginManager;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.base.utils.WebViewUtils;
import com.calvalio.webcontainer.jsbridge.BridgeWebView;

import org.json.JSONObject;

@Route(path = "/gsc_realname_auth_web_library/RealNameWebActivity")
public class RealNameWebActivity extends BaseActivity implements RealNameJsBridge.RealNameJsCallback {

    public RelativeLayout rl_gsc_realname;
    public BridgeWebView bvGscRealname;
    public RelativeLayout rl_gsc_title;
    public ImageView iv_gs_title_logo;
    public LinearLayout ll_gs_title_logo_small;
    public ImageView iv_gs_title_back;
    public ImageView iv_gs_title_close;
    public LinearLayout ll_gsc_error;
    public LinearLayout ll_gsc_load;
    public TextView tv_gsc_refresh_submit;

    @Autowired
    public OrderReqModel orderReqModel;
    @Autowired
    public UserInfoModel userInfoModel;
    /**
     * Selects how a result is handled. The values checked are "key_from_pay", "key_from_anti" and
     * "key_from_login"; null or any other value matches none of them.
     */
    @Autowired
    public String fromKey;
    @Autowired
    public UserInfoService userInfoService;
    @Autowired
    public RouteProcessService realNameService;
    @Autowired
    public RouteProcessService touristUpgradeService;

    @Override
    public int initLayout() {
        // 清除之前保存的cookies
        WebViewUtils.clearCookies(mContext);
        // The layout is looked up by name at runtime, and the ids that initView looks up by name
        // must exist in it.
        return ResourceUtil.getLayoutId(mContext,"gsc_activity_realname_web");
    }

    @Override
    public void initView() {
        rl_gsc_realname = (RelativeLayout) findViewById(ResourceUtil.getId(mContext,"gsc_rl_realname_web"));
        iv_gs_title_back = (ImageView) findViewById(ResourceUtil.getId(mContext,"iv_gs_title_back"));
        iv_gs_title_close = (ImageView) findViewById(ResourceUtil.getId(mContext,"iv_gs_title_close"));
        bvGscRealname = (BridgeWebView) findViewById(ResourceUtil.getId(mContext,"wv_gsc_realname"));

        rl_gsc_title = (RelativeLayout) findViewById(ResourceUtil.getId(mContext,"rl_gsc_title"));
        iv_gs_title_logo = (ImageView) findViewById(ResourceUtil.getId(mContext,"iv_gs_title_logo"));
        ll_gs_title_logo_small = (LinearLayout) findViewById(ResourceUtil.getId(mContext,"ll_gs_title_logo_small"));
        ll_gsc_error = (LinearLayout) findViewById(ResourceUtil.getId(mContext,"gsc_ll_c_error"));
        ll_gsc_load = (LinearLayout) findViewById(ResourceUtil.getId(mContext,"gsc_ll_c_load"));
        tv_gsc_refresh_submit = (TextView) findViewById(ResourceUtil.getId(mContext,"tv_gsc_refresh_submit"));
    }

    @Override
    public void initTitle() {

        // The title bar itself is shown only in the loading and error states, because
        // showWebContent hides it. Here only its logos and buttons are hidden.
        iv_gs_title_logo.setVisibility(View.GONE);
        ll_gs_title_logo_small.setVisibility(View.GONE);
        // 隐藏返回和关闭按钮
        iv_gs_title_back.setVisibility(View.GONE);
        iv_gs_title_close.setVisibility(View.GONE);
    }

    @Override
    public void initEvent() {
        // setupWebView dereferences the views found in initView, so this must run after initView.
        tv_gsc_refresh_submit.setOnClickListener(clickListener);
        setupWebView();
    }

    @Override
    public void onCustomClicks(View v) {
        // The refresh id is looked up by name again on each click and compared with the clicked
        // view's id.
        if(v.getId() == ResourceUtil.getId(mContext,"tv_gsc_refresh_submit")){
            // 刷新
            if (bvGscRealname != null) {
                // A reload fires onPageStarted again, which clears errorShown and swaps the error
                // view for the loading view.
                bvGscRealname.reload();
            }
        }
    }

    /**
     * super is not called, so the back key never closes this screen. Leaving it is driven by the
     * results the page sends.
     */
    @Override
    public void onBackPressed() {
        //切断回退键
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the fixed dp size again whenever the orientation changes while the activity
        // stays alive.
        updateLayoutForOrientation();
    }

    public final void setupWebView() {
        // 设置布局参数
        updateLayoutForOrientation();
        // 设置webview的参数
        WebViewUtils.setWebSetting(bvGscRealname,this);
        // 加载网址
        loadWebPage();
    }

    /**
     * Page script reaches the bridge as window.BiliJsObject.finishWithResult(json). A WebView
     * exposes an interface only to pages loaded after it was added, so it is added before loadUrl.
     * The final URL is the configured real-name URL followed directly by the query string from
     * buildUrlParams.
     */
    public final void loadWebPage() {
        // 添加js交互
        bvGscRealname.addJavascriptInterface(new RealNameJsBridge(this), "BiliJsObject");
        // 添加webclient监听网络状态
        bvGscRealname.setWebViewClient(new RealNameWebViewClient());
        // 加载网址
        bvGscRealname.loadUrl(SdkConfig.getInstance().getRealNameUrl() + buildUrlParams());
    }

    public final void updateLayoutForOrientation() {
        try {
            // 设置布局
            int orientation = this.getResources().getConfiguration().orientation;
            // The cast assumes the container sits in a FrameLayout. Any exception, a
            // ClassCastException included, is swallowed and the size stays as laid out.
            FrameLayout.LayoutParams lParam = (FrameLayout.LayoutParams) rl_gsc_realname.getLayoutParams();
            // Landscape gets 480x320 dp and portrait 320x446 dp; any other orientation value
            // leaves the params as they are. applyDimension returns pixels as a float and the cast
            // truncates, e.g. 446 dp at density 2.625 is 1170.75 and becomes 1170 px.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 横屏
                lParam.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 480, getResources().getDisplayMetrics());
                lParam.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics());
                rl_gsc_realname.setLayoutParams(lParam);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 竖屏
                lParam.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 446, getResources().getDisplayMetrics());
                lParam.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics());
                rl_gsc_realname.setLayoutParams(lParam);
            }
        } catch (Throwable e) {
            // 忽略布局异常
        }
    }

    /**
     * Builds the query string
     * "?uid=..&user_token=..&game_id=..&merchant_id=..&server_id=..&timestamp=..". Values are
     * appended without URL-encoding. A null model makes the string stop where it failed, so for
     * example only "?uid=" gets returned.
     */
    public final String buildUrlParams() {
        StringBuilder urlParams = new StringBuilder();
        String timestamp = String.valueOf(System.currentTimeMillis());
        try {
            // web h5 使用的参数
            urlParams.append("?");
            urlParams.append("uid=");
            urlParams.append(userInfoModel.uid);
            urlParams.append("&");
            urlParams.append("user_token=");
            urlParams.append(userInfoModel.access_key);
            urlParams.append("&");
            urlParams.append("game_id=");
            urlParams.append(UpDataModel.getApp_id());
            urlParams.append("&");
            urlParams.append("merchant_id=");
            urlParams.append(UpDataModel.getMerchant_id());
            urlParams.append("&");
            urlParams.append("server_id=");
            urlParams.append(UpDataModel.getServer_id());
            urlParams.append("&");
            urlParams.append("timestamp=");
            urlParams.append(timestamp);

        } catch (Throwable e) {
            // The failure is logged under "web", and the partial string is still returned, so
            // loadWebPage loads the base URL with whatever prefix was built.
            logExData("web",e);
        }
        return urlParams.toString();
    }

    /**
     * Sets errorShown so that a later onPageFinished does not replace the error view with content.
     */
    public final void showError() {
        errorShown = true;
        rl_gsc_title.setVisibility(View.VISIBLE);
        ll_gsc_error.setVisibility(View.VISIBLE);
        ll_gsc_load.setVisibility(View.GONE);
        bvGscRealname.setVisibility(View.GONE);
    }

    /**
     * Clears errorShown at each page start, so a reload gets a fresh chance to show content.
     * Failures here are logged, unlike in showError and showWebContent.
     */
    public final void showLoading() {
        try{
            errorShown = false;
            rl_gsc_title.setVisibility(View.VISIBLE);
            ll_gsc_error.setVisibility(View.GONE);
            ll_gsc_load.setVisibility(View.VISIBLE);
            bvGscRealname.setVisibility(View.GONE);
        }catch (Throwable e){
            logExData("web",e);
        }
    }

    /**
     * Called only from onPageFinished, and only when no error is flagged.
     */
    public final void showWebContent() {
        rl_gsc_title.setVisibility(View.GONE);
        ll_gsc_error.setVisibility(View.GONE);
        ll_gsc_load.setVisibility(View.GONE);
        bvGscRealname.setVisibility(View.VISIBLE);
    }

    @Override
    public void onJsBradgeCallBack(String result) {
        // Reached from RealNameJsBridge.finishWithResult, which WebView calls on its own
        // JavaScript bridge thread, not the main thread.
        handleCallbackResult(result);
    }

    /**
     * Written by showError and showLoading, read by onPageFinished. While it is true, the error
     * view stays in place.
     */
    public boolean errorShown = false;

    /**
     * type: 0 认证成功  1 认证取消  2 其它
     * {"type":"0"}
     * {"type":"1"}
     * {"type":"2","code":"500051","message":"..."}
     *  认证成功(0)--》 反沉迷支付/关闭界面
     *  认证取消(1)--》登录页面（登录）/取消支付回调（支付）/关闭界面（反沉迷）
     *
     * @param result JS 回调的 JSON 字符串
     */
    public final void handleCallbackResult(String result) {
        // Some results change nothing and leave the screen open. Type "1" does nothing when
        // fromKey is null or none of the three checked values. Type "2" does nothing when code is
        // not "500051" or message is empty. Type "2" with 500051 opens MinorAntiActivity without
        // finishing this activity.
        try {
            // Malformed JSON throws here and the catch ignores it, so nothing happens. optString
            // gives an empty string for a missing key, so {"type":"2"} has an empty code and
            // message.
            JSONObject json = new JSONObject(result);
            String type = json.optString("type");
            String code = json.optString("code");
            String message = json.optString("message");
            // Worked case: fromKey "key_from_pay" with a null orderReqModel skips the pay branch
            // and the "key_from_anti" branch. It ends in the final else, which notifies both
            // services.
            if (TextUtils.equals("0", type)) {
                // 实名认证成功--》关闭界面
                if (orderReqModel != null && TextUtils.equals(fromKey,"key_from_pay")) {
                    // 继续调用反沉迷
                    finishAll();
                    // finishAll runs first, then MinorAntiPayActivity is opened with the same
                    // order and user models under "key_req" and "model".
                    Router.getInstance().build("/gsc_minor_anti_pay_library/MinorAntiPayActivity")
                            .withParcelable("key_req", orderReqModel)
                            .withParcelable("model",userInfoModel)
                            .navigation();
                } else if(TextUtils.equals(fromKey, "key_from_anti")){
                    // 反沉迷
                    finishAll();
                } else {
                    // 登录或其它
                    finishAll();
                    // Both services are notified on every success that falls into this branch,
                    // including a null or unrecognised fromKey.
                    touristUpgradeService.notifyFinish();
                    realNameService.notifyFinish();
                }
            } else if (TextUtils.equals("1", type)) {
                // 取消实名认证
                // 登录流程：回到登录页面。
                if (TextUtils.equals(fromKey,"key_from_login")) {
                    // 登录
                    finishAll();
                    // Both services learn of the cancel before startLogin("phone") opens login
                    // again.
                    touristUpgradeService.notifyCancel();
                    realNameService.notifyCancel();
                    LoginManager.getInstance().startLogin("phone");
                } else if (TextUtils.equals(fromKey, "key_from_pay")) {
                    // 支付：回调游戏取消支付
                    callback2GamePayClose();
                } else if (TextUtils.equals(fromKey, "key_from_anti")) {
                    // 反沉迷
                    finishAll();
                }
            } else if(TextUtils.equals("2", type)){
                // 跳转反沉迷
                if (TextUtils.equals(String.valueOf(500051), code) && !TextUtils.isEmpty(message)) {
                    // message->提示语
                    Router.getInstance().build("/gsc_minor_anti_library/MinorAntiActivity")
                            .withString("anti_msg", message)
                            .withString("anti_type", "anti_ban")
                            .navigation();
                }
            }
        } catch (Throwable e) {
            // 忽略解析异常
        }
    }

    /**
     * Drives the three view states. onPageStarted shows loading, onPageFinished shows content
     * unless errorShown is set, and the error callbacks show the error view.
     */
    public class RealNameWebViewClient extends WebViewClient {

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // The handling below runs only on API 23 and later; on older versions only the
            // superclass method is called.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Deferred 100 ms on a Handler tied to the calling thread's looper. The null check
                // skips it once onDestroy has cleared the WebView.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (bvGscRealname == null) return;
                        // Every HTTP error status is logged, but only a main-frame 404 or 500
                        // shows the error view. A 403, or a 404 for an image, leaves the page
                        // visible.
                        logData("web_realname", "web", "0", null, errorResponse.getStatusCode() + "", view.getUrl());
                        int statusCode = errorResponse.getStatusCode();
                        if (request.isForMainFrame() && (404 == statusCode || 500 == statusCode)) {
                            showError();
                        }
                    }
                }, 100);
            }
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedError(WebView view, final int errorCode, String description, String failingUrl) {
            // Unlike the HTTP case, every error reported here shows the error view. The 100 ms
            // delay means it can run after onPageFinished and then hide the content that call
            // showed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (bvGscRealname == null) return;
                    logData("web_realname", "web", "0", null, errorCode + "", view.getUrl());
                    showError();
                }
            }, 100);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Logs the primary SSL error code. cancel stops the load, and the error view is shown
            // at once, without the delay used above.
            logData("web_realname", "web", "0", null, error.getPrimaryError() + "", view.getUrl());
            // 证书校验失败时终止加载并显示错误页
            handler.cancel();
            showError();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded into this same WebView, and returning true keeps the
            // WebView from also handling it itself.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Runs on every page start, reloads included, which resets errorShown before that
            // page's own errors can set it again.
            showLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!errorShown) {
                showWebContent();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            if (bvGscRealname != null) {
                // The clients are detached first so the blank-page load below triggers no
                // view-state callbacks. Setting the field to null afterwards makes pending delayed
                // error runnables return early.
                bvGscRealname.setWebViewClient(null);
                bvGscRealname.setWebChromeClient(null);
                bvGscRealname.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                bvGscRealname.clearHistory();
                ViewGroup parentView = (ViewGroup) bvGscRealname.getParent();
                parentView.removeView(bvGscRealname);
                bvGscRealname.destroy();
                bvGscRealname = null;
            }
        } catch (Throwable e) {
            // 忽略销毁异常
        }
    }
}
