/*
 * start() puts the client id, redirect URI and listener in static fields; onCreate takes the
 * listener and redirect URI and clears only the listener. The page loads the URL that authorizeUrl
 * builds, and each navigation goes through catchRedirect, which turns a URL that starts with the
 * redirect URI into the result. answer() reports once by nulling mListener, then finishes.
 */
package com.base.socializelib.ui.apple;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.socializelib.R;
import com.base.socializelib.config.SocializeMedia;
import com.base.socializelib.interfcace.ILoginListener;

/**
 * Sign in with Apple in a web view: opens Apple's authorization page for the client id and
 * catches the redirect to the redirect URI, whose query (code, state...) is the login result. The
 * close button ends the login as failed; a load error shows a retry view.
 */
public class AppleLoginWebActivity extends Activity {
    public static final String AUTHORIZE_URL = "https://appleid.apple.com/auth/authorize";

    /**
     * sClientId and sRedirectUri are never cleared, so they keep the last start()'s values; only
     * sListener is reset in onCreate.
     */
    private static String sClientId;
    private static String sRedirectUri;
    private static ILoginListener sListener;

    private ILoginListener mListener;
    private String mRedirectUri;
    private WebView mWebView;
    private View mErrorView;
    private View mLoadView;

    public static void start(Activity activity, String clientId, String redirectUri, ILoginListener listener) {
        sClientId = clientId;
        sRedirectUri = redirectUri;
        sListener = listener;
        activity.startActivity(new Intent(activity, AppleLoginWebActivity.class));
    }

    /**
     * Uri.Builder percent-encodes each value; with response_mode "query" the authorization code
     * comes back in the redirect URL's query string, which catchRedirect reads.
     */
    public static String authorizeUrl(String clientId, String redirectUri) {
        return Uri.parse(AUTHORIZE_URL).buildUpon()
                .appendQueryParameter("client_id", clientId)
                .appendQueryParameter("redirect_uri", redirectUri)
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("response_mode", "query")
                .build().toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListener = sListener;
        mRedirectUri = sRedirectUri;
        sListener = null;
        // A recreated instance finds sListener already cleared and closes without answering.
        if (mListener == null) {
            finish();
            return;
        }
        setContentView(R.layout.socialize_activity_apple_login);
        mWebView = findViewById(R.id.wv_socialize_apple_login);
        mErrorView = findViewById(R.id.socialize_ll_error);
        mLoadView = findViewById(R.id.socialize_ll_load);
        // The close button answers null, which the listener gets as a failed login.
        findViewById(R.id.iv_socialize_apple_close).setOnClickListener(v -> answer(null));
        // Retry hides the error view and reloads the current page; onPageStarted then shows the
        // loading view again.
        findViewById(R.id.tv_socialize_refresh_submit).setOnClickListener(v -> {
            mErrorView.setVisibility(View.GONE);
            mWebView.reload();
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return catchRedirect(request.getUrl().toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (!catchRedirect(url)) {
                    mLoadView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mLoadView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a failure of the main page shows the error view; failed sub-resources such
                // as images are ignored.
                if (request.isForMainFrame()) {
                    mLoadView.setVisibility(View.GONE);
                    mErrorView.setVisibility(View.VISIBLE);
                }
            }
        });
        mWebView.loadUrl(authorizeUrl(sClientId, mRedirectUri));
    }

    /**
     * Matches by prefix: with redirect URI ".../cb" the URL ".../cb?code=c&state=s" gives
     * answer("code=c&state=s"), still percent-encoded. A matching URL with no query gives null and
     * ends as failed.
     */
    private boolean catchRedirect(String url) {
        if (mRedirectUri == null || url == null || !url.startsWith(mRedirectUri)) {
            return false;
        }
        answer(Uri.parse(url).getEncodedQuery());
        return true;
    }

    /** Ends the login: with the redirect's query on success, as failed with null. */
    private void answer(String result) {
        // mListener is nulled after the first report, so later calls only finish.
        if (mListener != null) {
            if (result != null) {
                mListener.onAppLoginSuccess(result);
            } else {
                mListener.onFailure(SocializeMedia.APPLE, getString(R.string.login_failed));
            }
            mListener = null;
        }
        finish();
    }

    /**
     * Back counts as a failed login, like the close button.
     */
    @Override
    public void onBackPressed() {
        answer(null);
    }

    /**
     * The WebView is destroyed here because the activity created it and owns it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.destroy();
        }
    }
}
