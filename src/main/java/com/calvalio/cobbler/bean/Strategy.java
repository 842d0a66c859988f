/*
 * Decides whether one patch applies to the current game, app version and device. parse reads a
 * patch id, four optional string lists and an optional OS rule from JSON. matchPatchIds then
 * checks game id, model, brand and app version against the lists, and finally the OS version
 * against the nested OSStrategy. The first failing check returns false at once, so later checks
 * never run for that call.
 */
package com.calvalio.cobbler.bean;

import com.calvalio.cobbler.utils.JSONUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 补丁策略结构：<br/>
 * String patchId;<br/>
 * List<String> gameIdList;<br/>
 * List<String> appVerList;<br/>
 * List<String> modelList;<br/>
 * List<String> brandList;<br/>
 * <br/>
 * 其中gameIdList,appVerList,modelList,brandList为白名单，默认为空，空代表不过滤<br/>
 * 如果为空则所有参数能够匹配上<br/>
 * <br/>
 * 通过参数去match一个patchId是否能使用<br/>
 * @see Strategy#matchPatchIds(String, String, int, String, String)<br/>
 * <br/>
 * 几个方法通过 isEmpty和contains做match
 * <br/>
 * 增加新的匹配参数可参照调整<br/>
 */
public class Strategy {

    public String patchId;
    public List<String> gameIdList;
    public List<String> appVerList;
    public List<String> modelList;
    public List<String> brandList;
    public OSStrategy osStrategy;

    /**
     * A null list counts the same as an empty one; otherwise target must be listed. Example:
     * source ["a"] and target "b" give false, so the patch is rejected.
     */
    private boolean stringListMatch(List<String> source, String target) {
        return source == null || source.isEmpty() || source.contains(target);
    }

    /*
     * 根据策略匹配与当前系统环境匹配的patch id
     *
     */
    public boolean matchPatchIds(String gameId, String appVer, int osVer, String brand, String model) {
        // Checks run in this fixed order: game, model, brand, app version, then OS. osVer is
        // consulted only when an OS rule was parsed.
        boolean isGame = stringListMatch(gameIdList, gameId);
        if (!isGame) {
            return false;
        }
        boolean isModel = stringListMatch(modelList, model);
        if (!isModel) {
            return false;
        }
        boolean isBrand = stringListMatch(brandList, brand);
        if (!isBrand) {
            return false;
        }
        boolean isAppVer = stringListMatch(appVerList, appVer);
        if (!isAppVer) {
            return false;
        }

        if (osStrategy != null) {
            boolean isSysVer = osStrategy.match(osVer);
            if (!isSysVer) {
                return false;
            }
        }
        return true;
    }

    /**
     * patchId is required, and getString throws JSONException without it. A missing list key makes
     * optJSONArray return null, which is handed to JSONUtil as is.
     */
    public void parse(JSONObject json) throws JSONException {

        patchId = json.getString("patchId");

        JSONArray arr = json.optJSONArray("gameIdList");
        gameIdList = JSONUtil.optJSONArray(arr, String.class);

        arr = json.optJSONArray("appVerList");
        appVerList = JSONUtil.optJSONArray(arr, String.class);

        arr = json.optJSONArray("modelList");
        modelList = JSONUtil.optJSONArray(arr, String.class);

        arr = json.optJSONArray("brandList");
        brandList = JSONUtil.optJSONArray(arr, String.class);

        // optJSONObject returns null when "osStrategy" is absent; osStrategy then stays null and
        // the OS check is skipped.
        osStrategy = null;
        JSONObject osJson = json.optJSONObject("osStrategy");
        if (osJson != null) {
            osStrategy = new OSStrategy();
            osStrategy.parse(osJson);
        }
    }

    /**
     * op有< > =
     * 如果是> 或者 <，版本大于或小于version中的某一个值即可
     * 如果是=那就必须等于version中的某一个
     */
    public static class OSStrategy {

        public List<Integer> version;    //为空代表不过滤
        public String op;     //三种情况：<  >  =

        /**
         * A null version list passes like an empty one. Because any single entry suffices, ">" in
         * effect compares with the smallest entry and "<" with the largest. Example: version [21,
         * 26] and sysVer 23 give true for ">" (23 > 21) and "<" (23 < 26), and false for "=". op
         * must be non-null when the list is non-empty, since a switch on a null String throws
         * NullPointerException; parse ensures this.
         */
        public boolean match(int sysVer) {
            if (version == null || version.isEmpty()) {
                return true;
            }

            int opIndex;
            switch (op) {
                case ">":
                    opIndex = 0;
                    break;
                case "<":
                    opIndex = 1;
                    break;
                case "=":
                    opIndex = 2;
                    break;
                default:
                    opIndex = -1;
                    break;
            }

            boolean matched;
            switch (opIndex) {
                case 0:
                    matched = false;
                    for (Integer ver : version) {
                        if (sysVer > ver) {
                            matched = true;
                            break;
                        }
                    }
                    break;

                case 1:
                    matched = false;
                    for (Integer ver : version) {
                        if (sysVer < ver) {
                            matched = true;
                            break;
                        }
                    }
                    break;

                // Handles "=" and every unrecognised op (index -1) by exact membership.
                default:
                    matched = version.contains(sysVer);
                    break;
            }

            return matched;
        }

        /**
         * version is optional, but op is required: getString throws JSONException when it is
         * absent.
         */
        public void parse(JSONObject json) throws JSONException {
            JSONArray arr = json.optJSONArray("version");
            version = JSONUtil.optJSONArray(arr, Integer.class);

            op = json.getString("op");
        }
    }
}
