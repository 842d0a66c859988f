package com.calvalio.stub.paths;

import com.calvalio.stub.StubServer;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

/**
 * Stand-in answers for the account part: account info, password change and reset, account
 * closing (init, code, apply, cancel), real name, confirm auth, the minor pay check, the forced
 * update check and the heartbeat service (time config and heartbeat).
 * <p>
 * Accounts are those of the login stand-in ({@link LoginPaths}); their mail addresses, which that
 * store does not hold, are kept here ({@link #MAILS}). The stand-in keeps what the requests tell it:
 * the codes it sent to a bound phone or mail (a password change or reset sets the password of the
 * account the code went to), the ID numbers it verified (and so the age of each
 * uid), the accounts in their closing period and the play time each uid reported. The heartbeat answer is signed as the SDK checks it ({@link FacadePaths#signed}).
 */
public final class AccountPaths {

    /** The version a test declares current; null means no forced update. */
    public static volatile String latestGameVersion;
    /** Orders above this amount are refused for a minor. */
    public static final int MINOR_PAY_LIMIT = 5000;
    /** Seconds of play a tourist has; past them a tourist login is refused (500051). */
    public static final long TOURIST_PLAY_LIMIT = 60 * 60;
    /** Days of the cooling-off period of an account's closing. */
    public static final int CLOSING_DAYS = 15;

    /** uid -> bound mail address. */
    public static final Map<String, String> MAILS = new ConcurrentHashMap<>();
    /** captcha_key -> the code sent with it, to the bound phone or a mail address, in the order sent. */
    public static final Map<String, Code> CODES = Collections.synchronizedMap(new LinkedHashMap<>());
    /** uid -> birth date (yyyyMMdd) of the ID number it verified. */
    public static final Map<String, String> BIRTH_DATES = new ConcurrentHashMap<>();
    /** access_key of the accounts that applied for closing -> the time (epoch seconds) they applied. */
    public static final Map<String, String> CLOSING = new ConcurrentHashMap<>();
    /** uid -> seconds of play reported by heartbeats. */
    public static final Map<String, Long> PLAY_SECONDS = new ConcurrentHashMap<>();
    /** uid -> hash handed out with the real-name key. */
    private static final Map<String, String> HASHES = new ConcurrentHashMap<>();

    private static final KeyPair KEYS = newKeys();
    private static final Random RANDOM = new Random();

    /** A code sent for a password change or reset, or for closing an account. */
    public static class Code {
        public String to;
        public String code;
        public String verifyTkt;
    }

    private AccountPaths() {
    }

    /** The code last sent to this phone number or mail address, or null. */
    public static String lastCode(String to) {
        String code = null;
        synchronized (CODES) {
            for (Code c : CODES.values()) {
                if (c.to.equals(to)) {
                    code = c.code;
                }
            }
        }
        return code;
    }

    public static void register(StubServer s) {
        LoginPaths login = LoginPaths.of(s);
        // Codes to a mail address or to the phone bound to the uid are sent here, codes to a
        // number the user types in by the login stand-in.
        s.on("/api/external/otp/send/v3", r -> "mail".equals(r.param("otp_channel_category")) || r.param("otp_channel_no") == null
                ? StubServer.Response.json(sendCode(login, r)) : login.sendOtp(r));
        s.on("/api/external/user/acct/info/v3", r -> StubServer.Response.json(accountInfo(login, r.param("uid"))));
        s.on("/api/external/pwd/modify/v3", r -> StubServer.Response.json(passwordChange(login, r)));
        s.on("/api/external/reset/msg/check/v3", r -> StubServer.Response.json(codeCheck(r)));
        s.on("/api/external/reset/pwd/v3", r -> StubServer.Response.json(passwordChange(login, r)));
        s.on("/api/external/account/close/init", r -> StubServer.Response.json(closeInit(login, r)));
        s.on("/api/external/account/close/send_otp", r -> StubServer.Response.json(closeCode(login, r)));
        s.on("/api/external/account/close/apply", r -> StubServer.Response.json(closeApply(r)));
        s.on("/api/external/account/close/cancel", r -> StubServer.Response.json(closeCancel(login, r)));
        s.on("/api/external/real.name/v3", r -> StubServer.Response.json(realName(r)));
        s.on("/api/client/confirm_auth", r -> StubServer.Response.json(confirmAuth(r)));
        s.on("/api/client/can_pay", r -> StubServer.Response.json(canPay(r)));
        s.on("/api/package/force_update", r -> StubServer.Response.json(forceUpdate(r)));
        s.on("/app/time/conf", r -> StubServer.Response.json(timeConfig(r)));
        s.on("/app/v2/time/heartbeat", r -> FacadePaths.signed(r, heartbeat(r)));
        s.on("/app/verify.channel", r -> StubServer.Response.json(ok()));
        s.on("/gamesdk/dataSdkHotConfig.json", r -> StubServer.Response.json(hotConfig()));
    }

