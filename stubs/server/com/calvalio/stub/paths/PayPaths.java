package com.calvalio.stub.paths;

import com.calvalio.stub.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in paths of the pay-web part: pay orders (add, query, cancel, PayPal verify), the cashier
 * page, purchase resume, free-flow config and URL, float-ball config, friends authorization, announcements, the
 * agreement pages and the jigsaw page config. (can_pay is AccountPaths', the agreement config
 * FacadePaths'.)
 * <p>
 * An order of a product in {@link #PRICES} costs its price, any other the money sent.
 * Orders are kept in memory and stay unpaid: nothing here takes money. A test that wants a paid
 * order says so with {@link #markPaid}; a cancel ({@code user_cancel=1}) closes an unpaid order.
 */
public class PayPaths {

    public static final String UNPAID = "0";
    public static final String PAID = "1";
    public static final String CLOSED = "2";

    public static final class Order {
        public String orderNo;
        public String uid;
        public String money;
        public String productId;
        public String outTradeNo;
        public long created = System.currentTimeMillis();
        public volatile String status = UNPAID;
    }

    /** The products the stand-in sells: product id -> price in cents. */
    public static final Map<String, Long> PRICES = Map.of("gems60", 600L, "gems300", 3000L);
    /** Orders in one page of the purchase resume. */
    public static final int RESUME_PAGE = 10;

    public static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();
    /** Friends-relationship grants by user. */
    public static final Map<String, String> FRIEND_SCOPES = new ConcurrentHashMap<>();
    public static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 100000000L);

    /** A test's own call: the order counts as paid from now on. */
    public static void markPaid(String orderNo) {
        Order order = ORDERS.get(orderNo);
        if (order != null) {
            order.status = PAID;
        }
    }

    public static void register(StubServer s) {
        s.on("/api/client/add.pay.order", PayPaths::addOrder);
        s.on("/api/client/query_pay_order", PayPaths::queryOrder);
        s.on("/api/client/paypal_verify", PayPaths::paypalVerify);
        s.on("/api/client/v2/purchase/resume", PayPaths::resume);
        s.on("/pay/cashier", PayPaths::cashierPage);
        s.on("/api/config", r -> freeConfig(r));
        s.on("/api/verify_channel", r -> StubServer.Response.json("{\"code\":0,\"message\":\"ok\"}"));
        s.on("/api/free_flow/unicom/product/get_free_url", PayPaths::freeUrl);
        s.on("/api/config/init", PayPaths::floatingConfig);
        s.on("/game/sr/authority/grant", r -> friends(r, "grant"));
        s.on("/game/sr/authority/query", r -> friends(r, "query"));
        s.on("/game/sr/authority/revoke", r -> friends(r, "revoke"));
        s.on("/game-marketing/notice/game/list", PayPaths::notices);
        s.on("/game-marketing/ac/notice/game/list", PayPaths::notices);
        s.on("/agreement/licence.html", r -> page("Licence", "The user licence of the game."));
        s.on("/agreement/privacy.html", r -> page("Privacy", "The privacy policy of the game."));
        s.on("/dynamicPackage/client/config", PayPaths::jigsawPage);
    }

    static String base(StubServer.Request r) {
        String host = r.headers.get("host");
        return "http://" + (host == null ? "127.0.0.1" : host);
    }

    static JsonObject code(Object code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", String.valueOf(code));
        o.addProperty("message", message);
        o.addProperty("requestId", "stub-" + SEQ.incrementAndGet());
        return o;
    }

    static StubServer.Response addOrder(StubServer.Request r) {
        String uid = r.param("uid");
        String accessKey = r.param("access_key");
        if (isEmpty(uid) || isEmpty(accessKey)) {
            return StubServer.Response.json(code(-101, "not logged in").toString());
        }
        String money = r.param("money");
        String product = String.valueOf(r.param("product_id"));
        long amount;
        try {
            amount = PRICES.containsKey(product) ? PRICES.get(product) : Long.parseLong(money);
            money = String.valueOf(amount);
        } catch (RuntimeException e) {
            amount = -1;
        }
        if (amount <= 0) {
            return StubServer.Response.json(code(-400, "money must be a positive number of cents").toString());
        }
        Order order = new Order();
        order.orderNo = "PO" + SEQ.incrementAndGet();
        order.uid = uid;
        order.money = money;
        order.productId = r.param("product_id");
        order.outTradeNo = r.param("out_trade_no");
        ORDERS.put(order.orderNo, order);
        JsonObject o = code(0, "ok");
        o.addProperty("order_no", order.orderNo);
        o.addProperty("cashier_url", base(r) + "/pay/cashier?order_no=" + order.orderNo + "&money=" + money);
        o.addProperty("wx_appid", "wxstub" + (isEmpty(r.param("app_id")) ? "app" : r.param("app_id")));
        return StubServer.Response.json(o.toString());
    }

    static StubServer.Response queryOrder(StubServer.Request r) {
        Order order = ORDERS.get(String.valueOf(r.param("order_no")));
        if (order == null || !order.uid.equals(r.param("uid"))) {
            return StubServer.Response.json(code(-404, "no such order").toString());
        }
        if ("1".equals(r.param("user_cancel")) && UNPAID.equals(order.status)) {
            order.status = CLOSED;
        }
        JsonObject o = code(0, "ok");
        o.addProperty("pay_status", order.status);
        return StubServer.Response.json(o.toString());
    }

    /**
     * The player's orders, newest first: those of the last query_period days (all when it is no number), one page
     * from page_token on (the next_page_token of the page before; empty after the last page).
     */
    static StubServer.Response resume(StubServer.Request r) {
        String uid = r.param("uid");
        if (isEmpty(uid) || isEmpty(r.param("access_key"))) {
            return StubServer.Response.json(code(-101, "not logged in").toString());
        }
        long since;
        int from;
        try {
            since = System.currentTimeMillis() - Long.parseLong(r.param("query_period")) * 24 * 3600 * 1000L;
        } catch (RuntimeException e) {
            since = 0;
        }
        try {
            from = Math.max(Integer.parseInt(r.param("page_token")), 0);
        } catch (RuntimeException e) {
            from = 0;
        }
        List<Order> mine = new ArrayList<>();
        for (Order order : ORDERS.values()) {
            if (order.uid.equals(uid) && order.created >= since) {
                mine.add(order);
            }
        }
        mine.sort((a, b) -> Long.compare(b.created, a.created));
        JsonArray orders = new JsonArray();
        int end = (int) Math.min(mine.size(), (long) from + RESUME_PAGE);
        for (Order order : mine.subList(Math.min(from, end), end)) {
            JsonObject o = new JsonObject();
            o.addProperty("order_no", order.orderNo);
            o.addProperty("out_trade_no", order.outTradeNo);
            o.addProperty("product_id", order.productId);
            o.addProperty("money", order.money);
            o.addProperty("pay_status", order.status);
            o.addProperty("create_time", order.created / 1000);
            orders.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("orders", orders);
        data.addProperty("next_page_token", end < mine.size() ? String.valueOf(end) : "");
        JsonObject o = code(0, "ok");
        o.add("data", data);
        return StubServer.Response.json(o.toString());
    }

    /** paypal_status: 2 paid, 4 closed, 0 still pending. */
    static StubServer.Response paypalVerify(StubServer.Request r) {
        Order order = ORDERS.get(String.valueOf(r.param("recharge_order_no")));
        if (order == null) {
            return StubServer.Response.json(code(-404, "no such order").toString());
        }
        JsonObject o = code(0, "ok");
        o.addProperty("paypal_status", PAID.equals(order.status) ? "2" : CLOSED.equals(order.status) ? "4" : "0");
        return StubServer.Response.json(o.toString());
    }

    /** The cashier page: one link per channel, each the pseudo URL the SDK intercepts. */
    static StubServer.Response cashierPage(StubServer.Request r) {
        String orderNo = String.valueOf(r.query.get("order_no"));
        String alipay = Base64.getEncoder().encodeToString(("out_trade_no=" + orderNo + "&total_amount="
                + r.query.get("money")).getBytes(StandardCharsets.UTF_8));
        String wechat = "appid=wxstub&noncestr=" + orderNo + "&partnerid=1900000109&prepayid=wx" + orderNo
                + "&sign=stub&timestamp=" + (System.currentTimeMillis() / 1000);
        String html = "<html><body><h3>Order " + orderNo + "</h3>"
                + "<a href=\"http://quickpay_alipay/?" + alipay + "\">Alipay</a><br>"
                + "<a href=\"http://quickpay_wechat/" + wechat + "\">WeChat</a><br>"
                + "<a href=\"http://quickpay_wechath5/mweb_url=" + URLEncoder.encode(base(r) + "/pay/cashier?order_no="
                + orderNo, StandardCharsets.UTF_8) + "\">WeChat H5</a></body></html>";
        return StubServer.Response.bytes(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    static StubServer.Response freeConfig(StubServer.Request r) {
        JsonObject data = new JsonObject();
        data.addProperty("free_flow_android_https", "0");
        data.addProperty("free_flow_http_list", base(r));
        data.addProperty("free_flow_https_list", base(r));
        JsonObject o = code(0, "ok");
        o.add("data", data);
        return StubServer.Response.json(o.toString());
    }

    /** The free-flow address of the page: the same page marked as carried free by the operator. */
    static StubServer.Response freeUrl(StubServer.Request r) {
        String source = r.param("source_url");
        if (isEmpty(source) || isEmpty(r.param("game_id"))) {
            JsonObject o = code(-400, "source_url and game_id are required");
            o.addProperty("mCode", "-400");
            return StubServer.Response.json(o.toString());
        }
        String url = URLDecoder.decode(source, StandardCharsets.UTF_8);
        JsonObject o = code(0, "ok");
        o.addProperty("mCode", "0");
        o.addProperty("flag", "0");
        o.addProperty("product", "unicom");
        o.addProperty("pip", r.param("pip"));
        o.addProperty("target_url", url + (url.contains("?") ? "&" : "?") + "free_flow=unicom");
        return StubServer.Response.json(o.toString());
    }

    static StubServer.Response floatingConfig(StubServer.Request r) {
        JsonArray modules = new JsonArray();
        for (String type : new String[]{"SCREENSHOT", "CUSTOMER_SERVICE", "RECORD_SCREEN"}) {
            JsonObject m = new JsonObject();
            m.addProperty("is_enable", 1);
            m.addProperty("type", type);
            modules.add(m);
        }
        JsonObject floatConfig = new JsonObject();
        floatConfig.addProperty("is_enable", 1);
        floatConfig.addProperty("guide_display_num", 1);
        floatConfig.add("modules", modules);
        JsonObject contact = new JsonObject();
        contact.addProperty("name", "Customer service");
        contact.addProperty("content", "support@game.example");
        contact.addProperty("remark", "09:00-18:00");
        JsonArray contacts = new JsonArray();
        contacts.add(contact);
        JsonObject data = new JsonObject();
        data.add("float_config", floatConfig);
        data.add("contacts", contacts);
        JsonObject o = code(0, "ok");
        o.add("data", data);
        return StubServer.Response.json(o.toString());
    }

    static StubServer.Response friends(StubServer.Request r, String action) {
        String user = !isEmpty(r.param("uid")) ? r.param("uid") : String.valueOf(r.param("access_key"));
        JsonObject o = code(0, "ok");
        if ("grant".equals(action)) {
            FRIEND_SCOPES.put(user, "USER_RELATION");
        } else if ("revoke".equals(action)) {
            FRIEND_SCOPES.remove(user);
        } else {
            JsonObject data = new JsonObject();
            data.addProperty("scope", FRIEND_SCOPES.get(user));
            o.add("data", data);
        }
        return StubServer.Response.json(o.toString());
    }

    /** Two notices of the game: a text one shown once a day at most twice, and a web one shown once. */
    static StubServer.Response notices(StubServer.Request r) {
        String game = String.valueOf(r.param("game_id"));
        JsonArray notices = new JsonArray();
        notices.add(notice(game + "-1", "1", 3, "Update notes", "Game " + game + " was updated.", null));
        notices.add(notice(game + "-2", "3", 2, "Event", null, base(r) + "/agreement/licence.html"));
        JsonObject data = new JsonObject();
        data.addProperty("show_limit_num", 5);
        data.add("notices", notices);
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("msg", "ok");
        o.addProperty("request_id", "stub-" + SEQ.incrementAndGet());
        o.add("data", data);
        return StubServer.Response.json(o.toString());
    }

    static JsonObject notice(String id, String template, int showRule, String title, String text, String h5) {
        JsonObject src = new JsonObject();
        src.addProperty("text", text);
        src.addProperty("h5_url", h5);
        JsonObject n = new JsonObject();
        n.addProperty("notice_id", id);
        n.addProperty("template_code", template);
        n.addProperty("show_rule", showRule);
        n.addProperty("title", title);
        n.add("template_src", src);
        return n;
    }

    static StubServer.Response page(String title, String text) {
        String html = "<html><head><title>" + title + "</title></head><body><p>" + text + "</p></body></html>";
        return StubServer.Response.bytes(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    /** A dynamic page named by the request: a title text and a close button (closeEvent). */
    static StubServer.Response jigsawPage(StubServer.Request r) {
        String pageName = r.param("pageName");
        if (isEmpty(pageName)) {
            return StubServer.Response.json("{\"code\":\"-400\",\"msg\":\"pageName is required\"}");
        }
        JsonObject page = new JsonObject();
        page.addProperty("id", pageName);
        page.addProperty("type", "page");
        page.add("attr", attr(320, 200));
        JsonObject pageOption = new JsonObject();
        pageOption.addProperty("layout", "linearLayout");
        page.add("option", pageOption);
        JsonArray children = new JsonArray();
        JsonObject title = component(pageName + "_title", "text", 300, 40);
        title.getAsJsonObject("option").addProperty("fontContent", "Page " + pageName);
        title.getAsJsonObject("option").addProperty("fontColor", "#333333");
        title.getAsJsonObject("option").addProperty("fontSize", "16");
        children.add(title);
        JsonObject close = component(pageName + "_close", "button", 120, 40);
        close.getAsJsonObject("option").addProperty("fontContent", "Close");
        close.getAsJsonObject("option").addProperty("fontColor", "#FFFFFF");
        close.getAsJsonObject("option").addProperty("fontSize", "16");
        close.getAsJsonObject("option").addProperty("btnColor", "#00A1D6");
        close.getAsJsonObject("option").addProperty("eventType", 1);
        JsonObject method = new JsonObject();
        method.addProperty("name", "closeEvent");
        close.add("method", method);
        children.add(close);
        page.add("children", children);
        JsonObject data = new JsonObject();
        data.addProperty("dynamicJson", page.toString());
        data.addProperty("packageId", Math.abs(pageName.hashCode() % 100000));
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("msg", "ok");
        o.add("data", data);
        return StubServer.Response.json(new Gson().toJson(o));
    }

    static JsonObject attr(int width, int height) {
        JsonObject a = new JsonObject();
        a.addProperty("width", width);
        a.addProperty("height", height);
        return a;
    }

    static JsonObject component(String id, String name, int width, int height) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("componentName", name);
        c.add("attr", attr(width, height));
        c.add("option", new JsonObject());
        return c;
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
