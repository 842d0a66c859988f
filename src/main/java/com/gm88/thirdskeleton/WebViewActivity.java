package com.gm88.thirdskeleton;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a page: the given text when it is a web address is opened, otherwise it is shown as HTML
 * (the message of a refused order).
 */
public class WebViewActivity extends Activity {
    /**
     * Intent extra holding either a web address or the HTML to show.
     */
    public static final String EXTRA_CONTENT = "content";

    /**
     * Does nothing when activity is null. A null content is allowed and ends up as an empty HTML
     * page.
     */
    public static void startH5(Activity activity, String content) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(EXTRA_CONTENT, content);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String content = getIntent().getStringExtra(EXTRA_CONTENT);
        if (content == null) {
            content = "";
        }
        if (content.startsWith("http://") || content.startsWith("https://")) {
            webView.loadUrl(content);
        } else {
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }
    }
}
