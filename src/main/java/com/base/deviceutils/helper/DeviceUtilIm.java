package com.base.deviceutils.helper;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.deviceutils.BaseDevice;
import com.base.deviceutils.BatterReciever;
import com.base.deviceutils.DeviceLog;
import com.base.deviceutils.interfaces.BasicInfoDeviceInter;
import com.base.deviceutils.interfaces.DeviceInter;
import com.base.deviceutils.interfaces.DevicePerformanceInter;
import com.base.deviceutils.interfaces.RiskDeviceInter;
import com.base.deviceutils.interfaces.UserBehaivorInter;
import com.base.deviceutils.interfaces.UserInfoDeviceInter;
import com.base.deviceutils.utils.ApkSignatureUtil;
import com.base.deviceutils.utils.BidUtils;
import com.base.deviceutils.utils.Bridge;
import com.base.deviceutils.utils.CpuInforUtils;
import com.base.deviceutils.utils.Hook;
import com.base.deviceutils.utils.OaidUtil;
import com.bilibili.baseconnect.SPUtil;
import com.base.deviceutils.utils.SimulatorUtil;
import com.base.deviceutils.utils.Va;
import com.base.deviceutils.utils.XposeActivityUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class DeviceUtilIm implements DeviceInter, DevicePerformanceInter, RiskDeviceInter, UserInfoDeviceInter, UserBehaivorInter, BasicInfoDeviceInter {
    /**
     * Static, so it is shared by every instance. Each constructor call replaces it, and methods on
     * older instances then read through the newer context.
     */
    public static Context mContext;
    /**
     * Log tag; in this class it is used only by getUserAgent's failure message.
     */
    public String TAG = "baseDeviceUtil";
    /**
     * The battery getters below read static fields of the BatterReciever class, not this field.
     */
    public static BatterReciever batterReciever;
    /**
     * Starts at "1" and is switched to "0" by hasCupFile's file filter once any thermal_zone entry
     * is seen. Nothing in this class sets it back, so after it becomes "0" it stays "0" for this
     * instance.
     */
    public String cpufile = "1";
    /**
     * Holds the last address fetched by getIp's background thread. It is "" until the first such
     * thread finishes, so the first getIp call returns "".
     */
    public String ip = "";

    /**
     * Stores the context statically. Every method here dereferences mContext, so a null context
     * surfaces later as exceptions, which most methods catch as fallbacks.
     */
    public DeviceUtilIm(Context context) {
        mContext = context;
    }

    /**
     * Returns the Settings.Secure "android_id" value. If the lookup throws, the stack trace is
     * logged and "" is returned.
     */
    @Override
    @SuppressLint("HardwareIds")
    public String getAndroId() {
        // Proxy guard: when the result reports isSupported, its value replaces the whole method
        // body. 2098 is this method's own index, and each method below passes a different one.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2098, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String androidId;
        try {
            androidId = Settings.Secure.getString(mContext.getContentResolver(), "android_id");
        } catch (Exception e) {
            DeviceLog.printStackTrace(e);
            androidId = "";
        }
        return androidId;
    }

    /**
     * Returns "" when READ_PHONE_STATE is missing or there is no telephony service, even on newer
     * systems where the identifier comes from BaseDevice.oaid rather than from telephony.
     */
    @Override
    public String getDeviceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2095, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String deviceId = "";
        try {
            if (!DeviceHelper.checkHasPermission(mContext, "android.permission.READ_PHONE_STATE")) {
                return "";
            }
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService("phone");
            if (telephonyManager == null) {
                return "";
            }
            // The branch depends on API level. On 29, for example, the method returns
            // BaseDevice.oaid as currently set. On 27 it returns getImei(), and on 24 the older
            // getDeviceId(). Exceptions leave deviceId at "".
            if (Build.VERSION.SDK_INT > 28) {
                deviceId = BaseDevice.oaid;
            } else if (Build.VERSION.SDK_INT >= 26) {
                deviceId = telephonyManager.getImei();
            } else {
                deviceId = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            DeviceLog.printStackTrace(e);
        }
        return deviceId;
    }

    /**
     * Returns a colon-separated uppercase MAC string, or the placeholder "02:00:00:00:00:00"
     * whenever no address can be read.
     */
    @Override
    @SuppressLint("HardwareIds")
    public String getWifiMac() {
        NetworkInterface networkInterface;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2099, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                // On API 23 and later, the method scans all network interfaces for one named
                // "wlan0", ignoring case. It stops at the first match, and networkInterface is
                // null when none matches.
                Iterator it = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
                while (true) {
                    if (it.hasNext()) {
                        networkInterface = (NetworkInterface) it.next();
                        if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                            break;
                        }
                    } else {
                        networkInterface = null;
                        break;
                    }
                }
                if (networkInterface == null) {
                    return "02:00:00:00:00:00";
                }
                byte[] hardwareAddress = networkInterface.getHardwareAddress();
                if (hardwareAddress == null) {
                    return "02:00:00:00:00:00";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : hardwareAddress) {
                    // Formatter prints a negative Byte as its unsigned value, so the bytes 0xA4,
                    // 0x5E give "A4:5E:". The trailing colon is then dropped, leaving "A4:5E".
                    sb.append(String.format("%02X:", Byte.valueOf(b)));
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                return sb.toString();
            }
            // Below API 23, the WifiManager value is used, and only when Wi-Fi is enabled and
            // ACCESS_WIFI_STATE is granted. Otherwise, and on any exception, the method returns
            // the placeholder.
            WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService("wifi");
            if (wifiManager != null && wifiManager.isWifiEnabled() && DeviceHelper.checkHasPermission(mContext, "android.permission.ACCESS_WIFI_STATE")) {
                return wifiManager.getConnectionInfo().getMacAddress();
            }
            return "02:00:00:00:00:00";
        } catch (Exception e) {
            return "02:00:00:00:00:00";
        }
    }

    /**
     * Starts identifier collection through OaidUtil with a null second argument. Nothing is
     * returned to the caller.
     */
    @Override
    public void getOaid() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2096, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new OaidUtil().getAllID(mContext, null);
    }

    @Override
    public String getSerial() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2094, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Up to API 26 the Build.SERIAL field is used. Above that, Build.getSerial() is called
            // only with READ_PHONE_STATE, and any exception it throws falls back to Build.SERIAL.
            if (Build.VERSION.SDK_INT <= 26) {
                return Build.SERIAL;
            }
            return DeviceHelper.checkHasPermission(mContext, "android.permission.READ_PHONE_STATE") ? Build.getSerial() : Build.SERIAL;
        } catch (Exception e) {
            return Build.SERIAL;
        }
    }

    @Override
    public String getOsApi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2093, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * Returns a fixed "2" regardless of the device, and is not routed through the proxy.
     */
    @Override
    public String getOs() {
        return "2";
    }

    /**
     * Combines three identifiers through BidUtils.
     */
    @Override
    public String getBid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2097, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Each input is taken from preferences first ("imei", "mac", "a_id"), and a live lookup
        // runs only when the stored value is empty. For example, with a stored mac and an empty
        // stored imei, getDeviceId runs but getWifiMac does not. Live values are not written back
        // here.
        String cachedImei = (String) SPUtil.get(mContext, "imei", "");
        String deviceId = TextUtils.isEmpty(cachedImei) ? getDeviceId() : cachedImei;
        String mac = (String) SPUtil.get(mContext, "mac", "");
        if (TextUtils.isEmpty(mac)) {
            mac = getWifiMac();
        }
        String androidId = (String) SPUtil.get(mContext, "a_id", "");
        if (TextUtils.isEmpty(androidId)) {
            androidId = getAndroId();
        }
        return BidUtils.getInstance().getBid(deviceId, mac, androidId);
    }

    @Override
    public String getBrand() {
        return Build.BRAND;
    }

    @Override
    public String getModle() {
        return Build.MODEL;
    }

    @Override
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    @Override
    public String getDevice() {
        return Build.DEVICE;
    }

    public String getProduct() {
        return Build.PRODUCT;
    }

    @Override
    public String getOsVer() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getBoard() {
        return Build.BOARD;
    }

    @Override
    public String getHost() {
        return Build.HOST;
    }

    @Override
    public String getCodeName() {
        return Build.VERSION.CODENAME;
    }

    @Override
    public String getBuildIt() {
        return Build.VERSION.INCREMENTAL;
    }

    @Override
    public String getDisplayName() {
        return Build.DISPLAY;
    }

    /**
     * Returns the baseband radio version. getBsEmu treats an empty or null result here as one of
     * its flags.
     */
    public String getBand() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2161, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return Build.getRadioVersion();
    }

    @Override
    public String getBuildTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2101, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Build.TIME is milliseconds since the epoch, turned into a decimal string.
        return String.valueOf(Build.TIME);
    }

    /**
     * Lists every sensor as "name,vendor;" with a trailing semicolon. Returns "" without a sensor
     * service.
     */
    @Override
    public String getSensors() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2100, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        try {
            SensorManager sensorManager = (SensorManager) mContext.getSystemService("sensor");
            if (sensorManager == null) {
                return "";
            }
            // -1 asks for sensors of every type. An exception part-way through is swallowed, and
            // the entries appended so far are still returned.
            for (Sensor sensor : sensorManager.getSensorList(-1)) {
                sb.append(sensor.getName()).append(",").append(sensor.getVendor()).append(";");
            }
        } catch (Exception e) {
        }
        return sb.toString();
    }

    /**
     * Camera count from the legacy camera API, as a string.
     */
    @Override
    public String getCamcnt() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2102, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return String.valueOf(Camera.getNumberOfCameras());
    }

    @Override
    public String getCamzoom() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2103, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // From API 21, the method reports the first available focal length of camera id "0"
        // through camera2. Any failure, such as no camera "0", gives "". The manager is created
        // once and cached in the field for the other camera methods.
        if (Build.VERSION.SDK_INT >= 21) {
            if (this.manager == null) {
                this.manager = (CameraManager) mContext.getSystemService("camera");
            }
            try {
                CameraCharacteristics cameraCharacteristics = this.manager.getCameraCharacteristics("0");
                return "" + cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)[0];
            } catch (Exception e) {
                return "";
            }
        } else {
            // Before API 21, the last legacy zoom ratio is used. These ratios are in hundredths,
            // so a final entry of 400 becomes 4.0 and then "4". "unknown" is returned when zoom is
            // unsupported or the camera cannot be opened.
            List<Integer> allZoomRatio = getAllZoomRatio();
            return allZoomRatio == null ? "unknown" : "" + Math.round(allZoomRatio.get(allZoomRatio.size() - 1).intValue() / 100.0f);
        }
    }

    @Override
    public String getCamLight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2106, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // "1" when the package manager reports a camera flash feature, otherwise "0".
        return !mContext.getPackageManager().hasSystemFeature("android.hardware.camera.flash") ? "0" : "1";
    }

    /**
     * Reports the first JPEG output size as "WIDTHxHEIGHT", for example "4000x3000".
     */
    @Override
    public String getCampx() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2105, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            if (this.manager == null) {
                this.manager = (CameraManager) mContext.getSystemService("camera");
            }
            try {
                // 256 is the JPEG image format. Entry 0 of camera id "0"'s sizes is reported. An
                // exception returns "" at once, while a null map falls through to the legacy API
                // below.
                StreamConfigurationMap map = this.manager.getCameraCharacteristics("0").get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (map != null) {
                    Size[] outputSizes = map.getOutputSizes(256);
                    return outputSizes[0].getWidth() + "x" + outputSizes[0].getHeight();
                }
            } catch (Exception e) {
                return "";
            }
        }
        // Legacy camera API, also used when camera2 reports no stream configuration
        Camera camera = null;
        try {
            // Opening the legacy camera can fail when it is busy or absent; that yields "". The
            // finally block releases it on every path, so the camera is not left held after this
            // call.
            camera = Camera.open();
            List<Camera.Size> supportedPictureSizes = camera.getParameters().getSupportedPictureSizes();
            if (supportedPictureSizes != null && supportedPictureSizes.size() > 0) {
                // DeviceHelper.restSize is called on the list before entry 0 is read. The size
                // reported is whatever sits first after that call.
                DeviceHelper.restSize(supportedPictureSizes, supportedPictureSizes.get(0).width);
                return supportedPictureSizes.get(0).width + "x" + supportedPictureSizes.get(0).height;
            }
        } catch (Exception e) {
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
        return "";
    }

    /**
     * Like getCampx but returns every JPEG output size through the DeviceHelper formatting
     * helpers.
     */
    @Override
    public String getCampa() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2107, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The test is strictly above 21 here, unlike the other camera methods. On API 21 exactly,
        // this method goes straight to the legacy camera path.
        if (Build.VERSION.SDK_INT > 21) {
            if (this.manager == null) {
                this.manager = (CameraManager) mContext.getSystemService("camera");
            }
            try {
                StreamConfigurationMap map = this.manager.getCameraCharacteristics("0").get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (map != null) {
                    return DeviceHelper.camera2SizeToString(map.getOutputSizes(256));
                }
            } catch (Exception e) {
                return "";
            }
        }
        // Legacy camera API, also used when camera2 reports no stream configuration
        Camera camera = null;
        try {
            camera = Camera.open();
            List<Camera.Size> supportedPictureSizes = camera.getParameters().getSupportedPictureSizes();
            if (supportedPictureSizes != null && supportedPictureSizes.size() > 0) {
                DeviceHelper.restSize(supportedPictureSizes, supportedPictureSizes.get(0).width);
                return DeviceHelper.cameraSizeToSting(supportedPictureSizes);
            }
        } catch (Exception e) {
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
        return "";
    }

    /**
     * Returns the legacy zoom ratios, or null when zoom is unsupported or opening or reading the
     * camera throws. The camera is released in finally on every path.
     */
    public List<Integer> getAllZoomRatio() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2104, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        Camera camera = null;
        try {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.isZoomSupported()) {
                return parameters.getZoomRatios();
            }
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    /**
     * Lazily created and shared by getCamzoom, getCampx and getCampa. The first of them to run on
     * API 21 or later stores it.
     */
    public CameraManager manager;

    /**
     * The battery getters return static fields of BatterReciever as they stand. No battery query
     * happens here, so the values are only as fresh as whatever last set those fields.
     */
    @Override
    public String getBatteryLevel() {
        return BatterReciever.batteryLevel;
    }

    @Override
    public String getBatteryTemp() {
        return BatterReciever.batteryTemp;
    }

    @Override
    public String getBatteryHealt() {
        return BatterReciever.batteryHealth;
    }

    /**
     * Available RAM in bytes from ActivityManager, with a "B" suffix, for example "1073741824B".
     */
    @Override
    public String getAvailableSM() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2110, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService("activity");
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem + "B";
    }

    /**
     * Total RAM in bytes from ActivityManager, with a "B" suffix.
     */
    @Override
    public String getTotalMemory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2113, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService("activity");
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem + "B";
    }

    @Override
    public String getTotalStorage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2112, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Both factors are widened to long before multiplying. 4096-byte blocks × 15,000,000
        // blocks is 61,440,000,000, which would overflow an int. The path measured is the data
        // partition.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return ((long) statFs.getBlockSize()) * ((long) statFs.getBlockCount()) + "B";
    }

    @Override
    public String getAvailableSystem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2109, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Measures the free space of the external storage directory, as available blocks × block
        // size, in bytes with a "B" suffix.
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return ((long) statFs.getAvailableBlocks()) * ((long) statFs.getBlockSize()) + "B";
    }

    @Override
    public String getSdMemory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2111, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Total size of the external storage directory, as block size × block count, in bytes with
        // a "B" suffix.
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return ((long) statFs.getBlockSize()) * ((long) statFs.getBlockCount()) + "B";
    }

    @Override
    public String getBrightness() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2108, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Returns the raw "screen_brightness" system setting. A missing setting gives "0".
            return String.valueOf(Settings.System.getInt(mContext.getContentResolver(), "screen_brightness"));
        } catch (Settings.SettingNotFoundException e) {
            return String.valueOf(0);
        }
    }

    @Override
    public String getDensityInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2114, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Formats the display as "width,height,dpi", for example "1080,2340,440".
        // getScreenDensityInfo produces the same string.
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels + "," + displayMetrics.heightPixels + "," + displayMetrics.densityDpi;
    }

    /**
     * Returns the processor description from /proc/cpuinfo, or "" when none is found.
     */
    @Override
    public String getCPUInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2115, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String[] strArr = {"", ""};
        String fallback = "";
        try {
            FileReader fileReader = new FileReader("/proc/cpuinfo");
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            // The "Processor" line, such as "Processor : AArch64 Processor rev 4", splits into
            // whitespace tokens. Tokens from index 2 are joined with a trailing space, giving
            // "AArch64 Processor rev 4 ".
            String line = bufferedReader.readLine();
            // startsWith is case-sensitive, so lines that begin with lowercase "processor" (one
            // per core) are skipped. Only a line starting with "Processor" ends the search.
            while (line != null && !line.startsWith("Processor")) {
                line = bufferedReader.readLine();
            }
            // No matching line before end of file: the reader is closed and "" is returned.
            if (line == null) {
                bufferedReader.close();
                return fallback;
            }
            String[] split = line.split("\\s+");
            for (int i = 2; i < split.length; i++) {
                strArr[0] = strArr[0] + split[i] + " ";
            }
            // The next line's third token goes only into strArr[1], which is never returned. If
            // that line is missing or has fewer than three tokens, the exception is caught and
            // strArr[0] is still returned.
            split = bufferedReader.readLine().split("\\s+");
            strArr[1] = strArr[1] + split[2];
            bufferedReader.close();
            return strArr[0];
        } catch (Exception e) {
            return strArr[0];
        }
    }

    @Override
    public String getCPU_ABIS() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2116, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // From API 21, the method returns Arrays.toString of the ABI list, for example
        // "[arm64-v8a, armeabi-v7a, armeabi]". Earlier it returns "abi,abi2".
        return Build.VERSION.SDK_INT >= 21 ? Arrays.toString(Build.SUPPORTED_ABIS) : Build.CPU_ABI + "," + Build.CPU_ABI2;
    }

    @Override
    public String getCpuCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2118, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Processors available to the JVM at this moment, as a string.
        return String.valueOf(Runtime.getRuntime().availableProcessors());
    }

    @Override
    public String getCpuFreq() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2117, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // "min,max" as reported by CpuInforUtils, joined with a comma.
        return CpuInforUtils.getMinCpuFreq() + "," + CpuInforUtils.getMaxCpuFreq();
    }

    @Override
    public String getTimeZone() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2138, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        TimeZone timeZone = TimeZone.getDefault();
        // getDisplayName(false, 0) gives the short, non-daylight name. For example, the result is
        // "PST TimeZone id :America/Los_Angeles".
        return timeZone.getDisplayName(false, 0) + " TimeZone id :" + timeZone.getID();
    }

    @Override
    public String getOsArch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2139, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // JVM "os.arch" property, or "unknown" when it is unset.
        return System.getProperty("os.arch", "unknown");
    }

    /**
     * Returns the first address, in interface enumeration order, that is neither loopback nor
     * link-local. It can be IPv4 or IPv6. null is returned when none qualifies or a
     * SocketException occurs.
     */
    @Override
    public String getLocalIp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2137, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            Iterator it = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
            while (it.hasNext()) {
                for (InetAddress inetAddress : Collections.list(((NetworkInterface) it.next()).getInetAddresses())) {
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
            return null;
        } catch (SocketException e) {
            return null;
        }
    }

    /**
     * Same reading as getBand, but any exception is turned into "".
     */
    public String getRadio() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2135, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            return Build.getRadioVersion();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getBoot() {
        String bootMillis = "N/A";
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2122, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            // Nanoseconds since boot, including deep sleep, divided into milliseconds. For
            // example, 3,600,000,000,000 ns gives "3600000". Below API 17 the method returns
            // "N/A".
            bootMillis = String.valueOf(SystemClock.elapsedRealtimeNanos() / 1000000);
        }
        return bootMillis;
    }

    public String getFinger() {
        return Build.FINGERPRINT;
    }

    public String getHard() {
        return Build.HARDWARE;
    }

    @Override
    public String getUserAgent() {
        // Below API 17 the value stays "unknown". That is not empty, so it is returned and
        // http.agent is never consulted on that path.
        String userAgent = "unknown";
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2129, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            if (Build.VERSION.SDK_INT >= 17) {
                try {
                    userAgent = WebSettings.getDefaultUserAgent(mContext);
                } catch (Exception e) {
                    DeviceLog.i(TAG, "WebSettings NoSuchMethod: getDefaultUserAgent");
                }
            }
            // The http.agent property is used only when getDefaultUserAgent returned an empty
            // string. If that call threw, userAgent is still "unknown" and is returned as is.
            if (TextUtils.isEmpty(userAgent)) {
                return System.getProperty("http.agent");
            }
            return userAgent;
        } catch (Exception e) {
            DeviceLog.printStackTrace(e);
            return userAgent;
        }
    }

    @Override
    public String getIp() {
        String fallback = "unknown";
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2136, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Without the INTERNET permission the method returns "" and starts no thread.
            if (!DeviceHelper.checkHasPermission(mContext, "android.permission.INTERNET")) {
                return "";
            }
            // The address is fetched in the background; this call returns the last known value
            new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2184, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // DeviceHelper.getNetIp runs on the background thread, and its result
                    // overwrites the shared ip field.
                    DeviceUtilIm.this.ip = DeviceHelper.getNetIp();
                }
            }).start();
            // Returns what an earlier call's thread stored, or "" if none has finished yet.
            return ip;
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * Joins the labels of all installed input methods with commas. Two methods labelled A and B
     * give "A,B". With no input-method service the result is "N/A".
     */
    @Override
    public String getInput() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2130, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService("input_method");
        if (inputMethodManager == null) {
            return "N/A";
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (InputMethodInfo next : inputMethodManager.getInputMethodList()) {
            stringBuffer.append(next.loadLabel(mContext.getPackageManager())).append(",");
        }
        if (stringBuffer.length() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        return stringBuffer.toString();
    }

    @Override
    public String getSimCountryIso() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2132, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // The primary value is the configuration locale's country code. The subscriber-ID
            // branch runs only if reading the locale throws, and it returns the whole subscriber
            // ID, not a country code.
            return mContext.getResources().getConfiguration().locale.getCountry();
        } catch (Exception e) {
            try {
                if (!DeviceHelper.checkHasPermission(mContext, "android.permission.READ_PHONE_STATE")) {
                    return "";
                }
                String subscriberId = ((TelephonyManager) mContext.getSystemService("phone")).getSubscriberId();
                return subscriberId == null ? "" : subscriberId;
            } catch (Exception e1) {
                DeviceLog.printStackTrace(e1);
                return "";
            }
        }
    }

    @Override
    public String getSigndn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2131, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Signature string of this app's own package, computed by ApkSignatureUtil.
        return ApkSignatureUtil.getSign(mContext);
    }

    /**
     * Returns the first three characters of the subscriber ID when it is longer than 4 characters.
     * For example, "310260123456789" gives "310". Shorter or missing IDs, a missing permission or
     * an exception give "".
     */
    public String getMcc() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2133, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            if (!DeviceHelper.checkHasPermission(mContext, "android.permission.READ_PHONE_STATE")) {
                return "";
            }
            String subscriberId = ((TelephonyManager) mContext.getSystemService("phone")).getSubscriberId();
            if (subscriberId == null) {
                subscriberId = "";
            }
            if (subscriberId.length() > 4) {
                return subscriberId.substring(0, 3);
            }
            return "";
        } catch (Exception e) {
            DeviceLog.printStackTrace(e);
            return "";
        }
    }

    /**
     * Returns characters 3 and 4 of the subscriber ID when it is longer than 5 characters. For
     * example, "310260123456789" gives "26". The result is always exactly two characters or "".
     */
    public String getMnc() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2134, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            if (!DeviceHelper.checkHasPermission(mContext, "android.permission.READ_PHONE_STATE")) {
                return "";
            }
            String subscriberId = ((TelephonyManager) mContext.getSystemService("phone")).getSubscriberId();
            if (subscriberId == null) {
                subscriberId = "";
            }
            if (subscriberId.length() > 5) {
                return subscriberId.substring(3, 5);
            }
            return "";
        } catch (Exception e) {
            DeviceLog.printStackTrace(e);
            return "";
        }
    }

    @Override
    public String getLocation() {
        // Needs ACCESS_COARSE_LOCATION. The result is "longitude*latitude" from LocationUtils'
        // static fields after initLocation. Without permission, or if that throws, the method
        // returns "unknown".
        String location = "unknown";
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2141, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (DeviceHelper.checkHasPermission(mContext, "android.permission.ACCESS_COARSE_LOCATION")) {
            try {
                LocationUtils.initLocation(mContext);
                location = LocationUtils.longitude + "*" + LocationUtils.latitude;
            } catch (Exception e) {
            }
        }
        return location;
    }

    @Override
    public String getIsRoot() {
        String fallback = "0";
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2142, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Returns "1" when /system/bin/su exists and is executable, otherwise "1" when
            // /system/xbin/su does. "0" is returned when neither qualifies, and also on exception.
            if (!new File("/system/bin/su").exists() || !DeviceHelper.isExecutable("/system/bin/su")) {
                if (new File("/system/xbin/su").exists() && DeviceHelper.isExecutable("/system/xbin/su")) {
                    return "1";
                }
                return "0";
            }
            return "1";
        } catch (Exception e) {
            return fallback;
        }
    }

    @Override
    public String getEmu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2143, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // "1" when SimulatorUtil reports an emulator, otherwise "0".
        return SimulatorUtil.isSimulator(mContext) ? "1" : "0";
    }

    @Override
    public String getAxposed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2144, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // ValidateEnvironment must run first, so the getters that follow read the freshly checked
        // state. The result is "<version> <active label>", and when the install flag is false a
        // fixed label replaces the version name.
        XposeActivityUtil.getInstance().ValidateEnvironment(mContext);
        XposeActivityUtil instance = XposeActivityUtil.getInstance();
        boolean ismIsXposedInstall = instance.ismIsXposedInstall();
        boolean isXposedActive = instance.isXposedActive();
        String versionName = instance.getmXposedVersionName();
        StringBuilder sb = new StringBuilder();
        if (!ismIsXposedInstall) {
            versionName = "未安装";
        }
        return sb.append(versionName).append(" ").append(isXposedActive ? "已激活" : "未激活").toString();
    }

    @Override
    public String isEnableADB() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2145, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // "1" when the "adb_enabled" secure setting is above 0. A missing setting defaults to
            // 0 and gives "0".
            if (Settings.Secure.getInt(mContext.getContentResolver(), "adb_enabled", 0) > 0) {
                return "1";
            }
            return "0";
        } catch (Exception e) {
            return "0";
        }
    }

    public String getChannelName() {
        String channelName = "";
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2146, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Flag 128 asks for meta-data. If the app has no meta-data bundle, the dereference
            // throws and is swallowed, leaving "". The same happens when there is no "channelName"
            // key.
            ApplicationInfo applicationInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), 128);
            channelName = applicationInfo != null ? applicationInfo.metaData.getString("channelName") : "";
        } catch (Exception e) {
        }
        return !TextUtils.isEmpty(channelName) ? channelName : "";
    }

    public long getFts() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2147, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // Reads the "fts" preference, defaulting to 0. Nothing in this class writes it.
        return ((Long) SPUtil.get(mContext, "fts", 0L)).longValue();
    }

    public int isFirst() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2148, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Trace with the default 1. The first call reads 1, stores 0 and returns 0. Every later
        // call reads 0 and returns 1. Any other stored value is returned as 0 and left unchanged.
        int intValue = ((Integer) SPUtil.get(mContext, "frist", 1)).intValue();
        if (intValue == 1) {
            SPUtil.put(mContext, "frist", 0);
        }
        return intValue == 0 ? 1 : 0;
    }

    public String getProcessName() {
        String processName = "";
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2149, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Finds this process's name by matching its pid in the running-process list. The last
            // match wins. The method returns "" when none matches or the lookup throws.
            int myPid = android.os.Process.myPid();
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) mContext.getSystemService("activity")).getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
                if (processInfo.pid == myPid) {
                    processName = processInfo.processName;
                }
            }
            return processName;
        } catch (Exception e) {
            return processName;
        }
    }

    /**
     * Same "width,height,dpi" format as getDensityInfo, under its own proxy index.
     */
    public String getScreenDensityInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2150, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels + "," + displayMetrics.heightPixels + "," + displayMetrics.densityDpi;
    }

    /**
     * Current wall-clock time in milliseconds as a long.
     */
    public long getBsSysTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2159, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return System.currentTimeMillis();
    }

    /**
     * A fresh random UUID on every call. It is not stored, so two calls never return the same
     * value.
     */
    public String getGuid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2168, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return UUID.randomUUID().toString();
    }

    /**
     * The Linux uid of this app process, as a string.
     */
    public String getUid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2169, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return String.valueOf(android.os.Process.myUid());
    }

    /**
     * Absolute path of the app's private files directory.
     */
    public String getfile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2170, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return mContext.getFilesDir().getAbsolutePath();
    }

    public String getvirtual() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2171, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Runs Va.checkVirtual anew on each call and returns its "virtual" entry, cast to String.
        return (String) Va.checkVirtual(mContext).get("virtual");
    }

    public String getvirtualProc() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2172, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Runs Va.checkVirtual again and returns its "virtual_proc" entry.
        return (String) Va.checkVirtual(mContext).get("virtual_proc");
    }

    public String getMaps() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2173, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // String.valueOf turns a missing "substrate" entry into the text "null" rather than a null
        // reference.
        return String.valueOf(Hook.getHook(mContext).get("substrate"));
    }

    public String getXpose() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2174, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same as getMaps for the "xposed" entry of Hook.getHook. A missing entry gives "null".
        return String.valueOf(Hook.getHook(mContext).get("xposed"));
    }

    /**
     * Builds entries like "wlan0,a4:5e:60:00:11:22", wrapped in double quotes, for interfaces that
     * are up. deepToString prints them as a bracketed, comma-separated list.
     */
    public String getNet() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2177, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface nextElement = networkInterfaces.nextElement();
                if (nextElement.isUp()) {
                    // An interface whose getHardwareAddress returns null makes byte2hex throw. The
                    // outer catch then ends the scan, so only entries added before that interface
                    // appear.
                    arrayList.add("\"" + nextElement.getDisplayName() + "," + byte2hex(nextElement.getHardwareAddress()) + "\"");
                }
            }
        } catch (Exception e) {
        }
        return Arrays.deepToString(arrayList.toArray());
    }

    /**
     * Renders bytes as lowercase two-digit hex joined by colons. For example, {0x0A, 0xFF} gives
     * "0a:ff".
     */
    private String byte2hex(byte[] bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, this, changeQuickRedirect, false, 2178, new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // The & 0xff turns a negative byte into 0–255 before conversion, so (byte)0xFF gives
            // "ff" and not "ffffffff".
            String hex = Integer.toHexString(bytes[i] & 0xff);
            if (hex.length() == 1) {
                stringBuffer.append("0");
            }
            stringBuffer.append(hex);
            stringBuffer.append(":");
        }
        if (stringBuffer.length() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        return stringBuffer.toString();
    }

    /**
     * Returns "0" when /sys/class/thermal/ holds any entry named thermal_zone followed by digits,
     * otherwise the current cpufile value. The listing itself is discarded; only the filter's side
     * effect on cpufile matters.
     */
    private String hasCupFile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2176, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            new File("/sys/class/thermal/").listFiles(new FileFilter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean accept(File file) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 2185, new Class[]{File.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return ((Boolean) result.result).booleanValue();
                    } else if (!Pattern.matches("thermal_zone[0-9]+", file.getName())) {
                        return false;
                    } else {
                        DeviceUtilIm.this.cpufile = "0";
                        return true;
                    }
                }
            });
        } catch (Exception e) {
        }
        return this.cpufile;
    }

    /**
     * Always "", with no lookup and no proxy call.
     */
    @Override
    public String getGadid() {
        return "";
    }

    /**
     * Always "", with no lookup and no proxy call.
     */
    public String getGlimit() {
        return "";
    }

    /**
     * Result codes are "0" for airplane mode, "1" for Wi-Fi, "2", "3" or "4" for cellular, and
     * "N/A" when there is no permission, no connectivity, an unknown type or an exception.
     */
    @Override
    public String getNetworkType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2119, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            if (!DeviceHelper.checkHasPermission(mContext, "android.permission.ACCESS_NETWORK_STATE")) {
                return "N/A";
            }
            if (isAirplaneModeOn()) {
                return "0";
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService("connectivity");
            if (connectivityManager == null) {
                return "N/A";
            }
            if (Build.VERSION.SDK_INT >= 29) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                if (activeNetwork == null) {
                    return "N/A";
                }
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                if (networkCapabilities == null) {
                    return "N/A";
                }
                // Transport 1 is Wi-Fi and transport 0 is cellular. On API 29 and later, any
                // cellular connection reports "4" whatever its generation.
                if (networkCapabilities.hasTransport(1)) {
                    return "1";
                }
                if (!networkCapabilities.hasTransport(0)) {
                    return "N/A";
                }
                return "4";
            } else {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                    boolean connecting = false;
                    // The Wi-Fi network info (type 1) is checked on its own. Connected or merely
                    // connecting Wi-Fi gives "1", even if the active network is another one.
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(1);
                    if (networkInfo != null) {
                        boolean connected = networkInfo.getState() == NetworkInfo.State.CONNECTED;
                        if (networkInfo.getState() == NetworkInfo.State.CONNECTING) {
                            connecting = true;
                        }
                        if (connected || connecting) {
                            return "1";
                        }
                    }
                    TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService("phone");
                    if (telephonyManager == null) {
                        return "N/A";
                    }
                    // The telephony network-type codes fall into three buckets. 1, 2, 4, 7 and 11
                    // give "2". 3, 5, 6, 8, 9, 10, 12, 14 and 15 give "3". 13 gives "4". Anything
                    // else, including 0, gives "N/A".
                    switch (telephonyManager.getNetworkType()) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                            return "2";
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                            return "3";
                        case 13:
                            return "4";
                        default:
                            return "N/A";
                    }
                } else {
                    return "N/A";
                }
            }
        } catch (Exception e) {
            return "N/A";
        }
    }

    /**
     * Returns a JSON string with "nid"/"bid" for CDMA or "lac"/"cid" for GSM, plus "type". For
     * example: {"lac":"4120","cid":"81234","type":"GSM"}.
     */
    public String getCellId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2158, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        JSONObject jsonObject = null;
        try {
            if (!DeviceHelper.checkHasPermission(mContext, "android.permission.READ_PHONE_STATE")) {
                return "";
            }
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService("phone");
            if (telephonyManager != null) {
                jsonObject = new JSONObject();
                // Phone type 2 is CDMA, so the location is cast to CdmaCellLocation. Every other
                // type is cast to GsmCellLocation.
                if (telephonyManager.getPhoneType() == 2) {
                    CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) telephonyManager.getCellLocation();
                    // The JSONObject already exists here. If getCellLocation returns null, the
                    // dereference throws, the exception is logged, and the method returns "{}"
                    // rather than "".
                    int baseStationId = cdmaCellLocation.getBaseStationId();
                    jsonObject.put("nid", String.valueOf(cdmaCellLocation.getNetworkId()));
                    jsonObject.put("bid", String.valueOf(baseStationId));
                    jsonObject.put("type", "CDMA");
                } else {
                    GsmCellLocation gsmCellLocation = (GsmCellLocation) telephonyManager.getCellLocation();
                    int cid = gsmCellLocation.getCid();
                    jsonObject.put("lac", String.valueOf(gsmCellLocation.getLac()));
                    jsonObject.put("cid", String.valueOf(cid));
                    jsonObject.put("type", "GSM");
                }
            }
        } catch (Exception e) {
            DeviceLog.printStackTrace(e);
        }
        return jsonObject == null ? "" : jsonObject.toString();
    }

    @Override
    public String getSimOperator() {
        String operatorName;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2120, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService("phone");
            if (telephonyManager != null) {
                // Name of the registered network operator, read from TelephonyManager. With no
                // telephony service, or on exception, the method returns "unknown".
                operatorName = telephonyManager.getNetworkOperatorName();
            } else {
                operatorName = "unknown";
            }
            return operatorName;
        } catch (Exception e) {
            DeviceLog.printStackTrace(e);
            return "unknown";
        }
    }

    @Override
    public String getSimState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2121, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService("phone");
            if (telephonyManager == null) {
                return "0";
            }
            // The raw SIM state integer as a string. With no telephony service, or on exception,
            // the result is "0".
            return String.valueOf(telephonyManager.getSimState());
        } catch (Exception e) {
            DeviceLog.printStackTrace(e);
            return "0";
        }
    }

    @Override
    public String getSysTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2123, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return String.valueOf(System.currentTimeMillis());
    }

    @Override
    public String getBootCnt() {
        String bootCount = "N/A";
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2140, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The "boot_count" global setting from API 24, which can be null when the setting is
        // absent. Below API 24 the method returns "N/A".
        if (Build.VERSION.SDK_INT >= 24) {
            bootCount = Settings.Global.getString(mContext.getContentResolver(), "boot_count");
        }
        return bootCount;
    }

    @Override
    public String getAppVn() {
        String versionName;
        String fallback = "N/A";
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2125, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Only a NameNotFoundException maps to "N/A". Other failures propagate to the caller.
            versionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = fallback;
        }
        return versionName;
    }

    /**
     * Same su-file checks as getIsRoot, returning 1 or 0 as an int.
     */
    public int getBsIsRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2167, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        try {
            if (!new File("/system/bin/su").exists() || !DeviceHelper.isExecutable("/system/bin/su")) {
                if (!new File("/system/xbin/su").exists() || !DeviceHelper.isExecutable("/system/xbin/su")) {
                    return 0;
                }
                return 1;
            }
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Labelled variant of getNetworkType: "OFFLINE" in airplane mode, "WIFI", "CELLULAR",
     * "OTHERNET" or "N/A".
     */
    public String getBsNetworkType() {
        String fallback = "N/A";
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2153, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            if (!DeviceHelper.checkHasPermission(mContext, "android.permission.ACCESS_NETWORK_STATE")) {
                return "N/A";
            }
            if (isAirplaneModeOn()) {
                return "OFFLINE";
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService("connectivity");
            if (connectivityManager == null) {
                return "N/A";
            }
            if (Build.VERSION.SDK_INT >= 29) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                if (activeNetwork == null) {
                    return "N/A";
                }
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                if (networkCapabilities == null) {
                    return "N/A";
                }
                // From API 29, Wi-Fi transport gives "WIFI" and any cellular transport gives
                // "CELLULAR". Other transports give "N/A".
                if (networkCapabilities.hasTransport(1)) {
                    return "WIFI";
                }
                if (!networkCapabilities.hasTransport(0)) {
                    return "N/A";
                }
                return "CELLULAR";
            } else {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                    boolean connecting = false;
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(1);
                    if (networkInfo != null) {
                        boolean connected = networkInfo.getState() == NetworkInfo.State.CONNECTED;
                        if (networkInfo.getState() == NetworkInfo.State.CONNECTING) {
                            connecting = true;
                        }
                        if (connected || connecting) {
                            return "WIFI";
                        }
                    }
                    TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService("phone");
                    if (telephonyManager == null) {
                        return "N/A";
                    }
                    // The grouping differs from getNetworkType. Only codes 13 and 15 give
                    // "CELLULAR". 1 to 12 and 14 give "OTHERNET", and unlisted codes give "N/A".
                    switch (telephonyManager.getNetworkType()) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 14:
                            return "OTHERNET";
                        case 13:
                        case 15:
                            return "CELLULAR";
                        default:
                            return "N/A";
                    }
                } else {
                    return fallback;
                }
            }
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * Returns "true"/"false" for SIM presence.
     */
    public String getBsSimState() {
        String hasSim = "false";
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2179, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService("phone");
            if (telephonyManager != null) {
                // State 1 means no SIM is present and gives "false". Every other state, including
                // unknown or locked, gives "true". With no telephony service, or on exception, the
                // result stays "false".
                if (telephonyManager.getSimState() == 1) {
                    return "false";
                }
                hasSim = "true";
            }
        } catch (Exception e) {
        }
        return hasSim;
    }

    /**
     * Builds a six-character flag string. It holds the hasCupFile value, "1" if
     * SimulatorUtil.hasEmFile, and "1" if the baseband version is empty, followed by three fixed
     * "0"s.
     */
    public String getBsEmu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2175, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer stringBuffer = new StringBuffer();
        try {
            // hasCupFile must run first because it is the step that can switch cpufile to "0". For
            // example, a device with thermal zones, no emulator file and a baseband version gives
            // "000000". An exception ends the appends early and returns a shorter string.
            stringBuffer.append(hasCupFile());
            if (SimulatorUtil.hasEmFile()) {
                stringBuffer.append("1");
            } else {
                stringBuffer.append("0");
            }
            if (TextUtils.isEmpty(getBand())) {
                stringBuffer.append("1");
            } else {
                stringBuffer.append("0");
            }
            stringBuffer.append("0");
            stringBuffer.append("0");
            stringBuffer.append("0");
        } catch (Exception e) {
        }
        return stringBuffer.toString();
    }

    /**
     * Same count as getCpuCount, as an int.
     */
    public int getBsCpuCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2160, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * Returns the current CPU frequency as a number, or 0.
     */
    public long getBsCpuFreq() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2164, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        try {
            // CpuInforUtils.getCurCpuFreq is called twice, once for the null test and once to
            // parse. A value that is not a plain integer makes parseLong throw, and the method
            // returns 0.
            if (CpuInforUtils.getCurCpuFreq() != null) {
                return Long.parseLong(CpuInforUtils.getCurCpuFreq());
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Total RAM in bytes as a raw long, without the "B" suffix that getTotalMemory adds.
     */
    public long getBsTotalMemory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2152, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService("activity");
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem;
    }

    /**
     * Data-partition size in bytes as a long. The factors are widened before multiplying, as in
     * getTotalStorage.
     */
    public long getBsTotalStorage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2166, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return ((long) statFs.getBlockSize()) * ((long) statFs.getBlockCount());
    }

    /**
     * Milliseconds since boot as a long, or 0 below API 17.
     */
    public long getBsBoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2151, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        if (Build.VERSION.SDK_INT < 17) {
            return 0;
        }
        return SystemClock.elapsedRealtimeNanos() / 1000000;
    }

    /**
     * Raw "screen_brightness" integer, or 0 when the setting is missing.
     */
    public int getBsBrightness() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2155, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        try {
            return Settings.System.getInt(mContext.getContentResolver(), "screen_brightness");
        } catch (Settings.SettingNotFoundException e) {
            return 0;
        }
    }

    /**
     * Legacy camera count as an int.
     */
    public int getBsCamcnt() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2165, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return Camera.getNumberOfCameras();
    }

    /**
     * Looks up one /proc/cpuinfo field by key. "cpuModel" returns the value of the first line
     * whose name contains "Processor". "cpuVendor" returns the decoded value of the first line
     * whose name contains "implementer". Any other key gives "".
     */
    public String getBsCPUInfo(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 2162, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            String[] lines = Bridge.read("/proc/cpuinfo").split("\n");
            for (int i = 0; i < lines.length; i++) {
                // Each line is split on ":" and only parts[1] is used as the value, so a value
                // that itself contains a colon is cut at that colon. Lines without a colon are
                // skipped.
                String[] parts = lines[i].split(":");
                if (parts.length >= 2) {
                    String name = parts[0].trim();
                    String value = parts[1].trim();
                    if (key.equals("cpuModel") && name.contains("Processor")) {
                        return value;
                    }
                    // For example, "CPU implementer : 0x41" has a name containing "implementer",
                    // so "0x41" goes to decodeVendor and the method returns "ARM".
                    if (key.equals("cpuVendor") && name.contains("implementer")) {
                        return decodeVendor(value);
                    }
                }
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Maps an implementer code to a vendor name in two steps: the code string picks an index, and
     * the index picks the name. Unknown codes leave the index at -1 and give "".
     */
    private String decodeVendor(String implementerCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{implementerCode}, this, changeQuickRedirect, false, 2163, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int index = -1;
        // The code is lowercased before matching. For example, "0x4D" becomes "0x4d", which
        // selects index 2 and then "Moto".
        switch (implementerCode.toLowerCase()) {
            case "0x41":
                index = 0;
                break;
            case "0x44":
                index = 1;
                break;
            case "0x4d":
                index = 2;
                break;
            case "0x51":
                index = 3;
                break;
            case "0x56":
                index = 4;
                break;
            case "0x69":
                index = 5;
                break;
        }
        switch (index) {
            case 0:
                return "ARM";
            case 1:
                return "DEC";
            case 2:
                return "Moto";
            case 3:
                return "Qualcomm";
            case 4:
                return "Marvell";
            case 5:
                return "Intel";
            default:
                return "";
        }
    }

    /**
     * Static, public and mutable list of system property keys. The static block fills it once, in
     * insertion order, when the class loads, and all instances share it.
     */
    public static List<String> properties;
    /**
     * Static proxy field consulted by this class's PatchProxy.proxy calls. Each anonymous class in
     * this file declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        ArrayList arrayList = new ArrayList();
        properties = arrayList;
        arrayList.add("os.arch");
        properties.add("gsm.version.baseband");
        properties.add("ro.build.id");
        properties.add("ro.build.display.id");
        properties.add("ro.product.name");
        properties.add("ro.product.device");
        properties.add("ro.product.board");
        properties.add("ro.product.manufacturer");
        properties.add("ro.product.brand");
        properties.add("ro.product.model");
        properties.add("ro.bootloader");
        properties.add("ro.hardware");
        properties.add("ro.kernel.qemu");
        properties.add("ro.serialno");
        properties.add("ro.build.version.release");
        properties.add("ro.build.version.incremental");
        properties.add("ro.build.type");
        properties.add("ro.build.tags");
        properties.add("ro.build.user");
        properties.add("ro.build.host");
        properties.add("ro.debuggable");
        properties.add("ro.build.date.utc");
        properties.add("ro.permission_review_required");
        properties.add("ro.build.version.base_os");
        properties.add("ro.build.version.sdk");
        properties.add("ro.build.version.preview_sdk");
        properties.add("ro.build.version.codename");
        properties.add("ro.build.version.all_codenames");
        properties.add("http.agent");
        properties.add("net.gprs.local-ip");
        properties.add("net.dns1");
        properties.add("net.hostname");
        properties.add("gsm.sim.state");
    }

    /**
     * Airplane mode is on when the global "airplane_mode_on" setting is nonzero, from API 17.
     * Below API 17 this always returns false.
     */
    private boolean isAirplaneModeOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2154, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return Build.VERSION.SDK_INT >= 17 && Settings.Global.getInt(mContext.getContentResolver(), "airplane_mode_on", 0) != 0;
    }

    /**
     * Resolves a system property by key. An empty or null key gives "unknown".
     */
    private String getProperty(String key) {
        String value = "unknown";
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 2156, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            if (TextUtils.isEmpty(key)) {
                return value;
            }
            // Calls the static get(key, "") of android.os.SystemProperties through reflection. An
            // empty result falls back to the JVM system property of the same name with "unknown"
            // as default. A reflection failure before the assignment leaves "unknown".
            Class<?> cls = Class.forName("android.os.SystemProperties");
            value = (String) cls.getMethod("get", new Class[]{String.class, String.class}).invoke(cls, new Object[]{key, ""});
            if (TextUtils.isEmpty(value)) {
                value = System.getProperty(key, "unknown");
            }
            return value;
        } catch (Exception e) {
            return value;
        }
    }

    public Map<String, String> getBuild() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2157, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // Builds a nine-entry map of build values. The serial goes through getSerial, so its
        // permission and API-level rules apply. The other entries are read straight from Build.
        Map<String, String> map = null;
        try {
            map = new HashMap<>();
            map.put("serial", getSerial());
            map.put("device", Build.DEVICE);
            map.put("display", Build.DISPLAY);
            map.put("cpu_abi", Build.CPU_ABI);
            map.put("cpu_abi2", Build.CPU_ABI2);
            map.put("manufacturer", Build.MANUFACTURER);
            map.put("hardware", Build.HARDWARE);
            map.put("product", Build.PRODUCT);
            map.put("fingerprint", Build.FINGERPRINT);
            return map;
        } catch (Exception e) {
            return map;
        }
    }

    /**
     * Configuration locale language in uppercase, for example "en" becomes "EN". The result is ""
     * on exception.
     */
    public String getLang() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2181, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            return mContext.getResources().getConfiguration().locale.getLanguage().toUpperCase();
        } catch (Exception e) {
            return "";
        }
    }

    public String getGmtTimeZone() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2180, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The integer division truncates toward zero. For example, an offset of +05:30 is
        // 19,800,000 ms and gives "5", and -03:30 is -12,600,000 ms and gives "-3".
        try {
            // Offset from GMT in whole hours
            return String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000);
        } catch (Exception e) {
            return "";
        }
    }

    public String getKernelVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2182, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String kernelVersion = "";
        // Below API 23, the method reads /proc/version, joins its lines without separators, and
        // returns the text after the first "version " up to the next space. For example, "Linux
        // version 4.14.116-perf (…)" gives "4.14.116-perf".
        if (Build.VERSION.SDK_INT < 23) {
            InputStream inputStream;
            try {
                inputStream = new FileInputStream("/proc/version");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return "";
            }
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream), 8192);
            String content = "";
            try {
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    content = content + line;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    bufferedReader.close();
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                if (!"".equals(content)) {
                    // If "version " is absent, indexOf returns -1 and the cut starts at index 7.
                    // If no space follows, the second indexOf returns -1 and the resulting
                    // IndexOutOfBoundsException leaves the version "".
                    String afterVersion = content.substring(content.indexOf("version ") + 8);
                    kernelVersion = afterVersion.substring(0, afterVersion.indexOf(" "));
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            // From API 23, the method uses the JVM "os.version" property.
            kernelVersion = System.getProperty("os.version");
        }
        return kernelVersion;
    }

    /**
     * Computes the physical diagonal of the default display in inches, formatted to two decimals.
     * The result is "unknown" when there is no window manager or on exception.
     */
    @TargetApi(17)
    public String getScreenPhysicSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2183, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            Point point = new Point();
            WindowManager windowManager = (WindowManager) mContext.getSystemService("window");
            if (windowManager != null) {
                // getRealSize gives the full panel in pixels. Example: 1080×2340 at 400 dpi on
                // both axes gives 2.7 and 5.85 inches, sqrt(41.5125) ≈ 6.443, formatted as "6.44".
                windowManager.getDefaultDisplay().getRealSize(point);
                DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
                // Diagonal size in inches
                double diagonal = Math.sqrt(Math.pow(point.x / displayMetrics.xdpi, 2.0) + Math.pow(point.y / displayMetrics.ydpi, 2.0));
                // With the pattern "#.00", a value below 1 prints without a leading zero, for
                // example 0.5 gives ".50".
                return new DecimalFormat("#.00").format(diagonal);
            }
        } catch (Exception e) {
        }
        return "unknown";
    }

    /**
     * Resolves the application label through its resource id.
     */
    @Override
    public String getAppName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2128, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        PackageManager packageManager = mContext.getPackageManager();
        try {
            // An app whose label is a literal string rather than a resource has labelRes 0.
            // getString then throws Resources.NotFoundException, and the method returns "".
            int labelRes = packageManager.getPackageInfo(mContext.getPackageName(), 0).applicationInfo.labelRes;
            return mContext.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            return "";
        }
    }

    /**
     * The app's own package name from the context.
     */
    @Override
    public String getAppPN() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2127, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return mContext.getPackageName();
    }

    @Override
    public String getAppVc() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2124, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        PackageManager packageManager = mContext.getPackageManager();
        try {
            // The integer versionCode of this package as a string, or "N/A" if the package lookup
            // fails.
            return String.valueOf(packageManager.getPackageInfo(mContext.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "N/A";
        }
    }

    @Override
    public String getAppIT() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2126, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // First install time in milliseconds since the epoch, as a string, or "N/A" if the
            // package lookup fails.
            return String.valueOf(mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            return "N/A";
        }
    }
}
