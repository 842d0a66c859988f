package com.calvalio.stub.paths;

import com.calvalio.stub.StubServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Stand-in paths of the core part: the hot-patch config, a sample file download with byte ranges,
 * and an echo path. {@link #sign} gives any answer the response signature that the HTTP stack
 * checks on its signed paths (X-Nonce echoed in the body, X-Sign over the body with the app key).
 */
public final class CorePaths {
    /** Hot-patch config address (CobblerConfig.configUrl's path). */
    public static final String PATCH_CONFIG = "/sdk-hot-deploy/patchPackage/client/config";
    public static final String SAMPLE_FILE = "/download/core-sample.bin";
    public static final String ECHO = "/core/echo";
    /** The app key the stand-in signs with; the SDK gets it through HttpClientUtils.setAppKey. */
    public static final String APP_KEY = "stub-app-key";
    /** Content of {@link #SAMPLE_FILE}: 100 000 bytes, byte i = (i * 31 + 7) mod 256. */
    public static final byte[] SAMPLE = sample(100_000);

    private CorePaths() {
    }

    public static void register(StubServer s) {
        s.on(PATCH_CONFIG, CorePaths::patchConfig);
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
