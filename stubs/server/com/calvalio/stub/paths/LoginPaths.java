package com.calvalio.stub.paths;

import com.calvalio.stub.StubServer;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Collections;
import java.util.WeakHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;

/**
 * The login part's backend paths: SMS codes, phone / password / tourist / token / Apple logins, the RSA cipher
 * issue, activation codes, the captcha start and phone binding. It keeps a small account store: a phone that logs
 * in with a valid code gets an account, a password login checks the RSA-encrypted password against the account,
 * and every login issues an access key that auto-login accepts until it is revoked. A login of an account that
 * applied for closing is answered with 500101; a tourist's with a reminder of the play time left
 * ({@link AccountPaths#PLAY_SECONDS} against {@link AccountPaths#TOURIST_PLAY_LIMIT}), or with 500051 past it.
 * <p>
 * Tests seed and read the store through {@link #of(StubServer)}.
 */
public class LoginPaths {
    public static final String OK = "0";
    /** Wrong or unknown SMS code. */
    public static final String CODE_BAD_OTP = "-105";
    /** Wrong password. */
    public static final String CODE_BAD_PASSWORD = "500002";
    /** No such account. */
    public static final String CODE_NO_USER = "500003";
    /** Account without a bound phone ("three-no"): the SDK asks for a phone. */
    public static final String CODE_THREE_NO = "500031";
    /** Apple account without a phone: the SDK opens the binding screen. */
    public static final String CODE_APPLE_BIND = "500065";
    /** The closed beta needs an activation code. */
    public static final String CODE_NEEDS_ACTIVATION = "500001";
    /** The access key is expired or unknown. */
    public static final String CODE_EXPIRED = "-101";
    public static final String CODE_BAD_ACTIVATION = "500010";
    public static final String CODE_BAD_PHONE = "500015";
    public static final String CODE_PHONE_TAKEN = "500016";
    public static final String CODE_BAD_INPUT = "-400";
    /** Anti-addiction ban: here a tourist past the play-time limit. */
    public static final String CODE_ANTI_BAN = "500051";
    /** The account is in the cooling-off period of its closing. */
    public static final String CODE_CLOSING = "500101";

    private static final Map<StubServer, LoginPaths> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    /** One account of the store. */
    public static class Account {
        public String uid;
        public String userName;
        public String password;
        public String mobile;
        public String countryCode;
        public boolean tourist;
        public String appleOpenId;
        public String mainAppKey;
        public boolean activated = true;
        /** The account has passed the real-name check. */
        public boolean realNameVerified;
    }

    private static class Otp {
        String mobile;
        String code;
        String type;
    }

    private final SecureRandom random = new SecureRandom();
    private final AtomicLong nextUid = new AtomicLong(10001);
    private final Map<String, Account> accountsByUid = new ConcurrentHashMap<>();
    private final Map<String, String> uidByAccessKey = new ConcurrentHashMap<>();
    private final Map<String, Otp> otpByKey = new ConcurrentHashMap<>();
    private final Set<String> issuedHashes = ConcurrentHashMap.newKeySet();
    private final Set<String> activationCodes = ConcurrentHashMap.newKeySet();
    private final Map<String, String> touristByDevice = new ConcurrentHashMap<>();
    private final KeyPair cipherKeys;
    /** When set, new accounts start closed (500001) until an activation code is bound. */
    public volatile boolean closedBeta;

