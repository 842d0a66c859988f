package com.calvalio.stub;

import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interceptors.ParamsSignInterceptors;
import com.calvalio.pub.SdkManager;
import com.dorrelix.net.ShareCDNConfig;
import com.vallerex.cloudgame.message.handler.AlyCloudGameMessageHandler;
import com.vallerex.cloudgame.message.handler.HmyCloudGameMessageHandler;
import com.vallerex.cloudgame.message.handler.WeyCloudGameMessageHandler;

import java.lang.reflect.Field;
import java.net.URI;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.List;

/**
 * Points the SDK's host settings at the stand-in server, through the settings the SDK itself
 * exposes: the public host lists of {@link GSCBaseConfig} (login, alternate login, pay,
 * registration, free-flow, game-info and API hosts) with its https flags set to "0", and the
 * host settings of a few other classes (host arrays and lists, the plugin list, patch, CDN, route,
 * attribution and dynamic-page config, RN update, tracking and feature-flag addresses). Every list
 * gets the single base URL, so line switching stays on the stand-in. It also gives the SDK the
 * stand-in's own keys: {@link #FINGERPRINT_KEY} for the device fingerprint, and the private half of
 * {@link #CLOUD_KEYS}, whose public half the cloud-host stand-in encrypts its key with.
 * <p>
 * Typical use in a test: {@code server = StubHosts.start();} in the setup and {@code server.stop()}
 * in the tear-down.
 */
public final class StubHosts {

    /** The stand-in's AES key (16 bytes) of the device fingerprint. */
    public static final String FINGERPRINT_KEY = "stand-in-aes-key";

    /** The stand-in's RSA pair of the cloud-game key exchange, made when the stand-in first starts. */
    public static final KeyPair CLOUD_KEYS = rsaPair();

    /**
     * Static host settings outside GSCBaseConfig, as class name and field name: a host array gets
     * the base in every entry, a host list the base alone, a URL keeps its path on the base. A class
     * that is not in the build is skipped.
     */
    private static final String[][] HOST_FIELDS = {
            {"com.calvalio.base.interfaces.CommonInterface", "HOST_DEVICE_INFO"},
            {"com.calvalio.pub.heartbeat.Config", "HTTP_LIST"},
            {"com.calvalio.pub.heartbeat.Config", "HTTPS_LIST"},
            {"com.calvalio.pub.heartbeat.Config", "GAMESDK_FREE_DATA_URL"},
            {"com.calvalio.pub.heartbeat.Config", "GAMESDK_FREE_DATA_SECURE_URL"},
            {"com.calvalio.pub.deploy.PluginConfig", "hotDeployHost"},
            {"com.calvalio.pub.deploy.CobblerConfig", "configUrl"},
            {"com.calvalio.pub.GSCPubCommon", "trackConfigUrl"},
            {"com.calvalio.pub.GSCPubCommon", "trackReportUrl"},
            {"com.calvalio.pub.GSCPubCommon", "featureFlagHost"},
            {"com.calvalio.pub.GSCPubCommon", "attriConfigHost"},
            {"com.calvalio.pub.GSCPubCommon", "rnUpdateUrl"},
            {"com.calvalio.config.interfaces.CDNModel", "cdnHost"},
            {"com.calvalio.config.interfaces.ConfigPresenter", "routeConfigHost"},
            {"com.base.jigsaw.ui.JigsawActivity", "configHost"},
            {"com.dorrelix.net.ShareCDNConfig", "COMMON_LIST_DEFAULT_HTTP"},
            {"com.dorrelix.net.ShareCDNConfig", "COMMON_LIST_DEFAULT_HTTPS"},
            {"com.bilibili.game.sdk.gscloudstorage.CSConfig", "hosts"},
    };

    private StubHosts() {
    }

    /** Starts a stand-in server and points the SDK at it. */
    public static StubServer start() {
        StubServer server = StubServer.start();
        pointAt(server.url());
        return server;
    }

    /** Points every host list at {@code base}, for example http://127.0.0.1:40123 */
    public static void pointAt(String base) {
        String[] one = {base};
        GSCBaseConfig.defaultHttpHosts = one;
        GSCBaseConfig.defaultHttpsHosts = one;
        GSCBaseConfig.altHttpHosts = one;
        GSCBaseConfig.altHttpsHosts = one;
        GSCBaseConfig.payHttpHosts = one;
        GSCBaseConfig.payHttpsHosts = one;
        GSCBaseConfig.pinterfaceHttpHosts = one;
        GSCBaseConfig.pinterfaceHttpsHosts = one;
        GSCBaseConfig.appApiHttpHosts = one;
        GSCBaseConfig.appApiHttpsHosts = one;
        GSCBaseConfig.gameInfoHosts = one;
        replace(GSCBaseConfig.apiHosts, base);
        replace(GSCBaseConfig.appApiHttpsHostList, base);
        // The instance copies the arrays into its lists when it is built, so a fresh one is made.
        GSCBaseConfig.instance = null;
        GSCBaseConfig config = GSCBaseConfig.getInstance();
        config.httpsMode = "0";
        config.loginAndroidHttps = "0";
        config.payAndroidHttps = "0";
        config.regAndroidHttps = "0";
        config.freeFlowAndroidHttps = "0";
        for (String[] entry : HOST_FIELDS) {
            fill(entry[0], entry[1], base);
        }
        // The share config copies its host arrays when it is built, so a fresh one is made.
        ShareCDNConfig.INSTANCE = null;
        ParamsSignInterceptors.fingerprintKey = FINGERPRINT_KEY;
        SdkManager.fingerprintKey = FINGERPRINT_KEY;
        String rsaPrivateKey = Base64.getEncoder().encodeToString(CLOUD_KEYS.getPrivate().getEncoded());
        AlyCloudGameMessageHandler.rsaPrivateKey = rsaPrivateKey;
        HmyCloudGameMessageHandler.rsaPrivateKey = rsaPrivateKey;
        WeyCloudGameMessageHandler.rsaPrivateKey = rsaPrivateKey;
    }

    private static KeyPair rsaPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void replace(List<String> hosts, String base) {
        hosts.clear();
        hosts.add(base);
    }

    @SuppressWarnings("unchecked")
    private static void fill(String className, String fieldName, String base) {
        try {
            Field field = Class.forName(className).getField(fieldName);
            Object value = field.get(null);
            if (value instanceof List) {
                replace((List<String>) value, base);
            } else if (value instanceof String[]) {
                String[] hosts = (String[]) value;
                for (int i = 0; i < hosts.length; i++) {
                    hosts[i] = base;
                }
            } else {
                URI uri = URI.create((String) value);
                field.set(null, base + (uri.getRawPath() == null ? "" : uri.getRawPath()));
            }
        } catch (ClassNotFoundException | NoSuchFieldException ignored) {
            // that class is not in the build
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
