/*
 * Static helpers used across the SDK: JSON and string or collection conversions, request signing,
 * asset reads with a copy kept under the files directory, lookups in distributor.txt,
 * agreement-acceptance records in shared preferences, and login-expiry checks against server time.
 * Every public method first calls PatchProxy.proxy with its arguments, the shared
 * changeQuickRedirect field and its signature types. When the returned result reports isSupported,
 * the method returns that result (or a void method exits), and the body below is skipped. The
 * agreement helpers keep a uid-to-version map as text under two preference keys. map2Json writes
 * that text and json2Map reads it back, so the two formats must stay in step.
 */
package com.calvalio.base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.baseconnnect.BaseSDKConnectManager;
import com.base.commonlib.logger.Logger;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.annotations.RequestParam;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import app.net.SharedPrefsStore;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.json.JSONTokener;

public class CommonTools {
    /**
     * Passed as the redirect argument to every PatchProxy.proxy call in this class; nothing here
     * assigns it, so any value it holds is set from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns true only when the first JSON value in the text is an object, because
     * JSONTokener.nextValue reads a single value: "{}" gives true, while "[1]" or "42" give false.
     * Text after that first object is not examined. Null or empty input short-circuits to false,
     * and malformed text throws inside the try and is reported as false.
     */
    public static boolean checkIsJSONObject(String json) {
        boolean result = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 12374, new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (TextUtils.isEmpty(json)) {
            return false;
        } else {
            try {
                Object value = new JSONTokener(json).nextValue();
                if ((value instanceof JSONObject) && value != null) {
                    result = true;
                }
                return result;
            } catch (Throwable th) {
                return false;
            }
        }
    }

    /**
     * Signs the values of params joined in ascending key order, with the keys themselves left out,
     * passing that string and UpDataModel.appKey to MD5.sign. For example, {b:"2", a:"1"} signs
     * "12". parseH5PaidDownloadSameSign rebuilds a signature this way to compare it with a
     * received one.
     */
    public static String buildRequestMySign(Map<String, String> params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 12401, new Class[]{Map.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return MD5.sign(createLinkStringByValue(params), UpDataModel.appKey);
    }

    /**
     * Reads a whole asset as text, joining its lines with the line breaks dropped, so "a\nb"
     * becomes "ab". It tries the AssetManager first and falls back to the "assets/" resource path
     * of the context class's loader. It returns null only when that fallback has no class loader.
     * A missing fallback resource or a failed read is printed, and the method returns whatever was
     * appended so far, possibly an empty string.
     */
    public static String getAssetsOldWay(Context context, String assetsFile) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, assetsFile}, null, changeQuickRedirect, true, 12405, new Class[]{Context.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            InputStreamReader stream;
            try {
                stream = new InputStreamReader(context.getResources().getAssets().open(assetsFile), Charset.defaultCharset());
            } catch (Exception noExistsFilePath) {
                if (context.getClass().getClassLoader() == null) {
                    return null;
                }
                stream = new InputStreamReader(context.getClass().getClassLoader().getResourceAsStream("assets/" + assetsFile), Charset.defaultCharset());
            }
            bufferedReader = new BufferedReader(stream);
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
            }
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the buffered reader in finally also covers the path where the read loop
            // throws before stream.close has run.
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

