package com.calvalio.stub.paths;

import com.calvalio.base.utils.AESUtil;
import com.calvalio.stub.StubHosts;
import com.calvalio.stub.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in paths of the core part: the hot-patch config, the CDN config, the route config, the
 * attribution config, a sample file download with byte ranges, and an echo path. {@link #sign}
 * gives any answer the response signature that the HTTP stack checks on its signed paths (X-Nonce
 * echoed in the body, X-Sign over the body with the app key); {@link #fingerprint} reads a device
 * fingerprint that the SDK encrypted with the stand-in's key.
 */
public final class CorePaths {
    /** Hot-patch config address (CobblerConfig.configUrl's path). */
    public static final String PATCH_CONFIG = "/sdk-hot-deploy/patchPackage/client/config";
    /** The CDN config: the SDK's switches, agreement pages and APM settings. */
    public static final String CDN_CONFIG = "/gamesdk/sdkHotConfig_v2.json";
    public static final String ROUTE_CONFIG = "/sdk-hot-deploy/routerPackage/client/config";
    public static final String ATTRIBUTE_CONFIG = "/sdk-hot-deploy/businessPath/client/config";
    public static final String SAMPLE_FILE = "/download/core-sample.bin";
    public static final String ECHO = "/core/echo";
    /** The app key the stand-in signs with; the SDK gets it through HttpClientUtils.setAppKey. */
    public static final String APP_KEY = "stub-app-key";
    /** Content of {@link #SAMPLE_FILE}: 100 000 bytes, byte i = (i * 31 + 7) mod 256. */
    public static final byte[] SAMPLE = sample(100_000);
    /** Set by a test: the APM switches the CDN config hands out ("enable", "crash_enable" ...); none: APM off. */
    public static final Map<String, Integer> APM = new ConcurrentHashMap<>();
    /** The route chains the route config hands out, by name: the init and login chains the SDK runs. */
    public static final Map<String, List<String>> ROUTES = new LinkedHashMap<>();
    /** Set by a test: the attribute codes the attribution config asks for, by request path. */
    public static final Map<String, List<Integer>> ATTRIBUTES = new ConcurrentHashMap<>();

    static {
        ROUTES.put("init", Arrays.asList("zallatix://portal/init/agreement?allow_failure=false",
                "zallatix://portal/init/force_update?allow_failure=true",
                "zallatix://portal/init/floating_ball?allow_failure=true",
                "zallatix://portal/init/announcement?allow_failure=true"));
        ROUTES.put("login", Arrays.asList("zallatix://portal/auth/notice?allow_failure=false",
                "zallatix://portal/auth/login?allow_failure=false", "zallatix://portal/auth/activate?allow_failure=false",
                "zallatix://portal/auth/triple_no?allow_failure=false", "zallatix://portal/auth/anti?allow_failure=false",
                "zallatix://portal/auth/welcome?allow_failure=false",
                "zallatix://portal/auth/tourist_upgrade?allow_failure=false",
                "zallatix://portal/auth/realname?allow_failure=false",
                "zallatix://portal/auth/anti_remind?allow_failure=false",
                "zallatix://portal/auth/login_result?allow_failure=false",
                "zallatix://portal/auth/announcement?allow_failure=true"));
    }

    private CorePaths() {
    }

    public static void register(StubServer s) {
        s.on(PATCH_CONFIG, CorePaths::patchConfig);
        s.on(CDN_CONFIG, CorePaths::cdnConfig);
        s.on(ROUTE_CONFIG, CorePaths::routeConfig);
        s.on(ATTRIBUTE_CONFIG, CorePaths::attributeConfig);
        s.on(SAMPLE_FILE, CorePaths::sampleFile);
        s.on(ECHO, request -> {
            JsonObject body = new JsonObject();
            body.addProperty("code", 0);
            body.addProperty("method", request.method);
            JsonObject params = new JsonObject();
            request.query.forEach(params::addProperty);
            request.form.forEach(params::addProperty);
            body.add("params", params);
            return sign(request, StubServer.Response.json(body.toString()));
        });
    }

    /**
     * The patch list for the SDK version in the request's sdkVer header: the switch is on and the
     * version has no strategy and no patch, so no patch matches.
     */
    private static StubServer.Response patchConfig(StubServer.Request request) {
        String sdkVer = request.headers.getOrDefault("sdkver", "");
        JsonObject version = new JsonObject();
        version.add("strategy", new com.google.gson.JsonArray());
        version.add("patches", new com.google.gson.JsonArray());
        JsonObject body = new JsonObject();
        body.addProperty("cobblerSwitch", true);
        body.add(sdkVer, version);
        return StubServer.Response.json(body.toString());
    }

    /**
     * The CDN config for the requesting game: the device fingerprint switched on, the agreement
     * pages on the host the request came to, and the APM switches of {@link #APM}.
     */
    private static StubServer.Response cdnConfig(StubServer.Request request) {
        String pages = "http://" + request.headers.get("host") + "/agreement/";
        String game = request.param("game_id") == null ? "" : "?game_id=" + request.param("game_id");
        JsonObject switches = new JsonObject();
        switches.addProperty("fingerprint_switch", 1);
        switches.addProperty("licenceUrl", pages + "licence.html" + game);
        switches.addProperty("privacyUrl", pages + "privacy.html" + game);
        JsonObject body = new JsonObject();
        body.add("sdk_switch", switches);
        body.add("apm_config", new Gson().toJsonTree(APM));
        return StubServer.Response.json(body.toString());
    }

    /** The route chains of {@link #ROUTES} as the route config's content. */
    private static StubServer.Response routeConfig(StubServer.Request request) {
        JsonArray content = new JsonArray();
        for (Map.Entry<String, List<String>> route : ROUTES.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("name", route.getKey());
            item.add("subRouters", new Gson().toJsonTree(route.getValue()));
            content.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("content", content);
        JsonObject body = new JsonObject();
        body.addProperty("code", "0");
        body.add("data", data);
        return StubServer.Response.json(body.toString());
    }

    /**
     * The attribution config: for each path of {@link #ATTRIBUTES} a data list entry naming its
     * codes; a request without gameId or sdkVersion is refused.
     */
    private static StubServer.Response attributeConfig(StubServer.Request request) {
        if (request.param("gameId") == null || request.param("sdkVersion") == null) {
            return StubServer.Response.json("{\"code\":\"-400\",\"message\":\"gameId and sdkVersion are required\"}");
        }
        JsonObject params = new JsonObject();
        JsonArray dataList = new JsonArray();
        for (Map.Entry<String, List<Integer>> entry : ATTRIBUTES.entrySet()) {
            String key = "k" + dataList.size();
            params.add(key, new Gson().toJsonTree(entry.getValue()));
            JsonObject item = new JsonObject();
            item.addProperty("pathName", entry.getKey());
            item.addProperty("paramsKey", key);
            dataList.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("paramsMap", params);
        data.add("dataList", dataList);
        data.add("blockedField", new JsonArray());
        JsonObject body = new JsonObject();
        body.addProperty("code", "0");
        body.add("data", data);
        return StubServer.Response.json(body.toString());
    }

    /** A device fingerprint as the SDK sends it (AESUtil's hex of AES/CBC), read with {@link StubHosts#FINGERPRINT_KEY}. */
    public static String fingerprint(String hex) throws Exception {
        return AESUtil.decrypt(hex, StubHosts.FINGERPRINT_KEY);
    }

    /** Serves {@link #SAMPLE} with Content-Length, and the rest from an open "bytes=N-" range with 206. */
    private static StubServer.Response sampleFile(StubServer.Request request) {
        String range = request.headers.get("range");
        int from = 0;
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            from = Integer.parseInt(range.substring(6, range.length() - 1));
        }
        if (from >= SAMPLE.length) {
            StubServer.Response response = StubServer.Response.bytes(new byte[0], "application/octet-stream");
            response.status = 416;
            return response;
        }
        StubServer.Response response = StubServer.Response.bytes(Arrays.copyOfRange(SAMPLE, from, SAMPLE.length),
                "application/octet-stream");
        if (range != null) {
            response.status = 206;
            response.headers.put("Content-Range", "bytes " + from + "-" + (SAMPLE.length - 1) + "/" + SAMPLE.length);
        }
        return response;
    }

    /**
     * Signs an answer for a request that carries X-Nonce: a JSON object body gets the field
     * "nonce" with that value, and the header X-Sign = md5hex(reverse(md5hex(body)) + APP_KEY).
     * Without X-Nonce the answer is returned as it is.
     */
    public static StubServer.Response sign(StubServer.Request request, StubServer.Response response) {
        String nonce = request.headers.get("x-nonce");
        if (nonce == null) {
            return response;
        }
        JsonElement json = JsonParser.parseString(new String(response.body, StandardCharsets.UTF_8));
        if (json.isJsonObject()) {
            json.getAsJsonObject().addProperty("nonce", nonce);
            response.body = json.toString().getBytes(StandardCharsets.UTF_8);
        }
        String bodyMd5 = md5Hex(response.body);
        String reversed = new StringBuilder(bodyMd5).reverse().toString();
        response.headers.put("X-Sign", md5Hex((reversed + APP_KEY).getBytes(StandardCharsets.UTF_8)));
        return response;
    }

    private static String md5Hex(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sample(int size) {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            data[i] = (byte) (i * 31 + 7);
        }
        return data;
    }
}
