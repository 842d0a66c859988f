/*
 * Static helpers that gather small pieces of device information: camera size lists as text, a
 * reflective permission check, a carrier code lookup, int-to-dotted IPv4 conversion, an
 * execute-bit test through ls -l, a scan of this process's memory map, a check for duplicate
 * installed package names, and a public IP fetch over HTTPS. Each method first consults
 * PatchProxy.proxy and returns its result when isSupported is set. The only shared state is
 * sCarrierMap, which operatorToCarrier reads and grows, calling getJsonFromAssets and
 * getCarrierFromJsonObject on a miss.
 */
package com.base.deviceutils.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Size;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.deviceutils.DeviceLog;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class DeviceHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Seeded with twelve operator codes mapped to the values "1" to "5"; operatorToCarrier also
     * writes to it at runtime, so it acts as a growing cache as well as a fixed table.
     */
    public static final Map<String, String> sCarrierMap = new HashMap<String, String>() {{
        put("46000", "1");
        put("46002", "1");
        put("46007", "1");
        put("46008", "1");
        put("46001", "2");
        put("46006", "2");
        put("46009", "2");
        put("46003", "3");
        put("46005", "3");
        put("46011", "3");
        put("46004", "4");
        put("46020", "5");
    }};

    /**
     * Joins sizes as WIDTHxHEIGHT separated by commas, so 1920x1080 and 1280x720 give
     * "1920x1080,1280x720"; an empty array gives the empty string.
     */
    public static String camera2SizeToString(android.util.Size[] l) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{l}, null, changeQuickRedirect, true, 2082,
                new Class[]{Size[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder cs = new StringBuilder();
        // android.util.Size exists only from API 21, so on older devices the loop is skipped and
        // the empty string is returned.
        if (Build.VERSION.SDK_INT >= 21) {
            for (android.util.Size size : l) {
                // The comma goes in front of every entry except the first, so the result has no
                // leading or trailing separator.
                if (cs.length() != 0) {
                    cs.append(",");
                }
                cs.append(size.getWidth());
                cs.append('x');
                cs.append(size.getHeight());
            }
        }
        return cs.toString();
    }

    /**
     * Same output format as camera2SizeToString, but for the legacy Camera.Size list and with no
     * API-level gate.
     */
    public static String cameraSizeToSting(Iterable<android.hardware.Camera.Size> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 2081,
                new Class[]{Iterable.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder cs = new StringBuilder();
        for (android.hardware.Camera.Size cz : list) {
            if (cs.length() != 0) {
                cs.append(",");
            }
            cs.append(cz.width);
            cs.append('x');
            cs.append(cz.height);
        }
        return cs.toString();
    }

    /**
     * Sorts the caller's list in place, widest first, then returns the index of the first size
     * narrower than px. Trace: widths 4000, 3000 and 1920 with px 3500 give 1. If no width is
     * below px, or the list is empty, the result is 0, the same value as when the widest entry
     * already qualifies.
     */
    public static int restSize(List<android.hardware.Camera.Size> sizes, int px) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sizes, px}, null, changeQuickRedirect, true, 2080,
                new Class[]{List.class, int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Collections.sort(sizes, new Comparator<android.hardware.Camera.Size>() {
            @Override
            public int compare(android.hardware.Camera.Size o1,
                               android.hardware.Camera.Size o2) {
                // Returning -1 when o1 is wider puts wider sizes first; equal widths compare as 0,
                // and Collections.sort is stable, so they keep their earlier order.
                if (o1.width > o2.width) {
                    return -1;
                } else if (o1.width == o2.width) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        int index = 0;
        for (int i = 0; i < sizes.size(); i++) {
            if (sizes.get(i).width < px) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Loads ContextCompat by reflection, so there is no compile-time dependency on androidx. If
     * the class cannot be loaded, or the reflective call throws, the method returns true, treating
     * the permission as granted; only an explicit non-granted result gives false.
     */
    public static boolean checkHasPermission(Context context, String permission) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, permission}, null, changeQuickRedirect, true,
                2079, new Class[]{Context.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Class clz = null;
        try {
            clz = Class.forName("androidx.core.content.ContextCompat");
        } catch (Exception e) {
        }
        if (clz == null) {
            try {
                clz = Class.forName("androidx.core.content.ContextCompat");
            } catch (Exception e) {
            }
        }
        if (clz == null) {
            return true;
        }
        try {
            Method method = clz.getMethod("checkSelfPermission", new Class[]{Context.class, String.class});
            // The reflective call returns a boxed Integer, which is unboxed and compared with
            // PERMISSION_GRANTED.
            int ret = (int) method.invoke(null, new Object[]{context, permission});
            return ret == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            DeviceLog.printStackTrace(e);
        }
        return true;
    }

    /**
     * Reads an asset as one string, appending lines with no separator, so line breaks are dropped.
     * A missing file or read error keeps whatever was read so far, often nothing, and the reader
     * is closed in finally.
     */
    public static String getJsonFromAssets(String fileName, Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName, context}, null, changeQuickRedirect, true,
                2084, new Class[]{String.class, Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = context.getAssets();
            bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            DeviceLog.printStackTrace(e);
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    DeviceLog.printStackTrace(e);
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Resolution order: an empty operator returns defaultValue, a cached code returns at once, and
     * otherwise the asset sa_mcc_mnc_mini.json is parsed and the operator looked up as a key. For
     * example "46001" hits the seeded map and returns "2" without reading the asset.
     */
    public static String operatorToCarrier(Context context, String operator, String defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, operator, defaultValue}, null,
                changeQuickRedirect, true, 2083, new Class[]{Context.class, String.class, String.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            if (TextUtils.isEmpty(operator)) {
                return defaultValue;
            }
            if (sCarrierMap.containsKey(operator)) {
                return sCarrierMap.get(operator);
            }
            String content = getJsonFromAssets("sa_mcc_mnc_mini.json", context);
            if (TextUtils.isEmpty(content)) {
                // An empty asset caches defaultValue for this operator, so later calls skip the
                // asset and return this first default even when they pass a different
                // defaultValue.
                sCarrierMap.put(operator, defaultValue);
                return defaultValue;
            }

            JSONObject carrierJson = new JSONObject(content);
            String carrier = getCarrierFromJsonObject(carrierJson, operator);
            // A key missing from the JSON yields optString's empty string, which is not cached, so
            // each later call for that operator reads and parses the asset again.
            if (!TextUtils.isEmpty(carrier)) {
                sCarrierMap.put(operator, carrier);
                return carrier;
            }
        } catch (Exception e) {
            DeviceLog.printStackTrace(e);
        }
        // Reached on a missing key or any caught exception such as malformed JSON; neither case
        // stores anything in the map.
        return defaultValue;
    }


    /**
     * Counts installed packages whose name equals this app's package name and returns true only
     * for two or more matches. A null context or any exception gives false.
     */
    public static boolean checkPkg(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2088,
                new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (context == null) {
            return false;
        }
        try {
            String pkgName = context.getPackageName();
            // From Android 11 this list is limited by package visibility, so it may not contain
            // every installed package.
            List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(0);
            int contain = 0;

            for (PackageInfo pi : packs) {
                if (pkgName.equals(pi.packageName)) {
                    contain++;
                }
            }
            return contain > 1;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getCarrierFromJsonObject(JSONObject json, String operator) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, operator}, null, changeQuickRedirect, true, 2085,
                new Class[]{JSONObject.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // optString gives "" for a missing key, not null; null is returned only for a null json or
        // an empty operator.
        if (json != null && !TextUtils.isEmpty(operator)) {
            return json.optString(operator);
        }
        return null;
    }

    public static String intIP2StringIP(int ip) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ip}, null, changeQuickRedirect, true, 2086,
                new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Each & 0xFF mask strips the sign extension of the arithmetic shift, so a negative int
        // still yields parts in 0..255; >> binds tighter than &, so the last term needs no
        // parentheses.
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }

    /**
     * 判断是否拥有执行权限
     *
     * @param path 待判断文件完整路径
     * @return true 有
     */
    public static boolean isCanExecute(String path) {
        // Runs ls -l on the path and reads the fourth character of the first output line, the
        // owner execute slot of the mode string. So "-rwxr-xr-x" passes with 'x' and "-rwsr-xr-x"
        // passes with setuid 's'. No output, a line shorter than four characters, or an
        // IOException gives false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 2087,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Process process = null;
        BufferedReader bf = null;
        try {
            // The path is appended to the command string, which Runtime.exec splits on whitespace,
            // so the path must not contain spaces.
            process = Runtime.getRuntime().exec("ls -l " + path);
            bf = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = bf.readLine();
            if (line != null && line.length() >= 4) {
                char flag = line.charAt(3);
                if (flag == 's' || flag == 'x') {
                    return true;
                }
            }
        } catch (IOException e) {
            return false;
        } finally {
            if (process != null) {
                // The child process is destroyed in finally on every exit path, including the
                // early true return.
                process.destroy();
            }

        }
        return false;
    }

    /**
     * 判断是否拥有执行权限
     *
     * @param path 待判断文件完整路径
     * @return true 有
     */
    public static boolean isExecutable(String path) {
        // Same ls -l owner-execute test as isCanExecute; this one decodes the output explicitly
        // with the platform default charset.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 2090,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        java.lang.Process process = null;
        java.io.BufferedReader bf = null;
        try {
            process = Runtime.getRuntime().exec("ls -l " + path);
            bf = new java.io.BufferedReader(new InputStreamReader(process.getInputStream(), Charset.defaultCharset()));
            String line = bf.readLine();
            if (line != null && line.length() >= 4) {
                char flag = line.charAt(3);
                if (flag == 's' || flag == 'x') {
                    return true;
                }
            }
        } catch (IOException e) {
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return false;
    }

    /**
     * Reads this process's memory map line by line and returns true as soon as a line contains one
     * of the strings in the set. Any exception during the scan ends it with false.
     */
    public static boolean check() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2089,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Set<String> strings = null;
        BufferedReader bufferedReader = null;
        try {
            String line;
            bufferedReader = new BufferedReader(new FileReader("/proc/self/maps"));
            while ((line = bufferedReader.readLine()) != null) {
                for (String string : strings) {
                    if (line.contains(string)) {
                        try {
                            // The reader is closed before the early return, and the finally block
                            // closes it again; a second close on a BufferedReader does nothing.
                            bufferedReader.close();
                        } catch (IOException e) {
                        }
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
        }
        return false;
    }

    /**
     * 获取网络ip地址
     */
    public static String getNetIp() {
        // Asks a public IP-echo service over HTTPS for this device's public address and returns
        // the "ip" field of its JSON reply. Any failure, timeout or non-200 status returns the
        // empty string.
        String ip = "";
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2091,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            URL url = new URL("https://ifconfig.co/json");// 取得资源对象
            URLConnection urlConnection = url.openConnection();// 生成连接对象
            HttpURLConnection conn = (HttpURLConnection) urlConnection;
            // Two-second connect and read limits bound the wait, but this is still blocking
            // network I/O: on Android's main thread it throws NetworkOnMainThreadException, which
            // the catch turns into an empty result.
            conn.setConnectTimeout(2000);
            conn.setReadTimeout(2000);
            if (conn.getResponseCode() == 200) {// 连接成功
                InputStream is = conn.getInputStream();
                // 下面对获取到的输入流进行读取
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
                StringBuilder response = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // Each line is followed by a newline; JSONObject ignores the whitespace
                    // between tokens.
                    response.append(line + "\n");
                }
                is.close();
                // getString throws if "ip" is absent or the reply is not valid JSON, and the catch
                // turns that into the empty result.
                return new JSONObject(response.toString()).getString("ip");
            }
        } catch (Exception e) {
        }
        return ip;
    }
}
