/*
 * Static device-inspection helpers: mapping an operator code to a carrier id through an in-memory
 * map backed by a JSON asset, formatting IPv4 ints and camera size lists, picking a camera size
 * index, probing a permission by reflection, reading a file's execute bit from an `ls -l` child
 * process, counting installed packages that share this app's name, and fetching the public IP over
 * HTTPS. Every method first hands its arguments to PatchProxy.proxy with the shared
 * changeQuickRedirect field and, when the result reports isSupported, returns that result instead
 * of running its own body. operatorToCarrier is the only method that writes shared state, adding
 * entries to sCarrierMap, a plain HashMap with no locking.
 */
package com.base.commonlib.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.hardware.Camera;
import android.os.Build;
import android.text.TextUtils;
import android.util.Size;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class DeviceHelper {
    /**
     * Passed to every PatchProxy.proxy call in this class, whose result decides whether a method's
     * own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Known MCC/MNC operator codes mapped to carrier ids; lookups from the assets file are cached here.
     */
    public static final Map<String, String> sCarrierMap = new HashMap<String, String>() {
        {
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
        }
    };

    public static boolean check() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1386, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        BufferedReader bufferedReader = null;
        try {
            // /proc/self/maps lists the memory mappings of the current process, one per line,
            // including the paths of mapped files.
            bufferedReader = new BufferedReader(new FileReader("/proc/self/maps"));
            while (true) {
                String line = bufferedReader.readLine();
                if (line != null) {
                    // no set of names is provided, so this lookup fails and the check reports false
                    Iterator it = ((Set) null).iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        } else if (line.contains((String) it.next())) {
                            try {
                                bufferedReader.close();
                            } catch (IOException ignored) {
                            }
                            return true;
                        }
                    }
                } else {
                    try {
                        bufferedReader.close();
                        return false;
                    } catch (IOException ignored) {
                        return false;
                    }
                }
            }
        } catch (Exception ignored) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException closeIgnored) {
                }
            }
            return false;
        } catch (Throwable throwable) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ignored) {
                }
            }
            throw throwable;
        }
    }

    public static String intIP2StringIP(int ip) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(ip)}, null, changeQuickRedirect, true, 1383, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The lowest byte becomes the first octet, so an int packed in little-endian order prints
        // in dotted order: 0x0100A8C0 gives 0xC0, 0xA8, 0x00, 0x01, i.e. 192.168.0.1. The
        // sign-extending shift on a negative int does no harm because every part is masked with
        // 255.
        return (ip & 255) + "." + ((ip >> 8) & 255) + "." + ((ip >> 16) & 255) + "." + ((ip >> 24) & 255);
    }

    public static String operatorToCarrier(Context context, String operator, String defaultCarrier) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, operator, defaultCarrier}, null, changeQuickRedirect, true, 1380, new Class[]{Context.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // A null or empty operator returns the default before any map or asset access.
            if (TextUtils.isEmpty(operator)) {
                return defaultCarrier;
            }
            // Hits here cover both the built-in codes and results cached by earlier calls.
            if (sCarrierMap.containsKey(operator)) {
                return sCarrierMap.get(operator);
            }
            // The asset is read and parsed again on every miss, since only found carriers and the
            // empty-asset case get cached.
            String jsonFromAssets = getJsonFromAssets("sa_mcc_mnc_mini.json", context);
            if (TextUtils.isEmpty(jsonFromAssets)) {
                // An empty asset text, which is also what a missing file yields because
                // getJsonFromAssets swallows IOException, caches this caller's default, so later
                // calls for the same operator return it even when they pass a different default.
                sCarrierMap.put(operator, defaultCarrier);
                return defaultCarrier;
            }
            // Malformed asset text throws JSONException here, which the catch below turns into the
            // default without caching anything.
            String carrierFromJsonObject = getCarrierFromJsonObject(new JSONObject(jsonFromAssets), operator);
            if (!TextUtils.isEmpty(carrierFromJsonObject)) {
                sCarrierMap.put(operator, carrierFromJsonObject);
                return carrierFromJsonObject;
            }
            // Operators absent from the asset are not cached, so each later call for them repeats
            // the asset read and parse.
            return defaultCarrier;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultCarrier;
        }
    }

    public static String getCarrierFromJsonObject(JSONObject jsonObject, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject, key}, null, changeQuickRedirect, true, 1382, new Class[]{JSONObject.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // optString returns an empty string for a missing key and converts non-string values to
        // text; operatorToCarrier treats the empty string as no match, and null comes back only
        // for a null object or empty key.
        return (jsonObject == null || TextUtils.isEmpty(key)) ? null : jsonObject.optString(key);
    }

    public static String getJsonFromAssets(String fileName, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName, context}, null, changeQuickRedirect, true, 1381, new Class[]{String.class, Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Lines are concatenated with no separator, dropping newlines; on an IOException the text
        // read so far, possibly empty, is returned rather than null.
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            AssetManager assets = context.getAssets();
            bufferedReader = new BufferedReader(new InputStreamReader(assets.open(fileName)));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    public static boolean checkHasPermission(Context context, String permission) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, permission}, null, changeQuickRedirect, true, 1376, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // ContextCompat is resolved by reflection, so this class needs no compile-time androidx
        // dependency.
        Class cls = null;
        try {
            cls = Class.forName("androidx.core.content.ContextCompat");
        } catch (Exception ignored) {
        }
        if (cls == null) {
            try {
                cls = Class.forName("androidx.core.content.ContextCompat");
            } catch (Exception ignored) {
            }
        }
        // When the class cannot be found, or the reflective call below throws, the permission is
        // reported as granted.
        if (cls == null) {
            return true;
        }
        try {
            // checkSelfPermission returns 0, PackageManager.PERMISSION_GRANTED, when the
            // permission is held, so only that value gives true.
            return ((Integer) cls.getMethod("checkSelfPermission", Context.class, String.class).invoke(null, context, permission)).intValue() == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public static String cameraSizeToSting(Iterable<Camera.Size> iterable) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{iterable}, null, changeQuickRedirect, true, 1378, new Class[]{Iterable.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Sizes are joined as WIDTHxHEIGHT separated by commas, e.g. 1920x1080,1280x720; an empty
        // iterable gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (Camera.Size size : iterable) {
            if (sb.length() != 0) {
                sb.append(",");
            }
            sb.append(size.width);
            sb.append('x');
            sb.append(size.height);
        }
        return sb.toString();
    }

    public static int restSize(List<Camera.Size> list, final int targetWidth) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list, new Integer(targetWidth)}, null, changeQuickRedirect, true, 1377, new Class[]{List.class, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Sorts the caller's list in place, so the caller sees it reordered widest first after
        // this returns.
        Collections.sort(list, new Comparator<Camera.Size>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(Camera.Size size, Camera.Size other) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{size, other}, this, changeQuickRedirect, false, 1389, new Class[]{Object.class, Object.class}, Integer.TYPE);
                if (proxyResult.isSupported) {
                    return ((Integer) proxyResult.result).intValue();
                }
                // Wider sizes sort first; equal widths compare as 0, so heights play no part in
                // the order.
                int width = size.width;
                int otherWidth = other.width;
                if (width > otherWidth) {
                    return -1;
                }
                return width == otherWidth ? 0 : 1;
            }
        });
        // Returns the index of the first size narrower than targetWidth in widest-first order: for
        // widths 1920, 1280, 640 and a target of 1280 the result is 2. If none is narrower, or the
        // list is empty, the result is 0, the widest entry.
        for (int index = 0; index < list.size(); index++) {
            if (list.get(index).width < targetWidth) {
                return index;
            }
        }
        return 0;
    }

    public static boolean checkPkg(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1385, new Class[]{Context.class}, Boolean.TYPE);
        boolean hasDuplicate = false;
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // A null context reports no duplicate.
        if (context == null) {
            return false;
        }
        try {
            String packageName = context.getPackageName();
            List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
            int matchCount = 0;
            // Counts installed entries whose package name equals this app's; more than one match
            // makes the result true, and any exception from the package manager gives false.
            for (PackageInfo packageInfo : installedPackages) {
                if (packageName.equals(packageInfo.packageName)) {
                    matchCount++;
                }
            }
            if (matchCount > 1) {
                hasDuplicate = true;
            }
            return hasDuplicate;
        } catch (Exception ignored) {
            return false;
        }
    }

    public static boolean isCanExecute(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 1384, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        Process process = null;
        try {
            // Runs ls -l on the path as a child process and reads only the first line of its
            // standard output, such as -rwxr-xr-x followed by owner and size fields.
            process = Runtime.getRuntime().exec("ls -l " + path);
            String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            // No output, as when ls reports a missing path on standard error, or a line shorter
            // than four characters means not executable.
            if (line == null || line.length() < 4) {
                if (process == null) {
                    return false;
                }
                process.destroy();
                return false;
            }
            // Index 3 of the mode string is the owner execute slot: in -rwxr-xr-x the characters
            // at 0 to 3 are '-', 'r', 'w', 'x'.
            char ownerExecuteFlag = line.charAt(3);
            // 's' means setuid with the owner execute bit also set, so it counts like 'x'; '-' and
            // 'S' give false.
            if (ownerExecuteFlag != 's' && ownerExecuteFlag != 'x') {
                if (process == null) {
                    return false;
                }
                process.destroy();
                return false;
            } else if (process == null) {
                return true;
            } else {
                process.destroy();
                return true;
            }
        } catch (IOException ignored) {
            if (process != null) {
                process.destroy();
                return false;
            }
            return false;
        } catch (Throwable throwable) {
            if (process != null) {
                process.destroy();
            }
            throw throwable;
        }
    }

    public static boolean isExecutable(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 1387, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("ls -l " + path);
            // Same check as isCanExecute; here the reader names the platform default charset
            // explicitly, which the one-argument InputStreamReader also uses.
            String line = new BufferedReader(new InputStreamReader(process.getInputStream(), Charset.defaultCharset())).readLine();
            if (line == null || line.length() < 4) {
                if (process == null) {
                    return false;
                }
                process.destroy();
                return false;
            }
            char ownerExecuteFlag = line.charAt(3);
            if (ownerExecuteFlag != 's' && ownerExecuteFlag != 'x') {
                if (process == null) {
                    return false;
                }
                process.destroy();
                return false;
            } else if (process == null) {
                return true;
            } else {
                process.destroy();
                return true;
            }
        } catch (IOException ignored) {
            if (process != null) {
                process.destroy();
                return false;
            }
            return false;
        } catch (Throwable throwable) {
            if (process != null) {
                process.destroy();
            }
            throw throwable;
        }
    }

    public static String camera2SizeToString(Size[] sizeArr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sizeArr}, null, changeQuickRedirect, true, 1379, new Class[]{Size[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder sb = new StringBuilder();
        // android.util.Size exists only from API 21, so on older versions the loop is skipped and
        // an empty string is returned.
        if (Build.VERSION.SDK_INT >= 21) {
            for (Size size : sizeArr) {
                if (sb.length() != 0) {
                    sb.append(",");
                }
                sb.append(size.getWidth());
                sb.append('x');
                sb.append(size.getHeight());
            }
        }
        return sb.toString();
    }

    public static String getNetIp() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1388, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        HttpURLConnection httpURLConnection = null;
        try {
            // Queries a public IP-echo service that answers with JSON; the 2-second connect and
            // read timeouts bound how long the caller blocks, and Android rejects this network
            // call on the main thread.
            httpURLConnection = (HttpURLConnection) new URL("https://ifconfig.co/json").openConnection();
            httpURLConnection.setConnectTimeout(2000);
            httpURLConnection.setReadTimeout(2000);
            // Any status other than 200, or any exception while connecting, reading or parsing,
            // ends in the empty-string return.
            if (httpURLConnection.getResponseCode() == 200) {
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
                StringBuilder sb = new StringBuilder();
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line + "\n");
                }
                inputStream.close();
                // getString throws when the ip field is absent or null, and that exception is
                // swallowed into the empty-string return.
                return new JSONObject(sb.toString()).getString("ip");
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
