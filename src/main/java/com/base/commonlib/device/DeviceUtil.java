/*
 * Answers device, app and runtime attributes as strings, picked by an AttriMapTable code, or by a
 * name or numeric text that codeOf turns into a code. Each lookup goes through getValueByCode,
 * which checks the server block list, then the privacy gate over PRIVACY_CODES, then that init has
 * supplied a context; failing any of these gives "". Values come from readValue and are kept in
 * mRunTimeValues for the process. With ValueType.CACHE they are also kept in SharedPreferences
 * under "cache_" plus the code. The bd id and device info values are built from other lookups that
 * pass through the same gate, so they only hold what the gate lets out.
 */
package com.base.commonlib.device;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.base.commonlib.buvid.DigestUtils;
import com.base.commonlib.buvid.EnvironmentManager;
import com.base.commonlib.buvid.SPUtils;
import com.base.commonlib.udid.IdEnvironmentManager;
import com.base.oaid.IdsManager;
import com.base.oaid.OaidCallback;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Device-information facade. Values are read by attribute code ({@link AttriMapTable}) or by name,
 * with a {@link ValueType} that says how fresh they must be. Codes in the server's blocked list
 * ({@link AttriBlackHelper}) give "", and so do the device identifiers until the user has agreed to
 * the privacy policy ({@link #setAgreePrivacyPolicy()}).
 */
public class DeviceUtil {
    /**
     * One preferences file holds both the server config string and the CACHE-type values.
     */
    private static final String PREFS_NAME = "gsc_device_util";
    private static final String KEY_CONFIG_INFO = "attri_config_info";
    /**
     * Prefix of the persisted value keys: a code 7 read with ValueType.CACHE is stored under
     * "cache_7".
     */
    private static final String KEY_CACHE_PREFIX = "cache_";

    /** Identifiers that are read only after privacy consent. */
    private static final int[] PRIVACY_CODES = {AttriMapTable.CODE_IMEI, AttriMapTable.CODE_MAC,
            AttriMapTable.CODE_ANDROID_ID, AttriMapTable.CODE_OAID, AttriMapTable.CODE_OPERATOR,
            AttriMapTable.CODE_SIM_OPERATOR, AttriMapTable.CODE_LOCAL_IP, AttriMapTable.CODE_SERIAL,
            AttriMapTable.CODE_BD_ID, AttriMapTable.CODE_BD_INFO};

    /** Salt positions of the bd id (XZ/XY/XX + salt + md5). */
    private static final int SALT_P1 = 2;
    /**
     * Each of these must be smaller than the length of the string DigestUtils.md5 returns.
     * Otherwise charAt throws in readBdid, and getValueByCode turns that into "".
     */
    private static final int SALT_P2 = 13;
    private static final int SALT_P3 = 23;

    /**
     * The result passed here is never null: it is the known OAID, the service's answer with null
     * mapped to "", or "".
     */
    public interface OAidCallBack {
        void onResult(String oaid);
    }

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    public static volatile DeviceUtil INSTANCE;

    private Context mContext;
    private String mAppKey = "";
    /**
     * Volatile so that consent set on one thread is seen at once by lookups on other threads.
     */
    private volatile boolean mAgreePrivacyPolicy;
    private volatile String mOaid = "";
    /**
     * Process-wide cache by code; only non-empty values are put here, so an empty read is retried
     * on the next call. Nothing here removes entries; a REAL_TIME read or an OAID callback
     * overwrites them.
     */
    private final Map<Integer, String> mRunTimeValues = new ConcurrentHashMap<>();

    public static DeviceUtil getInstance() {
        if (INSTANCE == null) {
            synchronized (DeviceUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DeviceUtil();
                }
            }
        }
        return INSTANCE;
    }

    public void init(Context context) {
        if (context == null) {
            return;
        }
        // Only the first successful init registers the battery receiver; later calls just swap in
        // the new context.
        boolean first = mContext == null;
        // Keeping the application context avoids holding on to an Activity; the given context is
        // the fallback when there is none.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (first) {
            try {
                // ACTION_BATTERY_CHANGED is sticky, so the receiver gets a value right away. Any
                // failure is swallowed, and the battery codes then return whatever BatterReceiver
                // holds.
                mContext.registerReceiver(new BatterReceiver(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * @param appKey key of the encrypted device info ({@link #getDeviceInfo()})
     */
    public void init(Context context, String appKey) {
        init(context);
        // A null key keeps the earlier one; readDeviceInfo encrypts only when this key is
        // non-empty.
        if (appKey != null) {
            mAppKey = appKey;
        }
    }

    public void setAgreePrivacyPolicy() {
        mAgreePrivacyPolicy = true;
    }

    public boolean getAgreePrivacyPolicy() {
        return mAgreePrivacyPolicy;
    }

    public void setOaid(String oaid) {
        // Null becomes "", so the TextUtils.isEmpty check in readValue covers both cases.
        mOaid = oaid == null ? "" : oaid;
    }

    public void saveConfigInfo(String config) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            // apply() writes to disk asynchronously; a getConfigInfo right after already sees the
            // new value in memory.
            sp.edit().putString(KEY_CONFIG_INFO, config).apply();
        }
    }

    public String getConfigInfo() {
        SharedPreferences sp = prefs();
        // Before init there is no preferences file, and the result is "".
        return sp == null ? "" : sp.getString(KEY_CONFIG_INFO, "");
    }

    // ---------------------------------------------------------------- values by code

    public String getValueByCode(int code) {
        return getValueByCode(code, ValueType.RUN_TIME);
    }

    /**
     * The gates run in a fixed order: block list, privacy consent, context. The freshness type
     * only matters once all three pass, so a blocked code gives "" even if a value is cached.
     */
    public String getValueByCode(int code, ValueType type) {
        if (AttriBlackHelper.isAttriInBlack(code)) {
            return "";
        }
        if (!mAgreePrivacyPolicy && isPrivacyCode(code)) {
            return "";
        }
        if (mContext == null) {
            return "";
        }
        if (type == null) {
            type = ValueType.RUN_TIME;
        }
        String value;
        // REAL_TIME skips both caches and always reads anew.
        if (type != ValueType.REAL_TIME) {
            value = mRunTimeValues.get(code);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
            // Only CACHE falls back to disk, so its values outlive the process; RUN_TIME stops at
            // the memory cache.
            if (type == ValueType.CACHE) {
                SharedPreferences sp = prefs();
                value = sp == null ? null : sp.getString(KEY_CACHE_PREFIX + code, null);
                if (!TextUtils.isEmpty(value)) {
                    // A disk hit is lifted into memory, so later calls in this process skip
                    // SharedPreferences.
                    mRunTimeValues.put(code, value);
                    return value;
                }
            }
        }
        // Any exception from a reader, including a missing permission, becomes "", so no caller
        // sees exceptions from here.
        try {
            value = readValue(code);
        } catch (Throwable t) {
            value = "";
        }
        if (value == null) {
            value = "";
        }
        // Example: getDeviceId(ValueType.CACHE) on a fresh install finds neither cache, reads the
        // IMEI, stores it in memory and on disk. The next launch returns the disk copy without
        // touching TelephonyManager. A REAL_TIME read also refreshes the memory copy that later
        // RUN_TIME calls return.
        if (!TextUtils.isEmpty(value)) {
            mRunTimeValues.put(code, value);
            if (type == ValueType.CACHE) {
                SharedPreferences sp = prefs();
                if (sp != null) {
                    sp.edit().putString(KEY_CACHE_PREFIX + code, value).apply();
                }
            }
        }
        return value;
    }

    /** Looks the value up by its attribute code given as text, or by its name in any scene. */
    public String getValueByCode(String name) {
        return getValueByCode(name, ValueType.RUN_TIME);
    }

    public String getValueByCode(String name, ValueType type) {
        // An unknown name gives "" without reaching any gate.
        Integer code = codeOf(name);
        return code == null ? "" : getValueByCode(code, type);
    }

    private static Integer codeOf(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // Numeric text wins over names: " 12 " is trimmed and parsed as code 12.
        try {
            return Integer.parseInt(name.trim());
        } catch (NumberFormatException ignored) {
        }
        // Names are searched across all scenes of every code. If two codes share a name, the first
        // one met in the map's iteration order wins.
        for (Map.Entry<Integer, Map<Scene, String>> entry : AttriMapTable.codeNameMap.entrySet()) {
            if (entry.getValue().containsValue(name)) {
                return entry.getKey();
            }
        }
        return null;
    }

    private static boolean isPrivacyCode(int code) {
        // Linear scan of the ten gated codes.
        for (int c : PRIVACY_CODES) {
            if (c == code) {
                return true;
            }
        }
        return false;
    }

    private String readValue(int code) throws Throwable {
        switch (code) {
            case AttriMapTable.CODE_UDID:
                // IdEnvironmentManager is set up with this context only when it has none yet.
                if (IdEnvironmentManager.mContext == null) {
                    IdEnvironmentManager.init(mContext);
                }
                return IdEnvironmentManager.getInstance().getUdid();
            case AttriMapTable.CODE_CUR_BUVID:
                return readBuvid();
            case AttriMapTable.CODE_OLD_BUVID:
                return SPUtils.getBuvid(mContext).oldBuvid;
            case AttriMapTable.CODE_IMEI:
                return readDeviceId();
            case AttriMapTable.CODE_MAC:
                return readWifiMac();
            case AttriMapTable.CODE_ANDROID_ID:
                return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            case AttriMapTable.CODE_OAID:
                // mOaid is filled by setOaid or by the asynchronous getOaid callback; until then
                // the identifier service is asked.
                if (TextUtils.isEmpty(mOaid)) {
                    // the value the identifier service stored on an earlier lookup
                    IdsManager ids = IdsManager.getInstance(mContext);
                    ids.init();
                    return ids.getOAID();
                }
                return mOaid;
            case AttriMapTable.CODE_MODEL:
                return Build.MODEL;
            case AttriMapTable.CODE_BRAND:
                return Build.BRAND;
            case AttriMapTable.CODE_DP:
                return readDensityInfo();
            case AttriMapTable.CODE_NET:
            // Three codes share one reader and so give the same string, for example "wifi".
            case AttriMapTable.CODE_NET_FOR_RISK:
            case AttriMapTable.CODE_NETWORK_STATE:
                return getNetworkType(mContext);
            case AttriMapTable.CODE_OPERATOR:
                return readSimOperatorName();
            case AttriMapTable.CODE_SIM_OPERATOR:
                // An absent telephony service gives "" instead of a NullPointerException.
                return telephony() == null ? "" : telephony().getSimOperator();
            case AttriMapTable.CODE_SUPPORTED_ABIS:
                return TextUtils.join(",", Build.SUPPORTED_ABIS);
            case AttriMapTable.CODE_IS_ROOT:
                return isRoot() ? "1" : "0";
            case AttriMapTable.CODE_OS_VER:
            case AttriMapTable.CODE_SYS_VER:
                return Build.VERSION.RELEASE;
            case AttriMapTable.CODE_CPU_COUNT:
                return String.valueOf(Runtime.getRuntime().availableProcessors());
            case AttriMapTable.CODE_CPU_MODEL:
            case AttriMapTable.CODE_HARDWARE:
                return Build.HARDWARE;
            case AttriMapTable.CODE_BOOT:
                // Wall-clock time of boot in epoch ms, taken as now minus the time since boot.
                // With now = 1,000,000 and elapsed = 400,000 the value is 600,000.
                return String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime());
            case AttriMapTable.CODE_MEM:
                return String.valueOf(getTotalMemory(mContext));
            case AttriMapTable.CODE_CPU_FREQ:
                return getCpuMaxFreq();
            case AttriMapTable.CODE_TOTAL_SPACE:
                // Index 0 of getInternalMemorySize is the total size, not the free space.
                return String.valueOf(getInternalMemorySize()[0]);
            case AttriMapTable.CODE_TIME_ZONE:
                return TimeZone.getDefault().getID();
            case AttriMapTable.CODE_LANG:
                return Locale.getDefault().getLanguage();
            case AttriMapTable.CODE_KERNEL_VER:
                return System.getProperty("os.version", "");
            case AttriMapTable.CODE_FINGERPRINT:
                return Build.FINGERPRINT;
            case AttriMapTable.CODE_RADIO_VER:
                return Build.getRadioVersion();
            case AttriMapTable.CODE_PRODUCT:
                return Build.PRODUCT;
            case AttriMapTable.CODE_IS_DEBUG:
                // "1" when the app is built debuggable, else "0".
                return (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? "1" : "0";
            case AttriMapTable.CODE_LOCAL_IP:
                return readLocalIp();
            case AttriMapTable.CODE_APK_SIGN:
                return ApkSignatureUtil.getSign(mContext);
            case AttriMapTable.CODE_USER_AGENT:
                return System.getProperty("http.agent", "");
            case AttriMapTable.CODE_APP_PACKAGE_NAME:
                return mContext.getPackageName();
            case AttriMapTable.CODE_APP_VER_CODE:
                return String.valueOf(packageInfo().versionCode);
            case AttriMapTable.CODE_APP_VER:
                return packageInfo().versionName;
            case AttriMapTable.CODE_APP_NAME:
                return String.valueOf(mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()));
            // This changes on every read, yet with RUN_TIME or CACHE the first non-empty read is
            // cached and returned afterwards; only REAL_TIME gives the current time.
            case AttriMapTable.CODE_TIME_TAMP:
                return String.valueOf(System.currentTimeMillis());
            case AttriMapTable.CODE_BAT_HEALTH:
                // Static fields that the receiver registered in init fills in; the same caching
                // caveat as the timestamp applies.
                return BatterReceiver.batteryHealth;
            case AttriMapTable.CODE_BAT_LEVEL:
                return BatterReceiver.batteryLevel;
            case AttriMapTable.CODE_SYS_BUILD_TIME:
                return String.valueOf(Build.TIME);
            case AttriMapTable.CODE_OS_API:
                return String.valueOf(Build.VERSION.SDK_INT);
            case AttriMapTable.CODE_SERIAL:
                return readSerial();
            case AttriMapTable.CODE_OS:
                return DeviceConst.OS;
            case AttriMapTable.CODE_MANUFACTURER:
                return Build.MANUFACTURER;
            case AttriMapTable.CODE_DEVICE:
                return Build.DEVICE;
            case AttriMapTable.CODE_HOST:
                return Build.HOST;
            case AttriMapTable.CODE_BOARD:
                return Build.BOARD;
            case AttriMapTable.CODE_BAND:
                return Build.getRadioVersion();
            case AttriMapTable.CODE_DISPLAY:
                return Build.DISPLAY;
            case AttriMapTable.CODE_BD_ID:
                return readBdid();
            case AttriMapTable.CODE_BD_INFO:
                return readDeviceInfo();
            // Unknown codes give "", which is never cached.
            default:
                return "";
        }
    }

    // ---------------------------------------------------------------- named getters

    public String getOaid() {
        // REAL_TIME means each call goes to readValue, which returns mOaid at once once it is set.
        return getValueByCode(AttriMapTable.CODE_OAID, ValueType.REAL_TIME);
    }

    /**
     * Reports the OAID: the known one at once, otherwise after asking the device's identifier
     * service ({@link IdsManager}). Before privacy consent, or without a context, it reports "".
     */
    public void getOaid(final OAidCallBack callBack) {
        String known = getOaid();
        // The callback fires synchronously when the OAID is already known, when consent is missing
        // (the gate already gave "") or before init. Only the remaining case asks the service.
        if (!TextUtils.isEmpty(known) || !mAgreePrivacyPolicy || mContext == null) {
            if (callBack != null) {
                callBack.onResult(known);
            }
            return;
        }
        try {
            IdsManager ids = IdsManager.getInstance(mContext);
            ids.init();
            // The callback may arrive later and on whatever thread IdsManager uses. A non-empty
            // OAID is stored both in mOaid and in the memory cache, so later synchronous lookups
            // return it.
            ids.getIds(mContext, new OaidCallback() {
                @Override
                public void onResult(int code, String msg, String oaid, long costTime) {
                    if (!TextUtils.isEmpty(oaid)) {
                        setOaid(oaid);
                        mRunTimeValues.put(AttriMapTable.CODE_OAID, oaid);
                    }
                    if (callBack != null) {
                        callBack.onResult(oaid == null ? "" : oaid);
                    }
                }
            });
        } catch (Throwable e) {
            // A failure while setting up the service still answers the caller, with "".
            if (callBack != null) {
                callBack.onResult("");
            }
        }
    }

    public String getWifiMac(ValueType type) {
        return getValueByCode(AttriMapTable.CODE_MAC, type);
    }

    public String getSimOperatorName(ValueType type) {
        return getValueByCode(AttriMapTable.CODE_OPERATOR, type);
    }

    public String getAndroId(ValueType type) {
        return getValueByCode(AttriMapTable.CODE_ANDROID_ID, type);
    }

    public String getDeviceId(ValueType type) {
        return getValueByCode(AttriMapTable.CODE_IMEI, type);
    }

    public String getUdid() {
        return getValueByCode(AttriMapTable.CODE_UDID, ValueType.RUN_TIME);
    }

    public String getBdid(ValueType type) {
        return getValueByCode(AttriMapTable.CODE_BD_ID, type);
    }

    public String getBuvidV1(ValueType type) {
        return getValueByCode(AttriMapTable.CODE_OLD_BUVID, type);
    }

    public String getBuvidV2(ValueType type) {
        return getValueByCode(AttriMapTable.CODE_CUR_BUVID, type);
    }

    public String getModel(ValueType type) {
        return getValueByCode(AttriMapTable.CODE_MODEL, type);
    }

    public String getBrand(ValueType type) {
        return getValueByCode(AttriMapTable.CODE_BRAND, type);
    }

    public String getOsVer(ValueType type) {
        return getValueByCode(AttriMapTable.CODE_OS_VER, type);
    }

    public String getNetworkType(ValueType type) {
        return getValueByCode(AttriMapTable.CODE_NET, type);
    }

    public String getLocalIpAddress(ValueType type) {
        return getValueByCode(AttriMapTable.CODE_LOCAL_IP, type);
    }

    public String getIsRoot(ValueType type) {
        return getValueByCode(AttriMapTable.CODE_IS_ROOT, type);
    }

    public String getDensityInfo(ValueType type) {
        return getValueByCode(AttriMapTable.CODE_DP, type);
    }

    public String getAPKSign(ValueType type) {
        return getValueByCode(AttriMapTable.CODE_APK_SIGN, type);
    }

    public String getAppName(ValueType type) {
        return getValueByCode(AttriMapTable.CODE_APP_NAME, type);
    }

    public String getAppPackageName(ValueType type) {
        return getValueByCode(AttriMapTable.CODE_APP_PACKAGE_NAME, type);
    }

    public String getAppVersionCode(ValueType type) {
        return getValueByCode(AttriMapTable.CODE_APP_VER_CODE, type);
    }

    public String getAppVersionName(ValueType type) {
        return getValueByCode(AttriMapTable.CODE_APP_VER, type);
    }

    public String getCPU_ABIS(ValueType type) {
        return getValueByCode(AttriMapTable.CODE_SUPPORTED_ABIS, type);
    }

    public String getCpuFreq(ValueType type) {
        return getValueByCode(AttriMapTable.CODE_CPU_FREQ, type);
    }

    public String getTotalMemory(ValueType type) {
        return getValueByCode(AttriMapTable.CODE_MEM, type);
    }

    /** The device info (code 888): a JSON object of the device attributes, AES-encrypted with the init key. */
    public String getDeviceInfo() {
        // REAL_TIME rebuilds and re-encrypts the JSON on every call, though its parts come from
        // the RUN_TIME cache.
        return getValueByCode(AttriMapTable.CODE_BD_INFO, ValueType.REAL_TIME);
    }

    // ---------------------------------------------------------------- readers

    private SharedPreferences prefs() {
        // Null before init; every caller checks for it.
        return mContext == null ? null : mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private TelephonyManager telephony() {
        // Can be null on devices without telephony, so each caller checks the result.
        return (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private PackageInfo packageInfo() throws Exception {
        return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
    }

    private String readBuvid() throws Throwable {
        // EnvironmentManager.init runs on every read; with RUN_TIME caching that happens once per
        // process.
        EnvironmentManager.init(mContext);
        return EnvironmentManager.getInstance().getBuvid();
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    private String readDeviceId() {
        TelephonyManager tm = telephony();
        if (tm == null) {
            return "";
        }
        try {
            // API 26 and up uses getImei, older releases getDeviceId.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
        } catch (Throwable e) {
            // no READ_PHONE_STATE, or a device that no longer hands out the id
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    private String readWifiMac() throws Exception {
        // Only the interface named wlan0 is used; when it is absent the result is "". Bytes become
        // lowercase hex pairs joined by colons, so {0x0a, (byte) 0xbc} gives "0a:bc".
        for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                continue;
            }
            byte[] mac = nif.getHardwareAddress();
            // A wlan0 with no hardware address ends the search with "".
            if (mac == null || mac.length == 0) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        }
        return "";
    }

    private String readSimOperatorName() {
        TelephonyManager tm = telephony();
        if (tm == null) {
            return "";
        }
        // Both the numeric operator code and the display name go to DeviceHelper, which makes the
        // returned string.
        return DeviceHelper.operatorToCarrier(mContext, tm.getSimOperator(), tm.getSimOperatorName());
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    private String readSerial() {
        try {
            // API 26 and up reads the serial with Build.getSerial(), which throws without
            // permission; that is caught here and gives "".
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        } catch (Throwable e) {
            return "";
        }
    }

    private String readDensityInfo() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Width, height and density as "width,height,dpi", for example "1080,2340,440".
        return dm.widthPixels + "," + dm.heightPixels + "," + dm.densityDpi;
    }

    private static String readLocalIp() throws Exception {
        // Returns the first non-loopback IPv4 address in enumeration order; IPv6 addresses are
        // skipped.
        for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                    return address.getHostAddress();
                }
            }
        }
        return "";
    }

    private boolean isRoot() {
        // Finding an su file in any of these directories is enough for "1".
        String[] dirs = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/vendor/bin/"};
        for (String dir : dirs) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /** XZ/XY/XX + salt + md5 of the first of imei, mac, android id that is known. */
    private String readBdid() {
        // The prefix records which source was used. Each source is fetched with CACHE through the
        // same gate, so a blocked source is skipped. Example: IMEI empty and MAC known gives "XY"
        // + salt + md5(mac).
        String[] prefixes = {"XZ", "XY", "XX"};
        String[] keys = {getDeviceId(ValueType.CACHE), getWifiMac(ValueType.CACHE), getAndroId(ValueType.CACHE)};
        for (int i = 0; i < keys.length; i++) {
            if (!TextUtils.isEmpty(keys[i])) {
                String md5 = DigestUtils.md5(keys[i]);
                // The salt is the three characters of the hash at positions 2, 13 and 23, taken in
                // that order.
                String salt = "" + md5.charAt(SALT_P1) + md5.charAt(SALT_P2) + md5.charAt(SALT_P3);
                return prefixes[i] + salt + md5;
            }
        }
        return "";
    }

    private String readDeviceInfo() throws Exception {
        JSONObject json = new JSONObject();
        // Fourteen codes. Each passes the gate on its own, so blocked or pre-consent items are
        // left out. Keys are the RISK-scene names, and pairs with an empty name or value are
        // skipped.
        int[] codes = {AttriMapTable.CODE_UDID, AttriMapTable.CODE_CUR_BUVID, AttriMapTable.CODE_IMEI,
                AttriMapTable.CODE_MAC, AttriMapTable.CODE_ANDROID_ID, AttriMapTable.CODE_OAID,
                AttriMapTable.CODE_MODEL, AttriMapTable.CODE_BRAND, AttriMapTable.CODE_OS_VER,
                AttriMapTable.CODE_NET, AttriMapTable.CODE_SUPPORTED_ABIS, AttriMapTable.CODE_IS_ROOT,
                AttriMapTable.CODE_APP_PACKAGE_NAME, AttriMapTable.CODE_APP_VER};
        for (int code : codes) {
            String name = AttriMapTable.getAttriNameByCode(code, Scene.RISK);
            String value = getValueByCode(code, ValueType.RUN_TIME);
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                json.put(name, value);
            }
        }
        String plain = json.toString();
        // Without a key the plain JSON is returned.
        String encrypted = TextUtils.isEmpty(mAppKey) ? null : new DeviceInfoAESUtils(mAppKey).encrypt(plain);
        // an encryption failure leaves the plain JSON, which UpDataModel reports as an error
        return TextUtils.isEmpty(encrypted) ? plain : encrypted;
    }

    // ---------------------------------------------------------------- memory, cpu, network

    /** Size of the process' virtual memory in bytes (VmSize of /proc/self/status). */
    public static long getVmSize() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/status"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("VmSize")) {
                    // Strips every non-digit and converts kB to bytes: "VmSize:  123456 kB" gives
                    // 123456 * 1024.
                    return Long.parseLong(line.replaceAll("[^0-9]", "")) * 1024L;
                }
            }
        } catch (Exception ignored) {
        }
        // 0 when the file or the line is missing, or parsing fails.
        return 0L;
    }

    /** Native heap in use, in bytes. */
    public static long getNativeHeap() {
        return Debug.getNativeHeapAllocatedSize();
    }

    /** Java heap in use, in bytes. */
    public static long getDalvikHeap() {
        Runtime runtime = Runtime.getRuntime();
        // Heap the VM has taken minus its free part, which is the part now in use.
        return runtime.totalMemory() - runtime.freeMemory();
    }

    /** Total RAM of the device, in bytes. */
    public static long getTotalMemory(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            return info.totalMem;
        } catch (Exception e) {
            return 0L;
        }
    }

    /** {total, available} bytes of the internal storage. */
    public static long[] getInternalMemorySize() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            // Block count times block size, for the total and for the blocks free to this app.
            return new long[]{stat.getBlockCountLong() * stat.getBlockSizeLong(),
                    stat.getAvailableBlocksLong() * stat.getBlockSizeLong()};
        } catch (Exception e) {
            // Both entries are 0 on failure.
            return new long[]{0L, 0L};
        }
    }

    public static String getCpuMaxFreq() {
        return readCpuFile("cpuinfo_max_freq");
    }

    public static String getCpuMinFreq() {
        return readCpuFile("cpuinfo_min_freq");
    }

    public static String getCpuCurFreq() {
        return readCpuFile("scaling_cur_freq");
    }

    private static String readCpuFile(String name) {
        // Only cpu0 is read, as the first line of its file, trimmed; any error gives "".
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/" + name))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }

    /** "wifi", "2g", "3g", "4g", "5g", "mobile" or "none". */
    @SuppressLint("MissingPermission")
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return "mobile";
            }
            // Only TYPE_MOBILE reaches here. GPRS, EDGE, CDMA, 1xRTT and iDEN map to "2g", LTE to
            // "4g", NR to "5g", and any other subtype to "3g".
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2g";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4g";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5g";
                default:
                    return "3g";
            }
        } catch (Exception e) {
            // Any exception, such as a missing network-state permission, reports "none".
            return "none";
        }
    }
}
