/*
 * String keys naming device attributes, used as field names for collected device data; nothing in
 * this class reads or writes them. The keys fall into an earlier group, mostly with upper-case
 * names, and a redefined group with lower-case names. Several constants share one value, such as
 * OS and os ("os"), MODEL and model, BRAND and brand, OAID and oaid, BRIGHTNESS and brightness,
 * SENSOR and sensor, IMEI and imei, and NET and net, so both names in each pair address the same
 * entry. Java tells apart names that differ only in case, so the pairs can coexist.
 */
package com.base.deviceutils.helper;

/**
 * 常用语——key
 */
public class DeviceType {

    /**
     * Same value as the lower-case oaid further down.
     */
    public static final String OAID = "oaid";
    /**
     * aaid and vaid use the same spelling as the fields of OaidBean.
     */
    public static final String aaid = "aaid";
    public static final String vaid = "vaid";
    /*SDK版本*/
    public static final String sdkver = "sdk_ver";
    /**
     * OS and MODEL carry the same strings as the lower-case os and model constants in the
     * redefined group.
     */
    public static final String OS = "os";
    public static final String MODEL = "model";
    /**
     * The constant name is spelled kernerl, but its value is "kernel_ver"; the value is what
     * appears in the data.
     */
    public static final String kernerl = "kernel_ver";
    public static final String USERAGENT = "user_agent";

    public static final String sys = "sys";
    /*pkgName*/
    public static final String APPPN = "pkg_name";
    /*versionName*/
    public static final String APPVN = "app_ver";
    /*versionCode*/
    public static final String APPVC = "app_ver_code";
    /**
     * Holds "app_install" for the install entry, next to the app_ver and app_ver_code keys above.
     */
    public static final String APPIT = "app_install";
    /*签名*/
    public static final String APKSIGN = "sign";
    /**
     * A camelCase value, unlike the snake_case values around it, so it must be matched exactly as
     * written.
     */
    public static final String APPNAME = "appName";
    /**
     * aid
     */
    public static final String AID = "aid";
    /**
     * bid
     */
    public static final String BID = "bid";
    /*ANDROID ID*/
    public static final String ANDROID = "a_id";
    /**
     * 时间戳
     */
    public static final String ClIENTTIMESTAMP = "times_tamp";
    /**
     * Same value as the lower-case net in the redefined group.
     */
    public static final String NET = "net";
    public static final String OSAPI = "osapi";
    public static final String BUILDIT = "incremental";
    public static final String SUPPORTABIS = "abis";
    /*cpu数量*/
    public static final String CPUCOUNT = "cpu_count";
    public static final String CPUFREQ = "cpu_freq";
    public static final String CPUINFO = "cpu_model";
    public static final String TOTALMEMORY = "total_ram";
    public static final String AVAILABLESM = "avail_ram";
    public static final String SDMEMORY = "sd_memory";
    /**
     * The ram and rom keys here are separate from mem and totalSpace in the redefined group, since
     * the strings differ.
     */
    public static final String AVAILABLESYSTEM = "avail_rom";
    public static final String TOTALSTORAGE = "total_rom";
    /*品牌*/
    public static final String BRAND = "brand";
    public static final String MANUFACTURER = "manu";
    public static final String HARDWARE = "hardware";
    public static final String BOARD = "board";
    public static final String CODENAME = "code_name";

    /*产品细名*/
    public static final String DEVICE = "device";
    public static final String PRODUCT = "product";
    public static final String DISPLAYNAME = "display";

    /**
     * These camera keys use underscores; the redefined camcnt, campx, camzoom and camlight do not,
     * so each spelling is a separate key.
     */
    public static final String CAMCNT = "cam_cnt";
    public static final String CAMPX = "cam_px";
    public static final String CAMZOOM = "cam_zoom";
    public static final String CAMLIGHT = "cam_light";
    public static final String CAMPA = "cam_pa";
    /*输入设备参数*/
    public static final String DP = "dp";
    public static final String INPUT = "input";
    public static final String PIP = "local_ip";
    public static final String SIM = "sim_state";
    /**
     * is_root, is_axposed and is_emu differ from the later root, axposed and emu keys, so data
     * stored under one is not found under the other.
     */
    public static final String ISROOT = "is_root";
    public static final String ISAXPOSED = "is_axposed";
    public static final String ISDEBUG = "is_debug";
    public static final String ISEMU = "is_emu";
    /*运营商信息*/
    public static final String OPERATORS = "operator";
    public static final String SIMSN = "icc_id";
    public static final String SIMCL = "iso";
    public static final String MCC = "mcc";
    public static final String MNC = "mnc";
    /**
     * "boot_time" here and "boot" in the redefined group are different strings and separate
     * entries.
     */
    public static final String BOOT = "boot_time";//系统启动时间
    public final static String SYS_VER = "sys_ver";
    public final static String RADIO_VER = "radio_ver";
    public final static String BUILDTIME = "build_time";//系统编译时间
    public final static String FINGER_PRINT = "finger_print";
    /**
     * MAC has the general value "mac", while wifimac and btmac below name specific interfaces.
     */
    public final static String MAC = "mac";

