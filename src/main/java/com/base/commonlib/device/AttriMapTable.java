/*
 * Translates numeric device-attribute codes into the string field names used for each Scene. A
 * static initializer fills codeNameMap once, when the class loads, with one inner Scene-to-name
 * map per code; every inner map has a DEFAULT name, and some add BUSINESS, REPORT or RISK
 * overrides. Both getAttriNameByCode overloads first hand the call to PatchProxy and return its
 * result when that result is marked supported. Otherwise the two-argument form looks up the code,
 * tries the requested scene and falls back to DEFAULT, and the one-argument form delegates with
 * Scene.DEFAULT.
 */
package com.base.commonlib.device;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述 设备属性映射表
 *
 */
public class AttriMapTable {


    /**
     * Codes are plain ints, not in numeric order and with gaps, and every value here is distinct;
     * each must stay unique, because codeNameMap is keyed on it and a repeated value would let a
     * later put replace an earlier entry.
     */
    public static final int CODE_UDID = 101;
    public static final int CODE_CUR_BUVID = 102;
    public static final int CODE_OLD_BUVID = 103;
    public static final int CODE_IMEI = 104;
    public static final int CODE_MAC = 105;
    public static final int CODE_ANDROID_ID = 106;
    public static final int CODE_OAID = 107;
    public static final int CODE_MODEL = 108;
    public static final int CODE_BRAND = 109;
    public static final int CODE_DP = 110;
    public static final int CODE_NET = 111;
    public static final int CODE_OPERATOR = 112;
    public static final int CODE_SUPPORTED_ABIS = 113;
    public static final int CODE_IS_ROOT = 114;
    public static final int CODE_NET_FOR_RISK = 125;
    public static final int CODE_OS_VER = 127;
    public static final int CODE_CPU_COUNT = 129;
    public static final int CODE_CPU_MODEL = 133;
    public static final int CODE_BOOT = 135;
    /**
     * The static block registers no entry for this code, so looking it up returns null. The same
     * holds for CODE_UID, CODE_PRODUCT, CODE_APK_SIGN, CODE_APP_VER_CODE, CODE_APP_VER,
     * CODE_TIME_TAMP, CODE_OS, CODE_SYS_VER, CODE_HARDWARE_ID and CODE_DRM.
     */
    public static final int CODE_CHANNEL_ID = 121;
    public static final int CODE_EMU = 136;
    public static final int CODE_SENSOR = 137;
    public static final int CODE_SIM_STATE = 143;
    public static final int CODE_NETWORK_STATE = 139;
    public static final int CODE_MEM = 140;
    public static final int CODE_CPU_FREQ = 141;
    public static final int CODE_CPU_VENDOR = 142;
    public static final int CODE_BRIGHTNESS = 144;
    public static final int CODE_PROPS = 145;
    public static final int CODE_SYS = 146;
    public static final int CODE_CAMERA_NUM = 154;
    public static final int CODE_CAMERA_PIXEL = 155;
    public static final int CODE_TOTAL_SPACE = 156;
    public static final int CODE_AXPOSED = 157;
    public static final int CODE_MAPS = 158;
    public static final int CODE_FILES = 159;
    public static final int CODE_VIRTUAL = 160;

    public static final int CODE_CAMERA_ZOOM = 168;
    public static final int CODE_FLASHLIGHT = 169;
    public static final int CODE_SCREEN_INCH = 170;
    public static final int CODE_TIME_ZONE = 171;
    public static final int CODE_LANG = 172;
    public static final int CODE_KERNEL_VER = 173;
    public static final int CODE_UID = 166;

    public static final int CODE_FINGERPRINT = 183;
    public static final int CODE_HARDWARE = 184;
    public static final int CODE_RADIO_VER = 185;
    public static final int CODE_PRODUCT = 186;
    public static final int CODE_IS_DEBUG = 189;
    public static final int CODE_LOCAL_IP = 191;
    public static final int CODE_APK_SIGN = 193;
    public static final int CODE_USER_AGENT = 195;
    public static final int CODE_APP_PACKAGE_NAME = 196;
    public static final int CODE_APP_VER_CODE = 198;
    public static final int CODE_APP_VER = 199;
    public static final int CODE_APP_NAME = 200;
    public static final int CODE_TIME_TAMP = 201;
    public static final int CODE_BAT_HEALTH = 205;
    public static final int CODE_BAT_LEVEL = 206;
    public static final int CODE_SD_SIZE = 210;
    public static final int CODE_SYS_BUILD_TIME = 211;
    public static final int CODE_OS_API = 212;
    public static final int CODE_SERIAL = 213;
    public static final int CODE_OS = 216;
    public static final int CODE_SYS_VER = 217;
    public static final int CODE_MANUFACTURER = 218;
    public static final int CODE_DEVICE = 219;
    public static final int CODE_HOST = 220;
    public static final int CODE_BOARD = 221;
    public static final int CODE_BAND = 222;
    public static final int CODE_DISPLAY = 223;
    public static final int CODE_SIM_OPERATOR = 225;
    public static final int CODE_BD_ID = 238;
    public static final int CODE_HARDWARE_ID = 239;
    public static final int CODE_DRM = 240;
    public static final int CODE_BD_INFO = 888;

