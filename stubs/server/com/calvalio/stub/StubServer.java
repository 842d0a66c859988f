package com.calvalio.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SDK's backend: a plain HTTP server on 127.0.0.1 that answers the paths the SDK's jobs call.
 * Each part of the SDK registers its own paths in a class named in {@link #PARTS}; a part that is not there yet is
 * skipped. Every request is recorded so that a test can see what the SDK sent.
 */
public class StubServer {

    private static final String[] PARTS = {
            "com.calvalio.stub.paths.CorePaths", "com.calvalio.stub.paths.FacadePaths",
            "com.calvalio.stub.paths.LoginPaths", "com.calvalio.stub.paths.AccountPaths",
            "com.calvalio.stub.paths.PayPaths", "com.calvalio.stub.paths.SharePaths",
            "com.calvalio.stub.paths.DataPaths", "com.calvalio.stub.paths.PluginPaths",
            "com.calvalio.stub.paths.ObratixPaths"};

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    public static class Request {
        public String method;
        public String path;
        public Map<String, String> query = new LinkedHashMap<>();
        public Map<String, String> form = new LinkedHashMap<>();
        public Map<String, String> headers = new LinkedHashMap<>();
        public byte[] body = new byte[0];

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** A parameter from the query, the form body or a JSON object body, in that order. */
        public String param(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            if (form.containsKey(name)) {
                return form.get(name);
            }
            try {
                JsonElement json = JsonParser.parseString(bodyText());
                if (json.isJsonObject() && json.getAsJsonObject().has(name)) {
                    JsonElement value = json.getAsJsonObject().get(name);
                    return value.isJsonPrimitive() ? value.getAsString() : value.toString();
                }
            } catch (RuntimeException ignored) {
            }
            return null;
        }
    }

    public static class Response {
        public int status = 200;
        public byte[] body;
        public String contentType = "application/json; charset=utf-8";
        public Map<String, String> headers = new LinkedHashMap<>();

        public static Response json(Object value) {
            Response response = new Response();
            String text = value instanceof String ? (String) value : new Gson().toJson(value);
            response.body = text.getBytes(StandardCharsets.UTF_8);
            return response;
        }

        public static Response bytes(byte[] data, String contentType) {
            Response response = new Response();
            response.body = data;
            response.contentType = contentType;
            return response;
        }
    }

    private final HttpServer server;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        for (String part : PARTS) {
            try {
                Class.forName(part).getMethod("register", StubServer.class).invoke(null, this);
            } catch (ClassNotFoundException ignored) {
                // that part has no paths yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(part, e);
            }
        }
        server.start();
    }

    public static StubServer start() {
        try {
            return new StubServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** Base URL, for example http://127.0.0.1:40123 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Answers every request whose path ends with {@code pathSuffix}; a later registration replaces an earlier one. */
    public void on(String pathSuffix, Handler handler) {
        handlers.put(pathSuffix, handler);
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The last request whose path ends with {@code pathSuffix}, or null. */
    public Request last(String pathSuffix) {
        List<Request> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.endsWith(pathSuffix)) {
                return all.get(i);
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        parse(exchange.getRequestURI().getRawQuery(), request.query);
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        request.body = readAll(exchange.getRequestBody());
        String type = request.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parse(request.bodyText(), request.form);
        }
        requests.add(request);
        Handler handler = null;
        int best = -1;
        for (Map.Entry<String, Handler> entry : handlers.entrySet()) {
            if (request.path.endsWith(entry.getKey()) && entry.getKey().length() > best) {
                handler = entry.getValue();
                best = entry.getKey().length();
            }
        }
        Response response;
        try {
            if (handler == null) {
                response = Response.json("{\"code\":404,\"message\":\"no such path\"}");
                response.status = 404;
            } else {
                response = handler.handle(request);
            }
        } catch (Exception e) {
            response = Response.json("{\"code\":500,\"message\":\"" + e + "\"}");
            response.status = 500;
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        response.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
