/*
 * Inserts one route group, "gsc_cashier_h5_library", into the caller's map. The value is a
 * RouteMeta built from this class's class loader, type UNKNOWN and the group class name.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_cashier_h5_library implements IRouteRoot {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        // Returns early, adding nothing, whenever the proxy call's result has isSupported set.
        if (PatchProxy.proxy(new Object[] { routes }, this, changeQuickRedirect, false, 2929, new Class[] { Map.class }, Void.TYPE).isSupported) {
            return;
        }
        routes.put("gsc_cashier_h5_library", RouteMeta.build(Router$$Root$$gsc_cashier_h5_library.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_cashier_h5_library", null, null, null, -1, -2147483648));
    }
}
