/*
 * Holds process-wide OkHttp clients, keyed by configuration name. getClient returns the cached
 * client for a name; if there is none, it builds one from the stored OkHttpClient.Builder,
 * creating a plain builder first when none is stored. ClientBuilder gathers options, and
 * buildClient then puts a fresh builder under the name, applies the options in a fixed order, and
 * builds and caches the client, replacing any earlier client for that name. Most methods first
 * call PatchProxy.proxy, and when that result is supported they return it and skip their own body.
 */
package app.net;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Cache;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 描述：OkHttpManager 主要用于创建OkHttpClient 持有OkHttpClient , 对特殊的OkHttpClient需求则进行走特殊
 * 需要特殊实现的则使用OkHttpClient.Builder 进行单独创建 加入到该类中进行维护管理
 */
public class OkHttpManager {
    /**
     * Created lazily by getInstance.
     */
    public static OkHttpManager instance = null;
    /**
     * Handed to PatchProxy.proxy by the methods of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both maps are keyed by configuration name. An empty or null name is stored under
     * "default_tag". Download threads use them in parallel; concurrent first calls for the same
     * name can each build a client.
     */
    public static Map<String, OkHttpClient.Builder> clientBuilders = new ConcurrentHashMap<>(4);
    /**
     * Written by getClient on a cache miss and by buildClient, which overwrites any existing
     * entry.
     */
    public static Map<String, OkHttpClient> clients = new ConcurrentHashMap<>(4);
    /**
     * Written by every ClientBuilder.setLogging call, so it holds the value from the last call
     * made on any builder.
     */
    public static boolean loggingEnabled = false;
    /**
     * Set by ClientBuilder.setConfigName; getClient and buildClient take the name from their own
     * parameter instead of this field.
     */
    public static String configName = "";

    public static Map getClientBuilders() {
       return clientBuilders;
    }

