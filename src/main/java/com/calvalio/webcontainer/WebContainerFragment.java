/*
 * Hosts a CommonWebView in a dialog fragment whose size, toolbar, close button and URL handling
 * come from string route arguments. onCreate fills those arguments and registers the JS bridge
 * handlers. getRootView inflates the layout, and initFragmentView configures the web view, loads
 * the URL and gives the assembled URL to a WebViewOrientationHelper, which calls
 * adjustContainerSize back once the view is attached. Each close path dismisses the dialog, sends
 * "callback_web_container_close" through CallbackManager and notifies webContainerService.
 * onDestroy unregisters the handlers and destroys the WebView.
 */
package com.calvalio.webcontainer;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.floatball.BaseDialogFragment;
import com.calvalio.webcontainer.bridgehandler.BridgeResultCallback;
import com.calvalio.webcontainer.bridgehandler.FinishWithJsonJSBridge;
import com.calvalio.webcontainer.bridgehandler.OpenUriBridgeHandler;
import com.calvalio.webcontainer.jsbridge.OnBridgeCallback;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.webcontainer.util.WebContainerInputCoverWorkaround;

@Route(path = "/gsc_web/ContainerFragment")
public class WebContainerFragment extends BaseDialogFragment implements OnBridgeCallback,
        CommonWebView.OnCommonWebViewCloseListener {

    public static final String TAG = "WebContainerFragment";

    @Autowired
    public String url;

    @Autowired
    public String route;

    @Autowired
    public String showCloseBtn;

    @Autowired
    public String showToolbar;

    @Autowired
    public RouteProcessService webContainerService;

    /**
     * Chooses the branch in adjustContainerSize: 1 full, 2 small, 3 default, 4 given size, 5 full
     * ratio; any other number changes nothing.
     */
    @Autowired
    public String windowSize = Integer.toString(3);

    @Autowired
    public String auto_params;

    /**
     * Sizes in dp, read only when windowSize is 4; in portrait the two values are swapped.
     */
    @Autowired
    public String container_width = "300";

    @Autowired
    public String container_height = "300";

    //单跳转url 是否匹配白名单的
    @Autowired
    public String matchingWhiteUrl;

    //单跳转url是否要附加参数的
    @Autowired
    public String urlWithExtraParams;

    /**
     * Parsed with Boolean.valueOf, so only "true" in any letter case turns the input workaround
     * on.
     */
    @Autowired
    public String inputMethodBugFix="true";

    /**
     * These view fields are set in getRootView and initFragmentView, and later methods assume
     * those have run.
     */
    public CommonWebView webView;
    public WebViewOrientationHelper webViewOrientationHelper;
    public View rootView;
    /*容器，用于调整container的高度和宽度*/
    public LinearLayout    webViewParentLayout;

    /**
     * Hooks called just before and just after super.onCreate; they are empty here.
     */
    public void  beforeActivityOnCreate(){};

    public void afterActivityOnCreate() {
    }

    /**
     * 处理容器半屏、全屏、实际大小
     */
    public void adjustContainerSize(int size,String containerWidth,String containerHeight){
        // The cast requires the container's parent to be a RelativeLayout, and webViewParentLayout
        // must already be found by initFragmentView.
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams)webViewParentLayout.getLayoutParams();
            // Size 1 keeps the current layout params and only makes the window decor transparent;
            // setLayoutParams still runs below.
            if(1 == size) //全屏
            {
                getActivity().getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
            }else if(2 == size) //半屏
            {//小窗口
                // applyDimension turns dp into pixels, so at a density of 2.0 this 320 dp becomes
                // 640 px.
                layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320,
                        getResources().getDisplayMetrics());
                layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300,
                        getResources().getDisplayMetrics());

            }else if(3 == size) //默认 缺省
            {
                // Landscape gets 490 by 310 dp and portrait the same pair turned, 310 wide by 490
                // tall.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 490,
                            getResources().getDisplayMetrics());
                    layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 310,
                            getResources().getDisplayMetrics());
                } else {
                    layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 490,
                            getResources().getDisplayMetrics());
                    layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 310,
                            getResources().getDisplayMetrics());
                }
            }else if(4 == size)  //使用传入的宽高
            {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // In portrait "300" by "200" gives a container 200 dp wide and 300 dp tall. A
                    // non-numeric string makes Integer.valueOf throw NumberFormatException.
                    layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.valueOf(containerWidth),
                            getResources().getDisplayMetrics());
                    layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.valueOf(containerHeight),
                            getResources().getDisplayMetrics());
                } else {
                    layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.valueOf(containerWidth),
                            getResources().getDisplayMetrics());
                    layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.valueOf(containerHeight),
                            getResources().getDisplayMetrics());
                }

            }else if(5 == size)  //全比例适屏
            {
                // The same scheme as size 3 with 540 by 320 dp.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 540,
                            getResources().getDisplayMetrics());
                    layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320,
                            getResources().getDisplayMetrics());
                } else {
                    layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 540,
                            getResources().getDisplayMetrics());
                    layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320,
                            getResources().getDisplayMetrics());
                }

            }else
            {
                // Unknown sizes return before setLayoutParams, so the layout keeps its inflated
                // size.
                return;
            }

        webViewParentLayout.setLayoutParams(layoutParams);
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        beforeActivityOnCreate();
        super.onCreate(savedInstanceState);
        afterActivityOnCreate();

        // Fills the @Autowired fields. The callbacks below use webContainerService, so it has to
        // be set before any of them runs.
        Router.getInstance().inject(this);


        // Cancel closes with an empty bundle and notifyInterrupt. Confirm goes through onClose,
        // which calls notifyFinish instead.
        BridgeHandlerController.registerContainerCallback(new BridgeResultCallback() {
            @Override
            public void onCancel() {
                super.onCancel();
                WebContainerFragment.this.dismissAllowingStateLoss();
                CallbackManager.getInstance().getCallback().callback("callback_web_container_close", new Bundle());
                webContainerService.notifyInterrupt();

            }

            @Override
            public void onConfirm() {
                super.onConfirm();
                WebContainerFragment.this.onClose();
            }
        });

        // The string data sent by JS under finishWithJson goes back under the key "data", both to
        // the close callback and to notifyFinish.
        BridgeHandlerController.registerBridgeHandler("finishWithJson", new FinishWithJsonJSBridge(new OnBridgeCallback() {
            @Override
            public void onCallBack(String data) {

                WebContainerFragment.this.dismissAllowingStateLoss();
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                CallbackManager.getInstance().getCallback().callback("callback_web_container_close", bundle);
                webContainerService.notifyFinish(bundle);
            }
        }));
        BridgeHandlerController.registerGeneralHandler();
        BridgeHandlerController.registerBridgeHandler("openUri", new OpenUriBridgeHandler());
        BridgeHandlerController.registerBusinessHandler();


    }

    @Override
    public View getRootView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        // The layout is found by name through ResourceUtil and inflated without being attached to
        // viewgroup.
        rootView = LayoutInflater.from(getActivity()).inflate(ResourceUtil.getLayoutId(getActivity(), "gsc_activity_web_container"), viewgroup, false);
        super.setNeedAttchBall(true);
        try {
            // A null or non-numeric windowSize throws here, and the empty catch only skips the
            // full-screen keyboard listener.
            int size = Integer.valueOf(windowSize);
            if (size == 1 ) {
                ViewTreeObserver vto = rootView.getViewTreeObserver();

                vto.addOnGlobalLayoutListener(new KeyBoarderHelper(rootView));
            }
        } catch (Exception e) {
        }
        return rootView;
    }

    @Override
    public void initFragmentView() {
        // rootView must come from getRootView first, and both ids must exist in that layout.
        webView = (CommonWebView) rootView.findViewById(ResourceUtil.getId(getActivity(), "gsc_announcement_web"));
        webViewParentLayout= (LinearLayout)rootView.findViewById(ResourceUtil.getId(getActivity(), "gsc_activity_web_container_parent"));
        //处理降级逻辑。
        try {
            webViewOrientationHelper = new WebViewOrientationHelper();
            // The helper holds this fragment weakly and later calls adjustContainerSize with these
            // values from its run method.
            webViewOrientationHelper.setWindowSize(this, Integer.valueOf(windowSize), container_width, container_height);
            if (Integer.valueOf(windowSize) != 1) {
                //设置边角为圆角
                webView.setWebViewCornerRadius();
            }

            // Boolean.valueOf(null) is false, so each flag that is missing turns its feature off.
            webView.showCloseBtn(Boolean.valueOf(showCloseBtn));
            webView.showToolbar(Boolean.valueOf(showToolbar));
            webView.setAutoParams(Boolean.valueOf(auto_params));

            webView.setMatchingWhiteUrl(Boolean.valueOf(matchingWhiteUrl));

            webView.setUrlWithExtraParams(urlWithExtraParams);

            webView.setRoute(route);
            webView.setCommonWebViewCloseListener(this);
            webView.loadUrl(url);

            // The helper gets the web view before the URL, so setCommonWebView returns early
            // because the URL is still empty. setUrl then registers the attach listener and
            // applies any rotation.
            String realUrl = webView.getAssembledUrl();
            webViewOrientationHelper.setCommonWebView(webView);
            webViewOrientationHelper.setUrl(realUrl);

            if(Boolean.valueOf(inputMethodBugFix)) {
                WebContainerInputCoverWorkaround.assistActivity(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
            onClose();
        }

    }

    @Override
    public void onClose() {
        // This is the close path without data: the callback gets an empty bundle and notifyFinish
        // gets no arguments.
        dismissAllowingStateLoss();
        CallbackManager.getInstance().getCallback().callback("callback_web_container_close", new Bundle());
        webContainerService.notifyFinish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the finishWithJson handler and the container callback that onCreate registered.
        BridgeHandlerController.unregisterHandler("finishWithJson");
        BridgeHandlerController.unregisterContainerCallback();
        // webView is null when initFragmentView never ran, so the WebView is destroyed only when
        // it exists.
        if (null != webView)
            webView.getWebView().destroy();


    }

    @Override
    public void onCallBack(String data) {

    }

    @Override
    public void onKeyBackEvent() {
        // Back first goes back in the web history. With no history left it closes only when
        // showCloseBtn parses as true; otherwise the key does nothing.
        if (webView.getWebView().canGoBack()) {
            webView.getWebView().goBack();
        } else {
            if (Boolean.valueOf(showCloseBtn)) {
                onClose();
            }
        }
    }
}
