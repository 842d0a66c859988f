/*
 * Gathers device and app attributes into the shared static map bsGameMap under short key names,
 * and hands that same map back to callers. init runs once per process: it records the context and
 * a first-start time, then calls getBsGameDeviceInfo. The first call of that method seeds the map
 * with the given ids, builds the DeviceUtilIm reader and the master key list allKey, then starts a
 * full collection on a worker thread. Later calls start a shorter refresh of a few changing
 * values. Each collection runs asynchronously, so the returned map fills in after the call
 * returns.
 */
package com.base.deviceutils;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.deviceutils.helper.DeviceUtilIm;
import com.bilibili.baseconnect.SPUtil;
import com.base.deviceutils.utils.StringUtils;
import com.base.deviceutils.utils.ThreadManager;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects device information into bsGameMap on a background thread.
 */
public class BaseDeviceGame {

    /**
     * Each static method checks this redirect first through PatchProxy. When the proxy result is
     * supported, the method returns that result, or simply returns, without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One map is shared by every call and by the worker threads. The synchronized wrapper locks
     * each single put or get, but a caller iterating the map while a collection runs has to
     * synchronize on the map itself. Values are Objects, holding whatever each DeviceUtilIm getter
     * returns.
     */
    public static Map<String, Object> bsGameMap = Collections.synchronizedMap(new HashMap<>());
    /**
     * Created on the first getBsGameDeviceInfo call from context, so init must set context before
     * that call. Both workers read it.
     */
    public static DeviceUtilIm deviceUtilIm;
    public static String udid, app_id, buvid_local, mid;
    /**
     * Stays true until the full collection task starts running. getBsGameDeviceInfo uses it to
     * choose between the full collection and the short refresh.
     */
    public static boolean isFirst = true;
    /**
     * Makes init a one-time step. It is set before the first collection starts, so a second init
     * returns at once, even with different arguments.
     */
    public static boolean isInited = false;
    public static Context context;
    /**
     * Holds the remove list given to init. Each worker reads the removeKey argument of the method
     * that started it, which shadows this field, not the field itself.
     */
    public static List<String> removeKey;
    public static String sdkver = "";
    /**
     * Master list of key names, filled on the first getBsGameDeviceInfo call. Both workers pass
     * it, with the caller's remove list, to StringUtils.filtrateList to get the keys they collect.
     */
    public static List<String> allKey = new ArrayList<>();
    /**
     * Starts the full collection on a thread from ThreadManager and returns at once. For each key
     * in the filtered list, the matching DeviceUtilIm getter runs and its value is put under that
     * same name. A key with no case is passed over.
     */
    public static void getAllBsGamDevice(List<String> removeKey) {
        if (PatchProxy.proxy(new Object[]{removeKey}, null, changeQuickRedirect, true, 2065, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        ThreadManager.getInstance().startThread().execute(new Runnable() {
            // The task carries its own redirect field, checked at the start of run, so the task
            // body can be replaced apart from the outer method.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2067, new Class[0], void.class).isSupported) {
                    return;
                }
                // Any exception from a getter ends the loop. Keys after it are not collected in
                // this pass, while keys before it keep the values already put.
                try {
                    if (bsGameMap != null) {
                        // Cleared as soon as the task starts, so a getBsGameDeviceInfo call made
                        // after this point takes the short path even while the full collection is
                        // still running.
                        isFirst = false;
                        // A null or empty result leaves the map as it is, holding only the ids
                        // seeded by getBsGameDeviceInfo.
                        List<String> bskey = StringUtils.filtrateList(allKey, removeKey);
                        if (bskey != null && bskey.size() > 0) {
                            for (int i = 0; i < bskey.size(); i++) {
                                String k = bskey.get(i);
                                // A null key in the list throws here, and the catch turns that
                                // into the end of this pass.
                                switch (k) {
                                    case "t":
                                        // t is also handled by the short refresh, so it is reread
                                        // on every later getBsGameDeviceInfo call.
                                        bsGameMap.put("t", deviceUtilIm.getBsSysTime());
                                        break;
                                    case "network":
                                        bsGameMap.put("network", deviceUtilIm.getBsNetworkType());
                                        break;
                                    case "sim":
                                        bsGameMap.put("sim", deviceUtilIm.getBsSimState());
                                        break;
                                    case "brightness":
                                        bsGameMap.put("brightness", deviceUtilIm.getBsBrightness());
                                        break;
                                    case "boot":
                                        bsGameMap.put("boot", deviceUtilIm.getBsBoot());
                                        break;
                                    case "emu":
                                        bsGameMap.put("emu", deviceUtilIm.getBsEmu());
                                        break;
                                    case "oid":
                                        bsGameMap.put("oid", deviceUtilIm.getSimOperator());
                                        break;
                                    case "sys":
                                        bsGameMap.put("sys", deviceUtilIm.getBuild());
                                        break;
                                    case "adid":
                                        bsGameMap.put("adid", deviceUtilIm.getAndroId());
                                        break;
                                    case "os":
                                        bsGameMap.put("os", deviceUtilIm.getOs());
                                        break;
                                    case "screen":
                                        bsGameMap.put("screen", deviceUtilIm.getScreenDensityInfo());
                                        break;
                                    case "brand":
                                        bsGameMap.put("brand", deviceUtilIm.getBrand());
                                        break;
                                    case "model":
                                        bsGameMap.put("model", deviceUtilIm.getModle());
                                        break;
                                    case "cpuCount":
                                        bsGameMap.put("cpuCount", deviceUtilIm.getBsCpuCount());
                                        break;
                                    case "cpuModel":
                                        // cpuModel and cpuVendor share getBsCPUInfo and pass their
                                        // own key name as its argument.
                                        bsGameMap.put("cpuModel", deviceUtilIm.getBsCPUInfo("cpuModel"));
                                        break;
                                    case "cpuVendor":
                                        bsGameMap.put("cpuVendor", deviceUtilIm.getBsCPUInfo("cpuVendor"));
                                        break;
                                    case "cpuFreq":
                                        bsGameMap.put("cpuFreq", deviceUtilIm.getBsCpuFreq());
                                        break;
                                    case "totalSpace":
                                        bsGameMap.put("totalSpace", deviceUtilIm.getBsTotalStorage());
                                        break;
                                    case "mem":
                                        bsGameMap.put("mem", deviceUtilIm.getBsTotalMemory());
                                        break;
                                    case "imsi":
                                        bsGameMap.put("imsi", deviceUtilIm.getSimCountryIso());
                                        break;
                                    case "imei":
                                        bsGameMap.put("imei", deviceUtilIm.getDeviceId());
                                        break;
                                    case "cell":
                                        bsGameMap.put("cell", deviceUtilIm.getCellId());
                                        break;
                                    case "campx":
                                        bsGameMap.put("campx", deviceUtilIm.getCampx());
                                        break;
                                    case "camcnt":
                                        bsGameMap.put("camcnt", deviceUtilIm.getBsCamcnt());
                                        break;
                                    case "wifimac":
                                        bsGameMap.put("wifimac", deviceUtilIm.getWifiMac());
                                        break;
                                    case "files":
                                        bsGameMap.put("files", deviceUtilIm.getfile());
                                        break;
                                    case "maps":
                                        bsGameMap.put("maps", deviceUtilIm.getMaps());
                                        break;
                                    case "axposed":
                                        bsGameMap.put("axposed", deviceUtilIm.getXpose());
                                        break;
                                    case "gadid":
                                        bsGameMap.put("gadid", deviceUtilIm.getGadid());
                                        break;
                                    case "guid":
                                        bsGameMap.put("guid", deviceUtilIm.getGuid());
                                        break;
                                    case "glimit":
                                        bsGameMap.put("glimit", deviceUtilIm.getGlimit());
                                        break;
                                    case "root":
                                        bsGameMap.put("root", deviceUtilIm.getBsIsRoot());
                                        break;
                                    case "virtual":
                                        bsGameMap.put("virtual", deviceUtilIm.getvirtual());
                                        break;
                                    case "virtualproc":
                                        bsGameMap.put("virtualproc", deviceUtilIm.getvirtualProc());
                                        break;
                                    case "uid":
                                        bsGameMap.put("uid", deviceUtilIm.getUid());
                                        break;
                                    case "proc":
                                        deviceUtilIm.getProcessName();
                                        break;
                                    case "band":
                                        bsGameMap.put("band", deviceUtilIm.getBand());
                                        break;
                                    case "frist":
                                        // The key is spelled frist here and in allKey. Both
                                        // spellings must match for this case to be reached.
                                        bsGameMap.put("frist", deviceUtilIm.isFirst());
                                        break;
                                    case "fts":
                                        bsGameMap.put("fts", deviceUtilIm.getFts());
                                        break;
                                    case "camzoom":
                                        bsGameMap.put("camzoom", deviceUtilIm.getCamzoom());
                                        break;
                                    case "camlight":
                                        bsGameMap.put("camlight", deviceUtilIm.getCamLight());
                                        break;
                                    case "serial":
                                        bsGameMap.put("serial", deviceUtilIm.getSerial());
                                        break;
                                    case "screen_inch":
                                        bsGameMap.put("screen_inch", deviceUtilIm.getScreenPhysicSize());
                                        break;
                                    case "chid":
                                        bsGameMap.put("chid", deviceUtilIm.getChannelName());
                                        break;
                                    case "lang":
                                        bsGameMap.put("lang", deviceUtilIm.getLang());
                                        break;
                                    case "time_zone":
                                        bsGameMap.put("time_zone", deviceUtilIm.getTimeZone());
                                        break;
                                    case "pkg_name":
                                        bsGameMap.put("pkg_name", deviceUtilIm.getAppPN());
                                        break;
                                    case "dp":
                                        bsGameMap.put("dp", deviceUtilIm.getDensityInfo());
                                        break;
                                    case "osver":
                                        bsGameMap.put("osver", deviceUtilIm.getOsVer());
                                        break;
                                    case "kernel_ver":
                                        bsGameMap.put("kernel_ver", deviceUtilIm.getKernelVersion());
                                        break;
                                    case "app_version_code":
                                        bsGameMap.put("app_version_code", deviceUtilIm.getAppVc());
                                        break;
                                    case "app_version":
                                        bsGameMap.put("app_version", deviceUtilIm.getAppVn());
                                        break;
                                    case "net":
                                        bsGameMap.put("net", deviceUtilIm.getNet());
                                        break;
                                    case "bat_level":
                                        bsGameMap.put("bat_level", deviceUtilIm.getBatteryLevel());
                                        break;
                                    case "aaid":
                                        // aaid and vaid are stored as empty strings, so these keys
                                        // appear in the map without a collected value.
                                        bsGameMap.put("aaid", "");
                                        break;
                                    case "vaid":
                                        bsGameMap.put("vaid", "");
                                        break;
                                    case "oaid":
                                        deviceUtilIm.getOaid();
                                        break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Starts the short refresh used after the first call. Only t, network, brightness, cpuFreq and
     * bat_state are handled, each only if the filtered key list includes it. Values from the full
     * collection stay in the map and are overwritten only for these keys.
     */
    public static void getBsGamDevice(List<String> removeKey) {
        if (PatchProxy.proxy(new Object[]{removeKey}, null, changeQuickRedirect, true, 2066, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        // Each call creates a new task, so two quick calls can run two refreshes at once. Both
        // write the same keys, and the later put wins.
        ThreadManager.getInstance().startThread().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2068, new Class[0], void.class).isSupported) {
                    return;
                }
                // Same failure rule as the full pass: the first exception ends the refresh for the
                // remaining keys.
                try {
                    if (bsGameMap != null) {
                        List<String> bskey = StringUtils.filtrateList(allKey, removeKey);
                        if (bskey != null && !bskey.isEmpty()) {
                            for (int i = 0; i < bskey.size(); i++) {
                                String k = bskey.get(i);
                                switch (k) {
                                    case "t":
                                        bsGameMap.put("t", deviceUtilIm.getBsSysTime());
                                        break;
                                    case "network":
                                        bsGameMap.put("network", deviceUtilIm.getBsNetworkType());
                                        break;
                                    case "brightness":
                                        bsGameMap.put("brightness", deviceUtilIm.getBsBrightness());
                                        break;
                                    case "cpuFreq":
                                        bsGameMap.put("cpuFreq", deviceUtilIm.getBsCpuFreq());
                                        break;
                                    case "bat_state":
                                        deviceUtilIm.getBatteryLevel();
                                        break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Called by init, or directly afterwards. On the first call it seeds the map with the five
     * given ids, builds DeviceUtilIm and allKey and starts the full collection. On each later call
     * it ignores the ids and starts the short refresh. It returns bsGameMap itself right away, so
     * values arrive in it after the return as the worker runs.
     */
    public static Map<String, Object> getBsGameDeviceInfo(String sdk_ver, String mid, String appid, String buvid_local, String udid, List<String> removeKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sdk_ver, mid, appid, buvid_local, udid, removeKey}, null,
                changeQuickRedirect, true, 2064,
                new Class[]{String.class, String.class, String.class, String.class, String.class, List.class},
                Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // isFirst is cleared only by the worker. Two calls made before that worker starts both
        // take this branch, and allKey then holds each name twice, so the full pass reads every
        // value twice.
        if (isFirst) {
            bsGameMap.put("app_id", appid);
            bsGameMap.put("buvid_local", buvid_local);
            bsGameMap.put("udid", udid);
            bsGameMap.put("mid", mid);
            bsGameMap.put("sdk_ver", sdk_ver);
            // Uses the static context, which is null unless init ran first.
            deviceUtilIm = new DeviceUtilIm(context);
            //initAllKey
            allKey.add("bat_level");
            allKey.add("app_version");
            allKey.add("app_version_code");
            allKey.add("chid");
            allKey.add("fts");
            allKey.add("frist");
            allKey.add("proc");
            allKey.add("net");
            allKey.add("band");
            allKey.add("osver");
            allKey.add("t");
            allKey.add("cpuCount");
            allKey.add("model");
            allKey.add("brand");
            allKey.add("screen");
            allKey.add("cpuModel");
            allKey.add("boot");
            allKey.add("emu");
            allKey.add("oid");
            allKey.add("network");
            allKey.add("mem");
            allKey.add("cpuFreq");
            allKey.add("cpuVendor");
            allKey.add("sim");
            allKey.add("brightness");
            allKey.add("sys");
            allKey.add("wifimac");
            allKey.add("adid");
            allKey.add("os");
            allKey.add("imei");
            allKey.add("cell");
            allKey.add("imsi");
            allKey.add("camcnt");
            allKey.add("campx");
            allKey.add("totalSpace");
            allKey.add("axposed");
            allKey.add("maps");
            allKey.add("files");
            allKey.add("virtual");
            allKey.add("virtualproc");
            allKey.add("gadid");
            allKey.add("glimit");
            allKey.add("guid");
            allKey.add("uid");
            allKey.add("root");
            allKey.add("camzoom");
            allKey.add("camlight");
            allKey.add("serial");
            allKey.add("pkg_name");
            allKey.add("screen_inch");
            allKey.add("time_zone");
            allKey.add("lang");
            allKey.add("kernel_ver");
            allKey.add("dp");
            allKey.add("oaid");
            allKey.add("aaid");
            allKey.add("vaid");
            getAllBsGamDevice(removeKey);
        } else {
            // removeKey is passed to the refresh unchanged, so a different list here changes which
            // of its keys are read.
            getBsGamDevice(removeKey);
        }
        // On a first call this returns while the worker may only just have started, so at this
        // point only the seeded ids may be present.
        return bsGameMap;
    }

    /**
     * Entry point that must run before getBsGameDeviceInfo is used on its own, because it sets the
     * context that DeviceUtilIm needs. Only the first call has any effect.
     */
    public static void init(Context mcontext, final String sdk_ver, final String mid, final String appid, final String buvid_local, final String udid, List<String> mremove) {
        if (PatchProxy.proxy(new Object[]{mcontext, sdk_ver, mid, appid, buvid_local, udid, mremove}, null,
                changeQuickRedirect, true, 2063,
                new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class,
                List.class}, void.class).isSupported) {
            return;
        }
        if (isInited) {
            return;
        }
        removeKey = mremove;
        context = mcontext;
        // Records the current epoch milliseconds under "fts" through SPUtil on each process start,
        // before any collection runs.
        SPUtil.put(context, "fts", System.currentTimeMillis());
        isInited = true;
        // Passes the list just stored in removeKey. init discards the returned map, so callers
        // read bsGameMap or call getBsGameDeviceInfo themselves.
        getBsGameDeviceInfo(sdk_ver, mid, appid, buvid_local, udid, removeKey);
    }
}
