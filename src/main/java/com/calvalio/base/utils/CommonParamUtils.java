/*
 * Assembles request parameters and their signature. generateParamsByPath starts from the fields of
 * a new UpDataModel and overlays device attributes whose codes AttriConfigHelper lists for the
 * path. It then passes the result through filterByPath, which drops privacy fields for a fixed set
 * of paths until the user agrees to the privacy policy. generateSign joins the values in sorted
 * key order, skipping five keys, and signs the string with UpDataModel.appKey. paramAddBDInfo
 * separately adds an encoded bd_info value to an object map.
 */
package com.calvalio.base.utils;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.config.AttriConfigHelper;
import com.base.commonlib.device.AttriMapTable;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.Scene;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommonParamUtils {

    /**
     * The five keys below are matched case-insensitively in generateSign and left out of the
     * signed string, so they can change without altering the signature.
     */
    public static final String PARAM_SIGN_EXCLUDE_ITEM_NAME = "item_name";

    public static final String PARAM_SIGN_EXCLUDE_ITEM_DESC = "item_desc";

    public static final String PARAM_SIGN_EXCLUDE_TOKEN = "token";

    public static final String PARAM_SIGN_EXCLUDE_FEIGN_SIGN = "feign_sign";

    public static final String PARAM_SIGN_EXCLUDE_SIGN = "sign";

    /**
     * When true, paramAddBDInfo adds nothing; this class only reads the flag.
     */
    public static boolean addBDInfo = false;

    public static final String KEY_BD_INFO = "bd_info";

    public static ChangeQuickRedirect changeQuickRedirect;

    public static Map<String, String> generateParamsByPath(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 12364, new Class[]{String.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map<String, String>) proxyResult.result;
        }
        UpDataModel params = new UpDataModel();
        Map<String, String> requestBody = CommonTools.params2BodyMap(params);
        List<Integer> attrList = AttriConfigHelper.getCodeListByPath(path);
        if (attrList == null || attrList.isEmpty()) {
            // With no configured attributes, only the model fields are sent, still filtered for
            // the path.
            return filterByPath(path, requestBody);
        }
        // Each code is mapped to a parameter name and a device value. A code missing either is
        // skipped, and a name already in the model map is overwritten by the device value.
        for (int attr : attrList) {
            String attriName = getParamNameByCode(attr);
            String attrValue = getParamValueByCode(attr);
            if (TextUtils.isEmpty(attriName) || TextUtils.isEmpty(attrValue)) {
                continue;
            }
            requestBody.put(attriName, attrValue);
        }
        return filterByPath(path, requestBody);
    }

    public static String getParamNameByCode(int code) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code}, null, changeQuickRedirect, true, 12365, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return AttriMapTable.getAttriNameByCode(code, Scene.BUSINESS);
    }

    public static String getParamValueByCode(int code) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code}, null, changeQuickRedirect, true, 12366, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return DeviceUtil.getInstance().getValueByCode(code);
    }

    /**
     * 对指定接口移除隐私参数
     */
    public static Map<String, String> filterByPath(String path, Map<String, String> originalParams) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path, originalParams}, null, changeQuickRedirect, true, 12367, new Class[]{String.class, Map.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map<String, String>) proxyResult.result;
        }
        // Copying first leaves the caller's map untouched. path must not be null, because
        // switching on a null String throws NullPointerException.
        Map<String, String> requestBody = new HashMap<>(originalParams);
        switch (path) {
            case "/api/agreement/config":
            case "/sdk-hot-deploy/businessPath/client/config":
            case "/gamesdk/sdkHotConfig_v2.json":
            case "/api/external/config/v3":
            case "/app/v2/time/heartbeat":
            case "/api/client/share":
                removePrivacyParams(requestBody);
                break;
            default:
                break;
        }
        return requestBody;
    }

    public static void removePrivacyParams(Map<String, String> source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 12368, new Class[]{Map.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Once the user has agreed to the privacy policy nothing is removed, so the listed paths
        // send the full parameter set.
        if (DeviceUtil.getInstance().getAgreePrivacyPolicy()) {
            return;
        }
        // Sixteen device and identifier keys are removed in place, and keys that are absent are
        // simply ignored.
        source.remove("mac");
        source.remove("imei");
        source.remove("android_id");
        source.remove("udid");
        source.remove("cur_buvid");
        source.remove("old_buvid");
        source.remove("bd_id");
        source.remove("bd_info");
        source.remove("oaid");
        source.remove("model");
        source.remove("brand");
        source.remove("dp");
        source.remove("net");
        source.remove("operators");
        source.remove("support_abis");
        source.remove("is_root");
    }

    public static String generateSign(Map<String, String> body) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{body}, null, changeQuickRedirect, true, 12369, new Class[]{Map.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Null or empty input yields an empty string without signing.
        if (body == null || body.isEmpty()) {
            return "";
        }
        List<String> keys = sortParams(body.keySet());
        StringBuilder value = new StringBuilder();
        // Worked example: for {b=2, a=1, Sign=x, token=t} the sorted keys are Sign, a, b, token.
        // Sign and token are skipped because the match ignores case, so the signed text is "12".
        // Only values are joined, with no keys or separators, and a null value adds the text
        // "null".
        for (String key : keys) {
            if (key != null) {
                //过滤参数
                if (key.equalsIgnoreCase(PARAM_SIGN_EXCLUDE_ITEM_NAME)) {
                    continue;
                }
                if (key.equalsIgnoreCase(PARAM_SIGN_EXCLUDE_ITEM_DESC)) {
                    continue;
                }
                if (key.equalsIgnoreCase(PARAM_SIGN_EXCLUDE_FEIGN_SIGN)) {
                    continue;
                }
                if (key.equalsIgnoreCase(PARAM_SIGN_EXCLUDE_TOKEN)) {
                    continue;
                }
                if (key.equalsIgnoreCase(PARAM_SIGN_EXCLUDE_SIGN)) {
                    continue;
                }
                String param = body.get(key);
                value.append(param);
            }
        }
        String finalValue = value.toString();
        // The joined values and UpDataModel.appKey are handed to MD5.sign, whose result is
        // returned unchanged.
        String sign = MD5.sign(finalValue, UpDataModel.appKey);
        return sign;
    }

    /**
     * 参数按字母顺序进行排序
     *
     * @param source
     * @return
     */
    public static List<String> sortParams(Set<String> source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 12370, new Class[]{Set.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<String>) proxyResult.result;
        }
        if (source == null || source.isEmpty()) {
            return Collections.emptyList();
        }
        // Sorting uses String natural order, which compares UTF-16 code units, so uppercase sorts
        // before lowercase: {b, A, a} becomes [A, a, b]. Null or empty input returns an immutable
        // empty list.
        List<String> result = new ArrayList<>(source);
        Collections.sort(result);
        return result;
    }

    //未添加过bdInfo时补充bd_info参数
    public static void paramAddBDInfo(Map<String, Object> param) {
        if (PatchProxy.proxy(new Object[]{param}, null, changeQuickRedirect, true, 12371, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            String bdInfo = UpDataModel.bdInfo();
            // The value is added only when the map exists, bdInfo is non-empty and addBDInfo is
            // false. UTF-8 URL encoding turns a space into a plus, so "a b" is stored as "a+b".
            if (param != null && !TextUtils.isEmpty(bdInfo) && !addBDInfo) {
                param.put(KEY_BD_INFO, URLEncoder.encode(bdInfo, "UTF-8"));
            }
        } catch (Exception e) {

        }
    }

}