    /**
     * Never assigned in this class; it is passed to each PatchProxy.proxy call together with that
     * method's boxed arguments.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The outer key is an attribute code and the inner key a Scene. The field is public and not
     * final, so getAttriNameByCode checks it for null before reading it.
     */
    public static Map<Integer, Map<Scene, String>> codeNameMap;


    static {
        // Runs once during class initialization, so the table is complete before either lookup
        // method can read it.
        codeNameMap = new HashMap<>();
        Map<Scene, String> map0;

        // A fresh inner map is created before each code because the previous one is already stored
        // in codeNameMap; putting into it again would add names to the earlier code.
        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "udid");
        codeNameMap.put(CODE_UDID, map0);

        // The name differs by scene: BUSINESS gives "cur_buvid", while DEFAULT and REPORT give
        // "buvid_local". RISK has no entry, so it falls back to "buvid_local".
        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "buvid_local");
        map0.put(Scene.BUSINESS, "cur_buvid");
        map0.put(Scene.REPORT, "buvid_local");
        codeNameMap.put(CODE_CUR_BUVID, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "old_buvid");
        codeNameMap.put(CODE_OLD_BUVID, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "imei");
        codeNameMap.put(CODE_IMEI, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "mac");
        // Only RISK overrides this code. getAttriNameByCode(CODE_MAC, Scene.RISK) yields
        // "wifimac", while BUSINESS or REPORT fall back to "mac".
        map0.put(Scene.RISK, "wifimac");
        codeNameMap.put(CODE_MAC, map0);

        // All four scenes are listed for this code: DEFAULT and REPORT share "a_id", BUSINESS uses
        // "android_id", and RISK uses "adid".
        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "a_id");
        map0.put(Scene.BUSINESS, "android_id");
        map0.put(Scene.REPORT, "a_id");
        map0.put(Scene.RISK, "adid");
        codeNameMap.put(CODE_ANDROID_ID, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "oaid");
        codeNameMap.put(CODE_OAID, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "model");
        codeNameMap.put(CODE_MODEL, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "brand");
        codeNameMap.put(CODE_BRAND, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "dp");
        map0.put(Scene.RISK, "screen");
        codeNameMap.put(CODE_DP, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "net");
        codeNameMap.put(CODE_NET, map0);

        map0 = new HashMap<>();
        // DEFAULT and REPORT both give "oid"; only BUSINESS is renamed, to "operators".
        map0.put(Scene.DEFAULT, "oid");
        map0.put(Scene.BUSINESS, "operators");
        map0.put(Scene.REPORT, "oid");
        codeNameMap.put(CODE_OPERATOR, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "support_abis");
        codeNameMap.put(CODE_SUPPORTED_ABIS, map0);

        map0 = new HashMap<>();
        // DEFAULT and RISK share "root", and BUSINESS and REPORT share "is_root".
        map0.put(Scene.DEFAULT, "root");
        map0.put(Scene.BUSINESS, "is_root");
        map0.put(Scene.REPORT, "is_root");
        map0.put(Scene.RISK, "root");
        codeNameMap.put(CODE_IS_ROOT, map0);

        // Gives the same DEFAULT name, "net", as CODE_NET, so the two codes cannot be told apart
        // by the returned name alone.
        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "net");
        codeNameMap.put(CODE_NET_FOR_RISK, map0);

        map0 = new HashMap<>();
        // RISK uses "osver", while REPORT repeats the DEFAULT "sys_ver"; BUSINESS falls back to
        // "sys_ver".
        map0.put(Scene.DEFAULT, "sys_ver");
        map0.put(Scene.RISK, "osver");
        map0.put(Scene.REPORT, "sys_ver");
        codeNameMap.put(CODE_OS_VER, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "cpu_count");
        codeNameMap.put(CODE_CPU_COUNT, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "cpu_model");
        codeNameMap.put(CODE_CPU_MODEL, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "boot");
        map0.put(Scene.RISK, "boot");
        // REPORT is the only scene with a different name here, "boot_time". RISK repeats DEFAULT,
        // so it returns the same "boot" that the fallback would give.
        map0.put(Scene.REPORT, "boot_time");
        codeNameMap.put(CODE_BOOT, map0);

        map0 = new HashMap<>();
        // RISK shortens the name to "emu"; DEFAULT, REPORT and the BUSINESS fallback all give
        // "is_emu".
        map0.put(Scene.DEFAULT, "is_emu");
        map0.put(Scene.RISK, "emu");
        map0.put(Scene.REPORT, "is_emu");
        codeNameMap.put(CODE_EMU, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "sensor");
        codeNameMap.put(CODE_SENSOR, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "network");
        codeNameMap.put(CODE_NETWORK_STATE, map0);

        map0 = new HashMap<>();
        // RISK uses "mem" while every other scene resolves to "total_ram".
        map0.put(Scene.DEFAULT, "total_ram");
        map0.put(Scene.RISK, "mem");
        map0.put(Scene.REPORT, "total_ram");
        codeNameMap.put(CODE_MEM, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "cpu_freq");
        codeNameMap.put(CODE_CPU_FREQ, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "cpu_vendor");
        codeNameMap.put(CODE_CPU_VENDOR, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "sim");
        codeNameMap.put(CODE_SIM_STATE, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "brightness");
        codeNameMap.put(CODE_BRIGHTNESS, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "props");
        codeNameMap.put(CODE_PROPS, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "sys");
        codeNameMap.put(CODE_SYS, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "os");
        // This entry uses the literal key 149, which matches none of the named constants. CODE_OS
        // is 216 and has no entry, so the name "os" is reachable only by passing 149.
        codeNameMap.put(149, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "camcnt");
        codeNameMap.put(CODE_CAMERA_NUM, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "campx");
        codeNameMap.put(CODE_CAMERA_PIXEL, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "total_rom");
        codeNameMap.put(CODE_TOTAL_SPACE, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "axposed");
        map0.put(Scene.RISK, "axposed");
        // Only REPORT differs here, adding the prefix to give "is_axposed"; RISK repeats the
        // DEFAULT value.
        map0.put(Scene.REPORT, "is_axposed");
        codeNameMap.put(CODE_AXPOSED, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "maps");
        codeNameMap.put(CODE_MAPS, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "files");
        codeNameMap.put(CODE_FILES, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "virtual");
        codeNameMap.put(CODE_VIRTUAL, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "camzoom");
        codeNameMap.put(CODE_CAMERA_ZOOM, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "camlight");
        codeNameMap.put(CODE_FLASHLIGHT, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "screen_inch");
        codeNameMap.put(CODE_SCREEN_INCH, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "time_zone");
        codeNameMap.put(CODE_TIME_ZONE, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "lang");
        codeNameMap.put(CODE_LANG, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "kernel_ver");
        codeNameMap.put(CODE_KERNEL_VER, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "finger_print");
        codeNameMap.put(CODE_FINGERPRINT, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "hardware");
        codeNameMap.put(CODE_HARDWARE, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "radio_ver");
        codeNameMap.put(CODE_RADIO_VER, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "is_debug");
        codeNameMap.put(CODE_IS_DEBUG, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "local_ip");
        codeNameMap.put(CODE_LOCAL_IP, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "user_agent");
        codeNameMap.put(CODE_USER_AGENT, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "pkg_name");
        codeNameMap.put(CODE_APP_PACKAGE_NAME, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "app_name");
        codeNameMap.put(CODE_APP_NAME, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "bat_state");
        codeNameMap.put(CODE_BAT_HEALTH, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "bat_level");
        codeNameMap.put(CODE_BAT_LEVEL, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "sd_memory");
        codeNameMap.put(CODE_SD_SIZE, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "build_time");
        codeNameMap.put(CODE_SYS_BUILD_TIME, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "osapi");
        codeNameMap.put(CODE_OS_API, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "serial");
        codeNameMap.put(CODE_SERIAL, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "manu");
        codeNameMap.put(CODE_MANUFACTURER, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "device");
        codeNameMap.put(CODE_DEVICE, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "host");
        codeNameMap.put(CODE_HOST, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "board");
        codeNameMap.put(CODE_BOARD, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "band");
        codeNameMap.put(CODE_BAND, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "display");
        codeNameMap.put(CODE_DISPLAY, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "sim_operator");
        codeNameMap.put(CODE_SIM_OPERATOR, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "bd_id");
        codeNameMap.put(CODE_BD_ID, map0);

        map0 = new HashMap<>();
        map0.put(Scene.DEFAULT, "bd_info");
        codeNameMap.put(CODE_BD_INFO, map0);
    }

    /**
     * Returns the name for code in scene, or null when the code has no entry or codeNameMap is
     * null. A scene with no name falls back to DEFAULT. A null scene also falls back, because no
     * inner map has a null key. Example: (CODE_DP, Scene.RISK) gives "screen", while (CODE_DP,
     * Scene.REPORT) finds nothing and gives "dp".
     */
    public static String getAttriNameByCode(int code, Scene scene) {
        // The int code is boxed into the Object array, and Integer.TYPE with Scene.class describe
        // the parameter list. When the returned result is marked supported, its value is cast to
        // String and returned without touching the table.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(code), scene}, null, changeQuickRedirect, true, 1373, new Class[]{Integer.TYPE, Scene.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String alias = null;
        if (codeNameMap != null) {
            Map<Scene, String> map = codeNameMap.get(code);
            if (map != null) {
                alias = map.get(scene);
                // isEmpty covers both a missing scene key, which gives null, and a stored empty
                // name, so either one defers to the DEFAULT entry.
                if (TextUtils.isEmpty(alias)) {
                    alias = map.get(Scene.DEFAULT);
                }
            }
        }

        return alias;
    }

    /**
     * A shortcut for the DEFAULT scene. After its own proxy check it calls the two-argument
     * overload, which runs its own proxy check before the lookup.
     */
    public static String getAttriNameByCode(int code) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(code)}, null, changeQuickRedirect, true, 1374, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getAttriNameByCode(code, Scene.DEFAULT);
    }
}