    public static Map getClients() {
       return clients;
    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet, and the second
     * check stops two threads from each creating one.
     */
    public static OkHttpManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, OkHttpManager.changeQuickRedirect, true, 15468, new Class[0], OkHttpManager.class);
        if (proxy.isSupported) {
            return (OkHttpManager) proxy.result;
        }
        if (instance == null) {
            synchronized (OkHttpManager.class) {
                if (instance == null) {
                    instance = new OkHttpManager();
                }
            }
        }
        return instance;
    }


    /**
     * 获取OkHttpClient
     *
     * @param configName 配置名称
     * @return OkHttpClient
     */
    public OkHttpClient getClient(String configName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{configName}, this, OkHttpManager.changeQuickRedirect, false, 15470, new Class[]{String.class}, OkHttpClient.class);
        if (proxy.isSupported) {
            return (OkHttpClient) proxy.result;
        }
        OkHttpClient client;
        if (TextUtils.isEmpty(configName)) {
            configName = "default_tag";
        }

        // Once a client is cached, every later call for the same name returns that same instance.
        client = clients.get(configName);

        if (client == null) {
            // 没有配置则获取默认配置生成OkHttpClient
            if (clientBuilders.get(configName) == null) {
                // A builder made here carries only OkHttp defaults, with none of ClientBuilder's
                // timeouts, SSL setup or interceptors.
                getInstance().createBuilder(configName);
            }
            // The builder stays in clientBuilders after build, so the same builder can produce
            // more clients later.
            client = clientBuilders.get(configName).build();
            clients.put(configName, client);
        }
        return client;
    }

    /**
     * 创建OkHttpClient.Builder
     *
     * @param configName 配置名称
     */
    public void createBuilder(String configName) {
        // Replaces any builder already stored under the name with a fresh default one. Clients
        // that were already built are not affected.
        if (PatchProxy.proxy(new Object[]{configName}, this, OkHttpManager.changeQuickRedirect, false, 15469, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(configName)) {
            clientBuilders.put("default_tag", new OkHttpClient.Builder());
        } else {
            clientBuilders.put(configName, new OkHttpClient.Builder());
        }
    }

    /**
     * 获取默认配置下的OkHttpClient.
     *
     * @return OkHttpClient
     */
    public OkHttpClient getDefaultClient() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, OkHttpManager.changeQuickRedirect, false, 15471, new Class[]{}, OkHttpClient.class);
        if (proxy.isSupported) {
            return (OkHttpClient) proxy.result;
        }
        // Goes through getClient, so it shares its cache entry with getClient(null) and
        // getClient("").
        return getClient("default_tag");
    }

    /**
     * Collects options in its fields; setters return this for chaining, and nothing reaches OkHttp
     * until build or buildClient runs. Options left at zero or null keep a default: 5-second
     * timeouts, OkHttp's DNS, and the hostname verifier and SSL settings from SslSocketFactories.
     */
    public static class ClientBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long connectTimeout;
        public long readTimeout;
        public long writeTimeout;
        /**
         * Applied to retryOnConnectionFailure by both configureRetry and configureTimeouts.
         */
        public boolean retryOnFailure = true;
        public Interceptor[] interceptors;
        /**
         * When this is null, the client certificate and password are ignored and default SSL
         * parameters are used.
         */
        public InputStream[] certStreams;
        public InputStream clientCertStream;
        public String clientCertPassword;
        public Dns dns;
        public boolean logging;
        public EventListener.Factory eventListenerFactory;
        public HeaderMapHolder headers;
        public OkHttpClient.Builder okHttpBuilder;

        /**
         * The cache settings below have no setter in this class and are assigned directly; they
         * are read only when useCache is true.
         */
        public boolean useCache;
        public String cacheDir;
        public long cacheSize;
        public CookieStore cookieStore;
        public HostnameVerifier hostnameVerifier;
        public Context context;

        public ClientBuilder(Context context) {
            this.context = context;
        }

        /**
         * Lets the anonymous interceptor in configureHeaders read the holder from the enclosing
         * builder.
         */
        public static HeaderMapHolder getHeaders(ClientBuilder builder) {
            return builder.headers;
        }

        /**
         * 设置连接超时（秒）
         *
         * @return ClientBuilder
         */
        public ClientBuilder setConnectTimeout(long connectTimeout) {
            // Taken in seconds; 0 means the 5-second default in configureTimeouts.
            this.connectTimeout = connectTimeout;
            return this;
        }

        public ClientBuilder setHeaders(HeaderMapHolder holder) {
            this.headers = holder;
            return this;
        }

        public ClientBuilder setDns(Dns dns) {
            this.dns = dns;
            return this;
        }

        public ClientBuilder setEventListenerFactory(EventListener.Factory eventListenerFactory) {
            this.eventListenerFactory = eventListenerFactory;
            return this;
        }

        public ClientBuilder setLogging(boolean logging) {
            this.logging = logging;
            // Also updates the static loggingEnabled that all builders share.
            loggingEnabled = logging;
            return this;
        }

        public ClientBuilder setInterceptors(Interceptor[] interceptors) {
            this.interceptors = interceptors;
            return this;
        }

        // 参数未使用
        public ClientBuilder setIgnoredTimeout(long ms) {
            return this;
        }

        /**
         * 自定义配置进行构建OkHttpClient
         *
         * @param configName 配置名称
         * @return OkHttpClient
         */
        public OkHttpClient buildClient(String configName) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{configName}, this, OkHttpManager.ClientBuilder.changeQuickRedirect, false, 15484, new Class[]{String.class}, OkHttpClient.class);
            if (proxy.isSupported) {
                return (OkHttpClient) proxy.result;
            }

            if (TextUtils.isEmpty(configName)) {
                configName = "default_tag";
            }
            // Starting from a fresh builder keeps interceptors and settings from an earlier
            // buildClient call for the same name out of this client.
            getInstance().createBuilder(configName);

            //获取builder
            OkHttpClient.Builder clientBuilder =
                    (OkHttpClient.Builder) getClientBuilders().get(configName);

            // This is the same object stored in clientBuilders, so the configuration applied below
            // also stays on the stored builder.
            this.okHttpBuilder = clientBuilder;
            configureDns();
            configureEventListener();
            configureRetry();
            // Interceptors are added in this order: the given ones, then logging, then header
            // injection. OkHttp runs application interceptors in the order they were added.
            applyInterceptors();
            configureLogging();
            // useCache为true才加载cache.
            configureCache();
            configureTimeouts();
            configureHostnameVerifier();
            configureSsl();
            configureHeaders();
            configureCookies();

            OkHttpClient client = this.okHttpBuilder.build();
            // Later getClient calls for this name return this client; clients handed out earlier
            // stay with whoever holds them.
            OkHttpManager.getClients().put(configName, client);
            return client;
        }

        public OkHttpClient build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, OkHttpManager.ClientBuilder.changeQuickRedirect, false, 15483, new Class[0], OkHttpClient.class);
            if (proxy.isSupported) {
                return (OkHttpClient) proxy.result;
            }
            // Builds under "default_tag", so it replaces the client that getDefaultClient returns.
            return buildClient("default_tag");
        }

        public ClientBuilder setRetryOnFailure(boolean retryOnFailure) {
            this.retryOnFailure = retryOnFailure;
            return this;
        }

        public ClientBuilder setConfigName(String configName) {
            // Writes a static field, so the value is shared by all builders.
            OkHttpManager.configName = configName;
            return this;
        }

        public ClientBuilder setReadTimeout(long readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public ClientBuilder setWriteTimeout(long writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }

        public final void configureDns() {
            // Each configure step returns early when the patch result is supported or its option
            // is unset, leaving OkHttp's own setting in place.
            if (PatchProxy.proxy(new Object[0], this, OkHttpManager.ClientBuilder.changeQuickRedirect, false, 15472, new Class[0], Void.TYPE).isSupported || this.dns == null) {
                return;
            }
            this.okHttpBuilder.dns(this.dns);
        }

        public final void configureEventListener() {
            if (PatchProxy.proxy(new Object[0], this, OkHttpManager.ClientBuilder.changeQuickRedirect, false, 15473, new Class[0], Void.TYPE).isSupported || this.eventListenerFactory == null) {
                return;
            }
            this.okHttpBuilder.eventListenerFactory(this.eventListenerFactory);
        }

        public final void configureRetry() {
            if (PatchProxy.proxy(new Object[0], this, OkHttpManager.ClientBuilder.changeQuickRedirect, false, 15474, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            this.okHttpBuilder.retryOnConnectionFailure(this.retryOnFailure);
        }

        public final void applyInterceptors() {
            // Skips a null or empty array, and skips null elements one by one.
            if (PatchProxy.proxy(new Object[0], this, OkHttpManager.ClientBuilder.changeQuickRedirect, false, 15476, new Class[0], Void.TYPE).isSupported || this.interceptors == null || this.interceptors.length <= 0) {
                return;
            }
            for (Interceptor inteceptor : this.interceptors) {
                if (inteceptor != null) {
                    this.okHttpBuilder.addInterceptor(inteceptor);
                }
            }
        }

        public final void configureLogging() {
            if (PatchProxy.proxy(new Object[0], this, OkHttpManager.ClientBuilder.changeQuickRedirect, false, 15475, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (this.logging) {
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
                // Level BODY logs request and response bodies as well as headers, through
                // HttpLogger.
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                this.okHttpBuilder.addInterceptor(loggingInterceptor);
            }
        }

        public final void configureCache() {
            if (PatchProxy.proxy(new Object[0], this, OkHttpManager.ClientBuilder.changeQuickRedirect, false, 15477, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (this.useCache) {
                // getExternalCacheDir returns null when shared storage is not available; no cache
                // is set then, even when a custom cacheDir is given.
                File cacheDir = this.context.getExternalCacheDir();
                if (cacheDir == null) {
                    return;
                }
                // Overwrites the shared static path on every build that uses a cache.
                CacheConfig.cacheDirPath = cacheDir.getPath() + CacheConfig.cacheDirSuffix;
                Cache cache;
                // The custom directory is used only when cacheDir is non-empty and cacheSize is
                // positive. Otherwise the default path is used with 31457280 bytes, which is 30 ×
                // 1024 × 1024, or 30 MiB.
                if (TextUtils.isEmpty(this.cacheDir) || this.cacheSize <= 0) {
                    cache = new Cache(new File(CacheConfig.cacheDirPath), 31457280L);
                } else {
                    cache = new Cache(new File(this.cacheDir), this.cacheSize);
                }
                this.okHttpBuilder.cache(cache);
            }
        }

        public final void configureTimeouts() {
            if (PatchProxy.proxy(new Object[0], this, OkHttpManager.ClientBuilder.changeQuickRedirect, false, 15478, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Only exactly 0 is replaced by 5 seconds; any other value is passed to OkHttp
            // unchanged.
            this.okHttpBuilder.readTimeout(this.readTimeout == 0 ? 5 : this.readTimeout, TimeUnit.SECONDS);
            this.okHttpBuilder.writeTimeout(this.writeTimeout == 0 ? 5 : this.writeTimeout, TimeUnit.SECONDS);
            this.okHttpBuilder.connectTimeout(this.connectTimeout == 0 ? 5 : this.connectTimeout, TimeUnit.SECONDS);
            this.okHttpBuilder.retryOnConnectionFailure(this.retryOnFailure);
        }

        public final void configureHostnameVerifier() {
            if (PatchProxy.proxy(new Object[0], this, OkHttpManager.ClientBuilder.changeQuickRedirect, false, 15479, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (this.hostnameVerifier == null) {
                this.okHttpBuilder.hostnameVerifier(SslSocketFactories.defaultHostnameVerifier);
            } else {
                this.okHttpBuilder.hostnameVerifier(this.hostnameVerifier);
            }
        }

        public final void configureSsl() {
            SslSocketFactories.SslParams sslParams;
            if (PatchProxy.proxy(new Object[0], this, OkHttpManager.ClientBuilder.changeQuickRedirect, false, 15480, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Three cases: no certificate streams gives the default parameters; streams without
            // both a client certificate and a password use the streams alone; otherwise the client
            // certificate and password are also passed.
            if (this.certStreams == null) {
                sslParams = SslSocketFactories.getDefaultSslParams();
            } else if (this.clientCertStream == null || TextUtils.isEmpty(this.clientCertPassword)) {
                sslParams = SslSocketFactories.getSslParams(this.certStreams);
            } else {
                sslParams = SslSocketFactories.getSslParams(this.clientCertStream, this.clientCertPassword, this.certStreams);
            }
            this.okHttpBuilder.sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager);
        }

        public final void configureHeaders() {
            if (PatchProxy.proxy(new Object[0], this, OkHttpManager.ClientBuilder.changeQuickRedirect, false, 15481, new Class[0], Void.TYPE).isSupported || this.headers == null) {
                return;
            }
            // The interceptor looks up the holder's map each time getExtraHeaders runs, rather
            // than copying it now.
            this.okHttpBuilder.addInterceptor(new HeaderInjectInterceptor() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Map<String, String> getExtraHeaders() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15485, new Class[0], Map.class);
                    if (proxy.isSupported) {
                        return (Map) proxy.result;
                    }
                    return getHeaders(ClientBuilder.this).getHeaderMap();
                }
            });
        }

        public final void configureCookies() {
            if (PatchProxy.proxy(new Object[0], this, OkHttpManager.ClientBuilder.changeQuickRedirect, false, 15482, new Class[0], Void.TYPE).isSupported || this.cookieStore == null) {
                return;
            }
            // Cookies go through PersistentCookieJar, backed by the given cookieStore.
            this.okHttpBuilder.cookieJar(new PersistentCookieJar(this.cookieStore));
        }
    }
}
