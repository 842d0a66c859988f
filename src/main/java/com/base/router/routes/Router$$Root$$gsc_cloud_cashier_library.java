/*
 * Registers "gsc_cloud_cashier_library" as a route group key in the map passed in, mapping it to a
 * RouteMeta that refers to the matching group class by name.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_cloud_cashier_library implements IRouteRoot {
    /**
     * Public static field with no assignment in this class; loadInto hands it to PatchProxy.proxy
     * on each call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        if (PatchProxy.proxy(new Object[] { routes }, this, changeQuickRedirect, false, 2930, new Class[] { Map.class }, Void.TYPE).isSupported) {
            return;
        }
        routes.put("gsc_cloud_cashier_library", RouteMeta.build(Router$$Root$$gsc_cloud_cashier_library.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_cloud_cashier_library", null, null, null, -1, -2147483648));
    }
}
