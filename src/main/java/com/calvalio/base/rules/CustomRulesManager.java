/*
 * Holds one shared CustomRules built from a provider and passes parameter maps through it to get
 * token maps. init must run before getTokens or buildSignedParams, since until then both return an
 * empty map. Server and game identifiers are read from UpDataModel.
 */
package com.calvalio.base.rules;

import com.base.crules.CustomRules;
import com.calvalio.base.model.UpDataModel;

import java.util.HashMap;
import java.util.Map;

public class CustomRulesManager {

    public static final CustomRulesManager instance = new CustomRulesManager();

    public CustomRules customRules;

    public static void init(CustomRules.IProvider provider) {
        instance.createRules(provider);
    }

    public final void createRules(CustomRules.IProvider provider) {
        customRules = new CustomRules(provider);
    }

    public static Map<String, String> getTokens(HashMap<String, String> base) {
        // Without init, or with a null map, the result is a new empty map, so callers of
        // buildSignedParams then get none of its entries.
        if (instance.customRules == null || base == null) {
            return new HashMap<>();
        }
        return instance.customRules.getTokens(base);
    }

    public static String getPlatform() {
        return "android";
    }

    public static String getServerId() {
        return UpDataModel.getServer_id();
    }

    public static String getCpServerId() {
        return UpDataModel.getCpServerId();
    }

    public static Map<String, String> buildSignedParams(String sign, String importantKey) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", UpDataModel.appKey+sign);
        map.put("importantKey", importantKey);
        map.put("gameID", UpDataModel.getGame_id());
        map.put("serviceID", importantKey);
        map.put("bdid", UpDataModel.bdid());
        return getTokens(map);
    }
}