    private static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "0");
        m.put("message", "ok");
        m.put("request_id", UUID.randomUUID().toString());
        m.put("timestamp", String.valueOf(System.currentTimeMillis()));
        return m;
    }

    private static Map<String, Object> error(String code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("server_message", message);
        m.put("request_id", UUID.randomUUID().toString());
        return m;
    }

    private static String phoneOf(LoginPaths login, String uid) {
        LoginPaths.Account a = login == null || uid == null ? null : login.account(uid);
        return a == null ? null : a.mobile;
    }

    /** 13800138000 -> 138****8000, as the server shows a bound phone. */
    static String masked(String phone) {
        return phone == null || phone.length() < 7 ? "" : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static Map<String, Object> accountInfo(LoginPaths login, String uid) {
        LoginPaths.Account a = login == null || uid == null ? null : login.account(uid);
        if (a == null) {
            return error("-101", "请先登录");
        }
        Map<String, Object> m = ok();
        m.put("acct_tel", masked(a.mobile));
        m.put("acct_email", MAILS.getOrDefault(uid, ""));
        m.put("acct_pwd", a.password == null ? "" : "1");
        return m;
    }

    /** Sends a code to a mail address, or to the phone bound to the uid. */
    private static Map<String, Object> sendCode(LoginPaths login, StubServer.Request r) {
        String uid = r.param("uid");
        boolean mail = "mail".equals(r.param("otp_channel_category"));
        String to = r.param("otp_channel_no");
        if (to == null || to.isEmpty()) {
            to = mail ? MAILS.get(String.valueOf(uid)) : phoneOf(login, uid);
        }
        if (to == null || (mail ? !to.contains("@") : !to.matches("\\d{5,15}"))) {
            return error("400001", mail ? "邮箱未绑定" : "手机号未绑定");
        }
        Code c = new Code();
        c.to = to;
        c.code = String.format("%06d", RANDOM.nextInt(1000000));
        c.verifyTkt = UUID.randomUUID().toString();
        String captchaKey = UUID.randomUUID().toString();
        CODES.put(captchaKey, c);
        Map<String, Object> m = ok();
        m.put("captcha_key", captchaKey);
        m.put("verify_tkt", c.verifyTkt);
        m.put("verify_tkt_type", mail ? "mail" : "sms");
        return m;
    }

    /** The code sent with the request's captcha_key, if the request carries it. */
    private static Code sentCode(StubServer.Request r) {
        Code c = CODES.get(String.valueOf(r.param("captcha_key")));
        return c != null && c.code.equals(r.param("verify_code")) ? c : null;
    }

    private static String decoded(String value) {
        if (value == null) {
            return "";
        }
        return value.contains("%") ? URLDecoder.decode(value, StandardCharsets.UTF_8) : value;
    }

    /** The new password comes RSA-encrypted with the login stand-in's key; the code tells whose account it is. */
    private static Map<String, Object> passwordChange(LoginPaths login, StubServer.Request r) {
        String pwd = decoded(r.param("pwd"));
        String confirm = decoded(r.param("confirm_pwd"));
        if (pwd.isEmpty()) {
            return error("400001", "请输入新密码");
        }
        if (!pwd.equals(confirm)) {
            return error("400001", "两次输入的密码不一致");
        }
        Code c = sentCode(r);
        if (c == null) {
            return error("500002", "验证码错误");
        }
        LoginPaths.Account a = login.accountByMobile(c.to);
        for (Map.Entry<String, String> mail : MAILS.entrySet()) {
            if (a == null && c.to.equals(mail.getValue())) {
                a = login.account(mail.getKey());
            }
        }
        String password = login.decrypt(pwd);
        if (a == null || password == null) {
            return error("500003", "不存在此用户");
        }
        a.password = password;
        CODES.remove(r.param("captcha_key"));
        return ok();
    }

    private static Map<String, Object> codeCheck(StubServer.Request r) {
        Code c = sentCode(r);
        if (c == null || !c.verifyTkt.equals(r.param("verify_tkt"))) {
            return error("500002", "验证码错误");
        }
        return ok();
    }

    private static String account(StubServer.Request r) {
        String key = r.param("access_key");
        return key == null ? "" : key;
    }

    private static Map<String, Object> closeInit(LoginPaths login, StubServer.Request r) {
        String uid = r.param("uid");
        Map<String, Object> agreement = new LinkedHashMap<>();
        agreement.put("agreement_type", "close_account");
        agreement.put("agreement_title", "账号注销协议");
        agreement.put("agreement_version", "1");
        agreement.put("agreement_content", "注销后账号数据将被清除，<a href=\"https://agreement.example/close\">查看协议</a>");
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("mobile", masked(phoneOf(login, uid)));
        user.put("email", MAILS.getOrDefault(String.valueOf(uid), ""));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("enabled", "true");
        data.put("tips", "申请注销后有 15 天冷静期");
        data.put("agreement_info", agreement);
        data.put("user_info", user);
        Map<String, Object> m = ok();
        m.put("request_id", r.param("request_id"));
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> closeCode(LoginPaths login, StubServer.Request r) {
        if (account(r).isEmpty()) {
            return error("-101", "请先登录");
        }
        String uid = r.param("uid");
        boolean mail = "mail".equals(r.param("otp_channel_category"));
        String to = mail ? MAILS.get(String.valueOf(uid)) : phoneOf(login, uid);
        if (to == null) {
            return error("400001", mail ? "邮箱未绑定" : "手机号未绑定");
        }
        Code c = new Code();
        c.to = to;
        c.code = String.format("%06d", RANDOM.nextInt(1000000));
        c.verifyTkt = "";
        String captchaKey = UUID.randomUUID().toString();
        CODES.put(captchaKey, c);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("captcha_key", captchaKey);
        Map<String, Object> m = ok();
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> closeApply(StubServer.Request r) {
        Code c = CODES.get(String.valueOf(r.param("captcha_key")));
        if (c == null || !c.code.equals(r.param("otp"))) {
            return error("500002", "验证码错误");
        }
        CODES.remove(r.param("captcha_key"));
        CLOSING.put(account(r), String.valueOf(System.currentTimeMillis() / 1000));
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, CLOSING_DAYS);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("close_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(end.getTime()));
        data.put("voucher_no", "V" + Math.abs(account(r).hashCode()));
        data.put("tips", "账号将在冷静期结束后注销");
        Map<String, Object> m = ok();
        m.put("data", data);
        return m;
    }

    /** The time (epoch seconds) the uid's account applied for closing, or null when it is not closing. */
    static String closingSince(LoginPaths login, String uid) {
        for (Map.Entry<String, String> e : CLOSING.entrySet()) {
            if (uid.equals(login.uidOf(e.getKey()))) {
                return e.getValue();
            }
        }
        return null;
    }

    /** Cancels the closing of the account of the request's key, whichever of its keys applied. */
    private static Map<String, Object> closeCancel(LoginPaths login, StubServer.Request r) {
        Map<String, Object> m = new LinkedHashMap<>();
        String uid = login.uidOf(account(r));
        boolean wasClosing = uid != null && CLOSING.keySet().removeIf(key -> uid.equals(login.uidOf(key)));
        m.put("code", wasClosing ? 0 : 500102);
        m.put("message", wasClosing ? "ok" : "账号不在注销冷静期");
        m.put("request_id", r.param("request_id"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("success", wasClosing);
        m.put("data", data);
        return m;
    }

    /**
     * The ID number comes RSA-encrypted. A cipher this stand-in cannot open is answered with -662
     * and its own key and hash, as the server hands out a fresh key; the SDK then encrypts
     * hash + ID number with it.
     */
    private static Map<String, Object> realName(StubServer.Request r) throws Exception {
        String uid = r.param("uid");
        String hash = HASHES.get(String.valueOf(uid));
        String plain = decrypt(decoded(r.param("id_card")));
        if (hash == null || plain == null || !plain.startsWith(hash)) {
            hash = Long.toHexString(RANDOM.nextLong());
            HASHES.put(String.valueOf(uid), hash);
            Map<String, Object> m = error("-662", "密钥已更新");
            m.put("cipher_key", "-----BEGIN PUBLIC KEY-----"
                    + Base64.getEncoder().encodeToString(KEYS.getPublic().getEncoded()) + "-----END PUBLIC KEY-----");
            m.put("hash", hash);
            return m;
        }
        String id = plain.substring(hash.length());
        if (!id.matches("\\d{17}[\\dXx]")) {
            return error("500046", "身份证号码格式错误，请输入 18 位身份证号");
        }
        String birth = id.substring(6, 14);
        BIRTH_DATES.put(uid, birth);
        if (age(birth) < 18) {
            Map<String, Object> m = error("500051", "根据国家规定，未成年人当前时段无法进入游戏");
            m.put("is_adult", "0");
            return m;
        }
        Map<String, Object> m = ok();
        m.put("is_adult", "1");
        m.put("friendly_reminder", "实名认证成功");
        return m;
    }

    private static Map<String, Object> confirmAuth(StubServer.Request r) {
        if (account(r).isEmpty()) {
            return error("-101", "请先登录");
        }
        Map<String, Object> m = ok();
        m.put("friendly_reminder", "请合理安排游戏时间");
        return m;
    }

    /** A verified minor may not pay more than {@link #MINOR_PAY_LIMIT}; everyone else may. */
    private static Map<String, Object> canPay(StubServer.Request r) {
        String uid = r.param("origin_uid");
        if (uid == null || uid.isEmpty()) {
            uid = r.param("uid");
        }
        String birth = uid == null ? null : BIRTH_DATES.get(uid);
        long money = 0;
        try {
            money = Long.parseLong(String.valueOf(r.param("money")));
        } catch (NumberFormatException ignored) {
        }
        if (birth != null && age(birth) < 18 && money > MINOR_PAY_LIMIT) {
            Map<String, Object> m = error("500027", "未成年人单次充值金额不得超过限额");
            m.put("limit_message", "根据国家规定，未成年人单次充值不得超过 " + MINOR_PAY_LIMIT / 100 + " 元");
            return m;
        }
        return ok();
    }

    private static Map<String, Object> forceUpdate(StubServer.Request r) {
        Map<String, Object> data = new LinkedHashMap<>();
        String latest = latestGameVersion;
        boolean need = latest != null && compareVersions(String.valueOf(r.param("game_version")), latest) < 0;
        data.put("need_force_update", need ? 1 : 0);
        if (need) {
            data.put("android_game_version", latest);
            data.put("version_description", "新版本 " + latest + " 已发布");
            data.put("native_link", "market://details?id=game.example");
            data.put("h5_link", "https://download.example/game-" + latest + ".apk");
            data.put("android_pkg_size", String.valueOf(50L * 1024 * 1024));
        }
        Map<String, Object> m = ok();
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> timeConfig(StubServer.Request r) {
        Map<String, Object> m = ok();
        m.put("code", 0);
        m.put("recEnable", true);
        m.put("recRate", 60);
        m.put("clientRequestId", r.param("client_request_uuid"));
        return m;
    }

    /** Adds the reported interval to the uid's play time and answers with the total so far. */
    private static Map<String, Object> heartbeat(StubServer.Request r) {
        String uid = String.valueOf(r.param("uid"));
        long seconds = 0;
        try {
            seconds = Long.parseLong(String.valueOf(r.param("interval_time")));
        } catch (NumberFormatException ignored) {
        }
        long total = PLAY_SECONDS.merge(uid, seconds, Long::sum);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", uid);
        String birth = BIRTH_DATES.get(uid);
        user.put("auth_status", birth == null ? 0 : 1);
        user.put("adult_status", birth == null || age(birth) >= 18 ? 1 : 0);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sdk_type", 1);
        data.put("user_info", user);
        Map<String, Object> m = ok();
        m.put("code", 0);
        m.put("recRate", 60);
        m.put("clientRequestId", r.param("client_request_uuid"));
        m.put("ts", total);
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> hotConfig() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        return m;
    }

    static int age(String birth) {
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        int years = Integer.parseInt(today.substring(0, 4)) - Integer.parseInt(birth.substring(0, 4));
        return today.substring(4).compareTo(birth.substring(4)) < 0 ? years - 1 : years;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? parse(x[i]) : 0;
            long q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static long parse(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, KEYS.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static KeyPair newKeys() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            return generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
