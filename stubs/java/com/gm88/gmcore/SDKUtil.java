// Stand-in for the gm88 aggregator core (com.gm88.gmcore / gmutils, a host program with no public artifact): only the members the adapter com.gm88.thirdskeleton calls.
package com.gm88.gmcore;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Builds the payment bean from the game's parameters (keys named as the bean's fields).
 */
public class SDKUtil {

    public static SDKPayInfoBean buildSDKPayInfoBean(Map<String, String> params) {
        SDKPayInfoBean bean = new SDKPayInfoBean();
        bean.productPrice = params.get("productPrice");
        bean.zoneId = params.get("zoneId");
        bean.roleId = params.get("roleId");
        bean.roleName = params.get("roleName");
        bean.productName = params.get("productName");
        bean.productId = params.get("productId");
        bean.gameReceipts = params.get("gameReceipts");
        return bean;
    }

    public static SDKPayInfoBean buildSDKPayInfoBean(String json) {
        SDKPayInfoBean bean = new SDKPayInfoBean();
        try {
            JSONObject object = new JSONObject(json);
            bean.productPrice = object.optString("productPrice");
            bean.zoneId = object.optString("zoneId");
            bean.roleId = object.optString("roleId");
            bean.roleName = object.optString("roleName");
            bean.productName = object.optString("productName");
            bean.productId = object.optString("productId");
            bean.gameReceipts = object.optString("gameReceipts");
        } catch (JSONException ignored) {
        }
        return bean;
    }
}
