package com.calvalio.stub.paths;

import com.calvalio.stub.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

/**
 * Paths of the older com.obratix.android screens (ApiService, InfocApi) and of the data SDK
 * (com.android.data.sdk) under the prefix {@link #DC}. Accounts, tourists, SMS codes, captchas,
 * orders and play time live in memory: each answer is computed from them and the request.
 * Replies are {code, message, ...}; code 0 is success.
 */
public final class ObratixPaths {

    public static final String API = "/api/client/v1/";
    /** Base path a test gives the data SDK's host lists, e.g. server.url() + DC. */
    public static final String DC = "/obratix-dc";
    public static final String DC_CDN = DC + "/cdn/config.json";

    public static final class User {
        public String uid;
        public String account;
        public String password;
        public String phone;
        public String uname;
        public String token;
        public boolean tourist;
        public int realNameVerified;
        /** Birth year from the id number, 0 while not verified. */
        public int birthYear;
        /** Played milliseconds, as counted by the heartbeat. */
        public long played;
        public int loginFailures;
    }

    public static final class Order {
        public String orderNo;
        public String outTradeNo;
        public String uid;
        public int money;
        public boolean paid;
    }

    public static final Map<String, User> USERS = new ConcurrentHashMap<>();
    public static final Map<String, User> TOKENS = new ConcurrentHashMap<>();
    public static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    public static final Map<String, Integer> SMS_SENDS = new ConcurrentHashMap<>();
    public static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<>();
    public static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();
    public static final Map<String, String> INFOC_EVENTS = new ConcurrentHashMap<>();
    /** A minor may pay this much (in money units) per order. */
    public static volatile int minorPayLimit = 50;
    /** Daily play time (ms) after which the heartbeat ends a minor's game; 15 min before it warns. */
    public static volatile long minorPlayLimit = 90 * 60 * 1000L;
    /** Failed password logins of an account after which its login needs a captcha. */
    public static volatile int riskAfterFailures = 3;
    /** SMS codes a phone may get without an image captcha. */
    public static volatile int smsWithoutCaptcha = 3;
    public static volatile JsonObject notice = defaultNotice();

    private static final AtomicLong NEXT_UID = new AtomicLong(100000);
    private static final Random RANDOM = new Random();
    private static volatile String base = "";

    private ObratixPaths() {
    }

    public static void register(StubServer s) {
        base = s.url();
        s.on(API + "start_captcha", ObratixPaths::startCaptcha);
        s.on(API + "captcha.img", ObratixPaths::captchaImage);
        s.on(API + "sms.send", ObratixPaths::smsSend);
        s.on(API + "sms.check", ObratixPaths::smsCheck);
        s.on(API + "login", ObratixPaths::login);
        s.on(API + "login.token", ObratixPaths::loginToken);
        s.on(API + "login.apple", ObratixPaths::loginApple);
        s.on(API + "token.renewal", ObratixPaths::renewal);
        s.on(API + "user.info", ObratixPaths::userInfo);
        s.on(API + "logout", ObratixPaths::logout);
        s.on(API + "tourist.login", ObratixPaths::touristLogin);
        s.on(API + "tourist.bind", ObratixPaths::touristBind);
        s.on(API + "reg", ObratixPaths::register);
        s.on(API + "real_name", ObratixPaths::realName);
        s.on(API + "config", r -> ok(new JsonObject()));
        s.on(API + "can_pay", ObratixPaths::canPay);
        s.on(API + "add.pay.order", ObratixPaths::addPayOrder);
        s.on(API + "query_pay_order", ObratixPaths::queryPayOrder);
        s.on(API + "paypal_verify", ObratixPaths::paypalVerify);
        s.on(API + "cashier", ObratixPaths::cashier);
        s.on(API + "notice", r -> ok(notice.deepCopy()));
        s.on(API + "infoc", ObratixPaths::infoc);
        s.on(DC_CDN, ObratixPaths::cdnConfig);
        s.on(DC + "/app/time/conf", r -> ok(timeJson()));
        s.on(DC + "/app/time/heartbeat", ObratixPaths::heartbeat);
        s.on(DC + "/app/v2/time/heartbeat", ObratixPaths::heartbeat);
        s.on(DC + "/api/realtime_log/data_report_upload", r -> ok(new JsonObject()));
        s.on(DC + "/app/verify.channel", r -> ok(new JsonObject()));
    }

    // ------------------------------------------------------------------ accounts