    private LoginPaths() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024, random);
            cipherKeys = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static LoginPaths of(StubServer server) {
        return BY_SERVER.get(server);
    }

    public static void register(StubServer s) {
        LoginPaths p = new LoginPaths();
        BY_SERVER.put(s, p);
        s.on("/api/external/otp/send/v3", p::sendOtp);
        s.on("/api/external/login/otp/v3", r -> signed(r, p.otpLogin(r)));
        s.on("/api/external/issue/cipher/v3", r -> plain(p.issueCipher(r)));
        s.on("/api/external/login/v3", r -> signed(r, p.passwordLogin(r)));
        s.on("/api/external/tourist.login/v3", r -> plain(p.touristLogin(r)));
        s.on("/api/external/user.token.oauth.login/v3", r -> signed(r, p.tokenLogin(r)));
        s.on("/api/external/token.exchange/v3", r -> signed(r, p.tokenExchange(r)));
        s.on("/api/external/third.config/v3", r -> plain(map("code", OK, "apple_client_id", "com.example.gsc.apple",
                "apple_web_client_id", "com.example.gsc.apple.web", "redirect_url", s.url() + "/apple/redirect")));
        s.on("/api/external/third/login/v3", r -> signed(r, p.appleLogin(r)));
        s.on("/api/external/third/login/mobile/bind/v3", r -> plain(p.appleBind(r)));
        s.on("/api/client/seal.bind", r -> plain(p.activate(r)));
        s.on("/api/external/start_captcha/v3", r -> plain(p.startCaptcha(r)));
        s.on("/api/client/start_captcha", r -> plain(p.startCaptcha(r)));
        s.on("/api/external/bind/tel/v3", r -> plain(p.bindTel(r)));
        s.on("/api/external/tourist/bind/tel.pwd/v3", r -> plain(p.touristBind(r)));
    }

    // ---- seeding and reading, for tests ----

    /** A password account, with or without a bound phone. */
    public Account addAccount(String userName, String password, String mobile) {
        Account a = newAccount();
        a.userName = userName;
        a.password = password;
        a.mobile = mobile;
        a.countryCode = mobile == null ? null : "86";
        return a;
    }

    /** A session of the account, as a login hands it out: its access key. */
    public String session(Account a) {
        String accessKey = FacadePaths.tokenFor(a.uid);
        uidByAccessKey.put(accessKey, a.uid);
        return accessKey;
    }

    public void addActivationCode(String code) {
        activationCodes.add(code);
    }

    /** The code last sent by SMS to this number, or null. */
    public String lastOtp(String mobile) {
        String code = null;
        for (Otp otp : otpByKey.values()) {
            if (otp.mobile.equals(mobile)) {
                code = otp.code;
            }
        }
        return code;
    }

    public Account accountByMobile(String mobile) {
        for (Account a : accountsByUid.values()) {
            if (mobile.equals(a.mobile)) {
                return a;
            }
        }
        return null;
    }

    public Account account(String uid) {
        return accountsByUid.get(uid);
    }

    /** Makes an issued access key expire, as the server does after its lifetime. */
    public void expire(String accessKey) {
        uidByAccessKey.remove(accessKey);
    }

    /** The uid of an access key this store issued and has not revoked, or null. */
    public String uidOf(String accessKey) {
        return accessKey == null ? null : uidByAccessKey.get(accessKey);
    }

    // ---- handlers ----

    public StubServer.Response sendOtp(StubServer.Request r) {
        String mobile = r.param("otp_channel_no");
        if (mobile == null || !mobile.matches("\\d{5,15}")) {
            return plain(error(CODE_BAD_PHONE, "手机号不合法"));
        }
        Otp otp = new Otp();
        otp.mobile = mobile;
        otp.type = r.param("otp_type");
        otp.code = String.format("%06d", random.nextInt(1000000));
        String key = token();
        otpByKey.put(key, otp);
        return plain(map("code", OK, "message", "ok", "captcha_key", key));
    }

    /** Checks the code sent with this captcha_key to this number; a used code is spent. */
    private boolean checkOtp(StubServer.Request r, String mobileParam) {
        String mobile = r.param(mobileParam);
        Otp otp = otpByKey.get(String.valueOf(r.param("captcha_key")));
        if (otp == null || !otp.mobile.equals(mobile) || !otp.code.equals(r.param("otp"))) {
            return false;
        }
        otpByKey.remove(r.param("captcha_key"));
        return true;
    }

    private Map<String, Object> otpLogin(StubServer.Request r) {
        if (!checkOtp(r, "mobile")) {
            return error(CODE_BAD_OTP, "与验证码不匹配");
        }
        String mobile = r.param("mobile");
        Account a = accountByMobile(mobile);
        if (a == null) {
            // Logging in with a new number registers it.
            a = newAccount();
            a.mobile = mobile;
            a.countryCode = r.param("country_code");
        }
        return userReply(a);
    }

    private Map<String, Object> issueCipher(StubServer.Request r) {
        String hash = token().substring(0, 16);
        issuedHashes.add(hash);
        String body = Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII))
                .encodeToString(cipherKeys.getPublic().getEncoded());
        return map("code", OK, "hash", hash,
                "cipher_key", "-----BEGIN PUBLIC KEY-----\n" + body + "\n-----END PUBLIC KEY-----");
    }

    /** user_id + pwd = RSA(hash + password), Base64 (the SDK URL-encodes it for the form itself). */
    private Map<String, Object> passwordLogin(StubServer.Request r) throws Exception {
        String userName = r.param("user_id");
        String pwd = r.param("pwd");
        Account a = null;
        for (Account each : accountsByUid.values()) {
            if (userName != null && (userName.equals(each.userName) || userName.equals(each.mobile))) {
                a = each;
            }
        }
        String plain = pwd == null ? null : decrypt(pwd);
        String password = null;
        if (plain != null) {
            for (String hash : issuedHashes) {
                if (plain.startsWith(hash)) {
                    password = plain.substring(hash.length());
                    issuedHashes.remove(hash);
                    break;
                }
            }
        }
        if (a == null || a.password == null) {
            return error(CODE_NO_USER, "不存在此用户");
        }
        if (!a.password.equals(password)) {
            return error(CODE_BAD_PASSWORD, "密码错误");
        }
        return userReply(a);
    }

    private Map<String, Object> touristLogin(StubServer.Request r) {
        String device = firstNonNull(r.param("udid"), r.param("buvid"), r.param("android_id"), token());
        String uid = touristByDevice.get(device);
        Account a = uid == null ? null : accountsByUid.get(uid);
        if (a == null || !a.tourist) {
            a = newAccount();
            a.tourist = true;
            touristByDevice.put(device, a.uid);
        }
        return userReply(a);
    }

    /** Auto-login with a saved access key: one that this store issued; an unknown or expired key is answered with -101. */
    private Map<String, Object> tokenLogin(StubServer.Request r) {
        String accessKey = String.valueOf(r.param("access_key"));
        String uid = uidByAccessKey.get(accessKey);
        if (uid == null) {
            return error(CODE_EXPIRED, "未登录");
        }
        // The session goes on with the same key.
        return user(accountsByUid.get(uid), accessKey);
    }

    /** The main app's key stands for one main-app account; its first exchange creates the SDK account. */
    private Map<String, Object> tokenExchange(StubServer.Request r) {
        String mainKey = r.param("access_key");
        if (mainKey == null || mainKey.isEmpty()) {
            return error(CODE_BAD_INPUT, "授权失败");
        }
        Account a = null;
        for (Account each : accountsByUid.values()) {
            if (mainKey.equals(each.mainAppKey)) {
                a = each;
            }
        }
        if (a == null) {
            a = newAccount();
            a.mainAppKey = mainKey;
            a.mobile = String.valueOf(13800000000L + Long.parseLong(a.uid));
        }
        return userReply(a);
    }

    /** id_token is the Apple user's token; the account is found by its subject. */
    private Map<String, Object> appleLogin(StubServer.Request r) {
        String openId = appleSubject(r.param("id_token"));
        if (openId == null) {
            return error(CODE_BAD_INPUT, "授权失败");
        }
        for (Account a : accountsByUid.values()) {
            if (openId.equals(a.appleOpenId)) {
                return userReply(a);
            }
        }
        return map("code", CODE_APPLE_BIND, "message", "请绑定手机号", "openId", openId);
    }

    private Map<String, Object> appleBind(StubServer.Request r) {
        if (!checkOtp(r, "mobile")) {
            return error(CODE_BAD_OTP, "与验证码不匹配");
        }
        Account a = accountByMobile(r.param("mobile"));
        if (a == null) {
            a = newAccount();
            a.mobile = r.param("mobile");
            a.countryCode = r.param("country_code");
        }
        a.appleOpenId = r.param("open_id");
        return userReply(a);
    }

    private Map<String, Object> activate(StubServer.Request r) {
        Account a = accountsByUid.get(String.valueOf(r.param("uid")));
        if (a == null || !a.uid.equals(uidByAccessKey.get(String.valueOf(r.param("access_key"))))) {
            return error(CODE_EXPIRED, "未登录");
        }
        if (!activationCodes.remove(String.valueOf(r.param("code")))) {
            return error(CODE_BAD_ACTIVATION, "无效的激活码");
        }
        a.activated = true;
        return map("code", OK, "message", "ok");
    }

    private Map<String, Object> startCaptcha(StubServer.Request r) {
        return map("code", OK, "captcha_type", "1", "challenge", token(), "gt", "stub-gt",
                "gt_user_id", token().substring(0, 8), "gs", "1", "ctoken", token());
    }

    /** Three-no binding: the logged-in account gets the phone. */
    private Map<String, Object> bindTel(StubServer.Request r) {
        Account a = accountsByUid.get(String.valueOf(r.param("uid")));
        if (a == null || !a.uid.equals(uidByAccessKey.get(String.valueOf(r.param("access_key"))))) {
            return error(CODE_EXPIRED, "未登录");
        }
        if (!checkOtp(r, "mobile")) {
            return error(CODE_BAD_OTP, "与验证码不匹配");
        }
        a.mobile = r.param("mobile");
        a.countryCode = r.param("country_code");
        return userReply(a);
    }

    /** Tourist upgrade: the tourist account keeps its uid and becomes a phone account. */
    private Map<String, Object> touristBind(StubServer.Request r) {
        String uid = uidByAccessKey.get(String.valueOf(r.param("access_key")));
        Account a = uid == null ? null : accountsByUid.get(uid);
        if (a == null || !a.tourist) {
            return error(CODE_EXPIRED, "未登录");
        }
        if (!checkOtp(r, "tel")) {
            return error(CODE_BAD_OTP, "与验证码不匹配");
        }
        if (accountByMobile(r.param("tel")) != null) {
            return error(CODE_PHONE_TAKEN, "手机号已存在");
        }
        a.tourist = false;
        a.mobile = r.param("tel");
        a.countryCode = r.param("country_id");
        return userReply(a);
    }

    // ---- helpers ----

    private Account newAccount() {
        Account a = new Account();
        a.uid = String.valueOf(nextUid.getAndIncrement());
        a.activated = !closedBeta;
        accountsByUid.put(a.uid, a);
        return a;
    }

    /** A login reply with a fresh access key; the code tells the SDK what the account still needs. */
    private Map<String, Object> userReply(Account a) {
        return user(a, session(a));
    }

    private Map<String, Object> user(Account a, String accessKey) {
        long now = System.currentTimeMillis();
        String closingSince = AccountPaths.closingSince(this, a.uid);
        long played = AccountPaths.PLAY_SECONDS.getOrDefault(a.uid, 0L);
        String code = OK;
        String message = "";
        if (closingSince != null) {
            code = CODE_CLOSING;
            message = "账号处于注销冷静期";
        } else if (!a.activated) {
            code = CODE_NEEDS_ACTIVATION;
        } else if (a.mobile == null && !a.tourist) {
            code = CODE_THREE_NO;
        } else if (a.tourist && played >= AccountPaths.TOURIST_PLAY_LIMIT) {
            code = CODE_ANTI_BAN;
            message = "游客体验时间已用完，绑定手机号后可继续游戏";
        }
        Map<String, Object> m = map("code", code, "message", OK.equals(code) ? "ok" : message, "uid", a.uid,
                "access_key", accessKey, "expires", String.valueOf(now + 30L * 24 * 3600 * 1000),
                "login_time", String.valueOf(now), "timestamp", String.valueOf(now),
                "uname", a.userName != null ? a.userName : (a.tourist ? "游客" + a.uid : "用户" + a.uid),
                "username", a.userName != null ? a.userName : a.mobile, "face", "",
                "tel_status", a.mobile == null ? "0" : "1", "realname_verified", a.realNameVerified ? "1" : "0");
        if (a.appleOpenId != null) {
            m.put("openId", a.appleOpenId);
        }
        if (a.tourist && OK.equals(code)) {
            m.put("friendly_reminder", "游客模式每日限玩 " + AccountPaths.TOURIST_PLAY_LIMIT / 60 + " 分钟，今日还可玩 "
                    + (AccountPaths.TOURIST_PLAY_LIMIT - played) / 60 + " 分钟");
        }
        if (closingSince != null) {
            m.put("account_close_info", map("state", "7", "apply_time", closingSince, "server_time", String.valueOf(now / 1000),
                    "close_time", String.valueOf(Long.parseLong(closingSince) + AccountPaths.CLOSING_DAYS * 24 * 3600),
                    "tips", "申请时间 {APPLY_TIME}，剩余 {COUNTDOWN}"));
        }
        return m;
    }

    /** Opens a cipher made with the key that issue/cipher handed out (RSA/ECB/PKCS1Padding, Base64), or null. */
    public String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, cipherKeys.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The "sub" claim of a JWT id_token, or the whole token when it is not a JWT. */
    private static String appleSubject(String idToken) {
        if (idToken == null || idToken.isEmpty()) {
            return null;
        }
        String[] parts = idToken.split("\\.");
        if (parts.length == 3) {
            try {
                String payload = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"sub\"\\s*:\\s*\"([^\"]+)\"").matcher(payload);
                if (m.find()) {
                    return m.group(1);
                }
            } catch (IllegalArgumentException ignored) {
            }
        }
        return idToken;
    }

    private String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static String firstNonNull(String... values) {
        for (String v : values) {
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return null;
    }

    private static StubServer.Response plain(Map<String, Object> m) {
        return StubServer.Response.json(m);
    }

    /** An answer on a path whose signature the SDK checks. */
    private static StubServer.Response signed(StubServer.Request r, Map<String, Object> m) throws Exception {
        return FacadePaths.signed(r, m);
    }

    private static Map<String, Object> error(String code, String message) {
        return map("code", code, "message", message);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
