/*
 * OkHttp CookieJar that delegates saving and loading to a CookieStore passed in at construction.
 * Both methods are synchronized on the jar, so saves and loads through one jar never overlap. A
 * supported PatchProxy result short-circuits either method.
 */
package app.net;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentCookieJar implements CookieJar {
    public static ChangeQuickRedirect changeQuickRedirect;
    public CookieStore cookieStore;

    public PersistentCookieJar(CookieStore cookieStore2) {
        // Failing here keeps cookieStore non-null for both synchronized methods.
        if (cookieStore2 == null) {
            throw new IllegalArgumentException("cookieStore can not be null!");
        }
        this.cookieStore = cookieStore2;
    }

    @Override 
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        if (PatchProxy.proxy(new Object[]{url, cookies}, this, changeQuickRedirect, false, 15488, new Class[]{HttpUrl.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.cookieStore.saveCookies(url, cookies);
    }

    @Override 
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 15489, new Class[]{HttpUrl.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return this.cookieStore.getCookies(url);
    }
}
