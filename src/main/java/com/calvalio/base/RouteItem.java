/*
 * Holds one named route group read by Gson: the JSON key name fills routeName and the key
 * subRouters fills a list of GSRoute, both read back through getters.
 */
package com.calvalio.base;

import com.base.autopathbase.ChangeQuickRedirect;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RouteItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("name")
    public String routeName;
    @SerializedName("subRouters")
    public List<GSRoute> subRouters;

    public String getRouteName() {
        return this.routeName;
    }

    public List<GSRoute> getSubRouters() {
        return this.subRouters;
    }
}
