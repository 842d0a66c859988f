package com.calvalio.stub.paths;

import com.calvalio.stub.StubServer;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The stand-in's paths for sharing and the cloud archive.
 * <p>
 * Sharing: the share config ({@code /api/client/share}: channel order, each channel's app id, name
 * and icon; a test may close sharing or change the order through {@link #SHARE}) and the jump
 * config of the video editors ({@code /api/config/jump}: the editor's deep link is the one the SDK
 * asked about, "oid").
 * <p>
 * Cloud archive (multipart posts, answers {"code","msg","data"} with "0000" for success): the
 * storage config names this server as the storage domain; an account registers once (a second
 * registration answers 4103) and every later call must carry the token it registered with; each
 * account keeps one archive per game, which upload replaces (its MD5 is checked), list shows,
 * download sends as the zip itself and delete removes. {@link #archiveOf} shows what was stored.
 */
public final class SharePaths {
    public static final String OK = "0000";
    public static final String ACCOUNT_EXISTS = "4103";
    /** Unknown account or a token other than the registered one. */
    public static final String BAD_TOKEN = "4003";
    /** No archive with that id. */
    public static final String NO_ARCHIVE = "4104";
    /** The uploaded zip does not match its MD5. */
    public static final String BAD_MD5 = "4105";

    /** Set by a test: share config fields that replace the defaults ("code", "channel_seq" ...). */
    public static final Map<String, Object> SHARE = new ConcurrentHashMap<>();

    /** One stored archive. */
    public static class Archive {
        public String archiveId;
        public String archiveName;
        public String archiveDesc;
        public long archiveTime;
        public long archiveSize;
        public String gameVersion;
        public byte[] zip;
    }

    private static final Map<StubServer, SharePaths> BY_SERVER = new ConcurrentHashMap<>();

    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Archive> archives = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);

    private SharePaths() {
    }

    public static void register(StubServer s) {
        SharePaths p = new SharePaths();
        BY_SERVER.put(s, p);
        s.on("/api/client/share", r -> StubServer.Response.json(shareConfig()));
        s.on("/api/config/jump", SharePaths::jumpConfig);
        s.on("/config/getConfig", r -> reply(OK, "ok", map("configItems", Arrays.asList(
                map("key", "domain", "values", Arrays.asList(base(r))),
                map("key", "ping", "values", Arrays.asList("/api/client/verify_channel"))))));
        s.on("/api/client/verify_channel", r -> reply(OK, "ok", null));
        s.on("/account/registerAccount", p::registerAccount);
        s.on("/storage/listStorage", p::list);
        s.on("/storage/uploadStorage", p::upload);
        s.on("/storage/downloadStorage", p::download);
        s.on("/storage/deleteStorage", p::delete);
    }

    /** The archive the account stored for the game, or null. */
    public static Archive archiveOf(StubServer server, String userId, String gameId) {
        return BY_SERVER.get(server).archives.get(userId + "/" + gameId);
    }

    // ---- sharing ----

    private static Map<String, Object> channel(String appId, String name) {
        return map("channel_app_id", appId, "channel_name", name, "channel_icon", "");
    }

    private static Map<String, Object> shareConfig() {
        Map<String, Object> body = map("code", 0, "message", "ok",
                "channel_seq", "bili,wechat,qq,qqzone,weibo,friendcircle",
                "share_title", "Share to", "share_cancel_content", "Cancel",
                "wechat_content", channel("wx-stub-app", "WeChat"),
                "friendcircle_content", channel("wx-stub-app", "Moments"),
                "qq_content", channel("qq-stub-app", "QQ"),
                "qqzone_content", channel("qq-stub-app", "Qzone"),
                "weibo_content", channel("weibo-stub-app", "Weibo"),
                "bili_content", channel("", "Feed"));
        body.putAll(SHARE);
        return body;
    }

    private static StubServer.Response jumpConfig(StubServer.Request r) {
        String oid = r.param("oid");
        String asked = oid == null ? "" : URLDecoder.decode(oid, StandardCharsets.UTF_8);
        List<Object> data = new ArrayList<>();
        data.add(map("type", "BILI_VIDEO_EDIT", "scheme", asked, "token", "open $scheme",
                "download_url", base(r) + "/download/bili"));
        data.add(map("type", "BCUT_VIDEO_EDIT", "scheme", "bcutthirdparty://studio/editor_home?material_source_key=0x1110",
                "token", "open $scheme", "download_url", base(r) + "/download/bcut"));
        return StubServer.Response.json(map("code", "0", "msg", "ok", "data", data));
    }

    // ---- cloud archive ----

    private StubServer.Response registerAccount(StubServer.Request r) {
        Map<String, Part> form = multipart(r);
        String userId = text(form, "userId");
        String token = text(form, "accessToken");
        if (userId.isEmpty() || token.isEmpty()) {
            return reply(BAD_TOKEN, "账号信息缺失", null);
        }
        String known = tokens.put(userId, token);
        return known == null ? reply(OK, "ok", null) : reply(ACCOUNT_EXISTS, "账号已存在", null);
    }

    /** The account's key into the archives, or null when the token is not the registered one. */
    private String account(Map<String, Part> form) {
        String userId = text(form, "userId");
        String token = tokens.get(userId);
        return token != null && token.equals(text(form, "accessToken")) ? userId + "/" + text(form, "gameId") : null;
    }

    private StubServer.Response list(StubServer.Request r) {
        Map<String, Part> form = multipart(r);
        String key = account(form);
        if (key == null) {
            return reply(BAD_TOKEN, "登录已失效", null);
        }
        List<Object> files = new ArrayList<>();
        Archive a = archives.get(key);
        if (a != null) {
            files.add(map("archiveId", a.archiveId, "archiveName", a.archiveName, "archiveDesc", a.archiveDesc,
                    "archiveTime", a.archiveTime, "archiveSize", a.archiveSize, "gameVersion", a.gameVersion));
        }
        return reply(OK, "ok", map("files", files, "total", files.size()));
    }

    private StubServer.Response upload(StubServer.Request r) throws Exception {
        Map<String, Part> form = multipart(r);
        String key = account(form);
        if (key == null) {
            return reply(BAD_TOKEN, "登录已失效", null);
        }
        Part file = form.get("multipartFile");
        if (file == null || !hex(MessageDigest.getInstance("MD5").digest(file.data)).equals(text(form, "archiveMd5"))) {
            return reply(BAD_MD5, "存档校验失败", null);
        }
        Archive a = new Archive();
        a.archiveId = "archive-" + nextId.getAndIncrement();
        a.archiveName = text(form, "archiveName");
        a.archiveDesc = text(form, "archiveDesc");
        a.archiveTime = Long.parseLong(text(form, "archiveTime"));
        a.archiveSize = file.data.length;
        a.gameVersion = text(form, "gameVersion");
        a.zip = file.data;
        archives.put(key, a);
        return reply(OK, "ok", map("archiveId", a.archiveId));
    }

    private StubServer.Response download(StubServer.Request r) {
        Map<String, Part> form = multipart(r);
        String key = account(form);
        Archive a = key == null ? null : archives.get(key);
        StubServer.Response response;
        if (key == null) {
            response = reply(BAD_TOKEN, "登录已失效", null);
        } else if (a == null || !a.archiveId.equals(text(form, "archiveId"))) {
            response = reply(NO_ARCHIVE, "存档不存在", null);
        } else {
            return StubServer.Response.bytes(a.zip, "application/zip");
        }
        // Errors of the download come as a JSON body with an error status, as the task reads them.
        response.status = 400;
        return response;
    }

    private StubServer.Response delete(StubServer.Request r) {
        Map<String, Part> form = multipart(r);
        String key = account(form);
        if (key == null) {
            return reply(BAD_TOKEN, "登录已失效", null);
        }
        Archive a = archives.get(key);
        if (a == null || !a.archiveId.equals(text(form, "archiveId"))) {
            return reply(NO_ARCHIVE, "存档不存在", null);
        }
        archives.remove(key);
        return reply(OK, "ok", null);
    }

    // ---- helpers ----

    private static String base(StubServer.Request r) {
        return "http://" + r.headers.get("host");
    }

    private static StubServer.Response reply(String code, String msg, Object data) {
        Map<String, Object> body = map("code", code, "msg", msg);
        if (data != null) {
            body.put("data", data);
        }
        return StubServer.Response.json(body);
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** One part of a multipart body. */
    private static class Part {
        String fileName;
        byte[] data;
    }

    private static String text(Map<String, Part> form, String name) {
        Part part = form.get(name);
        return part == null ? "" : new String(part.data, StandardCharsets.UTF_8);
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, Part> multipart(StubServer.Request r) {
        Map<String, Part> parts = new LinkedHashMap<>();
        String type = r.headers.getOrDefault("content-type", "");
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] delimiter = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headerStart);
            if (next < 0 || headerStart >= body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            Part part = new Part();
            part.data = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = null;
            for (String item : headers.split(";")) {
                String t = item.trim();
                if (t.startsWith("name=")) {
                    name = t.substring(5).replace("\"", "").split("\r\n")[0];
                } else if (t.startsWith("filename=")) {
                    part.fileName = t.substring(9).replace("\"", "").split("\r\n")[0];
                }
            }
            if (name != null) {
                parts.put(name, part);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
