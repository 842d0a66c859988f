/*
 * Configures WebViews for two page profiles, clears the shared cookie store and appends query
 * parameters to a URL. setWebSetting enables zoom, JavaScript and storage and then calls
 * setWebScale, which picks the default zoom from screen density and the initial scale from screen
 * width. setPayH5WebSetting is a separate profile with zoom, file access and caching turned off,
 * and it does not call setWebScale. Every method first calls PatchProxy.proxy and returns early,
 * or returns its result, when isSupported is set.
 */
package com.calvalio.base.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

public class WebViewUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Needs a non-null activity, whose window supplies both the density and the width. Density
     * only chooses the default zoom; the initial scale depends on the default display width in
     * pixels alone.
     */
    public static void setWebScale(WebView webView, WebSettings webSettings, Activity activity) {
        if (PatchProxy.proxy(new Object[]{webView, webSettings, activity}, null, changeQuickRedirect, true, 12529, new Class[]{WebView.class, WebSettings.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Density 120 maps to CLOSE, 160 and any unlisted density to MEDIUM, and 213, 240 and 320
        // to FAR; for example 480 dpi falls through to MEDIUM.
        int i = displayMetrics.densityDpi;
        if (i == 240) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (i == 160) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (i == 120) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (i == 320) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (i == 213) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // setTextZoom exists from API 14; 100 percent keeps page text at its authored size, like
        // TextSize.NORMAL on older devices.
        if (Build.VERSION.SDK_INT >= 14) {
            webSettings.setTextZoom(100);
        } else {
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        }
        if ((WindowManager) activity.getSystemService("window") != null) {
            int width = ((WindowManager) activity.getSystemService("window")).getDefaultDisplay().getWidth();
            // Thresholds are strict: a width of 480 gives scale 140, while exactly 300 falls
            // through to 100.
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
    }

    /**
     * Applies the general profile to the WebView's own settings object and finishes with
     * setWebScale, which adds zoom level, layout algorithm, text size and initial scale on that
     * same object.
     */
    public static void setWebSetting(WebView webView, Activity activity) {
        if (PatchProxy.proxy(new Object[]{webView, activity}, null, changeQuickRedirect, true, 12531, new Class[]{WebView.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        // Color 0 is fully transparent, so whatever lies behind the view shows through the page
        // background.
        webView.setBackgroundColor(0);
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets HTTPS pages load some passive HTTP subresources but not scripts.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setHorizontalScrollBarEnabled(false);
        // setDisplayZoomControls and removeJavascriptInterface exist from API 11, so below that
        // the zoom buttons stay visible and the named interfaces are left as they are.
        if (Build.VERSION.SDK_INT >= 11) {
            settings.setDisplayZoomControls(false);
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        setWebScale(webView, settings, activity);
    }

    /**
     * Unlike setWebSetting, zoom is disabled, file access is off, the network is always used
     * instead of the cache and the existing cache is cleared; setWebScale is not called.
     */
    public static void setPayH5WebSetting(WebView webView, Activity activity) {
        if (PatchProxy.proxy(new Object[]{webView, activity}, null, changeQuickRedirect, true, 12532, new Class[]{WebView.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        // Density 120 gives CLOSE zoom and font size 20, 160 gives MEDIUM and 20, 240 gives FAR
        // and 16, and any other density, such as 320, gives MEDIUM and 16.
        int i = activity.getResources().getDisplayMetrics().densityDpi;
        if (i == 120) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (i != 240) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
        settings.setDefaultFontSize((i == 120 || i == 160) ? 20 : 16);
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheMaxSize(2097152L);
        settings.setAppCachePath(activity.getApplicationContext().getDir("cache", 0).getPath());
        settings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        settings.setAppCacheEnabled(false);
        // 2 is WebSettings.LOAD_NO_CACHE, so every resource is fetched from the network.
        settings.setCacheMode(2);
        settings.setPluginState(WebSettings.PluginState.OFF);
        settings.setDefaultTextEncodingName("UTF-8");
        webView.setLongClickable(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setDrawingCacheEnabled(true);
        // Passing true also removes cached disk files, not only the in-memory cache.
        webView.clearCache(true);
        webView.requestFocus();
        webView.setScrollBarStyle(33554432);
        webView.setHorizontalScrollBarEnabled(false);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * From API 21 cookies are removed through CookieManager and flushed to storage; older devices
     * wrap the removal in a CookieSyncManager sync. Any Throwable is swallowed, so the caller gets
     * no sign that clearing failed.
     */
    public static void clearCookies(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12530, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                CookieManager.getInstance().removeAllCookies(null);
                CookieManager.getInstance().flush();
            } else {
                CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
                cookieSyncManager.startSync();
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
                cookieManager.removeSessionCookie();
                cookieSyncManager.stopSync();
                cookieSyncManager.sync();
            }
        } catch (Throwable ignored) {
        }
    }

    public static String urlAddParams(String url, Map<String, Object> map) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, map}, null, changeQuickRedirect, true, 12533, new Class[]{String.class, Map.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            if (map == null || map.isEmpty()) {
                return url;
            }
            URI uri = new URI(url);
            String query = uri.getRawQuery();
            StringBuilder sb = new StringBuilder();
            for (String key : map.keySet()) {
                // Values go through string concatenation, so a null value becomes the text null;
                // parameter order follows the map's key iteration.
                sb.append(key + "=" + map.get(key) + "&");
            }
            // The multi-argument URI constructor quotes characters that are illegal in a query. The
            // existing query is kept in its encoded form. A URL that cannot be parsed is returned as given.
            String built = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), sb.toString(), uri.getFragment()).toString();
            if (TextUtils.isEmpty(query)) {
                return built;
            }
            // The built URI always contains '?' because the new query is non-empty, and the
            // existing encoded query is spliced in right after it.
            int start = built.indexOf('?') + 1;
            return built.substring(0, start) + query + "&" + built.substring(start);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return url;
        }
    }
}
