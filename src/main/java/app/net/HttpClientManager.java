/*
 * Process-wide holder reached through getInstance and created lazily under a class lock. Its
 * client methods take an OkHttpClient but keep nothing, and each returns the same manager so calls
 * can be chained.
 */
package app.net;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import okhttp3.OkHttpClient;

/**
 * 类HttpClientManager
 * 单例
 */
public class HttpClientManager {

    public volatile static HttpClientManager instance;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static HttpClientManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15462, new Class[0],
                HttpClientManager.class);
        if (result.isSupported) {
            return (HttpClientManager) result.result;
        }
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two racing threads from each
        // creating one.
        if (instance == null) {
            synchronized (HttpClientManager.class) {
                if (instance == null) {
                    instance = new HttpClientManager();
                }
            }
        }
        return instance;
    }

    /**
     * The client argument is not stored; only this manager is returned.
     */
    public HttpClientManager withClient(OkHttpClient client) {
        return this;
    }

    /**
     * Same as withClient: OkHttpManager.ClientBuilder.build()/buildClient(name) has already
     * registered the client under its name.
     */
    public HttpClientManager addClient(OkHttpClient client) {
        return withClient(client);
    }

    public HttpClientManager addHttpClient(OkHttpClient client) {
        return withClient(client);
    }
}
