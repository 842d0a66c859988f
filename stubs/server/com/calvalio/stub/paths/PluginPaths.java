package com.calvalio.stub.paths;

import com.calvalio.stub.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Paths of the plugin part: the plugin list of the hot-deploy service and the plugin APK downloads. The list holds
 * every published plugin with its download address (on the host the request came to) and the MD5 of the file it
 * serves, unless a test published it with another MD5 (a file that must be refused).
 */
public final class PluginPaths {

    public static final String LIST = "/sdk-hot-deploy/pluginPackage/client/config";
    public static final String DOWNLOAD = "/sdk-hot-deploy/pluginPackage/download";

    public static final class Published {
        public final String packageName;
        public final String version;
        public final byte[] apk;
        public final String md5;

        Published(String packageName, String version, byte[] apk, String md5) {
            this.packageName = packageName;
            this.version = version;
            this.apk = apk;
            this.md5 = md5;
        }
    }

    /** Published plugins by package name; a test publishes and clears them. */
    public static final Map<String, Published> PLUGINS = new ConcurrentHashMap<>();

    private PluginPaths() {
    }

    public static void register(StubServer s) {
        s.on(LIST, PluginPaths::list);
        s.on(DOWNLOAD, PluginPaths::download);
    }

    public static void publish(String packageName, String version, byte[] apk) {
        publish(packageName, version, apk, md5(apk));
    }

    public static void publish(String packageName, String version, byte[] apk, String md5) {
        PLUGINS.put(packageName, new Published(packageName, version, apk, md5));
    }

    static StubServer.Response list(StubServer.Request r) {
        String base = "http://" + r.headers.get("host");
        JsonArray data = new JsonArray();
        for (Published p : PLUGINS.values()) {
            JsonObject item = new JsonObject();
            item.addProperty("packageName", p.packageName);
            item.addProperty("version", p.version);
            item.addProperty("pluginUrl", base + DOWNLOAD + "?name=" + p.packageName + "&version=" + p.version);
            item.addProperty("md5", p.md5);
            item.addProperty("state", "1");
            item.addProperty("enabled", true);
            data.add(item);
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("message", "ok");
        body.add("data", data);
        return StubServer.Response.json(body.toString());
    }

    static StubServer.Response download(StubServer.Request r) {
        Published p = PLUGINS.get(String.valueOf(r.param("name")));
        if (p == null || !p.version.equals(r.param("version"))) {
            StubServer.Response missing = StubServer.Response.json("{\"code\":404,\"message\":\"no such plugin\"}");
            missing.status = 404;
            return missing;
        }
        return StubServer.Response.bytes(p.apk, "application/vnd.android.package-archive");
    }

    public static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
