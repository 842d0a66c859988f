/*
 * Collects device, system and app attributes by key on a background thread and delivers them as
 * string maps to callbacks registered by tag. Callers get the shared instance, run init with an
 * Application, then ask for a chosen key list or the full list. getDeviceInfo filters the keys,
 * resolves each through getDeviceInfoThread, and posts the map to a Handler that hands it to the
 * callback stored under the same tag. Slow-changing keys are cached in shared preferences on first
 * read and served from there afterwards, while volatile keys are read fresh each time. Static maps
 * of SDK identifiers, setter values and battery readings are merged into every multi-key reply.
 */
package com.base.deviceutils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.base.deviceutils.exception.ExceptionUtils;
import com.base.deviceutils.helper.DeviceUtilIm;
import com.base.deviceutils.interfaces.BaseDeviceCallBack;
import com.bilibili.baseconnect.SPUtil;
import com.base.deviceutils.utils.StringUtils;
import com.base.deviceutils.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseDevice {

    /**
     * Created in init, and created again lazily in getDeviceInfoThread if a request arrives while
     * it is still null; it reads from mContext, so mContext must already be set for the reads to
     * have a context.
     */
    public static DeviceUtilIm deviceUtilIm; // 采集工具类
    public static String app_id; //业务线id
    public static String app_key;
    public static String server_id; // 业务区id
    public static String merchant_ids; // 商户id
    /**
     * Keys to drop before collecting, passed to StringUtils.filtrateList on every request. Whether
     * it holds "bat_state" also decides if init registers the battery receiver; a null list means
     * no registration.
     */
    public static List<String> removeListKey; //去除采集字段
    public static boolean isInitEntry; //业务方需要单独初始化
    /**
     * The only message code the handler acts on; any other msg.what is ignored.
     */
    public static final int DEVICE_HANDLE = 1;
    public static String sdkVer = ""; //sdk版本号
    public static String udid = ""; //设备唯一标识
    public static String oaid = ""; // 广告id
    public static String aaid = "";
    public static String vaid = "";
    public static boolean isInited; //是否初始化
    public static Context mContext; //上下文
    /**
     * Values from setValue, setValues, the identifier setters and setBatterInfo. It is merged last
     * into multi-key replies, so an entry here replaces a collected value with the same key.
     */
    public static Map<String, String> commonMap = new HashMap<String, String>(); // 多字段新增
    /**
     * Holds "sdkVer" and "udid" from the four-argument init; merged into multi-key replies before
     * commonMap, so commonMap wins on a shared key.
     */
    public static Map<String, String> intMap = new HashMap<String, String>(); // 公共字段SDK版本号、UDID采集
    public boolean isDebug = false; // 日志开启、关闭
    /**
     * Maps a callback's tag to the callback. A second callback with the same tag replaces the
     * first, and entries are not removed after a reply is delivered.
     */
    public Map<Integer, BaseDeviceCallBack> callBackMap = new HashMap<>();
    /**
     * Registered for battery-change broadcasts in init when battery fields are not excluded.
     */
    public BatterReciever reciever = new BatterReciever(); // 电池广播

    /**
     * 设置aaid
     *
     * @param aaid
     */
    public static void setAaid(String aaid) {
        // Besides the static field, the value goes into commonMap so it appears in every multi-key
        // reply, overriding the "aaid" entry that collection itself would produce.
        commonMap.put("aaid", aaid);
        BaseDevice.aaid = aaid;
    }

    /**
     * 设置vaid
     *
     * @param vaid
     */
    public static void setVaid(String vaid) {
        // Same pattern as setAaid: the value lands in commonMap and overrides the collected "vaid"
        // entry in multi-key replies.
        commonMap.put("vaid", vaid);
        BaseDevice.vaid = vaid;
    }

    /**
     * 设置oaid
     *
     * @param oaid
     */
    public static void setOaid(String oaid) {
        // Stored in commonMap for replies; the static field is also what the "oaid" case of
        // getDeviceInfoThread writes into preferences when nothing is cached yet.
        commonMap.put("oaid", oaid);
        BaseDevice.oaid = oaid;
    }

    /**
     * 设置电池信息
     *
     * @param batState, batLevel, batTemp, batVolt, batType, batMax
     */
    public static void setBatterInfo(String batState, String batLevel, String batTemp, String batVolt, String batType, String batMax) {
        // All six readings are kept in commonMap, so the latest ones ride along on every multi-key
        // reply and replace any freshly collected bat_level, bat_temp or bat_state values.
        commonMap.put("bat_state", batState);
        commonMap.put("bat_level", batLevel);
        commonMap.put("bat_temp", batTemp);
        commonMap.put("bat_volt", batVolt);
        commonMap.put("bat_type", batType);
        commonMap.put("bat_max", batMax);

        // Only the level is mirrored into BaseDeviceGame's map, and only once that map exists; a
        // null map is skipped rather than created.
        if (BaseDeviceGame.bsGameMap != null) {
            BaseDeviceGame.bsGameMap.put("bat_level", batLevel);
        }
    }

    // 入口
    public static BaseDevice getInstance() {
        // Lazy creation under mLock so two threads calling at once still end up sharing one
        // instance; init relies on this field being set, because it calls createHandle and the
        // first collection through deviceUtils.
        synchronized (mLock) {
            if (deviceUtils == null) {
                deviceUtils = new BaseDevice();
            }
        }
        return deviceUtils;
    }

    /**
     * The shared instance; stays null until getInstance runs.
     */
    public static BaseDevice deviceUtils;

    public static final Object mLock = new Object();

    /**
     * Shared by all instances; getDeviceInfo posts every successful result through it, so it must
     * exist before a request completes.
     */
    public static Handler deviceMessagHandle;


    private void createHandle() {
        if (deviceMessagHandle == null) {
            // The no-argument Handler binds to the Looper of the thread that runs init, and the
            // platform throws if that thread has none; callbacks' success methods then run on that
            // thread.
            deviceMessagHandle = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == DEVICE_HANDLE) {
                        int tag = msg.arg1;
                        // Results for a tag with no registered callback are dropped, such as the
                        // tag 0 warm-up from init unless a caller registered tag 0.
                        if (callBackMap.get(tag) != null) {
                            Map<String, String> map = (Map<String, String>) msg.obj;
                            // A one-key reply is returned as collected, without identifiers or
                            // commonMap. For example, asking only for "imei" yields a map with
                            // just imei, while asking for "imei" and "model" also brings sdkVer,
                            // udid and every commonMap entry.
                            if (map.size() == 1) {
                                callBackMap.get(tag).success(ExceptionUtils.SUCCESS.getExecptionCode(), map);
                            } else {
                                // Order matters: intMap goes in first and commonMap last, so
                                // commonMap overrides both collected values and intMap on any
                                // shared key.
                                map.putAll(intMap);
                                map.putAll(commonMap);
                                callBackMap.get(tag).success(ExceptionUtils.SUCCESS.getExecptionCode(), map);
                            }
                        }
                    }
                }
            };
        }
    }


    /**
     * 初始化
     *
     * @param app context
     * @param removeListKey 去除字段List
     */
    public void init(Application app, String sdkVer, String udid, List<String> removeListKey) {
        // Set before init(app) because that call reads removeListKey to decide on battery
        // registration. Running this overload after the first init still updates these values,
        // since the isInited guard sits in init(Application).
        BaseDevice.removeListKey = removeListKey;
        // Null or empty version becomes "" so the reply never carries a null sdkVer.
        BaseDevice.sdkVer = TextUtils.isEmpty(sdkVer) ? "" : sdkVer;
        intMap.put("sdkVer", BaseDevice.sdkVer);
        // Stored as given; a null udid becomes a null map value, and collection of the "udid" key
        // is replaced by this entry in multi-key replies.
        intMap.put("udid", udid);
        init(app);
    }

    /**
     * 初始化
     *
     * @param app context
     */
    public void init(Application app) {
        // A context is needed for receiver registration, preferences and DeviceUtilIm, so a null
        // Application fails here before any state changes.
        if (app == null) {
            // 上下文为空，无法初始化
            throw new NullPointerException();
        }
        mContext = app;
        // Registration happens before the isInited check, so it runs on every init call that meets
        // this condition.
        if (removeListKey != null && !removeListKey.contains("bat_state")) {
            // 未去除电池字段时注册电池广播
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            app.registerReceiver(reciever, intentFilter);
        }

        // Everything below runs once per process: the collector, the handler and the warm-up
        // collection.
        if (isInited) {
            return;
        }
        isInited = true;
        deviceUtilIm = new DeviceUtilIm(mContext);
        // Goes through the singleton, so getInstance must have been called before init; the
        // handler must exist before the warm-up task posts its result.
        deviceUtils.createHandle();
        // Runs the fixed list with tag 0 so cached keys get written to preferences early.
        deviceUtils.getNoChangeDeviceInfo();
    }

    /**
     * 不变字段采集
     */
    private void getNoChangeDeviceInfo() {
        // Tag 0 ties the result to whatever callback is registered under 0; usually none, so the
        // useful effect is filling the preference cache.
        getDeviceInfo(getNoChangeDeviceInfoList(), 0);
    }

    /**
     * 不变字段
     *
     * @return
     */
    private List<String> getNoChangeDeviceInfoList() {
        // Mostly keys cached in preferences by getDeviceInfoThread; "iso" is one exception and is
        // read live each time.
        List<String> list = new ArrayList<>();
        list.add("imei");
        list.add("a_id");
        list.add("board");
        list.add("brand");
        list.add("host");
        list.add("device");
        list.add("manu");
        list.add("display");
        list.add("sys_ver");
        list.add("os");
        list.add("incremental");
        list.add("code_name");
        list.add("model");
        list.add("osapi");
        list.add("sensor");
        list.add("cam_zoom");
        list.add("cam_cnt");
        list.add("cam_light");
        list.add("cam_px");
        list.add("cam_pa");
        list.add("iso");
        list.add("dp");
        list.add("cpu_model");
        list.add("abis");
        list.add("cpu_count");
        list.add("cpu_freq");
        list.add("user_agent");
        return list;
    }

    private String getSpValue(Context context, String name) {
        // Reads the cached string for a key with "" as the default, so an uncached key compares
        // equal to "" in getDeviceInfoThread.
        return (String) SPUtil.get(context, name, "");
    }

    private void putSpValue(Context context, String name, String value) {
        // Empty names and values are never written, so a getter that returns "" leaves the key
        // uncached and it is read again on the next request.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
            SPUtil.put(context, name, value);
        }
    }

    /**
     * 添加字段
     *
     * @param key
     * @param value
     */
    public void setValue(String key, String value) {
        // Keeps the pair in commonMap, so it is added to, or replaces, the matching key in every
        // later multi-key reply.
        commonMap.put(key, value);
    }

    /**
     * 添加字段
     *
     * @param map
     */
    public void setValues(Map<String, String> map) {
        // HashMap.putAll throws on a null map, so callers must pass a non-null map; existing keys
        // are overwritten.
        commonMap.putAll(map);
    }

    /**
     * 异步接口
     *
     * @param callBack
     * @param isChoose 数据采集
     */
    public void getDeviceInfoAsync(BaseDeviceCallBack callBack, String... isChoose) {
        // Only an explicit null array gets here; the error reports the same NULL code in both
        // arguments.
        if (isChoose == null) {
            callBack.error(ExceptionUtils.NULL.getExecptionCode(), ExceptionUtils.NULL.getExecptionCode());
            return;
        }
        // The callback is stored before collection starts so the handler can find it by tag when
        // the result arrives.
        callBackMap.put(callBack.getTag(), callBack);
        List<String> chooseList = new ArrayList<>();
        for (String s : isChoose) {
            chooseList.add(s);
        }
        // An empty array builds an empty list, which makes the background task return without
        // calling the callback.
        getDeviceInfo(chooseList, callBack.getTag());
    }

    /**
     * 异步接口
     *
     * @param callBack
     */
    public void getDeviceInfoAsync(BaseDeviceCallBack callBack) {
        // Registration precedes the request for the same reason as in the selective overload.
        callBackMap.put(callBack.getTag(), callBack);
        getAllDeviceInfo(callBack.getTag());
    }

    /**
     * 获取采集数据
     *
     * @param list
     */
    private void getDeviceInfo(final List<String> list, final int tag) {
        // The exclusion filter is applied on the calling thread, so removeListKey at call time
        // decides which keys are collected.
        final List<String> result = StringUtils.filtrateList(list, removeListKey);
        // Collection runs on a ThreadManager thread because many getters read hardware or system
        // services.
        ThreadManager.getInstance().startThread().execute(new Runnable() {
            @Override
            public void run() {
                // Nothing is posted for an empty or null key list, so neither success nor error
                // reaches the callback.
                if (result == null || result.isEmpty()) {
                    return;
                }
                try {
                    // Duplicate keys collapse to one map entry; the last lookup wins.
                    Map<String, String> map = new HashMap<>();
                    for (String type : result) {
                        map.put(type, getDeviceInfoThread(type));
                    }
                    // what marks the message as a collection result and arg1 carries the tag the
                    // handler uses to find the callback.
                    Message m = new Message();
                    m.obj = map;
                    m.what = DEVICE_HANDLE;
                    m.arg1 = tag;
                    // Delivery happens on the handler's thread, where intMap and commonMap are
                    // merged in.
                    deviceMessagHandle.sendMessage(m);
                } catch (Exception e) {
                    // Any exception while building the map discards the partial results and
                    // reports an error on the main thread instead.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            BaseDeviceCallBack callBack = callBackMap.get(tag);
                            if (callBack != null) {
                                callBack.error(ExceptionUtils.NULL.getExecptionCode(), ExceptionUtils.NULL.getExecptionCode());
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * 全量获取采集数据
     */
    private void getAllDeviceInfo(final int tag) {
        // Shares getDeviceInfo's filter, threading and delivery; only the key list differs.
        getDeviceInfo(getAllDeviceInfoType(), tag);
    }

    private List<String> getAllDeviceInfoType() {
        // The full key list; every key is looked up in getDeviceInfoThread, and keys without a
        // case there come back as "unknown" unless a later merge replaces them.
        List<String> list = new ArrayList<>();
        list.add("a_id");
        list.add("board");
        list.add("brand");
        list.add("host");
        list.add("device");
        list.add("manu");
        list.add("display");
        list.add("sys_ver");
        list.add("os");
        list.add("incremental");
        list.add("code_name");
        list.add("model");
        list.add("osapi");
        list.add("cam_zoom");
        list.add("cam_cnt");
        list.add("cam_light");
        list.add("cam_px");
        list.add("cam_pa");
        list.add("iso");
        list.add("dp");
        list.add("cpu_model");
        list.add("abis");
        list.add("cpu_count");
        list.add("cpu_freq");

        list.add("user_agent");
        list.add("oaid");
        list.add("aid");

        list.add("mac");
        list.add("serial");
        list.add("build_time");
        list.add("brightness");
        list.add("avail_rom");
        list.add("avail_ram");
        list.add("sd_memory");
        list.add("total_rom");
        list.add("total_ram");
        list.add("net");
        list.add("operator");

        list.add("sim_state");
        list.add("boot_time");
        list.add("times_tamp");
        list.add("appName");
        list.add("app_ver_code");
        list.add("app_ver");
        list.add("app_install");
        list.add("pkg_name");
        list.add("input");
        list.add("sign");
        list.add("is_debug");
        list.add("bat_state");
        list.add("bat_level");
        list.add("bat_temp");
        list.add("loc");
        list.add("local_ip");
        list.add("is_axposed");
        list.add("is_emu");
        list.add("is_root");
        list.add("imei");
        list.add("bid");
        list.add("product");
        list.add("mcc");
        list.add("mnc");
        list.add("finger_print");
        list.add("hardware");
        list.add("radio_ver");
        // A second "mcc" entry; the HashMap in getDeviceInfo keeps one value for it.
        list.add("mcc");
        list.add("sdk_ver");
        list.add("chid");
        list.add("fts");
        list.add("frist");
        // A second "net" entry, likewise reduced to one map key.
        list.add("net");
        list.add("band");
        // No case in getDeviceInfoThread matches "emu", so this key resolves to "unknown".
        list.add("emu");
        list.add("cpuVendor");
        list.add("cell");
        list.add("imsi");
        list.add("maps");
        list.add("files");
        list.add("virtual");
        list.add("virtualproc");
        list.add("guid");
        list.add("uid");
        // Collected as "unknown" since no case matches, then replaced in the reply by the udid
        // stored in intMap by the four-argument init.
        list.add("udid");
        // Both "vaid" and "aaid" fall through the switch and end as "unknown" unless the matching
        // setter put a value into commonMap, which overrides them in the reply.
        list.add("vaid");
        list.add("aaid");
        list.add("screen_inch");
        list.add("kernel_ver");
        list.add("time_zone");
        list.add("lang");
        return list;
    }

    // 获取采集列表返回值
    private String getDeviceInfoThread(String infoType) {
        // Covers requests that reach here before init created the collector.
        if (deviceUtilIm == null) {
            deviceUtilIm = new DeviceUtilIm(mContext);
        }
        String result = "";
        // Two patterns recur below: cached keys read preferences, fetch only when the cache is
        // empty, store non-empty results and return them; live keys fetch every time and map null
        // to "".
        switch (infoType) {
            case "chid":
                // 渠道号
                if (getSpValue(mContext, infoType).equals("")) {
                    String chid = deviceUtilIm.getChannelName();
                    putSpValue(mContext, infoType, chid);
                    result = chid;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "fts":
                // 首次安装时间
                result = String.valueOf(deviceUtilIm.getFts());
                break;
            case "frist":
                // 是否首次运行
                result = String.valueOf(deviceUtilIm.isFirst());
                break;
            case "net":
                // 联网方式
                String net = deviceUtilIm.getNetworkType();
                putSpValue(mContext, infoType, net);
                result = net;
                break;
            case "band":
                // 基带版本信息
                if (getSpValue(mContext, infoType).equals("")) {
                    String band = deviceUtilIm.getBand();
                    putSpValue(mContext, infoType, band);
                    result = band;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "cell":
                // 基站信息
                if (getSpValue(mContext, infoType).equals("")) {
                    String cell = deviceUtilIm.getCellId();
                    putSpValue(mContext, infoType, cell);
                    result = cell;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "maps":
                // 地图信息
                if (getSpValue(mContext, infoType).equals("")) {
                    String maps = deviceUtilIm.getMaps();
                    putSpValue(mContext, infoType, maps);
                    result = maps;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "files":
                // 安装文件
                if (getSpValue(mContext, infoType).equals("")) {
                    String files = deviceUtilIm.getfile();
                    putSpValue(mContext, infoType, files);
                    result = files;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "virtual":
                // 虚拟设备
                if (getSpValue(mContext, infoType).equals("")) {
                    String virtual = deviceUtilIm.getvirtual();
                    putSpValue(mContext, infoType, virtual);
                    result = virtual;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "virtualproc":
                // 虚拟设备
                if (getSpValue(mContext, infoType).equals("")) {
                    String virtual = deviceUtilIm.getvirtualProc();
                    putSpValue(mContext, infoType, virtual);
                    result = virtual;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "guid":
                // 唯一ID
                if (getSpValue(mContext, infoType).equals("")) {
                    String guid = deviceUtilIm.getGuid();
                    putSpValue(mContext, infoType, guid);
                    result = guid;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "uid":
                // 唯一ID
                if (getSpValue(mContext, infoType).equals("")) {
                    String uid = deviceUtilIm.getUid();
                    putSpValue(mContext, infoType, uid);
                    result = uid;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "screen_inch":
                // 屏幕尺寸
                if (getSpValue(mContext, infoType).equals("")) {
                    String screen = deviceUtilIm.getScreenPhysicSize();
                    putSpValue(mContext, infoType, screen);
                    result = screen;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "kernel_ver":
                // 内核版本
                if (getSpValue(mContext, infoType).equals("")) {
                    String temp = deviceUtilIm.getKernelVersion();
                    putSpValue(mContext, infoType, temp);
                    result = temp;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "time_zone":
                // 时区信息
                if (getSpValue(mContext, infoType).equals("")) {
                    String temp = deviceUtilIm.getTimeZone();
                    putSpValue(mContext, infoType, temp);
                    result = temp;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "lang":
                // 语言
                if (getSpValue(mContext, infoType).equals("")) {
                    String temp = deviceUtilIm.getLang();
                    putSpValue(mContext, infoType, temp);
                    result = temp;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "cpuVendor":
                // cpu供应商
                if (getSpValue(mContext, infoType).equals("")) {
                    String info = deviceUtilIm.getBsCPUInfo("cpuVendor");
                    putSpValue(mContext, infoType, info);
                    result = info;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "bid":
                // 系统启动id
                if (getSpValue(mContext, infoType).equals("")) {
                    String temp = deviceUtilIm.getBid();
                    putSpValue(mContext, infoType, temp);
                    result = temp;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "imei":
                //  IMEI号
                if (getSpValue(mContext, infoType).equals("")) {
                    String imei = deviceUtilIm.getDeviceId();
                    putSpValue(mContext, infoType, imei);
                    result = imei;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "oaid":
                // 广告id，取值不从此处获取，使用set方法赋值
                if (getSpValue(mContext, infoType).equals("")) {
                    // When nothing is cached, the value stored is the static oaid from setOaid,
                    // not this call's return value; an empty static value is not written.
                    deviceUtilIm.getOaid();
                    putSpValue(mContext, infoType, oaid);
                } else {
                    // Once cached, the stored value is returned and setOaid changes no longer
                    // affect this key here, though commonMap still overrides it in replies.
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "a_id":
                if (getSpValue(mContext, infoType).equals("")) {
                    String aid = deviceUtilIm.getAndroId();
                    putSpValue(mContext, infoType, aid);
                    result = aid;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "aid":
                // google广告id
                String gadid = deviceUtilIm.getGadid();
                // Live key: a null advertising id becomes "", which then ends as "unknown".
                if (gadid == null) {
                    result = "";
                } else {
                    result = deviceUtilIm.getGadid();
                }
                break;
            case "os":
                // 手机平台
                if (getSpValue(mContext, infoType).equals("")) {
                    String os = deviceUtilIm.getOs();
                    putSpValue(mContext, infoType, os);
                    result = os;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "sys_ver":
                // 系统版本
                if (getSpValue(mContext, infoType).equals("")) {
                    String sys = deviceUtilIm.getOsVer();
                    putSpValue(mContext, infoType, sys);
                    result = sys;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "display":
                // 显示版本号
                if (getSpValue(mContext, infoType).equals("")) {
                    String display = deviceUtilIm.getDisplayName();
                    putSpValue(mContext, infoType, display);
                    result = display;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "mac":
                // wifi_mac地址
                if (getSpValue(mContext, infoType).equals("") || getSpValue(mContext, infoType).equals("02:00:00:00:00:00")) {
                    String mac = deviceUtilIm.getWifiMac();
                    putSpValue(mContext, infoType, mac);
                    result = mac;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "device":
                // 驱动名
                if (getSpValue(mContext, infoType).equals("")) {
                    String device = deviceUtilIm.getDevice();
                    putSpValue(mContext, infoType, device);
                    result = device;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "incremental":
                // 构建编译时间
                if (TextUtils.isEmpty(getSpValue(mContext, infoType))) {
                    String time = deviceUtilIm.getBuildIt();
                    putSpValue(mContext, infoType, time);
                    result = time;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "code_name":
                // 编译代码名
                if (TextUtils.isEmpty(getSpValue(mContext, infoType))) {
                    String code = deviceUtilIm.getCodeName();
                    putSpValue(mContext, infoType, code);
                    result = code;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "serial":
                // 序列号
                String serial = deviceUtilIm.getSerial();
                if (serial == null) {
                    result = "";
                } else {
                    result = deviceUtilIm.getSerial();
                }
                break;
            case "manu":
                // 厂商
                if (TextUtils.isEmpty(getSpValue(mContext, infoType))) {
                    String manufacurer = deviceUtilIm.getManufacturer();
                    putSpValue(mContext, infoType, manufacurer);
                    result = manufacurer;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "board":
                // 主板
                if (TextUtils.isEmpty(getSpValue(mContext, infoType))) {
                    String board = deviceUtilIm.getBoard();
                    putSpValue(mContext, infoType, board);
                    result = board;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "brand":
                // 品牌
                if (TextUtils.isEmpty(getSpValue(mContext, infoType))) {
                    String brand = deviceUtilIm.getBrand();
                    putSpValue(mContext, infoType, brand);
                    result = brand;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "host":
                // host
                if (TextUtils.isEmpty(getSpValue(mContext, infoType))) {
                    String host = deviceUtilIm.getHost();
                    putSpValue(mContext, infoType, host);
                    result = host;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "model":
                // 型号
                if (TextUtils.isEmpty(getSpValue(mContext, infoType))) {
                    String model = deviceUtilIm.getModle();
                    putSpValue(mContext, infoType, model);
                    result = model;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "osapi":
                // 系统兼容
                if (TextUtils.isEmpty(getSpValue(mContext, infoType))) {
                    String osApi = deviceUtilIm.getOsApi();
                    putSpValue(mContext, infoType, osApi);
                    result = osApi;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "build_time":
                // 编译时间
                if (TextUtils.isEmpty(getSpValue(mContext, infoType))) {
                    String time = deviceUtilIm.getBuildTime();
                    putSpValue(mContext, infoType, time);
                    result = time;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "sensor":
                // 传感器
                if (TextUtils.isEmpty(getSpValue(mContext, infoType))) {
                    String sensor = deviceUtilIm.getSensors();
                    putSpValue(mContext, infoType, sensor);
                    result = sensor;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "cam_cnt":
                // 摄像头个数
                if (TextUtils.isEmpty(getSpValue(mContext, infoType))) {
                    String camcnt = deviceUtilIm.getCamcnt();
                    putSpValue(mContext, infoType, camcnt);
                    result = camcnt;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "cam_zoom":
                // 摄像头变焦倍数
                if (TextUtils.isEmpty(getSpValue(mContext, infoType))) {
                    String camzoom = deviceUtilIm.getCamzoom();
                    putSpValue(mContext, infoType, camzoom);
                    result = camzoom;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "cam_light":
                // 闪光灯
                if (TextUtils.isEmpty(getSpValue(mContext, infoType))) {
                    String camlight = deviceUtilIm.getCamLight();
                    putSpValue(mContext, infoType, camlight);
                    result = camlight;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "cam_px":
                // 后置摄像头像素
                if (TextUtils.isEmpty(getSpValue(mContext, infoType))) {
                    String campx = deviceUtilIm.getCampx();
                    putSpValue(mContext, infoType, campx);
                    result = campx;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "cam_pa":
                // 前置摄像头像素
                if (TextUtils.isEmpty(getSpValue(mContext, infoType))) {
                    String campx = deviceUtilIm.getCampa();
                    putSpValue(mContext, infoType, campx);
                    result = campx;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "brightness":
                // 屏幕亮度
                String br = deviceUtilIm.getBrightness();
                if (br == null) {
                    result = "";
                } else {
                    result = deviceUtilIm.getBrightness();
                }
                break;
            case "avail_rom":
                // 可用rom
                String rom = deviceUtilIm.getAvailableSystem();
                if (rom == null) {
                    result = "";
                } else {
                    result = deviceUtilIm.getAvailableSystem();
                }
                break;
            case "avail_ram":
                // 可用ram
                String ram = deviceUtilIm.getAvailableSM();
                if (ram == null) {
                    result = "";
                } else {
                    result = deviceUtilIm.getAvailableSM();
                }
                break;
            case "sd_memory":
                // sd容量
                String sd = deviceUtilIm.getSdMemory();
                if (sd == null) {
                    result = "";
                } else {
                    result = deviceUtilIm.getSdMemory();
                }
                break;
            case "total_rom":
                // 总rom
                String totalRom = deviceUtilIm.getTotalStorage();
                if (totalRom == null) {
                    result = "";
                } else {
                    result = deviceUtilIm.getTotalStorage();
                }
                break;
            case "total_ram":
                // 总ram
                String totalRam = deviceUtilIm.getTotalMemory();
                if (totalRam == null) {
                    result = "";
                } else {
                    result = deviceUtilIm.getTotalMemory();
                }
                break;
            case "dp":
                // 屏幕密度
                if (TextUtils.isEmpty(getSpValue(mContext, infoType))) {
                    String density = deviceUtilIm.getDensityInfo();
                    putSpValue(mContext, infoType, density);
                    result = density;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "cpu_model":
                if (TextUtils.isEmpty(getSpValue(mContext, infoType))) {
                    // cpu型号
                    String cpuModel = deviceUtilIm.getCPUInfo();
                    putSpValue(mContext, infoType, cpuModel);
                    result = cpuModel;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "abis":
                if (TextUtils.isEmpty(getSpValue(mContext, infoType))) {
                    // cpu指令集
                    String abis = deviceUtilIm.getCPU_ABIS();
                    putSpValue(mContext, infoType, abis);
                    result = abis;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "cpu_freq":
                if (TextUtils.isEmpty(getSpValue(mContext, infoType))) {
                    // cpu频率
                    String freq = deviceUtilIm.getCpuFreq();
                    putSpValue(mContext, infoType, freq);
                    result = freq;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "cpu_count":
                if (TextUtils.isEmpty(getSpValue(mContext, infoType))) {
                    // cpu核数
                    String cpuCount = deviceUtilIm.getCpuCount();
                    putSpValue(mContext, infoType, cpuCount);
                    result = cpuCount;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "operator":
                // 运营商
                String operator = deviceUtilIm.getSimOperator();
                if (operator == null) {
                    result = "";
                } else {
                    result = deviceUtilIm.getSimOperator();
                }
                break;
            case "sim_state":
                // sim卡状态
                String simState = deviceUtilIm.getSimState();
                if (simState == null) {
                    result = "";
                } else {
                    result = deviceUtilIm.getSimState();
                }
                break;
            case "appName":
                // 应用名
                String appName = deviceUtilIm.getAppName();
                if (appName == null) {
                    result = "";
                } else {
                    result = deviceUtilIm.getAppName();
                }
                break;
            case "app_ver_code":
                // 应用vc
                String appVC = deviceUtilIm.getAppVc();
                if (appVC == null) {
                    result = "";
                } else {
                    result = deviceUtilIm.getAppVc();
                }
                break;
            case "app_ver":
                // 应用vn
                String appVN = deviceUtilIm.getAppVn();
                if (appVN == null) {
                    result = "";
                } else {
                    result = deviceUtilIm.getAppVn();
                }
                break;
            case "app_install":
                // 应用安装时间
                String appIT = deviceUtilIm.getAppIT();
                if (appIT == null) {
                    result = "";
                } else {
                    result = deviceUtilIm.getAppIT();
                }
                break;
            case "pkg_name":
                // 包名
                String appPN = deviceUtilIm.getAppPN();
                if (appPN == null) {
                    result = "";
                } else {
                    result = deviceUtilIm.getAppPN();
                }
                break;
            case "user_agent":
                // ua
                if (TextUtils.isEmpty(getSpValue(mContext, infoType))) {
                    String userAgent = deviceUtilIm.getUserAgent();
                    // The user agent is cached like the other fixed fields; an empty result is not
                    // stored and will be fetched again next time.
                    putSpValue(mContext, infoType, userAgent);
                    result = userAgent;
                } else {
                    result = getSpValue(mContext, infoType);
                }
                break;
            case "input":
                // 输入法
                String input = deviceUtilIm.getInput();
                if (input == null) {
                    result = "";
                } else {
                    result = deviceUtilIm.getInput();
                }
                break;
            case "sign":
                // 签名
                String signdn = deviceUtilIm.getSigndn();
                if (signdn == null) {
                    result = "";
                } else {
                    result = deviceUtilIm.getSigndn();
                }
                break;
            case "boot_time":
                // 开机时间 毫秒
                String boot = deviceUtilIm.getBoot();
                if (boot == null) {
                    result = "";
                } else {
                    result = deviceUtilIm.getBoot();
                }
                break;
            case "times_tamp":
                // 当前时间 毫秒
                String sysTime = deviceUtilIm.getSysTime();
                if (sysTime == null) {
                    result = "";
                } else {
                    result = deviceUtilIm.getSysTime();
                }
                break;
            case "iso":
                // iso编码
                String simCountryIso = deviceUtilIm.getSimCountryIso();
                if (simCountryIso == null) {
                    result = "";
                } else {
                    result = deviceUtilIm.getSimCountryIso();
                }
                break;
            // Battery keys are read live each time, but in multi-key replies commonMap values from
            // setBatterInfo replace them when present.
            case "bat_temp":
                // 电池温度
                String temp = deviceUtilIm.getBatteryTemp();
                if (temp == null) {
                    result = "";
                } else {
                    result = deviceUtilIm.getBatteryTemp();
                }
                break;
            case "bat_level":
                // 电池电量
                String batLevel = deviceUtilIm.getBatteryLevel();
                if (batLevel == null) {
                    result = "";
                } else {
                    result = deviceUtilIm.getBatteryLevel();
                }
                break;
            case "bat_state":
                // 电池健康状态
                String health = deviceUtilIm.getBatteryHealt();
                if (health == null) {
                    result = "";
                } else {
                    result = deviceUtilIm.getBatteryHealt();
                }
                break;
            case "local_ip":
                // 内网ip
                String ip = deviceUtilIm.getLocalIp();
                if (ip == null) {
                    result = "";
                } else {
                    result = deviceUtilIm.getLocalIp();
                }
                break;
            case "loc":
                // 经纬度信息
                String loc = deviceUtilIm.getLocation();
                if (loc == null) {
                    result = "";
                } else {
                    result = deviceUtilIm.getLocation();
                }
                break;
            case "is_axposed":
                // xposed
                String axposed = deviceUtilIm.getAxposed();
                if (axposed == null) {
                    result = "";
                } else {
                    result = deviceUtilIm.getAxposed();
                }
                break;
            case "is_root":
                // 是否root
                String isRoot = deviceUtilIm.getIsRoot();
                if (isRoot == null) {
                    result = "";
                } else {
                    result = deviceUtilIm.getIsRoot();
                }
                break;
            case "is_emu":
                // 模拟器
                String emu = deviceUtilIm.getBsEmu();
                if (emu == null) {
                    result = "";
                } else {
                    result = deviceUtilIm.getBsEmu();
                }
                break;
            case "is_debug":
                // 是否开启调试模式
                String debug = deviceUtilIm.isEnableADB();
                if (debug == null) {
                    result = "";
                } else {
                    result = deviceUtilIm.isEnableADB();
                }
                break;
            case "mcc":
                // mcc
                String mcc = deviceUtilIm.getMcc();
                if (mcc == null) {
                    result = "";
                } else {
                    result = deviceUtilIm.getMcc();
                }
                break;
            case "mnc":
                // mnc
                String mnc = deviceUtilIm.getMnc();
                if (mnc == null) {
                    result = "";
                } else {
                    result = deviceUtilIm.getMnc();
                }
                break;
            case "finger_print":
                // 指纹信息
                String finger = deviceUtilIm.getFinger();
                if (finger == null) {
                    result = "";
                } else {
                    result = deviceUtilIm.getFinger();
                }
                break;
            case "hardware":
                // 硬件
                String hard = deviceUtilIm.getHard();
                if (hard == null) {
                    result = "";
                } else {
                    result = deviceUtilIm.getHard();
                }
                break;
            case "radio_ver":
                // 基带版本
                String radio = deviceUtilIm.getRadio();
                if (radio == null) {
                    result = "";
                } else {
                    result = deviceUtilIm.getRadio();
                }
                break;
            case "product":
                // product
                String product = deviceUtilIm.getProduct();
                if (product == null) {
                    result = "";
                } else {
                    result = deviceUtilIm.getProduct();
                }
                break;
        }
        // Turns both unmatched keys and empty values into "unknown", so callers never see an empty
        // string or null from collection; this replacement is not cached.
        if (TextUtils.isEmpty(result)){
            result = "unknown";
        }
        return result;
    }

}
