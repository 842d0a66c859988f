/*
 * Shows a web page in a WebView inside an activity, chosen either from an "agreement" intent (URL
 * built from the SdkConfig agreement URL) or from url, title and web_type extras. onCreate
 * resolves the URL and mode, and setupAndLoadUrl binds the views, wires the buttons for that mode,
 * configures the WebView and starts the load. MWebViewClient and MWebChromeClient then switch
 * between the loading, error and page views through the shared errorShown flag, and report slow or
 * failed loads. The activity ends either through setResult with WEBACFINISH_AGGREEN, or through
 * finishWithResult, which hands a JSON string to a waiting caller keyed by callingPid. Cookies are
 * cleared on both create and destroy.
 */
package com.obratix.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.obratix.android.ObraTixImpl;
import com.obratix.android.api.InfocApi;
import com.obratix.android.api.SdkConfig;
import com.obratix.android.helper.ActivityLauncher;
import com.obratix.android.model.GameConfig;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.ResourceUtils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WebActivity extends BaseActivity {

	/**
	 * <p>标题
	 */
	public static final String WEB_TITLE = "title";
	/**
	 * <p>
	 * url
	 */
	public static final String WEB_URL = "url";
	/**
	 * Read with a default of -1, so a missing extra matches none of the 0, 1, 2 or 3 branches
	 * below.
	 */
	public static final String WEB_TYPE = "web_type";
	/**
	 * webView
	 */
	public WebView webView;
	/**
	 * web的标题
	 */
	public TextView titleView;
	/**
	 * url
	 */
	public String url;
	/**
	 * title
	 */
	public String title = "";
	/**
	 * 类型
	 */
	public int webType;
	/**
	 * Holds the "intent" extra; the value "agreement" selects the agreement flow. It is read again
	 * by the finish buttons and passed to JSBridge.
	 */
	public String intentAction;
	public static final int WEBACFINISH = 3001;
	/**
	 * Result code passed by every setResult call in this class.
	 */
	public static final int WEBACFINISH_AGGREEN =3002;
	public Bundle extras;
	/**
	 * Key into the ActivityLauncher maps; it is only read from the extras in the agreement flow
	 * and otherwise stays 0.
	 */
	public int callingPid;
	public RelativeLayout loadingLayout;
	public RelativeLayout errorLayout;
	public ImageButton loadingBackButton;

	public ImageView errorRefreshImage;
	public ImageButton errorBackImageButton;
	public ImageButton errorFinishImageButton;
	public Button errorBackButton;
	public ImageButton loadingFinishButton;
	public ImageView loadingImage;
	/**
	 * Set by onPageFinished when the loaded URL contains "result"; onBackPressed uses it to choose
	 * the type_js extra.
	 */
	public boolean hasResultPage = false;
	/**
	 * Set true by the error callbacks and consumed then reset by onPageFinished. Because
	 * onPageFinished also fires after a failed load, this flag decides whether the error layout
	 * stays up.
	 */
	public boolean errorShown;
	public long pageStartTime = 0;
	public long pageFinishTime = 0;
	public AnimationDrawable loadingAnimation = null;
	public Context context;
	public InfocApi reporter;
	public FrameLayout webRootLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Exits before any view setup when the SDK singleton is absent.
		if(ObraTixImpl.getInstance() == null){
			finish();
			return;
		}
		this.context = this;
		// Clears cookies before the first load, so the page starts without cookies left by an
		// earlier session.
		clearCookies(this);
		setContentView(ResourceUtils.getLayoutId(this,"obratix_activity_web"));
		final Intent intent = getIntent();
		// intentAction is assigned inside the condition, so it keeps the extra's value even when
		// it isn't "agreement"; a null intent leaves it null.
		if (intent != null && TextUtils.equals("agreement", intentAction = intent.getStringExtra("intent"))) {
			// The agreement flow is forced to type 3, so setupAndLoadUrl and adjustLayoutSize
			// apply the type 3 button set and fixed-size layout.
			webType = 3;
			extras = intent.getExtras();
			callingPid = extras.getInt("CallingPid");
			// Drops any earlier result stored for this pid, so a waiter can't read a stale one.
			ActivityLauncher.objectParams.remove(callingPid);
			// url_type 1 selects type=1, and any other value, including a missing extra (-1),
			// selects type=2; for example 1 gives "<agreement url>?alone=1&type=1&game_id=...".
			if (getIntent().getIntExtra("url_type", -1)==1){
				url = SdkConfig.getInstance().getUserAgreementH5Url() + "?alone=1&type=1&" + buildQueryParams();
			}else{
				url = SdkConfig.getInstance().getUserAgreementH5Url() + "?alone=1&type=2&" + buildQueryParams();
			}
		} else {
			title = getIntent().getStringExtra(WEB_TITLE);
			webType = getIntent().getIntExtra(WEB_TYPE, -1);
			if (webType == 3) {
				// The params are joined with "&", so the caller's URL is expected to carry a "?"
				// query already.
				url = getIntent().getStringExtra(WEB_URL) + "&" + buildQueryParams();
			} else {
				url = getIntent().getStringExtra(WEB_URL);
			}
		}
		setupAndLoadUrl(url);
	}

	/**
	 * Concatenates the values as they stand, with no URL encoding, giving for example
	 * "game_id=G&merchant_id=M&server_id=S&version=1&timestamp=T&sdk_log_type=1&net=N". It reads
	 * the context field, so it must run after onCreate has set it.
	 */
	public final String buildQueryParams() {

		return "game_id=" + GameConfig.gameId + "&merchant_id=" + GameConfig.merchantId +
				"&server_id=" + GameConfig.serverId + "&version=1&timestamp=" +
				SdkConfig.getElapsedTime() + "&sdk_log_type=1&net=" + InfocApi.getNetworkType(context);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing the WebView from its parent before destroy() means it is no longer attached
		// when destroyed; any Throwable here is swallowed.
		if (webView != null) {
			try {
				if (webView.getParent() != null) {
					((ViewGroup) webView.getParent()).removeView(webView);
				}
				webView.destroy();
				webView = null;
			} catch (Throwable ex) {
			}
		}
		// Clears cookies again so the page session does not outlive the activity.
		clearCookies(this);
	}

	/**
	 * 清除Cookies
	 *
	 * @param context context
	 */
	public final void clearCookies(Context context) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				CookieManager.getInstance().removeAllCookies(null);
				CookieManager.getInstance().flush();
			} else {
				CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
				cookieSyncMngr.startSync();
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.removeAllCookie();
				cookieManager.removeSessionCookie();
				cookieSyncMngr.stopSync();
				cookieSyncMngr.sync();
			}
		} catch (Throwable e) {
			LogUtils.printThrowableStackTrace(e);
		}
	}

	/**
	 * Order matters: every view is looked up first because adjustLayoutSize and the listeners use
	 * them, and the settings, clients and bridge are installed before loadUrl so the first load
	 * already uses them.
	 */
	public final void setupAndLoadUrl(String url) {
		loadingImage = (ImageView) findViewById(ResourceUtils.getViewId(this,"obratix_iv_web_loading"));
		loadingLayout = (RelativeLayout) findViewById(ResourceUtils.getViewId(this,"obratix_layoutLoading_web"));
		loadingBackButton = (ImageButton) findViewById(ResourceUtils.getViewId(this,"obratix_ib_loading_back"));
		loadingFinishButton = (ImageButton) findViewById(ResourceUtils.getViewId(this,"obratix_ib_loading_finish"));
		titleView = (TextView) findViewById(ResourceUtils.getViewId(this,"obratix_web_title"));
		errorRefreshImage = (ImageView) findViewById(ResourceUtils.getViewId(this,"obratix_iv_error_refresh_captch"));
		errorLayout = (RelativeLayout) findViewById(ResourceUtils.getViewId(this,"obratix_error_captch"));
		webView = (WebView) findViewById(ResourceUtils.getViewId(this,"obratix_web_webview"));
		errorBackImageButton = (ImageButton) findViewById(ResourceUtils.getViewId(this,"obratix_ib_error_back_captch"));
		errorFinishImageButton = (ImageButton) findViewById(ResourceUtils.getViewId(this,"obratix_ib_error_finish_captch"));
		errorBackButton = (Button) findViewById(ResourceUtils.getViewId(this,"bagamesdk_b_error_back_captch"));
		webRootLayout = (FrameLayout) findViewById(ResourceUtils.getViewId(this,"obratix_web_root"));
		// -1 with force false makes adjustLayoutSize read the current orientation itself; it only
		// changes anything for type 3.
		adjustLayoutSize(-1, false);

		// Type 3 hides all back buttons, shows the finish button only in verify mode one, and
		// gives the refresh image no listener.
		if (3 == webType) {
			errorBackImageButton.setVisibility(View.GONE);
			loadingBackButton.setVisibility(View.GONE);
			errorBackButton.setVisibility(View.GONE);
			if (!SdkConfig.getInstance().isVerifyModeOne()) {
				loadingFinishButton.setVisibility(View.GONE);
			} else {
				loadingFinishButton.setVisibility(View.VISIBLE);
				loadingFinishButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The agreement flow returns its result through finishWithResult; other
						// type 3 pages return state "1" and type_js "3" as intent extras.
						if (TextUtils.equals("agreement", intentAction)) {
							triggerOkResult();
						} else {
							Intent intent = new Intent();
							intent.putExtra("state", "1");
							intent.putExtra("type_js", "3");
							setResult(WEBACFINISH_AGGREEN, intent);
							finish();
						}
					}
				});
			}
			errorFinishImageButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (TextUtils.equals("agreement", intentAction)) {
						triggerOkResult();
					} else {
						Intent intent = new Intent();
						intent.putExtra("state", "1");
						intent.putExtra("type_js", "3");
						setResult(WEBACFINISH_AGGREEN, intent);
						finish();
					}
				}
			});

		} else {
			// For every other type, each back and finish button ends the activity with
			// WEBACFINISH_AGGREEN and an empty intent.
			errorBackImageButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					setResult(WEBACFINISH_AGGREEN, new Intent());
					finish();
				}
			});
			errorBackButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					setResult(WEBACFINISH_AGGREEN, new Intent());
					finish();
				}
			});

			errorRefreshImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Shows the loading layout before the reload; onProgressChanged hides it again
					// when progress reaches 100.
					loadingLayout.setVisibility(View.VISIBLE);
					errorLayout.setVisibility(View.GONE);
					webView.reload();
				}
			});
			loadingBackButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					setResult(WEBACFINISH_AGGREEN, new Intent());
					finish();
				}
			});

			loadingFinishButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setResult(WEBACFINISH_AGGREEN, new Intent());
					finish();
				}
			});
			errorFinishImageButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setResult(WEBACFINISH_AGGREEN, new Intent());
					finish();
				}
			});

		}

		titleView.setText(title);

		WebSettings webSettings = webView.getSettings();

		webSettings.setSupportZoom(true); // 支持缩放
		webSettings.setBuiltInZoomControls(true); // 内置缩放
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webSettings.setDisplayZoomControls(false); // 不显示缩放按键
		}
		webSettings.setUseWideViewPort(true);//设置加载进来的页面自适应手机屏幕
		webSettings.setJavaScriptEnabled(true); // 声明WebView支持JavaScript脚本
		//设置WebView是否可以自动加载图像
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //如果设置为true，JavaScript可以打开窗口
		//设置WebView是否支持多窗口
		webSettings.setSupportMultipleWindows(false);
		webSettings.setLoadWithOverviewMode(true);
		//启说数据库适用
		webSettings.setDatabaseEnabled(true);
		//启用DOM storage
		webSettings.setDomStorageEnabled(true);
		//mixed内容
		if (Build.VERSION.SDK_INT >= 21) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		// Installed before loadUrl so the first page's callbacks reach these clients.
		webView.setWebViewClient(new MWebViewClient());
		webView.setWebChromeClient(new MWebChromeClient());

		// The bridge's back callback always ends through triggerOkResult, whatever intentAction
		// holds.
		JSBridge jsBridge = new JSBridge(WebActivity.this, intentAction, new JSBridge.OnBackListener() {
			@Override
			public void onClick(String data) {
				triggerOkResult();
			}
		});
		// Page scripts reach the bridge under this name.
		webView.addJavascriptInterface(jsBridge, "BiliJsObject");

		webView.setHorizontalScrollBarEnabled(false);

		if (Build.VERSION.SDK_INT >= 11) {
			// Removes interfaces registered under these names, leaving the bridge added above as
			// the one the page sees.
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}

		// Runs after the base settings, so its layout algorithm and text zoom are the ones in
		// effect for the load.
		applyZoomSettings(webView, webSettings);

		webView.loadUrl(url);
	}

	/**
	 * Maps screen density to a default zoom, for example 320 dpi (XHIGH) to FAR and 480 dpi, which
	 * has no branch, to MEDIUM. It then sets the initial scale in percent from the display width:
	 * 720 px gives 190, 480 gives 140 (over 450), and exactly 300 gives 100 because each test is
	 * strictly greater.
	 */
	public final void applyZoomSettings(WebView webView, WebSettings webSettings) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int densityDpi = dm.densityDpi;
		if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else if (densityDpi == DisplayMetrics.DENSITY_LOW) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		} else if (densityDpi == DisplayMetrics.DENSITY_XHIGH) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (densityDpi == DisplayMetrics.DENSITY_TV) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		}
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		if (Build.VERSION.SDK_INT >= 14) {
			webSettings.setTextZoom(100);
		} else {
			webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		}

		int width = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		if (width > 650) {
			webView.setInitialScale(190);
		} else if (width > 520) {
			webView.setInitialScale(160);
		} else if (width > 450) {
			webView.setInitialScale(140);
		} else if (width > 300) {
			webView.setInitialScale(120);
		} else {
			webView.setInitialScale(100);
		}
	}

	/**
	 * Callbacks arrive in the order onPageStarted, then any error callbacks, then onPageFinished;
	 * they share errorShown and the timing fields with the activity.
	 */
	public class MWebViewClient extends WebViewClient
	{
		@Override
		public void onPageFinished(WebView view, String url) {
			// With no error recorded, shows the page. Any URL containing "result", in its path or
			// its query, sets hasResultPage; for example ".../pay/result?x=1" sets it true.
			if (!errorShown){
				view.setVisibility(View.VISIBLE);
				errorLayout.setVisibility(View.GONE);
				if (url.contains("result")) {
					hasResultPage = true;
				}else{
					hasResultPage = false;
				}
			}else {
				errorLayout.setVisibility(View.VISIBLE);
			}

			// Reset here so the next load starts without the previous error.
			errorShown = false;
			try {
				pageFinishTime = System.currentTimeMillis();
				long time = pageFinishTime - pageStartTime;
				// A load over 2000 ms is reported as code 2; for example a start at 1000 and a
				// finish at 3500 give 2500 and the message "HttpTimeOut_2500".
				if(time > 2000){
					// A new reporter is built for each event; any Throwable from reporting is
					// swallowed so it can't disturb page handling.
					reporter = new InfocApi(context, GameConfig.serverId, GameConfig.merchantId,
							GameConfig.gameId, "", "1", GameConfig.channelId, GameConfig.appKey,"3");
					reporter.reportWebLoad("0", view.getUrl(),2,
							"HttpTimeOut_" + time);
					Map<String, String> injectParams = new HashMap();
					injectParams.put("code","2");
					injectParams.put("web_type","0");
					injectParams.put("message","HttpTimeOut_" + time);
					injectParams.put("web_loadurl",view.getUrl());
					injectParams.put("actionname","webload");
					BaseSDKConnectManager.getInstance().reportCustomEvent(true,"WebActivity","web_load_finish","","1",injectParams);
				}
			}catch (Throwable e){
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			errorShown = false;
			pageStartTime = System.currentTimeMillis();
			//通过pageStartTime,pageFinishTime计算加载耗时
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Only timeout, connect and host-lookup errors schedule the delayed error page; every
			// error code is still reported and shows the error layout right away below.
			if (WebViewClient.ERROR_TIMEOUT == errorCode || ERROR_CONNECT == errorCode ||
					WebViewClient.ERROR_HOST_LOOKUP == errorCode) {
				//网络错误显示错误页面
				triggerErrorPage();
			}
			try {
				reporter = new InfocApi(context, GameConfig.serverId, GameConfig.merchantId,
					GameConfig.gameId, "", "1", GameConfig.channelId, GameConfig.appKey,"3");
				reporter.reportWebLoad("0", failingUrl, errorCode, description);
				Map<String, String> injectParams = new HashMap();
				injectParams.put("code",errorCode+"");
				injectParams.put("web_type","0");
				injectParams.put("message","onReceivedSslError");
				injectParams.put("web_loadurl",view.getUrl());
				injectParams.put("actionname","webload");
				BaseSDKConnectManager.getInstance().reportCustomEvent(true,"WebActivity","web_load_finish","","1",injectParams);
			}catch (Throwable e){
			}
			// Set after reporting so the onPageFinished that follows keeps the error layout
			// visible.
			errorShown = true;
			view.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
			// Status codes are read only on API 23+; only a main-frame 404 or 500 opens the error
			// page, and sub-resource errors are just reported. Older versions rely on
			// onReceivedTitle instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				int statusCode = errorResponse.getStatusCode();
				if (request.isForMainFrame() && (HttpURLConnection.HTTP_NOT_FOUND == statusCode || HttpURLConnection.HTTP_INTERNAL_ERROR == statusCode)) {
					//找不到错误页面
					triggerErrorPage();
				}
				try {
					reporter = new InfocApi(context, GameConfig.serverId, GameConfig.merchantId,
							GameConfig.gameId, "", "1", GameConfig.channelId, GameConfig.appKey,"3");
					reporter.reportWebLoad("0", view.getUrl(), errorResponse.getStatusCode(), "onReceivedHttpError");
					Map<String, String> injectParams = new HashMap();
					injectParams.put("code",errorResponse.getStatusCode()+"");
					injectParams.put("web_type","0");
					injectParams.put("message","onReceivedHttpError");
					injectParams.put("web_loadurl",view.getUrl());
					injectParams.put("actionname","webload");
					BaseSDKConnectManager.getInstance().reportCustomEvent(true,"WebActivity","web_load_finish","","1",injectParams);
				}catch (Throwable e){
				}

			}
			super.onReceivedHttpError(view, request, errorResponse);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			try {
				reporter = new InfocApi(context, GameConfig.serverId, GameConfig.merchantId,
						GameConfig.gameId, "", "1", GameConfig.channelId, GameConfig.appKey,"3");
				reporter.reportWebLoad("0", view.getUrl(), error.getPrimaryError(), "onReceivedSslError");
				Map<String, String> injectParams = new HashMap();
				injectParams.put("code",error.getPrimaryError()+"");
				injectParams.put("web_type","0");
				injectParams.put("message","onReceivedSslError");
				injectParams.put("web_loadurl",view.getUrl());
				injectParams.put("actionname","webload");
				BaseSDKConnectManager.getInstance().reportCustomEvent(true,"WebActivity","web_load_finish","","1",injectParams);
			}catch (Throwable e){
			}
			// Both branches end in the same error state, so the error layout shows whether or not
			// the super call throws.
			try {
				// 证书错误时取消加载并显示错误页面
				super.onReceivedSslError(view, handler, error);
				view.setVisibility(View.GONE);
				errorLayout.setVisibility(View.VISIBLE);
				errorShown = true;
			} catch (Throwable e) {
				LogUtils.printThrowableStackTrace(e);
				view.setVisibility(View.GONE);
				errorLayout.setVisibility(View.VISIBLE);
				errorShown = true;
			}
		}
	}

	/**
	 * Drives the loading overlay from page progress.
	 */
	public class MWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			WebActivity.this.setProgress(newProgress * 1000);

			try {
				// The background is fetched on each call; when it isn't an AnimationDrawable, the
				// previously cached value, possibly null, is kept.
				if (loadingImage.getBackground() instanceof AnimationDrawable) {
					loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
				}
			} catch (Throwable e) {
			}

			try {
				// At 100 the animation stops and the overlay hides; any lower value restarts it
				// and shows the overlay.
				if (newProgress == 100) {
					if (loadingAnimation != null) {
						loadingAnimation.stop();
					}
					loadingLayout.setVisibility(View.GONE);     //直接消失
				} else {
					if (loadingAnimation != null) {
						loadingAnimation.start();
					}
					loadingLayout.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				LogUtils.printExceptionStackTrace(e);
			}
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// Below API 23 the title text is the error signal; a title such as "Error 404"
			// contains both "Error" and "404" and opens the error page.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				if (title.contains("404") || title.contains("500") || title.contains("Error")) {
					//找不到错误页面
					triggerErrorPage();
				}
			}
		}
	}

	/**
	 * Hides the WebView at once, then 100 ms later on the main thread reapplies the full error
	 * state. The error layout therefore ends up visible even if onPageFinished has shown the
	 * WebView again in between.
	 */
	public final void showErrorPage() {
		webView.setVisibility(View.GONE);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				getWebView().setVisibility(View.GONE);
				getErrorLayout().setVisibility(View.VISIBLE);
				setErrorShown(true);
			}
		}, 100);
	}

	/**
	 * Builds {"result":"1"}; a failed put is logged and the object is still passed on.
	 */
	public final void sendOkResult() {
		JSONObject result = new JSONObject();
		try {
			result.put("result", "1");
		} catch (Exception e) {
			LogUtils.printExceptionStackTrace(e);
		}
		finishWithResult(result);
	}

	/**
	 * Stores the JSON string under callingPid, then calls notifyAll on the Integer held for that
	 * pid in intParams, waking threads waiting on that same object so they can read objectParams.
	 * If no Integer is stored, the synchronized block throws NullPointerException, which is caught
	 * and logged, and the activity still finishes.
	 */
	public void finishWithResult(JSONObject result) {
		if (result != null) {
			ActivityLauncher.objectParams.put(callingPid, result.toString());
		}
		Integer callingPidInteger = ActivityLauncher.intParams.get(callingPid);
		try {
			synchronized (callingPidInteger) {
				callingPidInteger.notifyAll();
			}
		} catch (Exception e) {
			LogUtils.printExceptionStackTrace(e);
		}
		this.finish();
	}

	@Override
	public void onBackPressed() {
		// Type 0 returns type_js "0" from a result page, and types 1 and 2 return "2"; otherwise
		// the intent is empty. For type 3 or any other value neither branch runs and super isn't
		// called, so the back key leaves the activity open.
		if (webType == 0) {
			if (hasResultPage) {
				Intent intent = new Intent();
				intent.putExtra("type_js", "0");
				setResult(WEBACFINISH_AGGREEN, intent);
				finish();
			} else {
				setResult(WEBACFINISH_AGGREEN, new Intent());
				finish();
			}
		}
		if (1 == webType || 2 == webType) {
			if (hasResultPage) {
				Intent intent = new Intent();
				intent.putExtra("type_js", "2");
				setResult(WEBACFINISH_AGGREEN, intent);
				finish();
			} else {
				setResult(WEBACFINISH_AGGREEN, new Intent());
				finish();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Passes the new orientation with force true, so it is used as given instead of being read
		// from resources.
		adjustLayoutSize(newConfig.orientation, true);
	}

	/**
	 * Only type 3 is resized: landscape gets 490 by 310 dp and portrait 310 by 490 dp, for example
	 * 980 by 620 px at density 2.0. Any other orientation value leaves the layout unchanged, and
	 * any Throwable is swallowed.
	 */
	public final void adjustLayoutSize(int orientation, boolean force) {
		try {
			if (3 == webType) {
				if (!force) {
					orientation = getResources().getConfiguration().orientation;
				}
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) webRootLayout.getLayoutParams();
				if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
					//当前为横屏
					lp.width = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 490, getResources().getDisplayMetrics()));
					lp.height = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 310, getResources().getDisplayMetrics()));
					webRootLayout.setLayoutParams(lp);
				} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					//当前为竖屏
					lp.height = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 490, getResources().getDisplayMetrics()));
					lp.width = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 310, getResources().getDisplayMetrics()));
					webRootLayout.setLayoutParams(lp);
				}
			}
		} catch (Throwable ex) {
		}
	}

	private void triggerErrorPage() {
		showErrorPage();
	}

	private void triggerOkResult() {
		sendOkResult();
	}

	/**
	 * Starts this activity for a result with url, title and type extras. No "intent" extra is set,
	 * so onCreate takes the non-agreement path and the caller gets WEBACFINISH_AGGREEN under
	 * requestCode.
	 */
	public static void goWebActivity(Activity activity, String url, String title, int webType, int requestCode) {
		Intent intent = new Intent(activity, WebActivity.class);
		intent.putExtra(WebActivity.WEB_URL, url);
		intent.putExtra(WebActivity.WEB_TITLE, title);
		intent.putExtra(WebActivity.WEB_TYPE, webType);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Returns the value it was given.
	 */
	private boolean setErrorShown(boolean errorShown) {
		this.errorShown = errorShown;
		return errorShown;
	}

	private RelativeLayout getErrorLayout() {
		return errorLayout;
	}

	private WebView getWebView() {
		return webView;
	}
}