    /*wifi名称*/
    public static final String SSID = "ssid";
    /*wifi的mac*/
    public static final String BSSID = "bssid";
    /*wifi列表*/
    public static final String WIFILIST = "wifi_list";
    /*电池电量*/
    public static final String BATTERYLEVEL = "bat_level";
    /*电池温度*/
    public static final String BATTERYTEMP = "bat_temp";
    public static final String BAT_STATE = "bat_state";
    public static final String BAT_VOLT = "bat_volt";
    public static final String BAT_TYPE = "bat_type";
    public static final String BAT_MAX = "bat_max";
    /*亮度*/
    public static final String BRIGHTNESS = "brightness";
    /*方向*/
    public static final String ORIENTATION = "orientation";
    /*传感器*/
    public static final String SENSOR = "sensor";
    /*蓝牙mac*/
    public static final String BLUETOOTHMAC = "bt_mac";
    /*imei*/
    public static final String IMEI = "imei";
    public static final String SERIAL = "serial";
    /*地区*/
    public static final String LOCATION = "loc";
    public static final String HOST = "host";
    /**
     * These keys differ from APPVN's "app_ver" and APPVC's "app_ver_code", so readers must pick
     * the same constant the writer used.
     */
    public static final String app_version = "app_version";
    public static final String app_version_code = "app_version_code";

 /*重新定义*/
 /*ID*/
 public static final String udid ="udid";
 /**
  * In the redefined group each constant's name matches its value exactly; adid, for example, is
  * "adid".
  */
 public static final String adid ="adid";
 public static final String chid ="chid";
 public static final String uid ="uid";
 public static final String oid ="oid";
 public static final String guid ="guid";
 public static final String mid ="mid";
 public static final String app_id="app_id";//应用标识
 /*基础参数*/
/*系统类型 */
 public static final String os="os";
/*系统版本*/
 public static final String osver="osver";
/*设备型号*/
 public static final String model="model";
/*厂商*/
 public static final String brand="brand";
 /**
  * Name and value are both spelled frist, so any reader has to match that spelling.
  */
 public static final String frist="frist";
/*首次开机时间 */
 public static final String fts="fts";
/*adid限制参数*/
 public static final String glimit="glimit";
 /**
  * screen and screen_inch are separate keys for separate values.
  */
 public static final String screen="screen";
 /*屏幕尺寸*/
 public static final String screen_inch="screen_inch";
 /*亮度*/
 public static final String brightness="brightness";
 /*系统配置*/
 public static final String cpuModel="cpuModel";
 public static final String cpuFreq="cpuFreq";
 public static final String cpuCount="cpuCount";
 /**
  * Same value as OAID at the top, so both constants refer to one entry.
  */
 public static final String oaid="oaid";
 public static final String network="network";
 public static final String totalSpace="totalSpace";

   /*虚机参数*/
 public static final String virtual="virtual";
 /**是否拥有模拟器**/
 public static final String emu="emu";
 /**
  * virtualproc is a separate key from virtual and proc.
  */
 public static final String virtualproc="virtualproc";
 /**正在运行的进程列表**/
 public static final String proc="proc";
 /**保存文件目录**/
 public static final String files="files";
 /**App的maps的列表*/
 public static final String maps="maps";
 /**正在运行的环境变量列表**/
 public static final String props="props";
 /**是否有xposed框架**/
 public static final String axposed="axposed";
 /**是否有root权限**/
 public static final String root="root";
 /**运营商ICCID 信息**/
 public static final String iccid="iccid";
 /**运营商imsi**/
 public static final String imsi="imsi";
 /**手机系统语言**/
 public static final String lang="lang";
  /**时区**/
 public static final String time_zone="time_zone";
 /**wifi**/
 public static final String wifimac="wifimac";
 /**bluetooth**/
 public static final String btmac="btmac";
 /**imei**/
 public static final String imei="imei";
 /**当前过去开机时间的毫秒数**/
 public static final String boot="boot";
 /**当前时间t**/
 public static final String t="t";

 /**传感器***/
 public static final String sensor="sensor";
 /**
  * band is a key of its own, separate from brand.
  */
 public static final String band="band";
 /**cpu信息***/
 public static final String cpuVendor="cpuVendor";
 /**网络ip**/
 public static final String net="net";
/*后置摄像头像素和闪光灯*/
 public static final String campx="campx";
/*后置摄像头像素和闪光灯*/
 public static final String camlight="camlight";
/*后置摄像头像素和闪光灯*/
 public static final String camzoom="camzoom";
 /**
  * cell has no counterpart in the earlier group.
  */
 public static final String cell="cell";
 public static final String camcnt="camcnt";
 /**
  * buvid_local follows the snake_case style of the earlier group, unlike its neighbours here.
  */
 public static final String buvid_local="buvid_local";
 public static final String sim="sim";
 public static final String mem="mem";
 /**
  * gadid is separate from adid and from the earlier aid.
  */
 public static final String gadid="gadid";

}
