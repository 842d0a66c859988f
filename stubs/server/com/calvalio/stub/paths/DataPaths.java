package com.calvalio.stub.paths;

import com.calvalio.stub.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Paths of the data part: event-tracking config and upload, feature flags, and the gm88
 * aggregator's order creation.
 */
public final class DataPaths {

    public static final String TRACK_CONFIG = "/collector/admin/config";
    public static final String TRACK_REPORT = "/collector/api/report";
    public static final String FEATURE_FLAGS = "/api/feature/flags";
    public static final String GM88_ORDER = "/gm88/api/order";

    /**
     * Flags the feature service holds, per key; a test may change them.
     */
    public static final Map<String, String> FLAGS = new ConcurrentHashMap<>();

    static {
        FLAGS.put("qr_scan_enable", "1");
        FLAGS.put("archive_enable", "0");
    }

    private DataPaths() {
    }

    public static void register(StubServer s) {
        s.on(TRACK_CONFIG, DataPaths::trackConfig);
        s.on(TRACK_REPORT, DataPaths::trackReport);
        s.on(FEATURE_FLAGS, DataPaths::featureFlags);
        s.on(GM88_ORDER, DataPaths::gm88Order);
    }

    /**
     * Tracking settings: logging on, uploads every 30 s in batches of 10, events stored at once.
     */
    static StubServer.Response trackConfig(StubServer.Request r) {
        if (r.param("sdk_type_id") == null || r.param("ts") == null) {
            return error(400, "missing sdk_type_id or ts");
        }
        JsonObject data = new JsonObject();
        data.addProperty("batchCount", "10");
        data.addProperty("cacheThreshold", "1");
        data.addProperty("interval", "30");
        data.addProperty("localFactor", "2");
        data.addProperty("logEnable", "true");
        data.addProperty("logStale", "-1");
        data.addProperty("localMaxCount", "0");
        data.addProperty("wifiOnly", "false");
        data.addProperty("logLevel", "1");
        data.addProperty("maxinterval", "300");
        JsonObject root = new JsonObject();
        root.addProperty("code", 0);
        root.addProperty("message", "ok");
        root.add("data", data);
        return StubServer.Response.json(root.toString());
    }

    /**
     * A batch of events {"logs":[...]}: accepted when L-Sign is the Base64 SHA-256 of the body;
     * the answer counts the logs taken.
     */
    static StubServer.Response trackReport(StubServer.Request r) throws Exception {
        String body = r.bodyText();
        String sign = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256")
                .digest(body.getBytes(StandardCharsets.UTF_8)));
        if (!sign.equals(r.headers.get("l-sign"))) {
            return error(400, "bad sign");
        }
        JsonElement json = JsonParser.parseString(body);
        JsonArray logs = json.isJsonObject() && json.getAsJsonObject().has("logs")
                ? json.getAsJsonObject().getAsJsonArray("logs") : new JsonArray();
        JsonObject data = new JsonObject();
        data.addProperty("count", logs.size());
        JsonObject root = new JsonObject();
        root.addProperty("code", 0);
        root.addProperty("message", "ok");
        root.add("data", data);
        return StubServer.Response.json(root.toString());
    }

    /**
     * The flags, for a request that names its game and device.
     */
    static StubServer.Response featureFlags(StubServer.Request r) {
        if (isEmpty(r.param("gameId")) || isEmpty(r.param("requestId"))) {
            return error(400, "missing gameId or requestId");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dataMap", new LinkedHashMap<>(FLAGS));
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("code", 0);
        root.put("message", "ok");
        root.put("data", data);
        return StubServer.Response.json(root);
    }

    /**
     * gm88 order.create: a logged-in user (sid and token) gets an order whose sdk_params carry the
     * price in cents; otherwise order_id "0" and a message.
     */
    static StubServer.Response gm88Order(StubServer.Request r) {
        Map<String, Object> root = new LinkedHashMap<>();
        if (!"order.create".equals(r.param("action"))) {
            root.put("order_id", "0");
            root.put("message", "unknown action");
            return StubServer.Response.json(root);
        }
        if (isEmpty(r.param("sid")) || isEmpty(r.param("token"))) {
            root.put("order_id", "0");
            root.put("message", "请先登录");
            return StubServer.Response.json(root);
        }
        String orderId = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        long cents = Math.round(Double.parseDouble(r.param("coins")) * 100);
        // the game's amount in whole units: the adapter reads it back as an int
        String gameMoney = String.valueOf(Math.round(Double.parseDouble(
                JsonParser.parseString(r.param("extra")).getAsJsonObject().get("game_money").getAsString())));
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("game_money", gameMoney);
        params.put("serverId", r.param("serverid"));
        params.put("total_fee", String.valueOf(cents));
        params.put("out_trade_no", orderId);
        params.put("subject", r.param("item_name"));
        params.put("notify_url", "");
        params.put("body", r.param("item_name"));
        params.put("extension_info", r.param("developerinfo"));
        params.put("order_sign", md5(orderId + cents + r.param("sid")));
        root.put("order_id", orderId);
        root.put("sdk_params", params);
        return StubServer.Response.json(root);
    }

    private static StubServer.Response error(int status, String message) {
        StubServer.Response response = StubServer.Response.json("{\"code\":" + (-status) + ",\"message\":\"" + message + "\"}");
        response.status = status;
        return response;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
