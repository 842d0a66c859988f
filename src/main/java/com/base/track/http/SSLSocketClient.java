/*
 * Supplies the TLS pieces that Request hands to OkHttp: a socket factory, an X509 trust manager
 * and the platform's default hostname verifier. Both the socket factory and the trust manager are
 * built through getX509TrustManager from the default TrustManagerFactory, so they use the same
 * trust source.
 */
package com.base.track.http;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SSLSocketClient {

    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, SSLSocketClient.getTrustManager(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // Any setup failure is wrapped unchecked, so it surfaces from Request.execute while
            // the client is being built.
            throw new RuntimeException(e);
        }
    }

    public static TrustManager[] getTrustManager() {
        X509TrustManager trustManager = getX509TrustManager();
        // null lets SSLContext fall back to the platform's default trust managers
        if (trustManager == null) {
            return null;
        }
        return new TrustManager[]{trustManager};
    }

    public static HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    public static X509TrustManager getX509TrustManager() {
        X509TrustManager trustManager = null;
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // Exactly one X509TrustManager is required; anything else throws, and the catch turns
            // that into a null result.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            trustManager = (X509TrustManager) trustManagers[0];
        } catch (Exception e) {
        }
        // Any failure above leaves this null, so callers must handle a null return.
        return trustManager;
    }
}