    /** Adds an account with a password (and its phone when the account is one). */
    public static User addUser(String account, String password) {
        User user = new User();
        user.uid = String.valueOf(NEXT_UID.incrementAndGet());
        user.account = account;
        user.password = password;
        user.uname = account;
        if (account.matches("\\d{5,15}")) {
            user.phone = account;
        }
        USERS.put(account, user);
        return user;
    }

    /** Gives the user a fresh token (a login). */
    public static String tokenFor(User user) {
        if (user.token != null) {
            TOKENS.remove(user.token);
        }
        user.token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(user.token, user);
        return user.token;
    }

    public static User byPhone(String phone) {
        for (User user : USERS.values()) {
            if (phone != null && phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    public static User byUid(String uid) {
        for (User user : USERS.values()) {
            if (user.uid.equals(uid)) {
                return user;
            }
        }
        return null;
    }

    /** Marks the order (by the SDK's order number or the game's) as paid. */
    public static void markPaid(String orderNo) {
        for (Order order : ORDERS.values()) {
            if (order.orderNo.equals(orderNo) || orderNo.equals(order.outTradeNo)) {
                order.paid = true;
            }
        }
    }

    public static void reset() {
        USERS.clear();
        TOKENS.clear();
        SMS_CODES.clear();
        SMS_SENDS.clear();
        CAPTCHAS.clear();
        ORDERS.clear();
        INFOC_EVENTS.clear();
        minorPayLimit = 50;
        minorPlayLimit = 90 * 60 * 1000L;
        riskAfterFailures = 3;
        smsWithoutCaptcha = 3;
        notice = defaultNotice();
    }

    static JsonObject defaultNotice() {
        JsonObject n = new JsonObject();
        n.addProperty("state", 1);
        n.addProperty("back_behavior", 0);
        n.addProperty("type", 1);
        n.addProperty("content", "服务器维护公告");
        n.addProperty("image_url", "");
        return n;
    }

    static boolean isMinor(User user) {
        return user.birthYear > 0 && java.time.Year.now().getValue() - user.birthYear < 18;
    }

    static JsonObject auth(User user) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", user.uid);
        o.addProperty("access_key", user.token);
        o.addProperty("expires", System.currentTimeMillis() / 1000 + 30L * 24 * 3600);
        o.addProperty("long_expires", System.currentTimeMillis() / 1000 + 90L * 24 * 3600);
        o.addProperty("uname", user.uname);
        o.addProperty("face", "");
        o.addProperty("s_face", "");
        o.addProperty("realname_verified", user.realNameVerified);
        o.addProperty("h5_paid_download", -1);
        o.addProperty("h5_paid_download_sameSign", -1);
        return o;
    }

    // ------------------------------------------------------------------ captcha and SMS

    /** Scene 2 (pay) asks for the geetest web page, others for an image code under a token. */
    static StubServer.Response startCaptcha(StubServer.Request r) {
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject o = new JsonObject();
        if ("2".equals(r.param("type"))) {
            o.addProperty("type", "geetest");
            o.addProperty("captcha_type", "geetest");
            o.addProperty("challenge", token);
            o.addProperty("gt", "gt=" + token.substring(0, 8));
        } else {
            o.addProperty("type", "img");
            o.addProperty("captcha_type", "img");
            o.addProperty("captcha", token);
        }
        o.addProperty("ctoken", token);
        o.addProperty("captcha_key", token);
        CAPTCHAS.put(token, captchaCode(token));
        return ok(o);
    }

    /** The code the image of a token shows: its first four characters in capitals. */
    public static String captchaCode(String token) {
        return token.substring(0, 4).toUpperCase();
    }

    static StubServer.Response captchaImage(StubServer.Request r) throws Exception {
        String token = r.param("token");
        if (token == null || token.isEmpty()) {
            token = UUID.randomUUID().toString().replace("-", "");
            CAPTCHAS.put(token, captchaCode(token));
        }
        BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        int seed = token.hashCode();
        for (int x = 0; x < 80; x++) {
            for (int y = 0; y < 30; y++) {
                image.setRGB(x, y, (seed ^ (x * 31 + y)) & 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return StubServer.Response.bytes(out.toByteArray(), "image/png");
    }

    /** True when the request carries a solved captcha: the image code of its token, or geetest fields. */
    static boolean captchaSolved(StubServer.Request r) {
        String validate = r.param("validate");
        if (validate != null && !validate.isEmpty() && r.param("seccode") != null && !r.param("seccode").isEmpty()) {
            return true;
        }
        String typed = r.param("img_code");
        if (typed == null || typed.isEmpty()) {
            typed = r.param("captcha");
        }
        for (String key : new String[]{r.param("captcha_key"), r.param("image_token"), r.param("captcha_type")}) {
            if (key != null && CAPTCHAS.containsKey(key) && typed != null
                    && CAPTCHAS.get(key).equalsIgnoreCase(typed)) {
                CAPTCHAS.remove(key);
                return true;
            }
        }
        return false;
    }

    /** A phone gets smsWithoutCaptcha codes; after that each one needs a solved captcha (-105). */
    static StubServer.Response smsSend(StubServer.Request r) {
        String tel = r.param("tel");
        if (tel == null || !tel.matches("\\d{5,15}")) {
            return error(-400, "手机号格式不正确");
        }
        int sent = SMS_SENDS.getOrDefault(tel, 0);
        if (sent >= smsWithoutCaptcha && !captchaSolved(r)) {
            return error(-105, "请输入图形验证码");
        }
        SMS_SENDS.put(tel, sent + 1);
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        SMS_CODES.put(tel, code);
        JsonObject o = new JsonObject();
        o.addProperty("captcha_key", UUID.randomUUID().toString().replace("-", ""));
        return ok(o);
    }

    static boolean smsValid(StubServer.Request r) {
        String code = SMS_CODES.get(String.valueOf(r.param("tel")));
        return code != null && code.equals(r.param("sms_code"));
    }

    static StubServer.Response smsCheck(StubServer.Request r) {
        if (!smsValid(r)) {
            return error(-106, "验证码错误");
        }
        JsonObject o = new JsonObject();
        o.addProperty("captcha_key", UUID.randomUUID().toString().replace("-", ""));
        return ok(o);
    }

    // ------------------------------------------------------------------ login and register

    /**
     * Phone and SMS code, or account and password. After riskAfterFailures wrong passwords the
     * account needs a solved captcha (200000).
     */
    static StubServer.Response login(StubServer.Request r) {
        String tel = r.param("tel");
        if (tel != null && !tel.isEmpty() && r.param("sms_code") != null && !r.param("sms_code").isEmpty()) {
            User user = byPhone(tel);
            if (user == null) {
                return error(-101, "账号不存在");
            }
            if (!smsValid(r)) {
                return error(-106, "验证码错误");
            }
            SMS_CODES.remove(tel);
            tokenFor(user);
            return ok(auth(user));
        }
        User user = USERS.get(String.valueOf(r.param("user_id")));
        if (user == null || user.tourist) {
            return error(-101, "账号不存在");
        }
        if (user.loginFailures >= riskAfterFailures && !captchaSolved(r)) {
            return error(200000, "触发风控，需要极验证/或图形验证");
        }
        if (!user.password.equals(r.param("pwd"))) {
            user.loginFailures++;
            return error(-629, "账号或密码错误");
        }
        user.loginFailures = 0;
        tokenFor(user);
        return ok(auth(user));
    }

    static StubServer.Response loginToken(StubServer.Request r) {
        User user = TOKENS.get(String.valueOf(r.param("access_key")));
        if (user == null || !user.uid.equals(r.param("uid"))) {
            return error(-2, "登录已失效");
        }
        return ok(auth(user));
    }

    /** An Apple code logs in the account made for it, made at the first login when create is 1. */
    static StubServer.Response loginApple(StubServer.Request r) {
        String code = r.param("apple_code");
        if (code == null || code.isEmpty()) {
            return error(-400, "苹果登录失败");
        }
        String account = "apple_" + code;
        User user = USERS.get(account);
        if (user == null) {
            if (!"1".equals(r.param("create"))) {
                return error(-101, "账号不存在");
            }
            user = addUser(account, UUID.randomUUID().toString());
        }
        tokenFor(user);
        return ok(auth(user));
    }

    static StubServer.Response renewal(StubServer.Request r) {
        User user = TOKENS.get(String.valueOf(r.param("access_key")));
        if (user == null) {
            return error(-2, "登录已失效");
        }
        tokenFor(user);
        return ok(auth(user));
    }

    static StubServer.Response userInfo(StubServer.Request r) {
        User user = TOKENS.get(String.valueOf(r.param("access_key")));
        return user == null ? error(-2, "登录已失效") : ok(auth(user));
    }

    static StubServer.Response logout(StubServer.Request r) {
        User user = TOKENS.remove(String.valueOf(r.param("access_key")));
        if (user != null) {
            user.token = null;
        }
        return ok(new JsonObject());
    }

    /** One tourist per device id. */
    static StubServer.Response touristLogin(StubServer.Request r) {
        String udid = r.param("udid");
        if (udid == null || udid.isEmpty()) {
            return error(-400, "udid missing");
        }
        User user = USERS.get("tourist_" + udid);
        if (user == null) {
            user = addUser("tourist_" + udid, "");
            user.tourist = true;
        }
        tokenFor(user);
        return ok(auth(user));
    }

    /** The tourist of the token becomes the phone's account, with the password. */
    static StubServer.Response touristBind(StubServer.Request r) {
        User tourist = TOKENS.get(String.valueOf(r.param("access_key")));
        if (tourist == null || !tourist.tourist) {
            return error(-2, "登录已失效");
        }
        if (!smsValid(r)) {
            return error(-106, "验证码错误");
        }
        String tel = r.param("tel");
        if (byPhone(tel) != null) {
            return error(500063, "手机号已绑定其他账号");
        }
        USERS.remove(tourist.account);
        tourist.account = tel;
        tourist.phone = tel;
        tourist.uname = tel;
        tourist.password = r.param("pwd");
        tourist.tourist = false;
        USERS.put(tel, tourist);
        SMS_CODES.remove(tel);
        tokenFor(tourist);
        return ok(auth(tourist));
    }

    /** mode 0 user name (500022 when taken), else phone with its SMS code (500063 when taken). */
    static StubServer.Response register(StubServer.Request r) {
        String account = r.param("user_id");
        String password = r.param("pwd");
        if (account == null || account.isEmpty() || password == null || password.length() < 6) {
            return error(500020, "昵称或者密码过短");
        }
        if ("0".equals(r.param("mode"))) {
            if (USERS.containsKey(account)) {
                return error(500022, "昵称已存在");
            }
        } else {
            if (byPhone(account) != null) {
                return error(500063, "手机号已注册");
            }
            if (!SMS_CODES.getOrDefault(account, "-").equals(r.param("sms_code"))) {
                return error(-106, "验证码错误");
            }
            SMS_CODES.remove(account);
        }
        User user = addUser(account, password);
        tokenFor(user);
        return ok(auth(user));
    }

    /** An 18-character id number; its birth year decides whether the player is a minor. */
    static StubServer.Response realName(StubServer.Request r) {
        User user = byUid(String.valueOf(r.param("uid")));
        if (user == null) {
            return error(-101, "账号不存在");
        }
        String id = String.valueOf(r.param("id_card"));
        String name = r.param("realname");
        if (name == null || name.isEmpty() || !id.matches("\\d{17}[\\dXx]")) {
            return error(-400, "身份证号码错误");
        }
        user.birthYear = Integer.parseInt(id.substring(6, 10));
        user.realNameVerified = 1;
        return ok(new JsonObject());
    }

    // ------------------------------------------------------------------ pay

    static User payer(StubServer.Request r) {
        return TOKENS.get(String.valueOf(r.param("access_key")));
    }

    /** 500027 when a minor's order is over minorPayLimit, 720002 for goods the game lacks. */
    static StubServer.Response canPay(StubServer.Request r) {
        User user = payer(r);
        if (user == null) {
            return error(-2, "登录已失效");
        }
        if ("missing".equals(r.param("product_id"))) {
            return error(720002, "游戏商品不存在");
        }
        int money = Integer.parseInt(String.valueOf(r.param("money")));
        if (isMinor(user) && money > minorPayLimit) {
            JsonObject o = new JsonObject();
            o.addProperty("code", 500027);
            o.addProperty("message", "未成年人支付限额");
            o.addProperty("limit_message", "您的账号单笔支付不能超过#" + minorPayLimit + "#元");
            return StubServer.Response.json(o.toString());
        }
        return ok(new JsonObject());
    }

    /** -15 for a tourist; otherwise a new order whose cashier page is on this server. */
    static StubServer.Response addPayOrder(StubServer.Request r) {
        User user = payer(r);
        if (user == null) {
            return error(-2, "登录已失效");
        }
        if (user.tourist) {
            return error(-15, "游客不能充值");
        }
        Order order = new Order();
        order.orderNo = "BS" + System.nanoTime();
        order.outTradeNo = r.param("out_trade_no");
        order.uid = user.uid;
        order.money = Integer.parseInt(String.valueOf(r.param("money")));
        ORDERS.put(order.orderNo, order);
        JsonObject o = new JsonObject();
        o.addProperty("url", base + API + "cashier?order_no=" + order.orderNo);
        o.addProperty("redirect", base + API + "cashier?order_no=" + order.orderNo + "&step=result");
        o.addProperty("pay_extra", "");
        o.addProperty("payload", order.orderNo);
        return ok(o);
    }

    static Order findOrder(StubServer.Request r) {
        Order order = ORDERS.get(String.valueOf(r.param("order_no")));
        if (order == null) {
            for (Order o : ORDERS.values()) {
                if (o.outTradeNo != null && o.outTradeNo.equals(r.param("out_trade_no"))) {
                    return o;
                }
            }
        }
        return order;
    }

    static StubServer.Response queryPayOrder(StubServer.Request r) {
        Order order = findOrder(r);
        if (order == null) {
            return error(7004, "订单不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("pay_status", order.paid ? 1 : 0);
        o.addProperty("order_no", order.orderNo);
        return ok(o);
    }

    static StubServer.Response paypalVerify(StubServer.Request r) {
        Order order = findOrder(r);
        JsonObject o = new JsonObject();
        o.addProperty("result", order != null && order.paid ? 2 : 1);
        return ok(o);
    }

    /** The cashier page; its pay step (step=pay) marks the order paid. */
    static StubServer.Response cashier(StubServer.Request r) {
        Order order = ORDERS.get(String.valueOf(r.param("order_no")));
        if (order == null) {
            return error(7004, "订单不存在");
        }
        if ("pay".equals(r.param("step"))) {
            order.paid = true;
        }
        StubServer.Response response = StubServer.Response.json("<html><body>" + order.orderNo + "</body></html>");
        response.contentType = "text/html; charset=utf-8";
        return response;
    }

    static StubServer.Response infoc(StubServer.Request r) {
        INFOC_EVENTS.put(String.valueOf(r.param("event")), r.bodyText());
        return ok(new JsonObject());
    }

    // ------------------------------------------------------------------ data SDK

    static StubServer.Response cdnConfig(StubServer.Request r) {
        JsonObject sw = new JsonObject();
        sw.addProperty("android_connect_timeout", 4000);
        sw.addProperty("android_read_timeout", 4000);
        JsonObject o = new JsonObject();
        o.add("switch", sw);
        return StubServer.Response.json(o.toString());
    }

    static JsonObject timeJson() {
        JsonObject o = new JsonObject();
        o.addProperty("timestamp", System.currentTimeMillis());
        return o;
    }

    /**
     * Adds interval_time to the player's played time. A tourist (tour_mark 1) is told to bind at the
     * limit; a verified minor gets a reminder (action 1) in the last 15 minutes and the end of the
     * game (action 2) at minorPlayLimit.
     */
    static StubServer.Response heartbeat(StubServer.Request r) {
        User user = byUid(String.valueOf(r.param("uid")));
        JsonArray events = new JsonArray();
        String tourMark = "0";
        if (user != null) {
            long interval = 0;
            try {
                interval = Long.parseLong(String.valueOf(r.param("interval_time")));
            } catch (NumberFormatException ignored) {
            }
            user.played += interval;
            tourMark = user.tourist ? "1" : "0";
            boolean limited = user.tourist || isMinor(user);
            if (limited && user.played >= minorPlayLimit) {
                events.add(event("2", user.tourist ? "游客今日游戏时间已达#上限#，绑定手机号后可继续游戏"
                        : "您今日游戏时间已达#上限#，今日已无法继续游戏"));
            } else if (limited && user.played >= minorPlayLimit - 15 * 60 * 1000L) {
                events.add(event("1", "您今日剩余游戏时间#" + (minorPlayLimit - user.played) / 60000 + "分钟#"));
            }
        }
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("tour_mark", tourMark);
        JsonObject data = new JsonObject();
        data.addProperty("sdk_type", "1");
        data.add("event_list", events);
        data.add("user_info", userInfo);
        JsonObject o = timeJson();
        o.addProperty("code", 0);
        o.addProperty("recRate", 60);
        o.add("data", data);
        return StubServer.Response.json(o.toString());
    }

    static JsonObject event(String action, String view) {
        JsonObject e = new JsonObject();
        e.addProperty("action", action);
        e.addProperty("view", view);
        return e;
    }

    // ------------------------------------------------------------------ replies

    static StubServer.Response ok(JsonObject o) {
        o.addProperty("code", 0);
        if (!o.has("message")) {
            o.addProperty("message", "ok");
        }
        return StubServer.Response.json(o.toString());
    }

    static StubServer.Response error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return StubServer.Response.json(o.toString());
    }
}