    /**
     * Returns true only when version2 is strictly newer than version1, comparing dot-separated
     * numeric parts from left to right. For ("1.2", "1.10") the diff at index 1 is 10-2 = 8, so
     * the result is true. For ("1.2.0", "1.2") every part ties and the result is false. Empty or
     * identical input, non-numeric parts, and inputs with more than 20 parts all return false.
     */
    public static boolean compareVersion(String version1, String version2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{version1, version2}, null, changeQuickRedirect, true, 12375, new Class[]{String.class, String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (TextUtils.isEmpty(version1) || TextUtils.isEmpty(version2) || TextUtils.equals(version1, version2)) {
            return false;
        } else {
            try {
                String[] version1Array = version1.split("\\.");
                int version1Length = version1Array.length;
                String[] version2Array = version2.split("\\.");
                int version2Length = version2Array.length;
                int maxLength = Math.max(version1Length, version2Length);
                // Inputs with more than 20 parts on either side are treated as not newer; this cap
                // bounds the comparison loop.
                if (maxLength > 20) {
                    return false;
                }
                for (int i = 0; i < maxLength; i++) {
                    // A side with no part at index i counts as 0, so "2" against "2.0.1" compares
                    // 2-2, then 0-0, then 1-0 and returns true. Long.valueOf on a non-numeric part
                    // throws and ends in the false catch branch.
                    long diff = (version2Length <= i ? 0 : Long.valueOf(version2Array[i]).longValue()) - (version1Length <= i ? 0 : Long.valueOf(version1Array[i]).longValue());
                    if (diff > 0) {
                        return true;
                    }
                    if (diff < 0) {
                        return false;
                    }
                }
                return false;
            } catch (Throwable th) {
                return false;
            }
        }
    }

    /**
     * Concatenates the values in sorted key order with no separators. Collections.sort on String
     * is case-sensitive code-point order, so key "B" comes before "a". A null value is appended as
     * the text "null", and a null map throws on keySet.
     */
    public static String createLinkStringByValue(Map<String, String> params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 12402, new Class[]{Map.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder prestr = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            prestr.append(params.get(keys.get(i)));
        }
        return prestr.toString();
    }

    /**
     * Returns the first line of an asset, which a per-package file under the app's files directory
     * may replace or receive a copy of. The asset is opened through the AssetManager, falling back
     * to the class loader's "assets/" path. If neither opens, null is returned before any file is
     * touched. The SdkConfig flags read up front decide whether the stored file is read or
     * written.
     */
    public static String getAssets(Context context, String assetsFile) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, assetsFile}, null, changeQuickRedirect, true, 12404, new Class[]{Context.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        boolean isReadCache = false;
        String result = null;
        SdkConfig instance = SdkConfig.getInstance();
        // Reading the stored copy needs three things: cover-cache off, read-cache on, and the SDK
        // version string comparing >= the configured version. String.compareTo compares character
        // by character, so "2.1" counts as >= "10.0".
        if (!instance.isCoverCache() && instance.isReadCache() && UpDataModel.getSdk_ver().compareTo(instance.getVersion()) >= 0) {
            isReadCache = true;
        }
        InputStreamReader inputStreamReader;
        try {
            inputStreamReader = new InputStreamReader(context.getResources().getAssets().open(assetsFile), Charset.defaultCharset());
        } catch (Exception noExistsFilePath) {
            try {
                if (context.getClass().getClassLoader() == null) {
                    return result;
                }
                inputStreamReader = new InputStreamReader(context.getClass().getClassLoader().getResourceAsStream("assets/" + assetsFile), Charset.defaultCharset());
            } catch (Exception e) {
                return result;
            }
        }
        try {
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            // Only the first line of the asset is kept, and the stored file is likewise written
            // and read as a single line.
            result = bufferedReader.readLine();
            inputStreamReader.close();
            bufferedReader.close();
            // A copy is kept under the files dir; it is read back or overwritten depending on the cache flags
            String cooperateFilePath = context.getFilesDir().getAbsolutePath() + "/" + UpDataModel.sdk_name + "/" + context.getPackageName() + "/" + assetsFile;
            File cooperateFile = new File(cooperateFilePath);
            // The copy already exists. With isReadCache on, its first line wins unless that line
            // is empty. Otherwise the file is overwritten with the asset line, but only when
            // cover-cache is on and the asset line is non-empty.
            if (cooperateFile.exists()) {
                if (isReadCache) {
                    InputStreamReader inputStreamReader2 = new InputStreamReader(new FileInputStream(cooperateFilePath), Charset.defaultCharset());
                    BufferedReader bufferedReader2 = new BufferedReader(inputStreamReader2);
                    String readResult = bufferedReader2.readLine();
                    result = !TextUtils.isEmpty(readResult) ? readResult : result;
                    inputStreamReader2.close();
                    bufferedReader2.close();
                } else if (!(TextUtils.isEmpty(result) || !instance.isCoverCache())) {
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(cooperateFilePath), Charset.defaultCharset()));
                    bufferedWriter.write(result);
                    bufferedWriter.close();
                }
            } else if (!(TextUtils.isEmpty(result) || cooperateFile.getParentFile() == null || !cooperateFile.getParentFile().mkdirs() || !cooperateFile.createNewFile())) {
                BufferedWriter bufferedWriter2 = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(cooperateFilePath), Charset.defaultCharset()));
                bufferedWriter2.write(result);
                bufferedWriter2.close();
            }
        } catch (Exception e) {
        }
        // Any failure after the asset was opened is swallowed. The caller still gets the asset
        // line, or null if reading that line itself failed.
        return result;
    }

    /**
     * Scans distributor.txt for the first line starting with "package_type" and returns the text
     * between its first and second colon, so "package_type:cloud" gives "cloud". A missing file or
     * key gives "". A matching line with no colon makes split(":")[1] throw, and the catch also
     * yields "".
     */
    public static String getPackageType(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12408, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        InputStreamReader inputStreamReader;
        try {
            inputStreamReader = new InputStreamReader(context.getResources().getAssets().open("distributor.txt"), Charset.defaultCharset());
        } catch (Exception noExistsFilePath) {
            try {
                if (context.getClass().getClassLoader() == null) {
                    return "";
                }
                inputStreamReader = new InputStreamReader(context.getClass().getClassLoader().getResourceAsStream("assets/distributor.txt"), Charset.defaultCharset());
            } catch (Exception e) {
                return "";
            }
        }
        try {
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                } else if (line.startsWith("package_type")) {
                    return line.split(":")[1];
                }
            }
            inputStreamReader.close();
            return "";
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Same lookup as getPackageType, but for the first line starting with "game_server";
     * "game_server:abc" gives "abc", and a missing file, missing key or colon-less line gives "".
     */
    public static String getGameServerType(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12409, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        InputStreamReader inputStreamReader;
        try {
            inputStreamReader = new InputStreamReader(context.getResources().getAssets().open("distributor.txt"), Charset.defaultCharset());
        } catch (Exception noExistsFilePath) {
            try {
                if (context.getClass().getClassLoader() == null) {
                    return "";
                }
                inputStreamReader = new InputStreamReader(context.getClass().getClassLoader().getResourceAsStream("assets/distributor.txt"), Charset.defaultCharset());
            } catch (Exception e) {
                return "";
            }
        }
        try {
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                } else if (line.startsWith("game_server")) {
                    return line.split(":")[1];
                }
            }
            inputStreamReader.close();
            return "";
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Reads distributor.txt through the context returned by CommonUtils.getApplication instead of
     * a passed context. It returns true as soon as a package_type line holds exactly "cloud".
     * Unlike getPackageType, it keeps scanning after a package_type line with another value, and
     * reaching the end gives false.
     */
    public static boolean isCloudGame() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12407, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        InputStreamReader inputStreamReader;
        try {
            inputStreamReader = new InputStreamReader(CommonUtils.getApplication().getResources().getAssets().open("distributor.txt"), Charset.defaultCharset());
        } catch (Exception noExistsFilePath) {
            try {
                if (CommonUtils.getApplication().getClass().getClassLoader() == null) {
                    return false;
                }
                inputStreamReader = new InputStreamReader(CommonUtils.getApplication().getClass().getClassLoader().getResourceAsStream("assets/distributor.txt"), Charset.defaultCharset());
            } catch (Exception e) {
                return false;
            }
        }
        try {
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            while (true) {
                String packageTypeReadLine = bufferedReader.readLine();
                if (packageTypeReadLine == null) {
                    break;
                } else if (packageTypeReadLine.startsWith("package_type")) {
                    String packageType = packageTypeReadLine.split(":")[1];
                    Log.i("commonTools", "isCloudGame: " + packageType);
                    if (TextUtils.equals(packageType, "cloud")) {
                        return true;
                    }
                }
            }
            inputStreamReader.close();
            return false;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Reads the isCloudEnv flag from the gsc_cloudgame preferences file (default false, mode 0
     * being private). When the flag is set, it also sets UpDataModel's package type to "cloud" if
     * that is still null or empty, so callers get a side effect as well as the answer.
     */
    public static boolean isCloudGameEnv() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12406, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = CommonUtils.getApplication().getSharedPreferences("gsc_cloudgame", 0).getBoolean("isCloudEnv", false);
        if (result) {
            if (UpDataModel.getPackage_type() == null || UpDataModel.getPackage_type().isEmpty()) {
                UpDataModel.setPackage_type("cloud");
            }
        }
        return result;
    }

    /**
     * Returns the device-info map from BaseSDKConnectManager, keyed by the SDK version and
     * serialised to JSON with Gson. This happens only while SdkConfig's fingerprint switch is on.
     * With the switch off, or on any error during collection or serialisation, the result is "".
     */
    public static String getFingerprint() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12413, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (SdkConfig.getInstance().isFingerprintSwitch()) {
            try {
                Map<String, Object> deviceInfo = BaseSDKConnectManager.getInstance().getBsDeviceInfo(UpDataModel.getSdk_ver());
                return new Gson().toJson(deviceInfo);
            } catch (Throwable th) {
                return "";
            }
        }
        return "";
    }

    /**
     * Null becomes "", and any other object becomes its toString().
     */
    public static String Object2Str(Object target) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 12410, new Class[]{Object.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (target == null) {
            return "";
        } else {
            return target.toString();
        }
    }

    /**
     * Joins the items with commas by appending a comma after each one and then cutting the last
     * character, so [a, b] gives "a,b". An empty list makes substring(0, -1) throw, and the catch
     * returns "". Null items appear as "null", and a null list gives "".
     */
    public static String list2String(ArrayList<String> urls) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{urls}, null, changeQuickRedirect, true, 12415, new Class[]{ArrayList.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (urls != null) {
            try {
                StringBuilder sb = new StringBuilder();
                int index = 0;
                int size = urls.size();
                while (index < size) {
                    sb.append(urls.get(index));
                    sb.append(",");
                    index++;
                }
                return sb.toString().substring(0, sb.toString().length() - 1);
            } catch (Throwable th) {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Splits on commas. Text with no comma becomes a one-item list, and null or empty text becomes
     * an empty list. String.split drops trailing empty strings, so "a,b," gives [a, b], while
     * "a,,b" keeps an empty middle item.
     */
    public static ArrayList<String> string2List(String urls) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{urls}, null, changeQuickRedirect, true, 12416, new Class[]{String.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        ArrayList<String> list = new ArrayList<>();
        try {
            if (TextUtils.isEmpty(urls)) {
                return list;
            }
            if (!urls.contains(",")) {
                list.add(urls);
                return list;
            }
            if (urls.contains(",")) {
                String[] parts = urls.split(",");
                for (String url : parts) {
                    list.add(url);
                }
            }
            return list;
        } catch (Throwable th) {
            return list;
        }
    }

    /**
     * Returns the initial-agreement version stored under init_agreement_version; it returns ""
     * when no version is stored or the read fails.
     */
    public static String getInitialAgreementAcceptedVersion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12382, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            return SharedPrefsStore.getInstance().get("init_agreement_version", "", String.class);
        } catch (Throwable th) {
            return "";
        }
    }

    /**
     * Stores the version under the init_agreement_version key that
     * getInitialAgreementAcceptedVersion reads; failures are ignored, so a failed write leaves the
     * earlier value in place.
     */
    public static void putInitialAgreementVersion(String version) {
        if (PatchProxy.proxy(new Object[]{version}, null, changeQuickRedirect, true, 12376, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            SharedPrefsStore.getInstance().put("init_agreement_version", version);
        } catch (Throwable th) {
        }
    }

    /**
     * Returns true while the prefs_key_login_2_logout entry is missing or empty, which holds
     * before putLogin2LogoutState or after removeLogin2LogoutState. Once "1" is stored, it returns
     * false. A read failure also yields true.
     */
    public static boolean isLogin2LogoutState() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12381, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        try {
            return TextUtils.isEmpty((String) SharedPrefsStore.getInstance().get("prefs_key_login_2_logout", "", String.class));
        } catch (Throwable th) {
            return true;
        }
    }

    /**
     * Stores "1" under prefs_key_login_2_logout, which makes isLogin2LogoutState return false
     * until the entry is removed.
     */
    public static void putLogin2LogoutState() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12379, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            SharedPrefsStore.getInstance().put("prefs_key_login_2_logout", "1");
        } catch (Throwable th) {
        }
    }

    /**
     * Removes the prefs_key_login_2_logout entry so isLogin2LogoutState returns true again;
     * failures are ignored.
     */
    public static void removeLogin2LogoutState() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12380, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            SharedPrefsStore.getInstance().remove("prefs_key_login_2_logout");
        } catch (Throwable th) {
        }
    }

    /**
     * Returns the raw map text stored under uid_agreement_version_v1, in the flat format map2Json
     * writes, such as {"u1":2}. Returns "" when nothing is stored or the read fails.
     */
    public static String getCooperationGameAgreementAcceptedUidWithVersion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12388, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            return SharedPrefsStore.getInstance().get("uid_agreement_version_v1", "", String.class);
        } catch (Throwable th) {
            return "";
        }
    }

    /**
     * Returns the raw map text under uid_agreement_version; it has the same format as the v1 key
     * but holds a separate set of uids and versions.
     */
    public static String getWikiGameUserAgreementAcceptedUidWithVersion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12387, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            return SharedPrefsStore.getInstance().get("uid_agreement_version", "", String.class);
        } catch (Throwable th) {
            return "";
        }
    }

    /**
     * Read-modify-write of the map under uid_agreement_version. It parses the stored text, sets
     * uid to version (replacing any earlier version for that uid) and writes the map back through
     * map2Json. Stored {"u1":2} plus ("u2", "3") becomes {"u1":2,"u2":3}, in HashMap order. An
     * empty uid or version does nothing. Neither value may contain a comma or colon, since
     * json2Map splits on those.
     */
    public static void putWikiGameAgreementUidWithVersion(String uid, String version) {
        if (PatchProxy.proxy(new Object[]{uid, version}, null, changeQuickRedirect, true, 12377, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        } else if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(version)) {
            try {
                Map<String, String> map = json2Map(getWikiGameUserAgreementAcceptedUidWithVersion());
                if (map == null) {
                    map = new HashMap<>();
                }
                map.put(uid, version);
                SharedPrefsStore.getInstance().put("uid_agreement_version", map2Json(map));
            } catch (Throwable th) {
            }
        }
    }

    /**
     * The same read-modify-write as the wiki variant, applied to uid_agreement_version_v1; the
     * same rules hold: empty arguments are skipped, comma- or colon-free values are required, and
     * failures are ignored.
     */
    public static void putCooperationGameAgreementUidWithVersion(String uid, String version) {
        if (PatchProxy.proxy(new Object[]{uid, version}, null, changeQuickRedirect, true, 12378, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        } else if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(version)) {
            try {
                Map<String, String> map = json2Map(getCooperationGameAgreementAcceptedUidWithVersion());
                if (map == null) {
                    map = new HashMap<>();
                }
                map.put(uid, version);
                SharedPrefsStore.getInstance().put("uid_agreement_version_v1", map2Json(map));
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Looks up uid in the map parsed from uid_agreement_version and returns the value as it was
     * written, so stored {"u1":2} gives "2" for "u1". An empty uid, a uid with no entry, or any
     * failure gives "".
     */
    public static String getWikiGameUserAgreementAcceptedVersion(String uid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uid}, null, changeQuickRedirect, true, 12383, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(uid)) {
            return "";
        }
        try {
            Map<String, String> map = json2Map(getWikiGameUserAgreementAcceptedUidWithVersion());
            if (map.containsKey(uid)) {
                return map.get(uid);
            }
        } catch (Throwable th) {
        }
        return "";
    }

    /**
     * The lookup counterpart for uid_agreement_version_v1, with the same results for empty uid, a
     * missing entry or a failure.
     */
    public static String getCooperationGameAgreementAcceptedVersion(String uid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uid}, null, changeQuickRedirect, true, 12384, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(uid)) {
            return "";
        }
        try {
            Map<String, String> map = json2Map(getCooperationGameAgreementAcceptedUidWithVersion());
            if (map.containsKey(uid)) {
                return map.get(uid);
            }
        } catch (Throwable th) {
        }
        return "";
    }

    /**
     * Reports whether no acceptance has been stored for the current mode. Account mode checks the
     * v1 key, and SDK mode checks the other key. Account mode is checked first, and when neither
     * mode applies the result is false.
     */
    public static boolean isAgreementAcceptedEmpty() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12385, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (GSCBaseConfig.getInstance().isAccountMode()) {
            return TextUtils.isEmpty(getCooperationGameAgreementAcceptedUidWithVersion());
        } else {
            if (GSCBaseConfig.getInstance().isSdkMode()) {
                return TextUtils.isEmpty(getWikiGameUserAgreementAcceptedUidWithVersion());
            }
            return false;
        }
    }

    /**
     * Records acceptance through GSCBaseConfig's save method for the current mode, with account
     * mode taking precedence. An empty uid, or neither mode being set, does nothing.
     */
    public static void setAgreementAccepted(String uid) {
        if (PatchProxy.proxy(new Object[]{uid}, null, changeQuickRedirect, true, 12386, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        } else if (!TextUtils.isEmpty(uid)) {
            if (GSCBaseConfig.getInstance().isAccountMode()) {
                GSCBaseConfig.getInstance().saveCooperationAgreementUid(uid);
            } else if (GSCBaseConfig.getInstance().isSdkMode()) {
                GSCBaseConfig.getInstance().saveWikiAgreementUid(uid);
            }
        }
    }

    /**
     * Decides whether an agreement prompt is due and returns true at the first rule that matches.
     * In SDK mode, it shows when privacy tips are on and the initial-agreement tag is missing. In
     * account mode, it shows when the tag is missing while the switch is on and a link exists. It
     * also shows when an initial or per-user cooperation agreement is needed while update tips are
     * on and auth content exists. Finally, it shows when the current user has not accepted the
     * cooperation agreement while the switch is on.
     */
    public static boolean isAgreementNeedToShow() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12389, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (GSCBaseConfig.getInstance().isSdkMode() && GSCBaseConfig.getInstance().isPrivacyTipsOn() && !TagUtils.isInitialAgreementTagExist()) {
            return true;
        }
        if (GSCBaseConfig.getInstance().isAccountMode()) {
            if (!TagUtils.isInitialAgreementTagExist() && GSCBaseConfig.getInstance().isAgreementSwitchOn() && GSCBaseConfig.getInstance().hasAgreementLink()) {
                return true;
            }
            if (GSCBaseConfig.getInstance().needsInitialAgreement() && GSCBaseConfig.getInstance().isUpdateTipsOn() && GSCBaseConfig.getInstance().hasAuthContent()) {
                return true;
            }
            // The per-user rules run only when UserDbManager reports a non-empty current uid; with
            // no user logged in, account mode falls through to false.
            String uid = UserDbManager.getInstance().getCurrentUid();
            if (!TextUtils.isEmpty(uid)) {
                if (GSCBaseConfig.getInstance().needsCooperationAgreement(uid) && GSCBaseConfig.getInstance().isUpdateTipsOn() && GSCBaseConfig.getInstance().hasAuthContent()) {
                    return true;
                }
                if (!GSCBaseConfig.getInstance().hasAcceptedCooperationAgreement(uid) && GSCBaseConfig.getInstance().isAgreementSwitchOn()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static Map<String, String> params2BodyMap(Object target) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 12372, new Class[]{Object.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        } else if (target != null) {
            Map<String, String> bodyMap = new HashMap<>();
            Field[] declaredFields = target.getClass().getDeclaredFields();
            for (Field field : declaredFields) {
                field.setAccessible(true);
                if (field.isAnnotationPresent(RequestParam.class)) {
                    RequestParam fieldqAnnotation = (RequestParam) field.getAnnotation(RequestParam.class);
                    try {
                        String fieldName = fieldqAnnotation.name();
                        String getFieldMethodName = "get" + fieldName.substring(0, 1).toUpperCase(Locale.getDefault()) + fieldName.substring(1);
                        Object field_value = target.getClass().getMethod(getFieldMethodName, new Class[0]).invoke(target, new Object[0]);
                        if (!TextUtils.isEmpty(fieldName) && field_value != null) {
                            bodyMap.put(fieldName, String.valueOf(field_value));
                        }
                    } catch (Exception e) {
                        Logger.d(e.getMessage());
                    }
                }
            }
            for (Method method : target.getClass().getDeclaredMethods()) {
                method.setAccessible(true);
                if (!(method.getReturnType() == Void.class) && method.isAnnotationPresent(RequestParam.class)) {
                    try {
                        String methodName = method.getAnnotation(RequestParam.class).name();
                        // Invoking with no arguments throws for methods that take parameters; such
                        // a method is logged and skipped.
                        Object method_value = method.invoke(target, new Object[0]);
                        if (!TextUtils.isEmpty(methodName) && method_value != null) {
                            bodyMap.put(methodName, String.valueOf(method_value));
                        }
                    } catch (Exception e2) {
                        Logger.d(e2.getMessage());
                    }
                }
            }
            return bodyMap;
        } else {
            // A null target is rejected outright rather than returning an empty map.
            throw new NullPointerException("params2BodyMap target is null!");
        }
    }

    /**
     * Turns null into ""; any other string, including an empty one, comes back with the same
     * content.
     */
    public static String params2Str(String target) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 12373, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return TextUtils.isEmpty(target) ? "" : target;
    }

    /**
     * Hand-builds a JSON-like object with both keys and values wrapped in double quotes, so {a=1}
     * gives {"a":"1"}. Nothing is escaped, so neither keys nor values may contain quotes or
     * backslashes. An empty map gives "{}", and a null map throws.
     */
    public static String map2JsonStr(Map<String, String> map) {
        int lastIndex;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 12391, new Class[]{Map.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (map.isEmpty()) {
            return "{}";
        }
        // size << 4 reserves 16 characters per entry as the starting capacity; the builder grows
        // past that as needed.
        StringBuilder sbJson = new StringBuilder(map.size() << 4);
        try {
            sbJson.append("{");
            for (String key : map.keySet()) {
                Object value = map.get(key);
                sbJson.append('\"');
                sbJson.append(key);
                sbJson.append('\"');
                sbJson.append(':');
                sbJson.append("\"");
                sbJson.append(value);
                sbJson.append("\"");
                sbJson.append(',');
            }
            lastIndex = sbJson.length() - 1;
            // The trailing comma left by the loop is overwritten with the closing brace, so no
            // separate trailing-comma check is needed.
            sbJson.setCharAt(lastIndex, '}');
        } catch (Throwable th) {
        }
        return sbJson.toString();
    }

    /**
     * Same as map2JsonStr except that values are written unquoted, so {u1=2} gives {"u1":2}. The
     * agreement records are stored in this format, and json2Map reads it back.
     */
    public static String map2Json(Map<String, String> map) {
        int lastIndex;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 12390, new Class[]{Map.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (map.isEmpty()) {
            return "{}";
        }
        StringBuilder sbJson = new StringBuilder(map.size() << 4);
        try {
            sbJson.append("{");
            for (String key : map.keySet()) {
                Object value = map.get(key);
                sbJson.append('\"');
                sbJson.append(key);
                sbJson.append('\"');
                sbJson.append(':');
                sbJson.append(value);
                sbJson.append(',');
            }
            lastIndex = sbJson.length() - 1;
            sbJson.setCharAt(lastIndex, '}');
        } catch (Throwable th) {
        }
        return sbJson.toString();
    }

    /**
     * Parses only the flat format map2Json writes. It strips the outer braces, splits entries on
     * commas and each entry on colons, removes quotes from keys and keeps values as written, so
     * {"u1":2,"u2":3} gives {u1=2, u2=3}. Text without outer braces gives an empty map. An entry
     * with no colon, as in "{}", throws at kvs[1], and the entries parsed before it are returned.
     */
    public static Map<String, String> json2Map(String json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 12392, new Class[]{String.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            if (json.startsWith("{") && json.endsWith("}")) {
                for (String kv : json.substring(1, json.length() - 1).split(",")) {
                    String[] kvs = kv.split(":");
                    map.put(kvs[0].replaceAll("\"", ""), kvs[1]);
                }
            }
            return map;
        } catch (Throwable th) {
            return map;
        }
    }

    /**
     * Joins the elements with commas in the set's iteration order, adding the separator only
     * between elements, so two elements give "a,b". An empty set gives "", and a null set throws.
     */
    public static String set2String(Set<String> urls) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{urls}, null, changeQuickRedirect, true, 12393, new Class[]{Set.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Object[] array = urls.toArray();
        StringBuilder sb = new StringBuilder();
        int length = array.length;
        for (int i = 0; i < length; i++) {
            sb.append(array[i]);
            if (i < array.length - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Splits on commas and drops empty pieces and repeats while keeping first-seen order, so
     * "a,,b,a" gives [a, b]. Null or empty input returns null, not an empty list. The contains
     * check scans the list each time, so the cost grows with the square of the item count.
     */
    public static LinkedList<String> parseUrlList(String urls) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{urls}, null, changeQuickRedirect, true, 12411, new Class[]{String.class}, LinkedList.class);
        if (proxyResult.isSupported) {
            return (LinkedList) proxyResult.result;
        } else if (TextUtils.isEmpty(urls)) {
            return null;
        } else {
            LinkedList<String> links = new LinkedList<>();
            String[] linkArr = urls.split(",");
            if (linkArr.length > 0) {
                int length = linkArr.length;
                for (int i = 0; i < length; i++) {
                    String link = linkArr[i];
                    if (!TextUtils.isEmpty(link) && !links.contains(link)) {
                        links.add(link);
                    }
                }
            } else {
                // Text made only of commas splits into an empty array, so the original text itself
                // becomes the single item.
                links.add(urls);
            }
            return links;
        }
    }

    /**
     * Wraps every odd-indexed segment between '#' marks in a colour font tag, so "a#b#c" gives
     * a<font color='#23aee5'>b</font>c. Text without '#', or text already containing "<font", is
     * returned as is. Trailing empty segments are dropped by split, and empty input gives "".
     */
    public static String str2Html(String text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 12412, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            if (!text.contains("#") || text.contains("<font")) {
                sb.append(text);
            } else {
                String[] strings = text.split("#");
                int length = strings.length;
                for (int i = 0; i < length; i++) {
                    if (i % 2 != 0) {
                        sb.append("<font color='#23aee5'>");
                        sb.append(strings[i]);
                        sb.append("</font>");
                    } else {
                        sb.append(strings[i]);
                    }
                }
            }
            return sb.toString();
        }
    }

    /**
     * Opens url with an ACTION_VIEW intent wrapped in a chooser when some activity resolves it;
     * otherwise it shows a toast. The chooser title and toast text are fixed strings.
     */
    public static void openBrowser(Context context, String url) {
        if (!PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 12414, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                intent.resolveActivity(context.getPackageManager());
                context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
                return;
            }
            ToastUtils.showToast("链接错误或无浏览器");
        }
    }

    /**
     * Returns the manifest meta-data value for key. Flag 128 is PackageManager.GET_META_DATA,
     * which is needed for metaData to be filled in. NameNotFoundException propagates to the
     * caller.
     */
    public static Object readApplicationMeta(Context context, String key) throws PackageManager.NameNotFoundException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 12403, new Class[]{Context.class, String.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        return context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData.get(key);
    }

    /**
     * Returns "1" only when server time lies strictly between renewal_expires and expires, and "0"
     * otherwise or when either stamp fails to parse. With renewal at 200 and expiry at 300, a time
     * of 250 gives "1", while 150, 200 or 300 give "0".
     */
    public static String checkLoginStatusForRenewal2(UserInfoModel userInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userInfo}, null, changeQuickRedirect, true, 12397, new Class[]{UserInfoModel.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            long now = GSCBaseConfig.getInstance().getServerTime();
            long renewal_expires = Long.parseLong(userInfo.renewal_expires);
            if (now >= Long.parseLong(userInfo.expires) || now <= renewal_expires) {
                return "0";
            }
            return "1";
        } catch (Throwable th) {
            return "0";
        }
    }

    /**
     * Returns "1" when server time is strictly past expires, and "0" otherwise, including when
     * expires is missing or not numeric.
     */
    public static String checkLoginStatusForRenewal3(UserInfoModel userInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userInfo}, null, changeQuickRedirect, true, 12398, new Class[]{UserInfoModel.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            if (GSCBaseConfig.getInstance().getServerTime() > Long.parseLong(userInfo.expires)) {
                return "1";
            }
            return "0";
        } catch (Throwable th) {
            return "0";
        }
    }

    /**
     * Classifies server time against the two stamps: 1001 before renewal_expires, 1002 strictly
     * inside the renewal window, 1003 after expires, and 1004 exactly on a boundary. With renewal
     * 200 and expires 300, a time of 150 gives 1001, 250 gives 1002, 350 gives 1003, and 200 or
     * 300 give 1004. A parse failure returns 1001.
     */
    public static int checkLoginStatus(UserInfoModel userInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userInfo}, null, changeQuickRedirect, true, 12396, new Class[]{UserInfoModel.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        try {
            long now = GSCBaseConfig.getInstance().getServerTime();
            long renewal_expires = Long.parseLong(userInfo.renewal_expires);
            long expires = Long.parseLong(userInfo.expires);
            if (now < renewal_expires) {
                return 1001;
            }
            if (now < expires && now > renewal_expires) {
                return 1002;
            }
            if (now > expires) {
                return 1003;
            }
            return 1004;
        } catch (Throwable th) {
            return 1001;
        }
    }

    /**
     * When either flag is empty, the answer falls back to UpDataModel.isPaidGame. Otherwise the
     * tip is hidden only when both flags equal "1", and any other pair shows it.
     */
    public static boolean needShowPurchaseTip(String gameNeedPurchaseTip, String h5PaidDownload) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{gameNeedPurchaseTip, h5PaidDownload}, null, changeQuickRedirect, true, 12399, new Class[]{String.class, String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (TextUtils.isEmpty(h5PaidDownload) || TextUtils.isEmpty(gameNeedPurchaseTip)) {
            return UpDataModel.isPaidGame;
        } else {
            if (TextUtils.equals("1", gameNeedPurchaseTip) && TextUtils.equals("1", h5PaidDownload)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Returns the host part of url, "" for empty input. Uri.getHost returns null when the text has
     * no authority, such as "abc", so callers may receive null.
     */
    public static String getHost(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 12394, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            Uri uri = Uri.parse(url);
            if (uri == null) {
                return "";
            }
            return uri.getHost();
        }
    }

    /**
     * Recomputes the signature over requestId, uid, timestamp and h5_paid_download with
     * buildRequestMySign. The values are joined in sorted key order: h5_paid_download, requestId,
     * timestamp, uid. h5_paid_download_sameSign is set to "1" on an exact match with
     * h5_paid_download_sign, and "0" otherwise. The same object is modified and returned.
     */
    public static UserInfoModel parseH5PaidDownloadSameSign(UserInfoModel userInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userInfo}, null, changeQuickRedirect, true, 12400, new Class[]{UserInfoModel.class}, UserInfoModel.class);
        if (proxyResult.isSupported) {
            return (UserInfoModel) proxyResult.result;
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("requestId", userInfo.requestId);
        paramsMap.put("uid", userInfo.uid);
        paramsMap.put("timestamp", userInfo.timestamp);
        paramsMap.put("h5_paid_download", userInfo.h5_paid_download);
        String verifySign = buildRequestMySign(paramsMap);
        userInfo.h5_paid_download_sameSign = TextUtils.equals(userInfo.h5_paid_download_sign, verifySign) ? "1" : "0";
        return userInfo;
    }

    /**
     * Fills a missing expires with server time plus 2592000000 ms, which is 30 days. It then
     * places renewal_expires two thirds of the way from now to expires, so a 30-day expiry renews
     * after 20 days. A non-numeric expires throws NumberFormatException to the caller.
     */
    public static void parseExpires(UserInfoModel cacheUserModel) {
        if (!PatchProxy.proxy(new Object[]{cacheUserModel}, null, changeQuickRedirect, true, 12395, new Class[]{UserInfoModel.class}, Void.TYPE).isSupported) {
            long now = GSCBaseConfig.getInstance().getServerTime();
            long expires = now + 2592000000L;
            if (TextUtils.isEmpty(cacheUserModel.expires)) {
                cacheUserModel.expires = String.valueOf(expires);
            }
            // Long division truncates, so 100 ms remaining gives 200 / 3 = 66 and renewal at now +
            // 66. An expires already in the past puts renewal before now: with now 100 and expires
            // 40, the result is (-60 * 2) / 3 + 100 = 60.
            long renewal_expires = (((Long.parseLong(cacheUserModel.expires) - now) * 2) / 3) + now;
            cacheUserModel.renewal_expires = String.valueOf(renewal_expires);
        }
    }
}
