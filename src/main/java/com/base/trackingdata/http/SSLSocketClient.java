/*
 * Supplies the TLS pieces that Request.execute hands to OkHttp: a socket factory, the X509 trust
 * manager it was built with, and a hostname verifier. The socket factory and the trust manager
 * both come from the platform's default TrustManagerFactory, so the factory's context and the
 * manager passed beside it agree. Nothing is cached, so each socket-factory call creates a new
 * SSLContext and trust manager.
 */
package com.base.trackingdata.http;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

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
    public static ChangeQuickRedirect changeQuickRedirect;

    public static SSLSocketFactory getSSLSocketFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10679, new Class[0], SSLSocketFactory.class);
        if (result.isSupported) {
            return (SSLSocketFactory) result.result;
        }
        try {
            SSLContext instance = SSLContext.getInstance("SSL");
            // A null key manager array means no client certificate is offered, and the
            // SecureRandom supplies the context's randomness source.
            instance.init(null, getTrustManager(), new SecureRandom());
            return instance.getSocketFactory();
        } catch (Exception e) {
            // Failures surface as an unchecked RuntimeException, which propagates out of
            // Request.execute on the calling thread.
            throw new RuntimeException(e);
        }
    }

    public static TrustManager[] getTrustManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10680, new Class[0], TrustManager[].class);
        if (result.isSupported) {
            return (TrustManager[]) result.result;
        }
        // A null array makes SSLContext fall back to the platform's default trust managers
        X509TrustManager manager = getX509TrustManager();
        return manager == null ? null : new TrustManager[]{manager};
    }

    public static HostnameVerifier getHostnameVerifier() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10681, new Class[0], HostnameVerifier.class);
        if (result.isSupported) {
            return (HostnameVerifier) result.result;
        }
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    public static X509TrustManager getX509TrustManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10682, new Class[0], X509TrustManager.class);
        if (result.isSupported) {
            return (X509TrustManager) result.result;
        }
        X509TrustManager x509TrustManager = null;
        try {
            TrustManagerFactory instance = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore selects the platform's default trusted certificates.
            instance.init((KeyStore) null);
            TrustManager[] trustManagers = instance.getTrustManagers();
            // Only a single manager of X509 type is accepted and any other result throws. That
            // exception, like any failure in the factory, is caught below, so the method returns
            // null.
            if (trustManagers.length == 1 && (trustManagers[0] instanceof X509TrustManager)) {
                return (X509TrustManager) trustManagers[0];
            }
            throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
        } catch (Exception e) {
            return x509TrustManager;
        }
    }
}
