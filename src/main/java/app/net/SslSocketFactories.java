package app.net;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * TLS settings of the HTTP clients: the platform's trust store by default, or a trust store made
 * of the given certificates, optionally with a PKCS#12 client certificate.
 */
public class SslSocketFactories {

    /**
     * OkHttp's verifier, checking the host name against the certificate.
     */
    public static final HostnameVerifier defaultHostnameVerifier = OkHostnameVerifier.INSTANCE;

    public static class SslParams {
        public SSLSocketFactory sslSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SslParams getDefaultSslParams() {
        return getSslParams(null, null, (InputStream[]) null);
    }

    public static SslParams getSslParams(InputStream[] certificates) {
        return getSslParams(null, null, certificates);
    }

    /**
     * Any failure becomes an IllegalStateException, so callers get no checked exception.
     */
    public static SslParams getSslParams(InputStream clientCert, String password, InputStream[] certificates) {
        try {
            X509TrustManager trustManager = trustManager(certificates);
            KeyManager[] keyManagers = keyManagers(clientCert, password);
            SSLContext context = SSLContext.getInstance("TLS");
            // A null key manager array sends no client certificate; a null random uses the default
            // source.
            context.init(keyManagers, new TrustManager[]{trustManager}, null);
            SslParams params = new SslParams();
            params.sslSocketFactory = context.getSocketFactory();
            params.trustManager = trustManager;
            return params;
        } catch (Exception e) {
            throw new IllegalStateException("cannot set up TLS", e);
        }
    }

    private static X509TrustManager trustManager(InputStream[] certificates) throws Exception {
        // Stays null with no certificates, so the factory below falls back to the platform trust
        // store.
        KeyStore keyStore = null;
        if (certificates != null && certificates.length > 0) {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty store, needed before entries can be added.
            keyStore.load(null, null);
            int index = 0;
            for (InputStream in : certificates) {
                if (in == null) {
                    // Null streams are skipped and use no alias, so aliases stay 0, 1, 2 in order.
                    continue;
                }
                Certificate certificate = factory.generateCertificate(in);
                keyStore.setCertificateEntry(Integer.toString(index++), certificate);
                // Each certificate stream is closed here once read.
                StreamUtils.closeQuietly(in);
            }
        }
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        // Reached only if the factory offers no X.509 manager.
        throw new IllegalStateException("no X509TrustManager in " + Arrays.toString(factory.getTrustManagers()));
    }

    private static KeyManager[] keyManagers(InputStream clientCert, String password) throws Exception {
        // Both stream and password are needed; either one null means no client certificate.
        if (clientCert == null || password == null) {
            return null;
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(clientCert, password.toCharArray());
        StreamUtils.closeQuietly(clientCert);
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // The same password opens the store and its keys.
        factory.init(keyStore, password.toCharArray());
        return factory.getKeyManagers();
    }
}
